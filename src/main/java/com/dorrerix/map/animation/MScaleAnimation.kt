/*
 * Wraps a Baidu ScaleAnimation built from the given scale keyframes and the inherited timing
 * fields. The Baidu object exists only after buildAnimation, and cancel, getAnimation and
 * startAnimation all need it.
 */
package com.dorrerix.map.animation

import com.baidu.mapapi.animation.Animation
import com.baidu.mapapi.animation.ScaleAnimation

class MScaleAnimation(val values: FloatArray) : MAnimation() {

    internal lateinit var animation: ScaleAnimation

    override fun cancel() {
        animation.cancel()
    }

    override fun buildAnimation() {
        ScaleAnimation(*values).apply {
            duration = this@MScaleAnimation.duration
            repeatCount = this@MScaleAnimation.repeatCount
            repeatMode = this@MScaleAnimation.repeatMode
            // The label makes the assignment target this wrapper's field, since the apply block's
            // receiver is the new Baidu object.
            this@MScaleAnimation.animation = this
        }
    }

    override fun getAnimation(): Animation = animation

    override fun startAnimation() {
        animation.bdAnimation.startAnimation()
    }
}
