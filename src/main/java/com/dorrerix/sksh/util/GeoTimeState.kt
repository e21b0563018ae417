package com.dorrerix.sksh.util

/**
 * Buckets for the time elapsed since a fix. Month covers anything over one day.
 */
enum class GeoTimeState {
    Now, //一分钟内
    TenMin, //十分钟内
    Day, //一天内
    Month; //超过一天
}
