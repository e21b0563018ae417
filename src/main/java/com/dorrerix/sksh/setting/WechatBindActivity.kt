/*
 * Lets the user bind or rebind a WeChat account. It shows the stored name and calls
 * WXManager.login when the bind button is tapped. The result comes back as a WXLoginEvent on
 * EventBus, and its code is passed to viewModel.bindWechat. That call's callback refreshes the
 * name and shows a toast.
 */
package com.dorrerix.sksh.setting

import android.os.Bundle
import androidx.activity.viewModels
import com.dorrerix.base.event.WXLoginEvent
import com.dorrerix.base.utils.toast
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityWxBindBinding
import com.dorrerix.sksh.login.viewmodel.WXLoginViewModel
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.wechat.WXManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WechatBindActivity : BaseActivity() {

    private val binding: ActivityWxBindBinding by ActivityViewBindingDelegate(
        ActivityWxBindBinding::class.java, this
    )

    private val viewModel: WXLoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to the
        // destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(this)

        binding.back.setOnClickListener { finish() }
        binding.name.text = UserUtils.getWxName()

        binding.btnBind.setOnClickListener {
            WXManager.login()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode lets the handler and the bindWechat callback touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WXLoginEvent) {
        viewModel.bindWechat(event.code) {
            // The name is read again from UserUtils, so the label shows whatever name is stored
            // when this callback runs.
            binding.name.text = UserUtils.getWxName()
            toast(getString(R.string.rebind_success))
        }
    }

}
