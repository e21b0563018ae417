/*
 * Shared tuning constants: result-rating codes, floating-point tolerances, and delay, interval and
 * retry durations in milliseconds. Rating codes grow from 1 for perfect to 8 for none.
 */
package com.dorrerix.lglocation.global

/**
 * 结果评级-完美
 */
const val PERFECT_RESULT = 1

/**
 * 结果评级-满意
 */
const val GOOD_RESULT = 2

/**
 * 结果评级-不适合
 */
const val BAD_RESULT = 5

/**
 * 结果评级-无
 */
const val NO_RESULT = 8

/**
 * 浮点型计算值误差
 */
const val MISTAKE = 0.001

/**
 * 探索定位时，相邻定位结果之间的米制容忍误差判定
 */
const val AC_MISTAKE = 0.00015

const val P = 3.14159265358979

/**
 * Earth radius in metres.
 */
const val EARTHRADIUS = 6378137.0

const val MIN_DELAY_TIME = 5000L //最短延时5s

/**
 * Upper bound paired with MIN_DELAY_TIME, giving a range of 5000 to 60000 ms, that is, 5 s to 1
 * min.
 */
const val MAX_DELAY_TIME = 60000L

/**
 * 最长静止预约模式时延
 */
const val LONG_STATIC_DELAY_TIME = 60000L

/**
 * 静止时默认重试延迟等待时长
 */
const val DEFAULT_STATIC_DELAY_TIME = 15000L

/**
 * 探索模式默认重试延迟等待时长
 */
const val DEFAULT_RETRY_DELAY_TIME = 5000L

/**
 * 300000 ms is 5 min.
 */
const val MAX_RETRY_DELAY_TIME = 300000L

/**
 * 静止预约重试延迟最大等待时长
 */
const val NOT_NETWORK_MAX_RETRY_DELAY_TIME = 1800000L

/**
 * 用于regeo和上传任务交互间隔 单位为ms
 */
const val LOCATION_INTERVAL : Long = 2000

/**
 * 连续处于移动状态最大时延 = 10min
 */
const val MAX_INTERVAL = 10 * 60 * 1000

/**
 * 处于静止状态时延 = 1min
 */
const val INTERVAL_STILL: Long = 60000

// 停留10分钟进入超长停留模式
const val INTERVAL_LONG_STILL: Long = 600000

/**
 *联网定位类型：None
 */
const val NETWORK_LOCATION_TYPE_OTHER = 13

/**
 *联网定位类型：WiFi
 */
const val NETWORK_LOCATION_TYPE_WF = 11

/**
 *联网定位类型：基站
 */
const val NETWORK_LOCATION_TYPE_CL = 12

/**
 * 泡泡检查间隔
 */
const val CHECK_INTERVAL = 60000L

/**
 * 状态检测间隔
 */
const val STATIC_WIFI_CHECK_PERIOD = 10 * 60 * 1000L

/**
 * 在泡泡内静止后检测定位
 */
const val ON_STATIC_WIFI_DELAY_TIME = 60000L

/**
 * 有效逆地址任务时间
 */
const val REVIEWING_JOB_SHELF_LIFE = 10 * 60 * 1000L

/**
 *新用户会给一次定位免费获取机会
 */
const val NEW_USER_LOCATION_DURATION_MS = 30 * 60 * 1000L

/**
 * 错误地址的保存间隔
 */
const val ERROR_LOCATION_SAVE_INTERVAL = 5 * 60 * 1000L
