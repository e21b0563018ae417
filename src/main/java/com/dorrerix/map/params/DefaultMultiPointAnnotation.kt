package com.dorrerix.map.params

import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.MultiPointAnnotation

/**
 * 默认海量点覆盖物
 */
class DefaultMultiPointAnnotation(map: MMap, param: MultiPointAnnotationParamsScope) :
    MultiPointAnnotation(map, param)
