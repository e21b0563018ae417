/*
 * Forwards AndroidX lifecycle events to a Baidu MapView, so the host does not have to call them by
 * hand. Create, resume, pause and destroy reach the view, while start and stop only run the
 * default behaviour. The callback receives the view's BaiduMap once the view has been created.
 */
package com.dorrerix.map

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView

class MapLifecycleObserver(
    private val context: Context,
    private val mapView: MapView,
    private val bundle: Bundle?,
    private val onMapLoaded: (BaiduMap) -> Unit
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The saved-state bundle may be null and is passed to the view unchanged.
        mapView.onCreate(context, bundle)
        // This runs only after the view's own onCreate, so the callback gets the map of a created
        // view.
        onMapLoaded(mapView.map)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    // 生命周期回调MapView方法， Activity的回调逻辑一样
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mapView.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mapView.onPause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mapView.onDestroy()
    }
}
