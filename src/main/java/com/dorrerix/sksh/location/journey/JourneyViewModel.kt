/*
 * Builds a per-day journey list for one user over a date range and publishes it through LiveData.
 * getData turns the range into one timestamp per calendar day. For each day it reads cached JSON
 * keyed by date and user; on a miss it awaits a GET to /rest/geo/travel, parses the reply with
 * Moshi and caches it. Days are handled one after another, and the list is published once at the
 * end.
 */
package com.dorrerix.sksh.location.journey

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Moshi
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.toDateStr
import com.dorrerix.network.DealWithResponseUtil
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.sksh.network.CacheManager
import com.dorrerix.sksh.util.DateUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class JourneyViewModel : ViewModel() {
    val journeyList = MutableLiveData<List<JourneyEntity>>()

    /**
     * startTime and endTime are epoch milliseconds; overlapping calls run separate coroutines, and
     * whichever finishes last sets the value.
     */
    fun getData(userId: String, startTime: Long, endTime: Long) {
        Timber.d("startTime:$startTime endTime:$endTime")
        viewModelScope.launchSafe {
            val journeyList = arrayListOf<JourneyEntity>()
            val timeList = arrayListOf<Long>()
            val cal = Calendar.getInstance()
            cal.timeInMillis = startTime
            // One entry per day from startTime up to the day of endTime
            while (!DateUtils.isSameDay(cal.timeInMillis, endTime)){
                // Each entry keeps startTime's time of day: a start of Monday 10:00 and an end of
                // Wednesday 08:00 give Monday, Tuesday and Wednesday, each at 10:00.
                timeList.add(cal.timeInMillis)
                cal.add(Calendar.DAY_OF_MONTH,1)
            }
            // The loop stops on endTime's day without adding it, so that day is appended here.
            timeList.add(cal.timeInMillis)
            Timber.d("timeList:$timeList")

            for (time in timeList) {
                // Only the day part goes into the key, so any time on that day maps to the same
                // cache entry.
                val cacheKey = "${time.toDateStr("yyyy.MM.dd")}${userId}"
                val data = CacheManager.getInstance().getCache(cacheKey)
                if (data.isNullOrEmpty()) {
                    val call =
                        GetNetworkCall(NetworkCallParams("/rest/geo/travel", mapOf("geoTime" to time, "userId" to userId)))
                    // Suspends until the callback resumes it with a parsed entity or an exception,
                    // so days are requested one at a time.
                    val result = suspendCancellableCoroutine<JourneyEntity> { continuation ->
                        val okCall = call.createCall()
                        okCall.enqueue(
                            object : Callback {
                                override fun onFailure(call: Call, e: IOException) {
                                    continuation.resumeWithException(
                                        NetworkException(
                                            e.message?:""
                                        )
                                    )
                                }

                                override fun onResponse(call: Call, response: Response) {
                                    DealWithResponseUtil.dealWithResponse(
                                        response, continuation,
                                        func = {
                                            val adapter =
                                                Moshi.Builder().build().adapter(JourneyEntity::class.java)
                                            try {
                                                val json = JSONObject(it)
                                                // Uses the data field when it is present and
                                                // non-null; otherwise it tries to parse the whole
                                                // body as the entity.
                                                val result = if (json.isNull("data")) it else json.optString("data")
                                                Timber.d("parseData,json:$result")
                                                val t = adapter.fromJson(result)
                                                Timber.d("parseData,t:$t")
                                                if (t == null) {
                                                    throw ParseDataException("解析网络数据错误")
                                                } else {
                                                    continuation.resume(t)
                                                }
                                            } catch (e: Exception) {
                                                Timber.d("parseData,error")
                                                continuation.resumeWithException(
                                                    ParseDataException("解析网络数据错误: ${e.message ?: ""}")
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                        )

                        // Cancelling the coroutine, as happens when the ViewModel is cleared, also
                        // cancels the pending HTTP call.
                        continuation.invokeOnCancellation {
                            if (okCall.isCanceled().not()) {
                                okCall.cancel()
                            }
                        }
                    }
                    Timber.d("from network $cacheKey $result")
                    journeyList.add(result)

                    // Caches Moshi's re-serialised entity, not the raw body, so the cache branch
                    // reads back the same format.
                    val json = Moshi.Builder().build().adapter(JourneyEntity::class.java).toJson(result)
                    CacheManager.getInstance().putCache(cacheKey, json)
                } else {
                    val item = Moshi.Builder().build().adapter(JourneyEntity::class.java).fromJson(data)
                    // A cached value that Moshi parses to null is skipped, which leaves that day
                    // out of the list.
                    if (item != null) {
                        Timber.d("from cache $cacheKey $item")
                        journeyList.add(item)
                    }
                }
            }

            // Qualified to reach the LiveData field shadowed by the local list; a failure on any
            // day throws before this line, so nothing is published.
            this@JourneyViewModel.journeyList.value = journeyList
        }
    }
}
