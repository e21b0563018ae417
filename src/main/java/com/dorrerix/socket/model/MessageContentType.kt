/*
 * Numeric codes for the kinds of message content, kept in value.
 */
package com.dorrerix.socket.model

enum class MessageContentType(val value: Int) {
    Text(0),
    Video(1),
    Audio(2),
    Card(3)
}
