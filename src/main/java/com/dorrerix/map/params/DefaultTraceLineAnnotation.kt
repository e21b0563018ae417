package com.dorrerix.map.params

import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.TraceLineAnnotation

/**
 * 默认动画移动线覆盖物
 */
class DefaultTraceLineAnnotation(map: MMap) : TraceLineAnnotation(map)
