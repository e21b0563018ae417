/*
 * Wraps a Baidu AlphaAnimation built from the stored keyframes plus the inherited timing fields.
 * cancel, getAnimation and startAnimation use the built object, so calling them before
 * buildAnimation throws a lateinit access error.
 */
package com.dorrerix.map.animation

import com.baidu.mapapi.animation.AlphaAnimation
import com.baidu.mapapi.animation.Animation

class MAlphaAnimation(private val values: FloatArray) : MAnimation() {

    internal lateinit var animator: AlphaAnimation

    override fun cancel() {
        animator.cancel()
    }

    override fun buildAnimation() {
        // The spread passes the array as varargs; for example, [0f, 1f] fades from transparent to
        // opaque.
        AlphaAnimation(*values).apply {
            // The labels read the wrapper's fields, because inside apply the bare names refer to
            // the Baidu object's own properties.
            duration = this@MAlphaAnimation.duration
            repeatCount = this@MAlphaAnimation.repeatCount
            repeatMode = this@MAlphaAnimation.repeatMode
            animator = this
        }
    }

    override fun getAnimation(): Animation = animator

    override fun startAnimation() {
        animator.bdAnimation.startAnimation()
    }
}
