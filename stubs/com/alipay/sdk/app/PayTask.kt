// Stand-in for the Alipay app-payment SDK. No Alipay here: every payment ends as cancelled by the user (6001),
// so nothing is ever paid.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(activity: Activity) {
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "result" to "", "memo" to "用户中途取消")
}
