/*
 * Bridges an asynchronous OkHttp download to a suspended coroutine. A successful response with a
 * body is streamed into the file at filePath and the coroutine resumes with a placeholder Any(). A
 * transport failure, a non-success status or a write error resumes it with a NetworkException
 * instead. Every onResponse path closes the response.
 */
package com.dorrerix.network

import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.buffer
import okio.sink
import timber.log.Timber

class DownloadCallback internal constructor(
    private val continuation: CancellableContinuation<Any>,
    private val filePath: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("ytylog  download onFailure")
        continuation.resumeWithException(
            NetworkException(e.message ?: "")
        )
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("ytylog  download onResponse")
        if (response.isSuccessful && response.body != null) {
            try {
                val sink = File(filePath).sink().buffer()
                // use closes the buffered file sink even when writeAll throws; that IOException is
                // then caught below, and finally still closes the response before the early
                // return.
                sink.use { it.writeAll(response.body!!.source()) }
            } catch (e: IOException) {
                continuation.resumeWithException(NetworkException(e.message ?: ""))
                return
            } finally {
                response.close()
            }
            continuation.resume(Any())
        } else {
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
        }
    }
}
