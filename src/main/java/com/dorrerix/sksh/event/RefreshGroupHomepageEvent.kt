package com.dorrerix.sksh.event

/**
 * 刷新群聊主页（主页中的成员列表）
 */
class RefreshGroupHomepageEvent(val groupId: String)
