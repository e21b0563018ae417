/*
 * Holds one message entry with a default for every field, and derives a group-notice flag and a
 * typed status from the raw source and status values; status and read are the only mutable fields.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko

@Poko
@JsonClass(generateAdapter = true)
data class MessageListItem(
    val messageTime: Long = 0,
    val messageType: String = "",
    val subTitle: String = "",
    val link: String = "",
    val messageId: String = "",
    val description: String = "",
    val title: String = "",
    val userAvatar: String = "",
    var status: Int = 0,
    val extra: String = "",
    val source: String = "",
    var read: Boolean = false,
    val groupName: String = "",
    val groupAvatars: List<String> = emptyList()
) {
    enum class STATUS(val status: Int) {
        NO_NEED_DEAL_WITH(0), UNPROCESSED(1), AGREEDED(2), IGNORED(3)
    }

    companion object {
        const val SOURCE_GROUP = "GROUP"
        const val SOURCE_PERSONAL = "PERSONAL"
    }

    /**
     * Exact, case-sensitive match, so the empty default source is not a group notice.
     */
    val isGroupNotice: Boolean
        get() = source == SOURCE_GROUP

    /**
     * Maps by literal numbers rather than through STATUS.status, so any other value, including
     * negatives, yields NO_NEED_DEAL_WITH.
     */
    val statusEnum: STATUS
        get() = when (status) {
            1 -> STATUS.UNPROCESSED
            2 -> STATUS.AGREEDED
            3 -> STATUS.IGNORED
            else -> STATUS.NO_NEED_DEAL_WITH
        }

    val isAgreeded: Boolean
        get() = statusEnum == STATUS.AGREEDED
}
