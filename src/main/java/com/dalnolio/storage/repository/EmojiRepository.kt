/*
 * Converts between Emoji objects and EmojiEntity rows through the database's emoji DAO, and runs
 * every DAO call on the IO dispatcher so callers can invoke it from any coroutine context. Writing
 * a recently used emoji stamps it with the current time. Both reads map rows back to Emoji and
 * drop that timestamp.
 */
package com.dalnolio.storage.repository

import com.dalnolio.storage.FindYouDataBase
import com.dalnolio.storage.entity.Emoji
import com.dalnolio.storage.entity.EmojiEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EmojiRepository {

    private val dao = FindYouDataBase.instance().emojiDao()

    suspend fun updateRecentUsedEmoji(emoji: Emoji) {
        withContext(Dispatchers.IO) {
            // usedTime is always the wall-clock milliseconds at the moment of this call, and the
            // Emoji argument carries no time of its own.
            dao.updateRecentUsedEmoji(
                EmojiEntity(
                    number = emoji.number,
                    path = emoji.path,
                    description = emoji.description,
                    unicode = emoji.unicode,
                    usedTime = System.currentTimeMillis()
                )
            )
        }
    }

    suspend fun queryRecentUsedEmojis() = withContext(Dispatchers.IO) {
        // The list keeps whatever order the DAO query returns, and usedTime is not copied into the
        // Emoji results.
        dao.queryRecentUsedEmojis().map {
            Emoji(
                number = it.number,
                path = it.path,
                description = it.description,
                unicode = it.unicode
            )
        }
    }

    suspend fun queryAllEmojis() = withContext(Dispatchers.IO) {
        dao.queryAllEmojis().map {
            Emoji(
                number = it.number,
                path = it.path,
                description = it.description,
                unicode = it.unicode
            )
        }
    }
}
