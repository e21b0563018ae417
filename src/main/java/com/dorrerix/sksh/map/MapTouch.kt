package com.dorrerix.sksh.map

/**
 * Listeners sit in MapMessageChannel.mapTouchListeners only while their lifecycle owner is
 * started.
 */
interface MapTouch {
    // 在地图上触摸按下
    fun down()

    // 在地图上触摸移动
    fun move()

    // 在地图上触摸抬起
    fun up()
}
