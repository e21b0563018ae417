package com.dorrerix.sksh.event

/**
 * 切换或退出聊天群后发送
 */
class ExitGroupEvent(val groupId: String = "")
