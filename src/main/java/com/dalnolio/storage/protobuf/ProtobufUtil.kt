/*
 * Encodes a list of LocationRequest records into the bytes of one ReportGeoLocationRequestProto,
 * with one RecordGeoInfoDTOProto per element in list order. An empty list yields a message with no
 * geo entries.
 */
package com.dalnolio.storage.protobuf

import com.dalnolio.storage.entity.LocationRequest
import com.dorrerix.sksk.proto.RecordGeoInfoDTOProto
import com.dorrerix.sksk.proto.ReportGeoLocationRequestProto

fun encodeLocationRequest(list: List<LocationRequest>): ByteArray {
    // 构建 ReportGeoLocationRequestProto 对象
    val recordGeoInfoListProto = ReportGeoLocationRequestProto.newBuilder()
        .addAllGeoInfoList(list.map {
            // Accuracy, course and speed pass through toFloat, so if their source type is wider,
            // the encoded values lose precision.
            RecordGeoInfoDTOProto.newBuilder()
                .setLatitude(it.latitude)
                .setLongitude(it.longitude)
                .setGeoTime(it.geoTime)
                .setActivity(it.activity)
                .setAltitude(it.altitude)
                .setHorizontalAccuracy(it.horizontalAccuracy.toFloat())
                .setVerticalAccuracy(it.verticalAccuracy.toFloat())
                .setCourse(it.course.toFloat())
                .setSpeed(it.speed.toFloat())
                .setNetwork(it.network)
                .setAppStatus(it.appStatus)
                .setNetworkName(it.networkName)
                .setGpsType(it.gpsType)
                .setElegant(it.elegant)
                .build()
        })
        .build()

    // 序列化
    return recordGeoInfoListProto.toByteArray()
}
