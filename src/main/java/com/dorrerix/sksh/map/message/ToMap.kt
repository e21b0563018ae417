/*
 * Defines the closed set of messages sent to the map: touches, detail and group page navigation,
 * mode changes, and requests that report back through a callback. Being sealed, a `when` over
 * ToMap can cover every case without an else branch.
 */
package com.dorrerix.sksh.map.message

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import com.dorrerix.sksh.map.MapTouch
import com.dorrerix.sksh.model.ProtectedUserListItem

/**
 * 发送给map的信号
 */
sealed interface ToMap : MapMessage {

    /**
     * 触摸
     */
    data class Touch(
        val touch: MapTouch,
        val lifecycleOwner: LifecycleOwner
    ) : ToMap

    object CloseDetailPage : ToMap
    data class OpenDetailPage(
        val userId: String,
        val user: ProtectedUserListItem?
    ) : ToMap

    /**
     * Only groupId is required, since groupName defaults to an empty string and created to false.
     */
    data class OpenGroupPage(
        val groupId: String,
        val groupName: String = "",
        val created: Boolean = false,
    ) : ToMap

    data class ChangeMapMode(
        val mode: Int
    ) : ToMap

    /**
     * Each of these carries a completion callback for the receiver to invoke; Snapshot's callback
     * takes a Bitmap.
     */
    sealed interface ResultCallMsg : ToMap {
        data class Safe(val complete: () -> Unit) : ResultCallMsg
        data class Help(val complete: () -> Unit) : ResultCallMsg
        data class Snapshot(val complete: (Bitmap) -> Unit) : ResultCallMsg
    }

    sealed interface MapStatusMsg : ToMap {
        /**
         * A payload-free singleton, so it is matched with `is` or equality.
         */
        object LocationMe : MapStatusMsg
    }
}
