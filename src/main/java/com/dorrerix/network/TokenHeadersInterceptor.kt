/*
 * OkHttp interceptors: one stamps identity headers onto every request, the other times each call
 * and hands one summary line to a callback.
 */
package com.dorrerix.network

import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.LanguageUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the identity headers of every request: qz-token, qz-package ("{app}_android:{channel}:{version}"),
 * qz-client ("{deviceId}_{app}_android"), qz-lang and qz-tz.
 */
class TokenHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value already set under the same name, so these five always
        // override the caller's; an empty token is still sent as an empty header.
        val request = chain.request().newBuilder()
            .header("qz-token", BaseValue.token)
            .header("qz-package", "${BaseValue.appPackage}:${BaseValue.channel}:${BaseValue.version}")
            .header("qz-client", "${BaseValue.deviceId}_${BaseValue.appPackage}")
            .header("qz-lang", LanguageUtils.getQZLang())
            .header("qz-tz", BaseValue.timeZone)
            .build()
        return chain.proceed(request)
    }
}

/**
 * Hands one line per request (method, url, status, time) to [log].
 */
class LogInterceptor(private val log: (String) -> Unit) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The time covers the rest of the chain up to the response headers; reading the body
        // afterwards is not counted.
        val start = System.currentTimeMillis()
        return try {
            chain.proceed(request).also {
                log("${request.method} ${request.url} ${it.code} ${System.currentTimeMillis() - start}ms")
            }
        } catch (e: Exception) {
            log("${request.method} ${request.url} failed: ${e.message}")
            // Rethrows after logging, so the interceptor only observes and the caller still gets
            // the original exception.
            throw e
        }
    }
}
