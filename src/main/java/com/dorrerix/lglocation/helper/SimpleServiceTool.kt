/*
 * Reads device state through Android system services: battery level and charging, the active
 * network's transport with a label for it, clipboard text, and validated internet access.
 * getNetWorkInfo builds on the private Wi-Fi name lookup and on getCellUlarName, which relies on
 * toGeneration. All context lookups except getClipBoardContent go through
 * LocationInitializer.mContext, so that context must be ready before these methods run. Nothing is
 * cached, so each call queries the system afresh.
 */
package com.dorrerix.lglocation.helper

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager

import androidx.core.app.ActivityCompat

import com.dorrerix.lglocation.LocationInitializer
import com.dorrerix.lglocation.entity.NetWorkInfo
import com.dorrerix.lglocation.entity.NetWorkType

object SimpleServiceTool {

    /**
     * Returns the remaining charge as a whole percentage, read from BatteryManager's capacity
     * property.
     */
    fun getCurrentBattery(): Int {
        val bm = LocationInitializer.mContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

    fun isCharging(): Boolean {
        val intFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver returns the sticky battery intent without registering anything; if no
        // intent is available the method returns false.
        val batteryStatus = LocationInitializer.mContext.registerReceiver(null, intFilter)
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: return false

        // A full battery counts as charging, so a device at 100% on the charger still returns
        // true.
        return status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL
    }

    fun getNetWorkType(): NetWorkType {
        val connectivityManager =
            LocationInitializer.mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val isWifiTransport =
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        val isMobileTransport =
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        // Wi-Fi wins when both transports are present; null capabilities, as when there is no
        // active network, fall through to UnKnown.
        if (isWifiTransport) {
            return NetWorkType.Wifi
        } else if (isMobileTransport) {
            return NetWorkType.SIM
        } else {
            return NetWorkType.UnKnown
        }
    }

    fun getNetWorkInfo(): NetWorkInfo {
        val connectivityManager =
            LocationInitializer.mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val isWifiTransport =
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        val isMobileTransport =
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        // Uses the same classification as getNetWorkType and adds a label: the SSID for Wi-Fi, the
        // generation text for cellular, and an empty string otherwise.
        return if (isWifiTransport) {
            NetWorkInfo(NetWorkType.Wifi, getWifiName())
        } else if (isMobileTransport) {
            NetWorkInfo(NetWorkType.SIM, getCellUlarName())
        } else {
            NetWorkInfo(NetWorkType.UnKnown, "")
        }
    }

    private fun getWifiName(): String {
        val wifiManager =
            LocationInitializer.mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // From Android Q onward the SSID is read only while the active network is Wi-Fi; before Q
        // it is read whenever connection info exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val connectivityManager =
                LocationInitializer.mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            val isWifiTransport =
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            if (isWifiTransport) {
                if (wifiManager.connectionInfo != null) {
                    // The regex strips every slash and double quote, so a quoted SSID such as
                    // "Home" comes back as Home.
                    return wifiManager.connectionInfo.ssid.trim().replace(Regex("/|\\\""), "")
                }
            }
        } else {
            if (wifiManager.connectionInfo != null) {
                wifiManager.connectionInfo.ssid.trim().replace(Regex("/|\\\""), "")
                return wifiManager.connectionInfo.ssid.trim().replace(Regex("/|\\\""), "")
            }
        }
        // An empty string means no SSID could be read.
        return ""
    }

    fun getCellUlarName(): String {
        val telephonyManager =
            LocationInitializer.mContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                ?: return ""
        // From API 33 the narrower READ_BASIC_PHONE_STATE permission is checked; earlier releases
        // need READ_PHONE_STATE.
        val telephonyPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_BASIC_PHONE_STATE
        } else {
            Manifest.permission.READ_PHONE_STATE
        }
        // The data network type is read only once the permission is granted; otherwise the label
        // is empty.
        if (ActivityCompat.checkSelfPermission(LocationInitializer.mContext,telephonyPermission) == PackageManager.PERMISSION_GRANTED) {
            return toGeneration(telephonyManager.dataNetworkType)
        } else {
            return ""
        }
    }

    /**
     * Maps a TelephonyManager data network type to a generation label; any type not listed,
     * including unknown, yields an empty string.
     */
    private fun toGeneration(networkType: Int): String {
        return when (networkType) {
            TelephonyManager.NETWORK_TYPE_NR -> {
                "5G"
            }

            TelephonyManager.NETWORK_TYPE_LTE -> {
                "4G"
            }

            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B -> {
                "3G"
            }

            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,TelephonyManager.NETWORK_TYPE_1xRTT -> {
                "2G"
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Unlike the other methods, this one takes the caller's context. Only the first clip item is
     * read, and a missing clip or an item without text gives an empty string.
     */
    fun getClipBoardContent(context: Context): String {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val item = clipboard.primaryClip?.getItemAt(0)
        return item?.text?.toString() ?: ""
    }

    fun getNetworkAvailable(): Boolean {
        val connectivityManager = LocationInitializer.mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network or missing capabilities gives false.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        // Both capabilities are required: INTERNET only says the network is meant to reach the
        // internet, while VALIDATED means the system has confirmed that it does.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
