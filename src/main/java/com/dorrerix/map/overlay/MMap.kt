/*
 * Wraps a bound BaiduMap: bindMap stores it and registers the SDK's camera, marker, polyline,
 * circle, multi-point, map click and touch callbacks. The add methods build annotations through
 * AnnotationFactory and store them in repository maps keyed by id. The click callbacks look up the
 * clicked object's id in those maps and call onClick on the match. Camera changes pause native
 * overlay views, move them, then resume them, and notify the registered camera listeners. bindMap
 * must run first: getters that use mMap!! throw before it, while the others return null or 0 or do
 * nothing.
 */
package com.dorrerix.map.overlay

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.util.Log
import android.view.MotionEvent
import android.view.ViewGroup
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.MapRepository
import com.dorrerix.map.listener.OnCameraMoveListener
import com.dorrerix.map.listener.OnMapClickListener
import com.dorrerix.map.listener.OnMapTouchListener
import com.dorrerix.map.overlay.impl.CircleAnnotation
import com.dorrerix.map.overlay.impl.GroundAnnotation
import com.dorrerix.map.overlay.impl.LineAnnotation
import com.dorrerix.map.overlay.impl.MultiPointAnnotation
import com.dorrerix.map.overlay.impl.PointAnnotation
import com.dorrerix.map.overlay.impl.PolygonAnnotation
import com.dorrerix.map.overlay.impl.TraceLineAnnotation
import com.dorrerix.map.overlay.impl.ViewAnnotation
import com.dorrerix.map.params.CircleAnnotationParamsScope
import com.dorrerix.map.params.LineAnnotationParamsScope
import com.dorrerix.map.params.MultiPointAnnotationParamsScope
import com.dorrerix.map.params.PointAnnotationParamsScope
import com.dorrerix.map.params.PolygonAnnotationParamsScope
import com.dorrerix.map.params.TraceLineAnnotationParamsScope
import com.dorrerix.map.params.ViewAnnotationParamsScope
import com.dorrerix.map.util.DistanceUtil
import java.lang.reflect.InvocationTargetException
import kotlin.math.sqrt
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

class MMap internal constructor(private val mapView: MapView) {

    /**
     * Null until bindMap runs; destroy clears the map's contents but leaves this reference set.
     */
    private var mMap: BaiduMap? = null

    //所有地图覆盖物数据管理
    private val repository = MapRepository()

    /**
     * The mapView parameter shadows the constructor property, and the touch listener is attached
     * to the parameter's eventLayer. Listener setup reads the map's current zoom, so the map
     * should already hold a valid status.
     */
    internal fun bindMap( map: BaiduMap, mapView: MapView) {

        this.mMap = map

        map.uiSettings.isCompassEnabled = false
        map.setViewPadding(0, 0, 0, 0)
        setCameraChangeListener(map)

        setMarkerListener(map)

        setPolyLineClickListener(map)

        setMapClickListener(map)

        setMapOnTouchListener(mapView)

        setMultiPointItemClick(map)

        setCircleOverlayClickListener(map)
    }

    val zoom: Float
        get() = mMap!!.mapStatus.zoom

    fun getMapView(): ViewGroup {
        return mapView as ViewGroup
    }


    /**
     * All gestures are switched off first, then zoom alone is switched back on when asked; in the
     * reverse order the blanket call would undo the zoom setting.
     */
    fun disableGesture(isEnableZoom: Boolean) {
        mMap?.uiSettings?.setAllGesturesEnabled(false)
        mMap?.uiSettings?.isZoomGesturesEnabled = isEnableZoom
    }

    /**
     * 1 像素 = 多少米
     */
    val scalePixel: Float
        get() {

            // Returns 0 before binding. Otherwise it divides the geodesic distance between the
            // visible bound's corners by the view's pixel diagonal. For a 300×400 view the
            // diagonal is 500, so a 1000 m span gives 2 m per pixel. A view of zero size gives
            // Infinity, or NaN when the distance is also 0.
            val map = this.map ?: return 0f

            val bound = map.mapStatus.bound

            val dis = DistanceUtil.getDistance(
                MLatLng(bound.northeast.latitude,
                    bound.northeast.longitude),
                MLatLng(
                    bound.southwest.latitude,
                    bound.southwest.longitude
                )
            )

            val diagonal =
                sqrt((mapView.width * mapView.width + mapView.height * mapView.height).toDouble())

            return (dis / diagonal).toFloat()
        }

    /**
     * 添加地图原生view
     *
     * @param params
     * @param overlayClass
     */
    internal fun <N : ViewAnnotation> addNativeOverlay(
        params: ViewAnnotationParamsScope,
        overlayClass: Class<N>
    ):N {
        // The overlay is registered and attached only when its position projects to the screen.
        // Otherwise it is still returned but is neither tracked nor shown, so camera moves never
        // reposition it and removeNativeOverlay ignores it.
        val annotation = annotationFactory.createViewAnnotation(params.nativeOverlayView,params.position,overlayClass)

        val view = annotation.coreView

        val f = locationTOScreenPosition(annotation.location.latitude, annotation.location.longitude)

        if (f != null) {

            annotation.locPoint = f

            repository.nativeOverlays[annotation.id] = annotation

            mapView.addNativeOverlayView(view, f)
        }

        return annotation
    }

    /**
     *  移除地图原生view
     *
     * @param nativeOverlay
     */
    fun  removeNativeOverlay(nativeOverlay:ViewAnnotation) {

        val view =  nativeOverlay.coreView
        // The view is removed only for tracked overlays, so removing one that was never registered
        // leaves the layout untouched.
        if (repository.nativeOverlays.containsKey(nativeOverlay.id)) {
            repository.nativeOverlays.remove(nativeOverlay.id)
            mapView.removeNativeOverlayView(view)
        }
    }

    /**
     * 添加贴纸
     */
    internal fun <S : PointAnnotation> addStickerOverlay(params: PointAnnotationParamsScope, overlayClass: Class<S>):S? {
        // The factory may return null. Only a non-null overlay is stored, under its id; a second
        // overlay with the same id replaces the first, and only the later one gets marker clicks.
        val overlay :S? = annotationFactory.createPointAnnotation(params,overlayClass)
        if (overlay != null) {
            repository.stickerOverlays[overlay.id] = overlay
        }
        return overlay
    }

    /**
     * 移除贴纸
     */
    internal fun  removeStickerOverlay(overlay:PointAnnotation) {
        // This only drops the repository entry, so clicks on the sticker stop reaching onClick;
        // nothing here takes it off the map.
        repository.stickerOverlays.remove(overlay.id)
    }

    /**
     * 添加线段
     */
    internal fun <L : LineAnnotation> addStickerLine(params: LineAnnotationParamsScope, overlayClass: Class<L>):L? {
        // A stored line receives polyline clicks through setPolyLineClickListener, which looks it
        // up by the clicked polyline's mId.
        val overlay :L? = annotationFactory.createLineAnnotation(params,overlayClass)
        if (overlay != null) {
            repository.linesAnnotation[overlay.id] = overlay
        }
        return overlay
    }

    /**
     * 移除线段
     */
    internal fun  removeStickerLine(line:LineAnnotation) {
        repository.linesAnnotation.remove(line.id)
    }

    /**
     * 添加圆圈覆盖物
     */
    internal fun <C :CircleAnnotation> addCircleOverlay(params: CircleAnnotationParamsScope,overlayClass: Class<C>):C? {
        // A stored circle receives circle clicks through setCircleOverlayClickListener, which
        // looks it up by the clicked circle's mId.
        val overlay :C? = annotationFactory.createCircleAnnotation(params,overlayClass)
        if (overlay != null) {
            repository.circleOverlays[overlay.id] = overlay
        }
       return overlay
    }

    /**
     * 移除圆圈
     */
    internal fun  removeCircleSticker(circle:CircleAnnotation) {
        repository.circleOverlays.remove(circle.id)
    }

    /**
     * 添加多边形覆盖物
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    internal fun <P : PolygonAnnotation> addPolygonOverlay(params: PolygonAnnotationParamsScope,overlayClass: Class<P>):P? {
        val overlay :P? = annotationFactory.createPolygonAnnotation(params,overlayClass)
        if (overlay != null) {
            repository.polygonOverlays[overlay.id] = overlay
        }
        return overlay
    }

    /**
     * 移除多边形覆盖物
     */
    internal fun  removePolygonOverlay(polygon:PolygonAnnotation) {
        repository.polygonOverlays.remove(polygon.id)
    }

    /**
     * 添加轨迹覆盖物
     */
    internal fun <T : TraceLineAnnotation> addTraceOverlay(params: TraceLineAnnotationParamsScope,overlayClass: Class<T>):T? {

        val traceAnnotation  = annotationFactory.createTraceLineAnnotation(params,overlayClass)

        if(traceAnnotation  != null){
            repository.traceOverlays[traceAnnotation.id] = traceAnnotation
        }

        return traceAnnotation
    }
    /**
     * 移除轨迹覆盖物
     */
    internal fun  removeTraceOverlay(overlay:TraceLineAnnotation) {
        repository.traceOverlays.remove(overlay.id)
    }

    /**
     * 添加点集
     */
    internal fun <M : MultiPointAnnotation> addMultiPointOverlay(params: MultiPointAnnotationParamsScope,overlayClass: Class<M>):M? {

        // A stored point set receives item clicks: the clicked set's mId selects it, then the item
        // title selects the entry within it.
        val overlay :M? =  annotationFactory.createMultiPointAnnotation(params,overlayClass)

        if (overlay != null) {
            repository.multiItemOverlays[overlay.id] = overlay
        }

        return overlay
    }

    /**
     * 移除点集
     */
    internal fun  removeMultiPointOverlay(overlay: MultiPointAnnotation) {
        repository.multiItemOverlays.remove(overlay.id)
    }

    internal fun  removeGroundOverlay(overlay: GroundAnnotation) {
        repository.stickerGroundOverlays.remove(overlay.id)
    }

    /**
     * 相机位置，转屏幕坐标
     **/
    fun locationTOScreenPosition(lat: Double, lon: Double): PointF? {

        // Returns null when unbound, when projection is null, or when the conversion throws; every
        // exception is swallowed. The SDK's integer Point becomes a PointF with whole-number
        // coordinates.
        try{
            mMap?.projection?.toScreenLocation(LatLng(lat, lon))?.let {
                return PointF(it)
            }
        }catch (ex:Exception){

        }

       return null
    }

    /**
     * 屏幕坐标转地图位置
     */
    fun screenPointToLocation(x: Int, y: Int): MLatLng? {

        // Unlike the forward conversion, nothing catches exceptions here; only an unbound map or a
        // null projection yields null.
        mMap?.projection?.fromScreenLocation(Point(x, y))?.let {
            return MLatLng(it.latitude, it.longitude)
        }
        return null
    }

    internal val map: BaiduMap?
        get() = mMap

    fun destroy() {
        // Repository entries are cleared first, then the map's overlays.
        repository.clean()
        mMap?.clear()
    }

    fun snapshot(block: (Bitmap) -> Unit) {
        // The bitmap is force-unwrapped, so a null snapshot throws inside the callback.
        mMap?.snapshot { block(it!!) }
    }

    fun setMapMode(mode: MapMode) {
        when (mode) {
            MapMode.Normal -> mMap?.mapType = BaiduMap.MAP_TYPE_NORMAL
            MapMode.SateLLite -> mMap?.mapType = BaiduMap.MAP_TYPE_SATELLITE
        }
    }

    fun setBlankMapType() {
        mMap?.mapType = BaiduMap.MAP_TYPE_NONE
    }

    /**
     * 获取中心点坐标
     * @return 当前帧地图状态中心点坐标
     */
    val center: MLatLng

       get() = MLatLng(
            mMap!!.mapStatus.target.latitude,
            mMap!!.mapStatus.target.longitude
        )

    /**
     * 获取中心点屏幕坐标
     * @return 当前帧地图状态中心点坐标
     */
    val centerPointF: PointF?
        get() = locationTOScreenPosition(mMap!!.mapStatus.target.latitude,
            mMap!!.mapStatus.target.longitude)

    /**
     * Reads the current rotation and throws before bindMap.
     */
    val bearing: Float
        get() = mMap!!.mapStatus.rotate

   private var lastZoom = 10f

    private fun setCameraChangeListener(  map: BaiduMap) {

        this.lastZoom = map.mapStatus.zoom

        map.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {

            override fun onMapStatusChangeStart(p0: MapStatus) {

            }

            // Only the start overload that takes a reason pauses native overlays and fires
            // onMoveStart; the single-argument one does nothing.
            override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {
                repository.nativeOverlays.safeForEach { id, overlay ->
                        overlay.pause()
                    }
                repository.cameraMoveListener.safeForEach {  it.onMoveStart() }
            }

            // Native overlays are repositioned on every status change, but onMove is throttled to
            // one call per 100 ms. With calls 0, 40, 90 and 120 ms after a notification, it fires
            // again only at 120.
            override fun onMapStatusChange(p0: MapStatus) {

                repository.nativeOverlays.safeForEach { id, overlay ->
                        overlay.switchLocation()
                    }

                if (System.currentTimeMillis() - lastTime >= 100) {

                    lastTime = System.currentTimeMillis()

                    repository.cameraMoveListener.safeForEach {  it .onMove()}
                }
            }

            // Overlays are moved to the final position before resume, so they resume at the right
            // place; camera listeners hear onMoveFinish last.
            override fun onMapStatusChangeFinish(cur: MapStatus) {

                repository.nativeOverlays.safeForEach { id, overlay ->

                        overlay.switchLocation()
                    }

                repository.nativeOverlays.safeForEach { id, overlay ->

                        overlay.resume()
                    }

                repository.cameraMoveListener.safeForEach { it.onMoveFinish() }
            }
        })
    }

    /**
     * Starts at 0, so the first status change after binding always reaches onMove.
     */
    private var lastTime = 0L
    /**
     * 设置地图的触摸事件的监听
     *
     * @param mapView
     */
    private fun   setMapOnTouchListener( mapView:MapView) {

        // Each event is logged and passed to every touch listener. Returning false leaves it
        // unconsumed, so the layer's own touch handling still runs.
        mapView.eventLayer.setOnTouchListener { v, event ->

            Timber.tag("触摸事件").d("${event.action == MotionEvent.ACTION_DOWN} x: ${event.x} y:${event.y}")

            repository.touchListeners.safeForEach { c -> c.onEvent(event) }
            false
        }
    }

    /**
     * 设置地图点击事件监听
     *
     * @param map
     */
    private fun  setMapClickListener( map: BaiduMap) {
        map.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapPoiClick(poi: MapPoi?) {

            }

            // A null point is ignored, and POI taps never reach the click listeners; each listener
            // gets the tap as an MLatLng.
            override fun onMapClick(point: LatLng?) {
                point?.let {
                    repository.clickListeners.forEach { c -> c.onClick(MLatLng(point.latitude, point.longitude)) }
                }
            }
        })
    }

    private fun   setMultiPointItemClick( map: BaiduMap) {

        // The clicked point is force-unwrapped; its mId picks the point set and the item's title
        // picks the entry whose onClick runs. The callback always returns true.
        map.setOnMultiPointClickListener{point,item ->

            Timber.tag("MMapLog").d("onMultiPointItemClick ${repository.multiItemOverlays.containsKey(point!!.mId)}")

          val groundAnnotation = repository.multiItemOverlays[point.mId ]
            groundAnnotation?.items?.get(item.title)?.onClick()
            true
        }
    }

    /**
     * 设置点击事件监听
     *
     * @param map
     */
    private fun  setMarkerListener( map: BaiduMap) {
        // Marker clicks go only to a sticker whose repository id equals the clicked marker's id.
        // The callback returns true even when nothing matches.
        map.setOnMarkerClickListener { marker: Marker ->
            repository.stickerOverlays[marker.id]?.onClick()
            true
        }
    }

    /**
     * 当前视图内可见的NativeOverlay的数量
     *
     * @return
     */
    internal val visibleNativeOverlays: Int get() {
         // Counts tracked native overlays whose isVisible is true; overlays that failed to project
         // are never tracked, so they are never counted.
         return repository.nativeOverlays.filter {
              it.value.isVisible
         }.toList().size
    }

    /**
     * 圆圈覆盖物的点击监听
     * @param map
     */
    private fun  setCircleOverlayClickListener( map: BaiduMap) {
        // The clicked circle is force-unwrapped; only a circle registered under its mId receives
        // onClick.
        map.setOnCircleClickListener{ overlay ->
            val height = repository.circleOverlays[overlay!!.mId]
            height?.onClick()
            true
        }
    }

    /**
     * 线段点击监听
     * @param map
     */
    private fun  setPolyLineClickListener(map: BaiduMap) {
        map.setOnPolylineClickListener{ overlay ->
        Log.d("线段点击", "marker id ${overlay!!.mId}")
        // Looked up by the clicked polyline's mId; an unregistered polyline is logged and
        // otherwise ignored.
        repository.linesAnnotation[overlay.mId]?.onClick()
            true
        }
    }

    /**************  操作生命周期监听 */

    fun addMapOnTouchListener(listener: OnMapTouchListener) {
        repository.touchListeners.add(listener)
    }

    fun removeMapOnTouchListener(listener: OnMapTouchListener) {
        repository.touchListeners.remove(listener)
    }

    fun addMapOnClickListener(listener: OnMapClickListener) {
        repository.clickListeners.add(listener)
    }

    fun removeMapOnClickListener(listener: OnMapClickListener) {
        repository.clickListeners.remove(listener)
    }

    /**
     * 添加相机轨迹移动视图状态变化监听
     */
    fun addCameraMoveListener(onCameraMoveListener: OnCameraMoveListener) {
        repository.cameraMoveListener.add(onCameraMoveListener)
    }

    /**
     * 移除相机轨迹移动视图状态变化监听
     */
    fun removeCameraMoveListener(onCameraMoveListener: OnCameraMoveListener) {
        repository.cameraMoveListener.remove(onCameraMoveListener)
    }


    /**
     * Long presses on the map, as map positions, while collected.
     */
    fun onLongPressFlow(): Flow<MLatLng> = callbackFlow {
        // Sets the map's only long-click callback while collected and clears it on close. If the
        // map is unbound, nothing is registered and the flow just waits until cancelled. trySend
        // does not suspend, so presses that arrive while the channel buffer is full are dropped.
        mMap?.setOnMapLongClickListener { trySend(MLatLng(it.latitude, it.longitude)) }
        awaitClose { mMap?.setOnMapLongClickListener(null) }
    }

    /**
     * One item each time the camera starts to move, while collected.
     */
    fun onCameraMotionStartedFlow(): Flow<Unit> = callbackFlow {
        // Goes through the repository's listener list rather than an SDK setter, so several
        // collectors can run at once; each removes only its own listener on close.
        val listener = object : OnCameraMoveListener {
            override fun onMoveStart() {
                trySend(Unit)
            }

            override fun onMove() {}

            override fun onMoveFinish() {}
        }
        addCameraMoveListener(listener)
        awaitClose { removeCameraMoveListener(listener) }
    }

    fun addGroundOverlay() {

    }

    /**
     * Initialized during construction with this MMap, so it is ready before any add method can run
     * even though it is declared last.
     */
    private val annotationFactory = AnnotationFactory(this)
}

fun <E> List<E>.safeForEach(onEach: (E) -> Unit) {
    // Walks the list's own iterator without copying it, so each element is passed to onEach in
    // order.
    listIterator().forEach {
        onEach(it)
    }
}

fun <K, V> Map<K, V>.safeForEach(onEach: (K, V) -> Unit) {
    // Destructures each entry and hands its key and value to onEach in the map's iteration order.
    this.forEach { (t, u) ->
        onEach(t, u)
    }
}

fun <T> Sequence<T>.safeForEach(onEach: (T) -> Unit) {
    // Consumes the sequence once through asIterable, passing each element to onEach.
    this.asIterable().forEach { onEach(it) }
}
