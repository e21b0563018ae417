/*
 * Bundles a locus list with a statistic list for JSON and Parcelable transport, each defaulting to
 * its type's no-argument instance.
 */
package com.dorrerix.sksh.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class LocationAndStatisticResponse(
    var locusList: LocationLineEventResponse = LocationLineEventResponse(),
    val statisticList: StatisticList = StatisticList()
) : Parcelable
