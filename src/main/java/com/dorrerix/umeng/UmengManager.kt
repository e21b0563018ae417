/*
 * Sets up Umeng analytics and push in two steps, and the order matters. preInit stores the app and
 * message keys and pre-initializes the SDK. init then reads those stored keys to finish setup, so
 * if preInit has not run, init passes empty keys. Push is wired only when init receives a listener
 * and a message key was set. After that, registration tokens, notification messages, custom
 * messages and custom click actions reach that listener as UMessage copies that hold only raw and
 * extra.
 */
package com.dorrerix.umeng

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.PrivacyAgreementDialog
import timber.log.Timber
import com.umeng.message.entity.UMessage as UmengUMessage

/**
 * 友盟统计与推送初始化
 * preInit 预初始化，init 在用户同意隐私政策后执行
 */
object UmengManager {

    private var preInitialized = false
    private var appKey = ""
    private var messageKey = ""

    fun preInit(context: Context, appKey: String, messageKey: String) {
        UMConfigure.preInit(context, appKey, BaseValue.getChannel())
        UMConfigure.setLogEnabled(BaseValue.isDebug())
        this.appKey = appKey
        this.messageKey = messageKey
        preInitialized = true
    }

    fun init(context: Context, pushListener: UmengPushListener? = null) {
        // This always passes true, so every call to init records consent as granted.
        UMConfigure.submitPolicyGrantResult(context, true)
        UMConfigure.init(
            context, appKey, BaseValue.getChannel(),
            UMConfigure.DEVICE_TYPE_PHONE, messageKey
        )
        UMConfigure.setEncryptEnabled(true)

        // 支持多进程事件统计
        UMConfigure.setProcessEvent(true)

        // 自动采集页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        //配置推送信息
        pushListener?.let { initPush(context, it) }
    }

    private fun initPush(context: Context, pushListener: UmengPushListener) {
        //未设置messageKey
        if (messageKey.isEmpty()) return
        val mPushAgent: PushAgent = PushAgent.getInstance(context)
        //注册推送服务
        mPushAgent.register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                //注册成功会返回device token
                Timber.d("UmengPush onSuccess deviceToken $deviceToken")
                pushListener.registerSuccess(deviceToken)
            }

            // A failed registration is only logged here; the listener is not called.
            override fun onFailure(errCode: String, errDesc: String) {

                Timber.d("UmengPush onFailure $errCode,$errDesc")
            }
        })

        val messageHandler = object : UmengMessageHandler() {
            override fun dealWithNotificationMessage(
                context: Context,
                msg: UmengUMessage
            ) {
                Timber.d("UmengPush dealWithNotificationMessage ${msg.raw}")
                // The SDK's default handling runs first. The listener then gets a copy reduced to
                // raw and extra.
                super.dealWithNotificationMessage(context, msg)
                pushListener.dealWithNotificationMessage(context, UMessage(msg.raw,msg.extra))
            }

            override fun handleMessage(context: Context?, msg: UmengUMessage?) {
                Timber.d("UmengPush handleMessage ${msg?.raw}")
                super.handleMessage(context, msg)
                // A null SDK message is forwarded to the listener as null rather than dropped.
                pushListener.handleMessage(context, if(msg==null) null else UMessage(msg.raw,msg.extra))
            }
        }

        mPushAgent.setMessageHandler(messageHandler)

        // 点击通知的回调
        val notificationClickHandler = object : UmengNotificationClickHandler() {
            override fun dealWithCustomAction(
                context: Context?,
                msg: UmengUMessage?
            ) {
                Timber.d("UmengPush dealWithCustomAction ${msg?.raw}")
                // The parent handler is not called here, so the listener alone decides what a
                // custom action does.
                pushListener.dealWithCustomAction(context, if(msg==null) null else UMessage(msg.raw,msg.extra))
            }
        }

        mPushAgent.setNotificationClickHandler(notificationClickHandler)
    }

    fun onAppStart(context: Context) {
        //未设置messageKey
        if (messageKey.isEmpty()) return
        // If PrivacyAgreementDialog.showPrivacy() returns false, push app-start reporting is
        // skipped.
        if (!PrivacyAgreementDialog.showPrivacy()) {
            return
        }
        PushAgent.getInstance(context).onAppStart()
    }
}
