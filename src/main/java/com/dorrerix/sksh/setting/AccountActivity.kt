/*
 * Shows the signed-in account's mobile number and WeChat binding and routes each row to its
 * action. Mobile change and account cancellation open a web page through an activity-result
 * launcher, and any return from it reloads user info and the mobile subtitle. WeChat binding is
 * driven by EventBus: the activity registers in onCreate, unregisters in onDestroy, and on a
 * WXLoginEvent binds through the view model when no WeChat name is stored. onResume re-renders the
 * WeChat subtitle so changes made on other screens show up.
 */
package com.dorrerix.sksh.setting

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.dorrerix.base.event.WXLoginEvent
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityAccountBinding
import com.dorrerix.sksh.event.ChangeMobileEvent
import com.dorrerix.sksh.login.viewmodel.WXLoginViewModel
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.toMobileStr
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.view.LogoutConfirmDialog
import com.dorrerix.sksh.web.SDKWebViewActivity
import com.dorrerix.sksh.web.startWebVewWithNoVersion
import com.dorrerix.wechat.WXManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 账号信息
 */
class AccountActivity : BaseActivity() {

    private val binding by ActivityViewBindingDelegate(ActivityAccountBinding::class.java, this)

    private val viewModel: WXLoginViewModel by viewModels()

    /**
     * Runs for every return from the opened page regardless of result code, so user info refreshes
     * even when nothing changed.
     */
    private val accountH5Launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        refreshUserInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)

        iniView(binding)
    }

    private fun iniView(viewBinding: ActivityAccountBinding) {
        viewBinding.back.setOnClickListener {
            finish()
        }
        // The same mobile rendering is repeated in refreshUserInfo and on ChangeMobileEvent, so
        // all three must stay in step.
        viewBinding.mobileLayout.setSubtitle(UserUtils.mobile.toMobileStr())
        if (UserUtils.wxName.isNotEmpty()) {
            viewBinding.wechatLayout.setSubtitle(UserUtils.wxName)
        } else {
            viewBinding.wechatLayout.setSubtitle(getString(R.string.go_bind))
        }
        viewBinding.wechatLayout.setOnClickListener {
            // An already bound account goes to the binding management page; an unbound one starts
            // WXManager.login, and an incoming WXLoginEvent is handled in onEvent below.
            if (UserUtils.wxName.isNotEmpty()) {
                NavigateController.navigateToWxBindPage()
            } else {
                WXManager.login()
            }
        }
        viewBinding.mobileLayout.setOnClickListener {
            openAccountH5(Constants.ACCOUNT_UNBIND_URL)
        }
        viewBinding.signOutLayout.setOnClickListener {
            this.umEvent("log-out")
            LogoutConfirmDialog(this).show()
        }
        viewBinding.closeAccountLayout.setOnClickListener {
            openAccountH5(Constants.ACCOUNT_CANCELLATION_URL)
        }
        viewBinding.deviceManager.setOnClickListener {
            startWebVewWithNoVersion(Constants.DEVICE_MANAGER_URL)
        }
    }

    /**
     * 打开账号H5页
     */
    private fun openAccountH5(url: String) {
        // Passes the address in the link extra and is_vip_view as false.
        accountH5Launcher.launch(Intent(this, SDKWebViewActivity::class.java).apply {
            putExtra("link", url)
            putExtra("is_vip_view", false)
        })
    }

    private fun refreshUserInfo() {
        // launchSafe on lifecycleScope ties this work to the activity lifecycle; the subtitle is
        // updated only after resetUserInfo returns.
        lifecycleScope.launchSafe {
            UserUtils.resetUserInfo()
            binding.mobileLayout.setSubtitle(UserUtils.mobile.toMobileStr())
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume so a binding changed on the binding management page is reflected
        // when returning here.
        if (UserUtils.wxName.isNotEmpty()) {
            binding.wechatLayout.setSubtitle(UserUtils.wxName)
        } else {
            binding.wechatLayout.setSubtitle(getString(R.string.go_bind))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WXLoginEvent) {
        // Binding runs only when no WeChat name is stored, so a login event for an already bound
        // account is ignored; the callback re-renders the subtitle with the same rule as onResume.
        if (UserUtils.wxName.isEmpty()) {
            viewModel.bindWechat(event.code) {
                if (UserUtils.wxName.isNotEmpty()) {
                    binding.wechatLayout.setSubtitle(UserUtils.wxName)
                } else {
                    binding.wechatLayout.setSubtitle(getString(R.string.go_bind))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChangeMobileEvent) {
        // Re-renders the mobile subtitle from UserUtils whenever a ChangeMobileEvent is posted on
        // the bus.
        binding.mobileLayout.setSubtitle(UserUtils.mobile.toMobileStr())
    }
}
