/*
 * Shows a map centred on the user's location with an avatar marker and an address bubble above it,
 * and lets the user pick a sharing duration and start or end location sharing through the
 * presenter. Location updates move both markers and refresh the reverse-geocoded address. A
 * once-per-second RxJava timer updates the expiry text and returns the screen to the start state
 * once the end time passes. The mIsSharing property switches between the start and end view
 * groups, and setShareLocationLink restores an ongoing share from a ShareLocationLinkResponse. The
 * picker, the click handlers and presenter.checkLocation run only inside the map-creation
 * callback, after the map exists.
 */
package com.dorrerix.sksh.setting

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.location.LocationManager
import com.dorrerix.location.util.getSimpleLocation
import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.lglocation.util.GeocoderManager
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.animatable
import com.dorrerix.map.overlay.impl.PointAnnotation
import com.dorrerix.map.overlay.target
import com.dorrerix.map.overlay.updateCameraState
import com.dorrerix.map.overlay.zoom
import com.dorrerix.map.params.StickerIcon
import com.dorrerix.map.params.center
import com.dorrerix.map.params.createDefaultPointAnnotation
import com.dorrerix.map.params.icon
import com.dorrerix.map.params.offset
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.mvp.impl.MvpBaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityShareLocationBinding
import com.dorrerix.sksh.map.overlay.view.ShareLocationAddressWindow
import com.dorrerix.sksh.map.overlay.view.ShareLocationAvatarView
import com.dorrerix.sksh.model.ShareLocationLinkResponse
import com.dorrerix.sksh.setting.presenter.ShareLocationPresenter
import com.dorrerix.sksh.util.KVDelegate
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.delegateOf
import com.dorrerix.sksh.util.toShareEndTime
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.visible
import com.dorrerix.wechat.WXShare
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ShareLocaionActivity : MvpBaseActivity<ShareLocationPresenter>() {

    private val binding by ActivityViewBindingDelegate(ActivityShareLocationBinding::class.java, this)

    /**
     * Set only when setShareLocationLink receives a response with sharing true; tvShare sends
     * whatever value it holds at click time.
     */
    var shareUrl = ""

    /**
     * 1     30分钟
     * 2     1小时
     * 3     2小时
     */
    private var timeType: Int by KVDelegate("kv_time_type${UserUtils.getUserId()}", 2)

    /**
     * The callback hides the start group and shows the end group for true, and does the reverse
     * for false.
     */
    private var mIsSharing: Boolean by delegateOf(false) { v ->
        if (v) {
            binding.startGroup.gone()
            binding.endGroup.visible()
        } else {
            binding.startGroup.visible()
            binding.endGroup.gone()
        }
    }

    /**
     * Null means the markers have not been created yet; the location observer checks this to
     * choose between creating the markers and moving them.
     */
    private var locationOverlay: PointAnnotation? = null

    var addressWindow: PointAnnotation? = null
    private lateinit var overlayView: ShareLocationAvatarView
    lateinit var addressView: ShareLocationAddressWindow


    /**
     * Holds the countdown subscription so that ending, expiry and onDestroy can dispose it.
     */
    private var dispTimer: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.back.setOnClickListener {
            this.finish()
        }

        binding.mapView.createMapWithLifecycle(this, savedInstanceState, this) {
            val map = binding.mapView.map
            // When a last location is known, the camera jumps there without animation and the
            // markers are created at once; otherwise the first observed location does this.
            LocationManager.getLastLocation()?.let { location ->
                map.updateCameraState {
                    target(location.latitude, location.longitude)
                    zoom()
                    animatable(false)
                }
                createOverlay(map, location)
            }

            LocationManager.observeLocationChange(this) { location ->
                if (locationOverlay == null) {
                    map.updateCameraState {
                        target(location.latitude, location.longitude)
                        zoom()
                        animatable(false)
                    }
                    createOverlay(map, location)
                } else {
                    // Both markers take the same position so the bubble stays above the avatar.
                    locationOverlay?.position = location.getSimpleLocation()
                    addressWindow?.position = location.getSimpleLocation()
                }
                // Each update starts a new reverse geocode; setIcon is called after setAddress so
                // the bubble shows the new text.
                lifecycleScope.launchSafe {
                    val address = GeocoderManager.reverseGeocode(location.latitude, location.longitude, "共享实时位置")
                    addressView.setAddress(address)
                    addressWindow?.setIcon(StickerIcon.viewIcon(addressView))
                }
            }

            initNumberPicker()
            initClick()
            presenter.checkLocation()
        }
    }

    private fun createOverlay(map: MMap, location: LGLocation) {
        // Creates a new view and annotation each call; the observer's null check limits this to
        // the first location.
        overlayView = ShareLocationAvatarView(this)
        locationOverlay = map.createDefaultPointAnnotation {
            icon(StickerIcon.viewIcon(overlayView))
            center(location.getSimpleLocation())
        }
        // The avatar loads asynchronously, so the icon is set again in the callback to include the
        // loaded image.
        overlayView.loadAvatar(UserUtils.getUserAvatar()) {
            locationOverlay?.setIcon(StickerIcon.viewIcon(overlayView))
        }

        addressView = ShareLocationAddressWindow(this)
        addressWindow = map.createDefaultPointAnnotation {
            icon(StickerIcon.viewIcon(addressView))
            center(location.getSimpleLocation())
            // The negative vertical offset lifts the bubble above the avatar marker.
            offset(0f, -250f)
        }
        lifecycleScope.launchSafe {
            val address = GeocoderManager.reverseGeocode(location.latitude, location.longitude, "共享实时位置")
            addressView.setAddress(address)
            addressWindow?.setIcon(StickerIcon.viewIcon(addressView))
        }
    }


    private fun initClick() {
        binding.run {
            ivStartShare.setOnClickListener {
                umEvent("Turn-on-shared-real-time-location")
                mIsSharing = true
                // Clears any old expiry text until the first timer tick writes the new one.
                tvTime.text = ""
                // 1 gives 30, 2 gives 60, and any other code gives 120 minutes; for example, 2
                // adds 60 × 60 × 1000 = 3,600,000 ms to the current time.
                val time = when (timeType) {
                    1 -> 30L
                    2 -> 60L
                    else -> 120L
                }
                val endTime = System.currentTimeMillis() + time * 60 * 1000
                countDown(endTime)
                presenter.startShare(timeType)
            }
            tvEnd.setOnClickListener {
                // Stops the timer first so a later tick cannot change the screen state after
                // sharing ends.
                dispTimer?.dispose()
                mIsSharing = false
                presenter.endShare()
            }
            tvShare.setOnClickListener {
                umEvent("Share-real_time-location")
                val title = getString(R.string.click_view_my_location)
                val desc = getString(R.string.share_location_opened)
                // The app icon bitmap becomes the thumbnail of the shared web card.
                val bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon)
                WXShare.shareWeb(shareUrl, title, desc, bitmap)
            }
        }
    }


    @SuppressLint("DiscouragedPrivateApi")
    private fun initNumberPicker() {
        val data: Array<String?> = arrayOf(
                getString(R.string.share_duration_30min),
                getString(R.string.share_duration_1hour),
                getString(R.string.share_duration_2hour)
        )
        binding.numberPicker.displayedValues = data
        // The range 1..3 matches the timeType codes, so value 1 shows the first entry in
        // displayedValues.
        binding.numberPicker.minValue = 1
        binding.numberPicker.maxValue = 3
        binding.numberPicker.value = timeType
        binding.numberPicker.wrapSelectorWheel = false
        binding.numberPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // Each change is written through the delegate, so the chosen duration persists for this
        // user.
        binding.numberPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            timeType = newVal
        }
        // Hide the picker's selection divider by replacing it with a transparent drawable
        val pickerFields = NumberPicker::class.java.declaredFields
        // Searches the platform NumberPicker fields by name and stops after the first match; if no
        // field has that name, the divider is left unchanged.
        for (pf in pickerFields) {
            if (pf.name == "mSelectionDivider") {
                pf.isAccessible = true
                try {
                    val colorDrawable = ColorDrawable(ContextCompat.getColor(this, R.color.transparent))
                    pf[binding.numberPicker] = colorDrawable
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                break
            }
        }
    }

    /**
     * 1.有正在进行的共享位置，则展示共享中界面
     * 2.否则都展示选择界面
     */
    fun setShareLocationLink(response: ShareLocationLinkResponse) {
        // While a share is in progress, the response supplies the link and end time, and the
        // countdown resumes from that end time.
        if (response.sharing) {
            shareUrl = response.url
            mIsSharing = true
            binding.tvTime.text = ""
            // The end timestamp is compared with System.currentTimeMillis, so it is in epoch
            // milliseconds.
            countDown(response.endTimeStamp)
        } else {
            mIsSharing = false
        }
    }

    private fun countDown(endTime: Long) {
        // interval(0, 1, SECONDS) emits immediately and then every second; observeOn moves each
        // tick to the main thread so it can touch views.
        dispTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // When the end time has already passed, the very first tick disposes the timer
                    // and shows the start group.
                    if (System.currentTimeMillis() >= endTime) {
                        dispTimer?.dispose()
                        mIsSharing = false
                    } else {
                        binding.tvTime.text = getString(R.string.auto_expires_format, endTime.toShareEndTime())
                    }
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only a subscription that is still active.
        dispTimer?.let {
            if (!it.isDisposed) dispTimer?.dispose()
        }
    }
}
