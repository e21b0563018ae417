/*
 * Holds the polygon options, optional click callback and optional argument bundle for building a
 * polygon annotation.
 */
package com.dorrerix.map.params

import android.os.Bundle
import com.baidu.mapapi.map.PolygonOptions
import com.dorrerix.map.overlay.impl.PolygonAnnotation

class PolygonAnnotationParamsScope {

    internal val polygonOptions = PolygonOptions()

    internal var click: ((PolygonAnnotation) -> Unit)? = null

    internal var arguments: Bundle? = null

}
