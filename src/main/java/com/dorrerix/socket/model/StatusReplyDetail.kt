/*
 * Carries one message id, empty by default, read and written as JSON.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusReplyDetail(
  val messageId: String = "",
)
