/*
 * Runs location updates on a repeating five-minute loop while the service is alive and refreshes
 * the location widget when it starts. onCreate starts the loop through doWork; onStartCommand
 * starts it only if onCreate has not, and returns START_STICKY so the system recreates the service
 * after killing it. Two flags keep repeated starts from stacking runnables, and onDestroy clears
 * both and removes the pending runnable.
 */
package com.dorrerix.sksh.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.log.DorrerixLog
import timber.log.Timber

class TimerUpdateService : Service() {

    /**
     * Set by the first onStartCommand so later start commands return early; cleared in onDestroy.
     */
    private var isServiceStarted = false
    /**
     * True once doWork has run, letting onStartCommand skip a second doWork after onCreate.
     */
    private var isServicing = false
    private val handler = Handler()

    private var updateRunnable: Runnable? = null

    override fun onCreate() {
        super.onCreate()
        DorrerixLog.log("TimerUpdateService onCreate")
        if (isServicing) {
            return
        }
        isServicing = true
        doWork()
        sendUpdateWidget()
    }

    override fun onBind(intent: Intent?): IBinder? {
        DorrerixLog.log("TimerUpdateService onBind")
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (isServiceStarted) {
            return START_STICKY
        }
        isServiceStarted = true

        if (!isServicing) {
            doWork()
        }

        sendUpdateWidget()  //onStartCommand 传入的intent为null 说明是系统自动重启
        DorrerixLog.log("LocationService onStartCommand 服务运行(是否是自启动:" + (intent == null) + ")")
        Timber.tag("LocationService").d("worker start")
        return START_STICKY
    }

    private fun doWork() {
        // Removing any pending runnable first keeps at most one update loop queued on the handler.
        updateRunnable?.let { handler.removeCallbacks(it) }
        LocationManager.startLocationUpdate(this)
        updateRunnable = object : Runnable {
            override fun run() {
                DorrerixLog.log("TimerUpdateService doWork")
                LocationManager.startLocationUpdate(this@TimerUpdateService)
                // Reposts itself after 5 * 60 * 1000 = 300000 ms, so updates repeat every five
                // minutes until onDestroy removes the callback.
                handler.postDelayed(this, 5 * 60 * 1000.toLong())
            }
        }
        handler.post(updateRunnable as Runnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        DorrerixLog.log("TimerUpdateService onDestroy")
        isServicing = false
        isServiceStarted = false
        updateRunnable?.let { handler.removeCallbacks(it) }
    }

    fun sendUpdateWidget() {
        UpdateLocationWidgetManager.update(this)
    }
}
