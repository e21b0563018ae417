/*
 * Tracks whether the default network currently has validated internet access and publishes that
 * flag as a StateFlow, with registration, teardown and every callback update serialized on one
 * lock. registerNetWorkMonitor bumps a generation counter and builds a callback bound to that
 * number. Each callback path first checks isCurrentRegistration and the recorded default network,
 * so events from an older registration are dropped. onAvailable records the network, capability
 * updates set the flag through updateNetworkState, and onLost clears it. Only a false-to-true
 * change yields a restore event, which is re-validated on the main thread before the location
 * provider's netWorkRestore runs.
 */
package com.dorrerix.lglocation.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.dorrerix.lglocation.service.provider.LocationProviderCreator
import com.dorrerix.log.DorrerixLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 监听网络变化并缓存当前网络状态。
 *
 * ## 标签语义
 * [networkState]、[hasNetWork]、[isRegistered] 描述当前 [ConnectivityManager] 是否正在把回调路由到
 * 当前注册周期，不代表网络最终一定可用。
 *
 * 监听状态由 [NetWorkHelper] 的 global singleton 持有，因此注销、重注册和过期回调共享同一把
 * 锁。每次注册分配递增的 `registrationGeneration`，回调只在仍匹配当前 generation 时才会生效，
 * 从而隔离跨周期残留回调。
 * [unregisterNetWorkMonitor] 只在未注销路径递增 generation、关闭注册状态并清空 current
 * default network 与 callback 引用。恢复副作用只能来自当前 callback 生命周期内 false→true 的达成事件；
 * default network 变化或 true→true 不触发 `netWorkRestore`。
 */
object NetWorkHelper {

    /**
     * The single monitor guarding registration fields, the flag, the version counter and
     * currentDefaultNetwork; every read-modify-write of them happens inside it.
     */
    private val registrationLock = Any()
    private val _networkState = MutableStateFlow(false)
    val networkState: StateFlow<Boolean> = _networkState.asStateFlow()
    /**
     * Checked together with registrationGeneration in isCurrentRegistration; neither alone is
     * enough to accept a callback.
     */
    private var isRegistered = false

    /**
     * 当前是否有网路，这个只是标识，不代表最终是否能使用网络
     */
    var hasNetWork: Boolean
        get() = _networkState.value
        set(value) {
            // The setter locks on its own, and callers that already hold registrationLock re-enter
            // it, which JVM monitors allow because they are reentrant.
            synchronized(registrationLock) {
                if (_networkState.value != value) {
                    _networkState.value = value
                    // Bumped only on a real change. A restore event stamped with version N goes
                    // stale after any later flip, e.g. true to false to true.
                    networkStateVersion++
                }
            }
        }

    /**
     * 注销网络监听
     */
    fun unregisterNetWorkMonitor() {
        // The manager and callback are captured and the fields cleared under the lock, and the
        // system unregister call runs after the lock is released; the return inside the block
        // exits the whole function when nothing is registered.
        val unregisterTarget = synchronized(registrationLock) {
            if (!isRegistered) return

            val manager = connectivityManager
            val callback = networkCallback
            // Bumping the generation makes callbacks still queued for this registration fail
            // isCurrentRegistration, even if a new registration starts later; hasNetWork keeps its
            // last value until the next register resets it.
            registrationGeneration++
            isRegistered = false
            connectivityManager = null
            currentDefaultNetwork = null
            networkCallback = null

            if (manager != null && callback != null) {
                manager to callback
            } else {
                null
            }
        }

        unregisterTarget?.let { (manager, callback) ->
            try {
                // Only IllegalArgumentException is caught and logged; any other exception
                // propagates to the caller.
                manager.unregisterNetworkCallback(callback)
            } catch (e: IllegalArgumentException) {
                DorrerixLog.log("NetWorkHelper----注销网络监听失败:${e.message}", true)
            }
        }
    }

    /**
     * Restore side effects are posted here so netWorkRestore runs on the main looper, outside the
     * lock.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Set by onAvailable; only this network's capability changes and loss are honored, and it is
     * cleared on loss, unregister and failed registration.
     */
    internal var currentDefaultNetwork: Network? = null
    private var registrationGeneration = 0L
    private var networkStateVersion = 0L

    /**
     * 注册网络监听
     */
    fun registerNetWorkMonitor(context: Context) {
        // Without a ConnectivityManager service the call does nothing and no state changes.
        val manager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return
        synchronized(registrationLock) {
            if (isRegistered) return

            // Pre-increment, so the callback captures the same value the field now holds; e.g. 4
            // after an earlier unregister becomes 5 here.
            val generation = ++registrationGeneration
            val callback = createNetworkCallback(manager, generation)
            connectivityManager = manager
            networkCallback = callback
            currentDefaultNetwork = null
            // Starting from false means the first validated capability update counts as a
            // false-to-true change and produces a restore event.
            hasNetWork = false
            // Set before the system call. Callbacks arriving on another thread block on the lock
            // until this block exits, and then see a live registration.
            isRegistered = true

            // The exception is kept instead of rethrown so the rollback below happens under the
            // same lock.
            val registerError = try {
                manager.registerDefaultNetworkCallback(callback)
                null
            } catch (e: RuntimeException) {
                e
            }

            if (registerError != null) {
                // Rollback mirrors unregister, bumping the generation so any callback the system
                // already queued for this attempt is ignored; hasNetWork stays false.
                if (registrationGeneration == generation) {
                    registrationGeneration++
                    isRegistered = false
                    connectivityManager = null
                    currentDefaultNetwork = null
                    networkCallback = null
                }
                DorrerixLog.log("NetWorkHelper----注册网络监听失败:${registerError.message}", true)
            }
        }
    }

    private fun createNetworkCallback(
        manager: ConnectivityManager,
        generation: Long,
    ): ConnectivityManager.NetworkCallback {
        return object : ConnectivityManager.NetworkCallback() {
            /**
             * Only records the default network; hasNetWork is decided later from capabilities, and
             * logging runs outside the lock.
             */
            override fun onAvailable(network: Network) {
                val updated = synchronized(registrationLock) {
                    if (!isCurrentRegistration(generation)) return@synchronized false
                    currentDefaultNetwork = network
                    true
                }
                if (!updated) return

                val message = "NetWorkHelper----网络连接" + "，网络信息:${SimpleServiceTool.getNetWorkInfo().name}"
                DorrerixLog.log(message, true)
                // From API 26 the system follows onAvailable with onCapabilitiesChanged, so
                // capabilities are read here only on older releases.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    val capabilities = try {
                        manager.getNetworkCapabilities(network)
                    } catch (e: RuntimeException) {
                        DorrerixLog.log("NetWorkHelper----读取网络能力失败:${e.message}", true)
                        null
                    } ?: return
                    handleCapabilitiesChanged(generation, network, capabilities)
                }
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities,
            ) {
                handleCapabilitiesChanged(generation, network, networkCapabilities)
            }

            override fun onLost(network: Network) {
                val networkEvent = synchronized(registrationLock) {
                    // A loss of any network other than the recorded default is ignored, e.g. an
                    // old network dropping after the default already moved on.
                    if (!isCurrentRegistration(generation) || currentDefaultNetwork != network) {
                        return@synchronized null
                    }
                    currentDefaultNetwork = null
                    // The returned event is discarded, since a change to false never creates one.
                    updateNetworkState(false, generation, network)
                    hasNetWork
                }
                networkEvent?.let { isNetwork ->
                    val message = "NetWorkHelper----网络断开，是否有网--" + isNetwork
                    DorrerixLog.log(message, true)
                }
            }
        }
    }

    internal fun handleCapabilitiesChanged(
        generation: Long,
        network: Network,
        networkCapabilities: NetworkCapabilities,
    ) {
        // 只处理当前注册周期内、当前 default network 的能力变化
        val restoreEvent = synchronized(registrationLock) {
            if (!isCurrentRegistration(generation) || currentDefaultNetwork != network) {
                return@synchronized null
            }
            updateNetworkState(
                networkAvailable = hasValidatedInternet(networkCapabilities),
                generation = generation,
                network = network,
            )
        }
        // Dispatch happens after the lock is released; null means the update was stale or did not
        // turn the flag on.
        restoreEvent?.let(::dispatchNetworkRestore)
    }

    internal fun isCurrentRegistration(generation: Long): Boolean {
        return isRegistered && registrationGeneration == generation
    }

    /**
     * Requires both capabilities, so a network reporting INTERNET that has not passed validation
     * counts as offline.
     */
    private fun hasValidatedInternet(networkCapabilities: NetworkCapabilities): Boolean {
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * Callers hold registrationLock. Example: flag false and available true sets it to true, the
     * version moves to, say, 7, and the event carries 7; a change from true to false, or no
     * change, returns null.
     */
    internal fun updateNetworkState(
        networkAvailable: Boolean,
        generation: Long,
        network: Network,
    ): NetworkRestoreEvent? {
        val previous = hasNetWork
        if (previous == networkAvailable) return null
        hasNetWork = networkAvailable
        return if (!previous) {
            // Reads networkStateVersion after the setter has bumped it, so the event carries the
            // version of this very change.
            NetworkRestoreEvent(generation, network, networkStateVersion)
        } else {
            null
        }
    }

    private fun dispatchNetworkRestore(event: NetworkRestoreEvent) {
        // By the time this runs the state may have moved on. If the network dropped and returned,
        // the version differs, so only the later event reaches netWorkRestore.
        mainHandler.post {
            val provider = synchronized(registrationLock) {
                if (!isCurrentRegistration(event.generation) ||
                    !hasNetWork ||
                    currentDefaultNetwork != event.network ||
                    networkStateVersion != event.stateVersion
                ) {
                    return@synchronized null
                }
                // The provider is looked up under the lock but called outside it; a null provider
                // is skipped.
                LocationProviderCreator.getProvider()
            }
            provider?.netWorkRestore()
        }
    }

    /**
     * A snapshot of the state that produced a restore, compared field by field before dispatch.
     */
    internal data class NetworkRestoreEvent(
        val generation: Long,
        val network: Network,
        val stateVersion: Long,
    )
}
