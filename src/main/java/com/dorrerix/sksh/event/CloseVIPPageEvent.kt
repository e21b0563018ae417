package com.dorrerix.sksh.event

/**
 * 标记需要关闭VIP页面
 */
class CloseVIPPageEvent
