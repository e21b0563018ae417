/*
 * Tracks the current Wi-Fi connection and decides whether it belongs to a stationary place,
 * turning LocationManager's low-frequency mode on or off through onStaticWifiStateChange.
 * checkWifiInfo compares the live connection with LocationManager.lastWifiInfo and opens or closes
 * one WifiSession. A new session first checks the mobile-Wi-Fi cooldown list, then the
 * confirmed-static list, and otherwise starts 3-minute and 10-minute timers. Location fixes and
 * frequent places collected in init feed evidence into the session, which can confirm the Wi-Fi as
 * static or mark it mobile. All session state and timer jobs are guarded by stateLock, and both
 * lists are saved as JSON through BaseValue.
 */
package com.dorrerix.lglocation.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorrerix.base.BaseValue
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.lglocation.LocationManagerCallBack
import com.dorrerix.lglocation.MoveState
import com.dorrerix.lglocation.entity.FrequentLocation
import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.lglocation.entity.MinWifiInfo
import com.dorrerix.lglocation.entity.MobileWifiInfo
import com.dorrerix.lglocation.extension.isGoodResult
import com.dorrerix.lglocation.global.PERFECT_RESULT
import com.dorrerix.log.DorrerixLog
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Wi-Fi状态通知器
 */
class WifiStateNotifier(private val context: Context) {

    /**
     * All durations are in milliseconds: 10 min = 600000, 3 min = 180000 and 24 h = 86400000.
     */
    companion object {
        /** 已确认静态Wi-Fi缓存 */
        private const val KV_STATIC_WIFI_ARRAY = "kv_static_wifi_array"

        /** 移动Wi-Fi缓存 */
        private const val KV_MOBILE_WIFI_ARRAY = "kv_mobile_wifi_array"

        /** 确认静态Wi-Fi缓存上限 */
        private const val MAX_STATIC_WIFI_COUNT = 20

        /** 移动Wi-Fi缓存上限 */
        private const val MAX_MOBILE_WIFI_COUNT = 50

        /** Wi-Fi连接多久后保存为已确认静态Wi-Fi */
        private const val CONFIRM_STATIC_DELAY = 10 * 60 * 1000L

        /** 观察期结束后允许低频定位的阈值 */
        private const val PROVISIONAL_STATIC_DELAY = 3 * 60 * 1000L

        /** 被判定移动Wi-Fi后的冷却时间 */
        private const val MOBILE_WIFI_COOLDOWN = 24 * 60 * 60 * 1000L

        /** 静态判定使用的最大可用精度 */
        private const val MAX_GOOD_RESULT_ACCURACY_METERS = 30.0

        /** GPS样本参与静态判定时允许的最大精度 */
        private const val MAX_TRUSTED_ACCURACY_METERS = 50.0
    }

    /** [ConnectivityManager] */
    private val connectManager: ConnectivityManager by lazy {
        // Lazy, so the system service is looked up only when getCurWifiInfo first runs.
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /** [WifiManager] */
    private val wifiManager: WifiManager by lazy {
        context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    /** 协程作用域，stop时取消 */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Ten-minute timer that saves the session's Wi-Fi as confirmed static. It is cancelled when
     * the session is cleared, when the Wi-Fi is marked mobile, or when a frequent place confirms
     * it first.
     */
    private var confirmStaticJob: Job? = null
    /**
     * Three-minute timer that enters low frequency if the device is stopped when it fires.
     */
    private var activateStaticJob: Job? = null
    /**
     * Bumped on every schedule and cancel. A timer that has passed its delay but is still waiting
     * for stateLock sees a newer value and exits, which Job.cancel alone cannot ensure.
     */
    private var activationGeneration = 0L
    private var cooldownJob: Job? = null
    /**
     * Gives each session a unique id, so timers from an earlier session on the same SSID fail
     * isCurrentSession.
     */
    private val sessionIdGenerator = AtomicLong(0)
    /**
     * Held for every read and write of currentSession, the timer jobs, activationGeneration and
     * both cached lists.
     */
    private val stateLock = Any()
    /**
     * Null while not on Wi-Fi and after stop.
     */
    private var currentSession: WifiSession? = null

    /**
     * 已确认的静态Wi-Fi缓存
     * 长时间连接后保存，减少重复判定
     */
    private val staticWifiArray by lazy {
        // Loaded from BaseValue on first use. Oldest entries sit at index 0 and are the first
        // removed when the cap is reached.
        loadWifiList<MinWifiInfo>(KV_STATIC_WIFI_ARRAY)
    }

    /**
     * 被判定为移动Wi-Fi的缓存，冷却期内有效
     */
    private val mobileWifiArray by lazy {
        // Each entry carries an absolute mobileUntil time. Expired entries are pruned lazily by
        // mobileCooldownRemaining and markAsMobileWifi.
        loadWifiList<MobileWifiInfo>(KV_MOBILE_WIFI_ARRAY)
    }

    /**
     * In-memory history of at most two connections, previous then current. It is not guarded by
     * stateLock.
     */
    private val wifiInfoArray = ArrayList<MinWifiInfo>()

    /**
     * Both collectors start as soon as the object is built. The try/catch inside each collect
     * keeps one failing item from ending its collection.
     */
    init {
        scope.launch {
            LocationManager.currentLocation
                .filterNotNull()
                .collect { location ->
                    try {
                        onLocationChanged(location)
                    } catch (t: Throwable) {
                        DorrerixLog.log("WifiStateNotifier：静态wifi处理定位点异常:${t.message}", true)
                    }
                }
        }
        scope.launch {
            LocationManager.frequentLocations.collect { locations ->
                try {
                    onFrequentLocationsChanged(locations)
                } catch (t: Throwable) {
                    DorrerixLog.log("WifiStateNotifier：常在地点处理异常:${t.message}", true)
                }
            }
        }
    }

    /**
     * 检测wifi是否有变化
     */
    fun checkWifiInfo() = runCatching {
        DorrerixLog.log("WifiStateNotifier：开始检查wifi", true)
        // Cases are told apart by SSID only, so a new BSSID under the same SSID counts as the same
        // Wi-Fi. lastWifiInfo is set by startWifiSession and cleared by clearCurrentSessionLocked.
        val newWifi = getCurWifiInfo()
        DorrerixLog.log("WifiStateNotifier：开始检查wifi获取到当前wifi信息${newWifi.toString()}", true)
        val lastWifi = LocationManager.lastWifiInfo
        if (newWifi == null && lastWifi != null) {
            DorrerixLog.log("WifiStateNotifier：wifi断开了 ${lastWifi.ssid}", true)
            onCapabilitiesLost()
            LocationManagerCallBack.onNetworkStateChange?.invoke(context)
        } else if (newWifi == null) {
            DorrerixLog.log("WifiStateNotifier：上次和现在都没连着wifi", true)
            clearCurrentSession()
        } else if (lastWifi == null) {
            DorrerixLog.log("WifiStateNotifier：本来未连接wifi 新连接wifi:${newWifi.ssid}", true)
            onWifiChanged(newWifi)
            LocationManagerCallBack.onNetworkStateChange?.invoke(context)
        } else if (lastWifi.ssid != newWifi.ssid) {
            DorrerixLog.log("WifiStateNotifier：连接的不是同一个wifi 之前的wifi:${lastWifi.ssid} 现在的wifi:${newWifi.ssid}", true)
            onCapabilitiesLost()
            onWifiChanged(newWifi)
            LocationManagerCallBack.onNetworkStateChange?.invoke(context)
        } else {
            DorrerixLog.log("WifiStateNotifier：连接的是同一个wifi", true)
            reconcileCurrentSession()
        }
    }.onFailure { t ->
        DorrerixLog.log("WifiStateNotifier：wifi检测异常了 ${t.message}", true)
        // Failures are only logged. The caller gets a failed Result and no exception.
        Timber.tag("WifiStateNotifier").d("start error :${t.message}")
    }

    /**
     * 标记当前Wi-Fi检测到设备移动：
     * - 若处于静态Wi-Fi低频，立刻退出低频
     * - 无论之前是否处于低频，都重新启动3分钟观察期
     * 返回是否退出了低频定位
     */
    fun onDeviceMovementDetected(): Boolean {
        // Example: a session in low frequency and not mobile turns low frequency off, restarts the
        // 3-minute timer and returns true. A mobile or cooling-down Wi-Fi only turns low frequency
        // off and always returns false.
        synchronized(stateLock) {
            val session = currentSession ?: return false
            if (session.mobileDetected || isInMobileCooldown(session.wifiInfo.ssid)) {
                // Also checks LocationManager.isStaticeWifi, so low frequency is turned off even
                // if this session's flag is already false.
                if (session.lowFrequencyActive || LocationManager.isStaticeWifi) {
                    deactivateLowFrequency(session)
                }
                return false
            }

            val hadLowFrequency = session.lowFrequencyActive
            if (hadLowFrequency) {
                DorrerixLog.log("WifiStateNotifier：静态wifi下检测到设备移动，暂停低频定位", true)
                deactivateLowFrequency(session)
            }
            // Restarts the window even when a timer is already pending, so a full 3 minutes must
            // pass after the latest movement.
            scheduleStaticActivation(session, PROVISIONAL_STATIC_DELAY)
            return hadLowFrequency
        }
    }

    /** 释放协程 */
    fun stop() = runCatching {
        // The session is cleared under the lock before the scope is cancelled, so low frequency is
        // switched off and lastWifiInfo is nulled first. The cancelled scope cannot launch new
        // jobs, so the object is not reusable afterwards.
        synchronized(stateLock) {
            clearCurrentSessionLocked()
        }
        scope.cancel()
    }.onFailure { t ->
        Timber.tag("WifiStateNotifier").d("stop error :${t.message}")
    }

    /**
     * Wi-Fi发生变化
     */
    private fun onWifiChanged(wifiInfo: MinWifiInfo) = runCatching {
        // Overwrites the time set in getCurWifiInfo. onLocationChanged ignores fixes older than
        // this.
        wifiInfo.connectTime = System.currentTimeMillis()
        if (!wifiInfoArray.isEmpty()) {
            // The same BSSID with no disconnect stamp counts as the ongoing connection, so no new
            // session or history entry is created.
            if (wifiInfoArray.last().mac == wifiInfo.mac) {
                if (wifiInfoArray.last().disconnectTime == 0L) {
                    DorrerixLog.log("WifiStateNotifier：还是刚刚没断开的wifi", true)
                    return@runCatching
                }
            }
        }
        // The session starts before the history list is updated. Returning early above skips both.
        startWifiSession(wifiInfo)
        if (!wifiInfoArray.isEmpty()) {
            if (wifiInfoArray.last().disconnectTime == 0L) {
                wifiInfoArray.last().disconnectTime = System.currentTimeMillis()
            }
        }
        wifiInfoArray.add(wifiInfo)
        // Trims to two entries. For example, with three entries, index 0 is dropped.
        while (wifiInfoArray.size > 2) {
            wifiInfoArray.removeAt(0)
        }
        // The listener receives this same ArrayList instance, which the class keeps changing.
        LocationManagerCallBack.onWifiListChange?.invoke(context, wifiInfoArray)
    }.onFailure { t ->
        Timber.tag("WifiStateNotifier").d("onWifiChanged error:${t.message}")
    }

    /** 开始新Wi-Fi会话，未知Wi-Fi先观察，不直接切低频 */
    private fun startWifiSession(wifiInfo: MinWifiInfo) = synchronized(stateLock) {
        // Clearing first cancels every timer of the previous session and turns its low frequency
        // off. Checks then run in order: cooldown, confirmed static, unknown evaluation.
        clearCurrentSessionLocked()
        LocationManager.lastWifiInfo = wifiInfo

        val session = WifiSession(
            id = sessionIdGenerator.incrementAndGet(),
            wifiInfo = wifiInfo
        )
        currentSession = session

        // Example: marked mobile 20 h ago gives about 4 h remaining. The session is flagged mobile
        // and gets only a cooldown timer.
        val cooldownRemaining = mobileCooldownRemaining(wifiInfo.ssid)
        if (cooldownRemaining > 0) {
            session.mobileDetected = true
            DorrerixLog.log("WifiStateNotifier：wifi处于移动wifi冷却期:${wifiInfo.ssid} 剩余:${cooldownRemaining}ms", true)
            scheduleCooldownEnd(session, cooldownRemaining)
            return
        }

        // A known static Wi-Fi gets no timer here when the device is moving. A later
        // reconcileCurrentSession or onDeviceMovementDetected schedules one.
        if (isConfirmedStaticWifi(wifiInfo.ssid)) {
            if (LocationManager.moveState == MoveState.Stop) {
                DorrerixLog.log("WifiStateNotifier：连接历史静态wifi，直接进入低频定位:${wifiInfo.ssid}", true)
                activateLowFrequency(session)
            } else {
                DorrerixLog.log("WifiStateNotifier：连接历史静态wifi时设备正在移动，等待静止3分钟:${wifiInfo.ssid}", true)
            }
            return
        }

        startUnknownWifiEvaluation(session)
    }

    /** 未知Wi-Fi需要同时满足设备静止观察和低移动证据后才会进入低频 */
    private fun startUnknownWifiEvaluation(session: WifiSession) {
        DorrerixLog.log("WifiStateNotifier：开始评估新wifi:${session.wifiInfo.ssid}", true)
        // The two timers run independently. Activation needs the device stopped, while
        // confirmation after 10 minutes does not.
        scheduleStaticActivation(session, PROVISIONAL_STATIC_DELAY)

        // Cancels a confirmation timer left from a previous evaluation of this session.
        confirmStaticJob?.cancel()
        confirmStaticJob = scope.launch {
            delay(CONFIRM_STATIC_DELAY)
            synchronized(stateLock) {
                // Skipped if the session was replaced or the Wi-Fi entered mobile cooldown during
                // the wait.
                if (!isCurrentSession(session) || isInMobileCooldown(session.wifiInfo.ssid)) return@launch
                addConfirmedStaticWifi(session.wifiInfo)
                DorrerixLog.log("WifiStateNotifier：wifi连接满10分钟，保存为历史静态wifi:${session.wifiInfo.ssid}", true)
            }
        }
    }

    /**
     * Every caller already holds stateLock, since the generation counter and job fields are
     * changed without locking here.
     */
    private fun scheduleStaticActivation(session: WifiSession, delayMillis: Long) {
        cancelStaticActivation()
        val generation = ++activationGeneration
        activateStaticJob = scope.launch {
            delay(delayMillis)
            synchronized(stateLock) {
                if (generation != activationGeneration) return@launch
                // Cleared so that reconcileCurrentSession sees no pending timer and can schedule
                // again.
                activateStaticJob = null
                if (!isCurrentSession(session) || isInMobileCooldown(session.wifiInfo.ssid)) return@launch
                // No retry happens from here. The next same-Wi-Fi check through
                // reconcileCurrentSession schedules again if the state is not Moving.
                if (LocationManager.moveState != MoveState.Stop) {
                    DorrerixLog.log("WifiStateNotifier：wifi观察满3分钟但设备仍在移动，不进入低频定位:${session.wifiInfo.ssid}", true)
                    return@launch
                }
                activateLowFrequency(session)
                DorrerixLog.log("WifiStateNotifier：wifi静止观察满3分钟，进入低频定位:${session.wifiInfo.ssid}", true)
            }
        }
    }

    /**
     * Moving cancels any pending activation and drops low frequency. Any other move state
     * schedules the 3-minute timer if low frequency is off and no timer is live.
     */
    private fun reconcileCurrentSession() = synchronized(stateLock) {
        val session = currentSession ?: return
        // During cooldown the cooldown timer owns the session, so nothing changes here.
        if (isInMobileCooldown(session.wifiInfo.ssid)) return
        if (LocationManager.moveState == MoveState.Moving) {
            cancelStaticActivation()
            if (session.lowFrequencyActive) {
                DorrerixLog.log("WifiStateNotifier：定位状态变为移动，暂停静态wifi低频定位:${session.wifiInfo.ssid}", true)
                deactivateLowFrequency(session)
            }
            return
        }
        if (!session.lowFrequencyActive && (activateStaticJob == null || activateStaticJob?.isActive != true)) {
            scheduleStaticActivation(session, PROVISIONAL_STATIC_DELAY)
        }
    }

    /**
     * Re-arms with the time still left if the list entry now lasts longer. Once expired, it clears
     * the evidence and re-evaluates the same session as an unknown Wi-Fi.
     */
    private fun scheduleCooldownEnd(session: WifiSession, delayMillis: Long) {
        cooldownJob?.cancel()
        cooldownJob = scope.launch {
            delay(delayMillis)
            synchronized(stateLock) {
                if (!isCurrentSession(session)) return@launch
                val remaining = mobileCooldownRemaining(session.wifiInfo.ssid)
                if (remaining > 0) {
                    scheduleCooldownEnd(session, remaining)
                    return@launch
                }
                removeExpiredMobileWifi(session.wifiInfo.ssid)
                session.mobileDetected = false
                session.anchor = null
                session.consecutiveFarPoints = 0
                session.lastLocationTime = 0L
                session.frequentLocationMatched = false
                startUnknownWifiEvaluation(session)
            }
        }
    }

    /**
     * Repeat calls do nothing, so LocationManager is told only on the off-to-on change.
     */
    private fun activateLowFrequency(session: WifiSession) {
        if (!isCurrentSession(session) || session.lowFrequencyActive) return
        session.lowFrequencyActive = true
        LocationManager.onStaticWifiStateChange(true)
    }

    /**
     * Always notifies LocationManager, even when the flag was already false.
     * onDeviceMovementDetected relies on this to clear a global low-frequency state.
     */
    private fun deactivateLowFrequency(session: WifiSession) {
        session.lowFrequencyActive = false
        LocationManager.onStaticWifiStateChange(false)
    }

    /**
     * A fix is used only if the session is not mobile, the fix is trustworthy, strictly newer than
     * the last one used, and not earlier than connectTime. Duplicate timestamps are therefore
     * dropped.
     */
    private fun onLocationChanged(location: LGLocation) = synchronized(stateLock) {
        val session = currentSession ?: return
        if (session.mobileDetected) return
        if (!isTrustworthyLocation(location) || location.geoTime <= session.lastLocationTime) return
        if (location.geoTime < session.wifiInfo.connectTime) return
        session.lastLocationTime = location.geoTime

        // The evaluator receives the previous anchor and far-point count and returns their new
        // values, which are stored before anything else reads them.
        val result = StaticWifiEvidenceEvaluator.evaluate(
            anchor = session.anchor,
            consecutiveFarPoints = session.consecutiveFarPoints,
            current = WifiLocationSample(location.latitude, location.longitude)
        )
        session.anchor = result.anchor
        session.consecutiveFarPoints = result.consecutiveFarPoints
        // Runs after the anchor update, so the first usable fix can already match a frequent
        // place.
        confirmByFrequentLocationIfMatched(session, LocationManager.frequentLocations.value)
        if (result.isMobileWifi) markAsMobileWifi(session)
    }

    /** 常在地点变化时，重新检查当前Wi-Fi锚点是否命中常在地点 */
    private fun onFrequentLocationsChanged(locations: List<FrequentLocation>) = synchronized(stateLock) {
        // Rechecks with the new list. It needs an anchor from an earlier fix.
        val session = currentSession ?: return
        confirmByFrequentLocationIfMatched(session, locations)
    }

    private fun confirmByFrequentLocationIfMatched(
        session: WifiSession,
        locations: List<FrequentLocation>
    ) {
        // Runs at most once per session and never for a mobile or cooling-down Wi-Fi.
        if (session.frequentLocationMatched || session.mobileDetected || isInMobileCooldown(session.wifiInfo.ssid)) return
        val anchor = session.anchor ?: return
        if (!StaticWifiEvidenceEvaluator.isInFrequentLocation(anchor, locations)) return
        session.frequentLocationMatched = true
        // The 10-minute timer is no longer needed because the Wi-Fi is confirmed now.
        confirmStaticJob?.cancel()
        confirmStaticJob = null
        addConfirmedStaticWifi(session.wifiInfo)
        DorrerixLog.log("WifiStateNotifier：wifi锚点命中常在地点，认定为常用wifi:${session.wifiInfo.ssid}", true)
        // If the device is not stopped, the pending 3-minute timer stays in charge.
        if (LocationManager.moveState == MoveState.Stop) {
            cancelStaticActivation()
            activateLowFrequency(session)
        }
    }

    /**
     * Order matters: timers are stopped and the static entry removed before the cooldown is
     * recorded, saved and timed. This includes any static entry that
     * confirmByFrequentLocationIfMatched added for this session.
     */
    private fun markAsMobileWifi(session: WifiSession) {
        if (!isCurrentSession(session) || session.mobileDetected) return
        session.mobileDetected = true
        session.frequentLocationMatched = false
        DorrerixLog.log("WifiStateNotifier：同一wifi下连续两个可信点位移超过500米，标记移动wifi:${session.wifiInfo.ssid}", true)
        cancelStaticActivation()
        confirmStaticJob?.cancel()
        removeConfirmedStaticWifi(session.wifiInfo.ssid)

        val current = System.currentTimeMillis()
        // Example: 50 unexpired entries for other SSIDs lose index 0, leaving 49, and the add
        // brings the count back to 50.
        mobileWifiArray.removeAll { it.mobileUntil <= current || it.ssid == session.wifiInfo.ssid }
        while (mobileWifiArray.size >= MAX_MOBILE_WIFI_COUNT) {
            mobileWifiArray.removeAt(0)
        }
        mobileWifiArray.add(
            MobileWifiInfo(
                session.wifiInfo.ssid,
                current + MOBILE_WIFI_COOLDOWN
            )
        )
        persistMobileWifiArray()
        deactivateLowFrequency(session)
        scheduleCooldownEnd(session, MOBILE_WIFI_COOLDOWN)
    }

    /**
     * Removing by SSID first keeps one entry per SSID and moves it to the newest position. The
     * stored copy has disconnectTime reset to 0.
     */
    private fun addConfirmedStaticWifi(wifiInfo: MinWifiInfo) {
        staticWifiArray.removeAll { it.ssid == wifiInfo.ssid }
        while (staticWifiArray.size >= MAX_STATIC_WIFI_COUNT) {
            staticWifiArray.removeAt(0)
        }
        staticWifiArray.add(wifiInfo.copy(disconnectTime = 0))
        persistStaticWifiArray()
    }

    private fun removeConfirmedStaticWifi(ssid: String) {
        val removed = staticWifiArray.removeAll { it.ssid == ssid }
        if (removed) {
            persistStaticWifiArray()
        }
    }

    private fun isConfirmedStaticWifi(ssid: String): Boolean {
        return staticWifiArray.any { it.ssid == ssid }
    }

    /**
     * Has a side effect: an expired entry is removed and the list saved. Example: mobileUntil =
     * now + 5000 returns 5000.
     */
    private fun mobileCooldownRemaining(ssid: String): Long {
        val current = System.currentTimeMillis()
        val mobile = mobileWifiArray.firstOrNull { it.ssid == ssid } ?: return 0
        if (mobile.mobileUntil <= current) {
            removeExpiredMobileWifi(ssid)
            return 0
        }
        return mobile.mobileUntil - current
    }

    private fun isInMobileCooldown(ssid: String): Boolean {
        return mobileCooldownRemaining(ssid) > 0
    }

    private fun removeExpiredMobileWifi(ssid: String) {
        val current = System.currentTimeMillis()
        val removed = mobileWifiArray.removeAll {
            it.ssid == ssid && it.mobileUntil <= current
        }
        if (removed) {
            persistMobileWifiArray()
        }
    }

    /**
     * If saving fails, the error is logged and the in-memory list stays changed.
     */
    private fun persistStaticWifiArray() {
        try {
            val moshi = Moshi.Builder().build()
            val type = Types.newParameterizedType(List::class.java, MinWifiInfo::class.java)
            val adapter: JsonAdapter<List<MinWifiInfo>> = moshi.adapter(type)
            val json = adapter.toJson(staticWifiArray)
            BaseValue.save(KV_STATIC_WIFI_ARRAY, json)
        } catch (t: Throwable) {
            DorrerixLog.log("WifiStateNotifier：保存静态wifi缓存异常:${t.message}", true)
        }
    }

    private fun persistMobileWifiArray() {
        try {
            val moshi = Moshi.Builder().build()
            val type = Types.newParameterizedType(List::class.java, MobileWifiInfo::class.java)
            val adapter: JsonAdapter<List<MobileWifiInfo>> = moshi.adapter(type)
            val json = adapter.toJson(mobileWifiArray)
            BaseValue.save(KV_MOBILE_WIFI_ARRAY, json)
        } catch (t: Throwable) {
            DorrerixLog.log("WifiStateNotifier：保存移动wifi缓存异常:${t.message}", true)
        }
    }

    /**
     * T must be reified so its class can build the Moshi list type. An empty stored string, a null
     * parse result or any error all give an empty list.
     */
    private inline fun <reified T> loadWifiList(key: String): ArrayList<T> {
        return try {
            val json = BaseValue.get(key, "")
            if (json.isEmpty()) {
                arrayListOf()
            } else {
                val moshi = Moshi.Builder().build()
                val type = Types.newParameterizedType(List::class.java, T::class.java)
                val adapter: JsonAdapter<List<T>> = moshi.adapter(type)
                val list = adapter.fromJson(json)
                ArrayList(list ?: emptyList())
            }
        } catch (t: Throwable) {
            DorrerixLog.log("WifiStateNotifier：读取wifi缓存异常 key:$key message:${t.message}", true)
            arrayListOf()
        }
    }

    /**
     * Both the session id and the SSID in LocationManager.lastWifiInfo must match. A timer from a
     * cleared or replaced session therefore does nothing.
     */
    private fun isCurrentSession(session: WifiSession): Boolean {
        val current = currentSession ?: return false
        return current.id == session.id && LocationManager.lastWifiInfo?.ssid == session.wifiInfo.ssid
    }

    /**
     * Example: a PERFECT_RESULT fix at 40 m passes, while any other fix at 40 m fails the 30 m
     * limit. Negative accuracy fails both ranges.
     */
    private fun isTrustworthyLocation(location: LGLocation): Boolean {
        if (!location.legal()) return false
        if (location.gpsType == PERFECT_RESULT) {
            return location.horizontalAccuracy in 0.0..MAX_TRUSTED_ACCURACY_METERS
        }
        return location.isGoodResult() &&
            location.horizontalAccuracy in 0.0..MAX_GOOD_RESULT_ACCURACY_METERS
    }

    private fun clearCurrentSession() = synchronized(stateLock) {
        clearCurrentSessionLocked()
    }

    /**
     * Caller must hold stateLock. Low frequency is reported off for any existing session, whether
     * or not it was active.
     */
    private fun clearCurrentSessionLocked() {
        cancelStaticActivation()
        confirmStaticJob?.cancel()
        cooldownJob?.cancel()
        confirmStaticJob = null
        cooldownJob = null
        currentSession?.let { deactivateLowFrequency(it) }
        currentSession = null
        LocationManager.lastWifiInfo = null
    }

    /**
     * The generation bump also stops a timer that is past its delay and waiting on the lock.
     */
    private fun cancelStaticActivation() {
        activationGeneration += 1
        activateStaticJob?.cancel()
        activateStaticJob = null
    }

    /**
     * Only the newest history entry is stamped, and the listener is called only if history exists.
     */
    private fun onCapabilitiesLost() {
        DorrerixLog.log("WifiStateNotifier：接收到wifi断开", true)
        clearCurrentSession()
        if (wifiInfoArray.isNotEmpty()) {
            wifiInfoArray.last().disconnectTime = System.currentTimeMillis()
            LocationManagerCallBack.onWifiListChange?.invoke(context, wifiInfoArray)
        }
    }

    /**
     * From Q on, the active network must use the Wi-Fi transport. Older versions require a network
     * id other than -1. The SSID has slashes and double quotes stripped, and the BSSID is used as
     * mac.
     */
    private fun getCurWifiInfo(): MinWifiInfo? {
        try {
            // From Q on, the active network must use the Wi-Fi transport before connectionInfo is
            // trusted. Older versions rely on connectionInfo having a valid network id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val nc = connectManager.getNetworkCapabilities(connectManager.activeNetwork)
                if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    if (wifiManager.connectionInfo != null) {
                        return MinWifiInfo(
                            ssid = wifiManager.connectionInfo.ssid.trim().replace("/|\"".toRegex(), ""),
                            mac = wifiManager.connectionInfo.bssid,
                            connectTime = System.currentTimeMillis()
                        )
                    }
                }
            } else {
                if (wifiManager.connectionInfo != null && wifiManager.connectionInfo.networkId != -1) {
                    return MinWifiInfo(
                        ssid = wifiManager.connectionInfo.ssid.trim().replace("/|\"".toRegex(), ""),
                        mac = wifiManager.connectionInfo.bssid,
                        connectTime = System.currentTimeMillis()
                    )
                }
            }
        } catch (t: Throwable) {
            DorrerixLog.log("WifiStateNotifier：获取当前wifi信息异常${t.message}", true)
        }
        return null
    }

    /**
     * Per-connection state. anchor and consecutiveFarPoints are carried between evaluator calls.
     * lastLocationTime orders fixes. The three flags record low frequency, mobile marking and a
     * frequent-place match.
     */
    private data class WifiSession(
        val id: Long,
        val wifiInfo: MinWifiInfo,
        var anchor: WifiLocationSample? = null,
        var consecutiveFarPoints: Int = 0,
        var lastLocationTime: Long = 0L,
        var lowFrequencyActive: Boolean = false,
        var mobileDetected: Boolean = false,
        var frequentLocationMatched: Boolean = false
    )
}
