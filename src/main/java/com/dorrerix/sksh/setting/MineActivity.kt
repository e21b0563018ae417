/*
 * Renders the user's profile screen: avatar, name, VIP status card, a server-supplied list of
 * promotional entries, and shortcuts to other settings screens. onCreate registers for EventBus,
 * styles the system bars, wires click handlers and draws the cached avatar and VIP state. It then
 * starts a coroutine that refreshes VIP status each time the screen is started, and fetches the
 * promotional list once. onStart re-reads the name and the address red-dot flag, which other
 * screens can change. Avatar-change and payment events arrive on the main thread through EventBus;
 * registration in onCreate is paired with unregistering in onDestroy.
 */
package com.dorrerix.sksh.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AndroidRuntimeException
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.gyf.immersionbar.ImmersionBar
import com.dorrerix.base.event.WXPayEvent
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.sdk.common.push.PushUtil
import com.dorrerix.sksh.R
import com.dorrerix.sksh.ad.BarInterstitialAdManager
import com.dorrerix.sksh.address.AddressActivity
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityMineBinding
import com.dorrerix.sksh.event.AliPayEvent
import com.dorrerix.sksh.event.ChangeAvatarEvent
import com.dorrerix.sksh.model.BarAdEntity
import com.dorrerix.sksh.setting.appwidget.AppWidgetListActivity
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.getVipStatus
import com.dorrerix.sksh.util.image.CommonImageLoader
import com.dorrerix.sksh.util.isAdVip
import com.dorrerix.sksh.util.isSingleAdVip
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.web.startVipWebVew
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineActivity : BaseActivity() {

    /**
     * View binding resolved through the delegate for this activity; every view access below goes
     * through it.
     */
    private val binding: ActivityMineBinding by ActivityViewBindingDelegate(ActivityMineBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes first so avatar or payment events posted during the rest of setup are
        // delivered.
        EventBus.getDefault().register(this)
        ImmersionBar.with(this).apply {
            titleBarMarginTop(binding.back)
            navigationBarColor(R.color.transparent)
            statusBarDarkFont(true)
            init()
        }

        initClick()
        val userInfo = UserUtils.getUserInfo()
        // The avatar is loaded only when the user info says one was uploaded; otherwise the
        // layout's default image stays.
        if (userInfo != null && userInfo.avatarUploaded) {
            CommonImageLoader.displayImageCircle(UserUtils.getUserAvatar(), binding.ivAvatar)
        }
        // Draws the card from cached VIP info at once, so it is not blank while the network
        // refresh below runs.
        initVip()

        lifecycleScope.launchSafe {
            // The block reruns every time the lifecycle reaches STARTED and is cancelled on stop,
            // so coming back from the purchase page re-queries status and redraws the card.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                getVipStatus()
                initVip()
            }
        }
        // Runs once per creation; items are appended to llAd, so a second call would add duplicate
        // rows.
        getMenuData()
    }

    override fun onStart() {
        super.onStart()
        binding.tvName.text = UserUtils.getUserName()
        // Read here rather than in onCreate because the address-edit click clears this flag before
        // the user returns.
        binding.locationRedPoint.visibility = if (BaseValueStorage.isShowLocationRedTip) View.VISIBLE else View.GONE
    }

    private fun getMenuData(){
        lifecycleScope.launchSafe {
            val result = Network.get<List<BarAdEntity>>(
                Constants.BASE_HOST + "/base/ad/sksh_my_page_list/list",
                showToast = false
            )
            // With an empty result llAd is left in its layout state and no rows are added.
            if (result.isNotEmpty()){
                binding.llAd.visible()
                for (data in result){
                    val view = LayoutInflater.from(this@MineActivity).inflate(R.layout.mine_ad_item, binding.llAd, false)
                    CommonImageLoader.displayImage(data.image,view.findViewById(R.ViewIds.iv_ad))
                    view.findViewById<TextView>(R.ViewIds.tv_ad)!!.text=data.title
                    view.findViewById<View>(R.ViewIds.ad_view)!!.setOnClickListener {
                        // An ad unit id takes precedence over a URL; if both are empty the click
                        // does nothing.
                        if (data.unitId.isNotEmpty()){
                            // Only the tapped entry is passed, wrapped in a one-element list.
                            BarInterstitialAdManager.show(this@MineActivity, listOf(data), "sksh_my_page_list")
                            return@setOnClickListener
                        }
                        if (data.url.isNotEmpty()){
                            PushUtil.push(this@MineActivity, data.url)
                        }
                    }
                    binding.llAd.addView(view)
                }
            }
        }
    }

    private fun initVip() {
        // A null VIP info sets null text, which the TextView shows as empty.
        binding.tvHint.text = UserUtils.getVipInfo()?.vipMessage
        // VIP users get the VIP background; the badge is the basic variant for single-ad VIP,
        // otherwise the full one, and the button text changes to viewing benefits.
        if (isAdVip()) {
            binding.ivTopBg.setImageResource(R.drawable.mine_vip_bg)
            if (isSingleAdVip()) {
                binding.ivVip.setImageResource(R.drawable.basic_vip_tip)
            } else {
                binding.ivVip.setImageResource(R.drawable.vip_tip)
            }
            binding.ivVip.visibility = View.VISIBLE
            binding.tvVip.text = getString(R.string.view_benefits)
        } else {
            binding.ivTopBg.setImageResource(R.drawable.mine_top_bg_novip)
            binding.ivVip.visibility = View.GONE
            binding.tvVip.text = getString(R.string.subscribe_now)
        }
    }

    private fun initClick() {
        binding.back.setOnClickListener {
            finish()
        }

        binding.ivAvatar.setOnClickListener {
            NavigateController.navigateToInfoPage()
        }
        binding.clName.setOnClickListener {
            startVipWebVew(4, PremiumFromPath.My)
        }
        binding.vipLayout.setOnClickListener {
            startVipWebVew(4, PremiumFromPath.My)
        }
        binding.locationView.setOnClickListener {
            umEvent("share-location")

            // If starting the activity throws AndroidRuntimeException, it is retried with
            // FLAG_ACTIVITY_NEW_TASK; the other shortcut handlers below repeat this pattern.
            val intent = Intent(this, ShareLocaionActivity::class.java)
            try {
                startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        binding.languageView.setOnClickListener {
            umEvent("setting_language")
            val intent = Intent(this, LanguageActivity::class.java)
            try {
                startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        binding.settingView.setOnClickListener {
            umEvent("setting")
            val intent = Intent(this, SettingActivity::class.java)
            try {
                startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        binding.editLocationView.setOnClickListener {
            umEvent("usual_address-edit")
            val intent = Intent(this, AddressActivity::class.java)
            try {
                startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            // Cleared after the launch so the red dot is hidden the next time onStart runs.
            BaseValueStorage.isShowLocationRedTip = false
        }
        binding.appWidgetView.setOnClickListener {
            umEvent("setting_app_widget")
            val intent = Intent(this, AppWidgetListActivity::class.java)
            try {
                startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    /**
     * Redraws the avatar from the path carried by the event, without waiting for the user info to
     * be reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChangeAvatarEvent) {
        CommonImageLoader.displayImageCircle(event.path, binding.ivAvatar)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate so the bus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WXPayEvent) {
        handlePaySuccess(event.isSuccess)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AliPayEvent) {
        handlePaySuccess(event.isSuccess)
    }

    /**
     * Only a successful payment redraws the card, using whatever VIP info is cached; a fresh
     * status query still happens on the next start.
     */
    private fun handlePaySuccess(isSuccess: Boolean) {
        if (isSuccess) {
            initVip()
        }
    }

    /**
     * Returns false so the root view gets no inset padding; the top margin is applied to the back
     * button through ImmersionBar in onCreate.
     */
    override fun shouldApplyRootWindowInsetsPadding(): Boolean = false

    companion object {
        /**
         * Starts this screen from any context with a plain explicit intent and no extras.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, MineActivity::class.java))
        }
    }
}
