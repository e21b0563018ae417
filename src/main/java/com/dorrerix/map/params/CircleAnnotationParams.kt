/*
 * Builds circle overlays through a DSL. The block fills a CircleAnnotationParamsScope, whose
 * CircleOptions and callbacks MMap.addCircleOverlay uses to create an instance of the given class.
 * Every setter returns the scope so calls can chain.
 */
package com.dorrerix.map.params

import android.os.Bundle
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.CircleAnnotation

/**
 * 创建圆形覆盖物
 */
fun <C : CircleAnnotation> MMap.createCircleAnnotation(
    overlayClass: Class<C>,
    scope: CircleAnnotationParamsScope.() -> Unit
): C? {
    // The whole block is applied before addCircleOverlay runs; its nullable result is returned
    // unchanged.
    return addCircleOverlay(CircleAnnotationParamsScope().apply(scope), overlayClass)
}

fun MMap.createDefaultCircleAnnotation(
    scope: CircleAnnotationParamsScope.() -> Unit
): CircleAnnotation? {
    return createCircleAnnotation(DefaultCircleAnnotation::class.java, scope)
}

/**
 * 设置圆心
 */
fun CircleAnnotationParamsScope.center(c: MLatLng): CircleAnnotationParamsScope {
    circleOptions.center(LatLng(c.latitude, c.longitude))
    return this
}

/**
 * 设置半径 单位：米
 */
fun CircleAnnotationParamsScope.radius(r: Double): CircleAnnotationParamsScope {
    // Truncates toward zero: 12.9 m becomes 12.
    circleOptions.radius(r.toInt())
    return this
}

/**
 * 绘制圆形的边框
 */
fun CircleAnnotationParamsScope.stroke(width: Float, color: Int): CircleAnnotationParamsScope {
    // Width is truncated to whole units, so 2.7 becomes 2.
    circleOptions.stroke(Stroke(width.toInt(), color))
    return this
}

/**
 * 设置圆形填充色
 */
fun CircleAnnotationParamsScope.fillColor(c: Int): CircleAnnotationParamsScope {
    circleOptions.fillColor(c)
    return this
}

/**
 * 设置可点击
 */
fun CircleAnnotationParamsScope.clickable(c: Boolean): CircleAnnotationParamsScope {
    circleOptions.setClickable(c)
    return this
}

/**
 * 设置是否可见
 */
fun CircleAnnotationParamsScope.visible(v: Boolean): CircleAnnotationParamsScope {
    circleOptions.visible(v)
    return this
}

/**
 * 设置楼层
 */
fun CircleAnnotationParamsScope.zIndex(z: Float): CircleAnnotationParamsScope {
    // Truncated: 1.9 becomes layer 1.
    circleOptions.zIndex(z.toInt())
    return this
}

/**
 * 点击回调
 */
fun CircleAnnotationParamsScope.click(block: (CircleAnnotation) -> Unit): CircleAnnotationParamsScope {
    // Forces clickable true; a later clickable(false) in the same block still overrides it.
    circleOptions.setClickable(true)
    click = block
    return this
}

/**
 * 设置附带参数
 */
fun CircleAnnotationParamsScope.arguments(bundle: Bundle): CircleAnnotationParamsScope {
    arguments = bundle
    return this
}
