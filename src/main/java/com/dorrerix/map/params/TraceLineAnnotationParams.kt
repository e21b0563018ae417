/*
 * Builds trace line annotations through a scope block and adds them to the map. A creator function
 * makes a fresh TraceLineAnnotationParamsScope, runs the caller's block on it, and passes it to
 * MMap.addTraceOverlay together with the overlay class to create. The extension functions called
 * inside the block either write into the scope's shared TraceOptions or set its listener and click
 * fields. Each one returns the scope, so calls can be chained in any order; a later call to the
 * same setter replaces the earlier value.
 */
package com.dorrerix.map.params

import android.content.Context
import com.baidu.mapapi.map.BM3DModelOptions
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.track.TraceAnimationListener
import com.baidu.mapapi.model.LatLng
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.TraceLineAnnotation

/**
 * The scope block runs fully before the map sees the params, so every setting is in place when the
 * overlay is created; the result may be null.
 */
fun <T : TraceLineAnnotation> createTraceAnnotation(
    map: MMap,
    overlayClass: Class<T>,
    scope: TraceLineAnnotationParamsScope.() -> Unit
): T? {
    val params = TraceLineAnnotationParamsScope()
    params.scope()
    return map.addTraceOverlay(params, overlayClass)
}

/**
 * Shortcut that calls createTraceAnnotation with DefaultTraceLineAnnotation as the overlay class.
 */
fun createDefaultTraceAnnotation(
    map: MMap,
    scope: TraceLineAnnotationParamsScope.() -> Unit
): TraceLineAnnotation? {
    return createTraceAnnotation(
        map,
        DefaultTraceLineAnnotation::class.java,
        scope
    )
}

/**
 * 时长/ms
 */
fun TraceLineAnnotationParamsScope.duration(time: Int): TraceLineAnnotationParamsScope {
    options.animationTime(time)
    return this
}

/**
 * 动画
 */
fun TraceLineAnnotationParamsScope.animate(animate: Boolean): TraceLineAnnotationParamsScope {
    options.animate(animate)
    return this
}

/**
 * 数据平滑
 */
fun TraceLineAnnotationParamsScope.dataSmooth(dataSmooth: Boolean): TraceLineAnnotationParamsScope {
    options.setDataSmooth(dataSmooth)
    return this
}

/**
 * 数据精简
 */
fun TraceLineAnnotationParamsScope.dataReduction(dataReduction: Boolean): TraceLineAnnotationParamsScope {
    options.setDataReduction(dataReduction)
    return this
}

/**
 * 描边颜色
 */
fun TraceLineAnnotationParamsScope.color(colorInt: Int): TraceLineAnnotationParamsScope {
    options.color(colorInt)
    return this
}

/**
 * 渐变色
 */
fun TraceLineAnnotationParamsScope.colors(colors: IntArray): TraceLineAnnotationParamsScope {
    // Turns on the color array in the options so the gradient colors are used for the line.
    options.useColorArray(true)
    options.colors(colors)
    return this
}

/**
 * 动画开始前的延迟 ms
 */
fun TraceLineAnnotationParamsScope.delay(time: Int): TraceLineAnnotationParamsScope {
    options.animationDuration(time)
    return this
}

/**
 * 描边宽度
 */
fun TraceLineAnnotationParamsScope.width(width: Int): TraceLineAnnotationParamsScope {
    options.width(width)
    return this
}

/**
 * 地图跟随
 */
fun TraceLineAnnotationParamsScope.trackMove(): TraceLineAnnotationParamsScope {
    options.setTrackMove(true)
    return this
}

/**
 * 动力位置图标2D
 */
fun TraceLineAnnotationParamsScope.icon(bitmap: BitmapDescriptor): TraceLineAnnotationParamsScope {
    options.icon(bitmap)
    return this
}

/**
 * 动力位置图标3D
 */
fun TraceLineAnnotationParamsScope.icon3D(context: Context): TraceLineAnnotationParamsScope {
    options.icon3D(init3DModelOptions(context))
    return this
}

/**
 * 点位跟随
 */
fun TraceLineAnnotationParamsScope.pointMove(): TraceLineAnnotationParamsScope {
    options.setPointMove(true)
    return this
}

/**
 * The model is loaded from a model3D folder inside the app's files directory, so the model files
 * must be present there before icon3D is used.
 */
private fun init3DModelOptions(context: Context): BM3DModelOptions {
    return BM3DModelOptions().apply {
        setModelPath(context.filesDir.absolutePath + "/model3D")
        setScale(100f)
        setModelName("CesiumMan")
        setBM3DModelType(BM3DModelOptions.BM3DModelType.BM3DModelTypeglTF)
        setSkeletonAnimationEnable(true)
        animationSpeed(2f)
        animationRepeatCount(0)
        setRotate(0f, 0f, 0f)
        setOffset(0f, 0f, -100f)
    }
}

fun TraceLineAnnotationParamsScope.points(list: List<MLatLng>): TraceLineAnnotationParamsScope {
    // Each MLatLng becomes a Baidu LatLng, keeping the list order; an empty list passes an empty
    // point list.
    options.points(list.map { LatLng(it.latitude, it.longitude) })
    return this
}

fun TraceLineAnnotationParamsScope.listener(
    onProcess: ((Int) -> Unit)? = null,
    onFinish: (() -> Unit)? = null,
    onPositionUpdate: ((MLatLng) -> Unit)? = null
): TraceLineAnnotationParamsScope {
    // Replaces any earlier listener, so only the last listener call takes effect; each callback is
    // optional and is skipped when null.
    this.animationListener = object : TraceAnimationListener() {
        override fun onTraceAnimationUpdate(process: Float) {
            // Progress arrives as a Float and is truncated toward zero, so 42.9 is reported as 42.
            onProcess?.invoke(process.toInt())
        }

        override fun onTraceUpdatePosition(point: LatLng?) {
            // Null positions from the SDK are dropped and not forwarded.
            point?.let {
                onPositionUpdate?.invoke(MLatLng(it.latitude, it.longitude))
            }
        }

        override fun onTraceAnimationFinish() {
            onFinish?.invoke()
        }
    }
    return this
}

fun TraceLineAnnotationParamsScope.click(block: (TraceLineAnnotation) -> Unit): TraceLineAnnotationParamsScope {
    // Stored on the scope for the overlay to use; calling it again replaces the previous block.
    this.click = block
    return this
}
