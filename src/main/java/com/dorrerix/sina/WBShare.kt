/*
 * Builds Weibo share messages for plain text, a bitmap or a web page and sends each one through
 * the handle kept by WBManager. Every share call first calls WBManager.checkInit, then wraps one
 * content object in a WeiboMultiMessage. If init has not run, the handle is null and the share is
 * dropped without notice. Share results arrive later through the callback object, which WBManager
 * hands to the SDK when an activity result comes back.
 */
package com.dorrerix.sina

import android.app.Activity
import android.graphics.Bitmap
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.share.WbShareCallback
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.util.UUID

object WBShare {

    /**
     * Only logs the outcome; the share methods themselves return nothing to their callers.
     */
    private val mShareCallback = object : WbShareCallback {
        override fun onComplete() {
            Timber.d("WBShare onComplete")
        }

        override fun onCancel() {
            Timber.d("WBShare onCancel")
        }

        override fun onError(error: UiError?) {
            Timber.d("WBShare onError:$error")
        }
    }

    fun getWebShareCallback(): WbShareCallback = mShareCallback

    fun shareText(activity: Activity, text: String) {
        WBManager.checkInit()
        val textObj = TextObject()
        textObj.text = text
        val weiboMessage = WeiboMultiMessage()
        weiboMessage.textObject = textObj
        WBManager.getApi()?.shareMessage(activity, weiboMessage, true)
    }

    fun shareBitmap(activity: Activity, bitmap: Bitmap) {
        WBManager.checkInit()
        val imageObj = ImageObject()
        imageObj.setImageData(bitmap)
        val weiboMessage = WeiboMultiMessage()
        weiboMessage.imageObject = imageObj
        WBManager.getApi()?.shareMessage(activity, weiboMessage, true)
    }

    fun shareWeb(activity: Activity, url: String, title: String, description: String, thumbBmp: Bitmap) {
        WBManager.checkInit()
        val mediaObject = WebpageObject()
        // A fresh random identifier is made for every page shared.
        mediaObject.identify = UUID.randomUUID().toString()
        mediaObject.title = title
        mediaObject.description = description
        mediaObject.actionUrl = url
        mediaObject.defaultText = "分享网页"
        val baos = ByteArrayOutputStream()
        try {
            // Compresses to JPEG at quality 85. If compression throws, thumbData stays unset and
            // the page is still shared, and the stream is closed either way.
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 85, baos)
            mediaObject.thumbData = baos.toByteArray()
        } catch (e: Exception) {
            // 缩略图失败时不带缩略图继续分享
        } finally {
            baos.close()
        }
        val message = WeiboMultiMessage()
        message.mediaObject = mediaObject
        WBManager.getApi()?.shareMessage(activity, message, true)
    }

}
