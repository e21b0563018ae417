/*
 * Serializes a BDLocation into a JSONObject for upload and adds checks and derived fields.
 * Altitude equal to Double.MIN_VALUE becomes 0, and coordinates of 0.0 or Double.MIN_VALUE count
 * as failure. The address drops the country name, and currentTime converts the location's time
 * text to and from a Long through DateUtils.
 */
package com.dorrerix.sksh.util

import com.baidu.location.BDLocation
import org.json.JSONException
import org.json.JSONObject

/**
 *  百度经纬度相关扩展
 */

fun BDLocation.toJSONObject(): JSONObject{
    val json = JSONObject()
    try {
        // Double.MIN_VALUE is treated as no altitude and written as 0.
        json.put("altitude", if (altitude == Double.MIN_VALUE) 0 else altitude)
        json.put("city", city)
        json.put("course", direction)
        json.put("district", district)
        json.put("floor", floor)
        json.put("geoTime", currentTime)
        json.put("horizontalAccuracy", radius)
        json.put("latitude", latitude)
        json.put("location", location)
        json.put("longitude", longitude)
        json.put("province", province)
        json.put("speed", speed)
        json.put("locationType", locType)
    } catch (e: JSONException) {
        // A JSONException is only printed; the partly filled object is still returned.
        e.printStackTrace()
    }
    return json
}

/**
 * Same fields as toJSONObject, but without the address field location, and with a heartbeatPoint
 * flag that defaults to false.
 */
fun BDLocation.toJSONObjectNoLocation(heartbeatPoint:Boolean = false): JSONObject{
    val json = JSONObject()
    try {
        json.put("altitude", if (altitude == Double.MIN_VALUE) 0 else altitude)
        json.put("city", city)
        json.put("course", direction)
        json.put("district", district)
        json.put("floor", floor)
        json.put("geoTime", currentTime)
        json.put("horizontalAccuracy", radius)
        json.put("latitude", latitude)
        json.put("longitude", longitude)
        json.put("province", province)
        json.put("speed", speed)
        json.put("locationType", locType)
        json.put("heartbeatPoint", heartbeatPoint)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return json
}

fun BDLocation.isFailed():Boolean{
    // A fix fails if either coordinate is exactly 0.0 or Double.MIN_VALUE.
    return (latitude == 0.0 || latitude == Double.MIN_VALUE) || (longitude == 0.0 || longitude == Double.MIN_VALUE)
}

//  地址（去掉国家名）
inline val BDLocation.location:String
    get() = addrStr?.replace(country,"")?:""

/**
 * The getter parses time and the setter overwrites it, so both follow DateUtils' format.
 */
var BDLocation.currentTime:Long
    get() = DateUtils.getLong(time)
    set(value) {
        time = DateUtils.getTime(value)
    }
