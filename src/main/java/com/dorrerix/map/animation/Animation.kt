/*
 * Builder extensions for the animation wrappers, made of a set builder for points and chainable
 * setters that return their receiver. The setters only change fields, so they must run before
 * buildAnimation copies them into the Baidu object.
 */
package com.dorrerix.map.animation

import com.baidu.mapapi.animation.Animation
import com.dorrerix.map.overlay.impl.PointAnnotation

fun PointAnnotation.buildAnimationSet(block: MAnimationSet.() -> Unit): MAnimation {
    return MAnimationSet().apply {
        block.invoke(this)
        buildAnimation()
        setAnimation(this)
    }
}

fun MAnimationSet.playMode(mode: Int): MAnimationSet {
    platMode = mode
    return this
}

fun MAnimation.duration(d: Long): MAnimation {
    duration = d
    return this
}

fun MAnimation.repeatCount(count: Int): MAnimation {
    repeatCount = count
    return this
}

fun MAnimation.repeatMode(mode: RepeatMode): MAnimation {
    // The local enum maps one to one onto Baidu's RepeatMode.
    repeatMode = when (mode) {
        RepeatMode.Reverse -> Animation.RepeatMode.REVERSE
        RepeatMode.Restart -> Animation.RepeatMode.RESTART
    }
    return this
}
