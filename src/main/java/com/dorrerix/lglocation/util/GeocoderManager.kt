/*
 * Turns a latitude/longitude pair into a place name by trying several geocoding providers in a
 * configured order, caching each hit by rounded coordinates and language. reverseGeocode builds
 * the cache key, answers from geoCache2 under cacheLock when it can, and otherwise shares one
 * Deferred per key through ongoingRequests. That Deferred runs performGeocode, which asks
 * getSearchConfigs for the provider order and walks it until a strategy returns a non-empty
 * address. getSearchConfigs keeps the order for thirty minutes and refreshes it from the server
 * through SearchConfigsCallback, keeping the previous list when the request fails.
 */
package com.dorrerix.lglocation.util

import com.dorrerix.lglocation.util.address.BaiduPoiAddressSelector
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.call.NetworkCallParams
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

object GeocoderManager {

    /**
     * performGeocode turns each config name into a GeoType with GeoType.getGeoType and skips any
     * name with no entry here.
     */
    private val strategies: Map<GeoType, GeocoderStrategy> = mapOf(
        GeoType.BAIDU to BaiduGeocoder(),
        GeoType.HUAWEI to HuaweiGeocoder(),
        GeoType.NETWORK to NetworkGeocoder()
    )

    private val cacheLock = Mutex()
    /**
     * Lets callers asking for the same key at the same time await one lookup; the lookup's finally
     * block removes the entry whether it returns or throws.
     */
    private val ongoingRequests = ConcurrentHashMap<String, Deferred<GeoAddressResult>>()
    /**
     * SupervisorJob keeps one failed lookup from cancelling the other lookups running in this
     * scope.
     */
    private val geocoderScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("GeocoderScope"))

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, thirty minutes.
     */
    private const val CONFIG_CACHE_DURATION = 30 * 60 * 1000
    /**
     * Volatile because getSearchConfigs reads and writes these fields without holding a lock.
     */
    @Volatile private var cachedConfigs: List<SearchConfigEntity>? = null
    @Volatile private var lastConfigFetchTime: Long = 0

    suspend fun reverseGeocode(
        latitude: Double,
        longitude: Double,
        businessSource: String?,
        updateCache: Boolean = false,
        useFullAddress: Boolean = false
    ): String {
        ensureGeoCacheSchema()
        updateGeoCache()
        val df = DecimalFormat("#.####").apply {
            roundingMode = RoundingMode.DOWN
        }
        // DOWN truncates toward zero to four decimals, so 31.234567, -121.98765 with an en-US
        // content locale gives "31.2345+-121.9876@en-US"; points within the same 0.0001° cell
        // share an entry.
        val key = "${df.format(latitude)}+${df.format(longitude)}@${contentLocale().toLanguageTag()}"

        // With updateCache set, the cached entry is ignored but the fresh result still replaces it
        // in performGeocode.
        if (!updateCache) {
            cacheLock.withLock {
                val item = geoCache2.find { it.id == key }
                if (item != null) return address(item, useFullAddress)
            }
        }

        val job = ongoingRequests.getOrPut(key) {
            geocoderScope.async {
                try {
                    performGeocode(key, latitude, longitude, businessSource)
                } finally {
                    ongoingRequests.remove(key)
                }
            }
        }
        // The Deferred resolves to the provider result or to the unknown-place fallback; it is not
        // read back from the cache.
        return address(job.await(), useFullAddress)
    }

    private suspend fun performGeocode(
        key: String,
        lat: Double,
        lng: Double,
        businessSource: String?
    ): GeoAddressResult {
        val baseConfigs = getSearchConfigs()
        // For English the Huawei provider is forced to the front and any other Huawei entry is
        // dropped, so it is tried once.
        val finalConfigs = if (isEnglishLocale()) {
            listOf(SearchConfigEntity(-1, GeoType.HUAWEI.searchName)) + baseConfigs.filter { it.name != GeoType.HUAWEI.searchName }
        } else {
            baseConfigs
        }

        for (config in finalConfigs) {
            try {
                val strategy = strategies[GeoType.getGeoType(config.name)] ?: continue
                val result = strategy.reverseGeocode(lat, lng, businessSource.orEmpty())

                // A null or empty address counts as a miss and the next config is tried.
                if (result != null && result.address.isNotEmpty()) {
                    // 原子更新缓存
                    cacheLock.withLock {
                        val cache = geoCache2
                        // 移除旧记录（如果存在）
                        cache.removeAll { it.id == key }
                        cache.add(
                            GeoCacheItem(
                                id = key,
                                address = result.address,
                                fullAddress = result.fullAddress,
                                timestamp = System.currentTimeMillis()
                            )
                        )
                        setGeoCache2(cache)
                    }
                    Timber.d("reverseGeocode查询方式   ${config.name}")
                    return result
                }
            } catch (e: Exception) {
                // Errors from one provider are logged and the loop moves on to the next config.
                Timber.e(e, "Geocoder error: ${config.name}")
            }
        }

        // The fallback is not written to the cache, so a later call for the same key tries the
        // providers again.
        return GeoAddressResult(unknownPlaceText(), unknownPlaceText())
    }

    /**
     * Full address falls back to the short address when blank, then has its nearby suffix cleaned;
     * without forceFullAddress the short address is returned unchanged.
     */
    private fun address(item: GeoCacheItem, forceFullAddress: Boolean): String {
        return if (forceFullAddress) {
            BaiduPoiAddressSelector.cleanNearbySuffix(item.fullAddress.ifBlank { item.address })
        } else {
            item.address
        }
    }

    private fun address(result: GeoAddressResult, forceFullAddress: Boolean): String {
        return if (forceFullAddress) {
            BaiduPoiAddressSelector.cleanNearbySuffix(result.fullAddress.ifBlank { result.address })
        } else {
            result.address
        }
    }

    private fun formatAddressForReturn(address: String, forceFullAddress: Boolean): String {
        return if (forceFullAddress) {
            BaiduPoiAddressSelector.ensureSingleNearbySuffix(address)
        } else {
            address
        }
    }

    private suspend fun getSearchConfigs(): List<SearchConfigEntity> {
        val now = System.currentTimeMillis()
        // Within thirty minutes of the last successful fetch the stored list is returned without a
        // request.
        if (cachedConfigs != null && now - lastConfigFetchTime < CONFIG_CACHE_DURATION) return cachedConfigs!!

        // Seeds a default order on the first call so a failed first request still leaves providers
        // to try.
        if (cachedConfigs == null) {
            // 初始配置
            cachedConfigs = listOf(
                SearchConfigEntity(0, "network"),
                SearchConfigEntity(1, "baidu"),
                SearchConfigEntity(2, "huawei")
            )
        }

        try {
            val url = "${Network.baseUrl}/configuration"
            val networkCall = GetNetworkCall(NetworkCallParams(
                url,
                params = mapOf("ticket" to "reverseGeoSearchSort"),
                showToast = true,
                false
            ))
            // Bridges the OkHttp callback to a suspend call; SearchConfigsCallback resumes the
            // continuation with the parsed body or an exception.
            val response = suspendCancellableCoroutine<Any> { continuation ->
                try {
                    val call = networkCall.createCall()
                    call.enqueue(SearchConfigsCallback(continuation, networkCall))
                    // Cancelling the awaiting coroutine also cancels the HTTP call.
                    continuation.invokeOnCancellation { call.cancel() }
                } catch (e: Exception) {
                    continuation.resumeWithException(NetworkException(e.message ?: ""))
                }
            }
            cachedConfigs = (response as SearchResponse).data
        } catch (e: Exception) {
            // 请求失败时沿用已有配置
            return cachedConfigs!!
        }
        // The fetch time is updated only on success, so after a failure the next call requests the
        // list again.
        lastConfigFetchTime = now
        cachedConfigs = cachedConfigs!!.sortedBy { it.sort }
        return cachedConfigs!!
    }
}
