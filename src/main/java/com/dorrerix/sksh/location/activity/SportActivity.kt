/*
 * Shows recorded sport track segments on a map, with a header of time, user, activity type,
 * duration, distance and speed; the owner can change a single segment's activity type, and anyone
 * can share a screenshot. Once the map exists, initView binds the header and buttons, then
 * initData takes one segment from the Intent or fetches segments from the server. Both routes end
 * in setData, which stores mLineData and calls changeActivityId. That call rebinds the type
 * selector and header and, when there is line data, draws lines, camera and markers through
 * setLineData. mActivityId, mSpeed and mPace are the state these steps share.
 */
package com.dorrerix.sksh.location.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.CommonConfirmDialog
import com.dorrerix.base.utils.toDateStr
import com.dorrerix.map.overlay.points
import com.dorrerix.map.overlay.updateCameraState
import com.dorrerix.map.params.anchor
import com.dorrerix.map.params.center
import com.dorrerix.map.params.clickable
import com.dorrerix.map.params.color
import com.dorrerix.map.params.createDefaultLineAnnotation
import com.dorrerix.map.params.createDefaultPointAnnotation
import com.dorrerix.map.params.icon
import com.dorrerix.map.params.points
import com.dorrerix.map.params.width
import com.dorrerix.map.params.zIndex
import com.dorrerix.map.params.StickerIcon
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivitySportBinding
import com.dorrerix.sksh.event.ChangeActivityTypeEvent
import com.dorrerix.sksh.extension.dp
import com.dorrerix.sksh.location.SportShareDialogFragment
import com.dorrerix.sksh.location.fragment.datepage.fragment.statistic.toStatisticTime
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.model.GeoLocusPoint
import com.dorrerix.sksh.network.CacheManager
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.util.GsonUtils
import com.dorrerix.sksh.util.ScreenUtils
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.image.CommonImageLoader
import com.dorrerix.sksh.util.child
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.isVisible
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.toActivityName
import com.dorrerix.sksh.util.toActivityStatisticCardBg
import com.dorrerix.sksh.util.toActivityTitleBarIc
import com.dorrerix.sksh.util.getSpeedStr
import com.dorrerix.sksh.util.toDistance
import com.dorrerix.sksh.util.toHHmmTime
import com.dorrerix.sksh.util.toMdTime
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.visible
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream

class SportActivity  : BaseActivity() {
    /**
     * Keys for the extras that start this screen; which ones are read depends on
     * EXTRA_IS_FROM_STATISTIC.
     */
    companion object{
        /**
         * 用户 id
         */
        const val EXTRA_USER_ID = "extra_user_id"

        /**
         * 时间戳
         */
        const val EXTRA_GEO_TIME = "extra_geo_time"

        /**
         * 是否从运动统计入口 而不是 geo topic 进入
         */
        const val EXTRA_IS_FROM_STATISTIC = "extra_is_from_statistic"

        /**
         * geo 详情
         */
        const val EXTRA_GEO_INFO = "extra_geo_info"

        /**
         * 某个活动
         */
        const val EXTRA_ACTIVITY = "extra_activity"

        /**
         * Read as an Int only on the statistic route; otherwise the speed comes from the passed
         * segment.
         */
        const val EXTRA_SPEED = "extra_speed"
        const val EXTRA_PACE = "extra_pace"
    }

    /**
     * Inflated lazily through the delegate, so it must not be touched before the content view can
     * be created.
     */
    private val binding: com.dorrerix.sksh.databinding.ActivitySportBinding by ActivityViewBindingDelegate(
        ActivitySportBinding::class.java, this
    )

    /**
     * 用户 id
     */
    private val mUserId by lazy {
        // Defaults to an empty id, which then goes into both the isMine check and the friend
        // lookup.
        intent.getStringExtra(EXTRA_USER_ID) ?: ""
    }

    /**
     * 时间戳
     */
    private val mGeoTime by lazy {
        // Only used on the statistic route, as the request's geoTime and as the header date.
        intent.getLongExtra(EXTRA_GEO_TIME, 0)
    }

    /**
     * 是否从运动统计入口 而不是 geo topic 进入
     */
    private val mIsFromStatistic: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_IS_FROM_STATISTIC, false)
    }

    /**
     * geo
     */
    private val mGeoInfo by lazy {
        // May be null, but the non-statistic route dereferences it with !!, so that route needs
        // this extra.
        intent.getParcelableExtra<GeoLocusInfoResponse>(EXTRA_GEO_INFO)
    }

    /**
     * 修改的 activity
     */
    private var mActivityId  = 0

    /**
     * Speed and pace are passed together to getSpeedStr, which decides from mActivityId which one
     * to show.
     */
    private var mSpeed = 0

    private var mPace = 0

    /**
     * 保存后的 line data
     */
    private var mLineData: List<GeoLocusInfoResponse>? = null

    /**
     * The map is created first, and all view and data setup runs in its callback, so every map
     * call below has a ready map.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.mapView.createMapWithLifecycle(this, savedInstanceState, this) {
            initView()
            initMap()
            initData()
        }
    }

    private fun initData() {
        // Statistic route: the type, speed and pace come from extras, and the segments are
        // fetched. Otherwise the single passed segment is wrapped in a list so both routes reach
        // setData the same way.
        if (mIsFromStatistic) {
            mActivityId = intent.getIntExtra(EXTRA_ACTIVITY, 0)
            mSpeed = intent.getIntExtra(EXTRA_SPEED , 0)
            mPace = intent.getIntExtra(EXTRA_PACE, 0)
            getData()
        } else {
             mActivityId = mGeoInfo?.activity!!
            mSpeed = mGeoInfo?.speed!!
            mPace = mGeoInfo?.pace!!
            val result = ArrayList<GeoLocusInfoResponse>()
            result.add(mGeoInfo!!)
            setData(result)
        }
    }

    private fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        // An empty listener still makes the view clickable, so it takes taps that would otherwise
        // reach the views behind it.
        binding.blankView.setOnClickListener { }
        // Statistic route shows only the date of mGeoTime, e.g. a month-day; a single segment also
        // shows its start-end clock range.
        val timeText = if (mIsFromStatistic) {
            mGeoTime.toMdTime()
        } else {
            mGeoInfo!!.startTime.toMdTime() +
                    " " +
                    mGeoInfo!!.startTime.toHHmmTime() +
                    "-" +
                    mGeoInfo!!.endTime.toHHmmTime()
        }
        binding.tvTime.text = timeText
        binding.tvTimeShare.text = timeText
        if (mUserId.isMine()) {
            CommonImageLoader.displayImageCircle(UserUtils.userAvatar, binding.ivAvatar)
            binding.tvUserName.text = UserUtils.userName
            // Editing the activity type is offered only for the user's own single segment; that
            // makes ivEdit the gate for changeLayout below, and it guarantees mGeoInfo is set when
            // changeActivityType runs.
            if (!mIsFromStatistic) {
                binding.ivEdit.visible()
            }
        } else {
            // For a friend, the header stays blank if the repository has no entity for mUserId.
            FriendRepository.getProtectUserEntity(mUserId)?.run {
                CommonImageLoader.displayImageCircle(userAvatar, binding.ivAvatar)
                binding.tvUserName.text = userName
            }
        }
        binding.titleBar.setSafeOnClickListener {
            if (binding.ivEdit.isVisible()) {
                binding.changeLayout.visible()
            }
        }
        binding.changeLayout.setOnClickListener {
            binding.changeLayout.gone()
        }
        binding.ivShare.setSafeOnClickListener {
            if (mUserId.isMine()) {
                umEvent(it.context, "MySportsStatistics-Share")
            } else {
                umEvent(it.context, "FriendSportsStatistics-Share")
            }
            val ivShot = findViewById<ImageView>(R.ViewIds.iv_map_shot)
            // The map surface is snapshotted separately and laid into ivShot, so the view capture
            // of contentLayout includes the map image.
            binding.mapView.map.snapshot {
                ivShot.visible()
                ivShot.setImageBitmap(it)
                // The title bar is swapped for the share header only around the synchronous
                // capture and then restored, so the shared image has the share header while the
                // screen does not keep it.
                binding.titleBar.gone()
                binding.shareTopLayout.visible()
                val bitmap = ScreenUtils.getViewBmp(binding.contentLayout)
                binding.titleBar.visible()
                binding.shareTopLayout.gone()
                val baos = ByteArrayOutputStream()
                // JPEG at quality 100 is passed to the dialog as raw bytes under "extra_bitmap";
                // ivShot stays over the map until the dialog is dismissed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                val datas: ByteArray = baos.toByteArray()
                val dialog = SportShareDialogFragment()
                dialog.onDismissEvent = { ivShot.gone() }
                dialog.arguments = Bundle().apply {
                    putByteArray("extra_bitmap", datas)
                }
                dialog.show(fragmentManager, "SportShareDialogFragment")
            }
        }
    }

    private fun initMap() {
        if (!mIsFromStatistic) {
            changeMapStatus()
        }
    }

    /**
     * Keeps only activity segments of the current type with more than one point, so
     * addPositionMarker and addSingleLinePosition can always read a first and a last point from
     * each.
     */
    private fun getData() {
        HttpBuilder("/rest/geo/list/v2/defaultVip")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("userId", mUserId)
            .Params("geoTime", mGeoTime)
            .ObgetList(GeoLocusInfoResponse::class.java)
            .subscribe(object : BaseObserver<List<GeoLocusInfoResponse>>(){
                override fun onSuccess(data: List<GeoLocusInfoResponse>) {
                    val result = ArrayList<GeoLocusInfoResponse>()
                    data.forEach {
                        if (it.isActivity()) {
                            if (it.activity == mActivityId && it.points.size > 1) {
                                result.add(it)
                            }
                        }
                    }
                    setData(result)
                }
            })
    }

    /**
     * Fits the camera to every point of every segment in mLineData; does nothing while it is null.
     */
    private fun changeMapStatus() {
        mLineData?.let {
            binding.mapView.map.updateCameraState {
                points(
                    it.flatMap { geo ->
                        geo.points.map { point ->
                            MLatLng(point.latitude, point.longitude)
                        }
                    }
                )
            }
        }
    }

    /**
     * Each child of llChangeLayout maps to type 6 minus its index (child 0 is type 6, child 1 is
     * type 5), and the child matching activityId is marked selected. Listeners are re-attached on
     * every call, so they always capture the current children.
     */
    private fun changeActivityId(activityId: Int) {
        val oldActivityId = mActivityId
        mActivityId = activityId
        binding.llChangeLayout.child.forEachIndexed { index, view ->
            val activity = 6 - index
            view.isSelected = activityId == activity
            view.setOnClickListener {
                val layout = findViewById<ConstraintLayout>(R.ViewIds.change_layout)
                // Tapping the current type does nothing, so no request is sent that would leave
                // the type unchanged.
                if (view.isSelected) {
                    return@setOnClickListener
                }
                CommonConfirmDialog(
                    context = this,
                    title = getString(R.string.confirm_change_activity, activity.toActivityName())
                ) {
                    // The current activity is read before mActivityId changes, so the server gets the
                    // real old/new pair. Calling changeActivityId again reselects the children and
                    // redraws the header.
                    val previousActivityId = mActivityId
                    changeActivityId(activity)
                    changeActivityType(previousActivityId, mActivityId)
                    layout.gone()
                }.show()
            }
        }
        binding.tvSport.text = mActivityId.toActivityName()
        binding.tvSportShare.text = mActivityId.toActivityName()
        binding.ivSport.setImageResource(mActivityId.toActivityTitleBarIc())
        binding.ivSportShare.setImageResource(mActivityId.toActivityTitleBarIc())
        binding.layerBg.setBackgroundResource(mActivityId.toActivityStatisticCardBg())
        // Runs only once segments exist. The new type is written into every segment before
        // redrawing, so line colours follow it, and the header totals are the sums over all
        // segments.
        mLineData?.takeIf { it.isNotEmpty() }?.let {
            it.forEach { geo ->
                geo.activity = mActivityId
            }
            setLineData(it)
            var duration = 0L
            var distance = 0
            for (geo in it) {
                duration += geo.duration
                distance += geo.distance
            }
            // The Pair gives the value text as first and its unit as second.
            val speedText = mActivityId.getSpeedStr(mSpeed, mPace)
            // Duration is summed as Long and narrowed to Int for formatting.
            binding.tvDuration.text = duration.toInt().toStatisticTime()
            binding.tvDistance.text = distance.toDistance()
            binding.tvSpeed.text = speedText.first
            binding.tvSpeedUnit.text = speedText.second
        }
    }

    private fun changeActivityType(oldActivity: Int, newActivity: Int) {
        val array = JSONArray()
        // Each point is turned to JSON by Gson and reparsed into a JSONObject, so the array holds
        // objects rather than strings.
        mGeoInfo!!.points.forEach {
            array.put(JSONObject(GsonUtils.getInstance().toJson(it, GeoLocusPoint::class.java)))
        }
        HttpBuilder("/rest/geo/trajectory/segment")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("endTime", mGeoInfo!!.endTime)
            .Params("startTime", mGeoInfo!!.startTime)
            .Params("oldActivity", oldActivity)
            .Params("newActivity", newActivity)
            .Params("points", array)
            .ObpostString()
            .subscribe(object : BaseObserver<String>() {
                override fun onSuccess(data: String) {
                    // On success, listeners are told which segment changed by its start time, and
                    // the cached entry is dropped. Its key is the segment's yyyy.MM.dd date
                    // followed by the user id.
                    EventBus.getDefault().post(ChangeActivityTypeEvent(mGeoInfo!!.startTime))
                    CacheManager.getInstance().removeCache(mGeoInfo!!.startTime.toDateStr("yyyy.MM.dd") + UserUtils.userId)
                }
            })
    }

    /**
     * An empty list draws nothing, so addPositionMarker never sees empty data through this path.
     */
    private fun setLineData(data: List<GeoLocusInfoResponse>) {
        if (data.isEmpty()) {
            return
        }
        changeMapStatus()
        data.forEach {
            addActivityGeo(this, it)
        }
        addPositionMarker()
    }

    /**
     * One segment gets start and end icons. Several segments get numbered markers on each
     * segment's first and last point, numbered from 1 in order of descending geoTime. For example,
     * segments A (10 to 20) and B (30 to 40) give B end 1, B start 2, A end 3, A start 4.
     */
    private fun addPositionMarker() {
        mLineData?.let { data ->
            if (data.size == 1) {
                addSingleLinePosition(data.first())
            } else {
                val points = ArrayList<GeoLocusPoint>()
                val sampleLngs = ArrayList<MLatLng>()
                data.forEach {
                    points.add(it.points.first())
                    points.add(it.points.last())
                }
                if (points.size > 1) {
                    points.sortByDescending { it.geoTime }
                }
                points.forEachIndexed { index, point ->
                    val index = index + 1
                    @SuppressLint("InflateParams")
                    val view = LayoutInflater.from(this).inflate(R.layout.sport_location_layout, binding.mapView, false)
                    view.findViewById<TextView>(R.ViewIds.tv_index).text = index.toString()
                    var anchorU = 0.5f
                    var mLatLng = MLatLng(point.latitude, point.longitude)
                    // 位置相近的合并marker
                    for (lng in sampleLngs) {
                        if (lng.isSamePlace(mLatLng)) {
                            mLatLng = lng
                            anchorU = 0f
                            break
                        }
                    }
                    // zIndex 150 keeps the numbered markers above the 30 used for start and end
                    // icons.
                    binding.mapView.map.createDefaultPointAnnotation {
                        anchor(anchorU, 0.88095236f)
                        zIndex(150f)
                        icon(StickerIcon.viewIcon(view))
                        clickable(false)
                        center(mLatLng)
                    }
                    sampleLngs.add(mLatLng)
                }
            }
        }
    }

    /**
     * Open box test: true only when both coordinates differ by strictly less than the map's
     * scalePixel times the dp10 dimension in pixels.
     */
    private fun MLatLng.isSamePlace(otherLatLng: MLatLng): Boolean {
        return otherLatLng.latitude > this.latitude - minLatitude
                && otherLatLng.latitude < this.latitude + minLatitude
                && otherLatLng.longitude > this.longitude - minLongitude
                && otherLatLng.longitude < this.longitude + minLongitude
    }

    /**
     * A getter, not a stored value, so each comparison reads the map's current scalePixel.
     */
    private val minLatitude: Float
        get() = binding.mapView.map.scalePixel * resources.getDimension(R.dimen.dp10)

    private val minLongitude: Float
        get() = binding.mapView.map.scalePixel * resources.getDimension(R.dimen.dp10)

    /**
     * Needs at least one point; with exactly one point, both icons land on the same spot.
     */
    private fun addSingleLinePosition(entity: GeoLocusInfoResponse) {
        val start = entity.points.first()
        val end = entity.points.last()
        binding.mapView.map.createDefaultPointAnnotation {
            anchor(0.5f, 0.88095236f)
            zIndex(30f)
            center(start.simpleLocation)
            icon(StickerIcon.drawableIcon(R.drawable.map_ic_start))
        }
        binding.mapView.map.createDefaultPointAnnotation {
            anchor(0.5f, 0.88095236f)
            zIndex(30f)
            center(end.simpleLocation)
            icon(StickerIcon.drawableIcon(R.drawable.map_ic_end))
        }
    }

    /**
     * The type is re-applied through changeActivityId so the header, selector and map are all
     * drawn from one place.
     */
    private fun setData(result: List<GeoLocusInfoResponse>) {
        mLineData = result
        changeActivityId(mActivityId)
    }

    /**
     * The line colour comes from the segment's activityColor, which follows the activity value set
     * in changeActivityId.
     */
    private fun addActivityGeo(context: Context, info: GeoLocusInfoResponse) {
        val points = ArrayList<MLatLng>()
        info.points.forEach {
            points.add(MLatLng(it.latitude, it.longitude))
        }
        binding.mapView.map.createDefaultLineAnnotation {
            color(ContextCompat.getColor(context, info.activityColor))
            width(3.dp)
            clickable(false)
            points(points)
        }
    }

}
