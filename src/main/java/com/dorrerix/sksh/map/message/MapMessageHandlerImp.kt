/*
 * Routes incoming ToMap messages to their effects. Map-status and result-call messages go to inner
 * sub-handlers that use this instance's map and view model. Page messages call the injected enter
 * and exit lambdas. Mode messages act on the map, and touch messages act on the channel's listener
 * list. Result calls update the stored user info before invoking the message's completion.
 */
package com.dorrerix.sksh.map.message

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.dorrerix.location.LocationManager
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.MapMode
import com.dorrerix.sksh.map.viewmodel.MapViewModel
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.UserUtils

import timber.log.Timber

class MapMessageHandlerImp<ME : ToMap>(
    private val map: MMap,
    private val messageChannel: MapMessageChannel,
    val viewModel: MapViewModel,
    val enterDetail: (userId: String, user: ProtectedUserListItem?) -> Unit,
    val exitDetail: () -> Unit,
    val enterGroup: (uid: String, name: String, created: Boolean) -> Unit,
) : MapMessageHandler<ME> {

    /**
     * Inner instances, created once per handler, share its map and viewModel.
     */
    private val mapStatusLauncher = MapStatusMessageHandler()
    private val resultCallLauncher = ResultCallMessageHandler()

    /**
     * Checks run in order and the first match returns; a message matching none of these types is
     * ignored.
     */
    override fun launch(e: ME) {
        if (e is ToMap.MapStatusMsg) {
            mapStatusLauncher.launch(e)
            return
        }

        if (e is ToMap.ResultCallMsg) {
            resultCallLauncher.launch(e)
            return
        }

        if (e is ToMap.CloseDetailPage) {
            exitDetail()
            return
        }

        if (e is ToMap.OpenDetailPage) {
            enterDetail(e.userId, e.user)
            return
        }

        if (e is ToMap.OpenGroupPage) {
            enterGroup(e.groupId, e.groupName, e.created)
            return
        }

        if (e is ToMap.ChangeMapMode) {
            map.setMapMode(MapMode.parse(e.mode))
            return
        }

        if (e is ToMap.Touch) {
            // Each Touch message adds a new observer: the listener sits in mapTouchListeners only
            // while the owner is started, and an owner already started gets onStart at once.
            e.lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                    messageChannel.mapTouchListeners.add(e.touch)
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                    messageChannel.mapTouchListeners.remove(e.touch)
                }
            })
        }
    }

    inner class MapStatusMessageHandler : MapMessageHandler<ToMap.MapStatusMsg> {
        override fun launch(e: ToMap.MapStatusMsg) {
            when (e) {
                is ToMap.MapStatusMsg.LocationMe -> {
                    // Logs whether a last location is known before calling locationMe.
                    Timber.tag("定位到自己的位置")
                        .d((LocationManager.lastLocation == null).toString())
                    viewModel.locationMe()
                }
            }
        }
    }

    inner class ResultCallMessageHandler : MapMessageHandler<ToMap.ResultCallMsg> {
        override fun launch(e: ToMap.ResultCallMsg) {
            when (e) {
                is ToMap.ResultCallMsg.Snapshot -> {
                    // The snapshot result reaches the message's completion only when the map
                    // invokes this callback.
                    map.snapshot { e.complete(it) }
                }

                is ToMap.ResultCallMsg.Safe -> {
                    viewModel.isSosing = false
                    val userInfo = UserUtils.getUserInfo()
                    // Status is set on the stored user object and written back; with no user,
                    // setUserInfo still receives null.
                    userInfo?.status = 0
                    UserUtils.setUserInfo(userInfo)
                    // 通知地图更新UI
                    if (UserUtils.getUserInfo() != null) {
                        viewModel.inSafe(UserUtils.getUserInfo()!!)
                    }
                    e.complete()
                }

                is ToMap.ResultCallMsg.Help -> {
                    // Mirror of Safe with isSosing true, status 3 and inDanger.
                    viewModel.isSosing = true
                    val userInfo = UserUtils.getUserInfo()
                    userInfo?.status = 3
                    UserUtils.setUserInfo(userInfo)
                    if (UserUtils.getUserInfo() != null) {
                        viewModel.inDanger(UserUtils.getUserInfo()!!)
                    }
                    e.complete()
                }
            }
        }
    }
}
