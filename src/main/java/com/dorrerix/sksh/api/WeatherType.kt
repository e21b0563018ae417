/*
 * Maps numeric weather codes to a Chinese description and a drawable resource, with one enum
 * constant per supported code. fromCode searches the constants for a matching code and falls back
 * to UNKNOWN, so callers always get a non-null type that carries an image to show.
 */
package com.dorrerix.sksh.api

import com.dorrerix.sksh.R

/**
 * code is the only field fromCode matches on, so each code must stay unique, because find returns
 * the first constant in declaration order that has that code.
 */
enum class WeatherType(val code: Int, val descZn: String, val imageRes: Int) {
    UNKNOWN(-1, "未知", R.drawable.ic_weather_unkonw),
    SUNNY(0, "晴", R.drawable.ic_weather_sunny),
    CLOUDY(1, "多云", R.drawable.ic_weather_cloudy),
    OVERCAST(2, "阴", R.drawable.ic_weather_overcast),
    SHOWER(3, "阵雨", R.drawable.ic_weather_shower),
    THUNDERSHOWER(4, "雷阵雨", R.drawable.ic_weather_thundershower),
    THUNDERSHOWER_WITH_HAIL(5, "雷阵雨伴有冰雹", R.drawable.ic_weather_thundershower_with_hail),
    SLEET(6, "雨夹雪", R.drawable.ic_weather_sleet),
    LIGHT_RAIN(7, "小雨", R.drawable.ic_weather_light_rain),
    MODERATE_RAIN(8, "中雨", R.drawable.ic_weather_moderate_rain),
    HEAVY_RAIN(9, "大雨", R.drawable.ic_weather_heavy_rain),
    STORM(10, "暴雨", R.drawable.ic_weather_storm),
    HEAVY_STORM(11, "大暴雨", R.drawable.ic_weather_heavy_storm),
    SEVERE_STORM(12, "特大暴雨", R.drawable.ic_weather_severe_storm),
    SNOW_FLURRY(13, "阵雪", R.drawable.ic_weather_snow_flurry),
    LIGHT_SNOW(14, "小雪", R.drawable.ic_weather_light_snow),
    MODERATE_SNOW(15, "中雪", R.drawable.ic_weather_moderate_snow),
    HEAVY_SNOW(16, "大雪", R.drawable.ic_weather_heavy_snow),
    SNOWSTORM(17, "暴雪", R.drawable.ic_weather_snowstorm),
    FOG(18, "雾", R.drawable.ic_weather_fog),
    ICE_RAIN(19, "冻雨", R.drawable.ic_weather_ice_rain),
    DUSTSTORM(20, "沙尘暴", R.drawable.ic_weather_duststorm),
    /**
     * The constants for codes 21 to 28 name a span between two intensities rather than a single
     * level.
     */
    LIGHT_TO_MODERATE_RAIN(21, "小到中雨", R.drawable.ic_weather_light_to_moderate_rain),
    MODERATE_TO_HEAVY_RAIN(22, "中到大雨", R.drawable.ic_weather_moderate_to_heavy_rain),
    HEAVY_RAIN_TO_STORM(23, "大到暴雨", R.drawable.ic_weather_heavy_rain_to_storm),
    STORM_TO_HEAVY_STORM(24, "暴雨到大暴雨", R.drawable.ic_weather_storm_to_heavy_storm),
    HEAVY_TO_SEVERE_STORM(25, "大暴雨到特大暴雨", R.drawable.ic_weather_heavy_to_severe_storm),
    LIGHT_TO_MODERATE_SNOW(26, "小到中雪", R.drawable.ic_weather_light_to_moderate_snow),
    MODERATE_TO_HEAVY_SNOW(27, "中到大雪", R.drawable.ic_weather_moderate_to_heavy_snow),
    HEAVY_SNOW_TO_SNOWSTORM(28, "大到暴雪", R.drawable.ic_weather_heavy_snow_to_snowstorm),
    DUST(29, "浮尘", R.drawable.ic_weather_dust),
    SAND(30, "扬沙", R.drawable.ic_weather_sand),
    SANDSTORM(31, "强沙尘暴", R.drawable.ic_weather_sandstorm),
    DENSE_FOG(32, "浓雾", R.drawable.ic_weather_dense_fog),
    TORNADO(33, "龙卷风", R.drawable.ic_weather_tornado),
    WEAK_HIGH_BLOW_SNOW(34, "弱高吹雪", R.drawable.ic_weather_weak_high_blow_snow),
    MIST(35, "轻雾", R.drawable.ic_weather_mist),

    /**
     * Codes are not contiguous: 36–48, 50–52 and 59–300 have no constant, so they fall back to
     * UNKNOWN in fromCode.
     */
    HEAVY_DENSE_FOG(49, "强浓雾", R.drawable.ic_weather_heavy_dense_fog),

    /**
     * The haze grades for codes 53 to 56 rise in severity with the code, from HAZE to
     * HAZARDOUS_HAZE.
     */
    HAZE(53, "霾", R.drawable.ic_weather_haze),
    MODERATE_HAZE(54, "中度霾", R.drawable.ic_weather_moderate_haze),
    SEVERE_HAZE(55, "重度霾", R.drawable.ic_weather_severe_haze),
    HAZARDOUS_HAZE(56, "严重霾", R.drawable.ic_weather_hazardous_haze),
    HEAVY_FOG(57, "大雾", R.drawable.ic_weather_heavy_fog),
    EXTRA_HEAVY_DENSE_FOG(58, "特强浓雾", R.drawable.ic_weather_extra_heavy_dense_fog),

    /**
     * Codes 301 and 302 are the general rain and snow types, separate from the graded intensities
     * above and far beyond code 58.
     */
    RAIN(301, "雨", R.drawable.ic_weather_rain),
    SNOW(302, "雪", R.drawable.ic_weather_snow),
    ;

    companion object {
        fun fromCode(code: Int): WeatherType {
            // values() returns a fresh array on each call, and find checks the constants in
            // declaration order, for example fromCode(49) returns HEAVY_DENSE_FOG while
            // fromCode(40) matches nothing.
            val result = values().find { it.code == code }
            // An unmatched code yields UNKNOWN, as does an explicit code of -1.
            return result ?: UNKNOWN
        }
    }
}
