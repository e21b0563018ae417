/*
 * Context extensions that send the user to an app store page or to another app: jumpToComment and
 * goFavorableComment lead to a review page, jumpApp opens an installed app or falls back to
 * jumpToMarket, and jumpToMarket picks a store deeplink by build channel and installed store app.
 * For one store, the deeplink comes from a signed server request. jumpToMarket therefore runs in a
 * main-dispatcher coroutine and suspends while an OkHttp call fetches the link, parsing the reply
 * with error, signature and decryption checks. In the two store-launching functions, a missing
 * target activity produces a toast instead of an uncaught exception.
 */
package com.dorrerix.sdk.common.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dorrerix.base.BaseValue
import com.dorrerix.base.entity.AppPackageEnum
import com.dorrerix.base.ui.CommonConfirmDialog
import com.dorrerix.base.ui.OpenAppDialog
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.base.utils.PackageInstalledUtil
import com.dorrerix.base.utils.isInstalled
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.toast
import com.dorrerix.crash.DorrerixCrash
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.toStackTraceString
import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.security.SecurityUtil
import java.io.IOException
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber

/**
 * 跳转应用市场评论
 */
fun Context.jumpToComment() {
    // Debug builds take this branch for any channel, as long as the named store app is installed;
    // otherwise the generic lookup in jumpToMarket is used, which has no review hint.
    if ((BaseValue.isDebug() || BaseValue.channel == "vivo") && isInstalled("com.bbk.appstore")) {
        try {
            // The link targets this app's own packageName, and the extra query parameter asks the
            // store to open its comment view.
            val uri = Uri.parse("market://details?id=$packageName&th_name=need_comment")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The new-task flag is needed because this Context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Pinning the package stops other market apps from answering the intent; if that store
            // cannot handle it, ActivityNotFoundException lands in the catch below.
            intent.setPackage("com.bbk.appstore")
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            toast("您的手机没有安装Android应用市场")
        }
    } else {
        jumpToMarket(packageName)
    }
}

/**
 * 跳转app所在应用市场
 */
fun Context.jumpToMarket(packageName: String) {
    // Runs on the main dispatcher because toast and startActivity are called at the end; the
    // suspension below frees the thread while OkHttp's enqueue works on its own threads.
    GlobalScope.launchSafe(Dispatchers.Main) {
        // The branches are tried in order and the first true flag wins, so a debug build with both
        // store apps installed uses the signed-request path.
        val xiaomi = (BaseValue.isDebug() || BaseValue.channel == "xiaomi") && isInstalled("com.xiaomi.market")
        val huawei = (BaseValue.isDebug() || BaseValue.channel == "huawei") && isInstalled("com.huawei.appmarket")
        val deeplink: String
        if (xiaomi) {
            // 小米市场的 deeplink 需要服务端签名
            val senderPackageName = this@jumpToMarket.packageName
            val signUrl = BaseValue.getBaseHost() + "/base/market/sign/deeplink/xiaomi"
            // The call's extra, read in onResponse, supplies showToast, security and requestId,
            // which steer error handling and decide whether the reply is decrypted.
            val call = PostNetworkCall(
                NetworkCallParams(
                    signUrl,
                    mapOf(
                        "appClientId" to "YOUR_APP_CLIENT_ID",
                        "detailStyle" to "1",
                        "targetPackageName" to packageName,
                        "senderPackageName" to senderPackageName
                    ),
                    true,
                    false
                )
            )
            // Each callback path resumes the continuation with success or failure, and a failure
            // is rethrown here when the coroutine resumes, skipping the intent launch.
            val map: Map<String, String> = suspendCancellableCoroutine { continuation ->
                try {
                    val request = call.createCall()
                    request.enqueue(object : Callback {
                        override fun onFailure(okCall: Call, e: IOException) {
                            Timber.d("networklog onFailure")
                            continuation.resumeWith(Result.failure(NetworkException(e.message ?: "")))
                        }

                        override fun onResponse(okCall: Call, response: Response) {
                            Timber.d("networklog onResponse code: ${response.code}")
                            val extra = call.extra
                            Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
                            // A 500 is let through because the server may put a structured error
                            // body on it; any other non-2xx status fails at once with the status
                            // message.
                            if (!response.isSuccessful && response.code != 500) {
                                response.close()
                                continuation.resumeWith(Result.failure(NetworkException(response.message)))
                                return
                            }
                            try {
                                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                                val url = response.request.url
                                // string() consumes the body, so it is read once and reused; a
                                // null body becomes an empty string and is rejected next.
                                val body = response.body?.string() ?: ""
                                if (body.isEmpty()) {
                                    throw NetworkException("response 数据为空")
                                }
                                // For a 500, a body that is not a JSON object carrying an error
                                // becomes a generic server error; otherwise handleError processes
                                // it. For other codes, any JSON object body also passes through
                                // handleError, and anything it throws is caught below.
                                if (response.code == 500) {
                                    if (!isJSONObject(body) || !HandleResponseUtil.hasError(JSONObject(body))) {
                                        throw ServerException("服务器错误", 500)
                                    }
                                    HandleResponseUtil.handleError(body, extra.showToast, url)
                                } else if (isJSONObject(body)) {
                                    HandleResponseUtil.handleError(body, extra.showToast, url)
                                }
                                val result: Map<String, String>
                                // Secured replies carry a sign and an encrypted data field; the
                                // signature is checked against the raw data before anything is
                                // decrypted.
                                if (extra.security) {
                                    // 加密响应：校验签名、解密并核对请求 id
                                    val json = JSONObject(body)
                                    val responseSign = json.optString("sign")
                                    val securityData = json.optString("data")
                                    if (!SecurityUtil.checkSign(securityData, responseSign)) {
                                        throw ServerException("服务器错误", 500)
                                    }
                                    val decrypted = JSONObject(SecurityUtil.decryptString(securityData))
                                    // Matching the decrypted request id to the one sent ties this
                                    // reply to this call, and a mismatch is treated like a bad
                                    // signature.
                                    if (decrypted.optString("qzRequestId") != extra.requestId) {
                                        throw ServerException("服务器错误", 500)
                                    }
                                    val data = decrypted.optString("data")
                                    @Suppress("UNCHECKED_CAST")
                                    result = MoshiUtil.create().adapter(Map::class.java).fromJson(data) as Map<String, String>?
                                        ?: throw ParseDataException("moshi fromJson return null json: $data")
                                } else {
                                    val adapter = MoshiUtil.create().adapter(Map::class.java)
                                    val json = JSONObject(body)
                                    // Plain replies are parsed from their data field when present.
                                    // For example, {"code":0,"data":{"deeplink":"x"}} yields
                                    // content {"deeplink":"x"}; when data is null or missing, the
                                    // whole body is parsed as the map.
                                    val content = if (!json.isNull("data")) json.optString("data") else body
                                    @Suppress("UNCHECKED_CAST")
                                    result = adapter.fromJson(content) as Map<String, String>?
                                        ?: throw ParseDataException("moshi fromJson return null content: $body")
                                }
                                Timber.d("okhttp result :$result")
                                continuation.resumeWith(Result.success(result))
                            } catch (e: Exception) {
                                Network.log(e.toStackTraceString())
                                continuation.resumeWith(Result.failure(e))
                            }
                        }
                    })
                    // Cancelling the coroutine cancels the OkHttp request so it does not keep
                    // running for a caller that has gone.
                    continuation.invokeOnCancellation { request.cancel() }
                } catch (e: Exception) {
                    continuation.resumeWith(Result.failure(NetworkException(e.message ?: "")))
                }
            }
            // The server map must contain a deeplink key; if it is absent, the !! throws and no
            // intent is started.
            deeplink = map["deeplink"]!!
        } else if (huawei) {
            // If the package has no enum entry or no store id, id stays empty and the link ends in
            // appId=C with nothing after it.
            var id = ""
            val appPackage = AppPackageEnum.fromPackageName(packageName)
            val huaweiAppId = appPackage?.huaweiAppId
            if (huaweiAppId != null) {
                id = huaweiAppId
            }
            deeplink = "market://com.huawei.appmarket.applink?appId=C$id"
        } else {
            // No package is set on this intent, so any installed market app may answer the details
            // link.
            deeplink = "market://details?id=$packageName"
        }
        try {
            val uri = Uri.parse(deeplink)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            toast("您的手机没有安装Android应用市场")
            // The report records whether the signed-request branch was taken, so its failures can
            // be told apart from the others.
            DorrerixCrash.customException(Exception("跳转应用市场失败，是否跳转小米市场：$xiaomi", e))
        }
    }
}

/**
 * 跳转到目标app，app未安装去应用市场下载
 */
fun Context.jumpApp(packageName: String) {
    // Both dialogs act only on confirm: an installed app is opened through its launch intent,
    // otherwise the user is sent to its store page via jumpToMarket.
    if (isInstalled(packageName)) {
        OpenAppDialog(
            this,
            "此功能需要打开${
                PackageInstalledUtil.getPackageName(
                    packageName
                )
            }App",
            onConfirm = {
                val intent = packageManager.getLaunchIntentForPackage(
                    packageName
                )
                startActivity(intent)
            }).show()
    } else {
        OpenAppDialog(
            this,
            "此功能需跳转应用商店\n下载${
                PackageInstalledUtil.getPackageName(
                    packageName

                )}App",
            onConfirm = {
                jumpToMarket(packageName)
            }).show()
    }
}

/**
 * 前往五星好评
 */
fun Context.goFavorableComment() {
    // Confirming calls jumpToComment, so its store choice and fallback to jumpToMarket apply; the
    // other button starts nothing here.
    CommonConfirmDialog(this,
        "给个五星好评犒劳下程序员小哥哥可以吗？",
        "没问题",
        "先不了",
        clickConfirm = {
            jumpToComment()
        }).show()
}
