/*
 * Launch flags letting notification intents reuse an existing target activity, clearing those
 * above it.
 */
package com.dorrerix.socket

import android.content.Intent

internal fun Intent.addChatLaunchFlags(): Intent {
    return addFlags(
        Intent.FLAG_ACTIVITY_SINGLE_TOP or
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
            Intent.FLAG_ACTIVITY_NEW_TASK
    )
}
