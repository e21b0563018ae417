/*
 * Maps a Umeng SHARE_MEDIA value to the matching ShareType and hands the bitmap and activity to
 * ShareUtil.share.
 */
package com.dorrerix.sksh.util

import android.app.Activity
import android.graphics.Bitmap
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Shares an image to the platform of a share-panel button, through ShareUtil.
 */
fun ShareUtils.shareBitmap(platform: SHARE_MEDIA, bitmap: Bitmap, activity: Activity) {
    // Each of the six panel platforms maps one-to-one to a ShareType.
    val type = when (platform) {
        SHARE_MEDIA.WEIXIN -> ShareType.WeChat
        SHARE_MEDIA.WEIXIN_CIRCLE -> ShareType.WeChatCircle
        SHARE_MEDIA.QQ -> ShareType.QQ
        SHARE_MEDIA.QZONE -> ShareType.QZone
        SHARE_MEDIA.SINA -> ShareType.SINA
        SHARE_MEDIA.MORE -> ShareType.MORE
    }
    ShareUtil.share(type, bitmap, activity)
}
