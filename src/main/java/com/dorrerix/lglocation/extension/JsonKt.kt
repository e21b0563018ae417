/*
 * Converts objects and lists to and from JSON text with Moshi. Single objects use the shared moshi
 * instance, which adds Kotlin reflection last, and any error becomes an empty string or null. The
 * list helpers build a plain Moshi on every call and let parse errors escape, except toJsonArray,
 * which returns null.
 */
package com.dorrerix.lglocation.extension

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.json.JSONArray

// Moshi
val moshi = Moshi.Builder()
    // Kotlin 反射
    .addLast(KotlinJsonAdapterFactory())
    .build()

// 任意对象转 Json
inline fun <reified T> T.toJson(): String {
    return try {
        // Kotlin 反射
        moshi.adapter(T::class.java).toJson(this)
    } catch (e: Exception) {
        ""
    }
}

// json 转任意对象（必须制定类型和可空，当前只写了kotlin的）
inline fun <reified T> String.fromJson(): T? {
    return try {
        moshi.adapter(T::class.java).fromJson(this)
    } catch (e: Exception) {
        null
    }
}

// 任意类型集合转 Json
inline fun <reified T> List<T>.toListJson(): String {
    val moshi = Moshi.Builder().build()
    // 创建指定 类型的 Adapter
    val type = Types.newParameterizedType(List::class.java, T::class.java)
    val adapter = moshi.adapter<List<T>>(type)
    return adapter.toJson(this)
}

// json 转任意类型集合（必须制定类型和可空，当前只写了kotlin的）
inline fun <reified T> String.fromJsonList(): List<T> {
    val moshi = Moshi.Builder().build()
    val type = Types.newParameterizedType(List::class.java, T::class.java)
    val adapter = moshi.adapter<List<T>>(type)
    // A JSON literal null parses to null and becomes an empty list, while malformed text throws
    // from this call.
    return adapter.fromJson(this) ?: emptyList()
}

// 任意类型集合转 JSONArray，失败返回 null
inline fun <reified T> List<T>.toJsonArray(): JSONArray? {
    return this.runCatching {
        JSONArray(toListJson())
    }.getOrNull()
}
