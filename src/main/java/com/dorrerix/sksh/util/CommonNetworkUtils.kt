/*
 * Top-level helpers send small account and messaging requests and upload files for the app.
 * Fire-and-forget calls go either through Network.post inside GlobalScope.launchSafe or through
 * HttpBuilder Rx chains subscribed with BaseObserver, where callers learn only of success. The two
 * suspend upload functions wrap Uploader's listener callbacks in a cancellable coroutine. Each
 * builds its Request through getRequest, which adds token, package, client, language and time-zone
 * headers read from BaseValue. languageHeader is shared by refreshLanguageHeader and those upload
 * headers.
 */
package com.dorrerix.sksh.util

import android.net.Uri
import com.dorrerix.base.BaseValue
import com.dorrerix.base.network.NetworkError
import com.dorrerix.base.utils.MultipartHttpEntity
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.sdk.uploader.Request
import com.dorrerix.sdk.uploader.UploadFile
import com.dorrerix.sdk.uploader.UploadListener
import com.dorrerix.sdk.uploader.UploadResult
import com.dorrerix.sdk.uploader.Uploader
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.event.RestUserEvent
import com.dorrerix.sksh.model.FileResponse
import com.dorrerix.sksh.model.MessageListItem
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus

/**
 * Joins the system and app language codes with a colon, so system "en" and app "zh" give "en:zh".
 */
fun languageHeader(): String {
    return "${AppLanguageManager.systemLanguageCode()}:${AppLanguageManager.appLanguageCode()}"
}

fun refreshLanguageHeader() {
    val lang = languageHeader()
    // The stored value is written only when it changed, but the SDK language sync below runs on
    // every call.
    if (BaseValue.get("key_language", "") != lang) {
        BaseValue.save("key_language", lang)
    }
    AppLanguageManager.syncSdkLanguage()
}

fun reportLogout(callback: () -> Unit = {}) {
    // The callback runs on both the success and the error path, so a caller can finish logging out
    // locally even when the request fails.
    GlobalScope.launchSafe(
        onError = {
            callback.invoke()
        }
    ) {
        Network.post<Any>("/logout")
        callback.invoke()
    }
}

fun reportPush(userId: String?, messageId: String?) {
    // A null user id or message id skips the report without any request.
    if (userId == null || messageId == null) {
        return
    }
    GlobalScope.launchSafe {
        val params = mapOf("sendUserId" to userId, "messageId" to messageId)
        Network.post<Any>("/rest/mute/push", params)
    }
}

/**
 * 处理用户好友关系接口
 */
fun dealWithFriend(data: MessageListItem, agree: Boolean, read: Boolean = false, success: () -> Unit = {}) {
    // success runs only when the response passes isSuccess(). Only after that is the message
    // marked read, and only if read was requested.
    HttpBuilder("/rest/relation/operation")
        .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
        .Params("messageId", data.messageId)
        .Params("agree", agree)
        .ObpostString()
        .subscribe(object : BaseObserver<String>(){
            override fun onSuccess(response: String) {
                if (response.isSuccess()) {
                    success()
                    if (read) {
                        readMessage(data.messageId)
                    }
                }
            }
        })
}

/**
 * Same request and flow as the item overload, but it takes the raw message id directly.
 */
fun dealWithFriend(id: String, agree: Boolean, read: Boolean = false, success: () -> Unit = {}) {
    HttpBuilder("/rest/relation/operation")
        .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
        .Params("messageId", id)
        .Params("agree", agree)
        .ObpostString()
        .subscribe(object : BaseObserver<String>(){
            override fun onSuccess(response: String) {
                if (response.isSuccess()) {
                    success()
                    if (read) {
                        readMessage(id)
                    }
                }
            }
        })
}

fun securitySwitch(open: Boolean, tagId: Int, targetId: String, groupId: String = "") {
    // No switch request is sent when the target id is the current user's own.
    if (isMine(targetId)) {
        return
    }
    val request = HttpBuilder("/rest/security/switch")
        .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
        .Params("open", open)
        .Params("tagId", tagId)
        .Params("targetId", targetId)
    // groupId is sent only when it is non-empty, so the default "" leaves the parameter out.
    if (groupId.isNotEmpty()) {
        request.Params("groupId", groupId)
    }
    request.ObpostString()
        .subscribe(object : BaseObserver<String>(){
        override fun onSuccess(response: String) {

        }
    })
}

/**
 * Marks one message read. On success it posts a RestUserEvent on the default EventBus so
 * subscribers can react.
 */
private fun readMessage(messageId: String) {
    HttpBuilder("/rest/message/read/$messageId")
        .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
        .ObpostString()
        .subscribe(object : BaseObserver<String>(){
        override fun onSuccess(response: String) {
            if (response.isSuccess()) {
                EventBus.getDefault().post(RestUserEvent())
            }
        }
    })
}

/**
 * 上传文件/图片
 */
fun upload(file: String, description: String = "头像", callback: (String) -> Unit) {
    // Sends the file with a fixed appId of 254. The callback receives fileUrl only on success and
    // is never called on failure.
    HttpBuilder(Constants.FILE_HOST + "/rest/filecenter/file/upload")
        .File("file", file)
        .Params("appId", 254)
        .Params("description", description)
        .ObUpload(FileResponse::class.java)
        .subscribe(object : BaseObserver<FileResponse>() {
            override fun onSuccess(response: FileResponse) {
                callback(response.fileUrl)
            }
        })
}

suspend fun uploadVoice(file: File, duration: Int): UploadResult {
    // The coroutine suspends until the listener resumes or cancels it. The builder result is
    // force-unwrapped, so a null build throws before anything is enqueued.
    return suspendCancellableCoroutine { c ->
        val audioFile = UploadFile.Builder
            .newVoice(file, "assistance_mock_audio", duration)
            .setFileName(file.name)
            .setGroup("assistance/audio")
            .setMimeType(MultipartHttpEntity.parseContentType(file.path))
            .build()!!
        // Privacy value 1 is passed through getRequest into the Request builder.
        Uploader.enqueue(
            getRequest(audioFile, 1),
            object : UploadListener {
                override fun onStarted(uploadId: String) {
                }

                override fun onProgress(
                    uploadId: String,
                    uploadedSize: Int,
                    totalSize: Int
                ) {
                }

                override fun onSuccess(
                    uploadId: String,
                    result: UploadResult?
                ) {
                    // A success without a result resumes with a NetworkError instead of a null
                    // value.
                    result?.let {
                        c.resume(it)
                    } ?: c.resumeWithException(NetworkError("Upload returned no result"))
                }

                override fun onError(
                    uploadId: String,
                    code: Int,
                    message: String?
                ) {
                    // Only the message is carried into the exception, and the numeric error code
                    // is dropped.
                    c.resumeWithException(RuntimeException(message))
                }

                override fun onCancelled(uploadId: String) {
                    // Cancelling the coroutine makes the suspended caller fail with a
                    // CancellationException instead of getting a result.
                    c.cancel()
                }
            }
        )
    }


}

suspend fun uploadAvatar(file: File): UploadResult {
    // Follows the same callback-to-coroutine flow as uploadVoice. It builds an image entry with 0,
    // 0 arguments and sets no group.
    return suspendCancellableCoroutine { c ->
        val imageFile = UploadFile.Builder
            .newImage(file, "user_avatar", 0, 0)
            .setFileName(file.name)
            .setMimeType(MultipartHttpEntity.parseContentType(file.path))
            .build()!!
        Uploader.enqueue(
            getRequest(imageFile, 1),
            object : UploadListener {
                override fun onStarted(uploadId: String) {
                }

                override fun onProgress(
                    uploadId: String,
                    uploadedSize: Int,
                    totalSize: Int
                ) {
                }

                override fun onSuccess(
                    uploadId: String,
                    result: UploadResult?
                ) {
                    result?.let {
                        c.resume(it)
                    } ?: c.resumeWithException(NetworkError("Upload returned no result"))
                }

                override fun onError(
                    uploadId: String,
                    code: Int,
                    message: String?
                ) {
                    c.resumeWithException(RuntimeException(message))
                }

                override fun onCancelled(uploadId: String) {
                    c.cancel()
                }
            }
        )
    }
}

private fun getRequest(uploadFile: UploadFile, privacy: Int): Request {
    // Missing stored values fall back to empty strings, so an absent device id still yields a
    // client header such as "_app_android".
    val deviceId = BaseValue.get("key_device_id", "")
    val version = BaseValue.get("key_version", "")
    val channel = BaseValue.get("key_channel", "")
    val appName = BaseValue.getAppName()

        val builder: Request.Builder = Request.Builder(
            Uri.parse(
                Constants.UPLOAD_HOST + "/oss/sign/once"
            ),
            uploadFile,
            privacy
        )
        // With appName "app", channel "gp" and version "1.0", the package header is
        // "app_android:gp:1.0". Device id "d1" gives the client header "d1_app_android".
        builder.addHeader("qz-token", BaseValue.getToken())
            .addHeader("qz-package", "${appName}_android:${channel}:${version}")
            .addHeader("qz-client", "${deviceId}_${appName}_android")
            .addHeader("qz-lang", languageHeader())
            .addHeader("qz-tz", BaseValue.get("key_time_zone", ""))
        return builder.build()
}
