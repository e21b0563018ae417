/*
 * Parcelable, JSON-mapped holder of a statistic response list, a user id, a geo time and an
 * edit-icon flag.
 */
package com.dorrerix.sksh.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class StatisticParam(
    var list: List<StatisticResponse> = emptyList(),
    var userId: String = "",
    var geoTime: Long = 0L,
    var showEditIc: Boolean = true
) : Parcelable
