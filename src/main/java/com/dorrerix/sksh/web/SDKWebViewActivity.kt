/*
 * Hosts an H5 page in a bridged WebView and maps the JavaScript handler names it calls to native
 * actions: analytics events, payments, address editing, navigation, leaving groups, permission
 * checks and sharing. The inner manager registers the handlers. payOrder stores the page's
 * response callback in the activity's callback field. Payment results come back through the Google
 * bridge listener or through WXPayEvent and AliPayEvent on EventBus, and all three answer through
 * that stored callback and then call handlePaySuccess. A success waits one second, refreshes VIP
 * status, logs a purchase event built from the "path" extra and the type field, and reloads the
 * page.
 */
package com.dorrerix.sksh.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.dorrerix.alipay.AliPay
import com.dorrerix.base.BaseValue
import com.dorrerix.base.event.WXPayEvent
import com.dorrerix.base.permission.PermissionUtil
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.loadBitmap
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.log.DorrerixLog
import com.dorrerix.photopicker.PhotoPickerNew
import com.dorrerix.sdk.common.push.PushUtil
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.AddressAddActivity
import com.dorrerix.sksh.address.event.AddressFriendRefreshEvent
import com.dorrerix.sksh.address.event.FriendReMarkEvent
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.event.AliPayEvent
import com.dorrerix.sksh.event.BuyUserDetailsSuccessEvent
import com.dorrerix.sksh.event.CloseVIPPageEvent
import com.dorrerix.sksh.event.DeleteFriendEvent
import com.dorrerix.sksh.event.ExitGroupEvent
import com.dorrerix.sksh.extension.buildBaseDialog
import com.dorrerix.sksh.extension.cancelText
import com.dorrerix.sksh.extension.centerToast
import com.dorrerix.sksh.extension.clickConfirm
import com.dorrerix.sksh.extension.confirmText
import com.dorrerix.sksh.extension.content
import com.dorrerix.sksh.extension.launchDelay
import com.dorrerix.sksh.friend.InviteFriendDialog
import com.dorrerix.sksh.google.AppStoreCountry
import com.dorrerix.sksh.google.GooglePayBridge
import com.dorrerix.sksh.location.event.OpenChatPageEvent
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.AliPayResultStatus
import com.dorrerix.sksh.model.OrderInfoResponse
import com.dorrerix.sksh.model.SDKPayChannel
import com.dorrerix.sksh.model.SDKPayOrderExtra
import com.dorrerix.sksh.model.SDKPayOrderRequest
import com.dorrerix.sksh.model.WebViewAddAddressResponse
import com.dorrerix.sksh.model.WechatPayResultStatus
import com.dorrerix.sksh.util.getVipStatus
import com.dorrerix.sksh.util.goNotificationSetting
import com.dorrerix.sksh.util.lazyDefault
import com.dorrerix.sksh.util.loginOut
import com.dorrerix.sksh.util.savePhoto
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.webview.WVJBWebView
import com.dorrerix.webview.WebViewActivityManager
import com.dorrerix.wechat.WXManager
import com.dorrerix.wechat.WXPay
import com.dorrerix.wechat.WXShare
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import timber.log.Timber
import java.net.URL

class SDKWebViewActivity : BaseActivity() {

    /**
     * Manager subclass whose registerHandler wires every bridge name this page can call. Being an
     * inner class, it reads and writes the activity's mUrl, callback, type and googlePayBridge
     * directly.
     */
    inner class MyWebViewManager(private val activity: AppCompatActivity) :
        WebViewActivityManager(activity) {
        override fun registerHandler(webView: WVJBWebView) {
            // The payload must be JSON with an eventId key. Parse errors are swallowed by
            // runCatching, and a payload without eventId sends nothing.
            webView.registerHandler("mobClick") { data, _ ->
                runCatching {
                    val jsonObject = JSONObject(data.toString())
                    if (jsonObject.has("eventId")) {
                        val eventId = jsonObject.optString("eventId")
                        activity.umEvent(eventId)
                    }
                }
            }
            webView.registerHandler("startInAppPurchase") { data, _ ->
                this@SDKWebViewActivity.umEvent("member-center-open")
                val response = Gson().fromJson(data.toString(), OrderInfoResponse::class.java)
                response?.apply {
                    // Sets the purchase type that umeng() later reports. For example,
                    // "sksh_android_month" gives "monthly", and any other id, including a null
                    // productId, falls through to the else branch.
                    this@SDKWebViewActivity.type = when (response.productId) {
                        "sksh_android_quarter" -> {
                            "quarterly"
                        }

                        "sksh_android_month" -> {
                            "monthly"
                        }

                        else -> {
                            "annualy"
                        }
                    }
                    // Always pays through WeChat. The callback field is not set here, so the
                    // WXPayEvent reply goes to whichever callback a previous payOrder stored.
                    payWithWx(orderNo)
                }
            }
            webView.registerHandler("payOrder") { data, callback ->
                this@SDKWebViewActivity.callback = callback
                Timber.d("SDKWebViewActivity:payOrder---$data")
                // Malformed JSON makes the parser return null, and the call is dropped without any
                // reply to the page.
                val payOrderRequest = parseSDKPayOrderRequest(data.toString()) ?: return@registerHandler
                pay(payOrderRequest)
            }

            // Opens AddressAddActivity in add mode, passing the target and type from the page plus
            // the entity this activity received in its own "extra_address_entity" extra, which may
            // be null.
            webView.registerHandler("addGuardLocation") { data, _ ->
                val response =
                    Gson().fromJson(data.toString(), WebViewAddAddressResponse::class.java)
                response?.apply {
                    val intent = Intent(this@SDKWebViewActivity, AddressAddActivity::class.java)
                    intent.putExtra("extra_address_targetid", targetId)
                    intent.putExtra("extra_address_entity", mFriendAddressEntity)
                    intent.putExtra("extra_address_type", type)
                    startActivity(intent)
                }
            }
            // Edit mode: the whole page payload is deserialized as the AddressEntity and passed on
            // with the edit and friend flags set.
            webView.registerHandler("changeGuardLocation") { data, _ ->
                //编辑
                val response =
                    Gson().fromJson(data.toString(), AddressEntity::class.java)
                response?.apply {
                    val intent = Intent(this@SDKWebViewActivity, AddressAddActivity::class.java)
                    intent.putExtra("extra_address_edit", true)
                    intent.putExtra("extra_address_entity", this)
                    intent.putExtra("extra_address_isfriend", true)
                    intent.putExtra("extra_address_type", type)
                    startActivity(intent)
                }
            }

            // Only navigates when the JSON has initialSlide. A non-integer value throws inside
            // runCatching, and nothing opens.
            webView.registerHandler("showVipAlert") { data, _ ->
                kotlin.runCatching {
                    val jsonObject = JSONObject(data.toString())
                    if (jsonObject.has("initialSlide")) {
                        NavigateController.navigateToVip(
                            jsonObject.getInt("initialSlide"),
                            PremiumFromPath.UnKnown
                        )
                    }
                }
            }
            webView.registerHandler("logout") { data, _ ->
                loginOut()
            }

            // Loads the image from the string the page sends inside the lifecycle scope, then
            // saves the resulting bitmap.
            webView.registerHandler("savePhoto") { data, _ ->
                lifecycleScope.launchSafe {
                    val bitmap =
                        loadBitmap(
                            this@SDKWebViewActivity,
                            data.toString()
                        )
                    savePhoto(this@SDKWebViewActivity, bitmap)
                }
            }


            // The activity finishes before the event is posted, and the message travels only in
            // OpenChatPageEvent.
            webView.registerHandler("openChatPage") { data, _ ->
                lifecycleScope.launchSafe {
                    finish()
                    var message = data.toString()
                    // Unescapes only when the text has literal backslash-n sequences and no real
                    // newline. For example, the characters a\nb become two lines, while text that
                    // already holds a real newline is left as it is.
                    if (message.contains("\\n") && !message.contains("\n")) {
                        message = message.replace("\\n", "\n")
                    }
                    EventBus.getDefault()
                        .post(OpenChatPageEvent(message))
                }
            }

            // The default corpId and chatUrl are kept when the payload is not JSON or lacks the
            // corpid or url keys, because parse errors are ignored.
            webView.registerHandler("contactUs") { data, _ ->
                var corpId = "YOUR_CORP_ID"
                var chatUrl = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                try {
                    val jsonObject = JSONObject(data.toString())
                    corpId = jsonObject.optString("corpid", corpId)
                    chatUrl = jsonObject.optString("url", chatUrl)
                } catch (ex: Throwable) {
                }
                WXManager.jumpCustomer(this@SDKWebViewActivity, corpId, chatUrl)
            }

            // The NEW_TASK and CLEAR_TASK flags make the login screen the only activity in a fresh
            // task.
            webView.registerHandler("login") { data, _ ->
                ARouter.getInstance()
                    .build("/login/phoneLogin")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation()
            }

            // When isTrustedPage returns false, the page gets JSON null and no token. Otherwise it
            // receives the domain, token, package tag and client id.
            webView.registerHandler("getCookies") { data, callback ->
                if (!webViewManager.isTrustedPage()) {
                    callback.callback(JSONObject.NULL)
                    return@registerHandler
                }
                val jsonObject = JSONObject()
                // Gives a domain-wide cookie scope only for one fixed host suffix, and an empty
                // string for every other host or a bad URL.
                val erea = getEreaName(mUrl)
                jsonObject.put("domain", erea)
                jsonObject.put("qz-token", BaseValue.getToken())
                // For a version of 1.2.0 this yields "sks_android:android:1.2.0".
                jsonObject.put("qz-package", "sks_android:android:${BaseValue.getVersion()}")
                jsonObject.put("qz-client", "${BaseValue.getDeviceId()}_sksh_android")
                callback.callback(jsonObject)
            }

            webView.registerHandler("pushTo") { data, _ ->
                PushUtil.push(this@SDKWebViewActivity, data.toString())
            }

            // Acts only when the payload is a String. The friend is removed from FriendRepository
            // before DeleteFriendEvent is posted, and then the page closes.
            webView.registerHandler("deleteFriendSuccess") { data, _ ->
                lifecycleScope.launchSafe {
                    val targetId = data as? String ?: return@launchSafe
                    FriendRepository.removeFriend(targetId)
                    EventBus.getDefault().post(DeleteFriendEvent(targetId))
                    centerToast(getString(R.string.delete_friend_success))
                    finish()
                }
            }

            webView.registerHandler("goSetNicknamePage") { data, _ ->
                val jsonObject = JSONObject(data.toString())
                // optString gives an empty targetId when the key is missing.
                val targetId = jsonObject.optString("targetId")
                NavigateController.navigateToSettingNickNamePage(targetId)
            }
            // Registered as a no-op, so the page's call has a receiver.
            webView.registerHandler("didChangeGuardSettings") { _, _ ->
            }
            webView.registerHandler("showCommentPopupForFreeVip") { data, _ ->
                //跳转到购买页面
                this@SDKWebViewActivity.startVipWebVew(0, PremiumFromPath.ViewTrack)

            }
            webView.registerHandler("refreshRecoverTrackVipStatus") { data, _ ->
                //刷新VIP状态
                EventBus.getDefault().post(BuyUserDetailsSuccessEvent())
            }
            // Adds the remaining handler groups after the handlers above.
            addJump(webView)
            addPermission(webView)
            addExit(webView)
        }

        private fun addExit(mWebView: WVJBWebView) {
            mWebView.registerHandler("exit") { data, _ ->
                finish()
            }
            // ExitGroupEvent is posted only when a group id is found, but the page closes in
            // either case.
            mWebView.registerHandler("exitGroup") { data, _ ->
                val groupId = parseGroupId(data)
                if (groupId.isNotEmpty()) {
                    EventBus.getDefault().post(ExitGroupEvent(groupId))
                }
                finish()
            }
            // The dialog is shown only when a group id is found. Its type comes from the page
            // URL's query.
            mWebView.registerHandler("showInviteDialog") { data, _ ->
                val groupId = parseGroupId(data)
                if (groupId.isNotEmpty()) {
                    InviteFriendDialog(
                        this@SDKWebViewActivity,
                        groupId,
                        parseGroupType()
                    ).show()
                }
            }
        }

        /**
         * Tries the JSON groupId first, then the groupId query parameter of mUrl. For example,
         * payload "{}" with mUrl ending "?groupId=42" gives "42", and if both are missing the
         * result is "".
         */
        private fun parseGroupId(data: Any?): String {
            val fromJson = kotlin.runCatching {
                val json = JSONObject(data.toString())
                json.optString("groupId")
            }.getOrDefault("")
            if (fromJson.isNotEmpty()) return fromJson
            return kotlin.runCatching {
                Uri.parse(mUrl).getQueryParameter("groupId") ?: ""
            }.getOrDefault("")
        }

        /**
         * A missing or non-integer groupType query parameter gives 0.
         */
        private fun parseGroupType(): Int {
            return kotlin.runCatching {
                Uri.parse(mUrl).getQueryParameter("groupType")?.toIntOrNull()
            }.getOrNull() ?: 0
        }

        private fun addPermission(mWebView: WVJBWebView) {
            // Replies with the negation of Permission.Notify.check, so true means the check
            // returned false.
            mWebView.registerHandler("getNotifyPower") { data, response ->
                response.callback(!Permission.Notify.check(this@SDKWebViewActivity))
            }
            // Opens subscription management without replying to the page.
            mWebView.registerHandler("autoRenewal") { data, callback ->
                googlePayBridge.openSubscriptionManagement(this@SDKWebViewActivity)
            }

            // Only the "notification" type is handled, and any other type gets false. When
            // permission is missing, the page gets false first and then the settings dialog is
            // shown.
            mWebView.registerHandler("permissionCheck") { data, response ->
                val type = parsePermissionType(data)
                if (type != "notification") {
                    response.callback(false)
                    return@registerHandler
                }
                val hasPermission = Permission.Notify.check(this@SDKWebViewActivity)
                if (hasPermission) {
                    response.callback(true)
                } else {
                    response.callback(false)
                    showNotificationDeniedDialog()
                }
            }
        }

        /**
         * Accepts a plain string or a JSONObject carrying type. Anything else gives "", which
         * permissionCheck answers with false.
         */
        private fun parsePermissionType(data: Any): String {
            if (data is String) return data
            if (data is JSONObject) return data.optString("type")
            return ""
        }

        private fun showNotificationDeniedDialog() {
            // Skips the dialog when the activity is already finishing.
            if (isFinishing) return
            buildBaseDialog(this@SDKWebViewActivity) {
                content(getString(R.string.notification_permission_denied_tips))
                confirmText(getString(R.string.btn_go_setting))
                cancelText(getString(R.string.cancel))
                clickConfirm {
                    goNotificationSetting(this@SDKWebViewActivity)
                }
            }
        }

        private fun addJump(mWebView: WVJBWebView) {
            mWebView.registerHandler("jumpSettingPage") { data, callback ->
                goNotificationSetting(this@SDKWebViewActivity)
            }
        }

        /**
         * Only the bitmap argument is used. A null value is turned into "", and sharing happens
         * only if a bitmap loads.
         */
        override fun doShare(
            shareType: Int,
            type: Int,
            url: String?,
            title: String?,
            content: String?,
            bitmap: String?,
            activity: Activity?
        ) {
            lifecycleScope.launchSafe {
                val targetBitmap = loadBitmap(this@SDKWebViewActivity, bitmap ?: "")
                targetBitmap?.apply {
                    WXShare.shareBitmap(this)
                }
            }
        }

        override fun doPay(payChannel: String?, orderNo: String?, url: String?) {
            //nothing
        }

        /**
         * Qualified with this@SDKWebViewActivity so the call reaches the activity-level loginOut
         * instead of recursing into this override.
         */
        override fun loginOut() {
            this@SDKWebViewActivity.loginOut()
        }

        override fun updateProfile() {
            //nothing
        }

    }

    /**
     * Lazy, so the manager is built on first use in onCreate rather than during construction.
     */
    private val manager by lazy {
        MyWebViewManager(this)
    }

    /**
     * The page URL from the "link" extra. When it is empty, getEreaName, parseGroupId and
     * parseGroupType return their defaults.
     */
    private val mUrl: String by lazyDefault {
        intent.getStringExtra("link") ?: ""
    }

    private val mFriendAddressEntity: AddressEntity? by lazyDefault {
        intent.getParcelableExtra<AddressEntity>("extra_address_entity")
    }

    /**
     * Source path for the purchase event. When it is empty, umeng() sends nothing.
     */
    private val from by lazy {
        intent.getStringExtra("path") ?: ""
    }

    /**
     * When true, onDestroy posts CloseVIPPageEvent.
     */
    private val isVipView by lazyDefault {
        intent.getBooleanExtra("is_vip_view", false)
    }

    val wxPay = WXPay()
    private val aliPay = AliPay(this)
    /**
     * Observer created from the same wxPay instance and passed to both QR payment paths.
     */
    val qrLifeObserver = wxPay.QrCorePayLifecycleObserver()
    /**
     * Closed in onDestroy.
     */
    private val googlePayBridge = GooglePayBridge()

    /** 按 H5 传入的支付通道拉起对应的原生支付。 */
    private fun pay(payOrderRequest: SDKPayOrderRequest) {
        lifecycleScope.launchSafe {
            when (payOrderRequest.payChannel) {
                SDKPayChannel.WECHAT -> payWithWx(payOrderRequest.orderNo)
                // Goes straight to the QR flow without checking whether the WeChat app is
                // installed.
                SDKPayChannel.WECHAT_QR -> wxPay.payWithQrCore(
                    this@SDKWebViewActivity,
                    this@SDKWebViewActivity,
                    qrLifeObserver,
                    payOrderRequest.orderNo
                )
                SDKPayChannel.ALIPAY -> payWithAli(payOrderRequest.orderNo)
                SDKPayChannel.GOOGLE -> payWithGoogle(payOrderRequest.orderNo)
                // An unknown channel does nothing, so the stored callback gets no reply for this
                // order.
                SDKPayChannel.UNKNOWN -> Unit
            }
        }
    }

    fun payWithWx(orderNo: String) {
        lifecycleScope.launchSafe {
            // Falls back to the QR flow when the WeChat app is not installed.
            if (WXManager.isWXAppInstalled()) {
                wxPay.pay(orderNo)
            } else {
                wxPay.payWithQrCore(
                    this@SDKWebViewActivity,
                    this@SDKWebViewActivity,
                    qrLifeObserver,
                    orderNo
                )
            }
        }
    }

    fun payWithAli(orderNo: String) {
        lifecycleScope.launchSafe {
            val aliPayResult = aliPay.pay(orderNo)
            val resultStatus = AliPayResultStatus.fromCode(aliPayResult.resultStatus)
            DorrerixLog.log(
                "SDKWebViewActivity:payWithAli:result----${aliPayResult.isSuccess} ${aliPayResult.resultStatus}",
                true
            )
            // The result is posted as an event rather than answered here, so the page reply and
            // success handling happen in onEvent(AliPayEvent) on the main thread.
            EventBus.getDefault().post(
                AliPayEvent(
                    aliPayResult.isSuccess,
                    resultStatus
                )
            )
        }
    }

    fun payWithGoogle(orderNo: String) {
        googlePayBridge.pay(this, orderNo) { payStatus ->
            runOnUiThread {
                val jsonObject = JSONObject()
                jsonObject.put("type", payStatus)
                callback?.callback(jsonObject)
                handlePaySuccess(payStatus == 1)
            }
        }
    }

    /**
     * Set by payOrder and read by both payment onEvent handlers and payWithGoogle. Each payOrder
     * replaces it.
     */
    private var callback: WVJBWebView.WVJBResponseCallback? = null
    /**
     * Set only by startInAppPurchase. Until then it stays empty, and umeng() sends nothing.
     */
    private var type = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the page loads, so payment and refresh events can reach the page.
        EventBus.getDefault().register(this)
        manager.onCreate("link", mUrl, false, com.dorrerix.webview.R.layout.activity_webview, AppStoreCountry.get(), false)
        applyAndroid15Insets()
    }

    override fun onResume() {
        super.onResume()
        // Notifies the page on every resume, including the first one after onCreate.
        manager.webViewManager.webView.callHandler("onResumePage")
    }

    /**
     * Android 15 edge-to-edge 下为内容视图补上系统栏（状态栏、导航栏）的留白。
     */
    private fun applyAndroid15Insets() {
        // Does nothing on API 34 or below, or when the target SDK is below 35.
        if (Build.VERSION.SDK_INT <= 34 || applicationInfo.targetSdkVersion < 35) {
            return
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)
        val contentRoot = findViewById<ViewGroup>(android.R.id.content)!!
        // The original padding is captured once, so each inset dispatch adds the bars to the base
        // values instead of piling up. For example, top padding 8 with a 24 status bar always
        // gives 32.
        val hostView = contentRoot.getChildAt(0) ?: return
        val left = hostView.paddingLeft
        val top = hostView.paddingTop
        val right = hostView.paddingRight
        val bottom = hostView.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(hostView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(left, top + systemBars.top, right, bottom + systemBars.bottom)
            // Returns the insets unconsumed, so child views still receive them.
            insets
        }
        ViewCompat.requestApplyInsets(hostView)
    }

    private fun handlePaySuccess(isSuccess: Boolean) {
        if (isSuccess) {
            Timber.d("SDKWebViewActivity--接收到支付成功")
            // Waits 1000 ms, then refreshes VIP status, logs the purchase and reloads the page.
            lifecycleScope.launchDelay(1000) {
                getVipStatus()
                umeng()
                manager.webViewManager.webView.callHandler("reloadPage")
            }
        }
    }

    private fun umeng() {
        runCatching {
            // Both the path and the purchase type must be known, or no event is sent.
            if (from.isNotEmpty() && type.isNotEmpty()) {
                this.umEvent("member-center-PurchaseSource", mapOf("path" to from, "type" to type))
            }
        }
    }

    override fun onDestroy() {
        // Releases the Google bridge and EventBus before notifying any VIP page listener and
        // calling super.
        googlePayBridge.close()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (isVipView) {
            EventBus.getDefault().post(CloseVIPPageEvent())
        }
        super.onDestroy()
        DorrerixLog.log("h5页面关闭", true)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go to PermissionUtil and PhotoPickerNew before super, so their pending requests
        // are resolved.
        PermissionUtil.onActivityResult(this, requestCode, resultCode, data)
        PhotoPickerNew.onActivityResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun getEreaName(urlStr: String): String {
        return runCatching {
            val url = URL(urlStr)
            val host = url.getHost()
            // A substring test on the host, so any host containing the suffix matches.
            if (host.contains("quthing.com")) {
                ".quthing.com"
            } else {
                ""
            }
        }.getOrDefault("")
    }

    /**
     * The extra field is optional, and an empty one gives a default SDKPayOrderExtra. Invalid JSON
     * anywhere in the payload returns null.
     */
    private fun parseSDKPayOrderRequest(data: String): SDKPayOrderRequest? {
        return runCatching {
            val payload = JSONObject(data)
            val extra = payload.optString("extra").takeIf(String::isNotEmpty)
                ?.let { Gson().fromJson(it, SDKPayOrderExtra::class.java) }
                ?: SDKPayOrderExtra()
            SDKPayOrderRequest(
                orderNo = payload.optString("orderNo"),
                payChannel = SDKPayChannel.fromCode(payload.optString("payChannel")),
                extra = extra
            )
        }.getOrNull()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WXPayEvent) {
        // SUCCESS and PENDING_CONFIRMATION both reply 1. The reload is decided separately from
        // event.isSuccess.
        val type = when (WechatPayResultStatus.fromCode(event.errCode)) {
            WechatPayResultStatus.SUCCESS,
            WechatPayResultStatus.PENDING_CONFIRMATION -> 1
            WechatPayResultStatus.USER_CANCELLED -> 0
            WechatPayResultStatus.UNKNOWN -> -1
        }
        val jsonObject = JSONObject()
        jsonObject.put("type", type)
        callback!!.callback(jsonObject)//微信支付状态
        handlePaySuccess(event.isSuccess)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AliPayEvent) {
        // Alipay adds 2 for FAILED, and any other status replies -1. Success handling again
        // follows event.isSuccess.
        val type = when (event.resultStatus) {
            AliPayResultStatus.SUCCESS -> 1
            AliPayResultStatus.USER_CANCELLED -> 0
            AliPayResultStatus.FAILED -> 2
            else -> -1
        }
        val jsonObject = JSONObject()
        jsonObject.put("type", type)
        callback!!.callback(jsonObject)//支付宝支付状态
        handlePaySuccess(event.isSuccess)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressFriendRefreshEvent) {
        // After an address change, the page is asked to fetch its config again.
        manager.webViewManager.webView.callHandler("getConfigInfo")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FriendReMarkEvent) {
        // After a remark change, the page is reloaded.
        manager.webViewManager.webView.callHandler("reloadPage")
    }
}
