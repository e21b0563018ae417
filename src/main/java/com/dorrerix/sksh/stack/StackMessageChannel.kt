/*
 * A ViewModel that relays three stack messages, Put, Remove and Close, to collectors of
 * stackEvent. Each is sent by launching a coroutine in viewModelScope, so callers need not
 * suspend. The companion functions post to the default EventBus instead, which is a separate path
 * from this flow.
 */
package com.dorrerix.sksh.stack

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 堆栈→页面消息总线
 */
class StackMessageChannel : ViewModel() {

    interface StackMessage {
        /** 堆叠页面压入通知 */
        object Put : StackMessage
        /** 堆叠页面弹出通知 */
        object Remove : StackMessage
        /** 堆叠页面关闭通知 */
        object Close : StackMessage
    }

    /**
     * With no replay or buffer, emit waits for every current collector, and the message is dropped
     * if none is collecting.
     */
    private val _stackEvent = MutableSharedFlow<StackMessage>()
    val stackEvent: SharedFlow<StackMessage> = _stackEvent.asSharedFlow()

    fun put() {
        viewModelScope.launch {
            _stackEvent.emit(StackMessage.Put)
        }
    }

    fun remove() {
        viewModelScope.launch {
            _stackEvent.emit(StackMessage.Remove)
        }
    }

    fun close() {
        viewModelScope.launch {
            _stackEvent.emit(StackMessage.Close)
        }
    }

    companion object {
        fun eventPut() {
            EventBus.getDefault().post(StackPageEvent(StackEvent.Put))
        }

        fun eventRemove() {
            EventBus.getDefault().post(StackPageEvent(StackEvent.Remove))
        }
    }
}
