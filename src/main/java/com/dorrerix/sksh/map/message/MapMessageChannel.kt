/*
 * A ViewModel that carries MapMessage values from emit to collectors of message, and holds the
 * Dispatcher, Notifier and touch listeners that share it.
 */
package com.dorrerix.sksh.map.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrerix.sksh.map.Dispatcher
import com.dorrerix.sksh.map.MapTouch
import com.dorrerix.sksh.map.Notifier

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class MapMessageChannel : ViewModel() {
    /**
     * Default SharedFlow settings: no replay, so a message emitted while nobody collects is lost.
     */
    private val _message = MutableSharedFlow<MapMessage>()
    val message = _message.asSharedFlow()

    val dispatcher = Dispatcher(this)
    val notifier = Notifier(this)

    val mapTouchListeners = mutableListOf<MapTouch>()

    fun emit(message: MapMessage) {
        // Launching lets callers that cannot suspend still emit.
        viewModelScope.launch {
            _message.emit(message)
        }
    }
}
