/*
 * Writes a fixed set of cookies into the WebView cookie store, but only for urls whose host equals
 * one of five listed names or is a subdomain of one. The values come from BaseValue and from the
 * caller's appStoreCountry. Each cookie is scoped to the dot-prefixed parent domain chosen by
 * getEreaName, so every subdomain of that name receives it.
 */
package com.dorrerix.webview

import android.webkit.CookieManager
import com.dorrerix.base.BaseValue
import java.net.MalformedURLException
import java.net.URL

object WebViewCookiesManager {
    @JvmOverloads
    fun syncCookies(url: String, appStoreCountry: String = "") {
        if (isCorrectHost(url)) {
            setCookies(url, appStoreCountry)
        }
    }

    private fun setCookies(url: String, appStoreCountry: String) {
        val appName: String = BaseValue.appName
        val token: String = BaseValue.token
        val device: String = BaseValue.get("key_device_id", "")
        val version: String = BaseValue.get("key_version", "")
        val channel: String = BaseValue.get("key_channel", "")
        // For a url that passed isCorrectHost, erea is never null, since a host that equals or
        // ends with a listed name also contains it.
        val erea = getEreaName(url)

        val cookieValueErea = "path=/;domain=$erea"
        // Each value is name=value followed by the scope; for example, token "abc" under site-b
        // gives "qz-token=abc;path=/;domain=.site-b.example". A missing stored value or an empty
        // appStoreCountry leaves the value part empty.
        val cookieValueToken = "qz-token=$token;$cookieValueErea"
        val cookieValuePackage = "qz-package=" + appName + "_android:" + channel + ":" + version + ";" + cookieValueErea
        val cookieValueClient = "qz-client=" + device + "_" + appName + "_android;" + cookieValueErea
        val cookieValueLang: String = "qz-lang=" + BaseValue.get("key_language", "") + ";" + cookieValueErea
        val cookieValueTz: String = "qz-tz=" + BaseValue.get("key_time_zone", "") + ";" + cookieValueErea
        val cookieValueAppStoreCountry = "qz-appstore-country=$appStoreCountry;" + cookieValueErea

        val cookieManager: CookieManager = CookieManager.getInstance()

        cookieManager.setAcceptCookie(true)
        // The domain string itself is passed as the url that each cookie is set for.
        cookieManager.setCookie(erea, cookieValueToken)
        cookieManager.setCookie(erea, cookieValuePackage)
        cookieManager.setCookie(erea, cookieValueClient)
        cookieManager.setCookie(erea, cookieValueLang)
        cookieManager.setCookie(erea, cookieValueTz)
        cookieManager.setCookie(erea, cookieValueAppStoreCountry)
    }

    private fun getEreaName(urlStr: String): String? {
        try {
            val url = URL(urlStr)
            val host: String = url.host
            // Uses substring matching, checked in this order, unlike the suffix test in
            // isCorrectHost; a url that cannot be parsed returns null.
            if (host.contains("site-a.example")) {
                return ".site-a.example"
            } else if (host.contains("site-b.example")) {
                return ".site-b.example"
            } else if (host.contains("site-c.example")) {
                return ".site-c.example"
            } else if (host.contains("site-d.example")) {
                return ".site-d.example"
            } else if (host.contains("site-e.example")) {
                return ".site-e.example"
            }
            return null
        } catch (ignore: Exception) {
            return null
        }
    }

    private fun isCorrectHost(urlStr: String): Boolean {
        try {
            val url = URL(urlStr)
            val host: String = url.host
            return confirmHost(host, "site-a.example") || confirmHost(host, "site-b.example")
                    || confirmHost(host, "site-c.example") || confirmHost(host, "site-d.example")
                    || confirmHost(host, "site-e.example")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        return false
    }

    private fun confirmHost(host: String, myHost: String): Boolean {
        // The leading dot stops look-alike hosts: "xsite-a.example" fails, while
        // "m.site-a.example" and "site-a.example" pass.
        return host.endsWith(".$myHost") || host == myHost
    }
}
