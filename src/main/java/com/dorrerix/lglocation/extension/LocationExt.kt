/*
 * Converts fixes from the Android, AMap, Huawei and Baidu location SDKs into LGLocation and grades
 * each with a gpsType constant, using the Baidu locType predicates for Baidu fixes. It adds
 * geometry on LGLocation: Baidu-based distance, speed between two fixes and exact sameness, plus a
 * haversine distance on raw coordinates. A MinWifiInfo list is packed into WorkManager Data as
 * JSON under one key and read back the same way.
 */
package com.dorrerix.lglocation.extension

import android.location.Location
import androidx.work.Data
import com.amap.api.location.AMapLocation
import com.baidu.location.BDLocation
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.huawei.hms.location.HWLocation
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.lglocation.entity.MLatLng
import com.dorrerix.lglocation.entity.MinWifiInfo
import com.dorrerix.lglocation.global.BAD_RESULT
import com.dorrerix.lglocation.global.EARTHRADIUS
import com.dorrerix.lglocation.global.GOOD_RESULT
import com.dorrerix.lglocation.global.NETWORK_LOCATION_TYPE_CL
import com.dorrerix.lglocation.global.NETWORK_LOCATION_TYPE_OTHER
import com.dorrerix.lglocation.global.NETWORK_LOCATION_TYPE_WF
import com.dorrerix.lglocation.global.P
import com.dorrerix.lglocation.global.PERFECT_RESULT
import timber.log.Timber
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 计算 单位:米
 */
fun LGLocation.distance(l: LGLocation): Float {
    // Both points go through the Baidu LatLng getter, and any exception from the Baidu utility
    // gives 0, which speed reads as no movement.
    return try {
        DistanceUtil.getDistance(l.location, this.location).toFloat()
    } catch (e: Exception) {
        0f
    }
}


/**
 * Gives metres per second from this fix to a later one as distance times 1000 over the geoTime
 * gap, which assumes geoTime is in milliseconds; e.g. 50 m over 10000 ms gives 5 m/s. A zero
 * distance, an argument that is not later than this, or any exception gives 0.
 */
fun LGLocation.speed(location: LGLocation): Float {
    try {
        val disItem = distance(location)
        if (disItem <= 0) {
            return 0.0f
        }
        val d = max(location.geoTime - this.geoTime, 0L)

        Timber.tag("speed").d("d i :$disItem $d")

        if (d > 0) {
            return max(0f, (disItem * 1000) / d)
        }
    }catch (_:Exception){}
    return 0.0f
}


/**
 * 获取 百度经纬度
 */
val LGLocation.location: LatLng
    get() = LatLng(this.latitude, this.longitude)


/**
 * 获取 经纬度
 */
val LGLocation.simpleLocation: MLatLng
    get() = MLatLng(this.latitude, this.longitude)

/**
 * 是否是同一个位置
 */
fun LGLocation.sameLocation(l: LGLocation): Boolean {
    // Uses exact Double equality with no tolerance, so fixes that differ only in the last digit
    // count as different places.
    return this.latitude == l.latitude && this.longitude == l.longitude
}



/**
 * The list is stored under wifi_info_list, the same key parseWifi reads, so the two must change
 * together.
 */
fun List<MinWifiInfo>.buildInputData(): Data {
    // 创建Moshi实例
    val moshi = Moshi.Builder().build()

    // 创建一个适配器来序列化List
    val listAdapter = moshi.adapter<List<MinWifiInfo>>(
        Types.newParameterizedType(List::class.java, MinWifiInfo::class.java)
    )

    // 序列化WifiInfoList
    val json = listAdapter.toJson(this)


    return Data.Builder()
        .putString("wifi_info_list", json)
        .build()
}


fun Data.parseWifi(): List<MinWifiInfo> {
    Timber.tag("解析json").d(this.getString("wifi_info_list").toString())
    // A missing key gives an empty list, and a JSON null also ends as empty below, while malformed
    // JSON throws from fromJson.
    val json = this.getString("wifi_info_list") ?: return emptyList()

    // 创建Moshi实例
    val moshi = Moshi.Builder().build()

    // 创建一个适配器来反序列化List
    val listAdapter = moshi.adapter<List<MinWifiInfo>>(
        Types.newParameterizedType(List::class.java, MinWifiInfo::class.java)
    )

    val result = listAdapter.fromJson(json)
    // 反序列化JSON字符串到WifiInfoList
    return result ?: emptyList()

}

fun AMapLocation.toMLocation(): LGLocation {
    return LGLocation(
        latitude = this.latitude,
        longitude = this.longitude,
        geoTime = this.time,
        altitude = this.altitude,
        horizontalAccuracy = this.accuracy.toDouble(),
        speed = this.speed,
        gpsType = if (this.locationType == 1) {
            PERFECT_RESULT
        } else {
            if (this.locationType == 5 || this.locationType == 6) {
                GOOD_RESULT
            } else {
                BAD_RESULT
            }
        }
    )
}

/**
 * Platform fixes are always graded PERFECT_RESULT, whatever their provider.
 */
fun Location.toMLocation(): LGLocation {
    return LGLocation(
        latitude = this.latitude,
        longitude = this.longitude,
        geoTime = this.time,
        altitude = this.altitude,
        horizontalAccuracy = this.accuracy.toDouble(),
        speed = this.speed,
        gpsType = PERFECT_RESULT
    )
}

/**
 * Only a provider of exactly GPS or gps is graded PERFECT_RESULT; any other provider value is
 * graded GOOD_RESULT.
 */
fun HWLocation.toMLocation(): LGLocation {
    return LGLocation(
        latitude = this.latitude,
        longitude = this.longitude,
        geoTime = this.time,
        altitude = this.altitude,
        horizontalAccuracy = this.accuracy.toDouble(),
        speed = this.speed,
        gpsType = when (this.provider) {
            "GPS", "gps" -> PERFECT_RESULT
            else -> GOOD_RESULT
        }
    )
}

fun BDLocation.toMLocation(): LGLocation {
    return LGLocation(
        latitude = this.latitude,
        longitude = this.longitude,
        geoTime = this.timeStamp,
        altitude = this.altitude,
        horizontalAccuracy = this.radius.toDouble(),
        // km/h 转 m/s
        speed = this.speed / 3.6f,
        gpsType = when {
            // The checks run in order: a perfect locType wins, network fixes are split by
            // networkLocationType into wf, cl or other, offline fixes become GOOD_RESULT and
            // anything else BAD_RESULT.
            this.isPerfectResult() -> PERFECT_RESULT
            this.isNetworkResult() -> {
                when (this.networkLocationType) {
                    "wf" -> NETWORK_LOCATION_TYPE_WF
                    "cl" -> NETWORK_LOCATION_TYPE_CL
                    else -> NETWORK_LOCATION_TYPE_OTHER
                }
            }

            this.isOffLineResult() -> GOOD_RESULT
            else -> BAD_RESULT
        }
    )
}

/**
 * Counts GOOD_RESULT and the three network grades as good; every other gpsType gives false.
 */
fun LGLocation.isGoodResult(): Boolean {
    return when (this.gpsType) {
        GOOD_RESULT -> true
        NETWORK_LOCATION_TYPE_WF -> true
        NETWORK_LOCATION_TYPE_CL -> true
        NETWORK_LOCATION_TYPE_OTHER -> true
        else -> false
    }
}


fun BDLocation.mockInfo(): String {
    // A strategy of 0 or below means there is no report, so an empty string comes back.
    if (this.mockGnssStrategy <= 0) {
        return ""
    }
    val sb = StringBuilder()
    sb.append(
        " 防作弊检测[策略${this.mockGnssStrategy} " +
                "概率${mockProbabilityText(this.mockGnssProbability)}" +
                "]"
    )
    // Without a reported real location, the text stops after the strategy and probability bracket.
    val real = this.reallLocation
    if (real == null) {
        return sb.toString()
    }
    sb.append(
        " 真实位置:${real.latitude},${real.longitude} " +
                "距离:${this.disToRealLocation} " +
                "类型:${real.locType} " +
                "时间:${real.time} " +
                "坐标系:${real.coorType}"
    )
    return sb.toString()
}

/**
 * Maps levels 0 to 3 to labels that keep the number; any other value shows as unknown with the raw
 * number.
 */
private fun mockProbabilityText(probability: Int): String {
    return when (probability) {
        0 -> "无(0)"
        1 -> "低(1)"
        2 -> "中(2)"
        3 -> "高(3)"
        else -> "未知($probability)"
    }
}


/**
 * Accepts exactly the union of the perfect and good locType sets below.
 */
fun BDLocation.isSuccess(): Boolean {
    return locType == 602
            || locType == 601
            || locType == BDLocation.TypeGpsLocation
            || locType == BDLocation.TypeNetWorkLocation
            || locType == BDLocation.TypeOffLineLocation
}


fun BDLocation.isPerfectResult(): Boolean {
    return locType == 602
            || locType == 601
            || locType == BDLocation.TypeGpsLocation
}


fun BDLocation.isGoodResult(): Boolean {
    return locType == BDLocation.TypeNetWorkLocation
            || locType == BDLocation.TypeOffLineLocation
}

fun BDLocation.isNetworkResult(): Boolean {
    return locType == BDLocation.TypeNetWorkLocation
}

fun BDLocation.isOffLineResult(): Boolean {
    return locType == BDLocation.TypeOffLineLocation
}


/**
 * Returns the same haversine result as distance, already rounded to whole metres before the Float
 * conversion, so no fraction survives.
 */
fun calculateLineDistance(latitude1: Double, latitude2: Double, longtitude1: Double, longtitude2: Double): Float {
    return distance(latitude1, latitude2, longtitude1, longtitude2).toFloat()
}

// 球面距离（半正矢公式），单位:米
fun distance(latitude1: Double, latitude2: Double, longtitude1: Double, longtitude2: Double): Int {
    val earthR = EARTHRADIUS
    val radLat1 = toRadians(latitude1)
    val radLat2 = toRadians(latitude2)
    // The arguments arrive as both latitudes then both longitudes, not as point pairs. a and b are
    // the differences in radians, and s is the central angle; e.g. two points one degree of
    // latitude apart on one meridian give s = π/180 ≈ 0.01745, which is then multiplied by the
    // radius.
    val a = radLat1 - radLat2
    val b = toRadians(longtitude1) - toRadians(longtitude2)
    val s = 2.0 * asin(sqrt(sin(a / 2.0).pow(2.0) + cos(radLat1) * cos(radLat2) * sin(b / 2.0).pow(2.0)))
    val distance = s * earthR
    return distance.roundToInt()
}

/**
 * Example: 180 degrees returns P itself.
 */
fun toRadians(degrees: Double): Double {
    // Converts degrees to radians, using pi truncated to 14 decimals.
    return degrees * P / 180
}
