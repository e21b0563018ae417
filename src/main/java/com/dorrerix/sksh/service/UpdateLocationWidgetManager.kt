/*
 * Refreshes a home-screen location widget by fetching homepage data and broadcasting the result to
 * LocationWidgetProvider. update(context) runs only when the widget is installed, the homepage
 * activity is not showing, and at least two minutes have passed since the last request. Without a
 * token it broadcasts logout at once. Otherwise a coroutine turns an OkHttp enqueue into a suspend
 * call, parses the body, and sends an update, logout or error broadcast. lastUpdateTime and
 * homepageActivityShow are process-wide state held on this singleton.
 */
package com.dorrerix.sksh.service

import android.content.Context
import android.content.Intent
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.DealWithResponseUtil
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.model.HomepageResponse
import com.dorrerix.sksh.widget.LocationWidgetProvider
import com.squareup.moshi.Moshi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object UpdateLocationWidgetManager {
    /**
     * Time in ms when the last request was launched; starting at 0 makes the first call always
     * pass the throttle.
     */
    private var lastUpdateTime = 0L

    /**
     * While true, update(context) returns without doing anything.
     */
    var homepageActivityShow: Boolean = false

    fun update(context: Context) {
        val isInstall = LocationWidgetProvider.isInstalled(context)
        Timber.d("UpdateLocationWidgetManager install $isInstall")
        if (!isInstall) {
            return
        }

        if (homepageActivityShow) {
            return
        }

        // Example: last launch at 1_000_000 and now 1_100_000 gives 100_000, under 120_000, so the
        // call is skipped.
        val diffTime = System.currentTimeMillis() - lastUpdateTime
        Timber.d("UpdateLocationWidgetManager diffTime $diffTime")
        if (diffTime < 2 * 60 * 1000) {
            return
        }

        Timber.d("UpdateLocationWidgetManager do work")

        // This path returns before lastUpdateTime is set, so repeated calls while logged out are
        // not throttled.
        if (BaseValue.token.isEmpty()) {
            updateLogout()
            return
        }

        // Only a ServerException with code 401 or 451 counts as logged out; network failures,
        // parse failures and other server codes all broadcast an error.
        GlobalScope.launchSafe(
            onError = {
                Timber.d("UpdateLocationWidgetManager onError $it")
                if (it is ServerException && (it.errorCode == 401 || it.errorCode == 451)) {
                    Timber.d("UpdateLocationWidgetManager onError 1")
                    updateLogout()
                } else {
                    Timber.d("UpdateLocationWidgetManager onError 2")
                    updateError()
                }
            }
        ) {
            // Suspends until an OkHttp callback resumes the continuation, either with parsed data
            // or with an exception.
            val data = suspendCancellableCoroutine<HomepageResponse> {
                val call = GetNetworkCall(
                    NetworkCallParams("/rest/homepage", mapOf())
                )
                val okhttpCall = call.createCall()
                okhttpCall.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        it.resumeWithException(NetworkException(e.message ?: ""))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        DealWithResponseUtil.dealWithResponse(
                            response,
                            it
                        ) { json ->
                            try {
                                val adapter = Moshi.Builder()
                                    .build()
                                    .adapter(HomepageResponse::class.java)
                                val jsonObject = JSONObject(json)
                                var finalJson = json
                                // A non-null top-level "data" field is parsed as the payload, so
                                // {"data":{...}} yields the inner object's text; otherwise the
                                // whole body is parsed.
                                if (!jsonObject.isNull("data")) {
                                    finalJson = jsonObject.optString("data")
                                }
                                Timber.d("parseData,json:$finalJson")
                                val homepage: HomepageResponse? =
                                    adapter.fromJson(finalJson)
                                Timber.d("parseData,t:${homepage}")
                                // A null adapter result is thrown here and caught below, so the
                                // continuation is resumed once, with a ParseDataException.
                                if (homepage != null) {
                                    it.resume(homepage)
                                } else {
                                    throw ParseDataException("解析网络数据错误")
                                }
                            } catch (e: Exception) {
                                Timber.d("parseData,error")
                                it.resumeWithException(
                                    ParseDataException("解析网络数据错误: ${e.message ?: ""}")
                                )
                            }
                        }
                    }
                })
                // Cancelling the coroutine also cancels the HTTP request.
                it.invokeOnCancellation {
                    if (!okhttpCall.isCanceled()) {
                        okhttpCall.cancel()
                    }
                }
            }
            // Calls the HomepageResponse overload, not this method again.
            update(data)
        }

        // Set as soon as the coroutine is launched, so the two-minute throttle counts from the
        // start of the request and also holds after a failed request.
        lastUpdateTime = System.currentTimeMillis()
    }

    private fun updateError() {
        // Explicit intent aimed only at LocationWidgetProvider; the action string picks how it is
        // handled.
        val intent = Intent(SkshApplication.appContext, LocationWidgetProvider::class.java)
        intent.action = "action_error"
        SkshApplication.appContext.sendBroadcast(intent)
    }

    private fun updateLogout() {
        val intent = Intent(SkshApplication.appContext, LocationWidgetProvider::class.java)
        intent.action = "action_logout"
        SkshApplication.appContext.sendBroadcast(intent)
    }

    /**
     * Public, so callers that already hold homepage data can push it to the widget without a
     * request or the throttle.
     */
    fun update(response: HomepageResponse) {
        val intent = Intent(SkshApplication.appContext, LocationWidgetProvider::class.java)
        intent.action = "action_update"
        // putExtra accepts this object, so HomepageResponse must be Parcelable or Serializable.
        intent.putExtra("extra_home_data", response)
        SkshApplication.appContext.sendBroadcast(intent)
    }
}
