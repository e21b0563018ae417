/*
 * Sends text, local images and link cards to QQ. Text goes out as a plain send intent aimed at a
 * QQ activity. Images and links are packed into a Bundle and handed to the Tencent instance held
 * by QQManager. Bitmaps are first written into the cache directory so the SDK can read them by
 * path. Every SDK share reports to qqShareListener, which only logs, and it fires only when
 * QQManager.onActivityResult forwards the result.
 */
package com.dorrerix.qq

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.os.Bundle
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import timber.log.Timber

object QQShare {
    /**
     * QQManager.onActivityResult passes this same object to the SDK, so the outcome of every SDK
     * share ends up here.
     */
    val qqShareListener: IUiListener = object : DefaultUiListener() {
        override fun onCancel() {
            Timber.d("QQShareLog  onCancel")
        }

        override fun onComplete(response: Any) {
            Timber.d("QQShareLog  onComplete: $response")
        }

        override fun onError(e: UiError) {
            Timber.d("QQShareLog  onError: " + e.errorMessage)
        }

        override fun onWarning(code: Int) {
            Timber.d("QQShareLog  onWarning: 请授权手Q访问分享的文件的读取权限!")
        }
    }

    fun shareText(context: Context, text: String) {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "纯文字分享")
            intent.putExtra(Intent.EXTRA_TEXT, text)
            // NEW_TASK lets startActivity work from a non-Activity context, such as the
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Naming the component sends the intent straight to QQ instead of opening a chooser;
            // if it can't be resolved, startActivity throws and the catch below swallows it.
            intent.component = ComponentName(
                "com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity"
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            // failures (e.g. QQ not installed) are ignored
        }
    }

    fun shareImage(activity: Activity, imageFile: File, isQzone: Boolean) {
        val params = Bundle().apply {
            putString("imageLocalUrl", imageFile.absolutePath)
            putString("appName", QQManager.appName)
            putInt(
                "req_type",
                5
            )
            putInt(
                "cflag",
                1
            )
            putInt(
                "cflag",
                if (isQzone) 1 else 2
            )
        }
        // Without init the share is skipped and no listener callback fires.
        QQManager.tencent ?: return
        QQManager.tencent?.shareToQQ(
            activity,
            params,
            qqShareListener
        )
    }

    fun shareBitmap(activity: Activity, bitmap: Bitmap, isQzone: Boolean = false) {
        // The millisecond timestamp gives each call its own file name, and the .jpg extension
        // makes saveBitmap choose JPEG.
        val tempFile = File(activity.cacheDir, "qqShareImage${System.currentTimeMillis()}.jpg")
        bitmap.saveBitmap(tempFile)
        shareImage(activity, tempFile, isQzone)
    }

    /**
     * 根据文件扩展名选择Bitmap压缩格式
     */
    private fun File.compressFormat(): CompressFormat {
        // Locale.US keeps lowercasing independent of the device locale; other or missing
        // extensions, e.g. "a.bmp" or "a", fall back to JPEG.
        return when (extension.lowercase(Locale.US)) {
            "png" -> CompressFormat.PNG
            "webp" -> CompressFormat.WEBP
            else -> CompressFormat.JPEG
        }
    }

    /**
     * 保存Bitmap到文件的拓展方法
     */
    private fun Bitmap.saveBitmap(
        destination: File,
        format: CompressFormat = destination.compressFormat(),
        quality: Int = 100
    ): Unit {
        // Ensure Directory is Available
        destination.parentFile?.mkdirs()
        // use closes the stream whether or not compress completes; an exception from opening or
        // writing the file propagates to the share method.
        FileOutputStream(destination.absolutePath).use { out ->
            compress(format, quality, out)
        }
    }

    /**
     * 分享链接
     * @param url 分享链接的地址
     * @param title 链接卡片显示标题
     * @param description 链接卡片显示描述
     * @param thumbBmp 链接卡片显示图片
     */
    fun shareWeb(
        activity: Activity,
        url: String,
        title: String,
        description: String,
        thumbBmp: Bitmap,
        isQzone: Boolean = false
    ) {
        // The thumbnail file is written even when the share later returns early because tencent is
        // null.
        val saveFile = File(activity.cacheDir, "qqShareImage${System.currentTimeMillis()}.jpg")
        thumbBmp.saveBitmap(saveFile)
        val params = Bundle().apply {
            putInt(
                "req_type",
                1
            )
            putString("title", title)
            putString("targetUrl", url)
            putString("summary", description)
            putString("imageLocalUrl", saveFile.absolutePath)
            putString("appName", QQManager.appName)
            putInt(
                "cflag",
                if (isQzone) 1 else 2
            )
        }
        QQManager.tencent ?: return
        QQManager.tencent?.shareToQQ(
            activity,
            params,
            qqShareListener
        )
    }
}
