package com.dorrerix.map.listener

/**
 * Drag callbacks for a native overlay, each passing latitude before longitude.
 */
interface NativeOverlayMoveListener {

    /**
     * 开始拖拽
     */
    fun onMoveStart(lat: Double, lon: Double)

    /**
     * 正在拖拽
     *
     * @param lat 纬度
     * @param lon 经度
     */
    fun onMoving(lat: Double, lon: Double)

    /**
     * 拖拽成功
     *
     * @param lat 纬度
     * @param lon 经度
     */
    fun onMoveFinish(lat: Double, lon: Double)

}
