/*
 * Holds the native circle options, click callback and extra arguments gathered by the circle
 * builder DSL.
 */
package com.dorrerix.map.params

import android.os.Bundle
import com.baidu.mapapi.map.CircleOptions
import com.dorrerix.map.overlay.impl.CircleAnnotation

class CircleAnnotationParamsScope : AnnotationParams() {
    internal val circleOptions = CircleOptions()
    internal var click: ((CircleAnnotation) -> Unit)? = null
    internal var arguments: Bundle? = null
}
