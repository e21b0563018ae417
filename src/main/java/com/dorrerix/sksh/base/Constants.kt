package com.dorrerix.sksh.base

import com.dorrerix.base.BaseValue

/**
 * Hosts and web pages of the app. The hosts are the settings of the asset config.properties that
 * BaseValue reads (apiHost, baseHost, uploadHost); a host the setting does not name (webHost,
 * fileHost, advHost) falls back to the one that serves it here. The pages sit on WEB_HOST.
 */
object Constants {
    private fun host(key: String, fallback: String) = BaseValue.getHost(key).ifEmpty { BaseValue.getHost(fallback) }

    @JvmField val HOST = BaseValue.getHost("apiHost")
    @JvmField val BASE_HOST = BaseValue.getHost("baseHost")
    @JvmField val WEB_HOST = host("webHost", "baseHost")
    @JvmField val FILE_HOST = host("fileHost", "uploadHost")
    @JvmField val UPLOAD_HOST = BaseValue.getHost("uploadHost")
    @JvmField val ADV_HOST = host("advHost", "baseHost").trimEnd('/') + "/"

    /** The host part of WEB_HOST, used in the link patterns of pushes. */
    @JvmField val PATTERN_URL = WEB_HOST.substringAfter("://").trimEnd('/')

    @JvmField val PROTECT_SETTING_URL = "$WEB_HOST/protectSetting?"
    @JvmField val GROUP_SET_URL = "$WEB_HOST/groupSetting?"
    @JvmField val POS_FEEDBACK_URL = "$WEB_HOST/posFeedback"
    @JvmField val RED_BOOK_URL = "$WEB_HOST/redBook?"
    @JvmField val FEEDBACK_URL = "$WEB_HOST/feedback?"
    @JvmField val CHAT_REPORT_URL = "$WEB_HOST/chatReport?"
    @JvmField val ACCOUNT_UNBIND_URL = "$WEB_HOST/account/unbind?"
    @JvmField val ACCOUNT_CANCELLATION_URL = "$WEB_HOST/account/cancellation?"
    @JvmField val DEVICE_MANAGER_URL = "$WEB_HOST/deviceManager"

    /** This build is not the Google Play one. */
    const val IS_GOOGLE_PLAY = false

    /** True while the VIP video page is open, so the free-tier limiter stays quiet. */
    @JvmField var IN_VIP_VIDEO_PAGE = false
}
