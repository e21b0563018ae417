/*
 * Lets the user pick a point and a radius on a map, then returns the chosen address, coordinates
 * and radius to the caller with result code 103. Once the map view hands over its map, setup runs
 * and the camera starts either at the saved entity's point or at the first one-shot location fix.
 * Each camera stop, location fix, search result or address tap leads to updatePoi. Its
 * reverse-geocode result fills the address rows and sets mCurrentPoiItem, which Finish sends back.
 * The radius circle is sized from mCurrentRadius and the map scale, and locked friend addresses
 * block gestures and show a throttled toast.
 */
package com.dorrerix.sksh.address

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.dorrerix.base.utils.centerToast
import com.dorrerix.map.listener.OnCameraMoveListener
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.animatable
import com.dorrerix.map.overlay.target
import com.dorrerix.map.overlay.updateCameraState
import com.dorrerix.map.overlay.zoom
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.address.view.AddressSelectView
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.AddressSelectActivityNewBinding
import com.dorrerix.sksh.extension.launchDelay
import com.dorrerix.sksh.util.MyLog
import com.dorrerix.sksh.util.isFailed
import com.dorrerix.sksh.util.lazyDefault
import com.dorrerix.sksh.util.setWidth
import kotlin.math.max

class AddressSelectActivity : BaseActivity() {
    private val LOG_TAG = "AddressSelectActivityNewLOg"

    companion object {
        private const val DEFAULT_RADIUS = 500
        /**
         * Offset added to seekbar progress: progress 0 means 200 m, and progress 300 means 500 m.
         */
        private const val MIN_RADIUS = 200
    }

    //半径，单位 m
    private var mCurrentRadius = DEFAULT_RADIUS

    //地图每dp对应real meter
    private var mCurrentScale: Float = 0f

    //最小半径，尺寸不能太小了，UI会显示不好看
    private val mSeekbarMin = MIN_RADIUS

    //是否好友地址列表传递进来的
    private var isFriendAddress = false

    /**
     * Time in ms of the last lock toast; starting at 0 lets the first toast show at once.
     */
    private var lastShowToastTime = 0L

    /**
     * Null when the caller passed no entity; its setting flag decides whether its saved point or
     * the first location fix sets the camera.
     */
    private val mEntity by lazyDefault {
        intent.getParcelableExtra<AddressEntity>("extra_address_entity")
    }

    /**
     * True until the first successful location fix has been handled.
     */
    private var mIsfirst = true

    //百度定位客户端
    private val mLocationClient by lazyDefault {
        //配置定位SDK参数
        val option = LocationClientOption()
        val listener: BDAbstractLocationListener = MyLocationListener()
        option.isOpenGps = true //是否打开gps进行定位
        option.locationMode =
            LocationClientOption.LocationMode.Hight_Accuracy //可选，设置定位模式，默认高精度 LocationMode.Hight_Accuracy：高精度； LocationMode. Battery_Saving：低功耗； LocationMode. Device_Sensors：仅使用设备；
        option.scanSpan = 0 //可选，设置发起定位请求的间隔，int类型，单位ms 如果设置为0，则代表单次定位，即仅定位一次，默认为0 如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true) //可选，设置是否需要地址信息，默认不需要
        option.isNeedLocationPoiList = true
        // Created on first use; with scanSpan 0 each start() asks for one fix, and the listener
        // calls stop() after a good one.
        val mLocationClient = LocationClient(this)
        mLocationClient.setLocOption(option)
        mLocationClient.registerLocationListener(listener)
        mLocationClient
    }

    /**
     * One GeoCoder serves every updatePoi call; results arrive later in
     * MyOnGetGeoCoderResultListener, and onDestroy releases it.
     */
    private val mCoder by lazyDefault {
        GeoCoder.newInstance().apply {
            setOnGetGeoCodeResultListener(MyOnGetGeoCoderResultListener())
        }
    }

    private val map by lazy {
        binding.mapView.map
    }

    private val binding by ActivityViewBindingDelegate(AddressSelectActivityNewBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All setup waits for this callback because the camera, scale and listeners need the
        // created map.
        binding.mapView.createMapWithLifecycle(this, savedInstanceState, this) { map ->
            initClick()
            initView()
            initMap(map)
            mEntity?.let {
                if (it.setting) {
                    val latLng = LatLng(it.latitude, it.longitude)
                    //移动视野
                    map.updateCameraState {
                        target(latLng.latitude, latLng.longitude).zoom().animatable(false)
                    }
                    //更新poi列表信息
                    updatePoi(latLng)
                    // Saved radii below the minimum are raised, so 150 becomes 200 with progress
                    // 0, while 800 gives progress 600.
                    mCurrentRadius = max(it.radius, mSeekbarMin)
                    binding.seekBar.progress = mCurrentRadius - mSeekbarMin
                    binding.tvRadius.text = mCurrentRadius.toString() + "m"
                    // Locked mode is set only from the entity, and the click handlers read it when
                    // clicked, so it applies to handlers attached earlier.
                    isFriendAddress = it.syncFriendStatisticInfo
                }
            }

            if (isFriendAddress) {
                map.disableGesture(true)
            }
        }
    }

    private fun initClick() {
        binding.ivBack.setOnClickListener { finish() }

        // Each press asks for a fresh single fix; the listener then moves the camera because
        // mIsfirst is already false.
        binding.ivLocation.setOnClickListener { if (isFriendAddress) showRepeatOperationToast() else mLocationClient.start() }

        binding.ivInput.setOnClickListener {
            if (isFriendAddress) {
                showRepeatOperationToast()
                return@setOnClickListener
            }
            val intent = Intent(this, AddressSearchActivity::class.java)
            // The last fix, which is still null if no fix has succeeded yet.
            intent.putExtra("extra_address_location", mCurrentAmapLocation)
            // onActivityResult acts only on this request code 102 combined with result code 103.
            startActivityForResult(intent, 102)
        }

        binding.tvFinish.setOnClickListener {
            // Finish does nothing until a reverse geocode has succeeded. It returns the address
            // row built from that result, not a tapped nearby place.
            mCurrentPoiItem?.let {
                val intent = Intent()
                intent.putExtra("extra_address_location", it.address)
                intent.putExtra(
                    "extra_address_latitude",
                    it.location.latitude
                )
                intent.putExtra(
                    "extra_address_longitude",
                    it.location.longitude
                )
                intent.putExtra("extra_address_radius", mCurrentRadius)
                setResult(103, intent)
                finish()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.tvRadius.text = mCurrentRadius.toString() + "m"
        binding.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress maps linearly to meters above the minimum, and the circle is resized at
                // once with the current scale.
                mCurrentRadius = mSeekbarMin + progress
                binding.tvRadius.text = mCurrentRadius.toString() + "m"
                updateRadiusViewSize()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        val padding = resources.getDimension(R.dimen.dp10).toInt()
        binding.seekBar.setPadding(padding, 0, padding, 0)
    }

    private fun initMap(map: MMap) {
        // Records whether a finish was preceded by onMoveStart; a finish without it shows the lock
        // toast in locked mode.
        var isMoveStart = false

        map.addCameraMoveListener(object : OnCameraMoveListener {
            override fun onMoveFinish() {
                if (isFriendAddress && !isMoveStart) {
                    showRepeatOperationToast()
                }
                isMoveStart = false
                // Rereads the scale in case the zoom changed, then looks up addresses at the new
                // map center.
                updateRadius()
                val latLng = map.center
                updatePoi(LatLng(latLng.latitude, latLng.longitude))
            }

            override fun onMoveStart() {
                isMoveStart = true
            }

            override fun onMove() {}
        })

        // Requests the first fix as soon as the map is ready.
        mLocationClient.start()

        // A second scale read 500 ms later catches a zoom applied by the initial camera update.
        lifecycleScope.launchDelay(500) {
            updateRadius()
        }
    }

    /**
     * Skips resizing when the scale is unchanged; mCurrentScale starts at 0, so the first nonzero
     * scale always resizes.
     */
    fun updateRadius() {
        val scale = map.scalePixel
        if (scale == mCurrentScale) {
            return
        }

        mCurrentScale = scale
        updateRadiusViewSize()
    }

    /**
     * Example: with radius 500 m and 2.5 m per dp, size is 200, so the circle's width is set to
     * 400.
     */
    private fun updateRadiusViewSize() {
        //mCurrentScale实际上是1dp对应真实距离X米、也就是“mCurrentScale dp/m”
        val size = mCurrentRadius / mCurrentScale
        binding.radiusView.setWidth(size * 2) //此处的*2是把 圆圈view 扩大一倍，起始的大小是半径，我需要直接，所以这里乘以2
    }

    //当前定位地址
    private var mCurrentAmapLocation: BDLocation? = null

    //当前poi
    private var mCurrentPoiItem: PoiInfo? = null

    //定位监听
    inner class MyLocationListener : BDAbstractLocationListener() {
        /**
         * Null or failed fixes are ignored, so the client keeps running until a good fix arrives.
         */
        override fun onReceiveLocation(location: BDLocation?) {
            if (location != null && !location.isFailed()) {
                MyLog.d(LOG_TAG, "onReceiveLocation")
                mCurrentAmapLocation = location
                if (mIsfirst) {
                    // When a saved entity already set the camera, the first fix only stores the
                    // location and leaves the view where it is.
                    if (mEntity == null || !(mEntity!!.setting)) {
                        //移动视野
                        map.updateCameraState {
                            target(location.latitude, location.longitude).zoom()
                                .animatable(false)
                        }
                        //更新poi
                        updatePoi(LatLng(location.latitude, location.longitude))
                    }
                    mIsfirst = false
                } else {
                    //移动视野
                    map.updateCameraState {
                        target(location.latitude, location.longitude).zoom().animatable(false)
                    }
                    //更新poi
                    updatePoi(LatLng(location.latitude, location.longitude))
                }

                //更新半径显示
                lifecycleScope.launchDelay(500) {
                    updateRadius()
                }
                // Stopping after a good fix keeps the request one-shot until the location button
                // starts it again.
                mLocationClient.stop()
            }
        }
    }

    /**
     * 反地理编码监听
     */
    private inner class MyOnGetGeoCoderResultListener : OnGetGeoCoderResultListener {
        override fun onGetGeoCodeResult(result: GeoCodeResult) {}
        /**
         * The first row is a synthetic place for the looked-up point, with uid "current", and it
         * becomes mCurrentPoiItem. Nearby places follow until the list holds 3, and a place is
         * skipped when its name appears in the description, so a place named "Park" is dropped if
         * the description mentions "Park".
         */
        override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                val list: MutableList<PoiInfo> = ArrayList()
                val poiList: List<PoiInfo>? = result.poiList
                MyLog.d(LOG_TAG, "name: " + result.sematicDescription + ", address: " + result.address)
                val poi = PoiInfo()
                poi.name = result.sematicDescription
                poi.address = result.address
                poi.uid = "current"
                poi.location = result.location
                mCurrentPoiItem = poi
                list.add(poi)
                if (poiList != null) {
                    for (item in poiList) {
                        if (list.size < 3) {
                            if (!result.sematicDescription.contains(item.name)) {
                                list.add(item)
                            }
                        }
                    }
                }

                for ((index, item) in list.withIndex()) {
                    // Row i of addressLayout shows list item i and is cast to AddressSelectView.
                    val view = binding.addressLayout.getChildAt(index) as AddressSelectView
                    view.setPoiItem(item)
                    view.setOnClickListener {
                        if (isFriendAddress) {
                            showRepeatOperationToast()
                            return@setOnClickListener
                        }
                        // Tapping a row recenters on that place and looks up addresses there
                        // again.
                        map.updateCameraState {
                            target(item.location.latitude, item.location.longitude).zoom().animatable(false)
                        }
                        updatePoi(item.location)
                    }
                }
            }
        }
    }

    //更新poi列表信息
    private fun updatePoi(latLng: LatLng) {
        // The nearby search always uses 500 m, whatever radius the user has chosen.
        mCoder.reverseGeoCode(
            ReverseGeoCodeOption()
                .location(latLng)
                .radius(500)
        )

    }

    fun showRepeatOperationToast() {
        // Shows at most one lock toast per 3000 ms, so repeated taps within 3 s stay silent.
        if (System.currentTimeMillis() - lastShowToastTime > 3000) {
            centerToast(getString(R.string.friend_frequent_place_lock))
            lastShowToastTime = System.currentTimeMillis()
        }
    }

    override fun onDestroy() {
        // Stops location updates and frees the geocoder before the base class finishes teardown.
        mLocationClient.stop()
        mCoder.destroy() // 反地理编码，释放地理编码检索实例
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the search screen's result: the camera moves to the returned point, and missing
        // coordinates default to 0.0.
        if (requestCode == 102 && resultCode == 103) {
            data?.let {
                val latitude =
                    it.getDoubleExtra("extra_address_latitude", 0.0)
                val longitude =
                    it.getDoubleExtra("extra_address_longitude", 0.0)
                val latLng = LatLng(latitude, longitude)
                //移动视野
                map.updateCameraState {
                    target(latLng.latitude, latLng.longitude).zoom().animatable(false)
                }
                //更新poi列表信息
                updatePoi(latLng)
            }
        }
    }
}
