/*
 * Groups child animations into one Baidu AnimationSet. Children queued with addAnimation are read
 * only when buildAnimation runs. That step calls each child's getAnimation, so every child must
 * already be built. The set copies only its play mode and duration, not its repeat settings.
 */
package com.dorrerix.map.animation

import com.baidu.mapapi.animation.Animation
import com.baidu.mapapi.animation.AnimationSet

class MAnimationSet : MAnimation() {

    private val animationList = mutableListOf<MAnimation>()

    internal lateinit var animator: AnimationSet

    var platMode: Int = 0

    override fun cancel() {
        animator.cancel()
    }

    override fun buildAnimation() {
        AnimationSet().apply {
            setAnimatorSetMode(platMode)
            duration = this@MAnimationSet.duration
            // Children are added in the order they were queued; a child queued after this build is
            // not part of the set.
            animationList.forEach {
                addAnimation(it.getAnimation())
            }
            animator = this
        }

    }

    /**
     * This only queues the child, so call buildAnimation again afterwards for it to take effect.
     */
    fun addAnimation(animation: MAnimation) {
        animationList.add(animation)
    }

    override fun getAnimation(): Animation {
        return animator
    }

    override fun startAnimation() {
        animator.bdAnimation.startAnimation()
    }
}
