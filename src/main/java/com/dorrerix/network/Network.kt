/*
 * Network is a singleton that keeps the host settings and callbacks given to init, builds one
 * shared OkHttpClient on first use, and offers suspending GET, POST, upload and download helpers.
 * Each request helper packs its arguments into NetworkCallParams and hands them to a call object
 * whose call() yields the typed result. The Result variants turn a thrown NetworkError into
 * NetworkResult.Failed instead of rethrowing it. init should run before getClient is first called,
 * because the client reads log and customInterceptorList only when it is built and is then reused.
 */
package com.dorrerix.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dorrerix.base.BaseValue
import com.dorrerix.base.network.NetworkError
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.network.call.UploadNetworkCall
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

/**
 *  - 内部标识 NetworkLog
 */
object Network {

    const val LOG_TAG = "NetworkLog"

    /**
     * init always sets this to a non-null lambda, an empty one by default, so after init the
     * LogInterceptor is always added; it stays null only if the client is built before init.
     */
    var log: ((String) -> Unit)? = null
        private set
    private var serverExceptionHandler: ((ServerException) -> Unit)? = null
    private var debugHost: String = ""
    private var releaseHost: String = ""
    private var debugBaseHost: String = ""
    private var releaseBaseHost: String = ""
    private var customInterceptorList: List<Interceptor>? = null
    /**
     * Bound to the main looper, so serverExceptionHandler runs on the main thread whatever thread
     * reports the error.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Chosen on every read by BaseValue.isHostDebug(), so flipping that flag switches hosts
     * without calling init again; it is empty before init.
     */
    val baseUrl: String
        get() = if (BaseValue.isHostDebug()) debugBaseHost else releaseBaseHost

    val url: String
        get() = if (BaseValue.isHostDebug()) debugHost else releaseHost

    /**
     * Calling init again replaces these fields, but a client that is already built keeps its old
     * log and interceptor list.
     */
    @JvmStatic
    fun init(
        context: Context,
        debugHost: String,
        releaseHost: String,
        debugBaseHost: String,
        releaseBaseHost: String,
        log: (String) -> Unit = {},
        customInterceptorList: List<Interceptor>? = null,
        serverExceptionHandler: (ServerException) -> Unit = {}
    ) {
        this.debugHost = debugHost
        this.releaseHost = releaseHost
        this.debugBaseHost = debugBaseHost
        this.releaseBaseHost = releaseBaseHost
        this.log = log
        this.serverExceptionHandler = serverExceptionHandler
        this.customInterceptorList = customInterceptorList
    }

    /**
     * Does nothing when log is null.
     */
    fun log(msg: String) {
        log?.invoke(msg)
    }

    fun onServerException(url: HttpUrl, e: ServerException) {
        log("url:$url onServerException code: ${e.errorCode}, msg: ${e.errorMessage}")
        // The log line is written at once on the calling thread, while the handler is posted and
        // runs later on the main thread.
        mHandler.post { serverExceptionHandler?.invoke(e) }
    }

    private var mClient: OkHttpClient? = null

    fun getClient(): OkHttpClient {
        if (mClient == null) {
            val builder = OkHttpClient().newBuilder()
            builder.connectTimeout(20, TimeUnit.SECONDS)
            builder.readTimeout(20, TimeUnit.SECONDS)
            // Connect, read and write each time out after 20 seconds.
            builder.retryOnConnectionFailure(true)
            builder.writeTimeout(20, TimeUnit.SECONDS)

            // 添加token等公共参数
            builder.addInterceptor(TokenHeadersInterceptor())

            // Interceptors run in the order added: token headers, then logging, then custom ones,
            // then in debug builds the BODY-level HttpLoggingInterceptor, which therefore sees the
            // headers added before it.
            if (log != null) {
                builder.addInterceptor(LogInterceptor { log(it) })
            }

            customInterceptorList?.forEach {
                builder.addInterceptor(it)
            }

            if (BaseValue.isDebug()) {
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.BODY
                builder.addInterceptor(interceptor)
            }
            mClient = builder.build()
        }
        // The branch above assigns mClient when it is null, so it is non-null here.
        return mClient!!
    }

    /**
     * Get类型请求
     *
     * @param url        请求地址
     * @param params     请求参数
     */
    suspend inline fun <reified T> get(
        url: String,
        params: Map<String, Any> = emptyMap(),
        showToast: Boolean = true,
        security: Boolean = false
    ): T {
        // T is reified, so call() can turn the response into T; any NetworkError from call()
        // reaches the caller.
        val callParams = NetworkCallParams(
            url = url,
            params = params,
            showToast = showToast,
            securityParams = security
        )
        val networkCall = GetNetworkCall(callParams)
        return networkCall.call()
    }

    suspend inline fun <reified T> getResult(
        url: String,
        params: Map<String, Any> = emptyMap(),
        showToast: Boolean = true,
        security: Boolean = false
    ): NetworkResult<T> {
        // Only NetworkError becomes Failed; any other exception still propagates.
        return try {
            val callParams = NetworkCallParams(
                url = url,
                params = params,
                showToast = showToast,
                securityParams = security
            )
            val networkCall = GetNetworkCall(callParams)
            val t: T = networkCall.call()
            NetworkResult.Success(t)
        } catch (e: NetworkError) {
            NetworkResult.Failed(e)
        }
    }

    /**
     * Post类型请求
     *
     * @param url        请求地址
     * @param params     请求参数
     */
    suspend inline fun <reified T> post(
        url: String,
        params: Map<String, Any> = emptyMap(),
        showToast: Boolean = true,
        security: Boolean = false
    ): T {
        val callParams = NetworkCallParams(
            url = url,
            params = params,
            showToast = showToast,
            securityParams = security
        )
        val networkCall = PostNetworkCall(callParams)
        return networkCall.call()
    }

    suspend inline fun <reified T> postResult(
        url: String,
        params: Map<String, Any> = emptyMap(),
        showToast: Boolean = true,
        security: Boolean = false
    ): NetworkResult<T> {
        return try {
            val callParams = NetworkCallParams(
                url = url,
                params = params,
                showToast = showToast,
                securityParams = security
            )
            val networkCall = PostNetworkCall(callParams)
            val t: T = networkCall.call()
            NetworkResult.Success(t)
        } catch (e: NetworkError) {
            NetworkResult.Failed(e)
        }
    }

    /**
     * Upload 类型请求
     *
     * @param url        请求地址
     * @param file   文件
     * @param params     请求参数
     */
    suspend inline fun <reified T> upload(
        url: String,
        file: File,
        params: Map<String, Any> = emptyMap(),
        showToast: Boolean = true
    ): T {
        // security is not passed, so NetworkCallParams uses its own default for securityParams.
        val callParams = NetworkCallParams(
            url = url,
            params = params,
            showToast = showToast
        )
        val networkCall = UploadNetworkCall(callParams, file)
        return networkCall.call()
    }

    /**
     * Wraps download the same way getResult wraps get, catching only NetworkError.
     */
    suspend fun downloadResult(url: String, filePath: String): NetworkResult<Any> {
        return try {
            NetworkResult.Success(download(url, filePath))
        } catch (e: NetworkError) {
            NetworkResult.Failed(e)
        }
    }

    suspend fun download(url: String, filePath: String): Any {
        // Suspends until DownloadCallback, which holds the continuation, resumes it with
        // the result for filePath.
        return suspendCancellableCoroutine { cancellableContinuation ->
            val request = Request.Builder().url(url).build()
            // Uses the shared client, so the token, log and custom interceptors also apply to
            // downloads.
            val call = getClient().newCall(request)
            call.enqueue(DownloadCallback(cancellableContinuation, filePath))
        }
    }

}
