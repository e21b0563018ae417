/*
 * Immutable record of one memory notification: its action, identifiers, reason, callback binder
 * and four memory figures.
 */
package com.dorrerix.lglocation.memory

import android.os.IBinder

data class FairMemoryEvent(
    val broadcastAction: String,
    val notifyType: Int,
    val notifyId: Int,
    val reason: String,
    val action: String,
    val callbackBinder: IBinder,
    val heapAllocKb: Int,
    val heapCapacityKb: Int,
    val pssKb: Int,
    val pssLimitKb: Int,
)
