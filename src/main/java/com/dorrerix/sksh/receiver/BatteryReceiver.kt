package com.dorrerix.sksh.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.dorrerix.sksh.map.repository.FriendRepository

/**
 * Registered at run time for ACTION_BATTERY_CHANGED; hands the own battery state to
 * FriendRepository.mBattery, which the map collects.
 */
class BatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BATTERY_CHANGED) return
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        FriendRepository.mBattery.value = BatteryEvent(charging, if (level < 0) -1 else level * 100 / scale)
    }
}
