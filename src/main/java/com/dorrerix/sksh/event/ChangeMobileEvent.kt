package com.dorrerix.sksh.event

/**
 * 修改（绑定）手机号成功
 */
class ChangeMobileEvent
