package com.dorrerix.sksh.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens route planning to a destination in the Baidu or AMap app. An origin of 0.0, 0.0 means
 * "from where I am". Throws (ActivityNotFoundException) when the app is not installed.
 */
object MapNavigationUtil {
    fun openBaiDuNavi(context: Context, sLat: Double, sLng: Double, sName: String?, dLat: Double, dLng: Double, dName: String) {
        val origin = if (sLat == 0.0 && sLng == 0.0) "" else "origin=latlng:$sLat,$sLng|name:${Uri.encode(sName ?: "")}&"
        val uri = "baidumap://map/direction?${origin}destination=latlng:$dLat,$dLng|name:${Uri.encode(dName)}&coord_type=bd09ll&mode=driving&src=${context.packageName}"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage("com.baidu.BaiduMap"))
    }

    fun openGaoDeNavi(context: Context, sLat: Double, sLng: Double, sName: String?, dLat: Double, dLng: Double, dName: String) {
        val origin = if (sLat == 0.0 && sLng == 0.0) "" else "slat=$sLat&slon=$sLng&sname=${Uri.encode(sName ?: "")}&"
        val uri = "amapuri://route/plan/?${origin}dlat=$dLat&dlon=$dLng&dname=${Uri.encode(dName)}&dev=0&t=0"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage("com.autonavi.minimap"))
    }
}
