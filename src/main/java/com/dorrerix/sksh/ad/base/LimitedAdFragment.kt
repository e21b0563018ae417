/*
 * Base for the ad-limit dialogs: each instance is subscribed to EventBus from onCreate to
 * onDestroy, so a successful WeChat or Alipay payment reported while it exists is recorded through
 * LimitedUseManager.adSuccess(). Subclasses put their observers in observe(), which runs once the
 * view exists.
 */
package com.dorrerix.sksh.ad.base

import android.os.Bundle
import android.view.View
import com.dorrerix.base.event.WXPayEvent
import com.dorrerix.base.ui.LoadingDialog
import com.dorrerix.sksh.ad.LimitedUseManager
import com.dorrerix.sksh.base.IBlurDialogFragment
import com.dorrerix.sksh.event.AliPayEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class LimitedAdFragment(
    private val layoutRes: Int
) : IBlurDialogFragment(layoutRes) {

    protected val loading by lazy { LoadingDialog(requireContext()) }
    protected val window by lazy { dialog?.window }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with the unregister in onDestroy, so events stop arriving
        // only when the fragment is destroyed.
        EventBus.getDefault().register(this)
    }

    protected open fun observe() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are set up after the view exists, so subclasses may touch views inside
        // observe().
        observe()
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
     * Both pay events route here, and a failed payment is only logged.
     */
    private fun handlePaySuccess(isSuccess: Boolean) {
        Timber.tag("LimitedUseController").d("pay:$isSuccess")
        if (isSuccess) {
            //支付成功
            LimitedUseManager.adSuccess()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loading.dismiss()
        EventBus.getDefault().unregister(this)
    }
}
