/*
 * Tests whether a string parses as an org.json object, as a plain call or an extension call.
 */
package com.dorrerix.network

import org.json.JSONObject

fun isJSONObject(content: String): Boolean {
    return if (content.isEmpty()) {
        false
    } else try {
        JSONObject(content)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Gives the extension a distinct JVM name so it does not clash with the top-level function of the
 * same signature.
 */
@JvmName("isJSONObjectExt")
fun String.isJSONObject(): Boolean = isJSONObject(this)
