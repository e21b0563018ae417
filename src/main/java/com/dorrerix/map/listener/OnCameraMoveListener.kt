/*
 * Callbacks for the start, progress and end of map camera movement.
 */
package com.dorrerix.map.listener

/**
 * 地图移动状态监听
 */
interface OnCameraMoveListener {

    fun onMoveStart()

    fun onMove()

    fun onMoveFinish()

}
