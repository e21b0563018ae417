/*
 * Holds a left and a right button, each defaulting to an empty MessageButton.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageExtra(
    val leftButton: MessageButton = MessageButton(),
    val rightButton: MessageButton = MessageButton(),
)
