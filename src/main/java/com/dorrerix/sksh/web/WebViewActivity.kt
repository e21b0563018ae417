/*
 * Hosts a web page in a WVJBWebView and bridges it to native features such as payment, address
 * editing, sharing, photo saving, navigation and session data. onCreate sets up the WebView and
 * installs a WebViewClient that routes wvjbscheme URLs into the bridge and hands non-web schemes
 * to other apps. It then writes session cookies when the URL's host matches the configured domain,
 * loads the page and registers named JavaScript handlers. The page calls those handlers: some
 * answer through the callback, while others start activities or post EventBus events. In the other
 * direction, EventBus subscriptions and onResume call page handlers such as reloadPage; EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.dorrerix.sksh.web

import com.dorrerix.webview.WVJBWebView
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.AndroidRuntimeException
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.dorrerix.base.BaseValue
import com.dorrerix.base.event.WXPayEvent
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.loadBitmap
import com.dorrerix.lglocation.helper.SimpleServiceTool
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.lglocation.util.goToNotificationSetting
import com.dorrerix.sdk.common.push.PushUtil
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.AddressAddActivity
import com.dorrerix.sksh.address.event.AddressFriendRefreshEvent
import com.dorrerix.sksh.address.event.FriendReMarkEvent
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.WebViewActivityBinding
import com.dorrerix.sksh.event.BuyUserDetailsSuccessEvent
import com.dorrerix.sksh.event.CloseVIPPageEvent
import com.dorrerix.sksh.event.DeleteFriendEvent
import com.dorrerix.sksh.extension.centerToast
import com.dorrerix.sksh.extension.launchDelay
import com.dorrerix.sksh.extension.moshi
import com.dorrerix.sksh.location.event.OpenChatPageEvent
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.OrderInfoResponse
import com.dorrerix.sksh.model.PayRequest
import com.dorrerix.sksh.model.WebViewAddAddressResponse
import com.dorrerix.sksh.util.getVipStatus
import com.dorrerix.sksh.util.lazyDefault
import com.dorrerix.sksh.util.loginOut
import com.dorrerix.sksh.util.MyLog
import com.dorrerix.sksh.util.savePhoto
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.wechat.WXManager
import com.dorrerix.wechat.WXPay
import com.dorrerix.wechat.WXShare

import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import timber.log.Timber

class WebViewActivity : BaseActivity() {
    private val LOG_TAG = "WebViewActivityLog"

    /**
     * Read lazily from the launching intent; a missing "link" extra becomes an empty string, which
     * onCreate checks before loading.
     */
    private val mUrl: String by lazyDefault { intent.getStringExtra("link") ?: "" }
    /**
     * Passed on unchanged to AddressAddActivity by the addGuardLocation handler; null when the
     * extra is absent.
     */
    private val mFriendAddressEntity: AddressEntity? by lazyDefault {
        intent.getParcelableExtra<AddressEntity>("extra_address_entity")
    }
    /**
     * When non-empty this title stays fixed; when empty, onReceivedTitle fills the title bar from
     * the page instead.
     */
    private val mTitle: String by lazyDefault { intent.getStringExtra("extra_web_view_title") ?: "" }
    /**
     * Source path reported by umeng() after a successful purchase, and logged under the VipFrom
     * tag in onCreate.
     */
    private val from: String by lazy { intent.getStringExtra("path") ?: "" }
    /**
     * When true, onDestroy posts CloseVIPPageEvent so subscribers learn that this page closed.
     */
    private val isVipView by lazyDefault { intent.getBooleanExtra("is_vip_view", false) }
    /**
     * Plan label set by the startInAppPurchase handler and read by umeng() after payment succeeds;
     * while it stays empty, no purchase-source event is sent.
     */
    private var type: String = ""
    private val binding by ActivityViewBindingDelegate(WebViewActivityBinding::class.java, this)
    private val wxPay = WXPay()
    /**
     * Built from the same WXPay instance and handed to payWithQrCore when the WeChat app is not
     * installed.
     */
    private val qrLifeObserver = wxPay.QrCorePayLifecycleObserver()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for the @Subscribe methods at the end of the class to receive events; balanced
        // by unregister in onDestroy.
        EventBus.getDefault().register(this)
        binding.webView.settings.apply {
            textZoom = 100//在代码里设置字体大小，不受系统字体改变的影响
            useWideViewPort = true //将图片调整到适合webView的大小
            loadWithOverviewMode = true //缩放至屏幕的大小
            javaScriptEnabled = true //开启js
            cacheMode = WebSettings.LOAD_DEFAULT //设置缓存模式
            domStorageEnabled = true //开启DOM
            builtInZoomControls = true
        }
        Timber.tag("VipFrom").d("来自:$from")
        // Returning true from shouldOverrideUrlLoading stops the WebView from navigating. Bridge
        // messages and non-web schemes are consumed, while http, https and ftp URLs return false
        // and load in place.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                MyLog.d("shouldOverrideUrlLoading url: $url , ${url.startsWith("wvjbscheme")}")
                // The bridge script signals through wvjbscheme URLs: a __BRIDGE_LOADED__ marker
                // asks for the bridge script to be injected, and __WVJB_QUEUE_MESSAGE__ asks the
                // native side to pull queued messages. Because the URL starts with the scheme, a
                // marker can never sit at index 0, so > 0 means found.
                if (url.startsWith("wvjbscheme")) {

                    if (url.indexOf("__BRIDGE_LOADED__") > 0) {
                        // 注入bridge脚本
                        binding.webView.injectJavascriptFile()
                    } else if (url.indexOf("__WVJB_QUEUE_MESSAGE__") > 0) {
                        // 刷新消息队列
                        binding.webView.flushMessageQueue()
                    } else {
                        MyLog.d("UnkownMessage:$url")
                    }
                    // Every wvjbscheme URL is consumed, unknown ones included, so none of them
                    // reach the page as navigation.
                    return true
                }
                if (shouldOverrideUrlLoadingByApp(view, url)) {
                    return true
                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                MyLog.d("onPageFinished")
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                MyLog.d("onPageStarted")
                super.onPageStarted(view, url, favicon)
            }

        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (mTitle.isEmpty()) {
                    if (title.orEmpty().startsWith("http").not()) {
                        //界面如果没有title则用页面的
                        binding.tvTitle.text = title.orEmpty()
                    }
                }
            }
        }
        // Cookies are written only for the configured host or its subdomains, so the token is not
        // set for pages on other hosts.
        if (isCorrectHost(mUrl)) {
            synCookies(mUrl)
        }
        if (mUrl.isEmpty()) {
            finish()
        }
        binding.webView.loadUrl(mUrl)
        binding.tvTitle.text = mTitle
        initClick()
        initRegisterHandler()
        // A long press offers to save only when the hit test finds an image; see
        // showDownloadDialog.
        binding.webView.setOnCreateContextMenuListener { _, _, _ ->
            showDownloadDialog()
        }
        // Files the page tries to download are handed to an external app by URL rather than being
        // fetched here.
        binding.webView.setDownloadListener { url, _, _, _, _ ->
            downloadByBrowser(url)
        }
    }

    override fun onResume() {
        super.onResume()
        // 切入前台
        binding.webView.callHandler("onResumePage")
    }

    /**
     * Sends the purchase-source event only when both from and type are known. For example, path
     * "home" with product "sksh_android_month" gives type "monthly". Any exception from reporting
     * is swallowed so the payment-success steps in onEvent still run.
     */
    private fun umeng() {
        try {
            if (from.isNotEmpty() && type.isNotEmpty()) {
                umEvent(
                    "member-center-PurchaseSource", mapOf(
                        "path" to from,
                        "type" to type
                    )
                )
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Reads the WebView's last hit test; for IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE, extra holds the
     * image URL, which is loaded into a Bitmap on confirm and passed to savePhoto. Inside apply,
     * type refers to HitTestResult.type, not the activity's type field.
     */
    private fun showDownloadDialog() {
        val activity = this
        Timber.d("showDownloadDialog ${binding.webView.hitTestResult}")
        binding.webView.hitTestResult.apply {
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(getString(R.string.tip_title))
                builder.setMessage(getString(R.string.save_image_to_local))
                builder.setPositiveButton(
                    getString(R.string.confirm)
                ) { _, _ ->
                    activity.lifecycleScope.launchSafe {
                        // A null extra gives a null bitmap, which is still passed to savePhoto.
                        val bitmap = extra?.let { activity.loadBitmap(it) }
                        savePhoto(activity, bitmap)
                    }
                }
                builder.setNegativeButton(
                    getString(R.string.cancel)
                ) { _, _ ->

                }
                val dialog: AlertDialog = builder.create()
                dialog.show()
            }
        }
    }

    private fun downloadByBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The BROWSABLE category limits the target to activities that accept links opened from a
        // browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    private var mChoosePhotoCallback: WVJBWebView.WVJBResponseCallback? = null
    /**
     * Each handler is looked up by name from page JavaScript: data is the page's payload and
     * callback answers the page. Handlers that never call callback give the page no reply.
     */
    private fun initRegisterHandler() {
        val activity = this
        binding.webView.registerHandler("mobClick") { data, callback ->
            try {
                // Reports the page's eventId; malformed JSON or a missing key is ignored silently.
                val json = JSONObject(data.toString())
                if (json.has("eventId")) {
                    activity.umEvent(json.optString("eventId"))
                }
            } catch (e: Exception) {

            }
        }
        //后台埋点：PurchaseSource，点击购买按钮：type参数：monthly月度，quarterly季度，annualy年度
        binding.webView.registerHandler("startInAppPurchase") { data, callback ->
            MyLog.d("startInAppPurchase data: $data")
            activity.umEvent( "member-center-open")
            // Maps productId to the plan label used by umeng(): "sksh_android_quarter" gives
            // quarterly, "sksh_android_month" gives monthly, and any other id, null included,
            // gives annualy. A null parse result leaves type unchanged. The same raw payload is
            // parsed again as PayRequest in pay().
            val response = Gson().fromJson(data.toString(), OrderInfoResponse::class.java)
            response?.let {
                if (it.productId == "sksh_android_quarter") {
                    type = "quarterly"
                } else if (it.productId == "sksh_android_month") {
                    type = "monthly"
                } else {
                    type = "annualy"
                }
            }
            pay(data.toString())
        }

        ///需要添加联系人时触发
        binding.webView.registerHandler("addGuardLocation") { data, callback ->
            MyLog.d(LOG_TAG, "addGuardLocation:$data")
            // Returns without opening anything when the payload parses to null.
            val response = Gson().fromJson(data.toString(), WebViewAddAddressResponse::class.java)
                ?: return@registerHandler
            val intent = Intent(
                this@WebViewActivity,
                AddressAddActivity::class.java
            )
            intent.putExtra(
                "extra_address_targetid",
                response.targetId
            )
            intent.putExtra(
                "extra_address_entity", mFriendAddressEntity
            )
            intent.putExtra("extra_address_type", response.type)

            // If starting the activity throws AndroidRuntimeException, it retries with
            // FLAG_ACTIVITY_NEW_TASK, the flag Android requires when starting from a non-activity
            // context.
            try {
                startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        //编辑地址
        binding.webView.registerHandler("changeGuardLocation") { data, callback ->
            MyLog.d(LOG_TAG, "changeGuardLocation:$data")
            // The page sends a whole AddressEntity, which opens in edit mode as a friend's
            // address; type falls back to 0 when parsing yields null.
            val response = Gson().fromJson(data.toString(), AddressEntity::class.java)
            val intent = Intent(
                this@WebViewActivity,
                AddressAddActivity::class.java
            )
            intent.putExtra("extra_address_edit", true)
            intent.putExtra("extra_address_entity", response)
            intent.putExtra("extra_address_isfriend", true)
            intent.putExtra("extra_address_type", if (response != null) response.type else 0)
            try {
                startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        binding.webView.registerHandler("showVipAlert") { data, callback ->
            try {
                // Opens the VIP page at the slide index given by initialSlide; without that key,
                // or with bad JSON, nothing happens.
                val json = JSONObject(data.toString())
                if (json.has("initialSlide")) {
                    NavigateController.navigateToVip(json.getInt("initialSlide"), PremiumFromPath.UnKnown)
                }
            }catch (e:Exception){

            }        }
        //需要人退出登录时
        binding.webView.registerHandler("logout") { data, callback ->
            loginOut()
        }
        //告知发送分享内容
        binding.webView.registerHandler("share") { data, callback ->
            Timber.d("registerHandler share $data")
            
            // The image loads in the lifecycle scope, so the load is cancelled if the activity is
            // destroyed; only a bitmap that loaded is shared to WeChat.
            lifecycleScope.launchSafe {
                val js = JSONObject(data.toString())
                val imageUrl = js.optString("imageUrl")
                val bitmap = loadBitmap(imageUrl)
                bitmap?.let {
                    WXShare.shareBitmap(it)
                }
            }
        }
        binding.webView.registerHandler("savePhoto") { data, callback ->
            Timber.d("registerHandler savePhoto $data")
            
            lifecycleScope.launchSafe {
                // Here the payload itself is the image URL, not JSON.
                val bitmap = loadBitmap(data.toString())
                savePhoto(this@WebViewActivity, bitmap)
            }
        }
        binding.webView.registerHandler("openChatPage") { data, callback ->
            Timber.d("registerHandler openChatPage $data")
            
            lifecycleScope.launchSafe {
                // finish() only schedules the close, so the lines below still run and post the
                // event.
                finish()
                // Newlines are unescaped only when the text holds the two-character sequence
                // backslash-n and no real newline. For example, a\nb written literally becomes two
                // lines, while text that already has real line breaks is kept as it is.
                val message = if (data.toString().contains("\\n") && !data.toString()
                        .contains("\n")
                ) {
                    data.toString().replace("\\n", "\n")
                } else {
                    data.toString()
                }
                EventBus.getDefault().post(OpenChatPageEvent(message))
            }
        }

        binding.webView.registerHandler("contactUs") { data, callback ->
            var corpid: String? = "YOUR_CORP_ID"
            var url: String? = "https://work.weixin.qq.com/kfid/YOUR_KFID"
            runCatching {
                val json = JSONObject(data.toString())
                (json.getString("corpid")).apply {
                    corpid = this ?: ""
                }
                (json.getString("url")).apply {
                    url = this ?: ""
                }
            }
            WXManager.jumpCustomer(this, corpid ?: "", url ?: "")
        }
        binding.webView.registerHandler("getClipboardContent") { data, callback ->
            if (isCorrectHost(binding.webView.url.orEmpty())) {
                callback.callback(SimpleServiceTool.getClipBoardContent(this))
            } else {
                callback.callback("")
            }
        }
         binding.webView.registerHandler("login") { data, callback ->
            ARouter.getInstance().build("/login/phoneLogin").addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ).navigation()
        }
        binding.webView.registerHandler("getCookies") { data, callback ->
            val jsonObject = JSONObject()

            // The domain comes from the initial mUrl while the token check uses the current page
            // URL, so a page that navigated to another host gets the package and client values but
            // no token.
            jsonObject.put("domain",getEreaName(mUrl))
            if (isCorrectHost(binding.webView.url.orEmpty())) {
                jsonObject.put("qz-token", BaseValue.token)
            }
            // Unlike the cookie written in synCookies, this value uses a fixed android segment in
            // place of the channel.
            jsonObject.put("qz-package", "sks_android:android:${BaseValue.version}")
            jsonObject.put("qz-client", "${BaseValue.deviceId}_sksh_android")
            callback.callback(  jsonObject)
        }
        binding.webView.registerHandler("pushTo") { data, callback ->
            PushUtil.push(this@WebViewActivity, data.toString())
        }
        binding.webView.registerHandler("deleteFriendSuccess") { data, callback ->
            lifecycleScope.launchSafe {
                // The payload is taken to be the friend id string. The friend is removed from the
                // repository, subscribers are told, a toast is shown, and then the page closes.
                val friendId = data as String
                FriendRepository.removeFriend(friendId)
                EventBus.getDefault().post(DeleteFriendEvent(friendId))
                centerToast(getString(R.string.delete_friend_success))
                finish()
            }

        }
        binding.webView.registerHandler("goSetNicknamePage") { data, callback ->
            val targetId = JSONObject(data.toString()).getString("targetId") ?: ""
            Timber.tag("WebView").d("goSetNicknamePage id $targetId")
            NavigateController.navigateToSettingNickNamePage(targetId)
        }
        binding.webView.registerHandler("didChangeGuardSettings"){ data, callback ->

        }
        binding.webView.registerHandler("showCommentPopupForFreeVip"){ data, callback ->
            Timber.tag("WebView").d("showCommentPopupForFreeVip")
            startVipWebVew(0, PremiumFromPath.ViewTrack)
        }
        binding.webView.registerHandler("refreshRecoverTrackVipStatus"){ data, callback ->
            Timber.tag("WebView").d("refreshRecoverTrackVipStatus")
            EventBus.getDefault().post(BuyUserDetailsSuccessEvent())
        }
        binding.webView.registerHandler("jumpSettingPage"){ data, callback ->
            Timber.tag("WebView").d("jumpSettingPage")
            goToNotificationSetting()
        }
        binding.webView.registerHandler("getNotifyPower"){ data, callback ->
            Timber.tag("WebView").d("getNotifyPower")
            // Answers the page with the negation of Permission.Notify.check.
            callback.callback(!Permission.Notify.check(this))
        }
    }

    /**
     * Any URL not starting with http, https or ftp (for example intent: or tel:) is parsed as an
     * intent URI and sent to another app. Component and selector are cleared and BROWSABLE is
     * added, so the page can reach only activities that accept browser links. A URI that fails to
     * parse returns false and is left to the WebView. When no app handles it, the exception is
     * ignored but the URL is still consumed.
     */
    private fun shouldOverrideUrlLoadingByApp(view: WebView, url: String): Boolean {
        if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
            val intent: Intent = try {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                return false
            }
            intent.component = null
            intent.selector = null
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {

            }
            return true
        }
        return false
    }

    /**
     * Writes the session values as cookies for the domain that getEreaName returns. Only token and
     * qz-token carry that leading-dot domain attribute, which covers subdomains. The deviceId,
     * deviceInfo, qz-package and qz-client cookies carry only a path. Nothing is written when
     * getEreaName gives an empty string.
     */
    private fun synCookies(url: String) {
        val _token = BaseValue.token
        val _deviceId = BaseValue.deviceId
        val _deviceInfo = BaseValue.get("kv_device_info", "")
        val _channel = BaseValue.channel
        val _version = BaseValue.version
        val domain: String = getEreaName(url)
        val tokenValue = "token=${_token};path=/;domain=${domain}"
        val deviceIdValue = "deviceId=${_deviceId};path=/"
        val deviceInfoValue = "deviceInfo=${_deviceInfo};path=/"
        val qzToken = "qz-token=${_token};path=/;domain=${domain}"
        val qzPackage = "qz-package=sksh_android:${_channel}:${_version};path=/"
        val qzClient = "qz-client=${_deviceId}_sksh_android;path=/"
        if (domain.isNotEmpty()) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(domain, deviceIdValue)
            cookieManager.setCookie(domain, deviceInfoValue)
            cookieManager.setCookie(domain, tokenValue)
            cookieManager.setCookie(domain, qzToken)
            cookieManager.setCookie(domain, qzPackage)
            cookieManager.setCookie(domain, qzClient)
        }
    }

    /**
     * Parses the page payload as PayRequest with Moshi; a null result or any parse exception ends
     * the call. Payment uses the WeChat app when it is installed and the QR code flow otherwise;
     * success is handled in onEvent(WXPayEvent).
     */
    private fun pay(data: String) {
        Timber.tag("微信支付").d("json object data:$data appName ${WXManager.appName}")
        val request: PayRequest = try {
            moshi.adapter(PayRequest::class.java).fromJson(data) ?: return
        } catch (e: Exception) {
            null
        } ?: return

        lifecycleScope.launchSafe {
            if (WXManager.isWXAppInstalled) {
                wxPay.pay(request.orderNo)
            } else {
                wxPay.payWithQrCore(
                    this@WebViewActivity,
                    this@WebViewActivity,
                    qrLifeObserver,
                    request.orderNo
                )
            }
        }
    }

    private fun getEreaName(urlStr: String): String {
        return try {
            val url = URL(urlStr)
            val host = url.host
            if (host.contains("webhost.example"))
                ".webhost.example"
            else
                ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Only MalformedURLException is caught; an empty string, for example, throws it and gives
     * false.
     */
    private fun isCorrectHost(urlStr: String): Boolean {
        return try {
            val url = URL(urlStr)
            val host = url.host
            confirmHost(host, "webhost.example")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            false
        }
    }

    private fun confirmHost(host: String, myHost: String): Boolean {
        // Accepts the exact host or any subdomain; the leading dot keeps a host like
        // "otherwebhost.example" from matching.
        return host.endsWith(".$myHost") || host == myHost
    }

    private fun initClick() {
        // The back button steps through the page history first and closes the activity only when
        // no history remains.
        binding.back.setOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack() //返回WebView的上一页面
            } else {
               finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Works the same way for the hardware back key; every other key goes to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
        if(isVipView){
            EventBus.getDefault().post(CloseVIPPageEvent())
        }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WXPayEvent) {
        if (event.isSuccess) {
            Timber.d("WebController " + "接收到支付成功")
            // After launchDelay(1000), it refreshes VIP status, reports the purchase source, and
            // tells the page to reload.
            lifecycleScope.launchDelay(1000) {
                getVipStatus()
                umeng()
                binding.webView.callHandler("reloadPage")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressFriendRefreshEvent) {
        // After address or friend data changes elsewhere, the page is asked to fetch its config
        // again.
        binding.webView.callHandler("getConfigInfo")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FriendReMarkEvent) {
        binding.webView.callHandler("reloadPage")
    }
}
