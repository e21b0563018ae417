package com.dorrerix.sksh.event

/**
 * 打开某个好友的位置详情
 */
class EnterDetailEvent(val userId: String)
