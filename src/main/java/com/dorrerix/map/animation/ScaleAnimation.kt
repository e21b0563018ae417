/*
 * Creates a scale animation for a point, lets the block set its timing, builds it, and attaches it
 * to that point through the labelled receiver.
 */
package com.dorrerix.map.animation

import com.dorrerix.map.overlay.impl.PointAnnotation

fun PointAnnotation.scale(
    value: FloatArray,
    block: MScaleAnimation.() -> Unit
): MScaleAnimation {
    return MScaleAnimation(value).apply {
        block.invoke(this)
        buildAnimation()
        this@scale.setAnimation(this)
    }
}
