/*
 * Room DAO over emoji_tb: it lists every emoji or only those with a nonzero usedTime, both with
 * the largest usedTime first. It writes back one changed row, matched by primary key number.
 */
package com.dalnolio.storage.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.dalnolio.storage.entity.EmojiEntity

@Dao
interface EmojiDao {
    /**
     * 查询所有emoji 按照usedTime倒序排序
     * 方便找到最常用的几个Emoji
     */
    @Query("SELECT * FROM emoji_tb order by usedTime desc")
    suspend fun queryAllEmojis(): List<EmojiEntity>

    /**
     * 查询最近使用过的emoji
     */
    @Query("SELECT * FROM emoji_tb WHERE usedTime!=0 order by usedTime desc")
    suspend fun queryRecentUsedEmojis(): List<EmojiEntity>

    @Update
    suspend fun updateRecentUsedEmoji(emojiEntity: EmojiEntity)
}
