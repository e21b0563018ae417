/*
 * Shows a full-screen dialog with a track drawn on a Baidu map, the user's name, avatar and date,
 * a list of track segments and a statistics view, and lets the user share or save a picture of
 * that content. After the view is created, onViewCreated wires the close button and then runs
 * initView for the share buttons, initMap for map setup and initData to read the arguments, draw
 * overlays and fill the list. initMap must run before initData because every overlay method draws
 * on mAMap. setLineData stores the segments in mLineData, and changeMapStatus reads them once the
 * map reports it has loaded. Sharing goes through getBitmap, which swaps a map snapshot into an
 * ImageView, captures the content layout and then restores the views.
 */
package com.dorrerix.sksh.location

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dorrerix.sksh.R
import com.dorrerix.sksh.location.adapter.LocationAdapter
import com.dorrerix.sksh.location.statistic.StatisticView
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.util.MyLog
import com.dorrerix.sksh.util.ScreenUtils
import com.dorrerix.sksh.util.ShareUtils
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.createBDMarkerBitmap
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.inVisible
import com.dorrerix.sksh.util.savePhoto
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.toMdTime
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.util.image.CommonImageLoader

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Overlay z-order across the add methods runs polyline 10, still marker 20, danger or safe 30,
 * help 40 and course arrow 50, so direction arrows always draw on top.
 */
class LocationShareDialogFragment : BlurDialogFragment() {
    /**
     * Assigned in initMap. onViewCreated calls initMap before initData, so the overlay methods can
     * rely on it.
     */
    private lateinit var mAMap: BaiduMap
    private val LOG_TAG = "LocationShareDialogFragmentLog"
    /**
     * Set by setLineData. While it is null, changeMapStatus skips framing the map.
     */
    private var mLineData: List<GeoLocusInfoResponse>? = null

    /**
     * Run at the end of onDismiss, after the map view is destroyed. It defaults to a no-op, so
     * callers need not set it.
     */
    var onDismissEvent = fun() {}

    /**
     * Argument keys: EXTRA_TIME holds a Long shown with toMdTime, EXTRA_LINE_DATA a Serializable
     * list of GeoLocusInfoResponse, and EXTRA_STATISTIC_DATA a Parcelable array list passed to
     * StatisticView.
     */
    companion object {
        const val EXTRA_TIME = "extra_time"
        const val EXTRA_LINE_DATA = "extra_line_data"
        const val EXTRA_STATISTIC_DATA = "extra_statistic_data"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it applies when the dialog is built later.
        setStyle(STYLE_NORMAL, R.style.dialog_diary)
    }

    override fun onCreateView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater?.inflate(R.layout.dialog_fragment_location_share, container, false)

        // The window is stretched to MATCH_PARENT in both directions with its decor padding
        // removed, so the dialog covers the screen and slides in from the bottom.
        val dialog = dialog
        val window = dialog.window
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setWindowAnimations(R.style.dialog_animation_from_bottom)


        val lp = window?.attributes
        // This throws if the window or its attributes are null.
        lp!!.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        return view
    }

    /**
     * Hides the zoom controls, compass and overlook gesture, and defers camera framing until the
     * map has loaded.
     */
    private fun initMap() {
        mAMap = view!!.findViewById<TextureMapView>(R.ViewIds.map_view).map
        //关闭缩放控制器
        view!!.findViewById<TextureMapView>(R.ViewIds.map_view).showZoomControls(false)
        //隐藏罗盘
        val uiSettings = mAMap.uiSettings
        uiSettings.isCompassEnabled = false
        //关闭翻转
        uiSettings.isOverlookingGesturesEnabled = false
        // Framing waits for this callback because changeMapStatus sizes its target area from the
        // map view's measured width and height.
        mAMap.setOnMapLoadedCallback {
            changeMapStatus()
        }
        //隐藏logo
        val mapImages = view!!.findViewById<TextureMapView>(R.ViewIds.map_view).getChildAt(1)


        mapImages.gone()

    }

    /**
     * TextureMapView has to receive the host's onResume, onPause and onDestroy calls. These
     * overrides and onDismiss forward them.
     */
    override fun onResume() {
        super.onResume()
        view!!.findViewById<TextureMapView>(R.ViewIds.map_view).onResume()
    }

    override fun onPause() {
        super.onPause()
        view!!.findViewById<TextureMapView>(R.ViewIds.map_view).onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<ImageView>(R.ViewIds.iv_close).setOnClickListener {
            dismiss()
        }

        initView()
        initMap()
        initData()
    }

    private fun initView() {


        // Each social button reports its channel through onEvent before sharing. The save and more
        // buttons report nothing.
        view!!.findViewById<ImageView>(R.ViewIds.iv_wechat).setSafeOnClickListener {
            onEvent("weixin")
            share(SHARE_MEDIA.WEIXIN)
        }
        view!!.findViewById<ImageView>(R.ViewIds.iv_circle).setSafeOnClickListener {
            onEvent("weixin_circle")
            share(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        view!!.findViewById<ImageView>(R.ViewIds.iv_qq).setSafeOnClickListener {
            onEvent("qq")
            share(SHARE_MEDIA.QQ)
        }
        view!!.findViewById<ImageView>(R.ViewIds.iv_zone).setSafeOnClickListener {
            onEvent("qzone")
            share(SHARE_MEDIA.QZONE)
        }
        view!!.findViewById<ImageView>(R.ViewIds.iv_weibo).setSafeOnClickListener {
            onEvent("weibo")
            share(SHARE_MEDIA.SINA)
        }
        view!!.findViewById<ImageView>(R.ViewIds.iv_save).setSafeOnClickListener {
            // SINA is passed only because a platform is required. With isSave true, the platform
            // is never read.
            share(SHARE_MEDIA.SINA, true)
        }
        view!!.findViewById<ImageView>(R.ViewIds.iv_more).setSafeOnClickListener {
            share(SHARE_MEDIA.MORE)
        }
        // 拦截空白区域的点击
        view!!.findViewById<View>(R.ViewIds.blank_view).setOnClickListener {

        }
    }

    /**
     * Sends the analytics event "ShareMyTrack-Channel" with the channel name as its value.
     */
    private fun onEvent(channel: String) = activity.umEvent("ShareMyTrack-Channel", channel)

    /**
     * When isSave is true, the captured bitmap goes to savePhoto. Otherwise it goes to
     * ShareUtils.shareBitmap for the chosen platform.
     */
    private fun share(platform: SHARE_MEDIA, isSave: Boolean = false) {

        // The bitmap is produced on Main, where the views and the map snapshot are touched, then saved or shared.
        CoroutineScope(Dispatchers.Main).launch {
            // The scope already runs on Main, so withContext adds no thread switch. The coroutine
            // suspends until the snapshot callback in getBitmap resumes it.
            val bitmap = withContext(Dispatchers.Main) {
                getBitmap()
            }
            if (isSave) {
                activity.savePhoto(bitmap)
            } else {
                ShareUtils.shareBitmap(platform, bitmap, activity)
            }
        }


    }

    /**
     * Switches the bottom layout to a rectangular background and asks the map for a snapshot. In
     * the callback it shows the snapshot in iv_map_bitmap so the capture of content_layout
     * includes the map image, restores the rounded background and hides the image again with
     * inVisible, which keeps its layout space. If the callback never fires, the caller stays
     * suspended.
     */
    private suspend fun getBitmap(): Bitmap = suspendCoroutine {
        view!!.findViewById<ConstraintLayout>(R.ViewIds.bottom_layout)
            .setBackgroundResource(R.drawable.location_share_bottom_bg_rect)
        mAMap.snapshot { bitmap ->
            view!!.findViewById<ImageView>(R.ViewIds.iv_map_bitmap).visible()
            view!!.findViewById<ImageView>(R.ViewIds.iv_map_bitmap).setImageBitmap(bitmap)
            val b = ScreenUtils.getViewBmp(view!!.findViewById<ConstraintLayout>(R.ViewIds.content_layout))
            view!!.findViewById<ConstraintLayout>(R.ViewIds.bottom_layout)
                .setBackgroundResource(R.drawable.location_share_bottom_bg_rounded)
            view!!.findViewById<ImageView>(R.ViewIds.iv_map_bitmap).inVisible()
            it.resume(b)
        }
    }

    /**
     * Fills the header from UserUtils and the arguments, draws the overlays, binds the list and
     * statistics, and then adjusts the layout after measurement.
     */
    private fun initData() {
        val time = arguments.getLong(EXTRA_TIME)
        view!!.findViewById<TextView>(R.ViewIds.tv_name).text = UserUtils.userName
        CommonImageLoader.displayImageCircle(
            UserUtils.userAvatar,
            view!!.findViewById<ImageView>(R.ViewIds.iv_avatar)
        )
        view!!.findViewById<TextView>(R.ViewIds.tv_time).text = time.toMdTime()
        // EXTRA_LINE_DATA must be present, because a null fails this cast to a non-null List.
        val data = arguments.getSerializable(EXTRA_LINE_DATA) as List<GeoLocusInfoResponse>
        val statisticData = arguments.getParcelableArrayList<Parcelable>(EXTRA_STATISTIC_DATA)
        setLineData(data)
        setRecycleViewData(data)
        // The statistics view is filled only when EXTRA_STATISTIC_DATA was supplied.
        statisticData?.let {
            view!!.findViewById<StatisticView>(R.ViewIds.statistic_view)
                .setData(it as List<GeoLocusInfoResponse>?, UserUtils.userId, time, false)
        }
        // post runs after layout, so the height is real. For example, a content height of 1600px
        // gives 200px. If dp56 resolves to 168px, translationY becomes -32, lifting the content by
        // its excess over 56dp. A content height of 800px gives 100px, which is below 168px, so
        // nothing moves.
        view!!.findViewById<ConstraintLayout>(R.ViewIds.content_layout).post {
            val height =
                view!!.findViewById<ConstraintLayout>(R.ViewIds.content_layout).height * 0.125
            if (height > resources.getDimension(R.dimen.dp56)) {
                view!!.findViewById<ConstraintLayout>(R.ViewIds.content_layout).translationY =
                    ((resources.getDimension(R.dimen.dp56) - height).toFloat())
            }
            view!!.findViewById<NestedScrollView>(R.ViewIds.scroll_view).scrollTo(0, 0)
        }
    }

    /**
     * Keeps the list for changeMapStatus and adds overlays for each segment immediately.
     */
    private fun setLineData(lineData: List<GeoLocusInfoResponse>) {
        mLineData = lineData
        lineData.forEach {
            addGeoItem(it, activity)
        }
    }

    /**
     * Builds bounds over every point of every segment and fits them into an area 300px smaller
     * than the map view in each dimension, leaving a margin around the track.
     */
    private fun changeMapStatus() {
        mLineData?.let {
            val builder = LatLngBounds.Builder()
            it.forEach { line ->
                line.points.forEach { point ->
                    builder.include(point.bdlatLng)
                }
            }
            val latLngBounds = builder.build()
            mAMap.setMapStatus(
                MapStatusUpdateFactory.newLatLngBounds(
                    latLngBounds,
                    view!!.findViewById<TextureMapView>(R.ViewIds.map_view).width - 300,
                    view!!.findViewById<TextureMapView>(R.ViewIds.map_view).height - 300
                )
            )
        }
    }

    /**
     * Binds the same segment list to a vertical RecyclerView through LocationAdapter.
     */
    private fun setRecycleViewData(data: List<GeoLocusInfoResponse>) {
        view!!.findViewById<RecyclerView>(R.ViewIds.recycler_view).layoutManager = LinearLayoutManager(activity)

        val adapter = LocationAdapter(activity, UserUtils.userId, false)
        view!!.findViewById<RecyclerView>(R.ViewIds.recycler_view).adapter = adapter
        adapter.setData(data)


    }


    /**
     * isStill is checked first, so a segment flagged both still and activity gets only the still
     * marker. Help points and danger or safe markers are added for every segment either way.
     */
    private fun addGeoItem(entity: GeoLocusInfoResponse, context: Context) {
        if (entity.isStill) {
            addStillGeo(entity, context)
        } else if (entity.isActivity) {
            addActivityGeo(entity, context)
        }
        addHelpPoints(entity, context)
        addDangerOrSafe(entity, context)
    }

    /**
     * Only points flagged isHelp or isSafe get a marker. isHelp wins the icon choice when both
     * flags are set. The anchor places the coordinate about 39% down the icon.
     */
    private fun addDangerOrSafe(entity: GeoLocusInfoResponse, context: Context) {
        if (entity.points.isEmpty()) return
        entity.points.forEach {
            if (!it.isHelp && !it.isSafe) return@forEach
            val mMarkerOptions = MarkerOptions()
            mMarkerOptions.position(
                it.bdlatLng
            )
            mMarkerOptions.anchor(0.5f, 0.39344263f)
            mMarkerOptions.icon(
                context.createBDMarkerBitmap(
                    if (it.isHelp)
                        R.drawable.location_danger_marker
                    else
                        R.drawable.location_safe_marker
                )
            )
            mMarkerOptions.zIndex(30)  //设置marker覆盖物的Index
            mAMap.addOverlay(mMarkerOptions) as Marker  //将覆盖物添加到地图上
        }
    }

    /**
     * Anchor 48/52 puts the coordinate near the icon's bottom. On a 52px-tall icon, it sits 48px
     * down.
     */
    private fun addHelpPoints(entity: GeoLocusInfoResponse, context: Context) {
        if (entity.seeHelpPoint.isEmpty()) return
        entity.seeHelpPoint.forEach {
            val mMarkerOptions = MarkerOptions()
            mMarkerOptions.position(
                it.bdlatLng
            )
            mMarkerOptions.anchor(0.5f, (48f / 52f).toFloat())
            mMarkerOptions.icon(
                context.createBDMarkerBitmap(
                    R.drawable.location_help_marker
                )
            )
            mMarkerOptions.zIndex(40)  //设置marker覆盖物的Index
            mAMap.addOverlay(mMarkerOptions) as Marker  //将覆盖物添加到地图上
        }
    }


    /**
     * A still segment is shown as one centred marker at its first point only.
     */
    private fun addStillGeo(entity: GeoLocusInfoResponse, context: Context) {
        if (entity.points.isEmpty()) return
        MyLog.d("addStillGeo")
        val point = entity.points.first()
        val mMarkerOptions = MarkerOptions()
        mMarkerOptions.position(
            point.bdlatLng
        )
        mMarkerOptions.anchor(0.5f, 0.5f)
        mMarkerOptions.icon(
            context.createBDMarkerBitmap(
                R.drawable.location_still_marker
            )
        )
        mMarkerOptions.zIndex(20)  //设置marker覆盖物的Index
        mAMap.addOverlay(mMarkerOptions) as Marker  //将覆盖物添加到地图上
    }

    /**
     * The polyline uses raw latitude and longitude, unlike the markers, which use bdlatLng. Its
     * width comes from dp4 and its colour from the segment's activityColor resource.
     */
    private fun addActivityGeo(entity: GeoLocusInfoResponse, context: Context) {
        if (entity.points.isEmpty()) return
        val lineOptions = arrayListOf<LatLng>()
        entity.points.forEach {
            lineOptions.add(
                LatLng(
                    it.latitude,
                    it.longitude
                )
            )
        }
        // A segment with a single point passes the isEmpty check but is dropped here, since a
        // polyline needs at least two points.
        if (lineOptions.size < 2) return //点条数小于2，则绘制轨迹无效
        //绘制轨迹。绘制前的轨迹必须确保有两条以上轨迹点
        val activityPolyline =
            mAMap.addOverlay(
                PolylineOptions().points(lineOptions)
                    .width(context.resources.getDimension(R.dimen.dp4).toInt())
                    .color(ContextCompat.getColor(context, entity.activityColor))
                    .zIndex(10)
            ) as Polyline
        //绘制方向
        if (entity.showNavigation) {
            // The direction arrow sits at the first point and is rotated by that point's course.
            val point = entity.points.first()
            val mMarkerOptions = MarkerOptions()
            mMarkerOptions.position(
                point.bdlatLng
            )
            mMarkerOptions.anchor(0.5f, 0.5f)
            mMarkerOptions.rotate(point.course)
            mMarkerOptions.icon(
                context.createBDMarkerBitmap(
                    R.drawable.location_course_marker
                )
            )
            mMarkerOptions.zIndex(50)  //设置marker覆盖物的Index
            mAMap.addOverlay(mMarkerOptions) as Marker  //将覆盖物添加到地图上
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The safe calls cover dismissal after the view is gone. The map view is destroyed before
        // the callback runs.
        view?.findViewById<TextureMapView>(R.ViewIds.map_view)?.onDestroy()
        onDismissEvent.invoke()
    }

    /**
     * Downscale factor for the background blur provided by BlurDialogFragment.
     */
    override fun getDownScaleFactor(): Float = 10f
}
