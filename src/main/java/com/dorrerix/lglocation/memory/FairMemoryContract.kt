/*
 * Shared constants for the memory notification protocol: the two intent actions, the Bundle keys
 * for FairMemoryEvent's fields, the PSS and heap notify types, the result codes, and the reply key
 * and Binder transaction code.
 */
package com.dorrerix.lglocation.memory

import android.os.IBinder

object FairMemoryContract {

                const val ACTION_TRIM = "itgsa.intent.action.TRIM"

                const val ACTION_KILL = "itgsa.intent.action.KILL"

                const val BUNDLE_KEY_COMMON = "common"

                const val BUNDLE_KEY_ACTION = "action"

                const val BUNDLE_KEY_NOTIFY_TYPE = "notifyType"

                const val BUNDLE_KEY_NOTIFY_ID = "notifyId"

                const val BUNDLE_KEY_REASON = "reason"

                const val BUNDLE_KEY_CALLBACK = "callback"

                const val BUNDLE_KEY_HEAP_ALLOC = "heapAlloc"

                const val BUNDLE_KEY_HEAP_CAPACITY = "heapCapacity"

                const val BUNDLE_KEY_PSS = "pss"

                const val BUNDLE_KEY_PSS_LIMIT = "pssLimit"

                const val BUNDLE_KEY_EXTRA = "extra"

                /**
                 * These notify types separate PSS notifications from heap notifications, and
                 * FairMemoryEvent carries the figures for both.
                 */
                const val NOTIFY_TYPE_PSS = 1000

                const val NOTIFY_TYPE_HEAP = 2000

                /**
                 * FairMemoryHandleResult.success and failed use these two values as their result
                 * codes.
                 */
                const val RESULT_SUCCESS = 0

                const val RESULT_FAILED = 1

                const val REPLY_KEY_MESSAGE = "reply"

                /**
                 * FIRST_CALL_TRANSACTION is the lowest code Binder allows for user-defined
                 * transactions, so adding 0 gives the first of them.
                 */
                const val TRANSACTION_EXCEPTION_REPLY = IBinder.FIRST_CALL_TRANSACTION + 0
}
