/*
 * Keeps app settings and flags as properties that read and write through BaseValue under fixed
 * string keys, each getter passing its own default to BaseValue.get. Callers just read or assign a
 * property, and nothing else needs to be called first. Only two members hold no saved value of
 * their own: isShowLocationStatus lives in memory, and isLogin is derived from BaseValue.token.
 */
package com.dorrerix.sksh.base

import com.dorrerix.base.BaseValue

object BaseValueStorage {

    /**
     * The read default -1 equals NO_LOGIN below; nothing here limits a saved value to the three
     * login constants.
     */
    var lastLoginMethod: Int
        get() = BaseValue.get("last_login_method", -1)
        set(value) {
            BaseValue.save("last_login_method", value)
        }

    var lastShowVipConvertDialogTime: Long
        get() = BaseValue.get("kv_last_show_convert_tips_01", 0L)
        set(value) {
            BaseValue.save("kv_last_show_convert_tips_01", value)
        }

    const val NO_LOGIN = -1
    const val PHONE_LOGIN = 0
    const val WX_LOGIN = 1

    /**
     * These KV_ strings are the storage keys, so renaming one means values saved under the old key
     * are no longer read.
     */
    private const val KV_IS_CLICK_IGNORE_SAVE_BATTERY = "kv_isClickIgnoreSaveBattery"
    var isClickIgnoreSaveBattery: Boolean
        get() = BaseValue.get(KV_IS_CLICK_IGNORE_SAVE_BATTERY, false)
        set(value) {
            BaseValue.save(KV_IS_CLICK_IGNORE_SAVE_BATTERY, value)
        }

    private const val KV_IS_CLICK_OLD_LOCATION = "kv_isClickOldLocation"

    var isClickOldLocation: Boolean
        get() = BaseValue.get(KV_IS_CLICK_OLD_LOCATION, false)
        set(value) {
            BaseValue.save(KV_IS_CLICK_OLD_LOCATION, value)
        }
    private const val KV_IS_CLICK_NOTIFICATION = "kv_isClickNotification"
    var isClickNotification: Boolean
        get() = BaseValue.get(KV_IS_CLICK_NOTIFICATION, false)
        set(value) {
            BaseValue.save(KV_IS_CLICK_NOTIFICATION, value)
        }

    private const val KV_LOGIN_OUT_COUNT = "kv_loginOutCount"
    var loginOutCount: Int
        get() = BaseValue.get(KV_LOGIN_OUT_COUNT, 0)
        set(value) {
            BaseValue.save(KV_LOGIN_OUT_COUNT, value)
        }

    private const val KV_SHOW_USERNAME = "kv_is_show_username"
    /**
     * Read-only here: there is no setter, so this object never writes KV_SHOW_USERNAME, and false
     * is the default passed when reading.
     */
    val isShowName: Boolean
        get() = BaseValue.get(KV_SHOW_USERNAME, false)

    // -----------------------字典变量----------

    private const val KV_IS_SHOW_GUIDE = "kv_is_show_more_guide"
    var isShowGuide: Boolean
        get() = BaseValue.get(KV_IS_SHOW_GUIDE, true)
        set(value) {
            BaseValue.save(KV_IS_SHOW_GUIDE, value)
        }

    /**
     * Its key constants are declared further down; as const vals they are fixed at compile time,
     * so their order in the object does not matter.
     */
    var completePermissionGuide: Boolean
        get() = BaseValue.get(KV_PERMISSION_GUIDE, false)
        set(value) {
            BaseValue.save(KV_PERMISSION_GUIDE, value)
        }

    var startPermissionGuidePage: Int
        get() = BaseValue.get(KV_PERMISSION_GUIDE_PAGE_INDEX, 0)
        set(value) {
            BaseValue.save(KV_PERMISSION_GUIDE_PAGE_INDEX, value)
        }

    var hasBrowsePermissionGuide: Boolean
        get() = BaseValue.get(KV_HAS_BROWSE_PERMISSION_GUIDE, false)
        set(value) {
            BaseValue.save(KV_HAS_BROWSE_PERMISSION_GUIDE, value)
        }

    /**
     * Derived, not stored: it is true when BaseValue.token is non-empty, so changing the token is
     * the only way to change it.
     */
    val isLogin: Boolean
        get() = BaseValue.token.isNotEmpty()

    private const val KV_PERMISSION_GUIDE = "kv_permission"

    private const val KV_PERMISSION_GUIDE_PAGE_INDEX = "kv_permission_page_index"

    private const val KV_HAS_BROWSE_PERMISSION_GUIDE = "kv_has_browse_permission_guide"
    private var kvTrajectoryVersionKey = "kv_trajectoryVersion"
    /**
     * The getter appends "_V2" to the stored text, but the setter saves the raw value, so saving
     * "1.2.0" reads back as "1.2.0_V2", and the default reads as "1.0.0_V2".
     */
    var trajectoryVersion: String
        get() = BaseValue.get(kvTrajectoryVersionKey, "1.0.0") + "_V2"
        set(value) {
            BaseValue.save(kvTrajectoryVersionKey, value)
        }

    private var kvCloseCacheKey = "kv_closeCache"
    var closeCache: Boolean
        get() = BaseValue.get(kvCloseCacheKey, false)
        set(value) {
            BaseValue.save(kvCloseCacheKey, value)
        }

    private var kvChatModeKey = "kv_chat_mode"
    var chatMode: Int
        get() = BaseValue.get(kvChatModeKey, 1)
        set(value) {
            BaseValue.save(kvChatModeKey, value)
        }

    /**
     * The key literal is written out in both the getter and the setter, so both must change
     * together; the same holds for the other properties with inline keys.
     */
    var mapMode: Int
        get() = BaseValue.get("kv_map_mode", 0)
        set(value) {
            BaseValue.save("kv_map_mode", value)
        }

    // 检查权限提醒
    var isRemindCheckPermission: Boolean
        get() = BaseValue.get("kv_remind_check_permission", true)
        set(value) {
            BaseValue.save("kv_remind_check_permission", value)
        }
    // 是否展示省电策略红点
    var isShowBatteryRedTip: Boolean
        get() = BaseValue.get("kvIsShowBatteryRedTip", true)
        set(value) {
            BaseValue.save("kvIsShowBatteryRedTip", value)
        }

    /**
     * When BaseValue.isDebug() is false, the getter ignores the stored value and returns true; the
     * setter still saves, so a saved value only takes effect in debug mode.
     */
    var isShowPauseDialog: Boolean
        get() {
            if (BaseValue.isDebug()) {
                return BaseValue.get("kvIsShowPauseDialog", true)
            }
            return true
        }
        set(value) {
            BaseValue.save("kvIsShowPauseDialog", value)
        }

    /**
     * The default passed is System.currentTimeMillis(), taken afresh at each read, not a fixed
     * timestamp.
     */
    var lastVipVideoPlay: Long
        get() = BaseValue.get("kvLastVipVideoPlay", System.currentTimeMillis())
        set(value) {
            BaseValue.save("kvLastVipVideoPlay", value)
        }


    var isClickAutoCheckButton: Boolean
        get() = BaseValue.get("isClickAutoCheckPermissionButton", false)
        set(value) {
            BaseValue.save("isClickAutoCheckPermissionButton", value)
        }

    // 最后进入详情页的用户 id
    var lastEnterDetailUserId: String
        get() = BaseValue.get("lastEnterDetailUserId", "")
        set(value) {
            BaseValue.save("lastEnterDetailUserId", value)
        }

    // 记录最后显示三角的时间戳
    var lastShowTriangleTime: Long
        get() = BaseValue.get("lastShowTriangleTime", 0L)
        set(value) {
            BaseValue.save("lastShowTriangleTime", value)
        }

    // 是否展示常用地点红点
    var isShowLocationRedTip: Boolean
        get() = BaseValue.get("kvIsShowCommonUseLocationRedTip", true)
        set(value) {
            BaseValue.save("kvIsShowCommonUseLocationRedTip", value)
        }

    /**
     * 第一次展示时区弹窗
     */
    var isFirstAppearTimeZoneDialog: Boolean
        get() = BaseValue.get("isFirstAppearTimeZoneDialog", true)
        set(value) {
            BaseValue.save("isFirstAppearTimeZoneDialog", value)
        }
    var isCleanLocationCacheFor_v_4_20_1: Boolean
        get() = BaseValue.get("isCleanLocationCacheFor_v_4_20_1", false)
        set(value) {
            BaseValue.save("isCleanLocationCacheFor_v_4_20_1", value)
        }

    // 仅保存在内存中，不持久化
    var isShowLocationStatus: Boolean = false

}
