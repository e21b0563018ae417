package com.dorrerix.sksh.event

/**
 * 查看用户详情购买成功
 */
class BuyUserDetailsSuccessEvent
