/*
 * Params for a view annotation: the native overlay view and its geographic position.
 */
package com.dorrerix.map.params

import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.overlay.NativeOverlayView

class ViewAnnotationParamsScope : AnnotationParams() {
    lateinit var nativeOverlayView: NativeOverlayView // 作为覆盖物的View
    lateinit var position: MLatLng                    // 绘制视图的地理位置坐标
}
