/*
 * Wraps a GeoLocusInfoResponse with mutable flags, an id and a counter, so it can travel through
 * Android bundles as Parcelable or Serializable.
 */
package com.dorrerix.sksh.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the primary-constructor properties, and data-class equality and hashing
 * include the mutable vars, so changing one changes its hash.
 */
@Parcelize
data class GeoLocusInfoWrapper(
    val info: GeoLocusInfoResponse,

    var numPoint: Boolean = false,
    var inDanger: Boolean = false,
    var sos: Boolean = false,

    var isActivity: Boolean = false,
    var id: String = "",
    var dismiss: Boolean = false,
    var num: Int = 0
) : Parcelable,Serializable
