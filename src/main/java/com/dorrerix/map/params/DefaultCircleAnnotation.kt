package com.dorrerix.map.params

import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.CircleAnnotation

/**
 * 默认圆形覆盖物
 */
class DefaultCircleAnnotation(map: MMap) : CircleAnnotation(map)
