/*
 * Builds a WeChat media message for a web page, an image or text, and sends it through the
 * WXManager API to a chat or to Moments.
 */
package com.dorrerix.wechat

import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

/**
 * Share to a WeChat chat or, with timeline, to Moments. The result is not reported back.
 */
object WXShare {

    private const val THUMB_SIZE = 150

    fun shareWeb(url: String, title: String, desc: String, thumb: Bitmap, timeline: Boolean = false) {
        val msg = WXMediaMessage(WXWebpageObject().apply { webpageUrl = url })
        msg.title = title
        msg.description = desc
        // The thumbnail is forced to 150×150 px, so a non-square picture is stretched; for
        // example, a 300×150 picture is squeezed horizontally.
        msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true))
        send("webpage", msg, timeline)
    }

    fun shareBitmap(bmp: Bitmap, timeline: Boolean = false) {
        val msg = WXMediaMessage(WXImageObject(bmp))
        msg.setThumbImage(Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true))
        send("img", msg, timeline)
    }

    /**
     * Text always goes to a chat, never to Moments.
     */
    fun shareText(text: String) {
        val msg = WXMediaMessage(WXTextObject(text))
        msg.description = text
        send("text", msg, false)
    }

    private fun send(type: String, msg: WXMediaMessage, timeline: Boolean) {
        val req = SendMessageToWX.Req()
        // The transaction is the type followed by the current milliseconds, which tells requests
        // apart.
        req.transaction = type + System.currentTimeMillis()
        req.message = msg
        req.scene = if (timeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        // Before WXManager.init the api is null, so nothing is sent.
        WXManager.api?.sendReq(req)
    }
}
