/*
 * Keeps a locally stored geocode cache that expires after 30 days, and turns coordinates into
 * place text through the Baidu reverse geocoder and a server endpoint. Cached items are stored as
 * a JSON list under one key. geoCache2 parses and prunes that list on every read, setGeoCache2
 * writes the whole set back, and updateGeoCache merges the older map-shaped key into it.
 * ensureGeoCacheSchema clears both keys when the stored schema number is behind, so it must run
 * before any cache read. Each Baidu lookup creates its own GeoCoder and destroys it on the main
 * looper once the reverse result arrives.
 */
package com.dorrerix.lglocation.util

import android.location.Address
import android.os.Handler
import android.os.Looper
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorrerix.base.BaseValue
import com.dorrerix.lglocation.R
import com.dorrerix.lglocation.extension.moshi
import com.dorrerix.lglocation.util.address.BaiduPoiAddressSelector
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.Network
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.coroutines.resume

private const val GEO_CACHE_KEY_V2 = "geo_cache2"
private const val GEO_CACHE_LEGACY_KEY = "geo_cache"
private const val GEO_CACHE_SCHEMA_VERSION_KEY = "geo_cache_schema_version"
/**
 * Raising this number makes the next ensureGeoCacheSchema call clear both cache keys once: a
 * stored 4 triggers the clear, a stored 5 does not.
 */
private const val GEO_CACHE_SCHEMA_VERSION = 5

/**
 * Each read builds a new set from storage, so changes to it persist only after they are passed to
 * setGeoCache2. Items 30 days old or older (2,592,000,000 ms) are left out of the returned set but
 * stay in storage until the next write.
 */
val geoCache2: MutableSet<GeoCacheItem>
    get() {
        val json = BaseValue.get(GEO_CACHE_KEY_V2, "")
        val now = System.currentTimeMillis()
        // An unset key reads as the empty default and yields an empty mutable set.
        if (json.isEmpty()) {
            return LinkedHashSet()
        }
        val adapter =
            Moshi.Builder().build().adapter<List<GeoCacheItem>>(
                Types.newParameterizedType(List::class.java, GeoCacheItem::class.java),
            )
        val cached = adapter.fromJson(json).orEmpty()
        return cached
            .filter { now - it.timestamp < 30L * 24 * 60 * 60 * 1000 } // 30天有效期
            .toMutableSet()
    }

internal fun ensureGeoCacheSchema() {
    val oldVersionCode = BaseValue.get(GEO_CACHE_SCHEMA_VERSION_KEY, 0)
    // A missing version reads as 0, so a fresh install also runs the clear below and then records
    // the current version.
    if (oldVersionCode >= GEO_CACHE_SCHEMA_VERSION) return
    BaseValue.save(GEO_CACHE_KEY_V2, "")
    BaseValue.save(GEO_CACHE_LEGACY_KEY, "")
    BaseValue.save(GEO_CACHE_SCHEMA_VERSION_KEY, GEO_CACHE_SCHEMA_VERSION)
}

/**
 * The whole stored value is replaced by this set. If serialization throws, an empty string is
 * stored, which geoCache2 then reads as an empty cache.
 */
fun setGeoCache2(geoCache: Set<GeoCacheItem>) {
    val json =
        try {
            moshi.adapter(Set::class.java).toJson(geoCache) ?: ""
        } catch (_: Exception) {
            ""
        }
    BaseValue.save(GEO_CACHE_KEY_V2, json)
}

/**
 * Moves entries from the legacy id-to-address map into the v2 set, each stamped with the current
 * time so it starts a full 30-day life. A legacy id that already exists in the v2 set replaces
 * that item instead of adding a second one. The legacy key is cleared even when its value fails to
 * parse, so each stored legacy value is migrated at most once.
 */
fun updateGeoCache() {
    val json = BaseValue.get(GEO_CACHE_LEGACY_KEY, "")
    if (json.isEmpty()) return
    val legacy =
        try {
            moshi.adapter(Map::class.java).fromJson(json) as Map<String, String>?
        } catch (_: Exception) {
            null
        }
    val now = System.currentTimeMillis()
    legacy?.let { map ->
        val updated = geoCache2
        map.forEach { (key, value) ->
            updated.removeAll { it.id == key }
            updated.add(
                GeoCacheItem(
                    id = key,
                    address = value,
                    timestamp = now,
                ),
            )
        }
        setGeoCache2(updated)
    }
    BaseValue.save(GEO_CACHE_LEGACY_KEY, "")
}

internal fun isEnglishLocale(): Boolean =
    AppLocaleStore.isEnglish()

/**
 * Any non-English setting maps to Simplified Chinese.
 */
internal fun contentLocale(): Locale =
    if (isEnglishLocale()) Locale.ENGLISH else Locale.SIMPLIFIED_CHINESE

fun unknownPlaceText(): String =
    AppLocaleStore.localizedResources().getString(R.string.lglocation_unknown_place)

/**
 * Returns the first non-blank, trimmed field in the order thoroughfare, featureName, subLocality,
 * locality. For example, a null thoroughfare and a featureName of " Pier 3 " give "Pier 3". Only
 * when all four are blank does it fall back to the first address line with its administrative
 * prefix removed by the selector, and that result can be empty.
 */
internal fun englishPreciseAddress(address: Address): String =
    listOf(
        address.thoroughfare,
        address.featureName,
        address.subLocality,
        address.locality,
    ).asSequence()
        .map { it?.trim().orEmpty() }
        .firstOrNull { it.isNotEmpty() }
        ?: BaiduPoiAddressSelector.trimAdministrativePrefix(address.getAddressLine(0).orEmpty().trim())

/**
 * Looks up the nearest POI uid within a 10-metre radius and passes it to block asynchronously. It
 * passes an empty string when the search reports an error or finds no POI, and a null result never
 * calls block at all.
 */
fun bdgeoSearchPoi(
    latitude: Double,
    longitude: Double,
    block: (poi: String) -> Unit,
) {
    val geoCoder = GeoCoder.newInstance()
    geoCoder.setOnGetGeoCodeResultListener(
        object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {
            }

            override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult?) {
                reverseGeoCodeResult?.let {
                    if (it.error == SearchResult.ERRORNO.NO_ERROR && !it.poiList.isNullOrEmpty()) {
                        val poi = it.poiList[0].uid
                        block(poi)
                    } else {
                        block("")
                    }
                }
                // Destruction is posted to the main looper after block has returned, so the
                // callback always runs before cleanup.
                Handler(Looper.getMainLooper()).post { geoCoder.destroy() }
            }
        },
    )
    val reverseGeoCodeOption = ReverseGeoCodeOption()
    reverseGeoCodeOption.location(
        LatLng(latitude, longitude),
    )
    reverseGeoCodeOption.radius(10)
    geoCoder.reverseGeoCode(reverseGeoCodeOption)
}

/**
 * Suspends for at most 8000 ms and returns null on timeout and on a null or failed result, so
 * callers get the same null in all three cases. The search radius is 500 metres, much wider than
 * the 10 metres used in bdgeoSearchPoi.
 */
suspend fun bdReverseGeoStructuredAddress(
    latitude: Double,
    longitude: Double,
): ReverseGeoStructuredAddress? =
    withTimeoutOrNull(8000) {
        suspendCancellableCoroutine { cancellableContinuation ->
            val geoCoder = GeoCoder.newInstance()
            geoCoder.setOnGetGeoCodeResultListener(
                object : OnGetGeoCoderResultListener {
                    override fun onGetGeoCodeResult(geoCodeResult: com.baidu.mapapi.search.geocode.GeoCodeResult?) {}

                    override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult?) {
                        try {
                            if (reverseGeoCodeResult == null ||
                                reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR
                            ) {
                                cancellableContinuation.resume(null)
                                return
                            }
                            val detail = reverseGeoCodeResult.addressDetail
                            cancellableContinuation.resume(
                                ReverseGeoStructuredAddress(
                                    address = reverseGeoCodeResult.address.orEmpty(),
                                    province = detail?.province.orEmpty(),
                                    city = detail?.city.orEmpty(),
                                    district = detail?.district.orEmpty(),
                                    town = detail?.town.orEmpty(),
                                    street = detail?.street.orEmpty(),
                                    streetNumber = detail?.streetNumber.orEmpty(),
                                    poiCandidates =
                                        reverseGeoCodeResult.poiList?.mapNotNull { poi ->
                                            val name = poi.name?.trim().orEmpty()
                                            // POIs without a name are skipped, so poiCandidates
                                            // can be shorter than the raw list, or empty.
                                            if (name.isEmpty()) {
                                                null
                                            } else {
                                                ReverseGeoPoiCandidate(
                                                    name = name,
                                                    address = poi.address?.trim().orEmpty(),
                                                    distance = poi.distance,
                                                    tag = poi.tag?.trim().orEmpty(),
                                                    parentPoiName =
                                                        poi.parentPoiInfo
                                                            ?.parentPoiName
                                                            ?.trim()
                                                            .orEmpty(),
                                                    parentPoiTag =
                                                        poi.parentPoiInfo
                                                            ?.parentPoiTag
                                                            ?.trim()
                                                            .orEmpty(),
                                                )
                                            }
                                        }.orEmpty(),
                                ),
                            )
                        } finally {
                            // Destruction is posted whether building the result succeeded or
                            // threw, and any error from destroy is swallowed.
                            val handler = Handler(Looper.getMainLooper())
                            handler.post {
                                try {
                                    geoCoder.destroy()
                                } catch (_: Exception) {
                                }
                            }
                        }
                    }
                },
            )
            // If the timeout or the caller cancels first, the GeoCoder is destroyed right away. A
            // callback that arrives later has its resume ignored, and the destroy it posts runs
            // inside the try/catch above.
            cancellableContinuation.invokeOnCancellation { geoCoder.destroy() }
            val reverseGeoCodeOption = ReverseGeoCodeOption()
            reverseGeoCodeOption.location(LatLng(latitude, longitude))
            reverseGeoCodeOption.radius(500)
            geoCoder.reverseGeoCode(reverseGeoCodeOption)
        }
    }

/**
 * Posts the coordinates and any address parts to the server's regeo endpoint and returns the
 * response string. Parts left null are sent as null map values; the cast only changes the declared
 * type.
 */
suspend fun getOrReportAddress(
    latitude: Double,
    longitude: Double,
    source: Int,
    country: String? = null,
    province: String? = null,
    city: String? = null,
    district: String? = null,
    street: String? = null,
    streetNumber: String? = null,
    town: String? = null,
    businessSource: String? = null,
): String? {
    return try {
        val url = Network.baseUrl + "/rest/regeo/"
        @Suppress("UNCHECKED_CAST")
        Network.post<String>(
            url = url,
            params =
                mapOf(
                    "latitude" to latitude,
                    "longitude" to longitude,
                    "source" to source,
                    "businessSource" to businessSource,
                    "country" to country,
                    "province" to province,
                    "city" to city,
                    "district" to district,
                    "street" to street,
                    "streetNumber" to streetNumber,
                    "town" to town,
                ) as Map<String, Any>,
        )
    } catch (e: Exception) {
        // Cancellation is rethrown so that coroutine cancellation still reaches the caller. Every
        // other failure is logged and turned into a null return.
        if (e is CancellationException) throw e
        DorrerixLog.log("LGLocation:getOrReportAddress-------${e.message}", true)
        null
    }
}

/**
 * 百度逆地理结果交给服务端缓存
 */
suspend fun saveReverseGeocodeCache(latitude: Double, longitude: Double, detail: ReverseGeoCodeResult.AddressComponent) {
    // The source is tagged as Baidu, country and businessSource stay null, and the server response
    // is discarded.
    getOrReportAddress(
        latitude = latitude,
        longitude = longitude,
        source = GeoType.BAIDU.value,
        province = detail.province,
        city = detail.city,
        district = detail.district,
        street = detail.street,
        streetNumber = detail.streetNumber,
        town = detail.town,
    )
}
