package com.dorrerix.sksh.event

/**
 * 刷新联系人（好友）请求
 */
class RefreshFriendEvent
