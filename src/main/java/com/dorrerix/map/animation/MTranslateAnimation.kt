/*
 * Moves a point toward a target coordinate. The app's MLatLng is converted into Baidu's LatLng and
 * wrapped in a Transformation that carries the inherited timing fields. Only the target is stored,
 * so each build creates a fresh Transformation toward the same place.
 */
package com.dorrerix.map.animation

import com.baidu.mapapi.animation.Animation
import com.baidu.mapapi.animation.Transformation
import com.baidu.mapapi.model.LatLng
import com.dalnolio.storage.entity.MLatLng

class MTranslateAnimation(private val target: MLatLng) : MAnimation() {

    internal lateinit var animation: Transformation

    override fun cancel() {
        animation.cancel()
    }

    override fun buildAnimation() {
        // Only latitude and longitude are copied into the Baidu LatLng.
        Transformation(LatLng(target.latitude, target.longitude)).apply {
            duration = this@MTranslateAnimation.duration
            repeatCount = this@MTranslateAnimation.repeatCount
            repeatMode = this@MTranslateAnimation.repeatMode
            this@MTranslateAnimation.animation = this
        }
    }

    override fun getAnimation(): Animation = animation

    override fun startAnimation() {
        animation.bdAnimation.startAnimation()
    }
}
