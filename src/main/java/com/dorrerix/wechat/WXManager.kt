package com.dorrerix.wechat

import android.content.Context
import com.dorrerix.log.DorrerixLog
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat OpenSDK entry: login, pay, customer service and mini-program. Results come back to the app's
 * wxapi activities (WXEntryActivity, WXPayEntryActivity). Every call does nothing before init.
 */
object WXManager {

    internal var api: IWXAPI? = null
        private set

    var appName = ""
        private set

    fun init(context: Context, appId: String, appName: String) {
        api = WXAPIFactory.createWXAPI(context, appId, true).also { it.registerApp(appId) }
        this.appName = appName
    }

    fun isWXAppInstalled(): Boolean = api?.isWXAppInstalled == true

    /** The same check, read as a property by some screens. */
    val isWXAppInstalled: Boolean
        @JvmName("wxAppInstalled") get() = isWXAppInstalled()

    /** 微信授权登录，结果由 WXEntryActivity 以 WXLoginEvent 发出 */
    fun login() {
        api?.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = appName
        })
    }

    /** 微信支付，结果由 WXPayEntryActivity 以 WXPayEvent 发出 */
    fun pay(
        appid: String,
        partnerid: String,
        prepayid: String,
        nonceStr: String,
        timestamp: String,
        packageValue: String,
        sign: String
    ) {
        log("pay prepayid: $prepayid")
        api?.sendReq(PayReq().apply {
            appId = appid
            partnerId = partnerid
            prepayId = prepayid
            this.nonceStr = nonceStr
            timeStamp = timestamp
            this.packageValue = packageValue
            this.sign = sign
        })
    }

    /** 打开企业微信客服 */
    fun jumpCustomer(context: Context, corpId: String, url: String) {
        log("jumpCustomer $corpId $url")
        api?.sendReq(WXOpenCustomerServiceChat.Req().apply {
            this.corpId = corpId
            this.url = url
        })
    }

    /** 打开小程序 */
    fun jumpMini(userName: String, path: String) {
        api?.sendReq(WXLaunchMiniProgram.Req().apply {
            this.userName = userName
            this.path = path
            miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        })
    }

    fun log(msg: String) = DorrerixLog.log("WXManager $msg")
}
