package com.dorrerix.map.overlay

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleOwner
import com.baidu.mapapi.map.offline.MKOfflineMap
import com.dorrerix.map.MapLifecycleObserver
import com.dorrerix.map.databinding.ViewSkshMapBinding

/**
 * The app's map view: the Baidu map, a touch layer over it and a layer for native overlay views
 * (layout view_sksh_map). map works once createMapWithLifecycle has bound it.
 */
class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ViewSkshMapBinding.inflate(LayoutInflater.from(context), this, true)

    val map = MMap(this)

    val eventLayer: View get() = binding.eventLayer

    val offlineMap = MKOfflineMap()

    /**
     * The Baidu map follows owner's lifecycle; onReady gets the bound MMap once the map is created.
     */
    fun createMapWithLifecycle(
        context: Context,
        savedInstanceState: Bundle?,
        owner: LifecycleOwner,
        onReady: (MMap) -> Unit
    ) {
        owner.lifecycle.addObserver(MapLifecycleObserver(context, binding.basicMap, savedInstanceState) {
            map.bindMap(it, this)
            onReady(map)
        })
    }

    fun downloadOfflineMap() {
        offlineMap.init { _, _ -> }
    }

    /**
     * Adds the view to the overlay layer with its anchor on the screen point at.
     */
    fun addNativeOverlayView(view: NativeOverlayView, at: PointF) {
        binding.overlayLayer.addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        view.doOnLayout {
            view.x = at.x - view.anchorX()
            view.y = at.y - view.anchorY()
        }
    }

    fun removeNativeOverlayView(view: View) {
        binding.overlayLayer.removeView(view)
    }
}
