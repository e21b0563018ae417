/*
 * Holds a list of GeoLocusInfoWrapper entries together with a Long time value.
 */
package com.dorrerix.sksh.location.viewmodel

import com.dorrerix.sksh.model.GeoLocusInfoWrapper

data class DrawLine(
    val list: List<GeoLocusInfoWrapper>,
    val time: Long
)
