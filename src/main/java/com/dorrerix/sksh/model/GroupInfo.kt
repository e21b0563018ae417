/*
 * Holds one group's data as decoded from JSON by Moshi, with a default for every property so that
 * missing keys become empty strings, zero, false or empty lists. The companion constants name the
 * integer codes that type and myType carry.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupInfo(
    val id: String = "",
    val name: String = "",
    val type: Int = 0,               // 1 共享群, 2 专属群
    val vip: Boolean = false,
    val memberCount: Int = 0,
    val createUserId: String = "",
    val myType: Int = 0,             // 1 创建者, 2 管理员, 3 普通成员
    val owner: Boolean = false,
    val joinTime: Long = 0L,
    val avatars: List<String> = emptyList(),
    val chatId: String = "",
    val chatAvailable: Boolean = false,
    val unreadCount: Int = 0,
    val recentMessages: List<GroupRecentMessage> = emptyList(),
) {
    companion object {
        const val TYPE_SHARED = 1
        const val TYPE_PRIVATE = 2
        const val MY_TYPE_OWNER = 1
        const val MY_TYPE_ADMIN = 2
        const val MY_TYPE_MEMBER = 3
    }
}
