package com.dorrerix.sksh.event

/**
 * 好友已删除；id 为空时只表示好友列表有变化
 */
class DeleteFriendEvent(val id: String = "")
