package com.dorrerix.network

import com.dorrerix.network.call.NetworkCallExtra
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

/**
 * Parses [response] into T (the "data" unwrapped, server errors thrown) and resumes with it.
 */
inline fun <reified T> CancellableContinuation<T>.resumeWithResponse(response: Response, call: Call) {
    HandleResponseUtil.handle(response, this, NetworkCallExtra(showToast = true, security = false))
}

object DealWithResponseUtil {
    /**
     * Checks the status and the error envelope of [response]; a failure resumes [continuation]
     * with its exception, otherwise [func] gets the body text and resumes it.
     */
    fun <T> dealWithResponse(response: Response, continuation: CancellableContinuation<T>, func: (String) -> Unit) {
        if (!response.isSuccessful && response.code != 500) {
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }
        try {
            val json = response.body?.string().orEmpty()
            if (response.code == 500 && !(isJSONObject(json) && HandleResponseUtil.hasError(JSONObject(json)))) {
                throw ServerException("服务器错误", 500)
            }
            if (isJSONObject(json)) HandleResponseUtil.handleError(json, true, response.request.url)
            func(json)
        } catch (e: Exception) {
            Network.log(e.toStackTraceString())
            continuation.resumeWithException(e)
        }
    }
}
