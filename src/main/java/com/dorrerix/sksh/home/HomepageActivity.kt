/*
 * Runs the home screen: it mounts the shared map fragment, turns button taps into HomeViewModel
 * view effects that ViewEffectLauncher carries out, and updates banners, red dots and dialogs from
 * FriendRepository flows, MapMessageChannel messages and EventBus events. onCreate registers with
 * EventBus and starts the friend feed job, and onDestroy undoes both, so the two calls must stay
 * paired. Each HomeUiState passes through setHomeData, which decides on the invite prompt, fills
 * the SOS layout and handles the widget help flag. onResume reports the push token again,
 * refreshes the location provider type at most once per calendar day and recomputes the permission
 * tip. Two intent extras act as one-shot flags that are reset to false once initView has read
 * them.
 */
package com.dorrerix.sksh.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.util.AndroidRuntimeException
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import coil.transform.CircleCropTransformation
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.CommonConfirmDialog
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.inVisible
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.setSafeOnClickListener
import com.dorrerix.base.utils.toColor
import com.dorrerix.base.utils.toDateStr
import com.dorrerix.base.utils.visible
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.lglocation.helper.NetWorkHelper
import com.dorrerix.lglocation.helper.RestrictCheckHelper
import com.dorrerix.lglocation.helper.SimpleServiceTool
import com.dorrerix.lglocation.service.autosetting.AutoSettingManager
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.onSuccess
import com.dorrerix.sdk.common.CommonNetwork
import com.dorrerix.sksh.R
import com.dorrerix.sksh.api.RewardApi
import com.dorrerix.sksh.base.BaseNavigateActivity
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityHomeBinding
import com.dorrerix.sksh.debug.DebugSettingActivity
import com.dorrerix.sksh.event.CloseVIPPageEvent
import com.dorrerix.sksh.event.EnterDetailEvent
import com.dorrerix.sksh.event.SecurityHelpEvent
import com.dorrerix.sksh.event.ShowCheckPermissionRedDot
import com.dorrerix.sksh.extension.alpha
import com.dorrerix.sksh.extension.collectSharedMessage
import com.dorrerix.sksh.extension.collectWithLifeCycle
import com.dorrerix.sksh.friend.FriendListFragment
import com.dorrerix.sksh.home.lifecycle.HomePageLifeCycleObserver
import com.dorrerix.sksh.home.page.VipVideoActivity
import com.dorrerix.sksh.home.viewmodel.HomeUiState
import com.dorrerix.sksh.home.viewmodel.HomeViewEffect
import com.dorrerix.sksh.home.viewmodel.HomeViewModel
import com.dorrerix.sksh.location.RedBookRewardDialog
import com.dorrerix.sksh.map.MapFragment
import com.dorrerix.sksh.map.UniquePath
import com.dorrerix.sksh.map.message.MapMessageChannel
import com.dorrerix.sksh.map.message.MapNotifyReceiver
import com.dorrerix.sksh.map.message.MapTo
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.MapFriendResponse
import com.dorrerix.sksh.permission.PermissionCheckActivity
import com.dorrerix.sksh.util.DateUtil
import com.dorrerix.sksh.util.KVDelegate
import com.dorrerix.sksh.util.PhoneUtils
import com.dorrerix.sksh.util.ShareUtils
import com.dorrerix.sksh.util.StoreUtil
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.dealWithFriend
import com.dorrerix.sksh.util.hasPayVip
import com.dorrerix.sksh.util.isAdVip
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.lazyDefault
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.freevip.FreeVipUtils
import com.dorrerix.sksh.view.AccountLockDialog
import com.dorrerix.sksh.view.showHomeDialog
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.web.startVipWebVew
import com.dorrerix.sksh.web.startWebVew
import com.dorrerix.sksh.widget.WidgetHelper
import com.dorrerix.third_party_push.DorrerixThirdPartyPush
import com.dorrerix.wechat.WXManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.Date

/**
 * Implementing MapNotifyReceiver lets initObserver hand MapTo messages from the channel to
 * onNotify.
 */
class HomepageActivity : BaseNavigateActivity(), MapNotifyReceiver<MapTo> {
    /**
     * Kept so onNewIntent can skip showing a second friend list while this one is resumed.
     */
    private var friendListFragment: FriendListFragment? = null
    private val LOG_TAG = "HomepageActivityLog"
    /**
     * setHomeData removes every view in this list from rootView and then clears it, on each UI
     * state.
     */
    private val helpLayoutList by lazyDefault { mutableListOf<View>() }

    private val viewModel by viewModels<HomeViewModel>()
    /** The socket's friend status changes fed into FriendRepository while the home is open. */
    private var friendFeed: Job? = null
    private val messageChannel by viewModels<MapMessageChannel>()
    /**
     * The key contains the user id, so each account has its own flag; initView reads it once to
     * show or hide sosLayout.
     */
    private val isSosing by KVDelegate("kv_issos${UserUtils.getUserId()}", false)

    /**
     * 电池电量省点模式
     */
    val powerManager = (SkshApplication.appContext.getSystemService(POWER_SERVICE) as PowerManager)

    /**
     * Created lazily and shared with the lifecycle observer; its confirm action opens the VIP web
     * page with PremiumFromPath.Lock.
     */
    private val accountDialog: AccountLockDialog by lazy {
        AccountLockDialog(this) {
            startVipWebVew(4, PremiumFromPath.Lock)
        }
    }

    /**
     * Stored in the activity's intent, so writing false in initView keeps the logout reminder from
     * being checked again by a later read.
     */
    private var isShowLoginOutDialog: Boolean
        get() = intent.getBooleanExtra("isShowLoginOutMindDialog", false)
        set(value) {
            intent.putExtra("isShowLoginOutMindDialog", value)
        }

    /**
     * Also stored as an intent extra; initView shows the notice dialog when it is true and then
     * sets it back to false.
     */
    private var isLoginKeyLogin: Boolean
        get() = intent.getBooleanExtra("isLoginKeyLogin", false)
        set(value) {
            intent.putExtra("isLoginKeyLogin", value)
        }

    private val binding: ActivityHomeBinding by ActivityViewBindingDelegate(ActivityHomeBinding::class.java, this)

    // the first map move does not collapse the banner
    var isFirstStartMove = true

    override fun shouldApplyRootWindowInsetsPadding(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; the @Subscribe methods below receive nothing until
        // this call.
        EventBus.getDefault().register(this)
        // The returned job is kept so onDestroy can stop the feed when the activity goes away.
        friendFeed = FriendRepository.receiveMessageFromIM()
        // The observer gets the same binding, view model, channel and dialog instances, so its
        // work and this activity's work act on shared state.
        lifecycle.addObserver(
            HomePageLifeCycleObserver(
                this,
                binding,
                viewModel,
                messageChannel,
                accountDialog
            )
        )
        MapFragment.attachContainer(supportFragmentManager, R.ViewIds.mapContainer, UniquePath.Home)
        parseDeeplink(intent)
        initObserver()
        initView()
        // May launch VipVideoActivity at once, on top of the home screen being set up.
        checkVipVideo()
        showHomeUnsealDialog(this)
        LocationManager.updateLocationProviderTypeByService(this, lifecycleScope)
        WidgetHelper.checkWidgetInstall(this)
    }

    private fun initObserver() {
        // One launcher serves all view effects for this activity's lifetime.
        val launcher = ViewEffectLauncher(this, viewModel, binding, messageChannel)
        // Null states are skipped, so subscribeUI only ever sees a loaded HomeUiState.
        viewModel.uiState.collectWithLifeCycle(this) {
            it?.let { subscribeUI(it) }
        }
        viewModel.viewEffects.collectSharedMessage(this) {
            launcher.launch(it)
        }
        // Other message types on the shared channel are ignored here.
        messageChannel.message.collectSharedMessage(this) {
            if (it is MapTo) onNotify(it)
        }
        // hide the pending friend request once that user is already a friend
        lifecycleScope.launch {
            // The block does not suspend, so it runs once per move to STARTED. Example: a personal
            // request (empty group id) from someone who has since become a friend hides the banner
            // on return; group invites are never hidden here.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                binding.addFriendLayout.apply {
                    if (viewModel.awaitAddFriendGroupId.isEmpty() && FriendRepository.containsFriend(
                            viewModel.awaitAddFriendId
                        )
                    ) {
                        if (visibility == View.VISIBLE) {
                            binding.addFriendLayout.gone()
                        }
                    }
                }
            }
        }

        FriendRepository.observerSpecialEventChange(
            owner = this,
            onUnReadMessage = {
                if (it.unReadMessage.userId.isMine) {
                    binding.newMessageRedTip.visibility =
                        if (it.unReadMessage.data.hasUnreadMessage) View.VISIBLE else View.GONE
                }
            },
            onAddFriendRequest = {
                viewModel.awaitAddFriendId = it.userId
                viewModel.awaitAddFriendGroupId = it.groupId
                if (it.groupId.isNotEmpty() || !FriendRepository.containsFriend(it.userId)) {
                    showAddFriend(
                        it.avatar,
                        it.name,
                        it.messageId,
                        it.mobile,
                        it.groupId,
                        it.groupName
                    )
                }
            },
        )

        FriendRepository.observeEmergencyChange(this, Lifecycle.State.STARTED) { data ->
            Timber.tag("observeEmergencyChange")
                .d("block ${data.user.status} ${supportFragmentManager.findFragmentByTag(data.user.userId)?.isAdded}")
            // A fragment already registered under the user's id as tag suppresses
            // HelpDialogFragment, so repeated emissions for that user open it only while no
            // fragment with that tag exists.
            if (data.user.status == 3 && supportFragmentManager.findFragmentByTag(
                    data.user.userId
                ) == null
            ) {
                HelpDialogFragment.show(this, data.user)
            }
        }
        // Any change in friend data recomputes the permission tip; the value itself is not used.
        FriendRepository.dataSource.collectWithLifeCycle(this) {
            checkPermission()
        }

        FriendRepository.userList
            .collectWithLifeCycle(this) {
                val enterDetailUserId = BaseValueStorage.lastEnterDetailUserId
                // The repository flag is set before posting, so later true emissions in the same
                // run do not post EnterDetailEvent again; an empty stored id posts nothing.
                if (it && !FriendRepository.isTriggerEnterDetail && enterDetailUserId != "") {
                    FriendRepository.isTriggerEnterDetail = true
                    EventBus.getDefault().post(EnterDetailEvent(enterDetailUserId))
                }
            }
        NetWorkHelper.networkState.collectWithLifeCycle(this) {
            // A true value means the network is up, which hides the no-network label.
            binding.tvNoNetwrok.visibility = if (it) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        DorrerixLog.log("HomepageActivity:onResume--reportPushToken3", true)
        DorrerixThirdPartyPush.reportPushToken(this)
        AutoSettingManager.isReturnApp = true

        // Both values are yyyy.MM.dd strings, so the provider type update runs on the first resume
        // of each new day and the new date is saved after it.
        val lastUpdateDate = BaseValue.get("lastUpdateLocationProviderTypeDate", "")
        val currentDate = System.currentTimeMillis().toDateStr("yyyy.MM.dd")
        if (currentDate != lastUpdateDate) {
            LocationManager.updateLocationProviderTypeByService(this, lifecycleScope)
            BaseValue.save("lastUpdateLocationProviderTypeDate", currentDate)
        }
        // Sets the label from the current state on every resume, in addition to the networkState
        // flow collected in initObserver.
        binding.tvNoNetwrok.visibility =
            if (SimpleServiceTool.getNetworkAvailable()) View.GONE else View.VISIBLE
        // Permission and battery settings can change while the user is away, for example on a
        // settings screen, so the tip is rebuilt here.
        checkPermission()
        systemDialog()
    }

    /**
     * Skipped while no user id is stored. The first callback passes the page and image url to
     * WXManager.jumpMini, and the second does nothing.
     */
    private fun systemDialog() {
        if (UserUtils.getUserId() != "") {
            lifecycleScope.launchSafe {
                CommonNetwork.showPopupDialog(this@HomepageActivity, { page, imageUrl ->
                    WXManager.jumpMini(page, imageUrl)
                }, {})
            }
        }
    }

    /**
     * The tip is hidden only if the guide is finished, no restriction applies, power saving is off
     * and all five permission checks pass; any single failure shows it. Example: all permissions
     * granted but power saving on, so the tip shows.
     */
    private fun checkPermission() {
        val checkBg = Permission.Location.Background.check(this)
        val checkLocation = Permission.Location.Precise.check(this)
        val checkBattery = Permission.IgnoreSaveBattery.checkPermission(this)
        val checkkNotification = Permission.Notify.check(this)
        val gpsState = Permission.Location.Gps.check(this)
        // True if the device is restricted, if the sleep flag is set on a sleep model, or if the
        // background flag is set on a background model.
        val isSolution =
            RestrictCheckHelper.isRestricted || (RestrictCheckHelper.isSleep && RestrictCheckHelper.isSleepModels()) || (RestrictCheckHelper.isBackGround && RestrictCheckHelper.isBackgroundModels())
        val ispowerSaveMode = powerManager.isPowerSaveMode

        if (BaseValueStorage.completePermissionGuide && !isSolution && !ispowerSaveMode && checkLocation && checkBg && checkBattery && checkkNotification && gpsState) {
            binding.helpTipView.gone()
            return
        }
        binding.helpTipView.visible()
    }

    private fun initView() {
        BaseValue.save("kv_show_guide", true)
        binding.newMessageRedTip.visibility =
            if (UserUtils.getUserInfo()?.hasUnreadMessage == true) View.VISIBLE else View.GONE
        setMobclickAgentPageName("Home-page")
        Timber.tag("HomePageActivity").d("initView")

        // Non-cancellable and with no cancel button, so the user must confirm it.
        if (isLoginKeyLogin) {
            CommonConfirmDialog(
                this,
                title = getString(R.string.start_record_this_device),
                confirmStr = getString(R.string.i_understand),
                hasCancel = false,
            ).apply { setCancelable(false) }.show()
        }
        isLoginKeyLogin = false

        // The first callback shows the account lock dialog and the second shows the relogin risk
        // warning; which one runs, if any, is decided by checkLock.
        viewModel.checkLock(isShowLoginOutDialog, {
            accountDialog.show()
        }, {
            showReloginRiskWarningDialog()
        })

        isShowLoginOutDialog = false

        binding.apply {
            locationMe.setOnClickListener {
                viewModel.viewEffect(HomeViewEffect.LocationMe)
            }
            friend.setOnClickListener {
                viewModel.viewEffect(HomeViewEffect.OpenFriendListPage)
            }
            more.setSafeOnClickListener {
                viewModel.viewEffect(HomeViewEffect.ShowSecruityDialog)
            }
            mapMode.setOnClickListener {
                viewModel.viewEffect(HomeViewEffect.OpenChangeMapModeDialog)
            }

            checkPermission.setSafeOnClickListener {
                helpTipView.gone()
                val intent = Intent(this@HomepageActivity, PermissionCheckActivity::class.java)
                // If startActivity throws AndroidRuntimeException, the same intent is started
                // again with FLAG_ACTIVITY_NEW_TASK; the debug and VIP video launches below use
                // the same fallback.
                try {
                    startActivity(intent)
                } catch (e: AndroidRuntimeException) {
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                // The red dot is set by ShowCheckPermissionRedDot; the first tap while it is
                // visible reports the click and hides it.
                if (cehckPermissionRedTip.visibility == View.VISIBLE) {
                    viewModel.checkPermissionClick()
                    cehckPermissionRedTip.gone()
                }
            }
            mine.setOnClickListener {
                viewModel.viewEffect(HomeViewEffect.OpenMinePage)
            }

            message.setOnClickListener {
                viewModel.viewEffect(HomeViewEffect.OpenMessageListPage)
            }
            // The click payload is cast to Int for ShareUtils.share, and the invite group is
            // hidden afterward.
            inviteView.onClickEvent = {
                ShareUtils.share(this@HomepageActivity, it as Int)
                inviteGroup.gone()
            }
        }

        CommonNetwork.uploadPushToken(this)
        viewModel.resetUser()
        viewModel.alert(1)
        viewModel.checkGuess()

        // Both the power save label and the debug settings entry appear only in debug builds.
        if (BaseValue.isDebug()) {
            binding.tvPowerInfo.visible()
            binding.clDebugSetting.visible()
        } else {
            binding.tvPowerInfo.gone()
            binding.clDebugSetting.gone()
        }
        binding.tvPowerInfo.text = "电池电量省点模式：${powerManager.isPowerSaveMode}"

        binding.addFriendIvClose.setOnClickListener {
            binding.addFriendLayout.gone()
        }
        binding.clDebugSetting.setOnClickListener {
            val intent = Intent(this, DebugSettingActivity::class.java)
            try {
                startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        if (isSosing) {
            binding.sosLayout.visible()
        } else {
            binding.sosLayout.gone()
        }
    }

    /**
     * After the dialog is shown, its content text becomes the red title and a guidance TextView is
     * inserted below it. If tv_content, its ConstraintLayout parent or split_line is missing, the
     * listener returns and the dialog keeps its default layout.
     */
    private fun showReloginRiskWarningDialog() {
        val dialog = CommonConfirmDialog(
            this,
            title = getString(R.string.relogin_risk_warning_title),
            confirmStr = getString(R.string.i_understand),
            hasCancel = false,
        ).apply { setCancelable(false) }
        dialog.setOnShowListener {
            val tvContent = dialog.findViewById<TextView>(com.dorrerix.base.R.id.tv_content) ?: return@setOnShowListener
            val container = tvContent.parent as? ConstraintLayout ?: return@setOnShowListener
            val splitLine = dialog.findViewById<View>(com.dorrerix.base.R.id.split_line) ?: return@setOnShowListener

            // The original color is read before the content turns red, so the guidance text keeps
            // the dialog's normal color.
            val contentColor = tvContent.currentTextColor
            tvContent.text = getString(R.string.relogin_risk_warning_title)
            tvContent.setTextColor("#FFFF4D4D".toColor())

            val tvGuide = TextView(this).apply {
                // A generated id is needed so split_line's topToBottom constraint can point to
                // this view.
                id = View.generateViewId()
                text = getString(R.string.relogin_risk_warning_guidance)
                gravity = tvContent.gravity
                typeface = tvContent.typeface
                setTextColor(contentColor)
                // textSize returns pixels, so the size is applied in pixel units to match the
                // content text exactly.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, tvContent.textSize)
                includeFontPadding = tvContent.includeFontPadding
            }

            // MATCH_CONSTRAINT width fills the parent between the start and end constraints, minus
            // the 14dp side margins.
            val guideParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = tvContent.id
                marginStart = resources.getDimensionPixelSize(R.dimen.dp14)
                marginEnd = resources.getDimensionPixelSize(R.dimen.dp14)
                topMargin = resources.getDimensionPixelSize(R.dimen.dp20)
            }
            container.addView(tvGuide, guideParams)

            (splitLine.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                lp.topToBottom = tvGuide.id
                splitLine.layoutParams = lp
            }
        }
        dialog.show()
    }

    private fun subscribeUI(uiState: HomeUiState) {
        setHomeData(uiState.homeResponse)
    }

    private fun checkVipVideo() {
        // Whole days between the last recorded VIP video play and now. Example: a play 8 days ago
        // gives 8, and a user with neither ad VIP nor paid VIP gets the video.
        val lastPlayVideoTime = DateUtil.getDifferenceDays(Date(BaseValueStorage.lastVipVideoPlay), Date())
        if (!isAdVip() && !hasPayVip() && lastPlayVideoTime >= 7) {
            val intent = Intent(this, VipVideoActivity::class.java)
            try {
                startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        friendFeed?.cancel()
        // Resetting the flag lets the next instance treat its first UI state as first again, so
        // the invite check can rerun.
        viewModel.isFirst = true
    }

    private fun setHomeData(homeResponse: MapFriendResponse) {
        // Only the first state after creation can trigger ShowInvite. Example: a later state with
        // no protected users shows nothing new.
        if (viewModel.isFirst) {
            if (!homeResponse.hasProtectedUsers) {
                viewModel.viewEffect(HomeViewEffect.ShowInvite)
            }
        }
        if (homeResponse.hasProtectedUsers) {
            binding.inviteGroup.gone()
            if (homeResponse.hasEmergencyContact) {
                binding.sosLayout.setUser(
                    homeResponse.emergencyContactList,
                    { phoneNumber ->
                        Permission.CallPhone.requestPermission(this@HomepageActivity) {
                            if (it) {
                                PhoneUtils.callPhone(phoneNumber, this@HomepageActivity)
                            }
                        }
                    },
                    {
                        // The second callback sends the last location from
                        // com.dorrerix.location.LocationManager, not the lglocation one imported
                        // above.
                        viewModel.safe(com.dorrerix.location.LocationManager.getLastLocation())
                    }
                )
            }
        }

        for (view in helpLayoutList) {
            binding.rootView.removeView(view)
        }
        helpLayoutList.clear()

        // Cleared after the invite check so later states skip it.
        viewModel.isFirst = false

        widgetHelp(homeResponse)
    }

    private fun showAddFriend(
        avatar: String,
        name: String,
        messageId: String,
        mobile: String,
        groupId: String,
        groupName: String
    ) {
        binding.addFriendLayout.visible()
        // Coil shows the avatar placeholder while loading and crops the image into a circle.
        binding.addFriendIvAvatar.load(avatar) {
            placeholder(R.drawable.icon_avatar) // 加载中显示的占位图
            transformations(CircleCropTransformation())
        }
        // A non-empty groupId picks the group invite text with the group name; otherwise the
        // personal request text is used.
        binding.addFriendTvTitle.text = if (groupId.isNotEmpty()) {
            getString(R.string.group_invite_apply, name, mobile, groupName)
        } else {
            getString(R.string.friend_request_apply, name, mobile)
        }

        if (groupId.isEmpty()) {
            binding.tvAddFriendTips.visible()
        } else {
            binding.tvAddFriendTips.inVisible()
        }

        // Listeners are replaced on each call, so they always act on the latest messageId.
        binding.addFriendTvIgnore.setOnClickListener {
            umEvent("ignore")
            dealWithFriend(messageId, false, true)
            binding.addFriendLayout.gone()
        }
        binding.addFriendTvAgree.setOnClickListener {
            // The accept steps are shared by both paths below; on success the friend data is
            // refetched so the new friend appears.
            val block: () -> Unit = block@{
                umEvent("agree")
                dealWithFriend(messageId, true, true) {
                    lifecycleScope.launchSafe {
                        FriendRepository.getData()
                    }
                }
                binding.addFriendLayout.gone()
            }
            // When StoreUtil.isVivoCheck is true, a notice about sharing location comes first, and
            // the accept steps run only on its confirm.
            if (StoreUtil.isVivoCheck()) {
                CommonConfirmDialog(
                    this,
                    title = getString(R.string.inviter_sees_location),
                    confirmStr = getString(R.string.got_it),
                    clickConfirm = block
                ).show()
            } else {
                block.invoke()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only intents with IsOpenFriendList open the list. A new fragment is created when none
        // exists or the old one is not resumed, so a visible list is not stacked twice.
        if (intent?.getBooleanExtra("IsOpenFriendList", false) == true) {
            if (friendListFragment?.isResumed != true) {
                friendListFragment = FriendListFragment().also {
                    it.show(supportFragmentManager, "friend_list")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results that carry data count; request code 100 with result code 101 calls
        // alert(2).
        if (data != null) {
            when (requestCode) {
                100 -> {
                    when (resultCode) {
                        101 -> viewModel.alert(2)
                    }
                }
            }
        }
    }

    /**
     * The widget_help flag is cleared before acting, so each time it is set this runs once. With
     * an emergency contact it posts SecurityHelpEvent; otherwise it waits 500 ms and shows
     * SecurityDialogFragment.
     */
    private fun widgetHelp(homeResponse: MapFriendResponse) {
        if (BaseValue.get("widget_help", false)) {
            BaseValue.save("widget_help", false)
            if (homeResponse.hasEmergencyContact) {
                EventBus.getDefault().post(SecurityHelpEvent())
                return
            }
            lifecycleScope.launchSafe {
                delay(500)
                SecurityDialogFragment().show(
                    supportFragmentManager,
                    "SecurityDialogFragment"
                )
            }
        }
    }

    override fun onNotify(m: MapTo) {
        when (m) {
            MapTo.Home.AlreadyCloseDetail,
            MapTo.Home.AlreadyCloseGroup -> {
                // Alpha is set to 0 before the view is made visible, so the 200 ms fade starts
                // from transparent without a flash.
                binding.homeContent.alpha = 0f
                binding.homeContent.visible()
                binding.homeContent.alpha(floatArrayOf(1f), duration = 200L).start()
            }

            MapTo.Home.PrePareOpenDetail,
            MapTo.Home.PrePareOpenGroup -> {
                // Home content is hidden while a detail or group page is about to open, and the
                // close messages above bring it back.
                binding.homeContent.gone()
            }
            MapTo.LimitedUse.First -> {
            }

            MapTo.LimitedUse.Second -> {
            }
            MapTo.Home.MoveMap -> {
                // The first MoveMap only clears the flag; each later one collapses the banner.
                // Example: first move leaves the banner open, second move collapses it.
                if (!isFirstStartMove) {
                    binding.viewBanner.collapse()
                    Timber.d("MapTo.Home.MoveMap")
                }
                isFirstStartMove = false
            }
        }
    }

    private fun showHomeUnsealDialog(context: Context) {
        lifecycleScope.launchSafe {
            showHomeDialog(context)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowCheckPermissionRedDot) {
        binding.cehckPermissionRedTip.visible()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseVIPPageEvent) {
        DorrerixLog.log("CloseVIPPageEvent----关闭会员页", true)
        lifecycleScope.launchSafe {
            // Dialogs are attached to the current top activity, not this one, and nothing is
            // fetched when there is none.
            if (SkshApplication.topActivity == null) return@launchSafe

            RewardApi.getRewardInfo().onSuccess {
                // The trial VIP dialog takes priority; the reward dialog, which opens
                // Constants.RED_BOOK_URL, shows only when no trial is available.
                if (it.canReceiveTrialVip) {
                    FreeVipUtils.showFreeVipDialog(SkshApplication.topActivity!!)
                } else if (it.canGuideXHSActivity) {
                    RedBookRewardDialog(SkshApplication.topActivity!!) {
                        startWebVew(Constants.RED_BOOK_URL)
                    }.show()
                }
            }
        }
    }
}
