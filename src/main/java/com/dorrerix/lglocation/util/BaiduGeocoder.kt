/*
 * Turns a latitude and longitude into an address by turning the Baidu Maps SDK's reverse geocoding
 * callback into a suspend call. reverseGeocode creates a GeoCoder, registers a listener, then
 * sends the request, and the suspended coroutine resumes from that listener. The raw result is
 * turned into POI candidates and a structured address, which LGAddressResolver turns into display
 * text. The GeoCoder is destroyed after the callback or when the coroutine is cancelled.
 */
package com.dorrerix.lglocation.util

import android.os.Handler
import android.os.Looper
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.dorrerix.lglocation.util.address.LGAddressResolver
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * 百度地图逆地理编码策略（SDK 内部实现）。
 */
internal class BaiduGeocoder : GeocoderStrategy {
    /**
     * Returns null when the callback gives no result, reports an error or yields empty base text,
     * or when no callback arrives in time; businessSource is not read here.
     */
    override suspend fun reverseGeocode(latitude: Double, longitude: Double, businessSource: String): GeoAddressResult? {
        // The limit is 10000 ms, so 10 seconds. On expiry the block is cancelled, which runs the
        // invokeOnCancellation handler below, and the call returns null.
        return withTimeoutOrNull(10000) {
            // The listener must be registered before reverseGeoCode is called so that a fast
            // callback is not missed.
            suspendCancellableCoroutine { continuation ->
                Timber.d("1. 开始百度地图查询")
                // 创建 GeoCoder 实例，用于地址解析
                val geoCoder = GeoCoder.newInstance()

                // 设置监听器，等待百度返回
                geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                    override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
                        // 仅使用逆地理编码，不处理正向编码结果
                    }

                    // The coroutine resumes exactly once on each path through this method, and the
                    // finally block always schedules the GeoCoder's destruction.
                    override fun onGetReverseGeoCodeResult(geoResult: ReverseGeoCodeResult?) {
                        Timber.d("3. 收到百度地图回调")
                        try {
                            if (geoResult == null) {
                                continuation.resume(null)
                                return
                            }
                            // 校验检索结果是否成功
                            if (geoResult.error != SearchResult.ERRORNO.NO_ERROR) {
                                continuation.resume(null)
                                return
                            }

                            val detail = geoResult.addressDetail
                            // A null POI list becomes empty, so the candidate list is simply empty
                            // rather than failing.
                            val poiInfoList = geoResult.poiList ?: emptyList()

                            val reversePoiCandidates = poiInfoList.mapNotNull { poi ->
                                val poiName = poi.name?.trim().orEmpty()
                                // Names are trimmed before the check, so a name of only spaces is
                                // dropped, while " Cafe " becomes "Cafe".
                                if (poiName.isEmpty()) {
                                    null
                                } else {
                                    ReverseGeoPoiCandidate(
                                        name = poiName,
                                        address = poi.address?.trim().orEmpty(),
                                        distance = poi.distance,
                                        tag = poi.tag?.trim().orEmpty(),
                                        parentPoiName = poi.parentPoiInfo?.parentPoiName?.trim().orEmpty(),
                                        parentPoiTag = poi.parentPoiInfo?.parentPoiTag?.trim().orEmpty()
                                    )
                                }
                            }

                            // Missing address fields become empty strings, so the resolver never
                            // receives null parts.
                            val structuredAddress = ReverseGeoStructuredAddress(
                                address = geoResult.address.orEmpty(),
                                province = detail.province.orEmpty(),
                                city = detail.city.orEmpty(),
                                district = detail.district.orEmpty(),
                                town = detail.town.orEmpty(),
                                street = detail.street.orEmpty(),
                                streetNumber = detail.streetNumber.orEmpty(),
                                poiCandidates = reversePoiCandidates
                            )
                            // The resolver's baseText decides whether the result counts as usable,
                            // and its displayText becomes the returned address.
                            val resolvedAddress = LGAddressResolver.buildResolvedAddress(
                                geoResult.address.orEmpty(),
                                structuredAddress = structuredAddress,
                                poiCandidates = reversePoiCandidates
                            )

                            // 返回完整的地址字符串
                            val addr = geoResult.address.orEmpty().trim()

                            // 检查返回结果是否包含完整可用的地址信息
                            if (resolvedAddress.baseText.isEmpty()) {
                                // An empty baseText means no usable address, so the caller gets
                                // null even though the search itself succeeded.
                                continuation.resume(null)
                            } else {
                                // 异步保存到缓存中
                                CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                                    // Runs on its own IO scope, so the caller's result does not
                                    // wait for the cache write.
                                    saveReverseGeocodeCache(latitude, longitude, detail)
                                }
                                // 提取的地址
                                continuation.resume(
                                    GeoAddressResult(
                                        address = resolvedAddress.displayText.trim(),
                                        fullAddress = addr
                                    )
                                )
                            }
                        } finally {
                            // 销毁实例，防止内存泄漏
                            Handler(Looper.getMainLooper()).post {
                                // Destruction is posted to the main looper rather than done inside
                                // the callback, and a failure is only logged.
                                try {
                                    geoCoder.destroy()
                                } catch (e: Exception) {
                                    Timber.w(e, "GeoCoder destroy failed")
                                }
                            }
                        }
                    }
                })

                // 当取消或超时，自动销毁
                continuation.invokeOnCancellation { geoCoder.destroy() }

                Timber.d("2. 发送百度地图请求")
                // 发起逆地理编码请求
                val reverseOption = ReverseGeoCodeOption().apply {
                    location(LatLng(latitude, longitude))
                    // The radius is 100, and POIs are sorted by distance, so the nearest
                    // candidates come first.
                    radius(100)
                    sortStrategy(ReverseGeoCodeOption.SortStrategyType.DISTANCE)
                    // At most 15 POIs are requested per page.
                    pageSize(15)
                }
                // This only sends the request, and the result arrives later through
                // onGetReverseGeoCodeResult.
                geoCoder.reverseGeoCode(reverseOption)
            }
        }
    }

}
