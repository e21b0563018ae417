/*
 * Reverse-geocodes a GCJ-02 point with the Android system Geocoder after converting it to WGS-84,
 * then shortens the chosen address through BaiduPoiAddressSelector. Any exception, including one
 * from a missing context, yields null instead of propagating.
 */
package com.dorrerix.lglocation.util

import android.location.Geocoder
import com.dorrerix.lglocation.LocationInitializer
import com.dorrerix.lglocation.util.address.BaiduPoiAddressSelector

/**
 * 华为服务地理编码策略
 * 使用系统Geocoder
 */
internal class HuaweiGeocoder : GeocoderStrategy {
    override suspend fun reverseGeocode(latitude: Double, longitude: Double, businessSource: String): GeoAddressResult? =
        try {
            val wgsLocation = CoorUtil.gcj02ToWgs84(latitude, longitude)
            val geocoder = Geocoder(LocationInitializer.mContext!!, contentLocale())
            // Asks for at most three candidates so that a later one can be picked when the first
            // lacks street and feature names.
            val locationList = geocoder.getFromLocation(wgsLocation.first, wgsLocation.second, 3)

            if (locationList.isNullOrEmpty()) {
                null
            } else {
                // 优先选有街道名或要素名的结果
                val address = locationList.firstOrNull {
                    !it.thoroughfare.isNullOrBlank() || !it.featureName.isNullOrBlank()
                } ?: locationList[0]
                // A null first address line becomes an empty full address instead of failing.
                val fullAddress = address.getAddressLine(0)?.trim().orEmpty()
                // English output is built from the address components, while other locales strip
                // the administrative prefix from the full line. Both results then pass through
                // ensureSingleNearbySuffix.
                val formatted = if (isEnglishLocale()) {
                    BaiduPoiAddressSelector.ensureSingleNearbySuffix(englishPreciseAddress(address))
                } else {
                    val trimmed = BaiduPoiAddressSelector.trimAdministrativePrefix(fullAddress)
                    BaiduPoiAddressSelector.ensureSingleNearbySuffix(trimmed)
                }

                GeoAddressResult(
                    address = formatted,
                    fullAddress = fullAddress
                )
            }
        } catch (e: Exception) {
            null
        }
}
