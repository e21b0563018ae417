/*
 * Validates a phone number, then calls the server either to send a captcha or to bind a new
 * number. Success is checked from the response JSON, and only then is the activity notified.
 */
package com.dorrerix.sksh.setting.presenter

import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.base.mvp.impl.BasePresenter
import com.dorrerix.sksh.event.ChangeMobileEvent
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.setting.ChangeMobileActivity
import com.dorrerix.sksh.util.StringUtils
import com.dorrerix.sksh.util.ToastUtils
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.isSuccess

import org.greenrobot.eventbus.EventBus

class ChangeMobilePresenter : BasePresenter<ChangeMobileActivity>() {

    /**
     * An invalid number shows a toast and returns without any request.
     */
    fun sendCaptcha(mobile: String) {
        if (!StringUtils.isPhoneNumber(mobile)) {
            ToastUtils.showToast("请输入正确手机号")
            return
        }
        HttpBuilder("/bind/sms/change")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("appId", 254)
            .Params("mobile", mobile)
            .ObpostString()
            .subscribe(object : BaseObserver<String>(this) {
                override fun onSuccess(json: String) {
                    // Nothing calls the view unless the response reports success.
                    if (json.isSuccess()) {
                        view.sendCaptchaSuccess()
                    }
                }
            })
    }

    fun changeMobile(mobile: String, captcha: String) {
        if (!StringUtils.isPhoneNumber(mobile)) {
            ToastUtils.showToast("请输入正确手机号")
            return
        }
        HttpBuilder("/bind/change/mobile")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("appId", 254)
            .Params("captcha", captcha)
            .Params("mobile", mobile)
            .Params("oldMobile", UserUtils.getMobile())
            .ObpostString()
            .subscribe(object : BaseObserver<String>(this) {
                override fun onSuccess(json: String) {
                    if (json.isSuccess()) {
                        ToastUtils.showToast(SkshApplication.localizedString(R.string.change_success))
                        // The cached profile is updated and saved before the ChangeMobileEvent is
                        // posted, so subscribers read the new number. The activity is then closed.
                        val userInfo: UserInfo? = UserUtils.getUserInfo()
                        userInfo?.mobile = mobile
                        UserUtils.setUserInfo(userInfo)
                        EventBus.getDefault().post(ChangeMobileEvent())
                        view.finish()
                    }
                }
            })
    }
}
