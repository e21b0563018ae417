/*
 * Creates an alpha animation from the given keyframes. The block's settings are applied before the
 * build, and the result is attached to the point.
 */
package com.dorrerix.map.animation

import com.dorrerix.map.overlay.impl.PointAnnotation

fun PointAnnotation.alpha(
    value: FloatArray,
    block: MAlphaAnimation.() -> Unit
): MAlphaAnimation {
    return MAlphaAnimation(value).apply {
        block.invoke(this)
        buildAnimation()
        setAnimation(this)
    }
}
