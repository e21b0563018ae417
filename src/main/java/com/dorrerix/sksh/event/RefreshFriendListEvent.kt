package com.dorrerix.sksh.event

/**
 * 想刷新朋友列表（联系人列表）时使用
 */
class RefreshFriendListEvent
