/*
 * Ties a periodic "viewing" report to a lifecycle. On start, it tells LocationManager the app is
 * in the foreground and starts a Timer that fires immediately and then every 30 seconds; each tick
 * launches an IO coroutine that posts to the viewing endpoint. On stop, it reports background and
 * cancels both the running request and the timer. Timer ticks and onBackground share timer and
 * reviewingJob, guarded by locking on this observer.
 */
package com.dorrerix.location.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.network.Network
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import timber.log.Timber

class LocationLifeCycleObserver : DefaultLifecycleObserver {

    @Volatile
    private var timer: Timer? = null
    @Volatile
    var reviewingJob: Job? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        onForeground()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        onBackground()
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        timer?.cancel()
        timer = null
    }

    /**
     * 进入后台
     */
    private fun onBackground() {
        Timber.tag("LocationService").d("location进程进入后台")
        // Passes false here and true in onForeground, marking the background/foreground state.
        LocationManager.onBackgroundChange(false)
        // Because ticks lock on the same object, this waits for any tick that is mid-launch, so no
        // job starts after this block clears the fields.
        synchronized(this) {
            reviewingJob?.cancel()
            reviewingJob = null
            timer?.cancel()
            timer = null
        }
    }

    /**
     * 进入前台
     */
    private fun onForeground() {
        Timber.tag("LocationService").d("location进程进入前台")
        LocationManager.onBackgroundChange(true)
        // Cancelling the previous timer means a repeated start still leaves only one schedule
        // running.
        timer?.cancel()
        val newTimer = Timer().also { timer = it }
        // Every 30 seconds, replace any running request with a fresh "viewing" report
        newTimer.schedule(object : TimerTask() {
            override fun run() {
                synchronized(this@LocationLifeCycleObserver) {
                // A tick that starts after this timer was stopped or replaced posts nothing.
                if (timer !== newTimer) return
                if (reviewingJob != null) {
                    reviewingJob?.cancel()
                    reviewingJob = null
                }
                reviewingJob = CoroutineScope(Dispatchers.IO).launchSafe(
                    onError = {
                        Timber.tag("前台接口网络错误").d("网络断开 ${reviewingJob?.isActive}")
                    }
                ) {
                    // Without a token, the coroutine ends without sending any request.
                    if (BaseValue.token.isNotEmpty()) {
                        Network.post<Any>(
                            "/rest/homepage/viewing",
                            emptyMap()
                        )
                    }
                }
                }
            }

        }, 0, 30 * 1000)
    }
}
