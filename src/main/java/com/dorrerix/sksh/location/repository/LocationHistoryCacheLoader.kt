/*
 * Loads a cached LocationAndStatisticResponse from the JSON file named by cache.fileName in the
 * app's external geoInfo folder and puts it into the shared result reference. The caller runs
 * load() and then reads result.element, which changes only when the file exists and parses.
 */
package com.dorrerix.sksh.location.repository

import com.dalnolio.storage.entity.GeoInfoCache
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.extension.moshi
import com.dorrerix.sksh.model.LocationAndStatisticResponse
import java.io.File
import java.io.FileReader
import kotlin.jvm.internal.Ref

class LocationHistoryCacheLoader(private val cache: GeoInfoCache, private val result : Ref.ObjectRef<LocationAndStatisticResponse?>) {

    fun load() {
        val fileName = cache.fileName
        val exFile = SkshApplication.instance.getExternalFilesDir(null)
        val path =  File(exFile, "/geoInfo")
        val exFileTemp = File(path,fileName)
        if (exFileTemp.exists()) {
            val reader = FileReader(exFileTemp)
            val json = reader.use { it.readText() }
            // A corrupt cache parses to null and leaves result.element as it was.
            val re = try {
                moshi.adapter(LocationAndStatisticResponse::class.java).fromJson(json)
            } catch (e: Exception) {
                null
            }
            re?.apply {
                result.element = this
            }
        }
    }
}
