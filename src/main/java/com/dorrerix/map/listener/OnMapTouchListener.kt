/*
 * Callback receiving each raw touch event delivered to the map.
 */
package com.dorrerix.map.listener

import android.view.MotionEvent

interface OnMapTouchListener {

    /**
     *
     * 地图触摸事件回调函数
     */
    fun onEvent(e: MotionEvent)

}
