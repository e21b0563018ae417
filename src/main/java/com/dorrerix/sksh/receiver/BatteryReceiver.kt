package com.dorrerix.sksh.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.dorrerix.location.worker.UploadBatteryWorker
import com.dorrerix.sksh.map.repository.FriendRepository

/**
 * Registered at run time for ACTION_BATTERY_CHANGED; hands the own battery state to
 * FriendRepository.mBattery, which the map collects, and on a change of level or charging to
 * UploadBatteryWorker, which reports it (the broadcast also comes for temperature and voltage).
 */
class BatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BATTERY_CHANGED) return
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        val last = FriendRepository.mBattery.value
        val event = BatteryEvent(charging, if (level < 0) -1 else level * 100 / scale)
        FriendRepository.mBattery.value = event
        if (last?.power != event.power || last?.isCharging != charging) {
            UploadBatteryWorker().doWork(if (charging) 1 else -1, intent.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false), event.power)
        }
    }
}
