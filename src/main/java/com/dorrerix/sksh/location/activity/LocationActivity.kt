/*
 * Drives the location detail screen inside HomepageActivity: a map, a title bar with the watched
 * user's details, a status strip, an ad, a journey date range and a draggable bottom sheet that
 * holds a pager with one page per date. onCreate wires the views and waits for the VIP status
 * before getData asks the presenter for dates. setDates builds the pager, and each page selection
 * loads that day's track into LocationMapManager. Drags from time_layout and bottom_layout resize
 * the sheet between three snap heights. bottomLayoutIsTop, the ad flags and the scroll latches are
 * shared by the touch, animation and teardown code. finish undoes what onCreate and setDates set
 * up.
 */
package com.dorrerix.sksh.location.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.baidu.mapapi.map.MapView
import com.google.android.material.button.MaterialButton
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.CommonConfirmDialog
import com.dorrerix.base.utils.toDateStr
import com.dorrerix.push.PushUtil
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.home.HomepageActivity
import com.dorrerix.sksh.home.presenter.HomepagePresenter
import com.dorrerix.sksh.location.LocationMapManager
import com.dorrerix.sksh.location.adapter.LocationAdapter
import com.dorrerix.sksh.location.adapter.LocationPagerAdapter
import com.dorrerix.sksh.location.journey.JourneyActivity
import com.dorrerix.sksh.location.presenter.LocationPresenter
import com.dorrerix.sksh.model.BarAdEntity
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.StatusBarActionType
import com.dorrerix.sksh.model.StatusBarInfoEntity
import com.dorrerix.sksh.model.StatusBarType
import com.dorrerix.sksh.model.UserVipStatusResponse
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.util.BarAdReportUtil
import com.dorrerix.sksh.util.MyLog
import com.dorrerix.sksh.util.PhoneUtils
import com.dorrerix.sksh.util.ShareUtils
import com.dorrerix.sksh.util.ToastUtils
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.delegateOf
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.image.CommonImageLoader
import com.dorrerix.sksh.util.isGone
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.isToday
import com.dorrerix.sksh.util.isUserVip
import com.dorrerix.sksh.util.lazyDefault
import com.dorrerix.sksh.util.securitySwitch
import com.dorrerix.sksh.util.setHeight
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.setVisible
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.view.FriendStatusDialog
import com.dorrerix.sksh.view.LocationLayout
import com.dorrerix.sksh.view.LocationMoreView
import com.dorrerix.sksh.view.LocationNoDataDialog
import com.dorrerix.sksh.view.PagerSlidingTab
import com.dorrerix.sksh.view.RemindPowerView
import com.dorrerix.sksh.view.TimeLayout
import com.dorrerix.sksh.view.VipDialog
import com.dorrerix.sksh.web.WebViewActivity
import java.util.Calendar
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * A plain class, not an Android Activity, run by the host HomepageActivity. type becomes the
 * starting tabStatus, backToHome chooses what exit does, and moveMap is handed to
 * LocationMapManager.
 */
class LocationActivity(
    val activity: HomepageActivity,
    val mUserId: String,
    val type: Int,
    val backToHome: Boolean,
    val moveMap: Boolean
) {
    private val LOG_TAG = "LocationActivityLogNew"

    /**
     * Values compared against tabStatus; only TAB_DETAIL is checked directly, through isDetail.
     */
    companion object {
        val TAB_DETAIL = 0
        val TAB_STATISTIC = 1
    }

    var tabStatus = 0

    fun isDetail() = tabStatus == TAB_DETAIL

    /**
     * Every view below is looked up lazily on the host activity, so the first access must come
     * after the host has inflated a layout that holds these ids.
     */
    private val map_view: MapView by lazy { activity.findViewById(R.ViewIds.map_view) }
    private val location_more_view: LocationMoreView by lazy { activity.findViewById(R.ViewIds.home_location_more_view) }
    private val title_layout: ConstraintLayout by lazy { activity.findViewById(R.ViewIds.title_layout) }
    private val bottom_layout: LocationLayout by lazy { activity.findViewById(R.ViewIds.bottom_layout) }
    private val time_layout: TimeLayout by lazy { activity.findViewById(R.ViewIds.time_layout) }
    private val iv_more: ImageView by lazy { activity.findViewById(R.ViewIds.iv_more) }
    private val iv_share: ImageView by lazy { activity.findViewById(R.ViewIds.iv_share) }
    private val iv_ad: ImageView by lazy { activity.findViewById(R.ViewIds.iv_location_ad) }
    private val iv_close_ad: ImageView by lazy { activity.findViewById(R.ViewIds.iv_location_close_ad) }
    private val back: ImageView by lazy { activity.findViewById(R.ViewIds.back) }
    private val iv_avatar_online: ImageView by lazy { activity.findViewById(R.ViewIds.iv_avatar_online) }
    private val tv_name_online: TextView by lazy { activity.findViewById(R.ViewIds.tv_name_online) }
    private val iv_darrow_online: ImageView by lazy { activity.findViewById(R.ViewIds.iv_darrow_online) }
    private val remind_power_view: RemindPowerView by lazy { activity.findViewById(R.ViewIds.remind_power_view) }
    private val view_pager: ViewPager by lazy { activity.findViewById(R.ViewIds.view_pager) }
    private val pager_tab: PagerSlidingTab by lazy { activity.findViewById(R.ViewIds.pager_tab) }
    /**
     * Index of the selected date page, written by onPageSelected.
     */
    private var mPosition = 0
    private val iv_notification: ImageView by lazy { activity.findViewById(R.ViewIds.iv_notification) }
    private val tv_notification_vip: TextView by lazy { activity.findViewById(R.ViewIds.tv_notification_vip) }
    private val iv_map_shot: ImageView by lazy { activity.findViewById(R.ViewIds.iv_map_shot) }
    private val status_bar_layout: ConstraintLayout by lazy { activity.findViewById(R.ViewIds.status_bar_layout) }
    private val tv_status_bar_text: TextView by lazy { activity.findViewById(R.ViewIds.tv_status_bar_text) }
    private val iv_status_bar_btn: ImageView by lazy { activity.findViewById(R.ViewIds.iv_status_bar_btn) }
    private val tv_status_bar_btn: TextView by lazy { activity.findViewById(R.ViewIds.tv_status_bar_btn) }
    private val mUiScope: CoroutineScope by lazy { MainScope() }
    private val titleTopLayout: View by lazy { activity.findViewById(R.ViewIds.titleTopLayout) }
    private val journeyBtn: MaterialButton by lazy { activity.findViewById(R.ViewIds.journeyBtn) }
    private val journeyLayout: ConstraintLayout by lazy { activity.findViewById(R.ViewIds.journeyLayout) }
    private val journeyCancelBtn: MaterialButton by lazy { activity.findViewById(R.ViewIds.journeyCancelBtn) }
    private val journeyConfirmBtn: MaterialButton by lazy { activity.findViewById(R.ViewIds.journeyConfirmBtn) }
    private val journeyStartTimeLayout: LinearLayout by lazy { activity.findViewById(R.ViewIds.journeyStartTimeLayout) }
    private val journeyEndTimeLayout: LinearLayout by lazy { activity.findViewById(R.ViewIds.journeyEndTimeLayout) }
    private val tvJourneyStartTime: TextView by lazy { activity.findViewById(R.ViewIds.tvJourneyStartTime) }
    private val tvJourneyEndTime: TextView by lazy { activity.findViewById(R.ViewIds.tvJourneyEndTime) }
    /**
     * Last raw touch point. handleTouchEvent overwrites it after every event, so each ACTION_MOVE
     * measures the movement since the previous event, not since the finger went down.
     */
    private var startX = 0f
    private var startY = 0f
    /**
     * Latches set by startAnimation once the sheet reaches the middle or top height.
     * scrollToMiddle and scrollToTop do nothing after that, and only finish clears them.
     */
    private var mIsMovedMiddle = false
    private var mIsMovedTop = false
    /**
     * One flag per date page, sized in setDates, so reading it before the first non-empty date
     * list would fail.
     */
    private lateinit var mScrollViewIsTopArray: BooleanArray
    /**
     * The block handed to delegateOf gets each new value and shows or hides the more-actions panel
     * to match.
     */
    private var showMoreView by delegateOf(false) { it ->
        location_more_view.setVisible(it)
    }
    private val mMapManager: LocationMapManager by lazyDefault { LocationMapManager(activity, this, moveMap) }
    /**
     * Top snap height, the map height minus the title height. It stays 0 until the pre-draw
     * listener in onCreate measures it.
     */
    private var maxHeight = 0f

    /**
     * Collapsed snap height of the sheet; midHeight below is the middle snap height, both read
     * from dimension resources.
     */
    private val minHeight: Float by lazyDefault {
        activity.getResources().getDimension(R.dimen.dp169)
    }
    private val midHeight: Float by lazyDefault {
        activity.getResources().getDimension(R.dimen.dp295)
    }
    /**
     * True only while the sheet is animated to maxHeight. Then the title bars turn green, icons
     * turn white, the bell becomes invisible and unclickable, and the journey button hides; false
     * restores the light styling.
     */
    private var bottomLayoutIsTop: Boolean by delegateOf(false) { isTop ->
        title_layout.setBackgroundColor(if (isTop) Color.parseColor("#FF36CBA0") else Color.WHITE)
        titleTopLayout.setBackgroundColor(if (isTop) Color.parseColor("#FF36CBA0") else Color.WHITE)
        bottom_layout.setBottomLayoutIsTop(isTop)
        iv_notification.alpha = if (isTop) 0.0f else 1.0f
        tv_notification_vip.alpha = if (!isTop) 1.0f else 0.0f
        iv_notification.isClickable = !isTop
        iv_share.setColorFilter(
            if (isTop) Color.WHITE else ContextCompat.getColor(
                activity, R.color.green
            )
        )
        tv_name_online.setTextColor(if (isTop) Color.WHITE else Color.parseColor("#ff333333"))
        back.setImageResource(if (isTop) R.drawable.nav_icon_back else R.drawable.back)
        getMCurrentUser()?.let {
            iv_darrow_online.setImageResource(if (isTop) it.getStatusIcon(true) else it.getStatusIcon())
        }
        iv_more.setColorFilter(if (isTop) Color.WHITE else Color.BLACK)
        journeyBtn.setVisible(!isTop)
    }

    /**
     * Cached list entry for mUserId from HomepagePresenter; callers all guard against null.
     */
    private fun getMCurrentUser() = HomepagePresenter.getProtectUserEntity(mUserId)
    private var mNotificationOpen: Boolean by delegateOf(false) { open ->
        iv_notification.setImageResource(if (open) R.drawable.location_notification_on else R.drawable.location_notification_off)
    }
    /**
     * Entry of the watched user, set by setUserInfo and refreshData. The more-menu and journey
     * handlers read it, and the menu actions do nothing while it is null.
     */
    private var mEntity: ProtectedUserListItem? = null
    /**
     * True hides the status strip, false shows it; setStatusBar, setMineInfo and hideDetailView
     * write it.
     */
    private var mOnline by delegateOf(false) { online ->
        if (online) {
            status_bar_layout.gone()
        } else {
            status_bar_layout.visible()
        }
    }
    /**
     * Sheet height at which the ad reaches zero opacity, 2dp below the middle snap height.
     */
    private val mAdDismissHeight: Float by lazyDefault { midHeight - activity.getResources().getDimension(R.dimen.dp2) }
    /**
     * mShowAd marks an ad that was loaded and not closed; mShowAdClose records whether that ad may
     * show its close button.
     */
    private var mShowAd = false
    private var mShowAdClose = false

    private val presenter by lazy { LocationPresenter(this) }

    private val mMyOnPageChangeListener by lazy { MyOnPageChangeListener() }

    /**
     * tabStatus must be set before showDetailView, which reads it through isDetail. getData runs
     * only after the VIP request succeeds, so page loading sees the current VIP flag.
     */
    fun onCreate() {
        tabStatus = type
        showDetailView()
        mMapManager.initMap(map_view)
        initClick()
        HttpBuilder("/rest/user/getVipStatus").Obget(UserVipStatusResponse::class.java)
            .subscribe(object: BaseObserver<UserVipStatusResponse>() {
                override fun onSuccess(response: UserVipStatusResponse) {
                    UserUtils.setVipInfo(response)
                    getData()
                }
            })
        // Both panels send drags to handleTouchEvent; the touch-down callback seeds startY so the
        // first move has a base.
        time_layout.setTouchEvent(this::handleTouchEvent)
        time_layout.setTouchDownEvent { startY = it }
        bottom_layout.setTouchEvent(this::handleTouchEvent)
        bottom_layout.setTouchDownEvent { startY = it }
        // The more menu appears only for other users, the share button only for the own user.
        iv_more.setVisible(!isMine(mUserId))
        iv_share.setVisible(isMine(mUserId))
        if (!isMine(mUserId)) {
            BaseValue.save("kv_last_friend_id", mUserId)
        }
        // Heights are known only after layout, so maxHeight is computed just before the first
        // draw; for example a 2000 px map and a 200 px title give 1800.
        OneShotPreDrawListener.add(title_layout) {
            maxHeight = (map_view.height - title_layout.height).toFloat()
        }
        presenter.getAd()
        setTitleData()
        // Default journey range is the last seven days: 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms
        // back from now. Both setters also refresh the date labels.
        journeyStartTime = System.currentTimeMillis() - (1000L * 60 * 60 * 24 * 7)
        journeyEndTime = System.currentTimeMillis()
    }

    /**
     * The own user gets the local profile and no bell. Another user is filled from the cached
     * entry, and nothing happens if that entry is missing.
     */
    private fun setTitleData() {
        if (isMine(mUserId)) {
            setMineInfo()
            showLeaveNowNotification(false)
        } else {
            getMCurrentUser()?.let {
                setUserInfo(it)
                showLeaveNowNotification(it.leaveNowLocationEnabled)
            }
        }
    }

    /**
     * For other users the bell shows the stored state, and after 2 s the VIP hint appears only if
     * the bell is still off. A click turns the reminder off at any time; turning it on needs VIP,
     * otherwise the VIP dialog opens and the state stays the same.
     */
    private fun showLeaveNowNotification(leaveNowLocationEnabled: Boolean) {
        if (!isMine(mUserId)) {
            iv_notification.visible()
            mNotificationOpen = leaveNowLocationEnabled
            Handler().postDelayed({
                tv_notification_vip.setVisible(!mNotificationOpen)
            }, 2000)
        }
        iv_notification.setOnClickListener {
            if (mNotificationOpen) {
                mNotificationOpen = false
                securitySwitch(false, 3, mUserId)
                mEntity?.leaveNowLocationEnabled = false
            } else {
                if (!isUserVip()) {
                    VipDialog(activity).show(0)
                    return@setOnClickListener
                }
                mNotificationOpen = true
                securitySwitch(true, 3, mUserId)
                mEntity?.leaveNowLocationEnabled = true
                tv_notification_vip.gone()
                toast("已开启提醒")
            }
        }
    }

    /**
     * An ad with an empty image is ignored. BarAdReportUtil is called with 0 on show, 1 on click
     * and 2 on close. Off the detail tab the ad is only stored, and updateAdView shows it later
     * when the sheet moves.
     */
    fun showAd(response: BarAdEntity) {
        if (response.image.isEmpty()) return
        BarAdReportUtil.report(response.id, 0)
        mShowAd = true
        mShowAdClose = response.closable
        CommonImageLoader.displayImageRadius(
            response.image,
            iv_ad,
            activity.getResources().getDimension(R.dimen.dp62).toInt()
        )
        iv_ad.setOnClickListener {
            BarAdReportUtil.report(response.id, 1)
            PushUtil.push(activity, response.url)
        }
        if (isDetail()) {
            iv_ad.visible()
            if (mShowAdClose) {
                iv_close_ad.visible()
            }
        }
        iv_close_ad.setOnClickListener {
            BarAdReportUtil.report(response.id, 2)
            // Clearing mShowAd stops updateAdView from showing the ad again after it has been
            // closed.
            mShowAd = false
            iv_ad.gone()
            iv_close_ad.gone()
        }
    }

    /**
     * Clears the presenter's earlier results before asking again for the list of dates; setDates
     * is the public entry that takes such a list.
     */
    fun getData() {
        presenter.clear()
        presenter.getDates()
    }

    private fun initClick() {
        back.setOnClickListener {
            exit()
        }
        iv_more.setOnClickListener {
            showMoreView = !showMoreView
        }
        // Item 0 calls the user, item 1 opens the protection settings page with an AddressEntity
        // built from the user's coordinates, and item 2 opens LocationMoreActivity. The panel
        // closes after any item, even when mEntity is null and nothing else runs.
        location_more_view.setClickItemListener {
            mEntity?.let { user ->
                when (it) {
                    0 -> PhoneUtils.callMobile(user.mobile, activity)
                    1 -> {
                        BaseValue.save("kv_into_protect", true)
                        val address = AddressEntity(
                            false, user.latitude, null, null, 0, 0,
                            100, false, user.longitude, true, 0, 0, 0, false
                        )
                        val intent = Intent(activity, WebViewActivity::class.java).apply {
                            putExtra(
                                "extra_web_view_url",
                                Constants.PROTECT_SETTING_URL + "targetId=" + mUserId + "&version=android${BaseValue.version}"
                            )
                            putExtra("extra_address_entity", address)
                        }
                        activity.startActivity(intent)
                    }
                    2 -> {
                        umEvent(activity, "more")
                        LocationMoreActivity.start(activity, mUserId)
                    }
                }
            }
            showMoreView = false
        }
        location_more_view.setOnClickListener {
            showMoreView = false
        }
        // Clicks do nothing until the presenter has produced a share entity.
        iv_share.setSafeOnClickListener {
            val entity = presenter.shareEntityM.value
            if (null == entity) {
                return@setSafeOnClickListener
            }
            LocationShareDialog(activity).show(entity)
        }
        // The journey button and the journey panel swap places; cancel and confirm both swap them
        // back.
        journeyBtn.setOnClickListener {
            journeyBtn.gone()
            journeyLayout.visible()
        }
        journeyCancelBtn.setOnClickListener {
            journeyBtn.visible()
            journeyLayout.gone()
        }
        // The own user's name and avatar come from UserUtils, another user's from mEntity, which
        // may put null extras.
        journeyConfirmBtn.setOnClickListener {
            val intent = Intent(activity, JourneyActivity::class.java).apply {
                putExtra("extra_start_time", journeyStartTime)
                putExtra("extra_end_time", journeyEndTime)
                putExtra("extra_user_id", mUserId)
                if (isMine(mUserId)) {
                    putExtra("extra_user_avatar", UserUtils.getUserAvatar())
                    putExtra("extra_user_name", UserUtils.getUserName())
                } else {
                    putExtra("extra_user_avatar", mEntity?.userAvatar)
                    putExtra("extra_user_name", mEntity?.userName)
                }
            }
            activity.startActivity(intent)
            journeyLayout.gone()
            journeyBtn.visible()
        }
        // The Calendar is seeded from the current value, so picking a date keeps the time of day.
        // DatePickerDialog hands over a zero-based month, and Calendar.set takes it unchanged.
        journeyStartTimeLayout.setOnClickListener {
            val calendar = Calendar.getInstance().apply { timeInMillis = journeyStartTime }
            DatePickerDialog(activity, { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                journeyStartTime = calendar.timeInMillis
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
        journeyEndTimeLayout.setOnClickListener {
            val calendar = Calendar.getInstance().apply { timeInMillis = journeyEndTime }
            DatePickerDialog(activity, { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                journeyEndTime = calendar.timeInMillis
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
    }

    /**
     * Fills the title and power views for a watched user and keeps the entity for the menu and
     * journey actions. The power popup falls back to the current time when the cached entry has no
     * update time.
     */
    private fun setUserInfo(entity: ProtectedUserListItem) {
        mEntity = entity
        CommonImageLoader.displayImageCircle(entity.userAvatar, iv_avatar_online)
        tv_name_online.text = entity.userName
        iv_darrow_online.visible()
        setDarrowIcon()
        iv_darrow_online.setOnClickListener {
            FriendStatusDialog(activity, entity).show()
        }
        remind_power_view.visible()
        remind_power_view.setPower(entity.remainPower, entity.isCharging, entity.device == 2)
        remind_power_view.setOnClickListener {
            umEvent(activity, "Friend_details-power")
            remind_power_view.showUpdateTime(
                getMCurrentUser()?.powerLastUpateTime ?: System.currentTimeMillis(),
                activity as AppCompatActivity
            )
        }
    }

    /**
     * A NORMAL status hides the strip and returns before any event is logged. Other statuses show
     * the message and set the button label and action. Action values outside the three cases keep
     * the previous label and listener.
     */
    fun setStatusBar(entity: StatusBarInfoEntity) {
        if (entity.typeEnum == StatusBarType.NORMAL) {
            mOnline = true
            return
        }
        mOnline = false
        tv_status_bar_text.text = entity.message
        when (entity.actionEnum) {
            StatusBarActionType.NOTICE_ME -> {
                tv_status_bar_btn.text = "查看详情"
                iv_status_bar_btn.setOnClickListener {
                    umEvent(activity, "Friend_details-State_locatelose_check")
                    getMCurrentUser()?.let {
                        LocationNoDataDialog(activity).apply {
                            show()
                            setData(activity, it, entity, isUserVip())
                        }
                    }
                }
            }
            // Resetting mHasClickStatusBarBtn restores the active button look that a previous
            // REQUEST_OPEN click may have dimmed.
            StatusBarActionType.SEND_WECHAT -> {
                tv_status_bar_btn.text = "发微信提醒Ta"
                mHasClickStatusBarBtn = false
                iv_status_bar_btn.setOnClickListener {
                    ShareUtils.shareText(activity, SHARE_MEDIA.WEIXIN, entity.content)
                    entity.wechatUmEventId?.let { event->
                        umEvent(activity, event)
                    }
                }
            }
            StatusBarActionType.REQUEST_OPEN -> {
                tv_status_bar_btn.text = "请求对方开通"
                // The request is sent at most once per setStatusBar call: after the first click
                // the flag dims the button and later clicks return early.
                mHasClickStatusBarBtn = false
                iv_status_bar_btn.setOnClickListener {
                    if (mHasClickStatusBarBtn) {
                        return@setOnClickListener
                    }
                    umEvent(activity, "Friend_details-State_hide-msg")
                    FriendStatusDialog.requestFriendLocation(activity, mUserId)
                    mHasClickStatusBarBtn = true
                    CommonConfirmDialog(
                            activity,
                            "已经发送消息提示，待对方确认", "知道了",
                    ).show()
                }
            }
            else -> {}
        }
        entity.typeUmEventId?.let {
            umEvent(activity, it)
        }
    }

    /**
     * The own user has no status icon or power view, and mOnline = true keeps the status strip
     * hidden.
     */
    private fun setMineInfo() {
        iv_darrow_online.gone()
        remind_power_view.gone()
        mOnline = true
        CommonImageLoader.displayImageCircle(UserUtils.getUserAvatar(), iv_avatar_online)
        tv_name_online.text = UserUtils.getUserName()
    }

    /**
     * All three views are made visible. Only on the detail tab do they slide in over 200 ms, the
     * title from 44dp above and the sheet from 169dp below.
     */
    private fun showDetailView() {
        titleTopLayout.visible()
        title_layout.visible()
        bottom_layout.visible()
        if (isDetail()) {
            ValueAnimator.ofFloat(
                    -activity.getResources().getDimension(R.dimen.dp44), 0f
            ).apply {
                duration = 200
                addUpdateListener { title_layout.translationY = it.animatedValue as Float }
            }.start()
            ValueAnimator.ofFloat(
                    activity.getResources().getDimension(R.dimen.dp169), 0f
            ).apply {
                duration = 200
                addUpdateListener { bottom_layout.translationY = it.animatedValue as Float }
            }.start()
        }
        journeyBtn.visible()
    }

    /**
     * Runs after a list item click and moves the sheet to the middle only when it is at the top or
     * exactly at the collapsed height. Any other dragged height is left alone.
     */
    private fun clickItemScrollToMiddle() {
        if (!bottomLayoutIsTop && bottom_layout.height != minHeight.toInt()) {
            return
        }
        startAnimation(midHeight)
    }

    /**
     * An empty list leaves the pager untouched. Every page starts as scrolled to its top, and the
     * adapter's scroll callback stores each page's flag and passes it to bottom_layout.
     */
    fun setDates(response: List<Long>) {
        MyLog.d("locationActivityLog","setDates")
        if (response.isEmpty()) return
        mScrollViewIsTopArray = BooleanArray(response.size) { true }
        view_pager.adapter = LocationPagerAdapter(
            view_pager,
            activity,
            mUserId,
            response,
            presenter,
            this,
            { position, isTop -> mScrollViewIsTopArray[position] = isTop
                bottom_layout.setScrollViewIsTop(mScrollViewIsTopArray[position])
            }
        ) {
            clickItemScrollToMiddle()
        }
        view_pager.addOnPageChangeListener(mMyOnPageChangeListener)
        pager_tab.setViewPager(view_pager)
        // Pager children exist only after layout, so the first page's RecyclerView is fetched in a
        // posted task.
        view_pager.post {
            val childAt = view_pager.getChildAt(0)
            mCurrentRecyclerView =
                childAt?.findViewById(R.ViewIds.recycler_view)
        }
    }

    /**
     * Both setters write the formatted date label before storing the value, so the label follows
     * every assignment, including the defaults from onCreate.
     */
    private var journeyStartTime = 0L
        set(value) {
            tvJourneyStartTime.text = value.toDateStr("yyyy.MM.dd")
            field = value
        }

    private var journeyEndTime = 0L
        set(value) {
            tvJourneyEndTime.text = value.toDateStr("yyyy.MM.dd")
            field = value
        }

    inner class MyOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * Gives bottom_layout the new page's scroll flag. The day's track is drawn only for VIP
         * users, for the own user, or on page 0; otherwise the map is cleared. Pages are tagged
         * with their position as a string, which is how the current RecyclerView is found.
         */
        override fun onPageSelected(position: Int) {
            MyLog.d("locationActivityLog","onPageSelected $position")
            mPosition = position
            bottom_layout.setScrollViewIsTop(mScrollViewIsTopArray[position])
            if (isUserVip() || isMine(mUserId) || position <= 0) {
                presenter.getLineGeoList(position) { mList ->
                    setLineData(mList, isToday(presenter.dateList[position]))
                }
                clearSelect()
            } else {
                mMapManager.clear()
            }
            view_pager.findViewWithTag<ConstraintLayout>("$position")?.let { view ->
                mCurrentRecyclerView = view.findViewById(R.ViewIds.recycler_view)
            }
        }
    }

    /**
     * Draws the track for one day and passes the cached user entry and whether the day is today.
     */
    fun setLineData(list: List<GeoLocusInfoResponse>, isToday: Boolean) {
        mMapManager.addLine(list, getMCurrentUser(), isToday)
    }

    /**
     * RecyclerView of the visible page, used by clearSelect; null until setDates or a page change
     * fills it.
     */
    private var mCurrentRecyclerView: RecyclerView? = null
    /**
     * Reloads one page. The geo list redraws the map and refills the page's list, and the
     * statistics refill the page's summary item and, when bullets are present, its header. The
     * cast needs the adapter installed by setDates.
     */
    fun updateData(position: Int) {
        clearSelect()
        val adapter = view_pager.adapter as LocationPagerAdapter
        presenter.getPagerGeoList(position) { list ->
            setLineData(list, isToday(presenter.dateList[position]))
            adapter.updateRecyclerViewData(list, position)
        }
        presenter.getStatisticList(presenter.dateList[position]) {
            it?.let {
                adapter.updateStatisticItemData(it, position)
                MyLog.d("locationActivityLog", "getStatisticList $position $it")
                it.bullets?.let { bullets ->
                    adapter.updateHeadViewData(bullets, position)
                }
            }
        }
    }

    /**
     * A move changes the height only when it is more vertical than horizontal. Moving up gives a
     * negative distanceY and grows the sheet: at 900 px a 30 px upward move gives 930, applied
     * only if it stays within minHeight and maxHeight.
     */
    private fun handleTouchEvent(event: MotionEvent) {
        val rawX = event.rawX
        val rawY = event.rawY

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = rawX
                startY = rawY
                MyLog.d(LOG_TAG, "ACTION_DOWN startY: $startY")
            }
            MotionEvent.ACTION_MOVE -> {
                val distanceY = (rawY - startY).toInt()
                val distanceX = (rawX - startX).toInt()
                MyLog.d(LOG_TAG, "ACTION_MOVE distanceY: $distanceY")
                // 处理滑动逻辑
                if (abs(distanceY) > abs(distanceX)) {
                    // 这里是垂直方向的滑动
                    val finalBottomHeight = bottom_layout.height - distanceY
                    MyLog.d(LOG_TAG, "bottom_layout height: ${bottom_layout.height}")
                    if (finalBottomHeight >= minHeight && finalBottomHeight <= maxHeight) {
                        // 跟随拖动改变高度
                        bottom_layout.setHeight(bottom_layout.height - distanceY)
                        updateAdView(bottom_layout.height - distanceY)
                    }
                }
            }

            // On release the sheet snaps to the nearest height. With min 500, mid 900 and max
            // 1800, anything below 700 goes to min, above 1350 to max, and the rest to mid.
            MotionEvent.ACTION_UP -> {
                // 添加动画
                if (bottom_layout.height < minHeight + (midHeight - minHeight) / 2) {
                    startAnimation(minHeight)
                } else if (bottom_layout.height >
                    midHeight + (maxHeight - midHeight) / 2
                ) {
                    startAnimation(maxHeight)
                } else {
                    startAnimation(midHeight)
                }
            }
        }
        startX = rawX
        startY = rawY
    }

    /**
     * Fades the ad as the sheet rises. The ratio (height − min) / (dismiss − min) is clamped to
     * 0..1 and inverted: with min 500 and dismiss 890, height 695 gives alpha 0.5, and at 851 or
     * more alpha drops to 0.1 or lower and the ad hides.
     */
    private fun updateAdView(height: Int) {
        if (!mShowAd) return
        if (mShowAd && iv_ad.isGone) {
            iv_ad.visible()
            if (mShowAdClose) {
                iv_close_ad.visible()
            }
        }
        var alpha = (height - minHeight) / (mAdDismissHeight - minHeight)
        if (alpha < 0) {
            alpha = 0f
        }
        if (alpha > 1) {
            alpha = 1f
        }
        alpha = (1 - alpha)
        if (alpha < 0.1) {
            iv_ad.gone()
            iv_close_ad.gone()
        } else {
            iv_ad.visible()
            iv_ad.alpha = alpha
            if (mShowAdClose) {
                iv_close_ad.visible()
                iv_close_ad.alpha = alpha
            }
        }
    }

    /**
     * bottomLayoutIsTop changes at once, before any frame runs. The duration scales with distance,
     * 500 ms for a full trip: with min 500 and max 1800, moving from 500 to 900 takes 500 × 400 /
     * 1300 ≈ 153 ms. The latches are set as frames pass the middle and top heights.
     */
    private fun startAnimation(end: Float) {
        val start = bottom_layout.height
        bottomLayoutIsTop = end == maxHeight
        // 从最低到最高的耗时为 500ms
        val duration = (500 * (abs(start - end) / (maxHeight - minHeight))).toLong()
        ValueAnimator.ofInt(start, end.toInt()).apply {
            this.duration = duration
            addUpdateListener {
                val height = it.animatedValue as Int
                bottom_layout.setHeight(height)
                updateAdView(height)
                val isStickyTop = height.toFloat() >= midHeight
                if (isStickyTop && !mIsMovedMiddle) {
                    mIsMovedMiddle = true
                }
                if (height.toFloat() >= maxHeight && !mIsMovedTop) {
                    mIsMovedTop = true
                }
            }
        }.start()
    }

    /**
     * Expects the visible page's adapter to be a LocationAdapter.
     */
    fun clearSelect() {
        mCurrentRecyclerView?.adapter?.let {
            (it as LocationAdapter).clearSelect()
        }
    }

    /**
     * Runs at most once until finish resets mIsMovedTop; scrollToMiddle works the same way with
     * mIsMovedMiddle.
     */
    fun scrollToTop() {
        if (!mIsMovedTop) {
            startAnimation(maxHeight)
        }
    }

    fun scrollToMiddle() {
        if (!mIsMovedMiddle) {
            startAnimation(midHeight)
        }
    }

    fun toast(string: String) = ToastUtils.showToast(string)

    /**
     * Undoes onCreate and setDates: it resets the latches, frees the map, detaches the page
     * listener, collapses the sheet, restores the light title styling, slides the views out,
     * cancels mUiScope and drops the ad.
     */
    fun finish() {
        mIsMovedMiddle = false
        mIsMovedTop = false
        mMapManager.destroy()
        view_pager.removeOnPageChangeListener(mMyOnPageChangeListener)
        pager_tab.clear()
        bottom_layout.setHeight(minHeight)
        bottomLayoutIsTop = false
        hideDetailView()
        mUiScope.cancel()
        mShowAd = false
    }

    /**
     * Either hides this screen inside the host or closes the host activity, depending on
     * backToHome.
     */
    fun exit() {
        if (backToHome) {
            activity.hideLocationActivity()
        } else {
            activity.finish()
        }
    }

    fun changeActivityType(geoTime: Long) {
        presenter.changeActivityType(geoTime)
    }

    /**
     * The views are set to gone only when their slide-out ends, so they stay in layout for the
     * whole 200 ms. mOnline = true hides the status strip as well.
     */
    private fun hideDetailView() {
        journeyBtn.gone()
        journeyLayout.gone()
        ValueAnimator.ofFloat(
                0f, -activity.getResources().getDimension(R.dimen.dp44)
        ).apply {
            duration = 200
            addUpdateListener { title_layout.translationY = it.animatedValue as Float }
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    title_layout.gone()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }.start()
        ValueAnimator.ofFloat(
                0f, activity.getResources().getDimension(R.dimen.dp169)
        ).apply {
            duration = 200
            addUpdateListener { bottom_layout.translationY = it.animatedValue as Float }
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    bottom_layout.gone()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }.start()
        mOnline = true
    }

    val topHeight: Int
        get() = title_layout.height

    /**
     * Always the middle snap height, not the sheet's current height.
     */
    val bottomHeight: Float
        get() = midHeight

    /**
     * The icon variant follows whether the sheet is at the top.
     */
    fun setDarrowIcon() {
        getMCurrentUser()?.let {
            iv_darrow_online.setImageResource(it.getStatusIcon(bottomLayoutIsTop))
        }
    }

    /**
     * View updates are posted to the UI thread, so callers on other threads can use this.
     */
    fun refreshData() {
        activity.runOnUiThread {
            getMCurrentUser()?.let {
                mEntity = it
                setDarrowIcon()
            }
        }
    }

    /**
     * True shows the disabled button image and text at alpha b3 (about 70%); false shows the
     * active image and opaque white text.
     */
    private var mHasClickStatusBarBtn by delegateOf(false) { it ->
        if (it) {
            iv_status_bar_btn.setImageResource(R.drawable.location_status_bar_btn_no)
            tv_status_bar_btn.setTextColor(Color.parseColor("#b3FFFFFF"))
        } else if (!it) {
            iv_status_bar_btn.setImageResource(R.drawable.location_status_bar_btn)
            tv_status_bar_btn.setTextColor(Color.parseColor("#ffFFFFFF"))
        }
    }
}
