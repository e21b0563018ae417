/*
 * Country lookup: get always returns an empty string and query does nothing.
 */
package com.dorrerix.sksh.google

import android.content.Context

object AppStoreCountry {

    fun get(): String {
        return ""
    }

    fun query(context: Context) {
    }
}
