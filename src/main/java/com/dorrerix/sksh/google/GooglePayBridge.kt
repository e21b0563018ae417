/*
 * Payment bridge whose pay at once reports type 2 to the callback; close and
 * openSubscriptionManagement do nothing.
 */
package com.dorrerix.sksh.google

import android.app.Activity
import android.content.Context

class GooglePayBridge {

    fun pay(activity: Activity, orderNo: String, onType: (Int) -> Unit) {
        onType(2)
    }

    fun close() {
    }

    fun openSubscriptionManagement(context: Context) {
    }
}
