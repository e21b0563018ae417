/*
 * Robolectric tests of MMap over the Baidu map. Before each test, an activity hosts a MapView. The
 * callback of createMapWithLifecycle stores the MMap, and the underlying BaiduMap is taken from
 * the view by its id. One test adds a marker and a trace line through the annotation builders,
 * sets the camera, and checks the overlays and camera state on BaiduMap. The other fits two points
 * on screen and checks that mixing target with points in one update throws.
 */
package com.dorrerix.map

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Marker
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.MapView
import com.dorrerix.map.overlay.animatable
import com.dorrerix.map.overlay.points
import com.dorrerix.map.overlay.target
import com.dorrerix.map.overlay.updateCameraState
import com.dorrerix.map.overlay.zoom
import com.dorrerix.map.params.StickerIcon
import com.dorrerix.map.params.anchor
import com.dorrerix.map.params.center
import com.dorrerix.map.params.createDefaultPointAnnotation
import com.dorrerix.map.params.createDefaultTraceAnnotation
import com.dorrerix.map.params.icon
import com.dorrerix.map.params.points
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MMapTest {
    private lateinit var map: MMap
    private lateinit var baidu: BaiduMap
    private val home = MLatLng(31.2304, 121.4737)
    private val park = MLatLng(31.2404, 121.4837)

    @Before
    fun openMap() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mapView = MapView(activity)
        activity.setContentView(mapView)
        mapView.createMapWithLifecycle(activity, null, activity) { map = it }
        // Idling lets the map callback run; until it does, the lateinit map would throw on first
        // use.
        shadowOf(Looper.getMainLooper()).idle()
        baidu = mapView.findViewById<com.baidu.mapapi.map.MapView>(R.ViewIds.basic_map)!!.map
    }

    @Test
    fun addsUserMarkerAndTraceLineAndMovesCamera() {
        val user = map.createDefaultPointAnnotation {
            center(home)
            icon(StickerIcon.drawableIcon(R.drawable.my_location_icon))
            anchor(0.5f, 0.5f)
        }!!
        createDefaultTraceAnnotation(map) { points(listOf(home, park)) }
        map.updateCameraState { target(home.latitude, home.longitude).zoom(16f).animatable(false) }

        // single() also asserts that the marker is the only overlay; the trace line is kept apart
        // in traceOverlays.
        val marker = baidu.overlays.single() as Marker
        assertEquals(home.latitude, marker.position.latitude, 0.0)
        // The marker's icon is as wide as the annotation reports.
        assertEquals(user.width, marker.icon.bitmap.width)
        assertEquals(listOf(home.latitude, park.latitude), baidu.traceOverlays.single().points.map { it.latitude })
        assertEquals(16f, baidu.mapStatus.zoom)
        // With animatable(false), the camera is already at home when updateCameraState returns.
        assertEquals(home, map.center)

        user.remove()
        // Removing the annotation takes the marker off the Baidu map as well.
        assertTrue(baidu.overlays.isEmpty())
    }

    @Test
    fun cameraFitsPointsOnScreenAndRefusesMixedStates() {
        val view = map.getMapView()
        // After fitting, both points must map to screen positions inside the view's bounds.
        map.updateCameraState { points(listOf(home, park), view.width / 2, view.height / 2).animatable(false) }
        listOf(home, park).forEach {
            val p = map.locationTOScreenPosition(it.latitude, it.longitude)!!
            assertTrue("$p", p.x in 0f..view.width.toFloat() && p.y in 0f..view.height.toFloat())
        }
        // Setting target and then points in the same update throws, with the message checked
        // below.
        val error = runCatching { map.updateCameraState { target(0.0, 0.0).points(listOf(home)) } }.exceptionOrNull()
        assertEquals("can not set zoom,overlook,bearing or target before", error?.message)
    }
}
