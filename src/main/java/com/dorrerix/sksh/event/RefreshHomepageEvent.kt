package com.dorrerix.sksh.event

/**
 * 刷新主页事件
 */
class RefreshHomepageEvent
