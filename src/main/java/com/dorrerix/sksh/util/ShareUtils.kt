/*
 * Turns a share request into a WeChat web share or, failing that, a copied friend code. share
 * takes one of three paths. When StoreUtil.canUseWithoutPermission() is true it asks for a plain
 * link. When WeChat is not installed it falls back to the clipboard. Otherwise it asks for a link
 * that carries the last known location and its reverse-geocoded address. Both link requests post
 * to the same endpoint and pass the returned link, title and body to WXShare.shareWeb, with the
 * app icon as thumbnail.
 */
package com.dorrerix.sksh.util

import android.app.Activity
import android.graphics.BitmapFactory
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.copyToClipboard
import com.dorrerix.lglocation.util.GeocoderManager
import com.dorrerix.location.LocationManager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.model.FriendCodeResponse
import com.dorrerix.sksh.model.ShareWechatLinkResponse
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.view.ConfirmDialog
import com.dorrerix.wechat.WXManager
import com.dorrerix.wechat.WXShare
import kotlinx.coroutines.cancel

object ShareUtils {

    /**
     * These are values for the "source" parameter of the link request; share forwards whatever Int
     * it receives without checking it against them.
     */
    const val SHARE_SOURCE_FAMILY: Int = 0

    const val SHARE_SOURCE_FRIEND: Int = 1

    const val SHARE_SOURCE_LOVER: Int = 2

    const val SHARE_SOURCE_OTHER: Int = 3

    fun share(context: Activity, source: Int) {
        // This branch sends only the time zone header and source, with no location data.
        if (StoreUtil.canUseWithoutPermission()) {
            HttpBuilder("/rest/share/createUrl")
                .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
                .Params("source", source)
                .Obpost(ShareWechatLinkResponse::class.java)
                .subscribe(object : BaseObserver<ShareWechatLinkResponse>() {
                    override fun onSuccess(response: ShareWechatLinkResponse) {
                        val shareLink = response.shareLink
                        val title = response.title
                        val body = response.body

                        val thumbBmp = BitmapFactory.decodeResource(context.resources, R.drawable.icon)
                        WXShare.shareWeb(shareLink, title, body, thumbBmp, false)
                    }
                })
            return
        }

        // This is checked before any location work, so without WeChat no geocoding or link request
        // happens.
        if (!WXManager.isWXAppInstalled()) {
            shareWithClipBoard(context, true)
            return
        }

        val location= LocationManager.lastLocation
        // The timestamp is taken before the coroutine starts, so it records when sharing began
        // rather than when geocoding finished.
        val geoTime = System.currentTimeMillis()
        context.launchCoroutine {
            // With no last location, address stays null and no geocoding call is made.
            val address = location?.let {
                GeocoderManager.reverseGeocode(
                    it.latitude,
                    it.longitude,
                    "分享我的位置", updateCache = true
                )
            }
            HttpBuilder("/rest/share/createUrl")
                .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
                .Params("geoTime", geoTime)
                .Params("latitude", location?.latitude)
                .Params("longitude", location?.longitude)
                .Params("location", address)
                .Params("source", source)
                .Obpost(ShareWechatLinkResponse::class.java)
                .subscribe(object : BaseObserver<ShareWechatLinkResponse>() {
                    override fun onSuccess(response: ShareWechatLinkResponse) {
                        val shareLink = response.shareLink
                        val title = response.title
                        val body = response.body

                        val thumbBmp =
                            BitmapFactory.decodeResource(context.resources, R.drawable.icon)
                        WXShare.shareWeb(shareLink, title, body, thumbBmp, false)
                    }
                })
        }
    }

    /**
     * When isChangeText is true, as in share's fallback, the server's message and button text are
     * replaced by local strings saying WeChat is missing and the link was copied.
     */
    fun shareWithClipBoard(context: Activity, isChangeText: Boolean) {
        context.launchCoroutine {
            HttpBuilder("/rest/relation/add/friend/code")
                .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
                .Obget(FriendCodeResponse::class.java)
                .subscribe(object : BaseObserver<FriendCodeResponse>() {
                    override fun onSuccess(response: FriendCodeResponse) {
                        var message = response.message
                        var buttonText = response.buttonText
                        if (isChangeText) {
                            message = context.getString(R.string.wechat_not_installed_link_copied)
                            buttonText = context.getString(R.string.confirm)

                        }
                        // The code is copied in both cases, before the dialog appears.
                        context.copyToClipboard(response.code)
                        // Confirming cancels the coroutine scope supplied by launchCoroutine.
                        ConfirmDialog(context, message, confirmText = buttonText, confirmMethod = {
                            this@launchCoroutine.cancel()
                        }).show()
                    }
                }
                )
        }
    }
}
