/*
 * Moshi-based extensions that turn objects and lists into JSON strings and parse them back, plus
 * one that produces an org.json JSONArray. Single-object calls share the top-level moshi with
 * Kotlin reflection support. The list helpers build a new plain Moshi on each call. On failure,
 * toJson gives "", and fromJson and toJsonArray give null, while toListJson and fromJsonList let
 * exceptions through.
 */
package com.dalnolio.extension

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import org.json.JSONArray

val moshi: Moshi = Moshi.Builder()
    .addLast(KotlinJsonAdapterFactory())
    .build()

/**
 * The adapter is picked from the static type T, not the runtime class of the receiver. A null
 * result from !! is also caught and becomes "".
 */
inline fun <reified T> T.toJson(): String = try {
    moshi.adapter(T::class.java).toJson(this)!!
} catch (e: Exception) {
    ""
}

inline fun <reified T> String.fromJson(): T? = try {
    moshi.adapter(T::class.java).fromJson(this)
} catch (e: Exception) {
    null
}


inline fun <reified T> List<T>.toListJson(): String {
    val moshi = Moshi.Builder().build()
    // MutableList and List both map to java.util.List, so this is List<T>.
    val listType = Types.newParameterizedType(
        MutableList::class.java, T::class.java
    )
    val jsonAdapter = moshi.adapter<Any>(listType)
    return jsonAdapter.toJson(this)
}

/**
 * A JSON null parses to an empty list, but malformed input throws instead.
 */
@Throws(IOException::class)
inline fun <reified T> String.fromJsonList(): List<T> = Moshi.Builder().build().let { mos ->
    mos.adapter<List<T>>(Types.newParameterizedType(List::class.java, T::class.java)).fromJson(this) ?: emptyList()
}

inline fun <reified T> List<T>.toJsonArray(): JSONArray? = try {
    val moshi = Moshi.Builder().build()
    val listType = Types.newParameterizedType(MutableList::class.java, T::class.java)
    val jsonAdapter = moshi.adapter<Any>(listType)
    JSONArray(jsonAdapter.toJson(this))
} catch (e: Throwable) {
    null
}
