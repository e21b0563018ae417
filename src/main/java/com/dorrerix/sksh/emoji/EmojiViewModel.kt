/*
 * Holds emoji data and unread emoji notices for one user id. queryEmojis loads the recently used
 * and full emoji lists at the same time and publishes both as one EmojiList through a StateFlow.
 * updateRecentUsedEmoji saves a chosen emoji to the repository. checkAndReadEmoji and readEmojis
 * mark emoji messages read through IMApi, and the former also publishes the matched unread items
 * through LiveData.
 */
package com.dorrerix.sksh.emoji

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.dalnolio.storage.entity.Emoji
import com.dalnolio.storage.repository.EmojiRepository
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.livedata.toLiveData
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.util.isMine
import com.dorrerix.socket.IMApi
import com.dorrerix.socket.model.UnreadEmoji
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * userId is the sender value matched against unread emojis in checkAndReadEmoji.
 */
class EmojiViewModel(private val userId: String) : ViewModel() {

    private val _unreadEmojis = MutableLiveData<List<UnreadEmoji>>()
    val unreadEmojis: LiveData<List<UnreadEmoji>> = _unreadEmojis.toLiveData()

    private val _emojis = MutableStateFlow(EmojiList())
    val emojis: StateFlow<EmojiList> = _emojis.asStateFlow()

    private val repository = EmojiRepository()

    data class EmojiList(
        val recentUsedEmojis: List<Emoji> = emptyList(),
        val allEmojis: List<Emoji> = emptyList(),
    )

    fun queryEmojis() {
        viewModelScope.launchSafe {
            val recentUsed = async { repository.queryRecentUsedEmojis() }
            val all = async { repository.queryAllEmojis() }

            // awaitAll returns results in argument order, so index 0 is the recent list and index
            // 1 is the full list.
            val list = awaitAll(recentUsed, all)

            Timber.tag("EmojiViewModel").d("recentUsed ${list[0]} all ${list[1]}")

            _emojis.update {
                // Positional copy: the first argument fills recentUsedEmojis and the second fills
                // allEmojis.
                it.copy(list[0], list[1])
            }
        }
    }

    fun updateRecentUsedEmoji(e: Emoji) {
        viewModelScope.launch {
            repository.updateRecentUsedEmoji(e)
        }
    }

    fun checkAndReadEmoji(sender: String) {
        viewModelScope.launchSafe {
            // Keeps only unread items whose sender equals userId, and their message ids are then
            // marked read under the sender argument.
            val unreadEmojis = IMApi.getUnReadEmojis().filter { it.sender == userId }.toMutableList()
            IMApi.readEmojis(sender, unreadEmojis.map { it.messageId })
            _unreadEmojis.value = unreadEmojis
        }
    }

    fun readEmojis(sender: String, messageIds: List<String>) {
        // Returns early when isMine is true for the sender, so nothing is marked read.
        if (sender.isMine()) return
        viewModelScope.launchSafe {
            IMApi.readEmojis(sender, messageIds)
            // Lowers the sender's unread count by one per call, whatever the size of messageIds.
            FriendRepository.updateEmojiUnreadNum(sender, -1, false)
        }
    }

    companion object {
        /**
         * The factory lets userId reach the constructor, which takes an argument.
         */
        fun provider(userId: String): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                EmojiViewModel(userId)
            }
        }
    }
}
