/*
 * Holds a charging flag and a battery level as one immutable value.
 */
package com.dorrerix.sksh.receiver

class BatteryEvent(//是否正在充电
    val isCharging: Boolean, //电量
    val power: Int
)
