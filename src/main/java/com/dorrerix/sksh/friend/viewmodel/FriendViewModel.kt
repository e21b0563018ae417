package com.dorrerix.sksh.friend.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.sksh.chat.GroupChatDirectory
import com.dorrerix.sksh.chat.GroupMemberDirectory
import com.dorrerix.sksh.model.GroupInfo
import com.dorrerix.sksh.model.GroupListItem
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.RelationListV3Response
import com.dorrerix.sksh.util.UserUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FriendViewModel : ViewModel() {
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    private val _groups = MutableStateFlow<List<GroupListItem>>(emptyList())
    val groups = _groups.asStateFlow()

    private val _groupMemberState =
        MutableStateFlow<GroupMemberState>(GroupMemberState.Loading)
    val groupMemberState = _groupMemberState.asStateFlow()

    private var memberGroupId: String = ""
    private var memberCursor: String? = null
    private var memberLoading = false
    private var memberRequestId = 0

    sealed interface UiState {
        object Loading : UiState
        object Error : UiState
        data class Empty(val list: List<ProtectedUserListItem>) : UiState
        data class Success(val list: List<ProtectedUserListItem>) : UiState
    }

    sealed interface GroupMemberState {
        object Loading : GroupMemberState
        object Error : GroupMemberState
        data class Loaded(
            val members: List<ProtectedUserListItem>,
            val hasMore: Boolean
        ) : GroupMemberState
    }

    fun loadGroupMembers(groupId: String, reset: Boolean = false) {
        if (groupId.isEmpty()) return
        if (reset) {
            memberGroupId = groupId
            memberCursor = null
            memberLoading = false
            memberRequestId++
            _groupMemberState.value = GroupMemberState.Loading
        } else if (memberGroupId != groupId) {
            memberGroupId = groupId
            memberCursor = null
            memberLoading = false
            memberRequestId++
            _groupMemberState.value = GroupMemberState.Loading
        }
        if (memberLoading) return

        memberLoading = true
        val requestId = memberRequestId
        viewModelScope.launchSafe(
            onError = {
                if (requestId == memberRequestId) {
                    memberLoading = false
                    val current = _groupMemberState.value
                    if (current is GroupMemberState.Loaded) {
                        _groupMemberState.value = current.copy(hasMore = false)
                    } else {
                        _groupMemberState.value = GroupMemberState.Error
                    }
                }
            }
        ) {
            val params = mutableMapOf(
                "groupId" to groupId,
                "size" to "$MEMBER_PAGE_SIZE"
            )
            memberCursor?.takeIf { it.isNotEmpty() }?.let { params["cursor"] = it }
            val members = Network.get<List<ProtectedUserListItem>>(
                url = "/rest/user/group/member/list",
                params = params,
                security = true
            )
            // A newer request has superseded this one
            if (requestId != memberRequestId) return@launchSafe
            GroupMemberDirectory.update(members)

            memberLoading = false
            memberCursor = members.lastOrNull()?.memberId?.takeIf { it.isNotEmpty() }
            val hasMore = members.size >= MEMBER_PAGE_SIZE && memberCursor != null
            val current = (_groupMemberState.value as? GroupMemberState.Loaded)?.members.orEmpty()
            val existingIds = current.map { it.userId }.toHashSet()
            val merged = current + members.filter { it.userId !in existingIds }
            _groupMemberState.value = GroupMemberState.Loaded(merged, hasMore)
        }
    }

    fun getFriends() {
        viewModelScope.launchSafe(
            onError = {
                viewModelScope.launchSafe {
                    _uiState.emit(UiState.Error)
                }
            }
        ) {
            _uiState.emit(UiState.Loading)
            val response = Network.get<RelationListV3Response>("/rest/relation/getList/v3")
            GroupChatDirectory.updateGroups(response.groups)
            _groups.emit(response.groups.toGroupItems())
            val list = response.friends.toMutableList()
            UserUtils.getUserInfo()?.let { list.add(0, it) }
            if (response.friends.isEmpty() && response.groups.isEmpty()) {
                _uiState.emit(UiState.Empty(list))
            } else {
                _uiState.emit(UiState.Success(list))
            }
        }
    }

    fun incrementGroupUnread(groupId: String, delta: Int) {
        _groups.update { currentGroups ->
            currentGroups.map { group ->
                if (group.groupId == groupId) {
                    group.copy(unreadCount = (group.unreadCount + delta).coerceAtMost(100))
                } else {
                    group
                }
            }
        }
    }

    private fun List<GroupInfo>.toGroupItems(): List<GroupListItem> {
        return map {
            GroupListItem(
                groupId = it.id,
                groupName = it.name,
                memberAvatars = it.avatars,
                unreadCount = it.unreadCount
            )
        }
    }

    private companion object {
        const val MEMBER_PAGE_SIZE = 50
    }
}
