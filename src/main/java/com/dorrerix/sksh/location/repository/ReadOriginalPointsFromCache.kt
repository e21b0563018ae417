/*
 * Loads a cached list of OriginalLocation points from a JSON file in the app's external
 * "originalPoints" directory and parses it with Moshi. A missing file, unreadable content or any
 * parse error yields an empty list, so callers never see an exception.
 */
package com.dorrerix.sksh.location.repository

import com.dalnolio.storage.entity.OriginalPointsCache
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.model.OriginalLocation
import java.io.File
import java.io.FileReader
import kotlin.io.readText
import timber.log.Timber

internal fun readOriginalPointsFromCache(queryParams: OriginalPointsCache): List<OriginalLocation> {
    try {
        val originalPointDir = File(
            SkshApplication.getInstance().getExternalFilesDir(null),
            "/" + "originalPoints"
        )
        // The file name comes from the cache entry, so each OriginalPointsCache record points at
        // its own JSON file.
        val file = File(originalPointDir, queryParams.fileName)
        if (file.exists()) {
            val json = FileReader(file).use { it.readText() }
            val type = Types.newParameterizedType(List::class.java, OriginalLocation::class.java)
            val adapter: JsonAdapter<List<OriginalLocation>> = Moshi.Builder().build().adapter(type)
            // A file holding JSON null makes fromJson return null, which also becomes an empty
            // list.
            return adapter.fromJson(json) ?: emptyList()
        }
    } catch (e: java.lang.Exception) {
        // The error is only logged at debug level, and control falls through to the empty-list
        // return.
        Timber.tag("GeoInfoCache").d("getOriginalPointsFromCache error :${e.message}")
    }
    return emptyList()
}
