/*
 * Creates a move-to-target animation for a point. The block runs before the build, so wrapper
 * fields changed later do not reach the attached Baidu animation without a rebuild.
 */
package com.dorrerix.map.animation

import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.overlay.impl.PointAnnotation

fun PointAnnotation.translate(
    target: MLatLng,
    block: MTranslateAnimation.() -> Unit
): MTranslateAnimation {
    return MTranslateAnimation(target).apply {
        block.invoke(this)
        buildAnimation()
        this@translate.setAnimation(this)
    }
}
