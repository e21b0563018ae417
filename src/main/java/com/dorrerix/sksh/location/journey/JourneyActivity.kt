/*
 * Shows a user's journey over a time range on a Baidu map, using user id, name, avatar and start
 * and end times taken from the intent. VIP users load data through JourneyViewModel.getData at
 * once; others see a VIP prompt until a PaySuccessEvent triggers the same load. When journeyList
 * emits, the observer collects every day's track points, draws activity segments as colored
 * polylines, adds a numbered marker at each day's last point, builds per-activity distance bars,
 * and then fits the camera to all points. The share button snapshots the map, renders the content
 * layout to a bitmap, saves it and opens a share dialog with the file path.
 */
package com.dorrerix.sksh.location.journey

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.utils.widget.ImageFilterButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.transform.CircleCropTransformation
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.gyf.immersionbar.ImmersionBar
import com.dorrerix.base.utils.BitmapUtil
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.toDateStr
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.event.PaySuccessEvent
import com.dorrerix.sksh.location.statistic.SportItemView
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.model.GeoLocusPoint
import com.dorrerix.sksh.model.StatisticResponse
import com.dorrerix.sksh.util.ScreenUtils
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isUserVip
import com.dorrerix.sksh.util.moveMapContainLines
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.web.startVipWebVew
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class JourneyActivity : BaseActivity() {

    /**
     * Activity-scoped ViewModel whose journeyList LiveData drives all drawing in initObserver.
     */
    private val viewModel by viewModels<JourneyViewModel>()

    /**
     * Intent extra keys read in initView and getData; both time extras are read as Long and
     * default to 0 when absent.
     */
    companion object {
        const val EXTRA_USER_ID = "extra_user_id"
        const val EXTRA_USER_AVATAR = "extra_user_avatar"
        const val EXTRA_USER_NAME = "extra_user_name"
        const val EXTRA_START_TIME = "extra_start_time"
        const val EXTRA_END_TIME = "extra_end_time"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_journey)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBarMarginTop(findViewById<ConstraintLayout>(R.ViewIds.titleLayout))
            .init()
        initView()
        initObserver()
    }

    private fun initObserver() {
        // Each list element is handled as one day, and its list index later becomes the day number
        // on the map markers.
        viewModel.journeyList.observe(this) {
            findViewById<ConstraintLayout>(R.ViewIds.loadingLayout).gone()
            Timber.d("journeyList: $it")
            // A null or empty list only swaps the loading layout for the empty layout, and nothing
            // is drawn on the map.
            if (it.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.ViewIds.emptyLayout).visible()
                return@observe
            }
            val allPoints = mutableListOf<GeoLocusPoint>()
            // Keyed by day index, so a day whose last segment has no points gets no marker, while
            // later days keep their original numbers.
            val dayLastPoints = mutableMapOf<Int, GeoLocusPoint>()
            val activityLines = mutableListOf<GeoLocusInfoResponse>()
            val activityStatistic = mutableListOf<AddressEntity>()
            // 绘制轨迹
            it.forEachIndexed { index, response ->
                val geoLocusInfoList = response.geoLocusInfo
                // Points from every segment, activity or not, feed the final camera fit.
                allPoints.addAll(geoLocusInfoList.map { info -> info.points }.flatten())
                if (geoLocusInfoList.isNotEmpty() && geoLocusInfoList.last().points.isNotEmpty()) {
                    dayLastPoints[index] = geoLocusInfoList.last().points.last()
                }
                // Only segments for which isActivity() is true become polylines.
                activityLines.addAll(geoLocusInfoList.filter { info -> info.isActivity() })
                Timber.d("ordinal: ${StatisticResponse.Type.Activity.ordinal}")
                // Statistic entries of the Activity type from all days are merged into one list,
                // which is grouped by name later.
                activityStatistic += response.locusStatistic.filter { info -> info.type == StatisticResponse.Type.Activity.type }
                    .map { info -> info.statistic }.flatten()

            }
            // Days can exist without any points, so an all-empty result shows the empty layout and
            // adds no overlays.
            if (allPoints.isEmpty()) {
                findViewById<LinearLayout>(R.ViewIds.emptyLayout).visible()
            } else {
                addLineData(activityLines)
                addDayData(dayLastPoints)
                // 运动统计信息
                addActivityStatistic(activityStatistic)
                // The fit runs in lifecycleScope after a 500 ms delay, so it is cancelled if the
                // activity is destroyed first; both dimensions are passed as pixel ints truncated
                // by toInt.
                lifecycleScope.launchSafe {
                    delay(500)
                    moveMapContainLines(
                        this@JourneyActivity,
                        findViewById<MapView>(R.ViewIds.mapView),
                        allPoints.map { point -> point.latLng },
                        resources.getDimension(R.dimen.dp20).toInt(),
                        resources.getDimension(R.dimen.dp292).toInt(),
                    )
                }
            }
        }
    }


    private fun addActivityStatistic(statisticList: List<AddressEntity>) {
        // Missing statistics reuse the empty layout without its icon and with a different tip
        // text, even though the tracks are already drawn.
        if (statisticList.isEmpty()) {
            // 显示空布局
            findViewById<LinearLayout>(R.ViewIds.emptyLayout).visible()
            findViewById<ImageView>(R.ViewIds.emptyIcon).gone()
            findViewById<TextView>(R.ViewIds.emptyTips).text = "所选时段没有运动记录哦"
            return
        }
        Timber.d("statisticList :$statisticList")
        // Groups entries by activity name and orders the groups by total distance, largest first;
        // toMap keeps that order because it builds a LinkedHashMap.
        val map = statisticList.groupBy { address -> address.name }.toList().sortedByDescending { it.second.sumOf { second -> second.distance } }.toMap()
        // Largest group total, which is the bar length reference; the groups are sorted
        // descending, so it equals the first group's total.
        var maxDistance = 0
        map.forEach { (_, addressMap) ->
            maxDistance = max(addressMap.sumOf { it.distance }, maxDistance)
        }
        // Pixel span for the longest bar: screen width minus a dp31 margin on each side.
        val screenWidth = ScreenUtils.getScreenW(this) - 2 * resources.getDimension(R.dimen.dp31)
        map.forEach { (name, addressMap) ->
            val distance = addressMap.sumOf { it.distance }
            Timber.d("map activity :$name distance:$distance  maxDistance: $maxDistance")
            val itemView = SportItemView(this)
            // Each row shows the group's first entry with distance and time replaced by the group
            // sums. For example, totals of 3000 and 1500 on a 1000 px span give bars of 1000 and
            // 500 px, and a zero maxDistance gives every bar 0 instead of dividing by zero.
            itemView.setData(addressMap.first().copy(distance = distance, time = addressMap.sumOf { it.time }), if (maxDistance > 0) distance.toFloat() / maxDistance * screenWidth else 0f, false)
            findViewById<LinearLayout>(R.ViewIds.activityLayout).addView(itemView)
        }
    }

    private fun addDayData(dayLastPoints: MutableMap<Int, GeoLocusPoint>) {
        dayLastPoints.forEach { (day, point) ->
            val view = LayoutInflater.from(this).inflate(R.layout.sport_location_layout, findViewById<MapView>(R.ViewIds.mapView), false)
            view.findViewById<TextView>(R.ViewIds.tv_index).text = (day + 1).toString()
            val options = MarkerOptions()
            options.position(point.latLng)
            options.anchor(options.anchorX, 0.88095236F)
            options.icon(BitmapDescriptorFactory.fromView(view))
            // zIndex 150 puts the day markers above the polylines, which use 10.
            options.zIndex(150)
            findViewById<MapView>(R.ViewIds.mapView).map.addOverlay(options)
        }
    }

    private fun addLineData(locusInfo: MutableList<GeoLocusInfoResponse>) {
        if (locusInfo.isEmpty()) return
        locusInfo.forEach {
            // Copies each track point into a Baidu LatLng for PolylineOptions.
            val points = mutableListOf<LatLng>()
            it.points.forEach { point ->
                points.add(
                    LatLng(
                        point.latitude,
                        point.longitude,
                    )
                )
            }

            val polylineOptions: OverlayOptions = PolylineOptions()
                .points(points)
                .width(resources.getDimension(R.dimen.dp4).toInt())
                .color(ContextCompat.getColor(this, it.activityColor))
                .zIndex(10)
            findViewById<MapView>(R.ViewIds.mapView).map.addOverlay(polylineOptions)
        }
    }

    private fun initView() {
        initMap()
        initClick()
        // 查询数据
        if (isUserVip()) {
            getData()
        } else {
            // 非vip 显示
            findViewById<Group>(R.ViewIds.vipGroup).visible()
        }
        val userAvatar = intent.getStringExtra(EXTRA_USER_AVATAR)
        val userName = "${intent.getStringExtra(EXTRA_USER_NAME)}的旅程"
        // The same avatar and title fill both the top bar and the bottom block of the shared
        // content.
        findViewById<ImageView>(R.ViewIds.avatar).load(userAvatar) {
            transformations(CircleCropTransformation())
        }
        findViewById<ImageView>(R.ViewIds.avatarBottom).load(userAvatar) {
            transformations(CircleCropTransformation())
        }
        findViewById<TextView>(R.ViewIds.userName).text = userName
        findViewById<TextView>(R.ViewIds.userNameBottom).text = userName
    }


    private fun initMap() {
        findViewById<MapView>(R.ViewIds.mapView).showZoomControls(false)

        findViewById<MapView>(R.ViewIds.mapView).map.uiSettings.apply {
            isCompassEnabled = false
            isOverlookingGesturesEnabled = false
            isZoomGesturesEnabled = true
        }
        // 默认缩放等级
        findViewById<MapView>(R.ViewIds.mapView).map.setMapStatus(
            MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder()
                    .zoom(15f)
                    .build()
            )
        )
        findViewById<MapView>(R.ViewIds.mapView).getChildAt(1).gone()
    }

    private fun getData() {
        findViewById<TextView>(R.ViewIds.tvLoading).visible()
        // Missing time extras become 0 and are still formatted and sent to the ViewModel.
        val startTime = intent.getLongExtra(EXTRA_START_TIME, 0)
        val endTime = intent.getLongExtra(EXTRA_END_TIME, 0)
        // Displays the requested range as two yyyy.MM.dd dates.
        findViewById<TextView>(R.ViewIds.timeDuration).text = "${startTime.toDateStr("yyyy.MM.dd")}——${endTime.toDateStr("yyyy.MM.dd")}"
        // The user id extra is required: the !! throws if it is absent.
        viewModel.getData(intent.getStringExtra(EXTRA_USER_ID)!!, startTime, endTime)
    }


    private fun initClick() {
        findViewById<ImageFilterButton>(R.ViewIds.vipBtn).setOnClickListener {
            startVipWebVew(0, PremiumFromPath.ViewTrack)
        }
        findViewById<ImageView>(R.ViewIds.backBtn).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.ViewIds.shareBtn).setOnClickListener {

            // The snapshot arrives asynchronously; the image is shown in mapShot before
            // contentLayout is rendered, and mapShot is hidden again when the dialog is dismissed.
            findViewById<MapView>(R.ViewIds.mapView).map.snapshot { bitmap ->
                val mapShortView = findViewById<ImageView>(R.ViewIds.mapShot)
                mapShortView.visible()
                mapShortView.setImageBitmap(bitmap)
                val shareBmp = ScreenUtils.getViewBmp(findViewById<ConstraintLayout>(R.ViewIds.contentLayout))
                // 存储到图片
                BitmapUtil.saveBitmap(
                    shareBmp,
                    File(getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath, "sksh").absolutePath,
                    "share" + System.currentTimeMillis().toDateStr("yyyy.MM.dd") + ".jpg"
                )?.run {
                    val dialog = JourneyShareDialogFragment()
                    val bundle = Bundle()
                    // The share dialog reads the saved file path under this key.
                    bundle.putString("extra_image_path", this.absolutePath)
                    dialog.arguments = bundle
                    dialog.onDismissEvent = {
                        findViewById<ImageView>(R.ViewIds.mapShot).gone()
                    }
                    dialog.show(fragmentManager, "JourneyShareDialogFragment")
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.ViewIds.mapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.ViewIds.mapView).onPause()
    }

    override fun onDestroy() {
        // The MapView is destroyed before super.onDestroy runs.
        findViewById<MapView>(R.ViewIds.mapView).onDestroy();
        super.onDestroy()
    }


    /**
     * Delivered on the main thread: after a payment, the VIP prompt is hidden and the journey is
     * loaded as for a VIP user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PaySuccessEvent) {
        findViewById<Group>(R.ViewIds.vipGroup).gone()
        // 查询数据
        getData()
    }
}
