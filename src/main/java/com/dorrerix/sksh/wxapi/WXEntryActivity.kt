package com.dorrerix.sksh.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/**
 * @description 微信跳转Activity，用于响应微信的回调
 */

class WXEntryActivity : WXCallbackActivity()
