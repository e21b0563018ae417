/*
 * Manages the map markers for one user: the avatar, the signed-in user's own heading marker, a GPS
 * accuracy shadow, a timed address bubble and four tool buttons that fan out around the avatar.
 * New data arrives through updateUserInfo, updateDistance and updateShadowBottom, which refresh
 * the avatar's distance label, danger styling and shadow. moveToLocation tweens the markers
 * together through setLocation. showTools builds the tool markers and animates them outward, and
 * hideTools animates them back and removes each one when its animation ends. remove takes the
 * markers off the map and stops the main animations.
 */
package com.dorrerix.sksh.map.overlay

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.annotation.DrawableRes
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.base.ui.CommonConfirmDialog
import com.dorrerix.location.LocationManager
import com.dorrerix.location.util.getSimpleLocation
import com.dorrerix.map.animation.MAnimation
import com.dorrerix.map.animation.MScaleAnimation
import com.dorrerix.map.animation.RepeatMode
import com.dorrerix.map.animation.duration
import com.dorrerix.map.animation.repeatCount
import com.dorrerix.map.animation.repeatMode
import com.dorrerix.map.animation.scale
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.PointAnnotation
import com.dorrerix.map.params.StickerIcon
import com.dorrerix.map.params.alpha
import com.dorrerix.map.params.anchor
import com.dorrerix.map.params.center
import com.dorrerix.map.params.click
import com.dorrerix.map.params.createDefaultPointAnnotation
import com.dorrerix.map.params.icon
import com.dorrerix.map.params.offset
import com.dorrerix.map.params.visible
import com.dorrerix.map.params.zIndex
import com.dorrerix.sksh.R
import com.dorrerix.sksh.extension.getDp
import com.dorrerix.sksh.extension.launchDelay
import com.dorrerix.sksh.location.event.ClickType
import com.dorrerix.sksh.location.event.LocationDetailClickEvent
import com.dorrerix.sksh.map.UserOverlayClickListener
import com.dorrerix.sksh.map.overlay.user.AvatarAnnotation
import com.dorrerix.sksh.map.overlay.user.view.AddressWindowView
import com.dorrerix.sksh.map.overlay.user.view.GpsShadowView
import com.dorrerix.sksh.map.overlay.user.view.MineCircleAnnotationView
import com.dorrerix.sksh.map.overlay.user.view.OnlineAnnotationView
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.StatusBarType
import com.dorrerix.sksh.util.KVDelegate
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.formatDistanceFromYou
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.isUserVip
import com.dorrerix.sksh.util.launchCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * There is one instance per displayed user. index becomes the z-index of the markers it creates,
 * and groupId is passed to isUserVip to gate the address bubble and the leave-notice tip.
 * clickAction may be null; then avatar clicks, address clicks, navigation and a confirmed call go
 * nowhere.
 */
class UserAnnotation(
    private val context: Context,
    private val map: MMap,
    user: ProtectedUserListItem,
    private val index: Int = 0,
    private val clickAction: UserOverlayClickListener?,
    private var showDistance: Boolean = false,
    private val groupId: String = "",
) {

    /**
     * Pulsing scale on the avatar. A non-null value means the pulse is running, which is how
     * onLine avoids starting a second one.
     */
    private var mScaleAnimation: MScaleAnimation? = null
    private var mBreatheAnimation: MAnimation? = null
    /**
     * Tracks whether the user's leave notice is on. It picks notifyIcon, and when it is false it
     * lets the leave-notice tip appear after the tools open.
     */
    private var mNotificationOpen = false
    /**
     * Pending timers hide the address bubble after 8 seconds and the leave tip after 5 seconds.
     * Each is cancelled before it is replaced, so only the latest timer fires.
     */
    private var showAddressJob: Job? = null
    private var leaveVipJob: Job? = null

    /**
     * The setter keeps currentLatLng in step with the latest user record, so distance text is
     * measured from the new coordinates.
     */
    private var currentUser: ProtectedUserListItem = user
        set(value) {
            field = value
            currentLatLng = MLatLng(value.latitude, value.longitude)
        }
    /**
     * updateDistance(location) can also overwrite this without touching currentUser; the next
     * updateUserInfo replaces it again.
     */
    private var currentLatLng: MLatLng = MLatLng(user.latitude, user.longitude)
    /**
     * The JvmName keeps this getter from clashing with getLocation() below on the JVM. This is the
     * data coordinate. getLocation() is the avatar's on-map position, which trails this value
     * during a move animation.
     */
    @get:JvmName("currentLocation")
    val location: MLatLng get() = currentLatLng

    /**
     * These views are rendered into marker icons with StickerIcon.viewIcon. After a view's state
     * changes, its marker needs setIcon again to show the change, as updateUserInfo and
     * updateGpsShadow do.
     */
    private val addressWindowView: AddressWindowView = AddressWindowView(context)

    private val gpsShadowView: GpsShadowView = GpsShadowView(context)

    private val circle: MineCircleAnnotationView = MineCircleAnnotationView(context)

    private val onlineView: OnlineAnnotationView = OnlineAnnotationView(context)

    /**
     * Each marker is null until it is created and is set back to null when removed. The methods
     * below treat null as not shown and skip it through safe calls.
     */
    private var avatarAnnotation: AvatarAnnotation? = null
    private var mineAnnotation: PointAnnotation? = null
    private var onlineAnnotation: PointAnnotation? = null
    private var addressWindow: PointAnnotation? = null
    private var gpsShadowAnnotation: PointAnnotation? = null
    private var navigateAnnotation: PointAnnotation? = null
    private var navigateAnimator: ObjectAnimator? = null
    private var callMobileAnnotation: PointAnnotation? = null
    private var callMobileAnimator: ObjectAnimator? = null
    /**
     * Drives moveToLocation. Only one move runs at a time, because move cancels the previous one.
     */
    private var moveAnimator: ValueAnimator? = null
    private var leaveInformAnnotation: PointAnnotation? = null
    private var leaveVipAnnotation: PointAnnotation? = null
    private var leaveAnimator: ObjectAnimator? = null
    private var panoramaAnnotation: PointAnnotation? = null
    private var panoramaAnimator: ObjectAnimator? = null
    /**
     * Starts true and becomes false once hideTools runs.
     */
    var isFirstEnterDetailPage: Boolean

    /**
     * Holds the last text given to the avatar's distance label, or null when none is shown.
     * refreshDistance compares against it to skip redundant updates.
     */
    private var distanceText: String? = null

    //是否在危险中
    private val isSosing: Boolean by KVDelegate("kv_issos" + UserUtils.userId, false)

    /**
     * Holds the danger state seen at the last updateUserInfo. Comparing it with isSosing detects a
     * change, so the own marker's icon and circle switch only on transitions.
     */
    private var lastInDanger = isSosing

    /**
     * Icon resource for the leave-notice button, chosen from mNotificationOpen each time it is
     * read. changeLeaveStatus reads it again after toggling.
     */
    @get:DrawableRes
    val notifyIcon: Int
        get() {
            return if (mNotificationOpen) {
                R.drawable.icon_leave_inform_open_nowebp
            } else {
                R.drawable.icon_leave_inform_close_nowebp
            }
        }

    /**
     * Order matters here. The avatar must exist before onLine can attach its pulse and before
     * updateGpsShadow can anchor the shadow to its position. The pulse starts only for NORMAL
     * status with animations enabled, and only the signed-in user gets the own marker.
     */
    init {
        isFirstEnterDetailPage = true
        avatarAnnotation =
            AvatarAnnotation.create(map, context, user, index, groupId) {
                // The lambda captures the constructor's user, so the id passed on click is the one
                // given at creation, not one from a later updateUserInfo.
                clickAction?.clickAvatar(this, user.userId)
            }
        if (avatarAnnotation != null) {
            if (user.statusBarInfo.type == StatusBarType.NORMAL.type && FriendRepository.openAnimation) {
                onLine()
            }
        }
        updateGpsShadow(user)
        if (user.userId.isMine()) {
            addMe(map, index)
        }
        refreshDistance()
    }

    /**
     * Places the signed-in user's own marker. It prefers the device's last known location and
     * falls back to the record's coordinates when isLocationLegal allows. With neither, no marker
     * is created, and later setIcon, rotate and visibility calls do nothing.
     */
    private fun addMe(map: MMap, index: Int = 0) {
        var myLatLng = LocationManager.lastLocation?.getSimpleLocation()

        if (myLatLng == null && currentUser.isLocationLegal()) {
            myLatLng = currentLatLng
        }
        myLatLng?.let { location ->
            val icon: StickerIcon = if (isSosing) {
                circle.inDanger()
                StickerIcon.drawableIcon(com.dorrerix.sksh.R.drawable.my_icon_in_danger)
            } else {
                circle.inSafe()
                StickerIcon.drawableIcon(com.dorrerix.sksh.R.drawable.icon_guide)
            }
            mineAnnotation = map.createDefaultPointAnnotation {
                icon(icon)
                center(location)
                anchor(0.5f, 0.5f)
                zIndex(index.toFloat())
            }
        }
    }

    /**
     * Rebuilds the address bubble above another user's avatar. It returns at once for the
     * signed-in user or when the group is not VIP, and with visible false it only removes the
     * existing bubble. The text arrives through a callback, which stores it and re-renders the
     * marker icon. Clicks are ignored until then because address is still empty.
     */
    fun loadAddress(user: ProtectedUserListItem, visible: Boolean = true, timeZone: String) {
        if (user.userId.isMine()) return
        if (!isUserVip(groupId)) return
        addressWindow?.remove()
        addressWindow = null
        if (visible) {
            var address = ""
            addressWindowView.loadAddress(user, timeZone, clickAction) {
                address = it
                addressWindow?.setIcon(StickerIcon.viewIcon(addressWindowView))
            }
            //8秒后消失
            showAddressJob?.cancel()
            showAddressJob = null
            // The job reads addressWindow when it fires, so it removes whichever bubble is current
            // after 8 seconds. Cancelling the previous job keeps an older timer from cutting a
            // newer bubble short.
            showAddressJob = launchDelay(MainScope(), 8000L) {
                addressWindow?.remove()
            }
            Timber.tag("userAnnotation")
                .d("addressWindow is null :${addressWindow == null}")
            // The bubble sits the avatar's height minus a margin above the point: 15 dp for NORMAL
            // status, 10 dp otherwise. For example, with height 60 and a margin of 15, the y
            // offset is -45.
            val dpOffset =
                if (user.statusBarInfo.typeEnum == StatusBarType.NORMAL) 15.getDp() else 10.getDp()
            addressWindow = map.createDefaultPointAnnotation {
                icon(StickerIcon.viewIcon(addressWindowView))
                center(MLatLng(user.latitude, user.longitude))
                offset(0f, -(avatarAnnotation!!.height - dpOffset))
                visible(visible)
                zIndex(index.toFloat())
                click {
                    if (address.isNotEmpty()) {
                        clickAction?.clickAddressWindow(user.userId, address)
                    }
                }
            }
        }
    }

    /**
     * Applies a fresh user record. For the signed-in user, danger comes from the stored flag, and
     * the own marker is restyled only when that flag changed since the last call. For others, the
     * distance label is recomputed, the avatar is updated from the record and danger comes from
     * isInDanger. The resulting alarm state then restyles the online marker, and the GPS shadow is
     * rebuilt.
     */
    fun updateUserInfo(user: ProtectedUserListItem) {
        currentUser = user

        val alarming =
            if (user.userId.isMine()) {
                if (isSosing != lastInDanger) {
                    if (isSosing) {
                        var icon = StickerIcon.drawableIcon(com.dorrerix.sksh.R.drawable.my_icon_in_danger)
                        mineAnnotation?.setIcon(icon)

                        circle.inDanger()
                    }
                }
                if (!isSosing && lastInDanger) {
                    var icon = StickerIcon.drawableIcon(com.dorrerix.sksh.R.drawable.icon_guide)
                    mineAnnotation?.setIcon(icon)

                    circle.inSafe()
                }
                // Recorded after both transition checks, so the next call compares against this
                // state.
                lastInDanger = isSosing
                avatarAnnotation?.updateMe()

                isSosing
            } else {
                refreshDistance(shouldUpdateIcon = false)
                avatarAnnotation?.update(user)

                user.isInDanger()
            }

        // Touches the online marker only when it exists and its view's sos state disagrees, so an
        // unchanged state costs no icon re-render.
        if (onlineAnnotation != null && alarming != onlineView.isSos) {
            if (alarming) {
                onlineView.inDanger()
            } else {
                onlineView.onSafe()
            }
            onlineAnnotation?.setIcon(StickerIcon.viewIcon(onlineView))
        }

        updateGpsShadow(user)
    }

    fun updateDistance() {
        refreshDistance()
    }

    /**
     * Moves only the reference point used for distance; the markers stay where they are until
     * moveToLocation.
     */
    fun updateDistance(location: MLatLng) {
        currentLatLng = location
        refreshDistance()
    }

    /**
     * The early return avoids recomputing when the setting is unchanged. Turning it off makes
     * distanceTextValue return null, which clears the label.
     */
    fun setShowDistance(show: Boolean) {
        if (showDistance == show) return
        showDistance = show
        refreshDistance()
    }

    /**
     * Pushes the label to the avatar only when the text changed, including a change to or from
     * null.
     */
    private fun refreshDistance(shouldUpdateIcon: Boolean = true) {
        val target = distanceTextValue()
        if (target != distanceText) {
            distanceText = target
            avatarAnnotation?.setDistance(target, shouldUpdateIcon)
        }
    }

    /**
     * Returns null when distance is off, for the signed-in user, or when the device has no last
     * location. Otherwise it formats the gap between currentLatLng and that device location.
     */
    private fun distanceTextValue(): String? {
        if (!showDistance || currentUser.userId.isMine()) return null
        val reference = LocationManager.lastLocation ?: return null
        return context.formatDistanceFromYou(currentLatLng, reference.getSimpleLocation())
    }

    fun updateAvatar(path: String) {
        avatarAnnotation?.updateAvatar(path)
    }

    /**
     * Starts a pulse on the avatar that scales from 1 down to 0.92 over 700 ms, with repeat count
     * -1 and reverse mode. The null check keeps repeated calls from stacking pulses, and offLine
     * clears the field so a later onLine can start again.
     */
    fun onLine() {
        if (!FriendRepository.openAnimation) {
            return
        }
        if (avatarAnnotation != null && mScaleAnimation == null) {
            mScaleAnimation = avatarAnnotation?.scale(floatArrayOf(1f, 0.92f)) {
                duration(700)
                repeatCount(-1)
                repeatMode(RepeatMode.Reverse)
            }
        }
    }
    fun changeMyLocationVis(vis: Boolean) {
        mineAnnotation?.visible = vis
    }
    /**
     * Stops both avatar animations and removes the online marker, leaving the avatar itself in
     * place.
     */
    fun offLine() {
        mScaleAnimation?.cancel()
        mScaleAnimation = null
        mBreatheAnimation?.cancel()
        mBreatheAnimation = null
        onlineAnnotation?.remove()
        onlineAnnotation = null
    }

    /**
     * Removes the markers this class created and cancels the move, call, navigate and avatar
     * animations. Each reference is nulled so later calls find nothing to act on.
     */
    fun remove() {
        avatarAnnotation?.remove()
        avatarAnnotation = null
        onlineAnnotation?.remove()
        onlineAnnotation = null
        mineAnnotation?.remove()
        mineAnnotation = null
        addressWindow?.remove()
        addressWindow = null
        gpsShadowAnnotation?.remove()
        gpsShadowAnnotation = null
        navigateAnnotation?.remove()
        navigateAnnotation = null
        callMobileAnnotation?.remove()
        callMobileAnnotation = null
        leaveInformAnnotation?.remove()
        leaveInformAnnotation = null
        leaveVipAnnotation?.remove()
        leaveVipAnnotation = null
        panoramaAnnotation?.remove()
        panoramaAnnotation = null
        moveAnimator?.cancel()
        moveAnimator = null
        callMobileAnimator?.cancel()
        callMobileAnimator = null
        navigateAnimator?.cancel()
        navigateAnimator = null
        mScaleAnimation?.cancel()
        mScaleAnimation = null
        mBreatheAnimation?.cancel()
        mBreatheAnimation = null
    }

    /**
     * Moves all ten markers to one point as a unit. It returns early when there is no avatar or
     * the avatar is already there, which keeps move's repeated setLocation(end) calls cheap.
     */
    private fun setLocation(location: MLatLng) {
        if (avatarAnnotation == null) return
        if (avatarAnnotation!!.position.latitude == location.latitude && avatarAnnotation!!.position.longitude == location.longitude) return
        avatarAnnotation?.position = location
        onlineAnnotation?.position = location
        mineAnnotation?.position = location
        addressWindow?.position = location
        gpsShadowAnnotation?.position = location
        callMobileAnnotation?.position = location
        leaveInformAnnotation?.position = location
        leaveVipAnnotation?.position = location
        panoramaAnnotation?.position = location
        navigateAnnotation?.position = location
    }

    /**
     * Starts a tween from the avatar's current on-map position, which may be partway through an
     * earlier move. Any exception is captured in the Result. With no avatar, the result is still
     * success and nothing moves.
     */
    fun moveToLocation(location: MLatLng): Result<Unit> {
        return runCatching {
            avatarAnnotation?.position?.let {
                move(it, location)
            }
        }
    }

    //设置定位圈大小
    fun updateShadowBottom(accuracy: Float, isMine: Boolean, user: ProtectedUserListItem): Result<Unit> {
        // Stores the accuracy into the passed user object before rebuilding the shadow, so
        // updateGpsShadow sees the new radius. The caller's object is changed as well.
        return runCatching {
            avatarAnnotation?.updateShadowBottom(accuracy, isMine, user)
            user.horizontalAccuracy = accuracy
            updateGpsShadow(user)
        }
    }

    /**
     * Applies the negated value as the own marker's rotation; for example, c = 90 gives rotation
     * -90.
     */
    fun rotate(c: Float) {
        mineAnnotation?.rotation = -c
    }

    /**
     * Hides the avatar group and starts the tools' closing animation, which removes the tool
     * markers. The own marker stays visible; hideAll hides it as well.
     */
    fun hide() {
        avatarAnnotation?.visible = false
        onlineAnnotation?.visible = false
        addressWindow?.visible = false
        gpsShadowAnnotation?.visible = false
        hideTools()
    }

    /**
     * Restores only the four markers that hide made invisible. The tools are not reopened, because
     * hideTools removes them.
     */
    fun show() {
        avatarAnnotation?.visible = true
        onlineAnnotation?.visible = true
        addressWindow?.visible = true
        gpsShadowAnnotation?.visible = true
    }

    fun hideAll() {
        hide()
        mineAnnotation?.visible = false
    }

    fun showAll() {
        show()
        mineAnnotation?.visible = true
    }

    /**
     * Requires the avatar to exist; the !! throws after remove or if AvatarAnnotation.create
     * returned null.
     */
    fun getLocation(): MLatLng = avatarAnnotation!!.position
    fun getUserAvatar(): Drawable? = avatarAnnotation?.avatar

    /**
     * Set true by showTools and false by hideTools.
     */
    var isShowTools: Boolean = false

    /**
     * @param user 用户数据实体
     * 用户头像点击后展示出来的按钮和定位点
     */
    fun showTools(map: MMap, user: ProtectedUserListItem) {
        // Each tool marker is rebuilt at the avatar position, fully transparent and offset 30
        // upward, then slid sideways and faded in over 150 ms. The avatar must exist, since its
        // position is read with !!.
        isShowTools = true
        // Captured before the leave-notice marker is built, so notifyIcon picks the matching icon.
        mNotificationOpen = user.leaveNowLocationEnabled

        callMobileAnnotation?.remove()

        callMobileAnnotation = map.createDefaultPointAnnotation {
            center(avatarAnnotation!!.position)
            icon(StickerIcon.drawableIcon(R.drawable.icon_call_nowebp))
            offset(0f, -30f)
            alpha(0f)
            click {
                // Prefers a non-empty mobile number from the repository entity and falls back to
                // the one in the user record. With neither, the click does nothing; otherwise the
                // call waits for confirmation in the dialog.
                val entity = FriendRepository.getProtectUserEntity(user.userId)
                val phoneNo = if (entity?.mobile?.isNotEmpty() == true) entity.mobile else user.mobile
                if (phoneNo?.isNotEmpty() == true) {
                    CommonConfirmDialog(
                        context,
                        context.getString(R.string.confirm_call, phoneNo),
                        context.getString(R.string.call_btn),
                        context.getString(R.string.cancel)
                    ) {
                        clickAction?.callMobile(phoneNo)
                    }.show()
                }
            }
        }

        navigateAnnotation?.remove()
        navigateAnnotation = map.createDefaultPointAnnotation {
            center(avatarAnnotation!!.position)
            icon(StickerIcon.drawableIcon(R.drawable.icon_navigate_nowebp))
            offset(0f, -30f)
            alpha(0f)
            click {
                clickAction?.navigation(user.userId)
            }
        }

        leaveInformAnnotation?.remove()
        leaveInformAnnotation = map.createDefaultPointAnnotation {
            center(avatarAnnotation!!.position)
            icon(StickerIcon.drawableIcon(notifyIcon))
            offset(0f, -30f)
            alpha(0f)
            click {
                EventBus.getDefault().post(LocationDetailClickEvent(ClickType.LeaveInform))
            }
        }

        leaveVipAnnotation?.remove()
        // The tip view for the leave notice is created hidden and shifted 77 dp left. The leave
        // animator's end listener may show it, and leaveVipJob hides it 5 seconds after showTools.
        val leaveView = LayoutInflater.from(context).inflate(R.layout.mapview_leave_inform_layout, null, false)
        leaveVipAnnotation = map.createDefaultPointAnnotation {
            center(avatarAnnotation!!.position)
            icon(StickerIcon.viewIcon(leaveView))
            visible(false)
            offset((-77).getDp(), 35f)
        }
        leaveVipJob?.cancel()
        leaveVipJob = context.launchCoroutine {
            delay(5000)
            leaveVipAnnotation?.visible = false
        }

        panoramaAnnotation?.remove()
        panoramaAnnotation = map.createDefaultPointAnnotation {
            center(avatarAnnotation!!.position)
            icon(StickerIcon.drawableIcon(R.drawable.icon_panorama_nowebp))
            offset(0f, -30f)
            alpha(0f)
            click {
                EventBus.getDefault().post(LocationDetailClickEvent(ClickType.Panorama))
            }
        }

        // These target offsets fan the tools out: call at +115 dp, navigate at +60 dp, panorama at
        // -60 dp and leave notice at -115 dp. Given one value, ObjectAnimator reads the start from
        // the marker's xOffset getter; alpha animates to 1.
        val callTransV = PropertyValuesHolder.ofInt("xOffset", 115.getDp().toInt())
        val navigateTransV = PropertyValuesHolder.ofInt("xOffset", 60.getDp().toInt())
        val leaveTransV = PropertyValuesHolder.ofInt("xOffset", -115.getDp().toInt())
        val panoramaTransV = PropertyValuesHolder.ofInt("xOffset", -60.getDp().toInt())
        val alpha = PropertyValuesHolder.ofFloat("alpha", 1f)
        // Listeners are cleared before cancel because cancelling also fires onAnimationEnd.
        // Otherwise a closing animator from hideTools would remove the marker that was just
        // rebuilt.
        callMobileAnimator?.removeAllListeners()
        callMobileAnimator?.cancel()
        // If the marker is missing, ?: return ends showTools here, skipping the remaining
        // animations.
        callMobileAnimator = ObjectAnimator.ofPropertyValuesHolder(callMobileAnnotation ?: return, callTransV, alpha).apply {
            duration = 150
        }.also {
            safeStart(it, callMobileAnnotation)
        }
        navigateAnimator?.removeAllListeners()
        navigateAnimator?.cancel()
        navigateAnimator = ObjectAnimator.ofPropertyValuesHolder(navigateAnnotation ?: return, navigateTransV, alpha).apply {
            duration = 150
        }.also {
            safeStart(it, navigateAnnotation)
        }
        leaveAnimator?.removeAllListeners()
        leaveAnimator?.cancel()
        leaveAnimator = ObjectAnimator.ofPropertyValuesHolder(leaveInformAnnotation ?: return, leaveTransV, alpha).apply {
            duration = 150
        }.also {
            safeStart(it, leaveInformAnnotation)
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Shows the tip only after the leave-notice button has finished sliding out, and
                // only when the notice is off and the group is not VIP.
                override fun onAnimationEnd(animation: Animator) {
                    if (!mNotificationOpen && !isUserVip(groupId)) leaveVipAnnotation?.visible = true
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        panoramaAnimator?.removeAllListeners()
        panoramaAnimator?.cancel()
        panoramaAnimator = ObjectAnimator.ofPropertyValuesHolder(panoramaAnnotation ?: return, panoramaTransV, alpha).apply {
            duration = 150
        }.also {
            safeStart(it, panoramaAnnotation)
        }
    }

    /**
     * Reverses showTools. The tip is removed at once, and the four tool markers slide back to
     * offset 0 while fading out over 150 ms; each is removed by its own end listener. Each ?:
     * return stops at the first missing marker and leaves later ones as they are.
     */
    fun hideTools() {
        isFirstEnterDetailPage = false
        isShowTools = false
        // Removed before the opening animators are cancelled. Cancel also fires onAnimationEnd,
        // and the leave animator's end listener would otherwise make this tip visible again.
        leaveVipAnnotation?.remove()
        leaveVipAnnotation = null
        val callTransV = PropertyValuesHolder.ofInt("xOffset", 0)
        val alpha = PropertyValuesHolder.ofFloat("alpha", 0f)
        val defaultTransV = PropertyValuesHolder.ofInt("xOffset", 0)
        callMobileAnimator?.cancel()
        callMobileAnimator = ObjectAnimator.ofPropertyValuesHolder(callMobileAnnotation ?: return, callTransV, alpha).apply {
            duration = 150
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    callMobileAnnotation?.remove()
                    callMobileAnnotation = null
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.also {
            safeStart(it, callMobileAnnotation)
        }
        navigateAnimator?.cancel()
        navigateAnimator = ObjectAnimator.ofPropertyValuesHolder(navigateAnnotation ?: return, defaultTransV, alpha).apply {
            duration = 150
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    navigateAnnotation?.remove()
                    navigateAnnotation = null
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.also {
            safeStart(it, navigateAnnotation)
        }
        leaveAnimator?.cancel()
        leaveAnimator = ObjectAnimator.ofPropertyValuesHolder(leaveInformAnnotation ?: return, callTransV, alpha).apply {
            duration = 150
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    leaveInformAnnotation?.remove()
                    leaveInformAnnotation = null
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.also {
            safeStart(it, leaveInformAnnotation)
        }
        panoramaAnimator?.cancel()
        panoramaAnimator = ObjectAnimator.ofPropertyValuesHolder(panoramaAnnotation ?: return, callTransV, alpha).apply {
            duration = 150
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    panoramaAnnotation?.remove()
                    panoramaAnnotation = null
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.also {
            safeStart(it, panoramaAnnotation)
        }
    }


    /**
     * Toggles the tip's visibility directly; it has no effect until showTools creates the tip.
     */
    fun changeLeaveVipStatus(isVis: Boolean) {
        leaveVipAnnotation?.visible = isVis
    }

    /**
     * Updates the flag and, while the tools are open, re-renders the leave-notice button with the
     * matching icon.
     */
    fun changeLeaveStatus(isShow: Boolean) {
        mNotificationOpen = isShow
        leaveInformAnnotation?.setIcon(StickerIcon.drawableIcon(notifyIcon))
    }

    /**
     * Starts the animator only when its target marker is non-null.
     */
    private fun safeStart(animator: ObjectAnimator?, view: Any?) {
        view?.let {
            animator?.start()
        }
    }

    /**
     * Runs a linear 700 ms tween between two coordinates, applied to the markers through
     * setLocation on each frame. Each frame computes start + (end - start) × fraction per axis;
     * for example, from (30.0, 120.0) to (30.2, 120.4) at fraction 0.5 it gives (30.1, 120.2).
     * Removing the old animator's listeners before cancelling it keeps its cancel listener from
     * snapping the markers to the old end.
     */
    private fun move(start: MLatLng, end: MLatLng) {
        if (end.latitude == start.latitude && end.longitude == start.longitude) return

        val progress = PropertyValuesHolder.ofFloat("value", 0f, 1f)
        moveAnimator?.removeAllListeners()
        moveAnimator?.cancel()
        moveAnimator = ValueAnimator.ofPropertyValuesHolder(progress).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                val lat = start.latitude + (end.latitude - start.latitude) * value
                val lng = start.longitude + (end.longitude - start.longitude) * value
                val location = MLatLng(lat, lng)
                setLocation(location)
            }
        }
        moveAnimator?.interpolator = LinearInterpolator()
        moveAnimator?.duration = 700
        moveAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Sets the final point explicitly once the tween finishes. setLocation returns early
            // if the last frame already reached it.
            override fun onAnimationEnd(animation: Animator) {
                setLocation(end)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        moveAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
            }

            // Cancelling a running move from outside move snaps all annotations to this move's
            // end. Android also calls onAnimationEnd after a cancel, so
            // that second setLocation(end) returns early on the equal-position check.
            override fun onAnimationCancel(animation: Animator) {
                setLocation(end)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        moveAnimator?.start()
    }

    /**
     * The view decides from accuracy, ownership, GPS type, name and logout status whether a shadow
     * is shown; if not, the marker is removed. Otherwise the marker is created once and afterwards
     * only moved and re-rendered, with a vertical offset of 46 dp.
     */
    private fun updateGpsShadow(user: ProtectedUserListItem) {
        val shouldShow = gpsShadowView.update(
            accuracy = user.horizontalAccuracy,
            isMine = user.userId.isMine(),
            gpsType = user.gpsType,
            userName = user.getName(),
            isLogout = user.statusBarInfo.type == StatusBarType.LOGOUT.type
        )
        if (!shouldShow) {
            gpsShadowAnnotation?.remove()
            gpsShadowAnnotation = null
            return
        }

        // Using the avatar's on-map position keeps the shadow with the avatar during a move
        // animation, rather than jumping ahead to the record's coordinates.
        val anchor = avatarAnnotation?.position ?: MLatLng(user.latitude, user.longitude)
        if (gpsShadowAnnotation == null) {
            gpsShadowAnnotation = map.createDefaultPointAnnotation {
                icon(StickerIcon.viewIcon(gpsShadowView))
                center(anchor)
                offset(0f, 46.getDp())
                zIndex(index.toFloat())
            }
        } else {
            gpsShadowAnnotation?.position = anchor
            gpsShadowAnnotation?.setIcon(StickerIcon.viewIcon(gpsShadowView))
        }
    }
}
