/*
 * Member record with id, name, avatar, numeric status and role, and two flags, all defaulted.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageMember(
    val id: String = "",
    val name: String = "",
    val avatar: String = "",
    val status: Int = 0,
    val role: Int = 0,
    val freeUser: Boolean = false,
    val systemUser: Boolean = false,
)
