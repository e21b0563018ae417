package com.dorrerix.sksh.base

import java.util.Properties

/**
 * Hosts and web pages of the app. The hosts come from the asset config.properties (the same
 * setting BaseValue reads): keys host, baseHost, webHost, fileHost, uploadHost, advHost, each with
 * a "debug." twin that is used when hostDebug=true. The pages sit on webHost.
 */
object Constants {
    private val properties by lazy {
        Properties().apply { SkshApplication.appContext.assets.open("config.properties").use { load(it) } }
    }

    private fun host(key: String): String {
        val debug = properties.getProperty("hostDebug").toBoolean()
        return (if (debug) properties.getProperty("debug.$key") else null)
            ?: properties.getProperty(key) ?: properties.getProperty("host", "")
    }

    @JvmField val HOST = host("host")
    @JvmField val BASE_HOST = host("baseHost")
    @JvmField val WEB_HOST = host("webHost")
    @JvmField val FILE_HOST = host("fileHost")
    @JvmField val UPLOAD_HOST = host("uploadHost")
    @JvmField val ADV_HOST = host("advHost")

    /** The host part of WEB_HOST, used in the link patterns of pushes. */
    @JvmField val PATTERN_URL = WEB_HOST.substringAfter("://").trimEnd('/')

    @JvmField val PROTECT_SETTING_URL = "$WEB_HOST/protectSetting?"
    @JvmField val GROUP_SET_URL = "$WEB_HOST/groupSetting?"
    @JvmField val POS_FEEDBACK_URL = "$WEB_HOST/posFeedback"
    @JvmField val READ_BOOK_URL = "$WEB_HOST/redBook?"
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
