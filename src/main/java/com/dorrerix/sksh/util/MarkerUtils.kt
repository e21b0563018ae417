/*
 * Builds Baidu map markers from drawable resources. createBDMarkerBitmap wraps the drawable in an
 * ImageView and renders it into a BitmapDescriptor. createBreatheMarker adds a centered marker
 * with that icon and starts an animation set on it, which fades from half opacity to transparent
 * while growing from normal size to max.
 */
package com.dorrerix.sksh.util

import android.content.Context
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.baidu.mapapi.animation.AlphaAnimation
import com.baidu.mapapi.animation.Animation
import com.baidu.mapapi.animation.AnimationSet
import com.baidu.mapapi.animation.ScaleAnimation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng

/** 将一个 View 转 BDBitmap */
fun Context.createBDMarkerBitmap(resId: Int): BitmapDescriptor {
    // A new ImageView is made on each call, so each marker gets its own rendered bitmap.
    return BitmapDescriptorFactory.fromView(
        ImageView(this).apply { setImageResource(resId) },
    )
}

/** 给定的 item 做呼吸灯效果. */
fun createBreatheMarker(
    context: Context,
    aMap: BaiduMap,
    position: LatLng,
    index: Int,
    resId: Int,
    max: Float,
): Marker? {
    // The result of addOverlay is cast to a nullable Marker; when it is null, the function returns
    // null before any animation is built.
    val marker = aMap.addOverlay(
        MarkerOptions()
            .position(position)
            .anchor(0.5f, 0.5f)
            .zIndex(index)
            .icon(context.createBDMarkerBitmap(resId)),
    ) as Marker? ?: return null
    val animationSet = AnimationSet()
    // 创建透明度动画
    val alphaAnimation = AlphaAnimation(0.5F, 0.0F).apply {
        duration = 1000
        repeatMode = Animation.RepeatMode.RESTART
        repeatCount = -1
    }
    // 创建大小变化动画
    val scaleAnimation = ScaleAnimation(1F, max).apply {
        // This uses the same duration, repeat mode and count as the fade, so with max 2 the marker
        // is fully transparent at double size after one second.
        duration = 1000
        repeatMode = Animation.RepeatMode.RESTART
        repeatCount = -1
    }
    animationSet.addAnimation(alphaAnimation)
    animationSet.addAnimation(scaleAnimation)
    // Linear interpolation makes the fade and the growth advance at a constant rate.
    animationSet.interpolator = LinearInterpolator()
    marker.setAnimation(animationSet)
    marker.startAnimation()
    return  marker
}
