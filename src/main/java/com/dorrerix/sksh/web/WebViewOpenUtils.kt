/*
 * Opens SDKWebViewActivity with a URL in the "link" extra, plus extras saying whether it is the
 * premium page and where it was opened from. Each launcher calls startActivity on the receiver. If
 * that throws AndroidRuntimeException, as it does for a non-Activity context, it retries with
 * FLAG_ACTIVITY_NEW_TASK. memberCentreUrl builds the premium page URL from the slide, source,
 * optional product and optional group parameters.
 */
package com.dorrerix.sksh.web

import android.content.Context
import android.content.Intent
import android.util.AndroidRuntimeException
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.base.Constants

/**
 * These equal the initialSlide of PremiumFromPath VideoAd (21), PauseUse (28) and AddFriendLimit
 * (18).
 */
const val AD_DIALOG = 21
const val AD_PAUSE_Dialog = 28
const val INITIAL_FRIEND_LIMIT = 18

/**
 * This numbering differs from PremiumFromPath: My is 5 there, but INITIAL_SLIDE_MINE is 4 here,
 * and 5 here is INITIAL_VIPVIDEO.
 */
const val INITIAL_SLIDE_LOCATION = 0
const val INITIAL_SLIDE_PROTECT_SETTTING = 1
const val INITIAL_SLIDE_VOICE = 2
const val INITIAL_SLIDE_CAMOUFLAGE_CALL = 3
const val INITIAL_SLIDE_MINE = 4
const val INITIAL_VIPVIDEO = 5

fun Context.startSDKWebVew(url: String) {
    val intent = Intent(this, SDKWebViewActivity::class.java)
    // The version is appended with "&", so url must already contain a query. For example,
    // "h/p?a=1" becomes "h/p?a=1&version=android" followed by the version.
    intent.putExtra("link", "$url&version=android" + BaseValue.version)
    try {
        startActivity(intent)
    } catch (e: AndroidRuntimeException) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}

fun Context.startWebVew(url: String) {
    val intent = Intent(this, SDKWebViewActivity::class.java)
    intent.putExtra("link", "$url&version=android" + BaseValue.version)
    // Unlike startSDKWebVew, this sets is_vip_view to false explicitly.
    intent.putExtra("is_vip_view", false)
    try {
        startActivity(intent)
    } catch (e: AndroidRuntimeException) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}

fun Context.startWebVewWithNoVersion(url: String) {
    val intent = Intent(this, SDKWebViewActivity::class.java)
    // url is passed unchanged, with no version appended, so it needs no existing query.
    intent.putExtra("link", url)
    intent.putExtra("is_vip_view", false)
    try {
        startActivity(intent)
    } catch (e: AndroidRuntimeException) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}

fun memberCentreUrl(
    initialSlide: Int,
    pageSource: String = MemberPageSource.MEMBER_CENTER,
    selectId: Int? = null,
    groupType: Int? = null,
    groupId: String? = null,
): String {
    // selectId is added only when it is non-null. The group pair is added only when groupType is
    // non-null and groupId is non-empty, so one without the other is dropped. For example,
    // memberCentreUrl(3, groupType = 1) includes no group parameters.
    val selectParam = selectId?.let { "&selectId=$it" }.orEmpty()
    val groupParam = if (groupType != null && !groupId.isNullOrEmpty()) {
        "&groupType=$groupType&groupId=$groupId"
    } else {
        ""
    }
    // Example: initialSlide 2 with the defaults yields WEB_HOST + "/membercentre?version=android"
    // + version + "&initialSlide=2&pageSource=memberCenter".
    return Constants.WEB_HOST + "/membercentre?version=android" + BaseValue.version +
        selectParam + "&initialSlide=" + initialSlide +
        "&pageSource=" + pageSource + groupParam
}

fun Context.startVipWebVew(
    initialSlide: Int,
    path: PremiumFromPath,
    pageSource: String = MemberPageSource.MEMBER_CENTER,
    groupType: Int? = null,
    groupId: String? = null,
) {
    val url = memberCentreUrl(
        initialSlide = initialSlide,
        pageSource = pageSource,
        groupType = groupType,
        groupId = groupId,
    )
    val intent = Intent(this, SDKWebViewActivity::class.java)
    intent.putExtra("link", url)
    // This overload sends the entry's path under the "path" key, while the selectId overload uses
    // "extra_web_view_from_path".
    intent.putExtra("path", path.path)
    intent.putExtra("is_vip_view", true)
    try {
        startActivity(intent)
    } catch (e: AndroidRuntimeException) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}

/**
 * @param initialSlide 1:保护设置，2:录音伪装，3:来电伪装，4:我的，5:会员视频
 * @param selectId 传入id进行跳转指定商品
 */
fun Context.startVipWebVew(
    initialSlide: Int,
    selectId: Int,
    path: PremiumFromPath,
    pageSource: String = MemberPageSource.MEMBER_CENTER,
    groupType: Int? = null,
    groupId: String? = null,
) {
    // Builds the same URL as the overload above, plus selectId to preselect a product.
    val url = memberCentreUrl(
        initialSlide = initialSlide,
        pageSource = pageSource,
        selectId = selectId,
        groupType = groupType,
        groupId = groupId,
    )
    val intent = Intent(this, SDKWebViewActivity::class.java)
    intent.putExtra("link", url)
    intent.putExtra("extra_web_view_from_path", path.path)
    intent.putExtra("is_vip_view", true)
    try {
        startActivity(intent)
    } catch (e: AndroidRuntimeException) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
