package com.dorrerix.map.params

import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.LineAnnotation

/**
 * 默认线覆盖物
 */
class DefaultLineAnnotation(map: MMap) : LineAnnotation(map)
