package com.dorrerix.sksh.event

/**
 * 退出登录
 */
class LoginoutEvent
