package com.dorrerix.map.params

import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.PointAnnotation

/**
 * 默认点标识覆盖物
 */
class DefaultPointAnnotation(map: MMap) : PointAnnotation(map)
