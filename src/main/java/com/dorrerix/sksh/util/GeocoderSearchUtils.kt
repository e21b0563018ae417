/*
 * Turns a latitude/longitude into an address string through Baidu's GeoCoder, either as a
 * suspending call or with a callback. Each call creates its own GeoCoder and searches within a 500
 * metre radius. When the reverse result arrives, it posts that coder's destroy to the main looper.
 * A result with any error yields a fixed fallback place string instead of an address.
 */
package com.dorrerix.sksh.util

import android.os.Handler
import android.os.Looper
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the reverse-geocode listener fires. A null result skips the let block, so nothing
 * resumes the coroutine in that case.
 */
suspend fun bdgeoSearch(latitude:Double,longitude:Double): String = suspendCoroutine { continuation ->
    val mCoder = GeoCoder.newInstance()
    mCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
        override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
        }

        override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {
            // Destroy runs as a separate message on the main thread rather than directly inside
            // this callback.
            Handler(Looper.getMainLooper()).post { mCoder.destroy() }
            p0?.let {
                // Any error code other than NO_ERROR still resumes normally, with the fallback
                // string instead of an exception.
                if(it.error === SearchResult.ERRORNO.NO_ERROR){
                    continuation.resume(it.address)
                }else{
                   continuation.resume("未知地点")
                }
            }
        }
    })
    val option = ReverseGeoCodeOption()
    option.location(LatLng(latitude,longitude))
    //范围单位 米
    option.radius(500)
    mCoder.reverseGeoCode(option)
}

/**
 * Callback form of the same lookup: block receives the address or the fallback string, and is not
 * called at all when the result is null.
 */
fun bdgeoSearch(latitude:Double,longitude:Double,block:(String) -> Unit) {
    val mCoder = GeoCoder.newInstance()
    mCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
        override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
        }

        override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {
            Handler(Looper.getMainLooper()).post { mCoder.destroy() }
            p0?.let {
                if(it.error === SearchResult.ERRORNO.NO_ERROR){
                    block(it.address)
                }else{
                    block("未知地点")
                }
            }
        }
    })
    val option = ReverseGeoCodeOption()
    option.location(LatLng(latitude,longitude))
    //范围单位 米
    option.radius(500)
    mCoder.reverseGeoCode(option)
}
