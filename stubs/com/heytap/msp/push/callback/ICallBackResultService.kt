// Stand-in for OPPO (HeyTap) push: the 3.0.x result callback.
package com.heytap.msp.push.callback

interface ICallBackResultService {
    fun onRegister(code: Int, token: String?)
    fun onUnRegister(code: Int)
    fun onSetPushTime(code: Int, result: String?)
    fun onGetPushStatus(code: Int, status: Int)
    fun onGetNotificationStatus(code: Int, status: Int)
    fun onError(code: Int, message: String?)
}
