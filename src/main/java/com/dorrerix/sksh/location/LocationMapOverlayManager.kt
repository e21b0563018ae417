/*
 * Draws and manages the track-playback overlays for one user on an MMap: activity lines, numbered
 * stay points, help, safe and leave markers, raw location points, an accuracy circle, an info
 * window and an animated avatar. drawOverlays and drawOriginalLocation each start with a full
 * cleanup and then draw inside lifecycle-scoped jobs, and those jobs are cancelled whenever a
 * newer draw or clear replaces them. Taps on lines and number points select a segment, draw its
 * points, dim the other lines and can start playTrack. playTrack plays the segments one after
 * another, and each segment suspends until its trace animation resumes the continuation. Map touch
 * and click listeners are registered at construction, and destroy unregisters them and clears
 * every overlay.
 */
package com.dorrerix.sksh.location

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.os.Build
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.base.utils.centerToast
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.toColor
import com.dorrerix.lglocation.util.GeocoderManager
import com.dorrerix.lglocation.util.unknownPlaceText
import com.dorrerix.map.listener.OnMapClickListener
import com.dorrerix.map.listener.OnMapTouchListener
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.CircleAnnotation
import com.dorrerix.map.overlay.impl.LineAnnotation
import com.dorrerix.map.overlay.impl.MultiPointAnnotation
import com.dorrerix.map.overlay.impl.MultiPointAnnotationItem
import com.dorrerix.map.overlay.impl.PointAnnotation
import com.dorrerix.map.overlay.impl.TraceLineAnnotation
import com.dorrerix.map.overlay.updateCameraState
import com.dorrerix.map.overlay.target
import com.dorrerix.map.overlay.zoom
import com.dorrerix.map.overlay.duration
import com.dorrerix.map.overlay.points
import com.dorrerix.map.params.StickerIcon
import com.dorrerix.map.params.anchor
import com.dorrerix.map.params.arguments
import com.dorrerix.map.params.center
import com.dorrerix.map.params.click
import com.dorrerix.map.params.color
import com.dorrerix.map.params.createDefaultCircleAnnotation
import com.dorrerix.map.params.createDefaultLineAnnotation
import com.dorrerix.map.params.createDefaultMultiPointAnnotation
import com.dorrerix.map.params.createDefaultPointAnnotation
import com.dorrerix.map.params.createDefaultTraceAnnotation
import com.dorrerix.map.params.createViewAnnotation
import com.dorrerix.map.params.fillColor
import com.dorrerix.map.params.icon
import com.dorrerix.map.params.offset
import com.dorrerix.map.params.points
import com.dorrerix.map.params.position
import com.dorrerix.map.params.radius
import com.dorrerix.map.params.stroke
import com.dorrerix.map.params.view
import com.dorrerix.map.params.width
import com.dorrerix.map.params.zIndex
import com.dorrerix.map.util.DistanceUtil
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.address.model.AddressForFriend
import com.dorrerix.sksh.extension.dp
import com.dorrerix.sksh.extension.safeForEach
import com.dorrerix.sksh.location.event.ClearSelectEvent
import com.dorrerix.sksh.location.event.SelectGeoItemEvent
import com.dorrerix.sksh.map.overlay.LocationWindowAnnotation
import com.dorrerix.sksh.map.overlay.user.view.PlayAvatarAnnotationView
import com.dorrerix.sksh.map.overlay.view.LocationPointView
import com.dorrerix.sksh.map.overlay.view.LocationWindowView
import com.dorrerix.sksh.map.overlay.view.OriginalPointView
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.map.viewmodel.MapViewModel
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.model.GeoLocusInfoWrapper
import com.dorrerix.sksh.model.GeoLocusPoint
import com.dorrerix.sksh.model.OriginalLocation
import com.dorrerix.sksh.model.UserNetWorkInfo
import com.dorrerix.sksh.util.AppLanguageManager
import com.dorrerix.sksh.util.isNotToday
import com.dorrerix.sksh.view.StaticNumberView
import com.dorrerix.sksh.R
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * 轨迹地图绘制管理器，负责绘制轨迹地图覆盖物、管理地图覆盖物、显示地图覆盖物等功能。
 * @param map [MMap] 地图对象。
 * @param context [Context] 上下文。
 * @param mapViewModel  [MapViewModel]  地图模块公用ViewModel
 * @property map [MMap] 地图对象。
 * @property view [PlayAvatarAnnotationView] 播放轨迹时显示的头像View。
 * */
class LocationMapOverlayManager(
    private val userId:String,
    private val mapViewModel: MapViewModel,
    private val context: Context, internal val map: MMap,
    private val lifecycleOwner: LifecycleOwner,
) {

    /**
     * Trace annotation for the segment being animated; playLine creates it and cancelPlay removes
     * it and resets it to null.
     */
    internal var traceLine: TraceLineAnnotation? = null

    /**
     * Each Job field holds the latest coroutine of its kind, so that a new draw or a cleanup can
     * cancel a stale one before it adds annotations.
     */
    private var playTrack: Job? = null
    private var drawOverlaysJob: Job? = null
    private var drawLocationPointJob: Job? = null
    private var showLocationlWindowJob: Job? = null
    private var drawOrignalPointJob: Job? = null

    private var moveAnimator: ValueAnimator? = null

    /**
     * Accuracy circle currently on the map. Only one reference is kept, so callers run cleanCircle
     * before drawCircle or the earlier circle can no longer be removed.
     */
    private var originalAcc: CircleAnnotation? = null
    private var locationWindow: LocationWindowAnnotation? = null
    private var locationAnnotations: MultiPointAnnotation? = null
    private var originalLocations: MultiPointAnnotation? = null
    /**
     * Search start for findNearestPointOrdered. playLine resets it to 0 for each segment, and the
     * search then only moves forward along the segment.
     */
    private var lastIndex: Int = 0
    /**
     * lastTime and lastUpdTime throttle the time-label refresh in initOrChangeView.
     */
    private var lastTime: Long = 0
    /**
     * Position of the selected raw point, counted in the reversed list (newest-first if the input
     * is oldest-first). The drawn items carry this same index in their "index" extra.
     */
    private var originalSelectIndex = 0

    /**
     * Id of the highlighted line, or an empty string when none is selected. cleanLocationPoints
     * resets it, so clickLine assigns it only after drawing the points.
     */
    var selectLine = ""
    private var lastUpdTime: Long = 0
    private val originalPointKey = "originalLocation"
    private val lineKey = "locationLine"
    /**
     * Drawn activity lines keyed by response id. A second line with the same id replaces the
     * entry, and the earlier annotation is no longer tracked here.
     */
    private val lines = hashMapOf<String, LineAnnotation>()
    private val numOverlays = mutableListOf<PointAnnotation>()
    private val helpOverlays = mutableListOf<PointAnnotation>()
    private val dangerOverlays = mutableListOf<PointAnnotation>()

    /**
     * Temporary lines whose speedMs was not positive. A later temporary line with positive speed
     * removes them from the map.
     */
    private var errorTemporaryLines: MutableList<LineAnnotation> = mutableListOf()
    private var temporaryLines: MutableList<LineAnnotation> = mutableListOf()
    /**
     * Called with the raw point the user moved to, through a tap, next or previous. It does
     * nothing until setCurPointListener replaces it.
     */
    private var curPointListener: (OriginalLocation) -> Unit = {

    }

    fun setCurPointListener(listener: (OriginalLocation) -> Unit) {
        this.curPointListener = listener
    }

    /**
     * Replaces the tappable dot layer for one segment's points. A tap on a dot clears the old
     * circle and window, then draws the accuracy circle and an info window from that point's own
     * time, zone, source and network data.
     */
    private fun drawLocationPoint(list: List<GeoLocusPoint>) {
        cleanLocationPoints()
        drawLocationPointJob = lifecycleOwner.lifecycleScope.launch {
            val view = LocationPointView(context)
            val icon = StickerIcon.viewIcon(view, 10)
            // The job may have been cancelled while the icon was built; stopping here keeps a
            // stale layer off the map.
            if (!isActive) return@launch
            map.createDefaultMultiPointAnnotation {
                icon(icon)
                points(list.map {
                    MultiPointAnnotationItem(
                        it.simpleLocation,
                    ).apply {
                        // Each item carries its GeoLocusPoint in its bundle, and the click handler
                        // reads it back under the same "point" key.
                        extraInfo = bundleOf("point" to it)
                    }
                })
                click { val item = this
                    item.extraInfo?.apply {
                        // The circle and window are cleared before drawing, because the fields
                        // hold only one of each.
                        getParcelable<GeoLocusPoint>("point")?.let { point ->
                            cleanCircle()
                            cleanLocationWindow()
                            drawCircle(point.latitude, point.longitude, point.horizontalAccuracy)
                            showLocationWindow(
                                point.latitude,
                                point.longitude,
                                point.geoTime,
                                point.timeZone,
                                point.horizontalAccuracy,
                                point.locationSource,
                                userNetWorkInfo = point.userNetwork
                            )
                        }
                    }
                }
            }?.apply {
                // Kept so that cleanLocationPoints can remove the whole layer at once.
                locationAnnotations = this
            }


        }
    }


    /**
     * Clears every overlay and then shows raw locations with duplicates (by equals) removed. The
     * first listed point is preselected with its circle but without an info window. If time is not
     * today in timeZone, the camera is fitted to all points and stays there. Otherwise the camera
     * zooms to the first point.
     */
    fun drawOriginalLocation(time: Long, timeZone: String, locations: List<OriginalLocation>) {
        cleanOverlays()
        val list = locations.distinct()
        drawOrignalPointJob = lifecycleOwner.lifecycleScope.launch {
            // With list [A,B,C], the reversed list is [C,B,A], where A sits at index 2 =
            // lastIndex. The start index therefore matches the preselected list.first(). On an
            // empty list it becomes -1.
            originalSelectIndex = list.lastIndex
            val view = OriginalPointView(context)
            val icon = StickerIcon.viewIcon(view, 10)
            if (list.isNotEmpty()) {
                // The bounds fit already frames the points, so the selection passes needMove =
                // false to keep that view.
                if (time.isNotToday(timeZone)) {
                    map.updateCameraState {
                        points(list.map { MLatLng(it.latitude, it.longitude) }, 800, 800)
                    }
                    selectOriginalPoint(list.first(), false, false)
                } else {
                    selectOriginalPoint(list.first(), true, false)
                }

            }
            map.createDefaultMultiPointAnnotation {
                icon(icon)
                // Items are added in reversed order and mapIndexed writes each item's position as
                // "index". Tap handling and next and previous navigation then share one indexing.
                points(list.reversed().mapIndexed { index, item ->
                    MultiPointAnnotationItem(
                        MLatLng(
                            item.latitude,
                            item.longitude
                        )
                    ).apply {
                        extraInfo = bundleOf(
                            originalPointKey to item,
                            "index" to index
                        )
                    }
                })
                click { val item = this
                    item.extraInfo?.apply {
                        // A tap stores the item's reversed index, selects the point with camera
                        // move and window, and notifies the listener. A missing "index" falls back
                        // to 0.
                        getParcelable<OriginalLocation>(originalPointKey)?.let { point ->
                            originalSelectIndex = item.extraInfo?.getInt("index", 0) ?: 0
                            selectOriginalPoint(point)
                            curPointListener(point)
                        }
                    }
                }
            }?.apply {
                originalLocations = this
            }
        }
    }

    /**
     * Steps forward through originalList.reversed() and wraps at the end. With 3 points and index
     * 2, the index goes to 3, exceeds lastIndex 2 and becomes 0. The caller is expected to pass
     * the list in the same order that was drawn.
     */
    fun nextOriginalPoint(originalList: List<OriginalLocation>) {
        if (originalList.isEmpty()) return
        originalSelectIndex += 1
        if (originalSelectIndex > originalList.lastIndex)
            originalSelectIndex = 0
        if (originalSelectIndex < originalList.size) {
            val newPoint = originalList.reversed()[originalSelectIndex]
            selectOriginalPoint(newPoint)
            curPointListener(newPoint)
        }
    }

    /**
     * Steps backward with wrap. From index 0 on 3 points, it goes to -1 and then to lastIndex 2.
     */
    fun preOriginalPoint(originalList: List<OriginalLocation>) {
        if (originalList.isEmpty()) return
        originalSelectIndex -= 1
        if (originalSelectIndex < 0)
            originalSelectIndex = originalList.lastIndex
        if (originalSelectIndex < originalList.size) {
            val newPoint = originalList.reversed()[originalSelectIndex]
            selectOriginalPoint(newPoint)
            curPointListener(newPoint)
        }
    }

    /**
     * Finds the point by geoTime in the reversed list and selects it. If several points share that
     * geoTime, each match is selected in turn and the last one stays. Here the listener is not
     * notified.
     */
    fun selectOriginalPoint(originalLocation: OriginalLocation, originalList: List<OriginalLocation>) {
        if (originalList.isEmpty()) return
        originalList.reversed().forEachIndexed { index, candidate ->
            if (candidate.geoTime == originalLocation.geoTime) {
                originalSelectIndex = index
                selectOriginalPoint(originalList.reversed()[originalSelectIndex])
            }
        }
    }

    /**
     * Shared selection step: clears the window and circle, draws the accuracy circle, optionally
     * zooms to the point and optionally opens its window. A missing network info is replaced by a
     * default UserNetWorkInfo.
     */
    private fun selectOriginalPoint(
        originalLocation: OriginalLocation,
        needMove: Boolean = true,
        showWindow:Boolean=true
    ) {
        cleanLocationWindow()
        cleanCircle()
        drawCircle(
            originalLocation.latitude,
            originalLocation.longitude,
            originalLocation.horizontalAccuracy
        )
        if (needMove) {
            map.updateCameraState {
                target(
                    originalLocation.latitude,
                    originalLocation.longitude
                ).zoom()
            }
        }
        // The preselection in drawOriginalLocation passes false here, so it shows the circle
        // without a window.
        if(!showWindow)return
        showLocationWindow(
            originalLocation.latitude,
            originalLocation.longitude,
            originalLocation.geoTime,
            originalLocation.timeZone,
            originalLocation.horizontalAccuracy,
            userNetWorkInfo = originalLocation.userNetwork?:UserNetWorkInfo()
        )
    }

    /**
     * Info window for a single moment (geoTime). The overload below covers a stay period with
     * start and end times plus the safe flag. Both resolve name and address the same way and place
     * the view at lat/lon.
     */
    private fun showLocationWindow(
        lat: Double,
        lon: Double,
        geoTime: Long,
        timeZone: String,
        horizontalAccuracy: Float,
        locationSource: Int = -1,
        userNetWorkInfo: UserNetWorkInfo = UserNetWorkInfo(),
        addAddress: AddressEntity = AddressEntity(),
        addAddressForFriend: AddressForFriend = AddressForFriend()
    ) {

        showLocationlWindowJob = lifecycleOwner.lifecycleScope.launchSafe {
            // The saved name comes from the user's own address first and from the friend's address
            // second. The address may then be replaced by geocoding.
            var (name, address) = getLocationNamePair(addAddress, addAddressForFriend)
            address = resolvePointAddress(lat, lon, address)
            // resolvePointAddress suspends. cleanLocationWindow can cancel this job meanwhile, and
            // these checks then stop a late window from appearing.
            if (!isActive) return@launchSafe
            val view = LocationWindowView(context)
            view.setData(userId,
                lat,
                lon,
                geoTime,
                timeZone,
                horizontalAccuracy,
                name,
                address,
                addAddress,
                locationSource,
                userNetWorkInfo
            )
            if (!isActive) return@launchSafe
            locationWindow = createViewAnnotation(map, LocationWindowAnnotation::class.java) {
                view(view)
                position(MLatLng(lat, lon))
            }
        }
    }

    /**
     * Picks name and location from the first record with a non-blank name: own address, then
     * friend's address, else two empty strings. A blank-name record is skipped even if its
     * location is set.
     */
    private fun getLocationNamePair(
        addAddress: AddressEntity, addAddressForFriend: AddressForFriend
    ): Pair<String, String> {
        var address: String
        var name: String
        when {
            addAddress.name.isNotBlank() -> {
                address = addAddress.location
                name = addAddress.name
            }

            addAddressForFriend.name.isNotBlank() -> {
                address = addAddressForFriend.location
                name = addAddressForFriend.name
            }

            else -> {
                address = ""
                name = ""
            }
        }
        return Pair(name, address)
    }

    /**
     * A non-blank saved address is returned unchanged when the app language is Chinese. Otherwise
     * the point is reverse-geocoded, and the saved address is kept only when geocoding returns
     * unknownPlaceText() and a saved address exists. With a saved address, a non-Chinese language
     * and a real geocoded address, the geocoded one wins.
     */
    private suspend fun resolvePointAddress(
        lat: Double,
        lon: Double,
        savedAddress: String
    ): String {
        if (savedAddress.isNotBlank() && AppLanguageManager.isChinese()) {
            return savedAddress
        }
        val fetchedAddress = GeocoderManager.reverseGeocode(lat, lon, "点击定位点")
        // Blank saved address: the fetched text is returned even when it is the unknown-place
        // text.
        return if (savedAddress.isNotBlank() && fetchedAddress == unknownPlaceText()) {
            savedAddress
        } else {
            fetchedAddress
        }
    }

    /**
     * Stay-period variant used for number points, with startTime/endTime and isSafe passed to the
     * view. The flow, the cancellation checks and the placement match the single-moment overload.
     */
    private fun showLocationWindow(
        lat: Double,
        lon: Double,
        startTime: Long,
        endTime: Long,
        timeZone: String,
        isSafe: Boolean,
        horizontalAccuracy: Float,
        locationSource: Int = -1,
        addAddress: AddressEntity = AddressEntity(),
        addAddressForFriend: AddressForFriend = AddressForFriend(),
        netWorkInfo: UserNetWorkInfo = UserNetWorkInfo()
    ) {
        showLocationlWindowJob = lifecycleOwner.lifecycleScope.launchSafe {

            var (name, address) = getLocationNamePair(addAddress, addAddressForFriend)
            address = resolvePointAddress(lat, lon, address)

            if (!isActive) return@launchSafe
            val view = LocationWindowView(context)
            view.setData(
                userId, lat, lon, startTime, endTime, timeZone,
                isSafe, horizontalAccuracy, name, address, addAddress, locationSource,
                netWorkInfo
            )
            if (!isActive) return@launchSafe
            locationWindow = createViewAnnotation(map, LocationWindowAnnotation::class.java) {
                view(view)
                position(MLatLng(lat, lon))
            }
        }

    }

    /**
     * Draws the accuracy circle with the radius in metres converted to Double, and stores it in
     * originalAcc for cleanCircle.
     */
    private fun drawCircle(lat: Double, lon: Double, radius: Float) {
        map.createDefaultCircleAnnotation {
            radius(radius.toDouble())
            center(MLatLng(lat, lon))
            fillColor("#1436CBA0".toColor())
            stroke(1.0f, "#FF36CBA0".toColor())
            // zIndex 20 is above the lines (0 and 1), the help and danger markers (10), the avatar
            // (11) and number points with num below 10.
            zIndex(20.0f)
        }?.apply {
            originalAcc = this
        }
    }


    /**
     * 绘制地图覆盖物，包括线覆盖物、标记覆盖物、数字覆盖物等。
     * @param isToday 是否是今天的数据。
     * @param list [List<GeoLocusInfoWrapper>] 覆盖物数据列表。
     * @param userLocation [MLatLng]  用户位置。
     * */
    fun drawOverlays(
        isToday: Boolean,
        list: List<GeoLocusInfoWrapper>,
        userLocation: MLatLng? = null
    ) {
        // The full cleanup also cancels the previous drawOverlaysJob, so two overlay sets are
        // never drawn at the same time.
        cleanOverlays()
        drawOverlaysJob = lifecycleOwner.lifecycleScope.launch {
            // The action object receives this manager, and the manager's internal draw methods are
            // reachable from it.
            DrawOverlaysAction(list, isToday, this@LocationMapOverlayManager, userLocation)()
        }
    }

    /**
     * 绘制线覆盖物。
     * @param info [GeoLocusInfoResponse] 线覆盖物数据。
     * @see GeoLocusInfoResponse
     * */
    internal suspend fun drawLine(info: GeoLocusInfoResponse) {
        // Lines need at least two coordinates; empty or one-point segments are skipped.
        if (info.points.isEmpty())
            return
        val list = info.points.map {
            MLatLng(it.latitude, it.longitude)
        }
        if (list.size < 2) return

        // Drawing is skipped when the calling coroutine was cancelled, for example by
        // cleanOverlays.
        if (!currentCoroutineContext().isActive) return
        map.createDefaultLineAnnotation {
            color(ContextCompat.getColor(context, info.activityColor))
            width(10f)
            zIndex(0f)
            points(list.toList())
            // The response is stored on the line so that getLineInfoByLine can recover its colours
            // later for translucentLine.
            arguments(
                bundleOf(
                    lineKey to info
                )
            )
            click {
                clickLine(info)
            }
        }?.apply {
            // Registered by id; changeLineAlpha, translucentLine, clickLine and cleanLine iterate
            // or look up this map.
            lines[info.id] = this
        }
    }

    /**
     * 绘制单独点数字覆盖物。
     * @param info [GeoLocusInfoWrapper] 单独点数据。
     * @see GeoLocusInfoWrapper
     * */
    internal suspend fun drawNumPoint(info: GeoLocusInfoWrapper) {
        // Draws a numbered stay marker at the segment's first point, anchored bottom-centre. A tap
        // opens clickNumPoint for that segment. Cancellation is checked before and after the view
        // is built.
        if (!currentCoroutineContext().isActive) return
        if (info.info.points.isEmpty()) return
        val point = info.info.points.first()
        val view = StaticNumberView(context)
        view.setNum(info.num)
        if (!currentCoroutineContext().isActive) return
        map.createDefaultPointAnnotation {
            anchor(0.5f, 1f)
            // Higher numbers sit higher. num 3 gives zIndex 13, drawn above a marker with num 1 at
            // 11.
            zIndex(info.num + 10.0f)
            icon(StickerIcon.viewIcon(view))
            click {
                clickNumPoint(info.info)
            }
            center(point.simpleLocation)
        }?.apply {
            numOverlays.add(this)
        }


    }

    /**
     * Avatar view created once per manager and reused. Its current look is snapshotted into an
     * icon on each update.
     */
    private val view: PlayAvatarAnnotationView = PlayAvatarAnnotationView(context)
    private var playAvatarAnnotation: PointAnnotation? = null

    fun getView(): PlayAvatarAnnotationView {
        return view
    }

    /**
     * Refreshes the view's time and avatar, then creates the playback marker at position, anchored
     * bottom-centre and shifted 3 dp.
     */
    private fun drawPlayOverlay(position: MLatLng, time: Long, timeZone: String) {
        view.changeTime(time, timeZone)
        view.updateAvatar(mapViewModel.getUserAvatar(userId))
        playAvatarAnnotation = map.createDefaultPointAnnotation {
            anchor(0.5f, 1f)
            offset(0f, 3.dp)
            zIndex(11.0f)
            icon(StickerIcon.viewIcon(view))
            center(position)
        }
    }

    /**
     * The first call creates the avatar marker. Later calls move it, and the time label is
     * refreshed only when time changed and more than 50 ms passed since the last refresh. Calls at
     * 1000 ms and 1030 ms with different times refresh once, at 1000 ms.
     */
    internal fun initOrChangeView(
        startLocation: MLatLng,
        time: Long,
        timeZone: String,
    ) {
        if (playAvatarAnnotation == null) {
            drawPlayOverlay(startLocation, time, timeZone)
        } else {
            val current = System.currentTimeMillis()
            if (lastTime != time && current - lastUpdTime > 50) {
                lastUpdTime = current
                lastTime = time
                view.changeTime(time, timeZone)
            }
            // The icon is re-snapshotted on every call, even when the time label was not
            // refreshed.
            playAvatarAnnotation?.setIcon(StickerIcon.viewIcon(view))
            playAvatarAnnotation?.position = startLocation
        }
    }

    /**
     * 播放轨迹，更新时间轴时间和移动覆盖物。
     * @param locusList  [List<GeoLocusInfoWrapper>] 播放轨迹数据列表。
     * @see GeoLocusInfoWrapper
     * @see GeoLocusInfoResponse
     * */
    fun playTrack(locusList: List<GeoLocusInfoWrapper>) {
        // Plays the given segments in reverse list order within about 15 s for several segments,
        // or 5 s for one. Each activity segment gets a share of that time matching its share of
        // total active duration. Non-activity entries pause 500 ms. A toast is shown and nothing
        // plays when no entry is an activity.
        var existActivity = false
        locusList.forEach { geo ->
            if (geo.isActivity) {
                existActivity = true
                // return@forEach only skips to the next element; the scan still reaches the end,
                // which does not change the result.
                return@forEach
            }
        }
        if (!existActivity) {
            context.centerToast(context.getString(R.string.no_track_playback))
            return
        }
        // maxDuration is the total animation budget in milliseconds that is split among the
        // activity segments.
        val maxDuration = if (locusList.size > 1) 15000 else 5000
        var allTime = 0.0
        // Any running playback is cancelled before the new one starts.
        playTrack?.cancel()
        playTrack = lifecycleOwner.lifecycleScope.launch {
            // Waits one second before clearing the window and circle and starting.
            delay(1000)
            cleanLocationWindow()
            cleanCircle()

            repeat(locusList.size) { index ->
                val info = locusList[index]
                if (info.isActivity) {
                    allTime += abs(info.info.points.last().geoTime - info.info.points.first().geoTime)
                }
            }
            // If every activity segment has zero span (first and last geoTime equal), nothing can
            // be timed and playback stops early.
            if (allTime == 0.0) return@launch

            mapViewModel.hideUser(userId)
            mapViewModel.changeMyLocationVis(false)
            // The user marker and the own-location marker are hidden during playback. cancelPlay
            // restores only the own-location marker; the completion handler restores the user
            // marker.
            for (index in locusList.indices.reversed()) {
                val info = locusList[index]
                // For several segments, each one is highlighted and announced with
                // SelectGeoItemEvent before it plays. clickLine is given needPlay = false to avoid
                // starting a nested playback.
                if (locusList.size > 1) {
                    EventBus.getDefault().post(SelectGeoItemEvent(info.id, 500))
                    clickLine(info.info, false, false)
                }
                if (info.isActivity) {
                    val list = info.info.points.reversed()

                    val allDuration =
                        abs(info.info.points.last().geoTime - info.info.points.first().geoTime)
                    // Spans 600000 and 200000 ms give allTime 800000, ratios 0.75 and 0.25, and
                    // durations 11250 and 3750 ms out of 15000. Any result under 500 ms is raised
                    // to 500.
                    val ratio = allDuration / allTime
                    val duration = (maxDuration * ratio).toInt()
                    val finalDuration = duration.coerceAtLeast(500)
                    playLine(finalDuration, list)
                } else {
                    // A non-activity entry gets a fixed 500 ms pause in the sequence.
                    delay(500)
                }
            }
        }
        // The handler runs whether playback finishes or is cancelled. It removes the playback
        // overlays and shows the user marker again only when selectTabPosition is 0.
        playTrack?.invokeOnCompletion {
            cancelPlay()
            if (selectTabPosition == 0) {
                mapViewModel.showUser(userId)
            }
        }
    }

    /**
     * 播放线覆盖物，在给定的动画时间内绘制轨迹。
     * @param duration  [duration] 播放动画时间。
     * @param locations  [List<GeoLocusPoint>] 播放线覆盖物数据列表。
     * @see GeoLocusPoint
     * */
    private suspend fun playLine(duration: Int, locations: List<GeoLocusPoint>) {
        // Suspends until the trace animation resumes the continuation passed inside
        // PlayLineParams, so segments play one after another. Cancelling the job removes the trace
        // line.
        suspendCancellableCoroutine<Unit> { continuation ->

            val list = locations.map {
                MLatLng(it.latitude, it.longitude)
            }
            // The nearest-point search restarts at the beginning of the new segment's list.
            lastIndex = 0
            traceLine = createDefaultTraceAnnotation(
                map, PlayLineParams(
                    list, duration, this,
                    continuation, locations
                )
            )
            continuation.invokeOnCancellation {
                traceLine?.remove()
            }
        }
    }

    /**
     * 高效计算两点间距离。
     * @param lat1 [lat1] 纬度1。
     * @param lon1 [lon1] 经度1。
     * @param lat2 [lat2] 纬度2。
     * @param lon2 [lon2] 经度2。
     * @return [distance] 距离。
     * */
    private fun distanceMeter(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Haversine great-circle distance in metres on a sphere of radius 6,371,000 m. One degree
        // of latitude gives dLat ≈ 0.017453 rad, a ≈ 7.615e-5, c ≈ 0.017453, so about 111,195 m.
        val R = 6371000.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLon / 2) * sin(dLon / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return R * c
    }

    /**
     * 计算最近点。
     * @param current [MLatLng] 当前点经纬度。
     * @param originList [List<GeoLocusPoint>] 原始点列表。
     * @param window [window] 窗口大小。
     * @return [GeoLocusPoint] 最近点。
     * */
    internal fun findNearestPointOrdered(
        current: MLatLng,
        originList: List<GeoLocusPoint>,
        window: Int = 5
    ): GeoLocusPoint? {
        // Finds the closest source point to the animated position. Only indexes
        // lastIndex..lastIndex+window are searched, so the match moves forward and cannot jump
        // back to an earlier pass of the same place. Returns null on an empty list.
        if (originList.isEmpty()) return null
        var minDist = Double.MAX_VALUE
        var minIndex = lastIndex
        var minPoint: GeoLocusPoint? = null
        // With lastIndex 7, window 5 and 10 points, end = min(12, 9) = 9 and indexes 7..9 are
        // checked. If lastIndex exceeds the last index, the range is empty and null is returned.
        val end = (lastIndex + window).coerceAtMost(originList.size - 1)
        for (i in lastIndex..end) {
            val p = originList[i]
            val d =
                distanceMeter(current.latitude, current.longitude, p.latitude, p.longitude)
            if (d < minDist) {
                minDist = d
                minPoint = p
                minIndex = i
            }
        }
        // Ties keep the earlier index because only strictly smaller distances replace the minimum.
        lastIndex = minIndex
        Timber.d("findNearestPoint---index  $minIndex")
        return minPoint
    }

    /**
     * 取消播放轨迹，移除相关覆盖物和动画。
     * */
    fun cancelPlay() {
        // Restores the own-location marker, removes the trace line and avatar marker, and cancels
        // the playback job and move animation. Fields are nulled so the next playback creates new
        // ones.
        mapViewModel.changeMyLocationVis(true)
        traceLine?.remove()
        traceLine = null
        playTrack?.cancel()
        moveAnimator?.cancel()
        moveAnimator = null
        playAvatarAnnotation?.remove()
        playAvatarAnnotation = null
    }

    /**
     * 通过改变feature属性set Alpha改变线透明度。
     * */
    private fun changeLineAlpha(alpha: Float) {
        Timber.tag("改变透明度").d("changeLineAlpha $alpha")
        // The Float is truncated to Int before it is applied to every tracked line. 102.0 becomes
        // 102, and 255f gives fully opaque lines.
        lines.forEach { (_, annotation) ->
            annotation.setAlpha(alpha.toInt())
        }
    }

    /**
     * 点击线覆盖物事件响应，绘制该线的定位点，并将其他线覆盖物改为半透明。
     * @param info [GeoLocusInfoResponse] 线覆盖物数据。
     * @param needMove [needMove] 是否需要移动地图到线覆盖物中心。
     * @param needPlay [needPlay] 是否需要绘制定位点并播放轨迹。
     * @see GeoLocusInfoResponse
     * */
    private fun clickLine(info: GeoLocusInfoResponse, needMove: Boolean = false, needPlay: Boolean = true) {
        // A line that differs from the current selection resets the window and circle, redraws the
        // points and recolours the lines. Tapping the selected line again skips that work but,
        // with needPlay, still replays it.
        if (info.id != selectLine) {
            cleanLocationWindow()
            cleanCircle()
            if (needPlay) {
                // drawLocationPoint clears the previous points first, which resets selectLine to
                // "" and all line alphas to 255. The recolouring and the selectLine assignment
                // therefore come after it.
                drawLocationPoint(info.points)
            }
            // The other lines get their translucent colour and the chosen line its normal colour.
            translucentLine(info)
            selectLine = info.id

            if (needPlay) {
                lines.forEach { (id, annotation) ->
                    if (id == info.id) {
                        // 100 * 255 / 250 = 102, so every line drops to alpha 102 and the chosen
                        // line is then set back to 255.
                        changeLineAlpha(100 * 255f / 250)
                        annotation.setAlpha(255)
                    }
                }
            }
            // needMove fits the camera to the segment's points with a 1000 ms animation;
            // selectLine passes needMove as true.
            if (info.points.isNotEmpty() && needMove) {
                map.updateCameraState {
                    points(
                        info.points.map {
                            MLatLng(it.latitude, it.longitude)
                        }, 800, 1000
                    )
                    duration(1000)
                }
            }
        }
        // The tap is announced and the single segment is played as an activity, so it gets the
        // 5000 ms budget.
        if (needPlay) {
            EventBus.getDefault().post(SelectGeoItemEvent(info.id))
            playTrack(
                listOf(
                    GeoLocusInfoWrapper(
                        info = info,
                        isActivity = true
                    )
                )
            )
        }
    }

    /**
     * 点击数字覆盖物事件响应，弹出信息窗口并绘制定位精度圈。
     * @param info [GeoLocusInfoResponse] 数字覆盖物数据。
     * @see GeoLocusInfoResponse
     * */
    private fun clickNumPoint(info: GeoLocusInfoResponse) {
        // Stops playback and clears points, window and circle before showing the stay. Empty
        // segments clear the map and draw nothing else.
        cancelPlay()
        cleanLocationPoints()
        cleanLocationWindow()
        cleanCircle()
        val points = info.points
        // 判断是否有点
        if (points.isNotEmpty()) {
            EventBus.getDefault().post(SelectGeoItemEvent(info.id))
            val point: GeoLocusPoint
            // In raw mode the last point is shown as a single moment with its own accuracy radius.
            // Otherwise the point with the smallest horizontalAccuracy is shown with the stay's
            // start/end, safe flag and staticRadius as the circle radius.
            if (FriendRepository.isShowOriginal) {
                // 显示原始点时取最后一个点
                point = points.last()
                showLocationWindow(
                    point.latitude,
                    point.longitude,
                    point.geoTime,
                    point.timeZone,
                    point.horizontalAccuracy,
                    point.locationSource,
                    userNetWorkInfo = point.userNetwork,
                    addAddress = info.permanentInfo,
                    addAddressForFriend = info.locusStatisticInfo
                )

            } else {
                // 选择精度最小的点
                point = points.minBy { it.horizontalAccuracy }
                showLocationWindow(
                    point.latitude,
                    point.longitude,
                    info.startTime,
                    info.endTime,
                    point.timeZone,
                    info.safe,
                    point.horizontalAccuracy,
                    point.locationSource,
                    addAddress = info.permanentInfo,
                    addAddressForFriend = info.locusStatisticInfo,
                    netWorkInfo = info.userNetwork
                )
            }
            map.updateCameraState {
                target(point.latitude, point.longitude).zoom()
            }
            // The circle radius follows the same mode as the window: point accuracy in raw mode,
            // the stay's staticRadius otherwise.
            val radius =
                if (FriendRepository.isShowOriginal) point.horizontalAccuracy else info.staticRadius.toFloat()
            drawCircle(point.latitude, point.longitude, radius)
        }
    }

    /**
     * 选择线覆盖物，并移动地图到该线。
     * @param info [GeoLocusInfoResponse] 线覆盖物数据。
     * @see GeoLocusInfoResponse
     * */
    fun selectLine(info: GeoLocusInfoResponse) {
        // Public selection path: highlights the line, moves the camera to it and plays it.
        clickLine(info, true)
    }

    /**
     * 选择数字覆盖物，弹出其信息窗口。
     * @param info [GeoLocusInfoResponse] 数字覆盖物数据。
     * @see GeoLocusInfoResponse
     * */
    fun selectNumPoint(info: GeoLocusInfoResponse) {
        // Public selection path for a stay; same result as tapping its number marker.
        clickNumPoint(info)
    }

    /**
     * 绘制可见帮助点。
     * @param info [GeoLocusInfoResponse] 线覆盖物数据。
     * @param icon [StickerIcon] 帮助点图标。
     * @see GeoLocusInfoResponse
     * */
    internal suspend fun drawHelpPoints(info: GeoLocusInfoResponse, icon: StickerIcon) {
        if (!currentCoroutineContext().isActive) return
        if (info.seeHelpPoint.isEmpty()) return
        // Adds one help marker per seeHelpPoint entry, tracked in helpOverlays for cleanOverlays.
        // The return inside the inline forEach leaves the whole function once the coroutine is
        // cancelled.
        info.seeHelpPoint.forEach { point ->
            if (!currentCoroutineContext().isActive) return
            map.createDefaultPointAnnotation {
                zIndex(10.0f)
                anchor(0.5f, 0.9230769f)
                icon(icon)
                center(MLatLng(point.latitude, point.longitude))
            }?.apply {
                helpOverlays.add(this)
            }
        }


    }

    /**
     * 绘制安全 离开点。
     * @param info [GeoLocusInfoResponse] 线覆盖物数据。
     * @param safeIcon [StickerIcon] 安全点图标。
     * @param dangerIcon [StickerIcon] 离开点图标。
     * @see GeoLocusInfoResponse
     * */
    internal suspend fun drawDangerOrSafe(
        info: GeoLocusInfoResponse,
        safeIcon: StickerIcon,
        dangerIcon: StickerIcon
    ) {
        if (!currentCoroutineContext().isActive) return
        if (info.points.isEmpty()) return
        // Only points flagged isHelp or isSafe get a marker, tracked in dangerOverlays.
        info.points.forEach { point ->
            if ((point.isHelp || point.isSafe)) {
                if (!currentCoroutineContext().isActive) return
                map.createDefaultPointAnnotation {
                    center(point.simpleLocation)
                    zIndex(10.0f)
                    anchor(0.5f, 0.39344263f)
                    // isHelp takes precedence: a point flagged both help and safe gets dangerIcon,
                    // and safeIcon is used only for safe-only points.
                    icon(if (!point.isHelp) safeIcon else dangerIcon)
                }?.apply {
                    dangerOverlays.add(this)
                }
            }
        }
    }

    /**
     * 绘制临时轨迹。
     * @param info [GeoLocusInfoResponse] 线覆盖物数据。
     * @see GeoLocusInfoResponse
     * */
    suspend fun addTemporaryLine(info: GeoLocusInfoResponse) {
        // Draws a temporary line at zIndex 1, above regular lines at 0. Lines with fewer than two
        // points are skipped. The annotation stays in temporaryLines until cleanLine runs.
        if (info.points.isEmpty())
            return
        val list = info.points.map {
            MLatLng(it.latitude, it.longitude)
        }
        if (list.size < 2) return

        if (!currentCoroutineContext().isActive) return
        map.createDefaultLineAnnotation {
            color(ContextCompat.getColor(context, info.activityColor))
            width(10f)
            points(list)
            zIndex(1f)
        }?.apply {
            temporaryLines.add(this)
            if (!currentCoroutineContext().isActive) return
            // A non-positive speedMs marks the line as an error line. Any positive-speed line
            // removes the error lines from the map, but they stay in errorTemporaryLines until the
            // next cleanup.
            if (info.speedMs <= 0) {
                errorTemporaryLines.add(this)
            } else {
                errorTemporaryLines.forEach {
                    it.remove()
                }
            }

        }
    }


    /**
     * 透明化轨迹。
     * @param selectedLine [selectedLine]
     * 若非选中轨迹则透明度降低
     * */
    private fun translucentLine(selectedLine: GeoLocusInfoResponse? = null) {
        // With no argument, every line gets its normal activity colour back. With a selected line,
        // every other line gets its translucent colour. Lines whose stored response cannot be read
        // keep their current colour.
        if (selectedLine == null) {
            lines.forEach {
                val lineId = it.key
                val line = it.value
                val info = getLineInfoByLine(line)
                if (info != null) {
                    line.setColor(ContextCompat.getColor(context, info.activityColor))
                }
            }

        } else {
            lines.forEach {
                val lineId = it.key
                val line = it.value
                val info = getLineInfoByLine(line)
                if (info != null) {
                    if (lineId != selectedLine.id) {
                        line.setColor(
                            ContextCompat.getColor(
                                context,
                                info.activityColorTranslucent
                            )
                        )
                    } else {
                        line.setColor(ContextCompat.getColor(context, info.activityColor))
                    }
                }
            }

        }


    }

    private fun getLineInfoByLine(line: LineAnnotation): GeoLocusInfoResponse? {
        // On API 33 and later the type-safe getParcelable overload is used; older versions use the
        // deprecated untyped one.
        return if (Build.VERSION.SDK_INT >= 33) {
            line.arguments?.getParcelable(lineKey, GeoLocusInfoResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            line.arguments?.getParcelable(lineKey)
        }
    }

    /**
     * 清理轨迹覆盖物。
     * */
    private fun cleanOverlays() {
        // Full reset used before each new draw and by destroy. Playback is cancelled first so that
        // it stops adding annotations, then each overlay group is removed and its list cleared.
        cancelPlay()
        cleanNumOverlays()
        cleanLocationPoints()
        cleanOriginalPoints()
        cleanLocationWindow()
        cleanLine()
        cleanCircle()
        // The overlay drawing job is cancelled so that it cannot add annotations to a map that is
        // being cleared.
        drawOverlaysJob?.cancel()
        helpOverlays.forEach {
            it.remove()
        }
        helpOverlays.clear()
        dangerOverlays.forEach {
            it.remove()
        }
        dangerOverlays.clear()
        errorTemporaryLines.forEach {
            it.remove()
        }
        errorTemporaryLines.clear()
    }

    /**
     * 清理数字覆盖物。
     * */
    private fun cleanNumOverlays() {
        numOverlays.forEach {
            it.remove()
        }
        numOverlays.clear()
    }

    /**
     * 清理精度圈覆盖物。
     * */
    private fun cleanCircle() {
        originalAcc?.remove()
        originalAcc = null
    }

    /**
     * 清理信息窗口覆盖物。
     * */
    private fun cleanLocationWindow() {
        // The pending window job is cancelled before the removal, so a window still being built
        // cannot appear afterwards.
        showLocationlWindowJob?.cancel()
        locationWindow?.remove()
    }

    /**
     * 清理定位点覆盖物。
     * */
    private fun cleanLocationPoints() {
        // Clearing the points also ends the line selection and returns all lines to alpha 255.
        selectLine = ""
        drawLocationPointJob?.cancel()
        locationAnnotations?.remove()
        changeLineAlpha(255f)
    }

    /**
     * 清理原始坐标点覆盖物。
     * */
    private fun cleanOriginalPoints() {
        drawOrignalPointJob?.cancel()
        originalLocations?.remove()
    }

    /**
     * 清理线覆盖物。
     * */
    private fun cleanLine() {
        errorTemporaryLines.forEach {
            it.remove()
        }
        errorTemporaryLines.clear()
        temporaryLines.forEach {
            it.remove()
        }
        temporaryLines.clear()
        // Regular lines are removed through safeForEach and then the map entry is cleared, so
        // later taps find no stale ids.
        lines.safeForEach { _, value ->
            value.remove()
        }
        lines.clear()
    }

    private var mapDownPoint: PointF? = null
    /**
     * Returns the list point closest, in map distance, to the last ACTION_DOWN screen position.
     * With no down point or no map conversion, index 0 is used. Any exception falls back to the
     * last element.
     */
    private fun selectMinDisPosition(list: List<GeoLocusPoint>): GeoLocusPoint {
        try {
            var minDisIndex = 0
            // The screen position is truncated to integer pixels before it is converted to a map
            // location.
            mapDownPoint?.apply {
                val point = Point(mapDownPoint!!.x.toInt(), mapDownPoint!!.y.toInt())
                map.screenPointToLocation(point.x, point.y)?.apply {
                    var minDis = Double.MAX_VALUE
                    list.forEachIndexed { index, geoLocusPoint ->
                        val dis = DistanceUtil.getDistance(
                            MLatLng(
                                geoLocusPoint.latitude, geoLocusPoint.longitude
                            ), this
                        )
                        if (dis < minDis) {
                            minDis = dis
                            minDisIndex = index
                        }
                    }
                }
            }
            return list[minDisIndex]
        } catch (e: Exception) {
        }
        return list.last()

    }

    private var mapOnTouchListener: OnMapTouchListener? = null
    private var mapClickListener: OnMapClickListener? = null

    /**
     * Registers the listeners at construction: touches record the down position, and map clicks
     * clear the selection state. destroy removes both.
     */
    init {
        mapOnTouchListener = object : OnMapTouchListener {
            override fun onEvent(event: MotionEvent) {
                Timber.tag("地图点击回调").d("onEvent")
                // Only ACTION_DOWN is stored; move and up events leave mapDownPoint unchanged.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    mapDownPoint = PointF(event.x, event.y)
                }

            }
        }
        map.addMapOnTouchListener(mapOnTouchListener!!)
        mapClickListener = object : OnMapClickListener {
            override fun onClick(lat: MLatLng) {
                // 点击地图清除点击状态，清除其他覆盖物
                cleanLocationWindow()
                // Read before cleanLocationPoints, which resets selectLine to "". Line colours are
                // restored only if a line was selected.
                val hadSelectLine = selectLine.isNotEmpty()
                cleanLocationPoints()
                cleanCircle()
                EventBus.getDefault().post(ClearSelectEvent())
                // Restores normal colours on all lines after a deselection.
                if (hadSelectLine) {
                    translucentLine()
                }
                selectLine = ""
                mapDownPoint = null

            }
        }
        map.addMapOnClickListener(mapClickListener!!)
    }

    /**
     * Listeners are removed before cleanup, so map events cannot redraw anything after this call.
     */
    fun destroy() {
        mapOnTouchListener?.apply {
            map.removeMapOnTouchListener(this)
        }
        mapClickListener?.apply {
            map.removeMapOnClickListener(this)
        }
        cleanOverlays()
    }

    /**当前选中的Tab位置*/
    var selectTabPosition = -1
}
