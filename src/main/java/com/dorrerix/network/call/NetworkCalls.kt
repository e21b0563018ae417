/*
 * Concrete NetworkCall kinds that turn the shared params into an OkHttp Call: GET puts them in the
 * query string, POST sends them as a JSON body, and upload sends multipart form parts plus the
 * file. Every kind starts from requestBuilder, which adds the request-id header for signed calls.
 * The four suspend helpers all delegate to call() with their reified type, so they differ only in
 * the declared result type.
 */
package com.dorrerix.network.call

import java.io.File
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal fun NetworkCall.requestBuilder(url: String): Request.Builder {
    val builder = Request.Builder().url(url)
    // Unsigned calls send no qz-request-id header at all.
    if (extra.security) builder.header("qz-request-id", extra.requestId)
    return builder
}

/** GET: the parameters go into the query */
class GetNetworkCall(params: NetworkCallParams) : NetworkCall(params) {
    override fun newCall(): Call {
        val urlBuilder = realUrl.toHttpUrl().newBuilder()
        // Each value is sent as its toString(), so a list goes out as one bracketed string, not as
        // repeated keys.
        params.forEach { (k, v) -> urlBuilder.addQueryParameter(k, v.toString()) }
        return client.newCall(requestBuilder(urlBuilder.build().toString()).get().build())
    }
}

/** POST: the parameters go as a JSON body */
class PostNetworkCall(params: NetworkCallParams) : NetworkCall(params) {
    override fun newCall(): Call {
        // JSONObject wraps the map's values, so nested maps and lists become JSON objects and
        // arrays.
        val body = JSONObject(params).toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        return client.newCall(requestBuilder(realUrl).post(body).build())
    }
}

/** POST multipart: [file] as the part "file", the parameters as form parts */
class UploadNetworkCall(callParams: NetworkCallParams, private val file: File) : NetworkCall(callParams) {
    override fun newCall(): Call {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        params.forEach { (k, v) -> body.addFormDataPart(k, v.toString()) }
        // asRequestBody reads the file only when the request is written, so the file must still
        // exist when the call runs.
        body.addFormDataPart("file", file.name, file.asRequestBody(file.mediaType().toMediaType()))
        return client.newCall(requestBuilder(realUrl).post(body.build()).build())
    }
}

suspend inline fun <reified T> NetworkCall.post(): T = call()

suspend inline fun <reified T> NetworkCall.one(): T = call()

suspend inline fun <reified T> NetworkCall.list(): List<T> = call()

suspend inline fun <reified T> NetworkCall.getResult(): T = call()
