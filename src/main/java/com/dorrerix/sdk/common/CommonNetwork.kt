/*
 * Reports device, push-token, session and popup data to endpoints under Network.baseUrl, mostly as
 * fire-and-forget coroutines started with GlobalScope.launchSafe. appStart and appStop bracket a
 * session: appStart posts the start and stores the start time and the returned session id in
 * BaseValue, and appStop reads them back to post the end time. A warm start also calls
 * uploadBaseValueOnWarm, which re-sends client info only when the installed-app list differs from
 * the last one uploaded in this process. showPopupDialog fetches a popup, shows it, hands button
 * clicks to handlePopupAction and reports a display as 0 and a click as 1 through reportPopup.
 */
package com.dorrerix.sdk.common

import android.content.Context
import android.os.Build
import android.os.Process
import androidx.core.app.NotificationManagerCompat
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.base.utils.PackageInstalledUtil
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.crash.DorrerixCrash
import com.dorrerix.network.Network
import com.dorrerix.router.RouterPush
import com.dorrerix.router.routerSource
import com.dorrerix.sdk.common.dialog.PopupDialog
import com.dorrerix.sdk.common.entity.AppStartEntity
import com.dorrerix.sdk.common.entity.PopupButtonEntity
import com.dorrerix.sdk.common.entity.PopupEntity
import com.dorrerix.sdk.common.entity.PopupTypeEnum
import com.dorrerix.sdk.common.manager.ActivityLifecycleManager
import com.dorrerix.sdk.common.push.PushUtil
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

object CommonNetwork {

    /**
     * Returns at once. The coroutine adds the token only when PushUtil gives a non-empty one,
     * posts the client info, and only after that post returns calls postPushToken.
     */
    fun uploadPushToken(context: Context) {
        GlobalScope.launchSafe {
            val deviceId = BaseValue.deviceId
            val appName = "${BaseValue.appName}_android"
            // Declared var because the token is added by assigning the result of putValue back to
            // params.
            var params = MapParams(
                "deviceId" to deviceId,
                "clientId" to "${deviceId}_${appName}",
                "appPackage" to appName,
                "ver" to BaseValue.version,
                "channel" to BaseValue.channel,
                "os" to Build.DEVICE + "_" + Build.VERSION.SDK_INT,
                "dm" to Build.MODEL,
                "oaid" to BaseValue.deviceOAID,
                "vaid" to BaseValue.deviceVAID,
                "pushType" to BaseValue.deviceType
            )
            val pushToken = PushUtil.getPushToken(context)
            if (pushToken.isNotEmpty()) {
                params = params.putValue("token", pushToken)
            }
            Network.post<Any>("${Network.baseUrl}/base/nofication/client/info", params)
            postPushToken(context)
        }
    }

    /**
     * Posts only when both BaseValue's push token and the login token are non-empty. pushTokenType
     * is always 2, and pushenable is read at call time from whether notifications are enabled for
     * the app.
     */
    private suspend fun postPushToken(context: Context) = coroutineScope<Unit> {
        val pushToken = BaseValue.getPushToken()
        val token = BaseValue.token
        Timber.d("uploadPushToken $pushToken")
        if (pushToken.isEmpty() || token.isEmpty()) {
            return@coroutineScope
        }
        Network.post<Any>(
            "${Network.baseUrl}/base/pushtoken",
            mapOf(
                "pushToken" to pushToken,
                "pushTokenType" to 2,
                "pushenable" to NotificationManagerCompat.from(context).areNotificationsEnabled(),
            )
        )
    }

    /**
     * Unlike the warm-start path, this upload has no privacy, login or repeat checks.
     */
    fun uploadBaseValue(context: Context) {
        GlobalScope.launchSafe {
            val params = MapParams(getClientInfo(context))
            Network.post<Any>("${Network.baseUrl}/base/client/info/v2", params)
        }
    }

    /**
     * Holds the appInstalls text of the last successful warm upload. It starts empty and lives
     * only in memory, so the first warm start in each process always uploads.
     */
    private var lastUploadBaseValue: String? = ""
    /**
     * Returns silently when privacy is not agreed or the user is not logged in. A missing activity
     * or deviceId throws, and the catch rethrows in debug builds; otherwise it only reports to
     * DorrerixCrash.
     */
    private suspend fun uploadBaseValueOnWarm() {
        try {
            if (!PrivacyAgreementDialog.isAgreedPrivacy()) return
            val activity = ActivityLifecycleManager.getCurrentActivity()
                ?: throw RuntimeException("activity 为空，检查是否调用了ActivityLifecycleManager.init")
            if (BaseValue.token.isEmpty()) return // 是否有登录
            if (BaseValue.deviceId.isEmpty()) throw RuntimeException("deviceId 为空，检查是否调用了BaseValue.initDeviceId()")
            val params = getClientInfo(activity)
            val appInstalled = params["appInstalls"]?.toString()
            // Compares the string form of the installed list: if the last upload sent "[a, b]" and
            // the list is still "[a, b]", nothing is posted.
            if (!lastUploadBaseValue.isNullOrEmpty() && appInstalled == lastUploadBaseValue) return // 比较上次上传
            Network.post<Any>(
                "${Network.baseUrl}/base/client/warm/app/flush/client",
                params = MapParams(params)
            )
            // Set only after the post returns without throwing, so a failed post is tried again on
            // the next warm start.
            lastUploadBaseValue = appInstalled
        } catch (e: Exception) {
            if (BaseValue.isDebug()) {
                throw e
            } else {
                DorrerixCrash.customException(e)
            }
        }
    }

    /**
     * clientId joins deviceId and the suffixed app name, so deviceId "d1" with appName "x" gives
     * "d1_x_android".
     */
    private fun getClientInfo(context: Context): Map<String, Any?> {
        val deviceId = BaseValue.deviceId
        val appName = "${BaseValue.appName}_android"
        return mapOf(
            "deviceId" to deviceId,
            "clientId" to "${deviceId}_${appName}",
            "appPackage" to appName,
            "ver" to BaseValue.version,
            "channel" to BaseValue.channel,
            "os" to Build.DEVICE + "_" + Build.VERSION.SDK_INT,
            "dm" to Build.MODEL,
            "deviceName" to Build.BRAND,
            "deviceType" to BaseValue.deviceType,
            "timezone" to BaseValue.timeZone,
            "appInstalls" to PackageInstalledUtil.getInstalledApps(context),
        )
    }

    /**
     * Evaluated once, on first use, to see whether RouterPush can be loaded at runtime. Any
     * exception yields false, and SCHEME buttons then go through PushUtil.push instead.
     */
    private val hasRouterUtil by lazy {
        try {
            Class.forName("com.dorrerix.router.RouterPush")
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Suspends on the GET and shows nothing when the id or the button list is empty. With one
     * button, first and last are the same entity and hasCancel is false, so only the confirm
     * button appears. Both click handlers report action 1 and return true.
     */
    suspend fun showPopupDialog(
        context: Context,
        openMini: ((id: String, path: String) -> Unit)? = null,
        openCustomer: (() -> Unit)? = null
    ) {
        val popupEntity: PopupEntity = Network.get(
            "${Network.baseUrl}/base/notification/text/v2",
            params = EmptyParams
        )
        Timber.d("popupEntity,$popupEntity")
        if (popupEntity.id.isEmpty()) return
        if (popupEntity.buttons.isEmpty()) return

        val leftButton = popupEntity.buttons.first()
        val rightButton = popupEntity.buttons.last()

        PopupDialog(
            context = context,
            title = popupEntity.title,
            content = popupEntity.content,
            cancelStr = leftButton.text,
            confirmStr = rightButton.text,
            hasCancel = popupEntity.buttons.size > 1,
            closeAble = popupEntity.closeAble,
            clickCancel = {
                handlePopupAction(context, leftButton, openMini, openCustomer)
                reportPopup(popupEntity.id, 1)
                true
            },
            clickConfirm = {
                handlePopupAction(context, rightButton, openMini, openCustomer)
                reportPopup(popupEntity.id, 1)
                true
            }
        ).show()
        // Reports the display right after show() returns, without waiting for a click.
        reportPopup(popupEntity.id, 0)
    }

    private fun handlePopupAction(
        context: Context,
        buttonEntity: PopupButtonEntity,
        openMini: ((id: String, path: String) -> Unit)?,
        openCustomer: (() -> Unit)?
    ) {
        // Types not matched here are ignored.
        when (buttonEntity.type) {
            PopupTypeEnum.SCHEME -> {
                if (!hasRouterUtil) {
                    PushUtil.push(context, buttonEntity.action)
                } else {
                    val routerSource = context.routerSource(source = "Homepage_PopupDialog")
                    RouterPush.push(routerSource, buttonEntity.action)
                }
            }
            // Ends the app's own process at once. The click handlers call reportPopup only after
            // this returns, so for this type the process ends before the click is reported.
            PopupTypeEnum.CLOSEAPP -> Process.killProcess(Process.myPid())
            PopupTypeEnum.WXMINI -> {
                // The action must be JSON carrying both ghId and path; if either is missing, or
                // openMini is null, nothing happens.
                val map = MoshiUtil.fromJson<Map<String, String>>(buttonEntity.action)
                if (map?.get("ghId") != null && map["path"] != null) {
                    openMini?.invoke(map["ghId"]!!, map["path"]!!)
                }
            }
            PopupTypeEnum.WXCUSTOMER -> openCustomer?.invoke()
            else -> {
            }
        }
    }

    /**
     * action values as used by showPopupDialog: 0 when the popup is shown, 1 when a button is
     * clicked.
     */
    private fun reportPopup(id: String, action: Int) {
        GlobalScope.launchSafe {
            Network.post<Any>(
                "${Network.baseUrl}/base/notification/back",
                MapParams(
                    "notificationId" to id,
                    "action" to action,
                )
            )
        }
    }

    @Deprecated(
        message = "",
        replaceWith = ReplaceWith("AccountUtil.logoutV2(ticket)", "import com.dorrerix.sdk.common.account.AccountUtil")
    )
    suspend fun logout(ticket: String) {
        // The path has no Network.baseUrl prefix, unlike every other call in this object.
        Network.post<Any>(
            "/user/close/account",
            params = MapParams("ticket" to ticket)
        )
    }

    /**
     * coldBoot：用户冷启动传入true，否则传入false
     */
    @JvmStatic
    fun appStart(coldBoot: Boolean) {

        // A cold start posts without coldBootSessionId and saves the returned id as the cold-boot
        // id. A warm start attaches the saved cold-boot id if there is one. Nothing is saved
        // unless the post returns.
        GlobalScope.launchSafe {
            val startTime = System.currentTimeMillis()
            val params = hashMapOf<String, Any?>("startTime" to startTime, "coldBoot" to coldBoot)
            if (!coldBoot) {
                BaseValue.get("app_cold_boot_session_id", "").let {
                    if (it.isNotEmpty()) params["coldBootSessionId"] = it
                }
            }
            val entity = Network.post<AppStartEntity>(
                "${Network.baseUrl}/base/client/session",
                params = MapParams(params)
            )
            // appStop reads these two values to close the session.
            BaseValue.save("app_start_time", startTime)
            BaseValue.save("app_session_id", entity.sessionId)
            if (coldBoot) BaseValue.save("app_cold_boot_session_id", entity.sessionId)
            if (!coldBoot) uploadBaseValueOnWarm() // 在温启动的时候检测是否上传已安装列表
        }
    }

    /**
     * App进入到后台
     */
    @JvmStatic
    fun appStop() {
        val startTime = BaseValue.get("app_start_time", 0L)
        val sessionId = BaseValue.get("app_session_id", "")
        // Posts nothing until appStart has saved both a start time and a session id.
        if (startTime == 0L || sessionId.isEmpty()) return

        val params = hashMapOf<String, Any?>(
            "startTime" to startTime,
            "endTime" to System.currentTimeMillis(),
            "sessionId" to sessionId
        )
        // Also sent after a cold start, when it equals sessionId: a cold start returning "s1"
        // saves "s1" under both keys.
        BaseValue.get("app_cold_boot_session_id", "").let {
            if (it.isNotEmpty()) params["coldBootSessionId"] = it
        }
        // The params are read before launch, so a later appStart overwriting the stored values
        // does not change this post.
        GlobalScope.launchSafe {
            Network.post<Any>(
                "${Network.baseUrl}/base/client/session",
                params = MapParams(params)
            )
        }
    }

}
