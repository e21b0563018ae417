/*
 * Turns a reverse-geocoding result into an LGResolvedAddress that holds a base text and a display
 * text. buildResolvedAddress first asks BaiduPoiAddressSelector.select to choose from the POI
 * candidates, and it returns that choice unchanged when there is one. Otherwise buildFallbackBase
 * takes the first non-empty value from street plus number, district, city and the trimmed raw
 * address. shouldAppendNearbyForFallback then decides which suffix helper shapes the display text.
 */
package com.dorrerix.lglocation.util.address

import com.dorrerix.lglocation.util.ReverseGeoPoiCandidate
import com.dorrerix.lglocation.util.ReverseGeoStructuredAddress

/**
 * 从反查得到的原始地址、结构化地址与 POI 候选中生成“基础地址 + 展示文案”。
 * 优先使用 POI 选择结果，否则按街道、区县、城市、原始地址的顺序回退。
 */
object LGAddressResolver {

    internal fun buildResolvedAddress(
        rawAddress: String,
        structuredAddress: ReverseGeoStructuredAddress? = null,
        poiCandidates: List<ReverseGeoPoiCandidate>
    ): LGResolvedAddress {
        val poiBestAddress = BaiduPoiAddressSelector.select(
            poiCandidates = poiCandidates,
            rawAddress = rawAddress,
            structuredAddress = structuredAddress
        )
        // A non-null POI choice wins outright, so the fallback helpers below run only when select
        // returns null.
        if (poiBestAddress != null) return poiBestAddress

        val fallbackBase = buildFallbackBase(rawAddress, structuredAddress)
        val displayWithNearby = if (shouldAppendNearbyForFallback(fallbackBase, structuredAddress)) {
            BaiduPoiAddressSelector.ensureSingleNearbySuffix(fallbackBase)
        } else {
            BaiduPoiAddressSelector.cleanNearbySuffix(fallbackBase)
        }
        return LGResolvedAddress(
            baseText = fallbackBase,
            displayText = displayWithNearby
        )
    }

    private fun buildFallbackBase(
        rawAddress: String,
        structuredAddress: ReverseGeoStructuredAddress?
    ): String {
        // Street and number are trimmed and joined with no separator, so street "Zhongshan Rd" and
        // number "12" give "Zhongshan Rd12". A missing part is dropped, and only when both are
        // empty does the district get a turn.
        val streetCombined = listOf(
            structuredAddress?.street?.trim().orEmpty(),
            structuredAddress?.streetNumber?.trim().orEmpty()
        ).filter { it.isNotEmpty() }.joinToString("")
        if (streetCombined.isNotEmpty()) {
            return BaiduPoiAddressSelector.sanitizeSensitiveAddress(streetCombined)
        }

        val district = structuredAddress?.district?.trim().orEmpty()
        if (district.isNotEmpty()) {
            return BaiduPoiAddressSelector.sanitizeSensitiveAddress(district)
        }

        val city = structuredAddress?.city?.trim().orEmpty()
        if (city.isNotEmpty()) {
            return BaiduPoiAddressSelector.sanitizeSensitiveAddress(city)
        }

        return BaiduPoiAddressSelector.sanitizeSensitiveAddress(rawAddress.trim())
    }

    private fun shouldAppendNearbyForFallback(
        baseText: String,
        structuredAddress: ReverseGeoStructuredAddress?
    ): Boolean {
        // Returns true only when the base equals the unsanitized street plus number. Any other
        // base yields false: a street base that sanitizeSensitiveAddress changed, a district, a
        // city or a raw address.
        if (baseText.isBlank()) return false
        val streetCombined = listOf(
            structuredAddress?.street?.trim().orEmpty(),
            structuredAddress?.streetNumber?.trim().orEmpty()
        ).filter { it.isNotEmpty() }.joinToString("")
        if (streetCombined.isNotEmpty() && baseText == streetCombined) return true

        val district = structuredAddress?.district?.trim().orEmpty()
        if (district.isNotEmpty() && baseText == district) return false

        val city = structuredAddress?.city?.trim().orEmpty()
        if (city.isNotEmpty() && baseText == city) return false
        return false
    }
}
