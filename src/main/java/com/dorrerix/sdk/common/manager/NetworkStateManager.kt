/*
 * Checks on demand, with no listener and no cached state.
 */
package com.dorrerix.sdk.common.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dorrerix.sksh.base.SkshApplication

/**
 * Whether the device has a network that reaches the internet.
 */
object NetworkStateManager {
    fun isConnected(): Boolean {
        val cm = SkshApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as not connected.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        // INTERNET only says the network is meant to reach the internet; this does not check
        // VALIDATED.
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
