// Stand-in for the Weibo SDK: a share error.
package com.sina.weibo.sdk.common

class UiError(val errorCode: Int, val errorMessage: String, val errorDetail: String?) {
    override fun toString() = "UiError($errorCode, $errorMessage)"
}
