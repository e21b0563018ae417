package com.dorrerix.base.event

/** WeChat login answered with an auth code */
class WXLoginEvent(val code: String)

/** WeChat pay result: errCode 0 paid, -2 cancelled, 1000 pending */
class WXPayEvent(val errCode: Int) {
    val isSuccess: Boolean get() = errCode == 0
}
