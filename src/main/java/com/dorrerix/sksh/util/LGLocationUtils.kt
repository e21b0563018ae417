/*
 * Converts the app's track-segment models into the lglocation module's view models, so one
 * toSegmentInfo call turns a whole segment, with its points, network and permanent place, into a
 * SegmentInfo. Fields are copied by name, and numbers are widened where the two sides use
 * different types: distance and the permanent id become Long, while speed, accuracy and radius
 * become Double.
 */
package com.dorrerix.sksh.util

import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.lglocation.view.model.PermanentInfo
import com.dorrerix.lglocation.view.model.SegmentInfo
import com.dorrerix.lglocation.view.model.UserNetWorkInfo
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.model.GeoLocusInfoWrapper
import com.dorrerix.sksh.model.GeoLocusPoint

/**
 * The points, the network and the permanent address are converted by the mappers below.
 */
fun GeoLocusInfoWrapper.toSegmentInfo(): SegmentInfo {
    // Everything is read from the wrapper's info, and points are mapped in list order, so the
    // locations keep the sequence of the original track.
    return SegmentInfo(
        activity = info.activity,
        distance = info.distance.toLong(),
        type = info.type,
        points = info.points.map { it.toLGLocation() },
        duration = info.duration,
        safe = info.safe,
        startTime = info.startTime,
        endTime = info.endTime,
        id = info.id,
        showBreathe = info.showBreathe,
        needVip = info.needVip,
        speed = info.speed.toDouble(),
        noSignalReason = info.noSignalReason,
        tagType = info.tagType,
        moreUrl = info.moreUrl,
        userNetwork = info.userNetwork.toLGNetworkInfo(),
        permanentInfo = info.permanentInfo.toLGPermanentInfo(),
        delayReport = info.delayReport,
        timeZone = info.timeZone,
        needUserReport = info.needUserReport,
        staticRadius = info.staticRadius
    )
}

/**
 * location becomes address. The network fields are flattened out of userNetwork.
 */
fun GeoLocusPoint.toLGLocation(): LGLocation {
    // horizontalAccuracy is widened to Double; network takes userNetwork.type and networkName
    // takes userNetwork.network.
    return LGLocation(
        altitude = this.altitude,
        geoTime = this.geoTime,
        latitude = this.latitude,
        course = this.course,
        address = this.location,
        longitude = this.longitude,
        status = this.status,
        horizontalAccuracy = this.horizontalAccuracy.toDouble(),
        network = this.userNetwork.type,
        networkName = this.userNetwork.network
    )
}

/**
 * The receiver is the app's own UserNetWorkInfo, named in full to tell it apart from the
 * lglocation class of the same name that it returns.
 */
fun com.dorrerix.sksh.model.UserNetWorkInfo.toLGNetworkInfo():
        UserNetWorkInfo {
    return UserNetWorkInfo(
        network = network,
        type = type
    )
}

fun AddressEntity.toLGPermanentInfo(): PermanentInfo {
    return PermanentInfo(
        id = id.toLong(),
        location = name,
        latitude = latitude,
        longitude = longitude,
        radius = radius.toDouble()
    )
}
