/*
 * Concrete polygon annotation with no added behaviour, for default instantiation.
 */
package com.dorrerix.map.params

import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.PolygonAnnotation

class DefaultPolygonAnnotation(map: MMap) : PolygonAnnotation(map)
