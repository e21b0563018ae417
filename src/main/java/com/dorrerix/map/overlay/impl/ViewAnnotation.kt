/*
 * A map overlay whose screen presence is a native view tracks a geographic position and mirrors it
 * onto the screen. Each change of position goes through map.locationTOScreenPosition and then
 * onMoving, which moves the view and records the projected point in locPoint. While the view is
 * visible, a new location is animated by a ValueAnimator that interpolates latitude and longitude
 * linearly. The position field is committed only when that animation ends or is replaced.
 * switchLocation separately re-anchors the view at the current position, throttled when many
 * overlays are visible, and skips this while an animation is running.
 */
package com.dorrerix.map.overlay.impl

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.base.utils.getScreenH
import com.dorrerix.base.utils.getScreenW
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.visible
import com.dorrerix.map.overlay.Annotation
import com.dorrerix.map.overlay.INativeAnnotationApi
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.NativeOverlayView

/**
 * 布局覆盖物 View
 */
abstract class ViewAnnotation(
    val map: MMap,
    private val nativeOverlayView: NativeOverlayView,
    private var position: MLatLng
) : Annotation(map), INativeAnnotationApi {

    /**
     * Becomes true only in the animator's onAnimationStart callback. It is cleared by the end or
     * cancel listeners, or by the location setter when it replaces a running animation.
     */
    var isMoveAnimating = false
        private set

    private var moveAnimator: ValueAnimator? = null

    /**
     * Holds the most recent interpolated point of the running animation, so a replaced animation
     * can commit where the marker actually is.
     */
    private var moveLocation: MLatLng = position

    override val coreView: NativeOverlayView get() = nativeOverlayView

    val isVisible: Boolean get() = coreView.visibility == View.VISIBLE

    val isHide get() = coreView.isHiding

    val isPause: Boolean get() = (coreView.visibility != View.VISIBLE) || coreView.isOutScreen

    internal val id: Long = System.currentTimeMillis()

    /**
     * Captured once at construction; isOutScreen compares against these values.
     */
    private val screenW = getScreenW(coreView.context)
    private val screenH = getScreenH(coreView.context)

    /**
     * Each move callback records the projected point in locPoint, which screenLocation exposes.
     */
    override fun onMoving(lat: Double, lon: Double, screenX: Float, screenY: Float) {
        coreView.onMove(screenX, screenY)
        locPoint.x = screenX
        locPoint.y = screenY
    }

    override fun onMoveFinish(lat: Double, lon: Double, screenX: Float, screenY: Float) {
        coreView.onMoveFinish(screenX, screenY)
        locPoint.x = screenX
        locPoint.y = screenY
    }

    override fun onMoveStart(lat: Double, lon: Double, screenX: Float, screenY: Float) {
        coreView.onMoveStart(screenX, screenY)
        locPoint.x = screenX
        locPoint.y = screenY
    }

    /**
     * 设置位置
     */
    override var location: MLatLng
        get() = position
        set(location) {
            // While visible, the change animates and position updates only when the animation ends,
            // is cancelled or is replaced by a new one; while not visible, it jumps at once and is
            // reprojected.
            if (coreView.visibility == View.VISIBLE) {
                // Listeners are removed before cancelling, so the cancel listener cannot set
                // position to the old end. Position takes the last interpolated point instead.
                // Example: during an A→B move at factor 0.5, setting C commits the A–B midpoint
                // and animates midpoint→C.
                if (isMoveAnimating) {
                    moveAnimator?.removeAllListeners()
                    moveAnimator?.cancel()
                    position = moveLocation
                    isMoveAnimating = false
                }
                // Does nothing when the new location equals position.
                move(position, location)
            } else {
                position = location
                // If projection returns null, position still changes but the view and locPoint
                // keep their old screen point.
                val f = map.locationTOScreenPosition(location.latitude, location.longitude)
                f?.let { onMoving(location.latitude, location.longitude, it.x, it.y) }
            }
        }

    override fun outScreen() {
        coreView.visibleOnScreenChange(false)
    }

    override fun inScreen() {
        coreView.visibleOnScreenChange(true)
    }

    /**
     * 移动动画
     */
    private fun move(
        startLocation: MLatLng,
        endLocation: MLatLng,
        duration: Long = 800,
        interpolator: Interpolator = LinearInterpolator()
    ) {
        // An exact double comparison; any nonzero difference starts an animation.
        if (endLocation.latitude == startLocation.latitude &&
            endLocation.longitude == startLocation.longitude) {
            return
        }
        // The animated value runs 0→1 over 800 ms by default with a linear interpolator.
        val valueAnimator = ValueAnimator.ofPropertyValuesHolder(
            PropertyValuesHolder.ofFloat("value", 0f, 1f)
        )
        moveAnimator = valueAnimator
        // Resetting to startLocation means a replacement before the first frame commits the start
        // point.
        moveLocation = startLocation
        val annotation = this@ViewAnnotation
        valueAnimator.addUpdateListener {
            val factor = it.animatedValue as Float
            // Linear blend; e.g. start latitude 30, end 31, factor 0.25 gives 30.25.
            val location = MLatLng(
                startLocation.latitude + (endLocation.latitude - startLocation.latitude) * factor,
                startLocation.longitude + (endLocation.longitude - startLocation.longitude) * factor,
            )
            moveLocation = location
            val f = annotation.map.locationTOScreenPosition(
                location.latitude, location.longitude
            )
            f?.let {
                annotation.onMoving(
                    location.latitude,
                    location.longitude,
                    it.x,
                    it.y
                )
            }
        }
        valueAnimator.interpolator = interpolator
        valueAnimator.duration = duration
        // Three separate listeners handle start, end and cancel; removeAllListeners in the setter
        // detaches all three together.
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isMoveAnimating = true
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        valueAnimator.addListener(object : Animator.AnimatorListener {
            // Projects endLocation exactly so the marker lands on the target whatever the last
            // frame's factor was, then commits position.
            override fun onAnimationEnd(animation: Animator) {
                val f = annotation.map.locationTOScreenPosition(endLocation.latitude, endLocation.longitude)
                f?.let { annotation.onMoving(endLocation.latitude, endLocation.longitude, it.x, it.y) }
                position = endLocation
                isMoveAnimating = false
            }

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        valueAnimator.addListener(object : Animator.AnimatorListener {
            // Reached only by a cancel that keeps the listeners; it commits endLocation even
            // though the marker stopped partway.
            override fun onAnimationCancel(animation: Animator) {
                position = endLocation
                isMoveAnimating = false
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        valueAnimator.start()
    }

    override fun remove() {
        map.removeNativeOverlay(this)
    }

    override fun hide() {
        coreView.gone()
        // isHiding marks an explicit hide, as opposed to the view being off-screen; isHide reads
        // it.
        coreView.isHiding = true
    }

    override fun show() {
        coreView.isHiding = false
        // Reprojects before making the view visible, so it appears at the current position rather
        // than a stale point.
        val location = map.locationTOScreenPosition(position.latitude, position.longitude)
        location?.let { onMoving(position.latitude, position.longitude, it.x, it.y) }
        coreView.visible()
    }

    /**
     * The bounds are inclusive: x equal to screenW still counts as on screen.
     */
    fun isOutScreen(x: Float, y: Float) = x < 0 || x > screenW || y < 0 || y > screenH

    private var lastSwitchTime = 0L

    internal var locPoint = PointF()

    val screenLocation get() = locPoint

    /**
     * 位置切换
     */
    internal fun switchLocation() {
        // With more than 15 visible native overlays, calls less than 30 ms apart are dropped. E.g.
        // 20 overlays, calls at t=100 and t=120: the second is skipped.
        if (map.visibleNativeOverlays > 15 && System.currentTimeMillis() - lastSwitchTime < 30) {
            return
        }
        lastSwitchTime = System.currentTimeMillis()
        // Skipped while animating because onMoving already places the view on every frame.
        if (isVisible && !isMoveAnimating) {
            val f = map.locationTOScreenPosition(position.latitude, position.longitude)
            f?.let {
                // Offsets by the anchor so the anchor sits on the projected point; projected
                // (200,300) with anchor (20,40) puts the view at (180,260).
                coreView.y = f.y - coreView.anchorY()
                coreView.x = f.x - coreView.anchorX()
                locPoint.x = f.x
                locPoint.y = f.y
            }
        }
    }

    /**
     * 暂停
     */
    override fun pause() {
        coreView.pause()
    }

    /**
     * 恢复
     */
    override fun resume() {
        coreView.resume()
    }
}
