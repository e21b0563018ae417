package com.dalnolio.storage.entity

/**
 * Same fields as GeoInfoCache, but fileName comes last, so positional calls differ.
 */
data class GeoInfoEntity(
    val userId: String,
    val time: String,
    val timeZoneId: String,
    val friendTimeZoneId: String,
    val trajectoryVersion: String,
    val fileName: String,
)
