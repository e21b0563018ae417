/*
 * Reverse-geocodes through getOrReportAddress with the BAIDU source code, tags the request with
 * the app name and business source, and turns a non-empty reply into a trimmed full address plus a
 * shortened display address.
 */
package com.dorrerix.lglocation.util

import com.dorrerix.base.BaseValue
import com.dorrerix.lglocation.util.address.BaiduPoiAddressSelector
import timber.log.Timber

/**
 * 网络服务地理编码策略
 * 使用网络地理编码服务
 */
internal class NetworkGeocoder : GeocoderStrategy {
    override suspend fun reverseGeocode(latitude: Double, longitude: Double, businessSource: String): GeoAddressResult? {
        // Always sends the BAIDU code 1 as the source.
        val geoType = GeoType.BAIDU.value
        // For example, an app name of Demo with the source sign yields Demo-sign.
        val optionalParam = "${BaseValue.getAppName()}-${businessSource}"

        val address = getOrReportAddress(
            latitude = latitude,
            longitude = longitude,
            source = geoType,
            businessSource = optionalParam
        )

        Timber.d("NetworkGeocoder:GeocoderStrategy" + "  $latitude   $longitude" + "  $businessSource")

        // Null and empty replies both give null, while a blank reply passes through and trims to
        // empty strings.
        return if (address.isNullOrEmpty()) {
            null
        } else {
            val normalized = address.trim()
            GeoAddressResult(
                address = BaiduPoiAddressSelector.ensureSingleNearbySuffix(
                    BaiduPoiAddressSelector.trimAdministrativePrefix(normalized)
                ),
                fullAddress = normalized
            )
        }
    }
}
