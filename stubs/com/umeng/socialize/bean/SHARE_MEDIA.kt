// Stand-in for the Umeng share SDK: the share targets the app names.
package com.umeng.socialize.bean

enum class SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, MORE }
