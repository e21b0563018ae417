/*
 * Lists the places in the app that can open the premium page. Each entry carries a path string,
 * sent as an intent extra by startVipWebVew, and an initialSlide number. startVipWebVew takes the
 * slide as a separate argument rather than reading initialSlide from the entry, so the entry's
 * number takes effect only where a caller passes it in.
 */
package com.dorrerix.sksh.web

/**
 * initialSlide values are not unique: HomeHighFrequencyView and UnKnown both use 0, and
 * HomeRenewalVip uses -1, so the number alone cannot identify an entry. Paths from PlayTrack
 * onward drop the "Vippage-" prefix, and ConnectWifiAlert's path contains spaces; these strings
 * are sent exactly as written.
 */
enum class PremiumFromPath(val path: String, val initialSlide: Int) {
    //Vippage-后面是路径
    /**
     * 信息清洁
     */
    MessageClean("Vippage-MessageClean", 1),

    /**
     * 查看踪迹
     */
    ViewTrack("Vippage-ViewTrack", 2),

    /**
     * 原迹
     */
    OriginalTrack("Vippage-OriginalTrack", 3),

    /**
     * 好友列表底部
     */
    FriendsListBottom("Vippage-FriendsListBottom", 4),

    /**
     * 我的
     */
    My("Vippage-My", 5),

    /**
     * 提醒通知创建
     */
    NotificationReminder("Vippage-NotificationReminder", 6),

    /**
     * 伪装语音
     */
    PretendVoice("Vippage-PretendVoice", 7),

    /**
     * 伪装来电
     */
    PretendCall("Vippage-PretendCall", 8),

    /**
     * 地址库新建提醒地点
     */
    AddressBoxAddReminderPlace("Vippage-AddressBox-AddReminderPlace", 9),

    /**
     * 好友设置提醒地点
     */
    FriendsSettingReminderPlace("Vippage-FriendsSetting-ReminderPlace", 10),

    /**
     * 好友设置低电提醒
     */
    FriendsSettingLowBatteryReminder("Vippage-FriendsSetting-LowBatteryReminder", 11),


    /**
     * 小部件锁定
     */
    Lock("Vippage-Lock", 12),

    /**
     * 上限免费次数/7天详情会员
     */
    AddFriendLimit("Vippage-AddFriendLimit", 18),

    /**
     * 首页高频刷新
     */
    HomeHighFrequencyView("Vippage-Home-HighFrequencyView", 0),

    /**
     * 首页引导续订
     */
    HomeRenewalVip("Vippage-Home-RenewalVip", -1),

    /**
     * 高频广告单挑
     */
    VideoAd("Vippage-HighFrequencyAD", 21),

    /**
     * 暂停使用
     */
    PauseUse("Vippage-pauseUse", 28),

    /**
     * 弹窗Video
     */
    VipVideoPage("Vippage-VIP-VIDEO-PAGE", 30),

    /**
     * 轨迹回放进入
     */
    PlayTrack("PlayRoute", 35),

    /**
     * 停止移动提醒
     */
    SopMoveAlert("stop_move_alert", 36),

    /**
     * 关闭定位提醒
     */
    CLoseLocationAlert("close_location_alert", 37),

    /**
     * 充电
     */
    ChargeAlert("charge_alert", 38),

    /**
     * 连接WiFi
     */
    ConnectWifiAlert("connect wifi alert", 39),

    /**
     * 上下线
     */
    LoginLogoutAlert("login_logout_alert", 40),

    /**
     * 查看踪迹，暂未查看
     */
    ViewTrackNotVip("view_track_not_vip", 48),

    /**
     * 未知
     */
    UnKnown("", 0),
}
