// Stand-in for the Weibo SDK: the share result callback.
package com.sina.weibo.sdk.share

import com.sina.weibo.sdk.common.UiError

interface WbShareCallback {
    fun onComplete()
    fun onCancel()
    fun onError(error: UiError?)
}
