/*
 * Common base for the map animation wrappers: it holds duration, repeat count and repeat mode,
 * which each subclass copies into its Baidu animation in buildAnimation.
 */
package com.dorrerix.map.animation

import com.baidu.mapapi.animation.Animation

abstract class MAnimation {

    open var duration: Long = 0

    open var repeatCount: Int = 0

    open var repeatMode: Animation.RepeatMode = Animation.RepeatMode.RESTART

    abstract fun cancel()

    abstract fun buildAnimation()

    internal abstract fun getAnimation(): Animation

    abstract fun startAnimation()
}
