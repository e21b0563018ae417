package com.dorrerix.webview

import android.app.Activity

/**
 * Declares the host-side actions a web screen can call, such as sharing, payment and opening a url
 * in a new screen; every member except choosePhotoOnlyAlbum, which defaults to false, must be
 * implemented.
 */
interface WebViewCallback {
    fun choosePhotoOnlyAlbum(): Boolean = false
    fun updateProfile()
    fun loginOut()
    fun doShare(
        shareType: Int,
        type: Int,
        url: String?,
        title: String?,
        content: String?,
        bitmap: String?,
        activity: Activity?
    )

    fun doPay(payChannel: String?, orderNo: String?, url: String?)
    fun goWebView(url: String)

    fun registerHandler(webView: WVJBWebView)
}
