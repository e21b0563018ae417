/*
 * Loads a server-side message list page by page and sends read and delete requests for messages. A
 * private cursor and the public hasMore flag are shared by getMessage, refresh and loadMore, and
 * each success replaces both with the server's values. getMessage publishes entries through
 * messageList, while refresh and loadMore return the result to the caller instead.
 */
package com.dorrerix.sksh.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.livedata.toLiveData
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkResult
import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.model.MessageListItem
import com.dorrerix.sksh.model.MessageListResponse

class MessageViewModel : ViewModel() {

    private val _messageList = MutableLiveData<List<MessageListItem>>()
    val messageList: LiveData<List<MessageListItem>> = _messageList.toLiveData()

    /**
     * 获取消息
     */
    fun getMessage() {
        viewModelScope.launchSafe {
            // Sends the stored cursor, which starts empty; the new entries replace the published
            // list rather than being appended to it.
            Network.getResult<MessageListResponse>("/rest/message/list/v2", mapOf("cursor" to cursor)).onSuccess {
                cursor = it.cursor
                hasMore = it.hasMore
                _messageList.value = it.entries
            }
        }
    }

    /**
     * Updated only inside onSuccess, so a failed request leaves it unchanged and the next call
     * asks for the same page again.
     */
    private var cursor: String = ""
    var hasMore: Boolean = false

    /**
     * 刷新消息列表
     */
    suspend fun refresh(): NetworkResult<MessageListResponse> {
        // The empty cursor starts from the first page; messageList is not updated here.
        return Network.getResult<MessageListResponse>("/rest/message/list/v2", mapOf("cursor" to "")).onSuccess {
            cursor = it.cursor
            hasMore = it.hasMore
        }
    }

    suspend fun loadMore(): NetworkResult<MessageListResponse> {
        // Continues from the last successful page.
        return Network.getResult<MessageListResponse>("/rest/message/list/v2", mapOf("cursor" to cursor)).onSuccess {
            cursor = it.cursor
            hasMore = it.hasMore
        }
    }

    /**
     * 读取所有消息
     */
    suspend fun readAllMessage(): NetworkResult<Any> {
        return Network.postResult<Any>("/rest/message/read/all")
    }

    /**
     * 删除所有消息
     */
    suspend fun deleteAllMessage(): NetworkResult<Any> {
        return Network.postResult<Any>("/rest/message/delete/all")
    }

    /**
     * 读取消息
     */
    fun readMessage(messageId: String) {
        // An empty id returns without sending any request.
        if (messageId.isEmpty()) {
            return
        }
        viewModelScope.launchSafe {
            Network.postResult<Any>("/rest/message/read", mapOf("messageId" to messageId))
        }
    }

}
