/*
 * Hosts one WVJBWebView for a FragmentActivity. init sets up the WebView, syncs cookies, loads the
 * page and registers named JavaScript bridge handlers. Those handlers pass page requests to
 * signing and decryption (only for pages whose host passes isTrustedPage), navigation, sharing,
 * payment, media picking with upload, and clipboard reads, and they answer through the bridge
 * callback. Share and pay callbacks are kept in fields and answered later, when the host calls
 * callBackShare or callbackPayResult. Every URL load goes through MyWebViewClient first, and a
 * lifecycle observer added in the constructor destroys the WebView on ON_DESTROY, so init must
 * have run by then.
 */
package com.dorrerix.webview

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.squareup.moshi.Moshi
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.MultipartHttpEntity
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.toast
import com.dorrerix.photopicker.PhotoPicker
import com.dorrerix.sdk.common.utils.jumpToMarket
import com.dorrerix.sdk.uploader.Request
import com.dorrerix.sdk.uploader.UploadFile
import com.dorrerix.sdk.uploader.UploadListener
import com.dorrerix.sdk.uploader.UploadResult
import com.dorrerix.sdk.uploader.Uploader
import com.dorrerix.security.SecurityUtil
import com.dorrerix.webview.entity.ShareParse
import java.io.File
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * activity is used for dialogs, pickers, finishing and toasts, context for starting scheme intents
 * and reading system services, and webViewCallback carries the share, pay, profile, logout and
 * navigation requests.
 */
class WebViewManager(
        val activity: FragmentActivity,
        val context: Context,
        val lifecycleOwner: LifecycleOwner,
        val webViewCallback: WebViewCallback
) {
    /**
     * Assigned only in init; reading it earlier, through webView, a handler or onDestroy, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mWebView: WVJBWebView
    /**
     * Holds the callback of the most recent "share" bridge call; each new share call overwrites it
     * and callBackShare answers it.
     */
    private var mShareCallback: WVJBWebView.WVJBResponseCallback? = null
    /**
     * Holds the callback of the most recent "payOrder" call, answered by callbackPayResult and
     * overwritten by the next payOrder.
     */
    private var mPayCallback: WVJBWebView.WVJBResponseCallback? = null
    /**
     * Set by init and used both for cookie syncing and for the first load.
     */
    private var mWebUrl = ""


    init {
        // Registered at construction, before init, so the ON_DESTROY handler relies on init having
        // assigned mWebView by the time the owner is destroyed.
        lifecycleOwner.lifecycle.addObserver(MyObserver())
    }

    fun init(webView: WVJBWebView, url: String) {
        // For a two-argument call Kotlin picks this overload over the one with a default, so it
        // forwards explicitly to the three-argument form with an empty appStoreCountry.
        init(webView, url, "")
    }

    /**
     * Order matters: cookies are synced before loadUrl so the first request can carry them, and
     * the client is installed before loading so the first navigations pass through
     * MyWebViewClient.
     */
    fun init(webView: WVJBWebView, url: String, appStoreCountry: String = "") {
        mWebView = webView
        mWebUrl = url
        val webSettings = webView.settings
        webSettings.textZoom = 100//禁止字体缩放

        //设置自适应屏幕，两者合用
        webSettings.useWideViewPort = true //将图片调整到适合webview的大小
        webSettings.loadWithOverviewMode = true // 缩放至屏幕的大小
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        webSettings.builtInZoomControls = false
        // Appends to whatever the user agent currently is, so calling init twice on the same
        // WebView appends manufacturer and model a second time.
        webSettings.userAgentString = webSettings.userAgentString + " " + Build.MANUFACTURER + " " + Build.MODEL

        // Without this client, bridge scheme URLs, push routes and app schemes would be loaded as
        // ordinary navigations.
        mWebView.webViewClient = MyWebViewClient()
        WebViewCookiesManager.syncCookies(mWebUrl, appStoreCountry)
        mWebView.loadUrl(mWebUrl)

        // Fires on any long-press context menu; showDownloadDialog itself ignores everything that
        // is not an image.
        mWebView.setOnCreateContextMenuListener { menu, v, menuInfo ->
            showDownloadDialog()
        }
        // Downloads are handed to an outside browser rather than fetched by the app; a null URL is
        // skipped.
        mWebView.setDownloadListener { url, _, _, _, _ -> url?.also { downloadByBrowser(it)} }
        initRegisterHandler()
    }



    /**
     * Each name is the string the page calls through the bridge; webViewCallback.registerHandler
     * runs last and can add handlers of its own.
     */
    private fun initRegisterHandler() {
        // Signs the page's key/value object; untrusted pages, non-object data and any thrown error
        // all answer JSONObject.NULL.
        mWebView.registerHandler("requestSign") { data, function ->
            if (!isTrustedPage()) {
                function?.callback(JSONObject.NULL)
                return@registerHandler
            }
            try {
                val obj = data as? JSONObject
                if (obj == null) {
                    function?.callback(JSONObject.NULL)
                    return@registerHandler
                }
                val map = mutableMapOf<String, String>()
                // Every value is stringified, so a number 3 becomes "3" and a nested object
                // becomes its JSON text before signing.
                obj.keys().forEach { map[it] = obj.get(it).toString() }
                val signed = SecurityUtil.sign(map)
                function?.callback(signed)
            } catch (e: Exception) {
                Timber.e(e, "requestSign bridge failed")
                function?.callback(JSONObject.NULL)
            }
        }
        // Decrypts the page's "rawContent" string, but only for trusted pages.
        mWebView.registerHandler("decryptAES") { data, function ->
            if (!isTrustedPage()) {
                function?.callback(JSONObject.NULL)
                return@registerHandler
            }
            // A missing key, a non-string value or data that is not a JSONObject all give null
            // here, and the handler answers JSONObject.NULL.
            val rawContent = (data as? JSONObject)?.opt("rawContent") as? String
            if (rawContent.isNullOrEmpty()) {
                function?.callback(JSONObject.NULL)
                return@registerHandler
            }
            try {
                function?.callback(SecurityUtil.decryptString(rawContent))
            } catch (e: Exception) {
                Timber.e(e, "decryptAES bridge failed")
                function?.callback(JSONObject.NULL)
            }
        }
        // The data's string form is treated as the target URL; no reply is sent to the page.
        mWebView.registerHandler("pushTo") { data, _ ->
            Timber.d(data.toString())
            loadUrlPush(data.toString())
        }
        // Finishes the host activity without answering the page.
        mWebView.registerHandler("exit") { data, _ ->
            activity.finish()
        }
        // shareParse may show a dialog or call doShare; the callback is kept so callBackShare can
        // answer once the share finishes.
        mWebView.registerHandler("share") { data, function ->
            shareParse(data)
            mShareCallback = function
        }

        mWebView.registerHandler("payOrder") { data, function ->
            payOrder(data)
            mPayCallback = function
        }

        // updateUser and closeaccount only notify webViewCallback and never answer the page.
        mWebView.registerHandler("updateUser") { data, function ->
            webViewCallback.updateProfile()
        }
        mWebView.registerHandler("closeaccount") { data, function ->
            webViewCallback.loginOut()
        }
        mWebView.registerHandler("choosePhoto") { _, function ->
            choosePhoto(function)
        }
        mWebView.registerHandler("chooseVideo") { _, function ->
            chooseVideo(function)
        }
        // data must be JSON text; a missing packageName becomes an empty string through optString,
        // while malformed data throws JSONException from JSONObject.
        mWebView.registerHandler("jumpToMarket") { data, _ ->
            val bridgeData = JSONObject(data.toString())
            context.jumpToMarket(bridgeData.optString("packageName"))
        }
        // Handler names are read when called, so names added later by webViewCallback also appear
        // in the list.
        mWebView.registerHandler("getBridgeNames") { _, function ->
            val responseData = JSONObject()
            responseData.put("bridges", JSONArray(mWebView.allHandlerKey.toTypedArray()))
            function.callback(responseData)
        }
        mWebView.registerHandler("getClipboardContent") { _, function ->
            getClipboardContent(function)
        }
        webViewCallback.registerHandler(mWebView)
    }

    /**
     * Returns false when the page has no URL or the URL has no host; otherwise the host must
     * equal, ignoring case, the host of the "webHost" or "baseHost" URL from BaseValue, so a
     * subdomain of a configured host does not match.
     */
    fun isTrustedPage(): Boolean {
        val host = Uri.parse(mWebView.url ?: return false).host ?: return false
        return listOf("webHost", "baseHost").any { host.equals(Uri.parse(BaseValue.getHost(it)).host, ignoreCase = true) }
    }

    /**
     * Known push routes are opened natively; any other URL is handed to webViewCallback to open in
     * a web view.
     */
    private fun loadUrlPush(url: String?) {
        if (url == null)
            return
        if (WebViewPushWrapper.hasMatch(url)) {
            WebViewPushWrapper.push(activity, url)
            return
        }
        webViewCallback.goWebView(url)
    }


    /**
     * Reads the lateinit field, so it throws if read before init.
     */
    val webView: WVJBWebView
        get() = mWebView

    /**
     * 根据scheme打开相应app
     */
    private fun shouldOverrideUrlLoadingByApp(url: String): Boolean {
        // Only non-web schemes are handled: the URI is parsed as an intent, component and selector
        // are cleared and BROWSABLE is added so the intent can reach browsable activities only,
        // not a named component.
        if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp") && !url.startsWith("file")) {
            val intent: Intent
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.component = null
                intent.selector = null
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                try {
                    // When no app handles the intent the exception is swallowed and the method
                    // still returns true, so the WebView never tries to load the scheme itself.
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            } catch (e: URISyntaxException) {
                // Only an unparseable URI returns false, which lets the WebView try to load it.
                return false
            }

            return true
        } else
            return false
    }

    private fun matchShare(url: String): Boolean {
        // matches needs the whole URL to fit, so only the share action with an optional query
        // passes, in any letter case.
        val regular = Regex("qzzb://action/share(\\?.*)?", RegexOption.IGNORE_CASE)
        return regular.matches(url)
    }

    private fun share(url: String) {
        val title = WebViewPushWrapper.getValue(url, "title")
        val shareUrl = WebViewPushWrapper.getValue(url, "url")
        val imageUrl = WebViewPushWrapper.getValue(url, "imageurl")
        // toInt needs numeric text; a non-numeric shareType or contentType throws
        // NumberFormatException out of share and into shouldOverrideUrlLoading.
        val shareType = WebViewPushWrapper.getValue(url, "shareType").toInt()
        val content = WebViewPushWrapper.getValue(url, "content")
        val contentType = WebViewPushWrapper.getValue(url, "contentType").toInt()
        myRecommend(title, imageUrl, shareUrl, shareType, contentType, content)
    }

    private fun myRecommend(title: String, img: String, url: String, type: Int, contentType: Int, content: String) {
        // Converting to a binary string and back gives the same number, so shareType equals type,
        // for example 5 -> "101" -> 5.
        val shareType = type.toString(2).toInt(2)
        // goShare may show a dialog, so it is posted to the UI thread.
        activity?.runOnUiThread { goShare(img, shareType, type, url, title, contentType, content) }

    }

    /**
     * 分享
     */
    private fun goShare(img: String?, shareType: Int, type: Int, url: String?, title: String?, contentType: Int, content: String?) {
        // A single value of 1, 2, 4, 8 or 16 goes straight to doShare with type as both share
        // arguments; any other value, such as 3 or 0, falls through to RecommendDialog.
        when (type) {
            1, 2, 4, 8, 16 -> {
                webViewCallback.doShare(type, type, url, title, content, img, activity)
                return
            }
        }

        // Showing a dialog on a finishing activity can fail, so it stops here.
        if (activity?.isFinishing == true)
            return

        val dialog = RecommendDialog(activity, shareType, contentType, this)
        dialog.url = url
        dialog.description = content
        dialog.imageUrl = img
        dialog.title = title
        dialog.show()
    }

    private fun showDownloadDialog() {

        val result = mWebView.hitTestResult
        // Only image hits are offered for saving; for these hit types, extra holds the image URL.
        if (result.type == WebView.HitTestResult.IMAGE_TYPE || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("提示")
            builder.setMessage("保存图片到本地")
            builder.setPositiveButton("确认") { dialog, which ->
                // 获取图片路径
                val picUrl = result.extra
                if (picUrl != null) {
                    doDownloadFile(picUrl)
                }
            }
            builder.setNegativeButton("取消") { dialog, which -> }
            val dialog = builder.create()
            dialog.show()
            // getButton returns the buttons only after the dialog has been created, so the colours
            // are set after show.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        }

    }

    private fun doDownloadFile(url: String) {
        // The lambda receives the saved file's path, which notifyAlbum adds to the gallery.
        DownPicUtil.downPic(url){
            notifyAlbum(it)
        }
    }

    /**
     * 下载完，刷新相册
     */
    private fun notifyAlbum(picName: String) {
        try {
            if (!TextUtils.isEmpty(picName)) {
                // 最后通知图库更新
                val sp = picName!!.split("/".toRegex()).toTypedArray()
                if (sp.size > 0) {
                    MediaStore.Images.Media.insertImage(activity!!.getApplicationContext().getContentResolver(), picName, sp[sp.size - 1], null)
                    activity!!.getApplicationContext().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$picName")))
                    activity.toast("图片保存图库成功")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the URL with ACTION_VIEW and BROWSABLE; when no app can handle it, the download is
     * only logged.
     */
    private fun downloadByBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        try {
            activity!!.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.d("no activity to handle download: $url")
        }
    }


    /**
     * Sends {result, shareType} to the last stored share callback, does nothing if none is stored,
     * and leaves the callback in place.
     */
    fun callBackShare(isSuccess: Boolean, type: Int) {
        try {
            val obj = JSONObject()
            obj.put("result", isSuccess)
            obj.put("shareType", type)
            mShareCallback?.callback(obj)
        } catch (e: Exception) {

        }
    }

    /**
     * Sends {resultCode, resultMessage} to the last stored payOrder callback; without one nothing
     * is sent.
     */
    fun callbackPayResult(resultCode: String, resultMessage: String) {
        try {
            val obj = JSONObject()
            obj.put("resultCode", resultCode)
            obj.put("resultMessage", resultMessage)
            mPayCallback?.callback(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The data's string form must be JSON matching ShareParse; a null parse result returns
     * quietly, and parse errors are printed, so no share starts.
     */
    private fun shareParse(data: Any) {
        try {
            val adapter = Moshi.Builder().build().adapter(ShareParse::class.java)
            val share = adapter.fromJson(data.toString())
            share ?: return
            myRecommend(share.title, share.imageUrl, share.url, share.shareType, share.contentType, share.content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * payChannel and orderNo are required (getString throws, and doPay is then skipped), while url
     * is optional and defaults to an empty string.
     */
    private fun payOrder(data: Any) {
        try {
            val obj = JSONObject(data.toString())
            val payChannel = obj.getString("payChannel")
            val orderNo = obj.getString("orderNo")
            val payUrl = obj.optString("url", "")
            webViewCallback.doPay(payChannel, orderNo, payUrl)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    /**
     * 构建通用上传请求
     *
     * @param uploadFile 待上传的文件
     * @return [Request] 构建的上传请求对象
     */
    private fun buildUploadRequest(uploadFile: UploadFile, privacy: Int = 1): Request {
        // BaseValue.isHostDebug selects the debug or the release signing endpoint.
        val domain = if (BaseValue.isHostDebug)
            "https://base-d.uploads.example/oss/sign/once"
        else
            "https://base.uploads.example/oss/sign/once"
        val appName = BaseValue.appName
        // Headers carry the token, the package as "<appName>_android:<channel>:<version>" (for
        // example "demo_android:c1:2.0") and the client as "<deviceId>_<appName>_android"; missing
        // stored values become empty strings.
        return Request.Builder(Uri.parse(domain), uploadFile, privacy)
                .addHeader("qz-token", BaseValue.token)
                .addHeader(
                        "qz-package",
                        "$appName" +
                                "_android:" +
                                "${BaseValue.get("key_channel", "")}:" +
                                "${BaseValue.get("key_version", "")}"
                )
                .addHeader(
                        "qz-client",
                        "${BaseValue.get("key_device_id", "")}" + "_" + "$appName" + "_android"
                )
                .addHeader("qz-lang", BaseValue.get("key_language", ""))
                .addHeader("qz-tz", BaseValue.get("key_time_zone", ""))
                .build()
    }

    /**
     * 将上传请求提交到队列中处理
     *
     * @param request 上传请求对象
     * @param function JS 回调函数，用于返回上传结果
     */
    private fun enqueueUpload(
            request: Request,
            function: WVJBWebView.WVJBResponseCallback
    ) {
        // Each finishing outcome answers the page: success with fileUrl and uuid, while a null
        // result, an error or a cancel answer the empty result; start and progress are ignored.
        Uploader.enqueue(
                request,
                object : UploadListener {
                    override fun onStarted(uploadId: String) {}

                    override fun onSuccess(uploadId: String, result: UploadResult?) {
                        Timber.d("webview upload onSuccess")
                        result?.let {
                            val jsonObject = JSONObject()
                            jsonObject.put("fileUrl", it.url)
                            jsonObject.put("uuid", it.uuid)
                            function.callback(jsonObject)
                        } ?: function.callback(emptyUploadResult())
                    }

                    override fun onError(uploadId: String, code: Int, reason: String) {
                        Timber.d("webview upload error: code=$code, reason=$reason")
                        function.callback(emptyUploadResult())
                    }

                    override fun onCancelled(uploadId: String) {
                        function.callback(emptyUploadResult())
                    }

                    override fun onProgress(uploadId: String, uploadedSize: Int, totalSize: Int) {}
                }
        )
    }

    private fun uploadMedia(
            file: File,
            isImage: Boolean,
            function: WVJBWebView.WVJBResponseCallback,
            uuid: String? = null,
            group: String? = null,
            privacy: Int = 1
    ) {
        // Images and videos use different builders and upload-type tags; uuid and group are set
        // only when non-empty, and privacy defaults to 1.
        val uploadFile = (if (isImage) {
            UploadFile.Builder.newImage(file, "feedback_img", 0, 0)
        } else {
            UploadFile.Builder.newVideo(file, "feedback_video")
        })
                .setFileName(file.name)
                .setMimeType(MultipartHttpEntity.parseContentType(file.path))
                .apply {
                    if (!uuid.isNullOrEmpty()) setUUID(uuid)
                    if (!group.isNullOrEmpty()) setGroup(group)
                }
                .build()
        val request = buildUploadRequest(uploadFile, privacy)
        enqueueUpload(request, function)
    }

    private fun chooseVideo(function: WVJBWebView.WVJBResponseCallback) {
        // Runs in the owner's lifecycleScope, so the work is cancelled when the owner is
        // destroyed.
        lifecycleOwner.lifecycleScope.launchSafe {
            try {
                val localVideos = PhotoPicker.chooseVideo(activity)
                // An empty selection answers the empty upload result instead of uploading.
                if (localVideos.isEmpty()) {
                    function.callback(emptyUploadResult())
                    return@launchSafe
                }
                // Only the first selected video is uploaded.
                val file = File(localVideos.first())
                // Groups uploads by day as "feedback_video/" followed by the yyyyMMdd date in the
                // device locale.
                val group = "feedback_video/${SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())}"
                val uuid = UUID.randomUUID().toString()
                Timber.d("webview choose video: ${file.name}")
                // Videos get a fresh random uuid, the dated group and privacy 0, while photos keep
                // the defaults.
                uploadMedia(file, false, function, uuid, group, 0)
            } catch (e: Exception) {
                Timber.d("webview choose video cancelled/error: ${e.message}")
                function.callback(emptyUploadResult())
            }
        }
    }

    private fun choosePhoto(function: WVJBWebView.WVJBResponseCallback) {
        lifecycleOwner.lifecycleScope.launchSafe {
            try {
                // webViewCallback decides whether the picker is limited to the album.
                val localPhoto = if (webViewCallback.choosePhotoOnlyAlbum()) {
                    PhotoPicker.pickAlbum(activity, false)
                } else {
                    PhotoPicker.pick(activity)
                }
                if (!localPhoto.isNullOrEmpty()) {
                    val file = File(localPhoto)
                    Timber.d("webview choose photo: ${file.name}")
                    uploadMedia(file, true, function)
                } else {
                    // No photo, or a picker error, answers an empty JSONObject here, not the
                    // fileUrl/uuid shape that chooseVideo returns.
                    function.callback(JSONObject())
                }
            } catch (e: Exception) {
                Timber.d("webview choose photo cancelled/error: ${e.message}")
                function.callback(JSONObject())
            }
        }
    }

    private fun getClipboardContent(function: WVJBWebView.WVJBResponseCallback) {
        try {
            // Answers with the text of the first clip item; no service, no clip, zero items, a
            // non-text item or any exception all answer an empty string.
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
                function.callback("")
                return
            }
            val clipData = clipboardManager.primaryClip
            if (clipData == null || clipData.itemCount <= 0) {
                function.callback("")
                return
            }

            val text = clipData.getItemAt(0)
                ?.text
                ?.toString()
                .orEmpty()
            function.callback(text)
        } catch (e: Exception) {
            function.callback("")
        }
    }

    /**
     * Has the same keys as a successful upload, so the page can read fileUrl and uuid the same way
     * either way.
     */
    private fun emptyUploadResult(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("fileUrl", "")
        jsonObject.put("uuid", "")
        return jsonObject
    }

    internal inner class MyWebViewClient : WebViewClient() {

        /**
         * Checks run in order and the first match wins; returning false lets the WebView load
         * ordinary http(s), ftp and file URLs itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, overrideUrl: String): Boolean {
            Timber.d("shouldOverrideUrlLoading url: $overrideUrl")
            val extraHeaders = HashMap<String, String>()
            if (overrideUrl.contains("wx.tenpay.com")) {
                // The URL is reloaded with the current page as Referer; the !! throws if the
                // WebView has no current URL.
                extraHeaders["Referer"] = view.url!!
                mWebView.loadUrl(overrideUrl, extraHeaders)
                return true
            } else if (overrideUrl.startsWith("wvjbscheme")) {


                // indexOf must be above 0 because the marker comes after the scheme prefix;
                // "bridge loaded" injects the bridge script and "queue message" pulls the page's
                // pending messages.
                if (overrideUrl.indexOf("__BRIDGE_LOADED__") > 0) {
                    mWebView.injectJavascriptFile()
                } else if (overrideUrl.indexOf("__WVJB_QUEUE_MESSAGE__") > 0) {
                    mWebView.flushMessageQueue()
                } else {
                    Timber.d("UnkownMessage:$overrideUrl")
                }
                return true
            } else if (WebViewPushWrapper.hasMatch(overrideUrl)) {
                WebViewPushWrapper.push(context, overrideUrl)
                return true
            } else if (matchShare(overrideUrl)) {
                share(overrideUrl)
                return true
            } else if (shouldOverrideUrlLoadingByApp(overrideUrl)) {
                return true
            }
            return false
        }


        /**
         * These page callbacks only log after calling super and do not change loading.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Timber.d("webviewlog $url onPageStarted")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Timber.d("webviewlog $url onPageFinished")

        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            Timber.d("webviewlog $url onLoadResource")
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            Timber.d("webviewlog $url onPageCommitVisible")
        }
    }

    inner class MyObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            Timber.d("onDestroy")
            // Destroys the WebView when the owner is destroyed; this throws if init never assigned
            // mWebView.
            mWebView.destroy()
        }

        /**
         * ON_CREATE only logs.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            Timber.d("onCreate")
        }
    }

}
