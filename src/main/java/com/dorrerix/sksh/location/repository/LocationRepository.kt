/*
 * Fetches a user's location history, statistics, original points, list of dates and several popup
 * states from the server, and keeps a per-day file and database cache for history, statistics and
 * original points. Most calls wrap an OkHttp request in suspendCancellableCoroutine, so the caller
 * suspends until the request answers, and cancelling the coroutine cancels the request. The
 * get*Cache methods look up rows keyed the same way the *FromServer methods store them, and the
 * *FromCache methods read data back from such a row. Caching happens only when no group id is set
 * and the requested day is not today. Every cache key uses the device time zone with slashes
 * turned into dashes.
 */
package com.dorrerix.sksh.location.repository

import com.dalnolio.storage.entity.GeoInfoCache
import com.dalnolio.storage.entity.OriginalPointsCache
import com.dalnolio.storage.entity.StatisticsCache
import com.dalnolio.storage.model.NoLocationResponse
import com.dalnolio.storage.repository.GeoInfoRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorrerix.base.BaseValue
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ServerException
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.network.resumeWithResponse
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.extension.moshi
import com.dorrerix.sksh.location.entity.result.GeoDatesListResult
import com.dorrerix.sksh.location.entity.result.GeoDatesListTimeResult
import com.dorrerix.sksh.model.BarAdEntity
import com.dorrerix.sksh.model.LocationAndStatisticResponse
import com.dorrerix.sksh.model.NoLocationDialogShowState
import com.dorrerix.sksh.model.OriginalLocation
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.StatisticResponse
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.util.getTodayTime
import com.dorrerix.sksh.util.isNotToday
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import timber.log.Timber

/**
 * userId is sent with each location query and is the first part of every cache key. A non-empty
 * groupId is added to requests and turns cache writing off.
 */
class LocationRepository(
    val userId: String,
    val groupId: String = ""
) {
    /**
     * True only when groupId is empty. The three *FromServer methods check it before writing
     * anything, so group requests never write to the single-user cache files or rows.
     */
    val cacheEnabled: Boolean
        get() = groupId.isEmpty()

    // Adds the group id to the request only when one is set
    private fun HttpBuilder.withGroupId(): HttpBuilder {
        if (groupId.isNotEmpty()) {
            Params("groupId", groupId)
        }
        // Returns the same builder, so the call can sit in the middle of the Params chain.
        return this
    }

    /**
     * Map version used by the coroutine-based calls. It changes and returns the same map, so the
     * params literal passed to it has to be mutable.
     */
    private fun MutableMap<String, Any>.withGroupId(): MutableMap<String, Any> {
        if (groupId.isNotEmpty()) {
            put("groupId", groupId)
        }
        return this
    }

    suspend fun getAd(): BarAdEntity {
        // Unlike the other calls, the URL is built from Network.baseUrl and the request has no
        // parameters. The return type of this function fixes the result type, BarAdEntity.
        return suspendCancellableCoroutine { continuation ->
            val url = Network.baseUrl + "/base/bar/sksh_detail_bar"
            val call: NetworkCall = GetNetworkCall(
                params = NetworkCallParams(url, emptyMap())
            )
            try {
                val coroutineCall = call.createCall()
                coroutineCall.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // A transport failure becomes a NetworkException. A null message is
                        // replaced by an empty string.
                        continuation.resumeWithException(NetworkException(e.message ?: ""))
                    }

                    @Throws(Exception::class)
                    override fun onResponse(call: Call, rawResponse: Response) {
                        continuation.resumeWithResponse(rawResponse, call)
                    }
                })
                // 取消协程时取消请求
                continuation.invokeOnCancellation {
                    coroutineCall.cancel()
                }
            } catch (e: Exception) {
                // Covers createCall or enqueue throwing at once, so the caller gets a
                // NetworkException instead of staying suspended.
                continuation.resumeWithException(NetworkException(e.message ?: ""))
            }
        }
    }

    /**
     * Uses Rx, unlike the coroutine methods: the result comes through the success or error
     * callback rather than as a return value.
     */
    fun getDates(
        success: (GeoDatesListResult) -> Unit,
        error: (Throwable) -> Unit,
    ) {
        // The time zone is sent twice: as the timeZoneId parameter, taken from the device zone,
        // and as the qz-tz header, read from the stored key_time_zone value, which defaults to an
        // empty string.
        HttpBuilder("/rest/geo/list/dates/v4")
            .Params("userId", userId)
            .Params("timeZoneId", TimeZone.getDefault().id)
            .withGroupId()
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Obget<GeoDatesListResult>(GeoDatesListResult::class.java)
            .subscribe(object : BaseObserver<GeoDatesListResult>(this) {
                override fun onSuccess(response: GeoDatesListResult) {
                    Timber.d("刷新详情页面数据成功")
                    // An empty times list is replaced by a single entry for today from
                    // getTodayTime, and the pay window fields are kept. So a successful call
                    // always hands the caller at least one date.
                    if (response.times.isEmpty()) {
                        Timber.d("刷新详情页面数据成功 times为空")
                        val dateList = listOf(GeoDatesListTimeResult(getTodayTime()))
                        success(
                            GeoDatesListResult(
                                times = dateList,
                                needPayStartTime = response.needPayStartTime,
                                needPayEndTime = response.needPayEndTime
                            )
                        )
                    } else {
                        Timber.d("刷新详情页面数据成功 times.size = ${response.times.size}")
                        success(response)
                    }

                }

                override fun onError(e: Throwable) {
                    // super.onError runs first, so BaseObserver's own handling happens before the
                    // caller's error callback.
                    super.onError(e)
                    error(e)
                }

            })
    }


    suspend fun getGeoInfoCache(
        time: Long,
        trajectoryVision: String,
        friendTimeZone: String
    ): GeoInfoCache? {
        // Slashes are replaced, so Asia/Shanghai becomes Asia-Shanghai, which is the form
        // getLocationHistoryByTimeFromServer stores. The time is passed as its decimal string, so
        // 123 becomes "123".
        val myTimeZone = TimeZone.getDefault().id.replace("/", "-")
        // The database lookup runs on the IO dispatcher. It is keyed by user, day, both dashed
        // zones and trajectory version.
        return withContext(Dispatchers.IO) {
            geoInfoRepository.getGeoInfo(
                userId,
                time.toString(),
                myTimeZone,
                friendTimeZone.replace("/", "-"),
                trajectoryVision
            )
        }
    }

    suspend fun getStaticsCache(
        time: Long,
        trajectoryVision: String
    ): StatisticsCache? {
        val myTimeZone = TimeZone.getDefault().id.replace("/", "-")

        return withContext(Dispatchers.IO) {
            // The friend zone is passed as an empty string because getLocationStatisticsFromServer
            // stores statistics rows with an empty friendTimeZoneId, so the keys line up.
            geoInfoRepository.getStatisticsCache(
                userId,
                time.toString(),
                myTimeZone,
                "",
                trajectoryVision
            )
        }
    }

    suspend fun getOriginalCache(
        time: Long,
        trajectoryVision: String,
        friendTimeZone: String
    ): OriginalPointsCache? {
        val myTimeZone = TimeZone.getDefault().id.replace("/", "-")

        return withContext(Dispatchers.IO) {
            // Same key layout as the history lookup, applied to the rows that
            // getOriginalPointsFromServer writes.
            geoInfoRepository.getOriginalPointsCache(
                userId,
                time.toString(),
                myTimeZone,
                friendTimeZone.replace("/", "-"),
                trajectoryVision
            )
        }
    }
    /**
     * Shared by the lookup, read and write paths. It is created together with the repository, so
     * each LocationRepository has its own instance.
     */
    private val geoInfoRepository: GeoInfoRepository = GeoInfoRepository()

    private fun queryLocationHistoryFromCache(cache: GeoInfoCache): LocationAndStatisticResponse {
        // The ObjectRef works as an out parameter that LocationHistoryCacheLoader.load fills. If
        // it stays null, the caller gets an empty default response.
        val result = Ref.ObjectRef<LocationAndStatisticResponse?>()
        LocationHistoryCacheLoader(cache, result).load()
        return result.element ?: LocationAndStatisticResponse()
    }

    private fun queryLocationStatisticsFromCache(cache: StatisticsCache): List<StatisticResponse> {
        // Starts as an empty list, so a read that sets nothing still returns a non-null, empty
        // result.
        val result = Ref.ObjectRef<List<StatisticResponse>>().apply { element = emptyList() }
        readStatisticsFromCache(cache, result)
        return result.element
    }

    suspend fun getLocationHistoryByTimeFromCache(cache: GeoInfoCache): LocationAndStatisticResponse {
        var response = LocationAndStatisticResponse()
        // Any failure while reading the cache is logged and swallowed, and the caller gets an
        // empty LocationAndStatisticResponse instead of an exception.
        try {

            response = withContext(Dispatchers.IO) {
                queryLocationHistoryFromCache(cache)
            }
        } catch (e: Exception) {
            Timber.tag("GeoInfoCache").d("getLocationHistoryByTimeFromCache error :" + e.message)

        }
        return response
    }

    /**
     * Fetches one day's history from /rest/geo/list/v6 and caches it for past days. networkResult
     * receives null after success and the ServerException after a server error. Other failures are
     * rethrown without calling it.
     */
    suspend fun getLocationHistoryByTimeFromServer(
        time: Long,
        trajectoryVersion: String,
        friendTimeZone: String,
        networkResult: (ServerException?) -> Unit
    ): LocationAndStatisticResponse {
        return withContext(Dispatchers.IO) {


            try {
                // The friend zone is sent as given, with its slashes. Only the cache keys use the
                // dashed form.
                val params = mutableMapOf<String, Any>(
                    "userId" to userId,
                    "geoTime" to time,
                    "timeZoneId" to friendTimeZone
                ).withGroupId()
                val call: NetworkCall = GetNetworkCall(
                    params = NetworkCallParams("/rest/geo/list/v6", params)
                )
                // Suspends here until OkHttp answers. The declared LocationAndStatisticResponse
                // type fixes what the call resumes with.
                val response: LocationAndStatisticResponse = suspendCancellableCoroutine { continuation ->
                    try {
                        val coroutineCall = call.createCall()
                        coroutineCall.enqueue(object : Callback {
                            override fun onFailure(call: Call, e: IOException) {
                                continuation.resumeWithException(NetworkException(e.message ?: ""))
                            }

                            @Throws(Exception::class)
                            override fun onResponse(call: Call, rawResponse: Response) {
                                continuation.resumeWithResponse(rawResponse, call)
                            }
                        })
                        // 取消协程时取消请求
                        continuation.invokeOnCancellation {
                            coroutineCall.cancel()
                        }
                    } catch (e: Exception) {
                        continuation.resumeWithException(NetworkException(e.message ?: ""))
                    }
                }

                val category = "geoInfo"
                val myTimeZone: String = TimeZone.getDefault().id.replace("/", "-")
                // The name holds only the device zone. For example, user u1, time 123, zone
                // Asia-Shanghai and version v2 give u1-123-Asia-Shanghai-v2.json. The friend zone
                // is kept only in the database row.
                val fileName = "$userId-$time-$myTimeZone-$trajectoryVersion.json"
                // "Today" is judged in the friend's zone, so a day still in progress there is
                // never written to the cache.
                if (cacheEnabled && time.isNotToday(friendTimeZone)) {
                    var json = ""
                    try {
                        json = moshi.adapter(LocationAndStatisticResponse::class.java).toJson(response)
                    } catch (e: Exception) {
                        // an unserializable response is cached as an empty file
                    }
                    // The file is written before the database row, so a row only appears once its
                    // file exists. A failure while writing the file is caught below and rethrown,
                    // just like a network error.
                    writerCacheToFile(json, category, fileName)
                    // The row uses the same userId, time string and dashed zones that
                    // getGeoInfoCache queries with.
                    val history = GeoInfoCache(
                        userId = userId,
                        time = time.toString(),
                        fileName = fileName,
                        timeZoneId = myTimeZone,
                        friendTimeZoneId = friendTimeZone.replace("/", "-"),
                        trajectoryVersion = trajectoryVersion
                    )
                    //更新数据库
                    geoInfoRepository.insertOrUpdateCacheInfo(history)

                    Timber.tag("GeoInfoCache").d("getLocationHistoryByTimeFromServer :数据库更新成功")
                }
                // Called only after the response arrived and any cache write succeeded.
                networkResult(null)
                response
            } catch (e: Exception) {
                // Only a ServerException is reported through the callback. Every exception, cache
                // failures included, is then logged and rethrown.
                when (e) {
                    is ServerException -> {
                        networkResult(e)
                    }
                }
                Timber.tag("GeoInfoCache").e("error: " + e.message)
                throw e
            }

        }

    }

    /**
     * Writes json into the category folder under the app's external files directory and creates
     * that folder on first use. FileWriter replaces any earlier content, and use closes the writer
     * even if the write throws. Exceptions go to the caller.
     */
    private fun writerCacheToFile(json: String, category: String, fileName: String) {
        val downloadDir: File? = SkshApplication.instance.getExternalFilesDir(null)
        val myCategory = File(downloadDir, "/$category")
        if (!myCategory.exists()) {
            myCategory.mkdirs()
        }
        val cacheFile: File = File(myCategory, fileName)
        if (cacheFile.exists()) {
            cacheFile.createNewFile()
        }
        FileWriter(cacheFile).use { fileWriter ->
            fileWriter.write(json)
            Timber.tag("GeoInfoCache").d("writerCacheToFile error :文件更新成功")
            fileWriter.flush()
        }
    }

    /**
     * Fetches one day's statistics. Unlike history, a network error propagates, while a failure in
     * the cache step is only logged and the response is still returned.
     */
    suspend fun getLocationStatisticsFromServer(
        geoTime: Long,
        trajectoryVersion: String
    ): List<StatisticResponse> {
        return withContext(Dispatchers.IO) {
            // No time zone is sent for statistics.
            val params = mutableMapOf<String, Any>(
                "userId" to userId,
                "geoTime" to geoTime,
            ).withGroupId()
            val call: NetworkCall = GetNetworkCall(
                params = NetworkCallParams("/rest/geo/statistic/info", params)
            )
            // Same OkHttp-to-coroutine bridge as the history call. It sits outside the try below,
            // so its NetworkException reaches the caller.
            val response = suspendCancellableCoroutine<List<StatisticResponse>> { continuation ->

                try {
                    val coroutineCall = call.createCall()
                    coroutineCall.enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            continuation.resumeWithException(NetworkException(e.message ?: ""))
                        }

                        @Throws(Exception::class)
                        override fun onResponse(call: Call, rawResponse: Response) {
                            continuation.resumeWithResponse(rawResponse, call)
                        }
                    })
                    // 取消协程时取消请求
                    continuation.invokeOnCancellation {
                        coroutineCall.cancel()
                    }
                } catch (e: Exception) {
                    continuation.resumeWithException(NetworkException(e.message ?: ""))
                }
            }

            try {
                val category = "statistics"
                val myTimeZone: String = TimeZone.getDefault().id.replace("/", "-")
                val fileName = "$userId-$geoTime-$myTimeZone-$trajectoryVersion.json"
                // Today is checked here without a zone argument. The history and original-points
                // writes pass the friend zone instead.
                if (cacheEnabled && geoTime.isNotToday()) {


                    // A fresh Moshi with a List<StatisticResponse> type writes the list as a JSON
                    // array. Inside this block it hides the imported moshi instance.
                    val moshi: Moshi = Moshi.Builder().build()
                    val listType = Types.newParameterizedType(
                        MutableList::class.java, StatisticResponse::class.java
                    )
                    val adapter = moshi.adapter<Any>(listType)
                    val result = adapter.toJson(response)
                    writerCacheToFile(result, category, fileName)
                    // friendTimeZoneId is left empty, which is the value getStaticsCache queries
                    // with.
                    val history = StatisticsCache(
                        userId = userId,
                        time = geoTime.toString(),
                        fileName = fileName,
                        timeZoneId = myTimeZone,
                        friendTimeZoneId = "",
                        trajectoryVersion = trajectoryVersion
                    )
//更新数据库
                    geoInfoRepository.insertOrUpdateCache(history)
                    Timber.tag("GeoInfoCache").d("getLocationStatisticsFromServer :数据库更新成功")
                }
            } catch (e: Exception) {
                Timber.tag("GeoInfoCache").e("error: " + e.message)
            }

            // Reached whether caching succeeded or failed, because the try above covers only the
            // cache step.
            response

        }

    }


    /**
     * Any read failure is logged and turned into an empty list.
     */
    suspend fun getLocationStatisticsFromCache(cache: StatisticsCache): List<StatisticResponse> {
        var response = listOf<StatisticResponse>()
        try {

            response = withContext(Dispatchers.IO) {
                queryLocationStatisticsFromCache(cache)
            }
        } catch (e: Exception) {
            Timber.tag("GeoInfoCache").d("getLocationHistoryByTimeFromCache error :" + e.message)

        }
        return response
    }

    /**
     * The friend zone is not sent to the server. It is used only to judge today and is stored in
     * the row, matching what getOriginalCache queries.
     */
    suspend fun getOriginalPointsFromServer(time: Long, trajectoryVersion: String,friendTimeZone: String): List<OriginalLocation> {
        return withContext(Dispatchers.IO) {

            val params = mutableMapOf<String, Any>(
                "userId" to userId,
                "geoTime" to time,
            ).withGroupId()
            val call: NetworkCall = GetNetworkCall(
                params = NetworkCallParams("/rest/geo/list/original", params)
            )
            val response = suspendCancellableCoroutine<List<OriginalLocation>> { continuation ->

                try {
                    val coroutineCall = call.createCall()
                    coroutineCall.enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            continuation.resumeWithException(NetworkException(e.message ?: ""))
                        }

                        @Throws(Exception::class)
                        override fun onResponse(call: Call, rawResponse: Response) {
                            continuation.resumeWithResponse(rawResponse, call)

                        }
                    })
                    // 取消协程时取消请求
                    continuation.invokeOnCancellation {
                        coroutineCall.cancel()
                    }
                } catch (e: Exception) {
                    continuation.resumeWithException(NetworkException(e.message ?: ""))
                }

            }



            try {
                val category = "originalPoints"
                val myTimeZone: String = TimeZone.getDefault().id.replace("/", "-")
                val fileName = "$userId-$time-$myTimeZone-$trajectoryVersion.json"
                // Same gate as for history: there must be no group id, and the day must be over in
                // the friend's zone.
                if (cacheEnabled && time.isNotToday(friendTimeZone)) {
                    // A List<OriginalLocation> adapter writes the points as one JSON array.
                    val moshi: Moshi = Moshi.Builder().build()
                    val listType = Types.newParameterizedType(
                        MutableList::class.java, OriginalLocation::class.java
                    )
                    val adapter = moshi.adapter<Any>(listType)
                    val result = adapter.toJson(response)
                    writerCacheToFile(result, category, fileName)
                    val history = OriginalPointsCache(
                        userId = userId,
                        time = time.toString(),
                        fileName = fileName,
                        timeZoneId = myTimeZone,
                        friendTimeZoneId = friendTimeZone.replace("/", "-"),
                        trajectoryVersion = trajectoryVersion
                    )

                    //更新数据库
                    geoInfoRepository.insertOrUpdateCache(history)
                    Timber.tag("GeoInfoCache").d("getOriginalPointsFromServer :数据库更新成功")
                }
            } catch (e: Exception) {
                Timber.tag("GeoInfoCache").e("getOriginalPointsFromServer error: " + e.message)
            }

            // Returned whether or not caching succeeded. A network failure has already been thrown
            // by the suspend call above.
            response

        }


    }


    /**
     * Unlike the history and statistics readers, nothing is caught here, so a read failure reaches
     * the caller.
     */
    suspend fun getOriginalPointsFromCache(cache: OriginalPointsCache): List<OriginalLocation> {
        return withContext(Dispatchers.IO) {
            readOriginalPointsFromCache(cache)
        }

    }

    /**
     * A GET to /rest/user with no parameters. The return type of this function fixes the UserInfo
     * result.
     */
    suspend fun resetUser(): UserInfo {
        val params = mapOf<String, Any>()
        val call: NetworkCall = GetNetworkCall(params = NetworkCallParams("/rest/user", params))
        return suspendCancellableCoroutine {
            try {
                val coroutineCall = call.createCall()
                coroutineCall.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        it.resumeWithException(NetworkException(e.message ?: ""))
                    }

                    @Throws(Exception::class)
                    override fun onResponse(call: Call, rawResponse: Response) {
                        it.resumeWithResponse(rawResponse, call)
                    }
                })
                // 取消协程时取消请求
                it.invokeOnCancellation {
                    coroutineCall.cancel()
                }
            } catch (e: Exception) {
                it.resumeWithException(NetworkException(e.message ?: ""))
            }
        }
    }

    suspend fun getNoLocationDialogShowState(): NoLocationDialogShowState {
        val params = mapOf<String, Any>()
        val call: NetworkCall = GetNetworkCall(
            params = NetworkCallParams("/rest/relation/no/point/popup/state", params)
        )
        // Same bridge as getAd: failures and exceptions thrown at once become a NetworkException,
        // and cancelling the coroutine cancels the call.
        return suspendCancellableCoroutine {
            try {
                val coroutineCall = call.createCall()
                coroutineCall.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        it.resumeWithException(NetworkException(e.message ?: ""))
                    }

                    @Throws(Exception::class)
                    override fun onResponse(call: Call, rawResponse: Response) {
                        it.resumeWithResponse(rawResponse, call)
                    }
                })
                // 取消协程时取消请求
                it.invokeOnCancellation {
                    coroutineCall.cancel()
                }
            } catch (e: Exception) {
                it.resumeWithException(NetworkException(e.message ?: ""))
            }
        }
    }

    suspend fun reportLocationDialogShowState(params: Pair<String, Boolean>): NoLocationDialogShowState {
        // The single pair becomes the whole POST parameter map, so ("k", true) sends one field k
        // with the value true.
        val stat = mapOf<String, Any>(params.first to params.second)
        val call: NetworkCall = PostNetworkCall(
            params = NetworkCallParams("/rest/relation/click/no/point/popup", stat)
        )
        return suspendCancellableCoroutine {
            try {
                val coroutineCall = call.createCall()
                coroutineCall.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        it.resumeWithException(NetworkException(e.message ?: ""))
                    }

                    @Throws(Exception::class)
                    override fun onResponse(call: Call, rawResponse: Response) {
                        it.resumeWithResponse(rawResponse, call)
                    }
                })
                // 取消协程时取消请求
                it.invokeOnCancellation {
                    coroutineCall.cancel()
                }
            } catch (e: Exception) {
                it.resumeWithException(NetworkException(e.message ?: ""))
            }
        }
    }


    /**
     * isRealTime defaults to false. It is sent as realTime together with the related user's id and
     * the businessType from that user's status bar info.
     */
    suspend fun locationNetWork(user: ProtectedUserListItem, isRealTime: Boolean = false):NoLocationResponse{
        val params = mapOf<String, Any>(
         Pair("relationUserId",user.userId),
         Pair("realTime", isRealTime),
         Pair("businessType", user.statusBarInfo.businessType)
        )

        // This call sends no groupId even when one is set, since its map does not go through
        // withGroupId.
        val call: NetworkCall = GetNetworkCall(params = NetworkCallParams("/rest/pop/no/location", params))
        return suspendCancellableCoroutine {
            try {
                val coroutineCall = call.createCall()
                coroutineCall.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        it.resumeWithException(NetworkException(e.message ?: ""))
                    }

                    @Throws(Exception::class)
                    override fun onResponse(call: Call, rawResponse: Response) {
                        it.resumeWithResponse(rawResponse, call)
                    }
                })
                // 取消协程时取消请求
                it.invokeOnCancellation {
                    coroutineCall.cancel()
                }
            } catch (e: Exception) {
                it.resumeWithException(NetworkException(e.message ?: ""))
            }
        }
    }

}
