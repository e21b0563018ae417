/*
 * Loads cached statistics from a JSON file, named by the cache entry, under the app's external
 * "statistics" directory, and stores the parsed list in the supplied reference. If the file does
 * not exist, the reference keeps whatever value it already held.
 */
package com.dorrerix.sksh.location.repository

import com.dalnolio.storage.entity.StatisticsCache
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.model.StatisticResponse
import java.io.File
import java.io.FileReader
import kotlin.io.readText
import kotlin.jvm.internal.Ref

fun readStatisticsFromCache(
    statisticsCache: StatisticsCache,
    data: Ref.ObjectRef<List<StatisticResponse>>
) {
    val fileName = statisticsCache.fileName
    val appUserDir = File(SkshApplication.instance.getExternalFilesDir(null), "/statistics")
    val cacheFile = File(appUserDir.path, fileName)
    if (cacheFile.exists()) {
        val jsonString = FileReader(cacheFile).use { it.readText() }
        val adapter = Moshi.Builder().build().adapter<List<StatisticResponse>>(
            Types.newParameterizedType(
                List::class.java,
                StatisticResponse::class.java
            )
        )
        // A JSON null becomes an empty list. Malformed JSON makes Moshi throw, and the exception
        // propagates to the caller.
        data.element = adapter.fromJson(jsonString)
            ?: listOf()
    }
}
