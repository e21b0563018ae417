/*
 * Turns map requests from elsewhere in the app into ToMap messages emitted on one shared
 * MapMessageChannel; none of these methods touches the map directly. Callbacks such as the
 * snapshot receiver or the completion lambdas travel inside the messages, so when they run depends
 * on whoever consumes the channel.
 */
package com.dorrerix.sksh.map

import android.graphics.Bitmap

import androidx.lifecycle.LifecycleOwner

import com.dorrerix.sksh.map.message.MapMessageChannel
import com.dorrerix.sksh.map.message.ToMap
import com.dorrerix.sksh.model.ProtectedUserListItem

/**
 * 分发器
 * */
class Dispatcher(private val channel: MapMessageChannel) {

    /**快照*/
    fun snapshot(resultCall: (Bitmap) -> Unit) {
        channel.emit(ToMap.ResultCallMsg.Snapshot(resultCall))
    }


    /**定位到我所在的位置*/
    fun locationMe() {
        channel.emit(ToMap.MapStatusMsg.LocationMe)
    }

    fun help(complete: () -> Unit) {
        channel.emit(ToMap.ResultCallMsg.Help(complete))
    }

    fun reportSafe(complete: () -> Unit) {
        channel.emit(ToMap.ResultCallMsg.Safe(complete))
    }

    fun openDetail(userId: String, user: ProtectedUserListItem? = null) {
        channel.emit(ToMap.OpenDetailPage(userId, user))
    }

    fun closeDetail() {
        channel.emit(ToMap.CloseDetailPage)
    }

    /**
     * When the caller gives neither, the defaults send an empty group name and created as false.
     */
    fun openGroup(groupId: String, groupName: String = "", created: Boolean = false) {
        channel.emit(ToMap.OpenGroupPage(groupId, groupName, created))
    }

    /**改变地图展示模式*/
    fun changeMode(mode: Int) {
        channel.emit(ToMap.ChangeMapMode(mode))
    }

    /**注册地图touch监听*/
    fun registerMapOnTouch(touch: MapTouch, lifecycleOwner: LifecycleOwner) {
        channel.emit(ToMap.Touch(touch, lifecycleOwner))
    }


}
