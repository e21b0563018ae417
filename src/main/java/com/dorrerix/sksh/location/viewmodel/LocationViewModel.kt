/*
 * Drives a location timeline screen for one user and one chosen date, and keeps it current with
 * live positions. view() stores the date and calls getPageData, which loads that day's segments
 * through refreshData, flags and numbers them in wrap/wrapNumPoint, emits a DrawLine and publishes
 * the result in the location StateFlow. When the date is today, the first loaded segment seeds
 * lastGeoLocation, correctGeoLocation and lastGeoFromServer. Each live point then passes a chain
 * of filters that either drop it, trigger a reload or emit a short two-point segment on
 * drawNewLineEvent. The dates state written by getDates supplies the time zone and gates page
 * loading. The global FriendRepository.isShowOriginal switch replaces line drawing with original
 * points.
 */
package com.dorrerix.sksh.location.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.dalnolio.storage.entity.GeoInfoCache
import com.dalnolio.storage.entity.MLatLng
import com.dalnolio.storage.entity.MLocation
import com.dalnolio.storage.entity.OriginalPointsCache
import com.dalnolio.storage.model.NoLocationResponse
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.lglocation.view.segment.adapter.SegmentListAdapter
import com.dorrerix.location.util.simpleLocation
import com.dorrerix.map.util.DistanceUtil
import com.dorrerix.network.ServerException
import com.dorrerix.sksh.api.SimpleWeatherResponse
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.extension.iosVersion
import com.dorrerix.sksh.extension.isIOS
import com.dorrerix.sksh.location.entity.result.DetailPageInfoResult
import com.dorrerix.sksh.location.entity.result.GeoDatesListResult
import com.dorrerix.sksh.location.entity.result.GeoDatesListTimeResult
import com.dorrerix.sksh.location.event.ClearSelectEvent
import com.dorrerix.sksh.location.repository.LocationRepository
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.map.repository.MapDataSrouceOP
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.model.GeoLocusInfoWrapper
import com.dorrerix.sksh.model.GeoLocusPoint
import com.dorrerix.sksh.model.LocationAndStatisticResponse
import com.dorrerix.sksh.model.LocationLineEventResponse
import com.dorrerix.sksh.model.LocationLineWrapper
import com.dorrerix.sksh.model.OriginalLocation
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.StatisticResponse
import com.dorrerix.sksh.model.StatusBarInfoEntity
import com.dorrerix.sksh.model.StatusBarType
import com.dorrerix.sksh.util.isNotToday
import com.dorrerix.sksh.util.isToday
import com.dorrerix.sksh.util.isUserVip
import java.time.ZoneId
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Every user and group identity and all data access go through repository; instances are meant to
 * be built through provider().
 */
class LocationViewModel(
    internal val repository: LocationRepository
) : ViewModel() {

    companion object {
        /**
         * The returned factory's initializer captures this repository, so each ViewModel it
         * creates shares the same repository instance.
         */
        fun provider(repository: LocationRepository): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                LocationViewModel(repository)
            }
        }
    }

    var currentPosition = 0
    /**
     * Base for stationary live points: seeded from today's first server segment and replaced by
     * every live segment that gets drawn.
     */
    private var lastGeoLocation: GeoLocusInfoWrapper? = null
    /**
     * Base for moving live points: seeded with lastGeoLocation, but afterwards replaced only by
     * segments whose speed is above zero.
     */
    private var correctGeoLocation: GeoLocusInfoWrapper? = null
    //最后一次从服务端返回的轨迹
    private var lastGeoFromServer: GeoLocusInfoWrapper? = null
    /**
     * Fallback user, set only by prepare with a non-null argument and read by getUser when
     * FriendRepository has no entry.
     */
    private var user: ProtectedUserListItem? = null
    var mIsScrollViewTopListener: ((scrollY: Int, topIsSee: Boolean) -> Unit)? = null
    var timeLineItemClickListener: ((SegmentListAdapter.ListenerBuilder.() -> Unit))? = null
    // SharedFlow 快速定位系统反馈
    private val _viewEffects: MutableSharedFlow<LocationViewEffect> = MutableSharedFlow()
    val viewEffects = _viewEffects.asSharedFlow()
    /**
     * emit never suspends. While one draw is still buffered, a newer one replaces it, and with no
     * collector every draw is lost.
     */
    val drawLineEvent =
        MutableSharedFlow<DrawLine>(replay = 0, extraBufferCapacity = 1, BufferOverflow.DROP_OLDEST)


    /**
     * Default settings, so drawNewLocationWithLine suspends the live-point coroutine until
     * collectors receive the segment.
     */
    val drawNewLineEvent =
        MutableSharedFlow<GeoLocusInfoResponse>()
    private val _locationOnLineState = MutableStateFlow(false)
    val locationOnLineState = _locationOnLineState.asStateFlow()

    /**
     * Exposed below as a SharedFlow but still backed by a StateFlow, so new collectors get the
     * current value (initially null) and repeated equal values are conflated.
     */
    private val _curLocation = MutableStateFlow<OriginalLocation?>(null)
    val curLocation = _curLocation.asSharedFlow()
    /**
     * Internal so loadDates can write it; getCurrentDayLineData refuses to load page data until
     * this holds a Success.
     */
    internal val _dates = MutableStateFlow<LocationUiState.DatesResult?>(null)
    val dates = _dates.asStateFlow()
    /**
     * Changed only by view(), and the live-point pipeline compares against it to decide whether
     * incoming positions belong to the shown day.
     */
    var viewDate: GeoDatesListTimeResult = GeoDatesListTimeResult()
        private set
    /**
     * Uses the zone from a successful dates result only when it is not blank, otherwise the
     * device's default zone id, so the result is never empty.
     */
    val timeZone: String
        get() = (dates.value as? LocationUiState.DatesResult.Success)?.dateResult?.timeZone?.takeIf { it.isNotBlank() }
            ?: ZoneId.systemDefault().id

    // UI状态流
    private val _locationTimeLine = MutableStateFlow<LocationUiState.LocationTimeLine?>(null)

    val location: StateFlow<LocationUiState.LocationTimeLine?> = _locationTimeLine.asStateFlow()

    private val _locationStatistics = MutableStateFlow<LocationUiState.LocationStatistics?>(null)
    val statistics: StateFlow<LocationUiState.LocationStatistics?> = _locationStatistics.asStateFlow()

    /**
     * Seeded from the group's VIP check at construction and refreshed only by refreshVipStatus.
     */
    private val _vipState = MutableStateFlow(LocationUiState.VipState(isUserVip(repository.groupId)))
    val vipState = _vipState.asStateFlow()

    /**
     * Runs once per instance, while viewDate still holds its default, and switches off the global
     * original-points mode for users who fail the VIP check.
     */
    init {
        if (!(isUserVip(repository.groupId) || viewDate.type == GeoDatesListTimeResult.GeoDateTimeType.BUY.type)) {
            //非高级会员时关闭原始点显示
            FriendRepository.isShowOriginal = false
        }
    }

    val userId: String
        get() = repository.userId
    val groupId: String
        get() = repository.groupId
    /**
     * Returns a fresh empty result rather than null when dates have not loaded successfully.
     */
    val dateResult: GeoDatesListResult
        get() = if (_dates.value is LocationUiState.DatesResult.Success) {
            (_dates.value as LocationUiState.DatesResult.Success).dateResult
        } else {
            GeoDatesListResult()
        }

    // region 公共接口
    fun prepare(user: ProtectedUserListItem?) {
        // Order matters: the ad request starts first, today's page is reloaded, the user is
        // stored, and only then is the dialog check run on the resolved user.
        getAd()
        // Only a today date is reloaded here, so a past date keeps its already loaded timeline.
        if (viewDate.time.isToday(timeZone)) {
            view(viewDate)
        }
        if (user != null) {
            this.user = user
        }
        // getUser prefers the FriendRepository entry, so the user passed in is used only when that
        // lookup returns null.
        this.getUser()?.let {
            checkLocationExceptionAndShowDialog(it)
        }
    }

    /**
     * form is a caller label forwarded to loadDates; refreshVipStatus passes its own label here.
     */
    fun getDates(form: String) {
        viewModelScope.launchSafe {
            loadDates(form, this@LocationViewModel)
        }
    }

    fun locationStateChanged(state: Boolean) {
        _locationOnLineState.update { state }
    }

    fun curLocationChanged(location: OriginalLocation) {
        _curLocation.update { location }
    }

    fun getCurWeather(latitude: Double, longitude: Double, onSuccess: (SimpleWeatherResponse) -> Unit) {
        viewModelScope.launchSafe {
            loadCurWeather(latitude, longitude, onSuccess)
        }
    }

    fun getDetailPageInfo(userId: String, onSuc: (DetailPageInfoResult) -> Unit) {
        viewModelScope.launchSafe {
            loadDetailPageInfo(userId, onSuc)
        }
    }

    // 实时位置接收处理
    fun onReceiveLocation(location: MapDataSrouceOP.UpdateUserLocation) {
        // Unpacks the map update into plain values for the shared private pipeline.
        onReceiveLocation(
            MLatLng(location.position.latitude, location.position.longitude), location.geoTime,
            location.speed, location.course, location.horizontalAccuracy
        )
    }

    /**
     * Pipeline for one live point: require today, require a Success timeline, safeFilter,
     * maxDisAndIntervalFilter, pick a base by speed, minDistanceFilter, then emit a two-point
     * segment and move the bases.
     */
    private fun onReceiveLocation(
        latLng: MLatLng,
        geoTime: Long,
        speed: Float,
        course: Float,
        horizontalAccuracy: Float
    ) {
        viewModelScope.launchSafe {
            // Failures such as first() on an empty point list are only logged, and the point is
            // dropped.
            try {
                if (viewDate.time.isNotToday(timeZone)) {
                    return@launchSafe
                }
                Timber.tag("轨迹刷新策略").d("viewDate isToday")
                // Only an Empty timeline triggers a reload, so a day that started with no data is
                // fetched again on the next live point; Error or null states just drop the point.
                if (_locationTimeLine.value !is LocationUiState.LocationTimeLine.Success) {
                    if (_locationTimeLine.value is LocationUiState.LocationTimeLine.Empty) {
                        Timber.tag("轨迹刷新策略").d("当天轨迹为空，请求刷新")
                        getPageData(viewDate)
                    } else {
                        Timber.tag("轨迹刷新策略").d("else ${_locationTimeLine.value}")
                    }
                    return@launchSafe
                }
                //一般条件验证
                if (!safeFilter(viewDate)) {
                    return@launchSafe
                }
                Timber.tag("轨迹刷新策略").d("isSafe")
                //距离与时间过滤
                if (!maxDisAndIntervalFilter(latLng, geoTime)) {
                    return@launchSafe
                }
                Timber.tag("轨迹刷新策略").d("after maxDisAndIntervalFilter")
                var check: GeoLocusInfoWrapper
                // safeFilter has already returned false when either base is null, so neither !!
                // can fail here.
                if (speed > 0) {
                    check = correctGeoLocation!!;
                } else {
                    check = lastGeoLocation!!;
                }
                val firstPoint = check.info.points.first()
                // A point closer than 10 to the base's first point is dropped without moving the
                // base, so the next point is measured from the same place; a point 8 away is
                // dropped, one 12 away continues.
                if (!minDistanceFilter(firstPoint.simpleLocation, latLng)) {
                    return@launchSafe
                }
                Timber.tag("轨迹刷新策略")
                    .d("今天的轨迹 lastGeoLocation：${lastGeoLocation == null}")
                val isActivity = check.isActivity
                val isNumPoint = check.numPoint
                Timber.tag("轨迹刷新策略")
                    .d("今天的轨迹 isActivity $isActivity isNumPoint $isNumPoint")
                // Bases flagged as neither activity nor numbered point draw nothing and stay
                // unchanged, so live drawing stops after such a segment.
                if (isActivity || isNumPoint) {
                    // The new point goes first and the base's first point second, which makes the
                    // new point the first() of the base on the next call.
                    val newLocusPoints = listOf(
                        GeoLocusPoint(
                            geoTime = geoTime,
                            latitude = latLng.latitude,
                            course = course,
                            longitude = latLng.longitude,
                            horizontalAccuracy = horizontalAccuracy
                        ),
                        GeoLocusPoint(
                            geoTime = firstPoint.geoTime,
                            latitude = firstPoint.latitude,
                            course = firstPoint.course,
                            longitude = firstPoint.longitude,
                            horizontalAccuracy = firstPoint.horizontalAccuracy
                        )
                    )

                    // The activity type is taken from the base when it is an activity, otherwise
                    // the literal type 2; the new wrapper also copies the base's flags so later
                    // points keep chaining.
                    val rlt =
                        GeoLocusInfoResponse(
                            type = if (isActivity) check.info.activity else 2,
                            points = newLocusPoints
                        )
                    rlt.speedMs = speed
                    // In original-points mode nothing is emitted, but the bases below are still
                    // moved.
                    drawNewLocationWithLine(rlt)
//              更新最后一次位置
                    lastGeoLocation = GeoLocusInfoWrapper(
                        rlt, isNumPoint, isActivity = isActivity
                    )
                    // A stationary point moves only lastGeoLocation, so the next moving point
                    // still links back to the last moving point; with speeds 3, 0, 4 the third
                    // segment starts from the first point, not the second.
                    if (speed <= 0) {
                        return@launchSafe
                    } else {
                        //更改另一个 切换到纠偏点
                        correctGeoLocation = GeoLocusInfoWrapper(
                            rlt, isNumPoint, isActivity = isActivity
                        )
                    }
                }
            } catch (e: Exception) {
                Timber.tag("轨迹刷新策略").e("error: ${e.message}")
            }
        }
    }

    /**
     * True when DistanceUtil reports at least 10 between the two positions.
     */
    private fun minDistanceFilter(start: MLatLng, end: MLatLng): Boolean {
        return DistanceUtil.getDistance(start, end) >= 10
    }

    /**
     * Returns false and reloads the page only when the point is more than 200 from the server
     * segment's first point and more than 30 s after it: 250 away after 45 s reloads, 250 away
     * after 20 s passes. Integer division makes 30999 ms count as 30 s, which does not pass the 30
     * check.
     */
    private fun maxDisAndIntervalFilter(latLng: MLatLng, endTime: Long): Boolean {
        lastGeoFromServer?.let {
            if (it.info.points.isNotEmpty()) {
                val lastPoint = it.info.points.first()
                val intervalInSec = (endTime - lastPoint.geoTime) / 1000
                //大于两百米且间隔超过30秒就刷新
                if (DistanceUtil.getDistance(lastPoint.simpleLocation, latLng) > 200 && intervalInSec > 30) {
                    getPageData(viewDate)
                    return false
                }
            }
        }
        return true
    }

    /**
     * A null base means today's data has not been loaded; an empty lastGeoLocation triggers a
     * reload of the given date before the point is dropped.
     */
    private fun safeFilter(time: GeoDatesListTimeResult): Boolean {
        val lastLocation = lastGeoLocation
        val correctLocation = correctGeoLocation
        if (lastLocation == null || correctLocation == null) {
            return false
        }

        if (lastLocation.info.points.isEmpty()) {
            getPageData(time)
            return false
        }
        return true
    }

    /**
     * 用于接收实时消息
     */
    fun onReceiveLocation(location: MLocation) {
        // Same pipeline as the map update overload, with accvacy passed as the horizontal
        // accuracy.
        onReceiveLocation(
            MLatLng(location.latitude, location.longitude),
            location.geoTime,
            location.speed,
            location.course,
            location.accvacy
        )
    }

    private fun getAd() {
        viewModelScope.launchSafe {
            // A one-off effect: with no collector at emit time the ad result is lost.
            _viewEffects.emit(LocationViewEffect.ShowAd(repository.getAd()))
        }
    }

    // 位置数据加载
    fun getOriginalLocation() {
        viewModelScope.launchSafe {
            // Without a date or a user id there is nothing to request, so no effect is emitted.
            if (viewDate.time == 0L || repository.userId.isEmpty()) {
                return@launchSafe
            }
            originalList = run {
                val trajectoryVer = BaseValueStorage.trajectoryVersion
                // 先尝试从本地缓存获取数据
                val cache: OriginalPointsCache? = if (repository.cacheEnabled) {
                    repository.getOriginalCache(viewDate.time, trajectoryVer, timeZone)
                } else {
                    null
                }

                // Today's points always come from the server even when a cache entry exists; past
                // dates use the cache only when caching is enabled, an entry is found and
                // closeCache is off.
                if (cache != null && !BaseValueStorage.closeCache && !viewDate.time.isToday(timeZone)) {
                    // 缓存存在且未关闭缓存策略，使用缓存数据
                    repository.getOriginalPointsFromCache(cache)
                } else {
                    // 缓存不存在或不可用，从服务器获取
                    repository.getOriginalPointsFromServer(viewDate.time, trajectoryVer, timeZone)
                }
            }
            // 修复时区
            if (timeZone != "") {
                // Overwrites each point's time zone with the page's zone, so the emitted list
                // carries the same zone that was used for the request.
                originalList.forEach { it.timeZone = timeZone }
            }
            _viewEffects.emit(
                LocationViewEffect.ShowOriginal(
                    originalList
                )
            )
        }
    }
    /**
     * Keeps the previous day's points until a later getOriginalLocation finishes and replaces
     * them.
     */
    var originalList = emptyList<OriginalLocation>()
        private set
    /**
     * A zero time is ignored without touching viewDate; otherwise viewDate is set first so that
     * live points arriving during the load are checked against the new date.
     */
    fun view(data: GeoDatesListTimeResult) {
        if (data.time == 0L) {
            return
        }
        viewDate = data
        getPageData(data)
        if (FriendRepository.isShowOriginal) {
            getOriginalLocation()
        }
    }

    //原始点模式下不绘制轨迹
    private suspend fun drawLine(time: Long, list: List<GeoLocusInfoWrapper>) {
        if (FriendRepository.isShowOriginal) {
            return
        }
        // Emits even when list is empty, so collectors also get a draw for a day without segments.
        drawLineEvent.emit(DrawLine(list, time))
    }

    private suspend fun drawNewLocationWithLine(data: GeoLocusInfoResponse) {
        if (FriendRepository.isShowOriginal) {
            return
        }
        drawNewLineEvent.emit(data)
    }

    /**
     * Set by the error callback of either server call in refreshData and never cleared here, so it
     * keeps the most recent server error.
     */
    var serviceError: ServerException? = null
    var serviceErrorListener: ((ServerException?) -> Unit)? = null

    /**
     * Any failure in the block sets Error for this date; non-VIP users viewing a date whose type
     * is not BUY get no state change at all.
     */
    private fun getPageData(data: GeoDatesListTimeResult) {
        viewModelScope.launchSafe(onError = {
            _locationTimeLine.update {
                LocationUiState.LocationTimeLine.Error(data)
            }
        }) {
            if (!isUserVip(repository.groupId) && data.type != GeoDatesListTimeResult.GeoDateTimeType.BUY.type) {
                return@launchSafe
            }
            val response = getCurrentDayLineData(data)
            val result = wrap(response.locusList)
            drawLine(data.time, result.locusList)
            // Empty is the state that onReceiveLocation treats as the signal to reload.
            if (result.locusList.isEmpty()) {
                _locationTimeLine.update {
                    LocationUiState.LocationTimeLine.Empty(data)
                }
            } else {
                // Only today's data seeds the three live bases; for other dates the old bases
                // stay, which is harmless because the live pipeline exits for non-today dates.
                if (data.time.isToday(timeZone)) {
                    lastGeoLocation = result.locusList.first()
                    lastGeoFromServer = result.locusList.first()
                    correctGeoLocation = result.locusList.first()
                }
                //传递时区到轨迹点
                result.locusList.forEach { loc ->
                    loc.info.points.forEach { point ->
                        point.timeZone = loc.info.timeZone
                    }
                }
                _locationTimeLine.update {
                    LocationUiState.LocationTimeLine.Success(
                        data, result, response.statisticList.locusStatisticResponseList
                    )
                }
            }
        }
    }

    fun getPageStatistics(time: Long) {
        // Failures become Error(time); an empty list becomes Empty(time) rather than Success.
        viewModelScope.launchSafe(onError = {
            _locationStatistics.update {
                LocationUiState.LocationStatistics.Error(time)
            }
        }) {
            getCurrentDayStaticsData(time).let { list ->
                if (list.isEmpty()) {
                    _locationStatistics.update {
                        LocationUiState.LocationStatistics.Empty(time)
                    }
                } else {
                    _locationStatistics.update {
                        LocationUiState.LocationStatistics.Success(time, list)
                    }
                }
            }
        }
    }

    fun trialVip(success: () -> Unit) {
    }

    fun refreshVipStatus(form: String) {
        // The two refreshes run concurrently and awaitAll waits for both, failing if either fails;
        // only after both finish is VIP status re-read, published, and dates reloaded after a 500
        // ms delay.
        viewModelScope.launchSafe {
            awaitAll(
                async { fetchVipStatus() },
                async { resetUserInfo(repository) }
            )
            val isVip = isUserVip(repository.groupId)
            _vipState.update { LocationUiState.VipState(isVip) }
            delay(500)
            getDates("会员状态刷新 form: $form")
        }
    }

    /**
     * An empty list returns a default wrapper, so lastEvent and lastLocationUpdate from the
     * response are not carried over.
     */
    private fun wrap(response: LocationLineEventResponse): LocationLineWrapper {
        val list = response.locusList
        if (list.isEmpty()) {
            return LocationLineWrapper()
        }
        // 轨迹转换
        val wrapList = list.map { GeoLocusInfoWrapper(it, id = it.id) }.toMutableList().apply {
            for (index in list.indices) {
                val item = list[index]
                val points = item.points
                Timber.tag("编号点").d("编号点2 ${item.type} ${item.seeHelpPoint.isEmpty()} ${item.noSignalReason}")
                val curGeo = get(index)
                // Checks run in priority order: type 3 or a no-signal reason hides the segment,
                // then type 0 marks SOS, then danger, numbered-point and activity flags; a type 1
                // segment with a no-signal reason is hidden and never numbered.
                if (item.type == 3 || item.noSignalReason.isNotEmpty()) {
                    Timber.tag("编号点2").d("无信号点")
                    curGeo.dismiss = true
                } else if (item.type == 0) {
                    curGeo.sos = true
                } else {
                    // Help copies inserted by refreshData have helpStill set, so only the original
                    // segment can be marked as in danger.
                    if (!item.helpStill && points.isNotEmpty() && (points.last().isHelp || points.last().isSafe)) {
                        curGeo.inDanger = true
                    }
                    if (item.type == 1 && item.noSignalReason.isEmpty()) {
                        curGeo.numPoint = true
                    } else if (item.isActivity()) {
                        curGeo.isActivity = true
                    }
                }
            }
        }

        return wrapNumPoint(wrapList, response)
    }

    /**
     * Numbers the numbered-point segments from the end of the list, starting at 1: flags [num,
     * act, num, num] get numbers 3, none, 2, 1.
     */
    private fun wrapNumPoint(
        list: List<GeoLocusInfoWrapper>,
        response: LocationLineEventResponse
    ): LocationLineWrapper {
        var pointNumber = 1
        list.asReversed().forEach {
            if (it.numPoint) {
                it.num = pointNumber
                pointNumber++
            }
        }
        val lastEvent = response.lastEvent
        val lastLocationUpdate = response.lastLocationUpdate
        return LocationLineWrapper(list, lastLocationUpdate, lastEvent)
    }

    // endregion

    private suspend fun getCurrentDayLineData(
        time: GeoDatesListTimeResult
    ): LocationAndStatisticResponse {
        Timber.tag("getCurrentDayLineData").d("${time.time.isToday(timeZone)} ${_dates.value !is LocationUiState.DatesResult.Success}")
        // Page data depends on getDates having produced a Success first; before that a default
        // response is returned instead of calling the server.
        if (_dates.value !is LocationUiState.DatesResult.Success) {
            return LocationAndStatisticResponse()
        }
        return refreshData(time.time)
    }

    /**
     * Unlike refreshData, this uses the cache even for today whenever an entry exists and
     * closeCache is off.
     */
    private suspend fun getCurrentDayStaticsData(time: Long): List<StatisticResponse> {
        val trajectoryVer = BaseValueStorage.trajectoryVersion
        // 缓存可用时尝试从本地获取数据
        val cache = if (repository.cacheEnabled) {
            repository.getStaticsCache(time, trajectoryVer)
        } else {
            null
        }
        return if (cache != null && !BaseValueStorage.closeCache) {
            repository.getLocationStatisticsFromCache(cache)
        } else {
            // 本地数据不可用，从服务器获取
            repository.getLocationStatisticsFromServer(time, trajectoryVer)
        }
    }

    private suspend fun refreshData(geoTime: Long): LocationAndStatisticResponse {
        val trajectoryVer = BaseValueStorage.trajectoryVersion
        Timber.tag("GeoInfoCache").d("refreshData trajectoryVision $trajectoryVer")
        // Today is always fetched from the server; a past date uses the cache only when caching is
        // enabled, an entry is found and closeCache is off.
        val res = if (geoTime.isToday(timeZone)) {
            repository.getLocationHistoryByTimeFromServer(
                geoTime,
                trajectoryVer,
                timeZone
            ) {
                serviceError = it
                serviceErrorListener?.invoke(it)
            }
        } else {
            val cache: GeoInfoCache? = if (repository.cacheEnabled) {
                repository.getGeoInfoCache(geoTime, trajectoryVer, timeZone)
            } else {
                null
            }
            Timber.tag("GeoInfoCache").d("refreshData 获取的 cache:$cache")
            if (cache == null || BaseValueStorage.closeCache) {
                // 本地数据无效或不存在，从服务端更新
                Timber.tag("GeoInfoCache").d("refreshData 从服务端更新")
                repository.getLocationHistoryByTimeFromServer(
                    geoTime,
                    trajectoryVer,
                    timeZone
                ) {
                    serviceError = it
                    serviceErrorListener?.invoke(it)
                }
            } else {
                Timber.tag("GeoInfoCache").d("refreshData 从本地更新 $cache")
                repository.getLocationHistoryByTimeFromCache(cache)
            }
        }
        val list = res.locusList.locusList
        // Ids are the day time followed by the index, so geoTime 5000 gives "50000", "50001", and
        // so on; they are set before the help copies are inserted.
        list.forEachIndexed { index, l ->
            l.id = "$geoTime$index"
        }
        val extra = mutableListOf<GeoLocusInfoResponse>().apply { addAll(list) }
        // filter takes its snapshot before any insertion, and each copy goes right after the first
        // element equal to its source: [A(help), B] becomes [A, A copy, B]. The copy is marked
        // still, with showBreathe set when the last point is not a help point.
        extra.filter { it.isHelp() }.forEach {
            extra.add(
                extra.indexOf(it) + 1, it.copy(
                    helpStill = true,
                    activity = GeoLocusInfoResponse.TYPE.STILL.ordinal,
                    showBreathe = !it.points.last().isHelp,
                )
            )
        }
        res.locusList.locusList = extra
        return res
    }

    fun clearSelectPage() {
        // Posted on the default EventBus, so any registered subscriber of ClearSelectEvent
        // receives it.
        EventBus.getDefault().post(ClearSelectEvent())
    }

    fun showStatusBar(statusEntity: StatusBarInfoEntity) {
        viewModelScope.launch {
            // Uses plain launch instead of launchSafe like the other effect emitters.
            _viewEffects.emit(LocationViewEffect.ShowStatusBarInfo(statusEntity))
        }
    }

    /**
     * Only status type OTHER can show the dialog; Android users, iOS below 15 and iOS 15 and above
     * each use their own server flag, and the matching flag is reported as shown after emitting.
     */
    private fun checkLocationExceptionAndShowDialog(data: ProtectedUserListItem) {
        if (data.statusBarInfo.typeEnum != StatusBarType.OTHER) {
            return
        }
        viewModelScope.launchSafe {
            val state = repository.getNoLocationDialogShowState()
            if (!data.isIOS()) {
                if (state.shouldShowAndroidNoPointPopup) {
                    _viewEffects.emit(LocationViewEffect.ShowLocationExceptionDialog(state))
                    reportLocationDialogShowState("hadShowAndroidNoPointPopup" to true)
                }
            } else {
                Timber.tag("版本").d("${data.os} ${data.iosVersion()} ${data.isV4()}")
                // An iOS user below 15 returns here even when the dialog is not shown, so the iOS
                // 15 and above flag is never checked for them.
                if (data.iosVersion() < 15) {
                    if (state.shouldShowIosNoPointPopup) {
                        _viewEffects.emit(LocationViewEffect.ShowLocationExceptionDialog(state))
                        reportLocationDialogShowState("hadShowIosNoPointPopup" to true)
                    }
                    return@launchSafe
                }
                if (state.shouldShowIosLpNoPointPopup) {
                    _viewEffects.emit(LocationViewEffect.ShowLocationExceptionDialog(state))
                    reportLocationDialogShowState("hadShowIosLpNoPointPopup" to true)
                }
            }
        }
    }

    fun getUser(): ProtectedUserListItem? {
        // Prefers the live FriendRepository entry for this user id and falls back to the user
        // stored by prepare.
        return FriendRepository.getProtectUserEntity(repository.userId) ?: user
    }

    suspend fun locationNetWork(
        user: ProtectedUserListItem,
        isRealTime: Boolean = false
    ): NoLocationResponse {
        return repository.locationNetWork(user, isRealTime)
    }

    /**
     * Fire-and-forget: the report runs in its own coroutine, so the caller does not wait for it to
     * finish.
     */
    private fun reportLocationDialogShowState(state: Pair<String, Boolean>) {
        viewModelScope.launchSafe {
            repository.reportLocationDialogShowState(state)
        }
    }
}
