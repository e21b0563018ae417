/*
 * Draws one user's location track on a Baidu map and handles taps on it. Lists of
 * GeoLocusInfoResponse segments become overlays: pins for still segments, polylines for
 * activities, and pins for help, danger and safe points. Each overlay is kept in a list so it can
 * be removed later, and each carries its data object as extra data. The click listeners read that
 * object back and branch on its type to open a popup marker, fade the other lines or open another
 * screen. initMap must run before any other method because the map fields are lateinit, and
 * destroy comes last.
 */
package com.dorrerix.sksh.location

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.core.content.ContextCompat
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.home.HomepageActivity
import com.dorrerix.sksh.location.activity.LocationActivity
import com.dorrerix.sksh.location.activity.SportActivity
import com.dorrerix.sksh.model.FriendLocationEventEntity
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.model.GeoLocusPoint
import com.dorrerix.sksh.model.LocationClickActivityEntity
import com.dorrerix.sksh.model.LocationClickDotEntity
import com.dorrerix.sksh.model.LocationNavigatinoEntity
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.createBDMarkerBitmap
import com.dorrerix.sksh.util.getCommonLocationMarkerBgRes
import com.dorrerix.sksh.util.getExtraData
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.moveMapContainLines
import com.dorrerix.sksh.util.moveTo
import com.dorrerix.sksh.util.setExtraData
import com.dorrerix.sksh.util.showNavigationDialog
import com.dorrerix.sksh.util.toHHmmTime
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.MyLog
import com.dorrerix.sksh.util.TextViewLinesUtil
import com.dorrerix.sksh.view.LocationRemindDialog
import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

/**
 * The context is cast to HomepageActivity and BaseActivity in several places, so it must be such
 * an activity. When moveMap is true, the camera fits the data on every addLine call, including the
 * first.
 */
class LocationMapManager(val context: Context, val locationActivity: LocationActivity, val moveMap: Boolean) {
    private val LOG_TAG = "LocationMapManagerLogTag"

    /**
     * Only initMap assigns this, so any method that touches the map throws
     * UninitializedPropertyAccessException if it runs before initMap.
     */
    private lateinit var mAMap: BaiduMap
    private lateinit var mMapView: MapView
    private var mUserInfoWindow: InfoWindow? = null
    private var mUserMarker: Marker? = null
    /**
     * Holds the one popup marker for the current selection (a still segment, an activity or a
     * point). Each click replaces it, and dismiss or clear removes it.
     */
    private var mShowMarker: Marker? = null

    /**
     * Dot markers along the selected activity's points; they exist only while an activity is
     * selected.
     */
    private val mDotMarkerList = ArrayList<Marker>()

    /**
     * Activity polylines. Each carries its GeoLocusInfoResponse as extra data, which dismiss,
     * translucentLine and the polyline click listener read back with an unchecked cast.
     */
    private val mLineList = ArrayList<Polyline>()
    private val mTranslucentLineList = ArrayList<Polyline>()
    private val mLineMap = HashMap<String, GeoLocusInfoResponse>()
    /**
     * Line width in pixels; the dimension is truncated to an int.
     */
    private val mLineWidth = context.resources.getDimension(R.dimen.dp4).toInt()
    /**
     * Holds every still, course, help and danger/safe marker of the current data set, so clear can
     * remove them all at once.
     */
    private val mMarkerList = ArrayList<Marker>()

    /**
     * While true, the home screen's detail user marker is shown when nothing is selected and
     * hidden while a selection is open.
     */
    private var mIsToday = true
    /**
     * Stays true until the first addLine call ends; on that call the camera does not move unless
     * moveMap is set.
     */
    private var mIsFirst = true

    /**
     * Branches on the type of the extra data that the overlay-building methods attach to each
     * marker. It always returns true, so the map does not handle the tap further, even when a
     * marker has no tag.
     */
    private val mMarkerClickListener: BaiduMap.OnMarkerClickListener by lazy {
        object : BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                val tag = marker.getExtraData()
                if (tag != null) {
                    when (tag) {
                        is GeoLocusInfoResponse -> {
                            dismiss()
                            clickStill(tag)
                            translucentLine("")
                        }

                        is GeoLocusPoint -> {
                            dismiss()
                            clickDangerOrSafe(tag)
                            translucentLine("")
                        }

                        is LocationNavigatinoEntity -> {
                            showNavigationDialog(tag)
                        }

                        is LocationClickDotEntity -> {
                            MyLog.d("LocationClickDotEntity")
                            mShowMarker?.remove()
                            clickDangerOrSafe(tag.point)
                        }

                        is FriendLocationEventEntity -> {
                            LocationRemindDialog(context as BaseActivity, context).let {
                                it.show()
                                it.setData(tag)
                            }
                        }

                        is LocationClickActivityEntity -> {
                            val geoInfo = tag.entity
                            context.startActivity(Intent(context, SportActivity::class.java).apply {
                                putExtra("extra_is_from_statistic", false)
                                putExtra("extra_user_id", locationActivity.mUserId)
                                putExtra("extra_geo_info", geoInfo)
                            })
                            if (isMine(locationActivity.mUserId)) {
                                umEvent(context, "MyDetails-SportsStatistics")
                            } else {
                                umEvent(context, "FriendDetails-SportsStatistics")
                            }
                        }
                    }
                    // Runs for every tagged marker, popups included. When viewing today, any tag
                    // other than ProtectedUserListItem hides the detail user marker.
                    if (tag !is ProtectedUserListItem && mIsToday) {
                        (context as HomepageActivity).hideDetailUserMarker()
                    }
                }
                return true
            }

        }
    }

    /**
     * A tap on empty map clears the selection. The listener is lazy so that initMap registers this
     * single instance.
     */
    private val mMapClickListener by lazy {
        object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng) {
                MyLog.d("ytylog111", "onMapClick")
                dismiss()
            }

            override fun onMapPoiClick(p0: MapPoi?) {

            }

        }
    }

    /**
     * Registers the marker, polyline and map click listeners on the given view's map.
     */
    fun initMap(mapView: MapView) {
        mAMap = mapView.map
        mMapView = mapView
        mUserInfoWindow = mUserMarker?.infoWindow
        mAMap.setOnMarkerClickListener(mMarkerClickListener)
        mAMap.setOnPolylineClickListener(object : BaiduMap.OnPolylineClickListener {
            override fun onPolylineClick(polyline: Polyline): Boolean {
                dismiss()
                // Every polyline added in addActivityGeo carries a GeoLocusInfoResponse; a
                // polyline without that tag would make this cast throw.
                val geo = polyline.getExtraData() as GeoLocusInfoResponse
                clickActivity(geo)
                // Selects the tapped line, then fades every other line.
                translucentLine(geo.id)
                return true
            }
        })
        mAMap.setOnMapClickListener(mMapClickListener)
    }

    /**
     * Replaces all overlays with the given segments. For example, with moveMap false, the first
     * call draws the lines but leaves the camera alone, and later calls fit the camera to all
     * points. An empty list moves nothing.
     */
    fun addLine(list: List<GeoLocusInfoResponse>, protectedListItem: ProtectedUserListItem?, isToday: Boolean) {
        mIsToday = isToday
        // mIsToday is set before clear because clear shows or hides the detail user marker based
        // on it.
        clear()
        if (list.isNotEmpty()) {
            list.forEach {
                addGeoItem(it)
            }
            if (!mIsFirst || moveMap) {
                Timber.d("LocationMapManagerMoveMap  2 ${mIsFirst},$moveMap")
                val pointList = ArrayList<GeoLocusPoint>()
                list.forEach {
                    pointList.addAll(it.points)
                }
                // If the segments hold no points at all, moveMap centres on the protected user
                // instead.
                moveMap(pointList, protectedListItem)
            } else {
                Timber.d("LocationMapManagerMoveMap  1 ${mIsFirst},$moveMap")
            }
        }
        // The flag flips even when the list is empty, so the next non-empty call moves the camera.
        if (mIsFirst) {
            mIsFirst = false
        }
    }

    /**
     * Redraws the segments without moving the camera and keeps the popup marker, though
     * clear(false) still removes the dots.
     */
    fun refreshLineData(list: List<GeoLocusInfoResponse>) {
        clear(false)
        list.forEach {
            addGeoItem(it)
        }
    }

    /**
     * With no points, the camera centres on the protected user at zoom 18, or stays put if there
     * is none. Otherwise it fits all points into the space between the screen's top and bottom
     * bars.
     */
    private fun moveMap(list: List<GeoLocusPoint>, protectedListItem: ProtectedUserListItem? = null) {
        Timber.d("moveMap $list")
        if (list.isEmpty()) {
            if (protectedListItem != null) {
                mAMap.setMapStatus(
                    MapStatusUpdateFactory.newMapStatus(
                        MapStatus.Builder().zoom(
                            18f
                        ).target(
                            LatLng(
                                protectedListItem.latitude, protectedListItem.longitude
                            )
                        ).build()
                    )
                )
            }
        } else {
            moveMapContainLines(
                context,
                mMapView,
                list,
                locationActivity.getTopHeight(),
                locationActivity.getBottomHeight().toInt()
            )
        }
    }

    /**
     * A segment flagged as both still and activity gets only the still marker. Help and
     * danger/safe markers are added for every segment either way.
     */
    private fun addGeoItem(entity: GeoLocusInfoResponse) {
        if (entity.isStill) {
            addStillGeo(entity)
        } else if (entity.isActivity) {
            addActivityGeo(entity)
        }
        addHelpPoints(entity)
        addDangerOrSafe(entity)
    }

    private fun addDangerOrSafe(entity: GeoLocusInfoResponse) {
        if (entity.points.isEmpty()) return
        entity.points.forEach {
            // Only help or safe points get a marker; if a point is both, the danger icon is used.
            if (!it.isHelp && !it.isSafe) return@forEach
            mMarkerList.add(
                mAMap.addOverlay(MarkerOptions().apply {
                    this.position(it.bdlatLng)
                    this.anchor(0.5f, 0.39344263f)
                    this.icon(context.createBDMarkerBitmap(if (it.isHelp) R.drawable.location_danger_marker else R.drawable.location_safe_marker))
                    zIndex(30)
                }) as Marker
            )
            // The tag is attached after adding, through last(), so the marker and its data stay
            // paired.
            mMarkerList.last().setExtraData(it)
        }
    }

    private fun addHelpPoints(entity: GeoLocusInfoResponse) {
        if (entity.seeHelpPoint.isEmpty()) return
        entity.seeHelpPoint.forEach {
            mMarkerList.add(
                mAMap.addOverlay(MarkerOptions().apply {
                    this.position(it.bdlatLng)
                    this.anchor(0.5f, 0.9230769f)
                    this.icon(context.createBDMarkerBitmap(R.drawable.location_help_marker))
                    zIndex(40)
                }) as Marker
            )
            mMarkerList.last().setExtraData(it)
        }
    }

    /**
     * A still segment is marked only at its first point.
     */
    private fun addStillGeo(entity: GeoLocusInfoResponse) {
        if (entity.points.isEmpty()) return
        MyLog.d("addStillGeo")
        val point = entity.points.first()
        mMarkerList.add(
            mAMap.addOverlay(MarkerOptions().apply {
                this.position(point.bdlatLng)
                this.anchor(0.5f, 0.5f)
                this.icon(context.createBDMarkerBitmap(R.drawable.location_still_marker))
                zIndex(20)
            }) as Marker
        )
        mMarkerList.last().setExtraData(entity)
    }

    private fun addActivityGeo(entity: GeoLocusInfoResponse) {
        if (entity.points.isEmpty()) return
        val pointList = ArrayList<LatLng>()
        entity.points.forEach {
            pointList.add(LatLng(it.latitude, it.longitude))
        }
        // A polyline needs at least two points, so a one-point activity gets neither a line nor a
        // course marker.
        if (pointList.size < 2) return
        mLineList.add(
            mAMap.addOverlay(
                PolylineOptions().points(pointList).width(mLineWidth)
                    .color(ContextCompat.getColor(context, entity.activityColor)).zIndex(10)
            ) as Polyline
        )
        mLineList.last().setExtraData(entity)
        // The course marker sits at the first point, rotated by that point's course value.
        if (entity.showNavigation) {
            val point = entity.points.first()
            mMarkerList.add(
                mAMap.addOverlay(MarkerOptions().apply {
                    this.position(point.bdlatLng)
                    this.anchor(0.5f, 0.5f)
                    this.rotate(point.course)
                    this.icon(context.createBDMarkerBitmap(R.drawable.location_course_marker))
                    zIndex(50)
                }) as Marker
            )
            mMarkerList.last().setExtraData(point)
        }
    }

    /**
     * Removes every overlay this class tracks. Passing false keeps the popup marker on the map.
     * The detail user marker is then shown for today's data and hidden otherwise.
     */
    fun clear(removeShowMarker: Boolean = true) {
        mMarkerList.forEach {
            it.cancelAnimation()
            it.remove()
        }
        mMarkerList.clear()
        if (removeShowMarker) {
            mShowMarker?.remove()
        }
        MyLog.d("ytylog111", "clear: mShowMarker: ${mShowMarker}")
        mLineList.forEach {
            it.remove()
        }
        mLineList.clear()
        mLineMap.clear()
        mTranslucentLineList.forEach {
            it.remove()
        }
        mTranslucentLineList.clear()
        mDotMarkerList.forEach {
            it.remove()
        }
        MyLog.d("ytylog111", "clear: mDotMarkerList: ${mDotMarkerList.size}")
        mDotMarkerList.clear()
        if (mIsToday) (context as HomepageActivity).showDetailUserMarker()
        else (context as HomepageActivity).hideDetailUserMarker()
    }

    /**
     * Resets the selection. The list selection is cleared only if a popup existed. All lines get
     * their opaque colours back, and the dots are removed.
     */
    private fun dismiss() {
        mShowMarker?.let {
            it.remove()
            locationActivity.clearSelect()
        }
        MyLog.d("ytylog111", "dismiss: mShowMarker: ${mShowMarker}")
        mLineList.forEach {
            val geo = it.getExtraData() as GeoLocusInfoResponse
            it.color = ContextCompat.getColor(context, geo.activityColor)
        }
        mShowMarker = null
        mDotMarkerList.forEach {
            it.remove()
        }
        MyLog.d("ytylog111", "dismiss: mDotMarkerList: ${mDotMarkerList.size}")
        mDotMarkerList.clear()
        if (mIsToday) (context as HomepageActivity).showDetailUserMarker()
    }

    /**
     * Selection triggered from the list rather than a map tap. Activities keep their own line
     * opaque and fade the rest. Still segments pass an empty id, which fades every line whose id
     * is not empty.
     */
    fun click(entity: GeoLocusInfoResponse) {
        MyLog.d("click: id: " + entity.id)
        dismiss()
        if (entity.isStill) {
            clickStill(entity)
            translucentLine("")
        } else if (entity.isActivity) {
            clickActivity(entity)
            translucentLine(entity.id)
        }
        if (mIsToday) (context as HomepageActivity).hideDetailUserMarker()

    }

    /**
     * List-side selection of a help, danger or safe point; every line is faded.
     */
    fun clickListDangerOrSafe(entity: GeoLocusPoint) {
        dismiss()
        clickDangerOrSafe(entity)
        translucentLine("")
        if (mIsToday) (context as HomepageActivity).hideDetailUserMarker()
    }

    /**
     * Fades each line whose id differs from the given one. The kept line keeps the colour dismiss
     * just restored.
     */
    private fun translucentLine(id: String) {
        mLineList.forEach {
            val entity = it.getExtraData() as GeoLocusInfoResponse
            if (entity.id != id) {
                it.color = ContextCompat.getColor(context, entity.activityColorTranslucent)
            }
        }
    }

    /**
     * The camera moves at once. The popup is built in the callback passed to getLocationStr, which
     * supplies the location text.
     */
    private fun clickStill(entity: GeoLocusInfoResponse) {
        if (entity.points.isEmpty()) return
        val point = entity.points.first()
        moveTo(mAMap, point.bdlatLng)
        entity.getLocationStr {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.location_still_marker_layout_navigation, mMapView, false)

            view.findViewById<ImageView>(R.ViewIds.location_marker_layout_icon).setImageResource(
                if (entity.safe) R.drawable.location_still_safe_small else R.drawable.location_still_danger_small
            )

            view.findViewById<TextView>(R.ViewIds.tv_time).text =
                entity.startTime.toHHmmTime() + "-" + entity.endTime.toHHmmTime()

            val layer: Layer = view.findViewById(R.ViewIds.location_still_marker_layer)
            val markerLocation = view.findViewById<TextView>(R.ViewIds.location_marker_layout_location)
            markerLocation.text = it

            val lines = TextViewLinesUtil.getTextViewLines(
                markerLocation,
                (context.resources.getDimension(R.dimen.dp187).toInt())
            )
            MyLog.d("clickStill line count: $lines")
            // The background follows the text's line count at a width of dp187. A count of 1 or 2
            // picks the matching background; any other count, 0 or 4 and up included, uses the
            // three-line one.
            when (lines) {
                1 -> layer.setBackgroundResource(R.drawable.location_still_layout_bg)
                2 -> layer.setBackgroundResource(R.drawable.location_still_layout_bg_two_line)
                else -> layer.setBackgroundResource(R.drawable.location_still_layout_bg_three_line)
            }
            mShowMarker =
                mAMap.addOverlay(
                    MarkerOptions().apply {
                        this.position(point.bdlatLng)
                        this.anchor(0.5f, 1f)
                        this.icon(BitmapDescriptorFactory.fromView(view))
                        this.zIndex(150)
                    }
                ) as Marker
            // The FriendLocationEventEntity tag makes a tap on this popup open the remind dialog.
            mShowMarker!!.setExtraData(
                FriendLocationEventEntity().apply {
                    this.contactId = locationActivity.mUserId
                    this.location = entity.location
                    this.startTime = entity.startTime
                    this.endTime = entity.endTime
                    this.latitude = point.latitude
                    this.longitude = point.longitude
                }
            )
        }
    }

    /**
     * The popup sits at the middle point, index size / 2: 5 points give index 2, and 4 points also
     * give index 2. Unlike the still popup, it is built directly rather than in a callback.
     */
    private fun clickActivity(entity: GeoLocusInfoResponse) {
        if (entity.points.isEmpty()) return
        val point = entity.points[entity.points.size / 2]
        moveMap(entity.points)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.location_activity_marker_layout, mMapView, false)

        view.findViewById<ImageView>(R.ViewIds.location_marker_layout_icon).setImageResource(entity.activityResRing)

        view.findViewById<TextView>(R.ViewIds.tv_activity).text = entity.activityStr

        view.findViewById<TextView>(R.ViewIds.tv_time).text =
            entity.startTime.toHHmmTime() + "-" + entity.endTime.toHHmmTime()

        mShowMarker = mAMap.addOverlay(
            MarkerOptions().apply {
                this.position(point.bdlatLng)
                this.anchor(0.5f, 1f)
                this.icon(BitmapDescriptorFactory.fromView(view))
                this.zIndex(150)
            }
        ) as Marker

        mShowMarker!!.setExtraData(
            LocationClickActivityEntity(entity)
        )

        // Each point gets a dot tagged LocationClickDotEntity, so tapping a dot opens that point's
        // popup.
        entity.points.forEach {
            mDotMarkerList.add(mAMap.addOverlay(MarkerOptions().apply {
                this.position(it.bdlatLng)
                this.anchor(0.5f, 0.5f)
                this.icon(context.createBDMarkerBitmap(R.drawable.location_line_dot_bg))
                zIndex(60)
            }) as Marker)
            mDotMarkerList.last().setExtraData(
                LocationClickDotEntity(it)
            )
        }

    }

    private fun clickDangerOrSafe(entity: GeoLocusPoint) {
        moveTo(mAMap, entity.bdlatLng)
        entity.getLocationStr {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.location_marker_layout_navigation, mMapView, false)
            view.findViewById<TextView>(R.ViewIds.tv_time).text = entity.geoTime.toHHmmTime()
            val location = view.findViewById<TextView>(R.ViewIds.location_marker_layout_location)
            location.text = it


            val layer: Layer = view.findViewById(R.ViewIds.location_marker_layer)

            // A width of dp220 is used here; getCommonLocationMarkerBgRes picks the background
            // from the line count.
            val lines = TextViewLinesUtil.getTextViewLines(location, (context.resources.getDimension(R.dimen.dp220).toInt()))


            layer.setBackgroundResource(
                getCommonLocationMarkerBgRes(lines)
            )

            mShowMarker = mAMap.addOverlay(
                MarkerOptions().apply {
                    this.position(entity.bdlatLng)
                    this.anchor(0.5f, 1f)
                    this.icon(BitmapDescriptorFactory.fromView(view))
                    this.zIndex(150)
                }
            ) as Marker
            // Point popups carry a single timestamp, while still popups carry start and end times.
            mShowMarker!!.setExtraData(
                FriendLocationEventEntity().apply {
                    this.contactId = locationActivity.mUserId;
                    this.location = entity.location
                    this.latitude = entity.latitude
                    this.longitude = entity.longitude
                    this.timestamp = entity.geoTime
                }
            )
        }
    }

    private fun showNavigationDialog(entity: LocationNavigatinoEntity) {
        context.showNavigationDialog(entity.latLng.latitude, entity.latLng.longitude, entity.location)
    }

    /**
     * Runs clear first, so the map must be set up and the context must still be a
     * HomepageActivity. Then the marker and map click listeners are removed.
     */
    fun destroy() {
        clear()
        mAMap.removeMarkerClickListener(mMarkerClickListener)
        mAMap.setOnMapClickListener(null)
        // Replace the map's internal "y" field with an empty list via reflection; failures are ignored
        try {
            val cls = mAMap.javaClass
            val field = cls.getDeclaredField("y")
            field.isAccessible = true
            field[mAMap] = CopyOnWriteArrayList<Any>()
        } catch (e: Exception) {
        }
    }
}
