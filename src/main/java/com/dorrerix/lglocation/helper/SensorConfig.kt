package com.dorrerix.lglocation.helper

/**
 * 传感器配置数据类
 */
data class SensorConfig(
    /**
     *  加速度传感器阈值
     */
    var accThreshold: Float = 0.5f,
    /**
     * 陀螺仪传感器阈值
     */
    var gyroThreshold: Float = 0.2f,
    /**
     * 需要被激活的阈值
     */
    var activeThreshold: Float = 0.1f,

    /*
     * >>>>> 触发定位的概率配置
     */

    /**
     * 不常去WiFi场景触发记录概率
     */
    var noOftenWifiTriggerRate: Float = 0.2F,

    /**
     * 常去WiFi场景触发记录概率
     */
    var oftenWifiTriggerRate: Float = 0.5f,

    /**
     * 无WiFi触发概率
     */
    var needRecordTriggerRate: Float = 0.5f,

    /**
     * 运动状态时间
     */
    var moveTimeInterval: Long = 180000,

    /**
     * 检测间隔
     */
    var checkInterval: Long = 5000,
    /**
     * 延迟时间
     */
    var delayTime: Long = 1_000,


    /**
     * 检测记录时间的间隔
     */
    var checkRecordTimeInterval: Long = 20_000,


    /**
     * 记录两个点的时间间隔
     */
    var recordPointTimeInterval: Long = 180000,

    /**
     * 历史数据最大大小
     */
    var historyMaxSize: Int = 30


)
