/*
 * Shows a web page in a WebView for captcha checking and hands the resulting ticket back through
 * CaptchaUtil.captchaSuccess. onCreate sets up the WebView, then intercepts wvjbscheme navigations
 * to drive the JavaScript bridge and mirrors page titles into the header. Before loading, it
 * writes qz cookies when the URL's host passes isCorrectHost; the cookie domain comes from
 * getEreaName. The "verifyCaptcha" bridge handler gets the page's result, forwards any ticket and
 * closes the activity.
 */
package com.dorrerix.sdk.common.captha.web

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorrerix.base.BaseValue
import com.dorrerix.sdk.common.captha.CaptchaUtil
import com.dorrerix.sdk.common.databinding.ActivitySecurityWebviewBinding
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL

class SecurityWebViewActivity : Activity() {

    private lateinit var binding: ActivitySecurityWebviewBinding
    /**
     * Read once, on first access; a missing extra becomes an empty string.
     */
    private val mUrl: String by lazy { intent.getStringExtra("extra_web_view_url") ?: "" } // 传入的URL

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecurityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 状态栏使用深色图标
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // 配置webview
        binding.webView.settings.apply {
            textZoom = 100
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            builtInZoomControls = true
        }

        // 设置客户端，监听url变化
        binding.webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Bridge-scheme URLs are consumed by returning true, so the WebView never tries to
                // navigate to them; indexOf > 0 needs the marker to come after the start of the
                // URL.
                return if (url.startsWith("wvjbscheme")) {
                    if (url.indexOf("__BRIDGE_LOADED__") > 0) {
                        binding.webView.injectJavascriptFile()
                    } else if (url.indexOf("__WVJB_QUEUE_MESSAGE__") > 0) {
                        binding.webView.flushMessageQueue()
                    }
                    true
                } else {
                    // Returning false lets the WebView load ordinary URLs itself.
                    false
                }
            }
        })

        // 监听h5页面标题变化
        binding.webView.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // A title that starts with "http" is treated as a URL and not shown, so the header
                // keeps its earlier text.
                if (!title.startsWith("http")) {
                    binding.tvTitle.text = title
                }
            }
        })

        // 同步cookie
        if (isCorrectHost(mUrl)) {
            synCookies(mUrl)
        }
        // 加载 webView
        if (mUrl.isEmpty()) {
            finish()
        }
        binding.webView.loadUrl(mUrl)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // 注册验证码验证回调接口
        binding.webView.registerHandler("verifyCaptcha") { data, callback ->
            Log.d("verifyCaptcha", "data :$data")
            data.let {
                // Expects the bridge to deliver a JSONObject; the cast throws for any other type.
                val captchaVerifyData = it as JSONObject
                // isNull is true for both a missing key and a JSON null, and then no ticket is
                // forwarded; the activity closes in every case.
                if (!captchaVerifyData.isNull("ticket")) {
                    CaptchaUtil.captchaSuccess.invoke(captchaVerifyData.getString("ticket"))
                }
            }
            finish()
        }
    }

    /**
     * 同步 cookie
     */
    private fun synCookies(url: String) {
        val token = BaseValue.getToken()
        val channel = BaseValue.getChannel()
        val version = BaseValue.getVersion()
        val deviceId = BaseValue.getDeviceId()
        val appName = BaseValue.getAppName()
        val ereaName = getEreaName(url)

        // Only the token cookie carries an explicit domain attribute; the other two use the
        // default for the URL they are set on.
        val tokenCookie = "qz-token=$token;path=/;domain=${ereaName}"
        val packageCookie = "qz-package=${appName}_android:${channel}:${version};path=/"
        val clientCookie = "qz-client=${deviceId}_${appName}_android;path=/"

        // When the domain is empty, none of the three cookies is set.
        if (ereaName.isNotEmpty()) {
            val instance = CookieManager.getInstance()
            instance.setAcceptCookie(true)
            instance.setCookie(ereaName, tokenCookie)
            instance.setCookie(ereaName, packageCookie)
            instance.setCookie(ereaName, clientCookie)
        }
    }

    /**
     * 获取当前地址的域名
     */
    private fun getEreaName(urlStr: String): String {
        var ereaName = ""
        try {
            val url = URL(urlStr)
            val host = url.host
            if (host.contains("captcha-host.example")) {
                ereaName = ".captcha-host.example"
            }
        } catch (e: Exception) {
        }
        return ereaName
    }

    /**
     * 检查是否是正确的主机
     * @param urlStr url
     * @return Boolean
     */
    private fun isCorrectHost(urlStr: String): Boolean {
        var isCorrect = false
        val myHost = "captcha-host.example"
        val myHost2 = "partner-host.example"
        try {
            val url = URL(urlStr)
            val host = url.host
            isCorrect = confirmHost(host, myHost) || confirmHost(host, myHost2)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        return isCorrect
    }

    private fun confirmHost(host: String, myHost: String): Boolean {
        // "a.captcha-host.example" matches by suffix and "captcha-host.example" by equality, but
        // "xcaptcha-host.example" fails because the suffix must begin with a dot.
        return host.endsWith(".$myHost") || host == myHost
    }
}
