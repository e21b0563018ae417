/*
 * Sends a bitmap to the handler for the chosen ShareType. WeChatCircle and QZone reuse the WeChat
 * and QQ calls with a true flag, SINA goes to WBShare, MORE opens the system share path, and SAVE
 * stores the image locally. Only the WeChat calls do not take the activity.
 */
package com.dorrerix.sksh.util

import android.app.Activity
import android.graphics.Bitmap
import com.dorrerix.base.utils.SystemShareUtil
import com.dorrerix.qq.QQShare
import com.dorrerix.sina.WBShare
import com.dorrerix.wechat.WXShare

object ShareUtil {
    /**
     * 分享图片
     * @param shareType 分享类型
     * @param bitmap bitmap
     * @param activity
     */
    fun share(shareType: ShareType, bitmap: Bitmap, activity: Activity) {
        // Each ShareType constant has its own branch, so a new constant needs one here too.
        when (shareType) {
            ShareType.WeChat -> {
                WXShare.shareBitmap(bitmap)
            }
            ShareType.WeChatCircle -> {
                WXShare.shareBitmap(bitmap, true)
            }
            ShareType.QQ -> {
                QQShare.shareBitmap(activity, bitmap)
            }
            ShareType.QZone -> {
                QQShare.shareBitmap(activity, bitmap,true)
            }
            ShareType.SINA -> {
                WBShare.shareBitmap(activity, bitmap)
            }
            ShareType.SAVE -> {
                // SAVE needs a FragmentActivity for the permission request, otherwise savePhoto
                // only shows a failure toast.
                savePhoto(activity,bitmap)
            }
            ShareType.MORE -> {
                SystemShareUtil.shareBitmap(activity,bitmap)
            }
        }
    }
}
