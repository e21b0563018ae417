/*
 * Sets up a web page screen for a host activity. onCreate inflates the layout, looks up the title
 * bar views only for the default layout, hands the WVJBWebView to a lazily built WebViewManager,
 * and installs its own WebChromeClient and back handler. The chrome client feeds the page title
 * and load progress into the title bar. It passes titles, file choosing and permission requests on
 * to an optional custom client or to overridable methods. Back presses, the back icon and the
 * close text all end in clickBack or exit, which subclasses may override. onCreate must run before
 * clickBack, because mWebView is set there.
 */
package com.dorrerix.webview

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.dorrerix.base.BaseColor

abstract class WebViewActivityManager(private val activity: AppCompatActivity): WebViewCallback {
    /**
     * Built on first use; the activity is passed as each of the first three arguments and this
     * manager as the callback.
     */
    val webViewManager by lazy {
        WebViewManager(activity, activity, activity, this)
    }

    private lateinit var mWebView: WVJBWebView
    private var mTitleView: TextView? = null
    private  var titleLayout: View? = null
    private var tvCancel: TextView? = null
    private var mProgressBar: ProgressBar? = null
    private var ivBack: ImageView? = null
    /**
     * Intent extra key under which goWebView puts the url; it stays empty until onCreate sets it.
     */
    private var mExtraWebUrlKey = ""

    private var customWebChromeClient: WebChromeClient? = null

    @JvmOverloads
    fun onCreate(extraKey: String, url: String, hideTitle: Boolean = false, layoutId: Int = R.layout.activity_webview,
        appStoreCountry: String = "", showCloseButton: Boolean = true) {
        mExtraWebUrlKey = extraKey
        activity.setContentView(layoutId)
        // Only the default layout is searched for the title, progress and button views; with any
        // other layout these stay null, and every later use of them is skipped by safe calls.
        if (layoutId == R.layout.activity_webview) {
            titleLayout = activity.findViewById(R.id.titleLayout)
            tvCancel = activity.findViewById(R.id.cancel)
            tvCancel?.visibility = if (showCloseButton) View.VISIBLE else View.GONE
            ivBack = activity.findViewById(R.id.back)
            mTitleView = activity.findViewById(R.id.title)
            mProgressBar = activity.findViewById(R.id.progress_bar)
            initClick()
        }

        mWebView = activity.findViewById<WVJBWebView>(R.id.web_view)!!

        toggleTitle(hideTitle)

        if (TextUtils.isEmpty(url)) {
            activity.finish()
        }

        webViewManager.init(mWebView, url, appStoreCountry)

        setWebviewSetting(mWebView)

        mWebView.setWebChromeClient(MyWebChromeClient())

        activity.onBackPressedDispatcher.addCallback(
            activity, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    clickBack()
                }
            }
        )
    }

    open fun setWebviewSetting(webview: WebView) {

    }

    private fun toggleTitle(hidden: Boolean) {
        if (titleLayout != null) {
            titleLayout!!.visibility = if (hidden) View.GONE else View.VISIBLE
        }
        // Hiding the title also lets content draw behind the system bars and makes the navigation
        // bar transparent; showing it leaves the window unchanged.
        if (hidden) {
            val window = activity.window
            WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setNavigationBarColor(Color.TRANSPARENT)
        }
    }

    /**
     * Denies every request unless a subclass overrides this.
     */
    open fun onPermissionRequest(request: PermissionRequest) {
        request.deny()
    }

    private fun initClick() {
        tvCancel?.setOnClickListener {
            exit()
        }
        tvCancel?.setTextColor(BaseColor.colorAccent)
        ivBack?.setOnClickListener {
            clickBack()
        }
    }

    /**
     * Walks back through the page history first, so the screen closes only when the WebView has no
     * earlier page.
     */
    open fun clickBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            exit()
        }
    }

    open fun exit() {
        activity.finish()
    }

    fun setCustomWebChromeClient(webChromeClient: WebChromeClient) {
        customWebChromeClient = webChromeClient
    }

    override fun goWebView(url: String) {
        // Opens a new instance of the same activity class, which reads the url back through the
        // same extra key.
        val intent: Intent = Intent(activity, activity.javaClass)
        intent.putExtra(mExtraWebUrlKey, url)
        activity.startActivity(intent)
    }

    inner class MyWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String) {
            super.onReceivedTitle(view, title)
            if (!title.startsWith("http")) {
                mTitleView?.text = title
                customWebChromeClient?.onReceivedTitle(view, title)
            }
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At 100 the bar is hidden; any other value, such as 40, shows the bar and sets its
            // progress to 40.
            if (newProgress == 100) {
                mProgressBar?.visibility = View.GONE
            } else {
                mProgressBar?.visibility = View.VISIBLE
                mProgressBar?.progress = newProgress
            }
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Reports the chooser as handled only when a custom client is set, and that client must
            // answer filePathCallback.
            customWebChromeClient?.onShowFileChooser(webView, filePathCallback, fileChooserParams) ?: return false
            // When a custom client is set, this returns true whatever that client's own call
            // returned.
            return true
        }

        override fun onPermissionRequest(request: PermissionRequest) {
            this@WebViewActivityManager.onPermissionRequest(request)
        }
    }
}
