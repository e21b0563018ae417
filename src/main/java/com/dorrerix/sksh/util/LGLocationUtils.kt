package com.dorrerix.sksh.util

import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.lglocation.view.model.PermanentInfo
import com.dorrerix.lglocation.view.model.SegmentInfo
import com.dorrerix.lglocation.view.model.UserNetWorkInfo
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.model.GeoLocusInfoWrapper
import com.dorrerix.sksh.model.GeoLocusPoint

/**
 * Some names differ between the two models: speed goes to speedStr and noSignalReason goes to
 * residue. The points, the network and the permanent address are converted by the mappers below.
 */
fun GeoLocusInfoWrapper.toSegmentInfo(): SegmentInfo {
    return SegmentInfo(
        activity = info.activity,
        distance = info.distance,
        type = info.type,
        points = info.points.map { it.toLGLocation() },
        duration = info.duration,
        safe = info.safe,
        startTime = info.startTime,
        endTime = info.endTime,
        id = info.id,
        showBreathe = info.showBreathe,
        needVip = info.needVip,
        speedStr = info.speed,
        residue = info.noSignalReason,
        tagType = info.tagType,
        moreUrl = info.moreUrl,
        userNetWorkInfo = info.userNetwork.toLGNetworkInfo(),
        permanentInfo = info.permanentInfo.toLGPermanentInfo(),
        delayReport = info.delayReport,
        timeZone = info.timeZone,
        needUserReport = info.needUserReport,
        staticRadius = info.staticRadius
    )
}

/**
 * geoTime becomes time, location becomes address and status becomes geoType. The network fields
 * are flattened out of userNetwork.
 */
fun GeoLocusPoint.toLGLocation(): LGLocation {
    return LGLocation(
        altitude = this.altitude,
        time = this.geoTime,
        latitude = this.latitude,
        course = this.course,
        address = this.location,
        longitude = this.longitude,
        geoType = this.status,
        horizontalAccuracy = this.horizontalAccuracy,
        networkType = this.userNetwork.type,
        network = this.userNetwork.network
    )
}

fun com.dorrerix.sksh.model.UserNetWorkInfo.toLGNetworkInfo():
        UserNetWorkInfo {
    return UserNetWorkInfo(
        network = network,
        type = type
    )
}

/**
 * The entity's name is used as the address.
 */
fun AddressEntity.toLGPermanentInfo(): PermanentInfo {
    return PermanentInfo(
        id = id,
        address = name,
        latitude = latitude,
        longitude = longitude,
        radius = radius
    )
}
