/*
 * Pages through a group's notices by sending the group id and a cursor; each successful answer
 * stores the server's next cursor and its hasMore flag. Only getNotices sets loaded and publishes
 * the entries to noticeList, while loadMore and refresh only return the answer to the caller.
 * Until some page succeeds, cursor is 0, so loadMore asks for the same page as refresh.
 */
package com.dorrerix.sksh.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkResult
import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.model.GroupNoticeItem
import com.dorrerix.sksh.model.GroupNoticeResponse

class GroupNoticeViewModel : ViewModel() {

    private val _noticeList = MutableLiveData<List<GroupNoticeItem>>()
    val noticeList: LiveData<List<GroupNoticeItem>> = _noticeList

    var loaded = false
        private set
    var hasMore = false
        private set
    private var cursor = 0L

    /**
     * Returns the result that onSuccess passes on; on failure, cursor and hasMore keep their
     * earlier values.
     */
    private suspend fun page(groupId: String, from: Long) =
        Network.getResult<GroupNoticeResponse>(GROUP_NOTICE_LIST_PATH, mapOf("groupId" to groupId, "cursor" to from)).onSuccess {
            cursor = it.cursor
            hasMore = it.hasMore
        }

    suspend fun getNotices(groupId: String): NetworkResult<GroupNoticeResponse> = page(groupId, 0L).onSuccess {
        loaded = true
        // LiveData.setValue must run on the main thread, so getNotices has to resume there.
        _noticeList.value = it.entries
    }

    suspend fun loadMore(groupId: String) = page(groupId, cursor)

    suspend fun refresh(groupId: String) = page(groupId, 0L)

    suspend fun readMessage(id: String): NetworkResult<Any> = Network.postResult<Any>("/rest/user/group/notice/read", mapOf("id" to id))
}

const val GROUP_NOTICE_LIST_PATH = "/rest/user/group/notice/list"
