package com.dorrerix.sksh.event

//支付成功
class PaySuccessEvent
