package com.dalnolio.storage.entity

//自己的个人信息
data class OwnUserInfoEntity(
    /**
     * 用户id
     */
    var userId: String = "",
    /**
     * 用户名
     */
    var userName: String = "",
    /**
     * 头像
     */
    var userAvatar: String = "",

    var wxNickname: String = "",
    //头像是否已上传
    var avatarUploaded: Boolean = false,
    //是否处于紧急状态
    var inEmergency: Boolean = false,
    /**
     * 手机号
     */
    var mobile: String = "",
    //vip类型
    var vipType: Int = 0,
    //是否有未读消息
    var hasUnreadMessage: Boolean = false,

    var nextSubscriptionType: Int = 0,

    var vipEndTime: String = "",

    var subscriptionType: Int = 0,
    //新用户
    var newUser: Boolean = false,
    /**
     * 用户当前定位权限
     */
    var locationPermission: Int = 0,
    //android后台定位权限
    var androidLocationPermission: Int = 0,
    //手机当前电量
    var remainPower: Int = 0,
    //手机电量状态
    var powerStatus: Int = 0,
    //更新电量状态时间
    var powerLastUpateTime: Long = 0,
    //VIP顶部显示语
    var topVipMessage: String = "",
    //静置开始时间
    var stationaryStartTime: Long = 0,
    //静置的位置
    var stationaryAddress: String = "",
    //是否有可领取的试用VIP
    var canReceiveTrialVip: Boolean = false,
    //用户状态
    var personalState: String = "",

    var registerTime: Long = 0
    )
