// Stand-in for the Tencent GDT ad SDK: the error a request ends with.
package com.qq.e.comm.util

class AdError(val errorCode: Int, val errorMsg: String) {
    companion object {
        /** What the SDK answers when it has no ad to fill the position. */
        internal fun noAd() = AdError(5004, "no ad")
    }
}
