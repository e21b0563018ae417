/*
 * Receives two memory-notification broadcasts, lets a callback free memory, and reports the
 * outcome to the sender. `initialize` must run first: it tracks the last resumed activity and
 * registers an exported receiver whose `onReceive` runs on a private handler thread. Each intent
 * is parsed into a `FairMemoryEvent`, handled in a coroutine on an IO scope under a time limit,
 * and answered through a one-way binder transaction on the binder carried in the intent. On a KILL
 * event the resumed activity's class and intent URI are saved to the key-value store, and
 * `consumeLastSceneSnapshot` reads them back once. `shutdown` undoes everything `initialize` set
 * up.
 */
package com.dorrerix.lglocation.memory

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Debug
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Parcel

import androidx.core.content.ContextCompat

import coil.Coil

import com.dorrerix.base.BaseValue
import com.dorrerix.log.DorrerixLog

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import timber.log.Timber

object FairMemoryManager {
    private const val TAG = "FairMemoryManager"
    /**
     * Time limit for the callback. If it runs out, the callback is cancelled and the sender is
     * told "handle timeout".
     */
    private const val REPLY_TIMEOUT_MS = 2_800L

    /**
     * These three keys hold the saved scene. An empty string or a zero timestamp means no scene is
     * stored.
     */
    private const val KV_LAST_SCENE_ACTIVITY = "kv_fair_memory_last_scene_activity"
    private const val KV_LAST_SCENE_INTENT = "kv_fair_memory_last_scene_intent"
    private const val KV_LAST_SCENE_TIMESTAMP = "kv_fair_memory_last_scene_timestamp"

    /**
     * Set by `initialize` and cleared by `shutdown`. The default callback reads it to reach the
     * image loader.
     */
    internal var application : Application? = null

    @Volatile
    private var initialized = false

    /**
     * Volatile because `setCallback` is not synchronized and the value is read on IO threads while
     * events are handled.
     */
    @Volatile
    private var callback: FairMemoryCallback = DefaultFairMemoryCallback

    /**
     * The handler thread runs `onReceive`. The scope runs `handleEvent`. Both exist only between
     * `initialize` and `shutdown`.
     */
    private var receiverHandlerThread: HandlerThread? = null
    private var receiverHandler: Handler? = null
    private var receiverScope: CoroutineScope? = null
    private var topActivityRef: WeakReference<Activity>? = null

    /**
     * Calls after the first return early, even when a different Application is passed.
     */
    fun initialize(application: Application) {
        synchronized(this) {
            if (initialized) {
                return
            }

            this.application = application
            // Lifecycle callbacks are registered before the receiver, so the resumed activity is
            // already tracked when the first event can arrive.
            this.application?.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)

            val handlerThread = HandlerThread("FairMemoryManager")
            handlerThread.start()
            val handler = Handler(handlerThread.looper)

            receiverHandlerThread = handlerThread
            receiverHandler = handler
            // SupervisorJob keeps the scope alive when one event's coroutine fails, so later
            // events can still launch.
            receiverScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

            val intentFilter = IntentFilter().apply {
                addAction("itgsa.intent.action.TRIM")
                addAction("itgsa.intent.action.KILL")
            }

            // Exported so the system can deliver the memory notifications
            ContextCompat.registerReceiver(
                application,
                receiver,
                intentFilter,
                null,
                handler,
                ContextCompat.RECEIVER_EXPORTED
            )
            
            // Set only after every registration has succeeded.
            initialized = true
            DorrerixLog.log("FairMemoryManager initialize success", true)
        }
    }

    /**
     * Passing null restores the built-in default.
     */
    fun setCallback(callback: FairMemoryCallback?) {
        this.callback = callback ?: DefaultFairMemoryCallback
    }

    /**
     * One-shot read: the stored values are cleared before they are checked, so a second call
     * returns null. An incomplete record, such as a missing timestamp, is discarded and also
     * returns null.
     */
    fun consumeLastSceneSnapshot(): FairMemorySceneSnapshot? {
        val activityClassName = BaseValue.get(KV_LAST_SCENE_ACTIVITY, "")
        val intentUri = BaseValue.get(KV_LAST_SCENE_INTENT, "")
        val timestamp = BaseValue.get(KV_LAST_SCENE_TIMESTAMP, 0L)
        clearLastSceneSnapshot()

        if (activityClassName.isEmpty() || intentUri.isEmpty() || timestamp == 0L) {
            return null
        }

        return FairMemorySceneSnapshot(
            activityClassName = activityClassName,
            intentUri = intentUri,
            timestamp = timestamp
        )
    }

    fun clearLastSceneSnapshot() {
        BaseValue.save(KV_LAST_SCENE_ACTIVITY, "")
        BaseValue.save(KV_LAST_SCENE_INTENT, "")
        BaseValue.save(KV_LAST_SCENE_TIMESTAMP, 0L)
    }

    /**
     * Returns early if never initialized. `unregisterReceiver` is wrapped so that if it throws,
     * the remaining teardown still runs.
     */
    fun shutdown() {
        synchronized(this) {
            val app = application ?: return
            if (!initialized) {
                return
            }

            runCatching { app.unregisterReceiver(receiver) }
            app.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
            // Cancels any in-flight `handleEvent`. Their `finally` blocks still finish the pending
            // broadcasts.
            receiverScope?.cancel()
            // `quitSafely` lets messages already queued on the receiver thread run first.
            receiverHandlerThread?.quitSafely()

            receiverScope = null
            receiverHandler = null
            receiverHandlerThread = null
            topActivityRef = null
            application = null
            initialized = false
        }
    }

    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        // Held weakly so the tracker never keeps a finished activity alive.
        override fun onActivityResumed(activity: Activity) {
            topActivityRef = WeakReference(activity)
        }
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        // Clears only when the destroyed activity is the tracked one, so a newer resumed activity
        // is kept.
        override fun onActivityDestroyed(activity: Activity) {
            if (topActivityRef?.get() === activity) {
                topActivityRef = null
            }
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // `goAsync` keeps the broadcast open after `onReceive` returns. Every path below must
            // call `finish` exactly once.
            val pendingResult = goAsync()
            // Without a parsed event there is no callback binder, so nothing can be replied to.
            val event = parseEvent(intent) ?: run {
                pendingResult.finish()
                return
            }

            val scope = receiverScope
            // The scope is null once `shutdown` has run. The sender still gets a failure reply,
            // sent synchronously on this thread.
            if (scope == null) {
                reply(event, FairMemoryHandleResult.failed("receiver not initialized"))
                pendingResult.finish()
                return
            }

            // The `finally` block finishes the broadcast even when handling throws or is
            // cancelled.
            scope.launch {
                try {
                    handleEvent(event)
                } finally {
                    pendingResult.finish()
                }
            }
        }
    }

    /**
     * The snapshot is saved before the callback runs, so it is persisted even if the callback
     * times out or fails.
     */
    private suspend fun handleEvent(event: FairMemoryEvent) {
        logEvent(event)
        val activity = topActivityRef?.get()
        val sceneSnapshot = if (event.broadcastAction == "itgsa.intent.action.KILL") {
            saveCurrentSceneSnapshot(activity)
        } else {
            null
        }

        // A timeout returns null, which becomes a failed result. An unknown action gets a failure
        // reply rather than no reply.
        val result = withTimeoutOrNull(REPLY_TIMEOUT_MS) {
            when (event.broadcastAction) {
                "itgsa.intent.action.TRIM" -> callback.onTrim(event)
                "itgsa.intent.action.KILL" -> callback.onKill(event, activity, sceneSnapshot)
                else -> FairMemoryHandleResult.failed("unsupported action")
            }
        } ?: FairMemoryHandleResult.failed("handle timeout")

        reply(event, result)
    }

    /**
     * Requires the "common" bundle and its "callback" binder; otherwise returns null. The "extra"
     * bundle is optional.
     */
    private fun parseEvent(intent: Intent): FairMemoryEvent? {
        val extras = intent.extras ?: return null
        val commonBundle = extras.getBundle("common") ?: return null
        // With `Bundle.EMPTY`, each memory figure below reads as 0.
        val infoBundle = extras.getBundle("extra") ?: Bundle.EMPTY
        val callbackBinder = commonBundle.getBinder("callback") ?: return null

        return FairMemoryEvent(
            broadcastAction = intent.action.orEmpty(),
            notifyType = commonBundle.getInt("notifyType"),
            notifyId = commonBundle.getInt("notifyId"),
            reason = commonBundle.getString("reason").orEmpty(),
            action = commonBundle.getString("action").orEmpty(),
            callbackBinder = callbackBinder,
            heapAllocKb = infoBundle.getInt("heapAlloc"),
            heapCapacityKb = infoBundle.getInt("heapCapacity"),
            pssKb = infoBundle.getInt("pss"),
            pssLimitKb = infoBundle.getInt("pssLimit")
        )
    }

    /**
     * Example output: "receive <action>, notifyType=1, notifyId=7, reason=low, heap=2048/4096KB,
     * pss=90000/120000KB".
     */
    private fun logEvent(event: FairMemoryEvent) {
        val message = buildString {
            append("receive ")
            append(event.broadcastAction)
            append(", notifyType=")
            append(event.notifyType)
            append(", notifyId=")
            append(event.notifyId)
            append(", reason=")
            append(event.reason)
            append(", heap=")
            append(event.heapAllocKb)
            append("/")
            append(event.heapCapacityKb)
            append("KB, pss=")
            append(event.pssKb)
            append("/")
            append(event.pssLimitKb)
            append("KB")
        }
        Timber.tag(TAG).d(message)
        DorrerixLog.log("$TAG:$message", true)
    }

    /**
     * Returns null when no activity is tracked or its intent yields no URI. In that case nothing
     * is written to the store.
     */
    private fun saveCurrentSceneSnapshot(activity: Activity?): FairMemorySceneSnapshot? {
        val currentActivity = activity ?: return null
        // `toUri` is wrapped so that a throw becomes an empty string and therefore null.
        val intentUri = runCatching {
            currentActivity.intent?.toUri(Intent.URI_INTENT_SCHEME).orEmpty()
        }.getOrDefault("")

        if (intentUri.isEmpty()) {
            return null
        }

        val snapshot = FairMemorySceneSnapshot(
            activityClassName = currentActivity::class.java.name,
            intentUri = intentUri,
            timestamp = System.currentTimeMillis()
        )

        // Written under the three keys that `consumeLastSceneSnapshot` reads and clears.
        BaseValue.save(KV_LAST_SCENE_ACTIVITY, snapshot.activityClassName)
        BaseValue.save(KV_LAST_SCENE_INTENT, snapshot.intentUri)
        BaseValue.save(KV_LAST_SCENE_TIMESTAMP, snapshot.timestamp)

        DorrerixLog.log("$TAG:ACTION_KILL ${snapshot.activityClassName}-${snapshot.intentUri}-${snapshot.timestamp}", true)

        return snapshot
    }

    /**
     * The reply parcel holds, in order: notifyType, notifyId, resultCode, then the result bundle.
     * FLAG_ONEWAY with a null reply parcel means the call does not wait for the receiver.
     */
    private fun reply(event: FairMemoryEvent, result: FairMemoryHandleResult) {
        val callbackBinder = event.callbackBinder
        val data = Parcel.obtain()

        try {
            data.writeInt(event.notifyType)
            data.writeInt(event.notifyId)
            data.writeInt(result.resultCode)
            data.writeBundle(result.toBundle())
            callbackBinder.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY)
            val message = "reply result=${result.resultCode}, msg=${result.message}"
            Timber.tag(TAG).d(message)
            DorrerixLog.log("$TAG:$message", true)
        } catch (throwable: Exception) {
            Timber.tag(TAG).e(throwable, "reply failed")
            DorrerixLog.log("$TAG:reply failed:${throwable.message}", true)
        } finally {
            // Recycled on both the success and failure paths.
            data.recycle()
        }
    }

    /**
     * Built-in handling for both events: clear the image memory cache, request garbage collection
     * and finalization, then report a figure.
     */
    private object DefaultFairMemoryCallback : FairMemoryCallback {
        /**
         * Moves the work off the IO scope onto the Default dispatcher. A cancellation from the
         * timeout still stops it at the suspension point.
         */
        override suspend fun onTrim(event: FairMemoryEvent): FairMemoryHandleResult = withContext(Dispatchers.Default) {
            try {
                application?.let {
                    Coil.imageLoader(it).memoryCache.clear()
                }
                Runtime.getRuntime().gc()
                Runtime.getRuntime().runFinalization()
                FairMemoryHandleResult.success("trim finished, heap=${currentHeapAllocKb()}KB")
            } catch (throwable: Throwable) {
                FairMemoryHandleResult.failed("trim failed:${throwable.message}")
            }
        }

        override suspend fun onKill(
            event: FairMemoryEvent,
            currentActivity: Activity?,
            sceneSnapshot: FairMemorySceneSnapshot?
        ): FairMemoryHandleResult = withContext(Dispatchers.Default) {
            try {
                application?.let {
                    Coil.imageLoader(it).memoryCache.clear()
                }
                Runtime.getRuntime().gc()
                Runtime.getRuntime().runFinalization()
                // Prefers the saved snapshot's class name, then the tracked activity's class, else
                // an empty string.
                val scene = sceneSnapshot?.activityClassName ?: currentActivity?.javaClass?.name.orEmpty()
                FairMemoryHandleResult.success(
                    "kill backup finished, scene=$scene, pss=${currentPssKb()}KB"
                )
            } catch (throwable: Throwable) {
                FairMemoryHandleResult.failed("kill backup failed:${throwable.message}")
            }
        }

        /**
         * Example: total 64 MB minus free 16 MB is 50,331,648 bytes, divided by 1024 gives 49152
         * KB.
         */
        private fun currentHeapAllocKb(): Long {
            val runtime = Runtime.getRuntime()
            return (runtime.totalMemory() - runtime.freeMemory()) / 1024
        }

        /**
         * `Debug.getPss` returns kilobytes as a Long and is narrowed to Int. Any throw reports 0.
         */
        private fun currentPssKb(): Int {
            return try {
                Debug.getPss().toInt()
            } catch (throwable: Throwable) {
                0
            }
        }
    }
}
