/*
 * Pairs a message id with a list of Status items, both defaulting empty.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusData<out T : Status>(
  val messageId: String = "",
  val messages: List<T> = emptyList(),
)
