/*
 * The outcome of handling a memory event, made of a FairMemoryContract result code and a message.
 * It is built through the success and failed factories and sent back as a reply Bundle.
 */
package com.dorrerix.lglocation.memory

import android.os.Bundle

data class FairMemoryHandleResult(
    val resultCode: Int,
    val message: String,
) {
    companion object {
        fun success(message: String): FairMemoryHandleResult {
            return FairMemoryHandleResult(
                resultCode = FairMemoryContract.RESULT_SUCCESS,
                message = message,
            )
        }

        fun failed(message: String): FairMemoryHandleResult {
            return FairMemoryHandleResult(
                resultCode = FairMemoryContract.RESULT_FAILED,
                message = message,
            )
        }
    }

    /**
     * Only the message is written into the Bundle, under REPLY_KEY_MESSAGE.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
            putString(FairMemoryContract.REPLY_KEY_MESSAGE, message)
        }
    }
}
