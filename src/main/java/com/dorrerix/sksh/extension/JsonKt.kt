/*
 * Converts objects and lists to and from JSON with Moshi. The single-value helpers share the moshi
 * instance, which has Kotlin reflection support, and turn any failure into "" or null. The list
 * helpers build a plain Moshi on each call and let parse errors propagate.
 */
package com.dorrerix.sksh.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException

@JvmName("moshiOf") fun getMoshi(): Moshi = moshi

val moshi: Moshi = Moshi.Builder()
    .addLast(KotlinJsonAdapterFactory())
    .build()

inline fun <reified T> T.toJson(): String {
    return try {
        // T is the reified static type at the call site, so the adapter follows the declared type
        // rather than the runtime class.
        moshi.adapter(T::class.java).toJson(this)
    } catch (e: Exception) {
        ""
    }
}

inline fun <reified T> String.fromJson(): T? {
    return try {
        moshi.adapter(T::class.java).fromJson(this)
    } catch (e: Exception) {
        null
    }
}

// 扩展函数：用于将列表转换为JSON字符串
inline fun <reified T> List<T>.toListJson(): String {
    val moshi = Moshi.Builder().build()
    val type = Types.newParameterizedType(List::class.java, T::class.java)
    val adapter: JsonAdapter<List<T>> = moshi.adapter(type)
    return adapter.toJson(this)
}

// 扩展函数：用于从JSON字符串转换为列表
@Throws(IOException::class)
inline fun <reified T> String.fromJsonList(): List<T> {
    val moshi = Moshi.Builder().build()
    val type = Types.newParameterizedType(List::class.java, T::class.java)
    val adapter: JsonAdapter<List<T>> = moshi.adapter(type)
    // A JSON null yields an empty list.
    return adapter.fromJson(this) ?: emptyList()
}
