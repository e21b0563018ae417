/*
 * Keeps one map screen's overlays in memory, keyed and grouped by kind, together with the listener
 * lists that map events are sent to. Other code reads and changes these public collections
 * directly. Only the View overlays use a thread-safe map keyed by Long. Every other collection is
 * a plain HashMap or list, which is not thread-safe. clean empties all of them at once.
 */
package com.dorrerix.map

import com.dorrerix.map.listener.OnCameraMoveListener
import com.dorrerix.map.listener.OnMapClickListener
import com.dorrerix.map.listener.OnMapTouchListener
import com.dorrerix.map.overlay.impl.CircleAnnotation
import com.dorrerix.map.overlay.impl.GroundAnnotation
import com.dorrerix.map.overlay.impl.LineAnnotation
import com.dorrerix.map.overlay.impl.MultiPointAnnotation
import com.dorrerix.map.overlay.impl.PointAnnotation
import com.dorrerix.map.overlay.impl.PolygonAnnotation
import com.dorrerix.map.overlay.impl.TraceLineAnnotation
import com.dorrerix.map.overlay.impl.ViewAnnotation
import java.util.concurrent.ConcurrentHashMap

class MapRepository {

    // View涂层管理
    val nativeOverlays = ConcurrentHashMap<Long, ViewAnnotation>()

    // 贴纸管理
    val stickerOverlays = HashMap<String, PointAnnotation>()

    // 线管理
    val linesAnnotation = HashMap<String, LineAnnotation>()

    // 圆形管理
    val circleOverlays = HashMap<String, CircleAnnotation>()

    // 多边形管理
    val polygonOverlays = HashMap<String, PolygonAnnotation>()

    // 贴纸管理
    val stickerGroundOverlays = HashMap<String, GroundAnnotation>()

    // 多Icon管理
    var multiItemOverlays = HashMap<String, MultiPointAnnotation>()

    // 轨迹管理
    var traceOverlays = HashMap<String, TraceLineAnnotation>()

    // 地图触摸事件
    val touchListeners = mutableListOf<OnMapTouchListener>()

    // 地图点击事件
    val clickListeners = mutableListOf<OnMapClickListener>()

    // 地图状态监听
    val cameraMoveListener = mutableListOf<OnCameraMoveListener>()

    /**
     * This only empties the collections and calls nothing on the overlays themselves, so anything
     * already drawn stays unless it is removed elsewhere.
     */
    fun clean() {
        traceOverlays.clear()
        nativeOverlays.clear()
        linesAnnotation.clear()
        stickerOverlays.clear()
        circleOverlays.clear()
        polygonOverlays.clear()
        stickerGroundOverlays.clear()
        multiItemOverlays.clear()
        touchListeners.clear()
        clickListeners.clear()
        cameraMoveListener.clear()
    }
}
