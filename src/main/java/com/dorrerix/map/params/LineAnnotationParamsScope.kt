package com.dorrerix.map.params

import android.os.Bundle
import com.baidu.mapapi.map.PolylineOptions
import com.dorrerix.map.overlay.impl.LineAnnotation

class LineAnnotationParamsScope : AnnotationParams()  {
    /**
     * Lines default to round caps and joins and start visible.
     */
    internal val polylineOptions = PolylineOptions().apply {
        lineCapType(PolylineOptions.LineCapType.LineCapRound)
        lineJoinType(PolylineOptions.LineJoinType.LineJoinRound)
        visible(true)
    }
    internal var hasColor = false
    internal var isGradient = false
    /**
     * 255 is fully opaque.
     */
    internal var alpha = 255
    internal var colors: List<Int> = emptyList()
    internal var click: ((LineAnnotation) -> Unit)? = null
    internal var arguments: Bundle? = null
}
