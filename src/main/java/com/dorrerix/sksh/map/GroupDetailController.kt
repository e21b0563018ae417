/*
 * Polls a group's homepage endpoint while the fragment's view is at least STARTED and feeds each
 * response's member list to the view model, which updates the map. Each successful poll sets the
 * wait before the next one, and refreshNow can cut that wait short through a conflated channel.
 * The camera is fitted to the members only after the first successful load, and failures either
 * end the current run through onLoadFailed or fall back to the default wait. Callers drive the
 * controller through enter and exit, and these two calls reset the shared state.
 */
package com.dorrerix.sksh.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.location.LocationManager
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.points
import com.dorrerix.map.overlay.target
import com.dorrerix.map.overlay.updateCameraState
import com.dorrerix.map.overlay.zoom
import com.dorrerix.network.Network
import com.dorrerix.network.ServerException
import com.dorrerix.sksh.map.viewmodel.MapViewModel
import com.dorrerix.sksh.model.GroupHomepageResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * 群组详情定时拉取控制器。
 *
 * 进入群组后按服务端下发的 refreshInterval 间隔轮询群组主页接口，
 * 实时更新成员位置；退出群组时停止轮询。
 */
class GroupDetailController(
    private val fragment: Fragment,
    private val viewModel: MapViewModel,
    private val map: MMap,
    /** 数据加载成功时回调（成员位置已刷新后） */
    private val onLoaded: (GroupHomepageResponse) -> Unit,
    /** 加载失败回调（首次加载失败、群组不存在、致命错误或连续失败达到上限） */
    private val onLoadFailed: (Throwable) -> Unit,
) {

    companion object {
        /**
         * Worked bounds: a refreshInterval of 3 becomes 5, 300 becomes 120, and 0 or -1 becomes 15
         * seconds.
         */
        private const val DEFAULT_INTERVAL_SECONDS = 15
        private const val MIN_INTERVAL_SECONDS = 5
        private const val MAX_INTERVAL_SECONDS = 120
        /** 单个成员或定位到自身位置时使用的缩放等级 */
        private const val GROUP_ZOOM = 13f
        /** 服务端错误的错误码，此类失败视为可重试 */
        private const val SERVER_ERROR_CODE = 500
        /** 可重试的失败连续达到该次数时仍触发 onLoadFailed */
        private const val MAX_CONSECUTIVE_FAILURES = 10
    }

    /**
     * Holds the coroutine started by the latest enter; exit cancels it before a new one can start.
     */
    private var job: Job? = null

    /** 当前进入的群组 ID，未入群为空 */
    var groupId: String = ""
        private set

    /** 是否为进入该群组后的首次加载（用于首次自动居中群组视角） */
    private var firstLoad = true

    /** 连续失败次数（成功后清零），达到 MAX_CONSECUTIVE_FAILURES 仍触发 onLoadFailed */
    private var consecutiveFailures = 0

    /**
     * 立即刷新一次：通知轮询循环结束当前等待，复用同一份循环。
     */
    fun refreshNow() {
        refreshSignal.trySend(Unit)
    }

    /** 立即刷新信号，合并未处理的多次触发 */
    private val refreshSignal = Channel<Unit>(Channel.CONFLATED)

    /**
     * 进入群组：立即拉取一次，随后按 refreshInterval 定时轮询。
     * 生命周期感知：仅在 STARTED 状态执行，退出前台时暂停、回到前台时恢复。
     */
    fun enter(groupId: String) {
        // Entering the group that is already active keeps the running loop and its timing
        // unchanged.
        if (this.groupId == groupId) return
        exit()
        this.groupId = groupId
        firstLoad = true
        job = fragment.viewLifecycleOwner.lifecycleScope.launch {
            // When the view drops below STARTED, this block is cancelled. It starts over when
            // STARTED is reached again, and firstLoad survives that restart, so the camera does
            // not jump again.
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The loop ends as soon as enter or exit has replaced groupId, even if the
                // coroutine is not yet cancelled.
                while (isActive && this@GroupDetailController.groupId == groupId) {
                    val nextIntervalSeconds = try {
                        val response = Network.get<GroupHomepageResponse>(
                            "/rest/user/group/homepage",
                            mapOf("groupId" to groupId)
                        )
                        // 异步回包时群组已切走，丢弃本次结果，避免错误渲染到当前群组
                        if (this@GroupDetailController.groupId != groupId) return@repeatOnLifecycle
                        if (response.group.id.isEmpty()) {
                            // 群组不存在 / 已解散
                            onLoadFailed(ServerException("群组不存在或已解散", 0))
                            // Returning ends only this run of the block; repeatOnLifecycle starts
                            // it again the next time the view reaches STARTED.
                            return@repeatOnLifecycle
                        }
                        // 仅首次进入群组时自动居中到群组视角，后续定时刷新不强制改镜头，
                        // 避免覆盖用户手动拖动/缩放的视角
                        consecutiveFailures = 0
                        // consecutiveFailures is cleared above on any valid response, so only an
                        // unbroken run of failures can reach the limit.
                        if (firstLoad) {
                            moveCamera(response)
                            firstLoad = false
                        }
                        // Members are applied before onLoaded so that the callback sees the map
                        // already updated.
                        viewModel.updateGroupMembers(fragment.requireContext(), map, response.memberList, groupId)
                        // 成员位置更新后再回调数据
                        onLoaded(response)
                        // 非正数的刷新间隔使用默认间隔
                        if (response.refreshInterval <= 0) DEFAULT_INTERVAL_SECONDS
                        else response.refreshInterval.coerceIn(MIN_INTERVAL_SECONDS, MAX_INTERVAL_SECONDS)
                    } catch (e: CancellationException) {
                        // Cancellation from exit or from leaving STARTED is rethrown, so it is
                        // neither logged nor counted as a failure.
                        throw e
                    } catch (e: Exception) {
                        Timber.tag("GroupDetail").d("load group $groupId failed: ${e.message}")
                        consecutiveFailures++
                        // 区分失败类型：
                        // - 错误码非 500 的业务异常（ServerException）→ 视为致命错误，立即回调失败
                        // - 首次加载失败或连续失败达到上限 → 回调失败
                        // - 其余失败（服务端 500、网络异常等）→ 按默认间隔继续下一轮
                        val isFatal = e is ServerException && e.errorCode != SERVER_ERROR_CODE
                        // Example: after one success and nine 500 errors, the tenth error makes
                        // the count 10, which ends the run. A failure before any success ends it
                        // at once because firstLoad is still true.
                        if (firstLoad || isFatal || consecutiveFailures >= MAX_CONSECUTIVE_FAILURES) {
                            onLoadFailed(e)
                            return@repeatOnLifecycle
                        }
                        // The wait below finishes early if refreshNow has sent a signal, including
                        // one sent during the request. Otherwise it times out after this many
                        // seconds times 1000 ms.
                        DEFAULT_INTERVAL_SECONDS
                    }
                    // 等待下一轮，或被立即刷新信号打断
                    withTimeoutOrNull(nextIntervalSeconds * 1000L) { refreshSignal.receive() }
                }
            }
        }
    }

    /** 退出群组：取消定时任务并复位状态 */
    fun exit() {
        // Cancelling the job also stops any wait in progress.
        job?.cancel()
        job = null
        groupId = ""
        firstLoad = true
        consecutiveFailures = 0
        // 退出群组清残留信号，防止刷入下次 enter
        refreshSignal.tryReceive()
    }

    /**
     * 把可见地图视角调整到包含全部合法成员位置，保证群组成员都在可视范围内。
     * 单人只需定位到其位置；无合法成员位置时定位到自身最后位置（如有）。
     */
    private fun moveCamera(response: GroupHomepageResponse) {
        val latLngs = response.memberList
            .filter { it.isLocationLegal() }
            .map { MLatLng(it.latitude, it.longitude) }
        if (latLngs.isEmpty()) {
            // If the last location is null, the camera is left unchanged.
            LocationManager.getLastLocation()?.let { userLatLng ->
                map.updateCameraState { target(userLatLng.latitude, userLatLng.longitude).zoom(GROUP_ZOOM) }
            }
            return
        }
        map.updateCameraState {
            if (latLngs.size == 1) {
                target(latLngs.first().latitude, latLngs.first().longitude).zoom(GROUP_ZOOM)
            } else {
                // Two or more valid positions are passed as a whole, with no fixed zoom.
                points(latLngs)
            }
        }
    }
}
