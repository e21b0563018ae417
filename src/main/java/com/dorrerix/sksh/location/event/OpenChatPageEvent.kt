package com.dorrerix.sksh.location.event

/**
 * 打开对应聊天界面
 */
class OpenChatPageEvent(val message: String = "")
