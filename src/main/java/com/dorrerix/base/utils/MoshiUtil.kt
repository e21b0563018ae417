/*
 * Exposes one shared Moshi instance, built on first use, plus reified helpers that parse JSON into
 * a type.
 */
package com.dorrerix.base.utils

import com.dorrerix.base.utils.moshi.FallbackEnumJsonAdapter
import com.dorrerix.network.ParseDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

object MoshiUtil {
    /**
     * Factories are consulted in the order added, so FallbackEnumJsonAdapter handles enums before
     * the reflective Kotlin factory.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(FallbackEnumJsonAdapter.FACTORY)
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    fun create(): Moshi = moshi

    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified T> fromJson(json: String, type: KType = typeOf<T>()): T? =
        create().adapter<T>(type.javaType).fromJson(json)

    /**
     * A null parse result, such as the JSON literal null, becomes a ParseDataException that
     * carries the input.
     */
    inline fun <reified T> fromJsonMoshiReturnNonNull(json: String): T =
        fromJson<T>(json) ?: throw ParseDataException("moshi fromJson return null json: $json")
}
