/*
 * Sends app log files to the server: a rapid-tap gesture or a direct call starts an upload through
 * DorrerixLog. Files ending in txt or lysc are encrypted in place and queued with Uploader. On
 * success, the returned uuid is posted to the log endpoint and the local file is deleted. The
 * object keeps shared mutable state: the tap timing and count, and a pending continuation that
 * only the debug test path resumes.
 */
package com.dorrerix.log

import android.content.Context
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.UploadUtil
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.toast
import com.dorrerix.network.Network
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.network.call.post
import com.dorrerix.sdk.uploader.UploadListener
import com.dorrerix.sdk.uploader.UploadResult
import com.dorrerix.sdk.uploader.Uploader
import com.dorrerix.security.SecurityUtil
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

// 日志 http 客户端
object LogUpload {

    private const val DEBUG = false

    /**
     * Time of the previous tap, used with clickCount to detect a run of quick taps.
     */
    private var lastTimeClicked: Long = 0
    private var clickCount: Int = 0

    fun click(context: Context, userId: String) {
        val time = System.currentTimeMillis() - lastTimeClicked
        // Each tap less than 200 ms after the previous one raises the count, and a slower tap
        // resets it to 0. The first tap of a run leaves the count at 0, so the sixth quick tap
        // reaches 5 and starts the upload. Later quick taps go past 5 and do not start another
        // upload until a slow tap resets the count.
        if (time < 200) {
            clickCount++
            if (clickCount == 5) {
                context.toast("开始上传日志")
                upload(context, userId)
            }
        } else {
            clickCount = 0
        }
        // The gap is measured from the previous tap, not from the first tap of the run.
        lastTimeClicked = System.currentTimeMillis()
    }

    fun upload(context: Context, userId: String, reason: Int = 0) {
        // While DEBUG is set, the caller's reason is replaced by 0.
        if (DEBUG) {
            DorrerixLog.upload(userId, 0)
        } else {
            DorrerixLog.upload(userId, reason)
        }
    }

    /**
     * Set by testUpload() and cleared after the private testUpload resumes it with the encrypted
     * file.
     */
    private var callback: CancellableContinuation<File?>? = null
    suspend fun testUpload(): File? {
        return suspendCancellableCoroutine {
            callback = it
            DorrerixLog.upload("testUserId", 0)
        }
    }

    fun upload(
        context: Context,
        file: File,
        userId: String,
        businessType: String = "",
        reason: Int = 0
    ) {
        // The test path needs both a debug build and the DEBUG flag.
        if (BaseValue.isDebug() && DEBUG) {
            testUpload(context, file, userId) // 测试代码
            return
        }
        // Encryption overwrites the original file. If it throws, the failure is logged and nothing
        // is queued.
        if (arrayOf("txt", "lysc").contains(file.extension)) {
            try {
                // 加密
                file.writeBytes(SecurityUtil.encryptLog(file))
            } catch (e: Exception) {
                val msg = "encryptLog failed ${userId}, ${file.absolutePath}, ${e.message}"
                DorrerixLog.log(msg)
                context.toast("上传失败，请稍后重新尝试")
                return
            }
        }
        Uploader.enqueue(UploadUtil.getRequest(file, 0, "") {
            setGroup("app_logs")
            val now = Date(System.currentTimeMillis())
            val time = SimpleDateFormat("HHmmss").format(now)
            val fileName = file.nameWithoutExtension
            // For example, package p, file app.txt, user u1 at 14:05:09 gives
            // "p/app/u1/app140509.txt".
            setUUID("${BaseValue.appPackage}/${fileName}/${userId}/${fileName}$time.${file.extension}")
            setMimeType("application/octet-stream")
        }, object: UploadListener {

            override fun onCancelled(uploadId: String) {
            }

            // On error the file stays on disk and no uuid is reported.
            override fun onError(uploadId: String, code: Int, reason: String) {
                Timber.d("ytylog upload log error $code $reason")
                context.toast("上传失败，请稍后重新尝试")
            }

            override fun onProgress(uploadId: String, uploadedSize: Int, totalSize: Int) {
            }

            override fun onStarted(uploadId: String) {
            }

            // The uuid is reported only when the result is non-null.
            override fun onSuccess(uploadId: String, result: UploadResult?) {
                Timber.d("ytylog upload log success ${result?.uuid}")
                // 调用日志上传服务
                result?.let { uploadUUID(file, it.uuid, businessType, reason) }
            }
        })
    }

    @Throws(IOException::class)
    private fun testUpload(context: Context, file: File, userId: String) {
        // 加密
        file.writeBytes(SecurityUtil.encryptLog(file))
        callback?.resume(file)
        callback = null
        // The file is deleted only when the JVM exits, not right away.
        file.deleteOnExit()
    }

    // 测试代码
    fun testUploadUUID() {
        val date = SimpleDateFormat("yyyyMMdd").format(Date(System.currentTimeMillis()))
        Timber.d("ytylog time: $date")
    }

    /**
     * 发送 file 对应的 uuid 给服务器
     */
    internal fun uploadUUID(file: File, uuid: String, businessType: String, reason: Int) {
        // Runs as a fire-and-forget coroutine not tied to any lifecycle.
        GlobalScope.launchSafe {
            val url = "${Network.baseUrl}/log/crash/file"
            PostNetworkCall(
                NetworkCallParams(
                    url,
                    mapOf(
                        "uuids" to listOf(uuid),
                        "businessType" to businessType,
                        "reason" to reason
                    ),
                    true,
                    false
                )
            ).post<Any>()
            // The delete runs only after post returns inside this coroutine.
            file.delete()
        }
    }

}
