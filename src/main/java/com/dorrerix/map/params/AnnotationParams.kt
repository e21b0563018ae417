package com.dorrerix.map.params

/**
 * 标注的参数域
 */
abstract class AnnotationParams {
}
