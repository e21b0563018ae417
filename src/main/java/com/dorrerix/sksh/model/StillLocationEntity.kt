/*
 * Holds one stationary-location record as a mutable, Java-serializable value. It carries the
 * coordinates, accuracy, altitude and course, the start and end of the stop, an update timestamp,
 * a location source code and a time zone. It also nests an address entity and a network-info
 * entity.
 */
package com.dorrerix.sksh.model

import com.dorrerix.sksh.address.model.AddressEntity
import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument call builds an empty record. Only type is a val;
 * all other properties can be reassigned after construction. locationSource defaults to -1 rather
 * than 0.
 */
data class StillLocationEntity(
    /** ID */
    var contactId: String = "",

    /** 纬度 */
    var latitude: Double = 0.0,

    /** 位置名称 */
    var location: String = "",

    /** 扎点开始时间 */
    var startTime: Long = 0,

    /** 扎点结束时间 */
    var endTime: Long = 0,

    val type: Int = 0,

    /** 经度 */
    var longitude: Double = 0.0,

    /** 位置更新时间 */
    var timestamp: Long = 0,

    /** 水平精度 */
    var horizontalAccuracy: Float = 0f,

    /** 海拔 */
    var altitude: Double = 0.0,

    /** 航向 */
    var course: Float = 0f,

    /** 定位方式 */
    var locationSource: Int = -1,

    /** 常驻地址标识和信息 */
    var permanentInfo: AddressEntity = AddressEntity(),

    /** 网速信息 */
    var netWorkInfo: UserNetWorkInfo = UserNetWorkInfo(),

    /** 当前位置时区 */
    var timeZone: String = ""
) : Serializable
