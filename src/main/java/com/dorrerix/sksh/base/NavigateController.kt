/*
 * Page jumps go one of two ways. Most build a Postcard with route and call navigation(). Jumps
 * that must set intent data or flags use start, which resolves the path to its destination class
 * and starts a plain Intent. System screens go through startSystem, which opens the app's own
 * details settings page when starting the intent throws.
 */
package com.dorrerix.sksh.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.provider.Settings
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.login.activity.NoPermissionHomepageActivity
import com.dorrerix.sksh.map.UniquePath
import com.dorrerix.sksh.web.MemberPageSource
import com.dorrerix.sksh.web.PremiumFromPath
import java.io.Serializable

/**
 * The app's jumps between pages. Pages are reached by their ARouter paths (the committed route
 * tables), with the extras the target pages read (see Page).
 */
object NavigateController {

    /**
     * Only builds the Postcard and applies extras; nothing navigates until the caller calls
     * navigation().
     */
    private fun route(path: String, extras: Postcard.() -> Unit = {}) =
        ARouter.getInstance().build(path).apply(extras)

    /** For a jump that sets intent data or flags, which a Postcard cannot carry. */
    private fun start(context: Context?, path: String, data: Uri? = null, flags: Int = 0, extras: Postcard.() -> Unit = {}) {
        val postcard = route(path, extras)
        // Resolves the postcard against the route tables so destination and extras are filled in
        // without navigating.
        LogisticsCenter.completion(postcard)
        // A null context falls back to the application context.
        val ctx = context ?: SkshApplication.appContext
        val intent = Intent(ctx, postcard.destination).putExtras(postcard.extras).setData(data).addFlags(flags)
        // Starting from a non-Activity context needs NEW_TASK, e.g. navigateToHomeWithNewTask
        // passes null.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    private fun startSystem(intent: Intent) {
        val ctx = SkshApplication.appContext
        // An action no app handles, such as the MIUI permission editor on another vendor's phone,
        // throws here and lands in the fallback.
        try {
            ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            // This fallback call has no try of its own, so a failure in it propagates.
            navigateToApplicationSetting()
        }
    }

    fun navigateToWeb(url: String, extras: Map<String, Any?> = emptyMap()) {
        route("/sdk/web/webPage") {
            withString(Page.Web.URL, url)
            // Only Parcelable or Serializable values are passed on, and a Parcelable check wins
            // when a value is both; nulls and other values are dropped.
            extras.forEach { (k, v) ->
                when (v) {
                    is Parcelable -> withParcelable(k, v)
                    is Serializable -> withSerializable(k, v)
                }
            }
        }.navigation()
    }

    fun navigateToVip(initialSlide: Int, path: PremiumFromPath) {
        // With version "1.2.3" and initialSlide 2: WEB_HOST +
        // "/membercentre?version=android1.2.3&initialSlide=2&pageSource=" followed by
        // MEMBER_CENTER as text.
        val url = Constants.WEB_HOST + "/membercentre?version=android" + BaseValue.version +
            "&initialSlide=" + initialSlide + "&pageSource=" + MemberPageSource.MEMBER_CENTER
        route("/sdk/web/webPage") {
            withString(Page.Web.URL, url)
            withString(Page.Web.Vip.PREMIUM_FROM_PATH, path.path)
            withBoolean("is_vip_view", true)
        }.navigation()
    }

    fun navigateToHome(isOpenFriendList: Boolean) {
        route("/home/homePage") { withBoolean(Page.Home.IsOpenFriendList, isOpenFriendList) }.navigation()
    }

    /**
     * Uses start so the incoming Uri travels as intent data, which a Postcard cannot carry.
     */
    fun navigateToHome(activity: Activity, data: Uri?) = start(activity, "/home/homePage", data)

    fun navigateToHomeAndCheckPermission(activity: Activity, isLogin: Boolean = false, isLoginKeyLogin: Boolean = false) {
        // Until the permission guide is complete, the home route is skipped and
        // NoPermissionHomepageActivity opens instead.
        if (!BaseValueStorage.completePermissionGuide) return activity.startActivity(Intent(activity, NoPermissionHomepageActivity::class.java))
        route("/home/homePage") { withBoolean(Page.Home.isLoginKeyLogin, isLoginKeyLogin) }.navigation(activity)
    }

    /**
     * NEW_TASK with CLEAR_TASK finishes every activity in the task, so home becomes the only one.
     */
    fun navigateToHomeWithNewTask(isShowLoginOutDialog: Boolean) =
        start(null, "/home/homePage", flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) {
            withBoolean(Page.Home.isShowLoginOutMindDialog, isShowLoginOutDialog)
        }

    fun navigateToHomeScreen() =
        startSystem(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))

    fun navigateToLogin(activity: Activity) {
        route("/login/phoneLogin").navigation(activity)
    }

    fun navigateToLoginNewTask(activity: Activity) =
        start(activity, "/login/phoneLogin", flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    /** After a sign-out: the login page on a fresh task. */
    fun navigateLoginWhenSignOut() =
        start(null, "/login/phoneLogin", flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    /**
     * Like navigateToLoginNewTask: the login-key page replaces the whole task.
     */
    fun navigateToLoginKey(activity: Activity) =
        start(activity, "/login/loginKey", flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    fun navigateToLoginSetInfo() {
        route("/login/setInfo").navigation()
    }

    fun navigatePhoneLoginFromLoginKey() {
        route("/login/phoneLogin") { withBoolean(Page.Login.SkipAutoOneKeyLogin, true) }.navigation()
    }

    /**
     * The data Uri passes through so a deep link survives the splash.
     */
    fun navigateToSplash(activity: Activity, routeTransfer: Boolean, data: Uri?) =
        start(activity, "/page/splash", data) { withBoolean(Page.Splash.RouteTransfer, routeTransfer) }

    fun navigateToRouteTransfer(activity: Activity, isFromSplash: Boolean, data: Uri?) =
        start(activity, "/page/routeTransfer", data) { withBoolean(Page.RouteTransfer.IsFromSplash, isFromSplash) }

    fun navigateToMessage() {
        route("/page/Message").navigation()
    }

    fun navigateToGroupNotice(groupId: String) {
        route("/page/GroupNotice") { withString(Page.GroupNotice.GroupId, groupId) }.navigation()
    }

    fun navigateToAddFriend() {
        route("/friend/addFriend").navigation()
    }

    fun navigateToFriendMap(userId: String) {
        route("/friend/map") { withString(Page.Map.UserId, userId) }.navigation()
    }

    fun navigateToChatFromPush(
        chatId: String, otherUserId: String, groupId: String, groupName: String, chatType: String?, path: UniquePath
    ) {
        // A chat opened from a push reuses the friend map route, with the chat extras and
        // path.value as an int.
        route("/friend/map") {
            withString(Page.Map.ChatId, chatId)
            withString(Page.Map.UserId, otherUserId)
            withString(Page.Map.GroupId, groupId)
            withString(Page.Map.GroupName, groupName)
            withInt(Page.Map.Path, path.value)
        }.navigation()
    }

    fun navigateToAccountPage() {
        route("/setting/account").navigation()
    }

    fun navigateToInfoPage() {
        route("/setting/info").navigation()
    }

    fun navigateToWxBindPage() {
        route("/bind/wxBind").navigation()
    }

    fun navigateToSettingNickNamePage(userId: String) {
        route("/setting/nickName") { withString(Page.SettingNickName.UserId, userId) }.navigation()
    }

    fun navigateToApplicationSetting() {
        val ctx = SkshApplication.appContext
        // Not wrapped like startSystem; an exception here reaches the caller.
        ctx.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ctx.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun navigateToSystemSetting() = startSystem(Intent(Settings.ACTION_SETTINGS))

    /**
     * Any exception while starting the details page for com.huawei.hwid leads to this app's own
     * details page.
     */
    fun navigateToHMSSetting() = startSystem(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", "com.huawei.hwid", null))
    )

    fun navigateToXiaoMiPermissionSetting() = startSystem(
        Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", SkshApplication.appContext.packageName)
    )
}
