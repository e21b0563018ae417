/*
 * Maps an integer code to one of three paths and falls back to Normal when no code matches.
 */
package com.dorrerix.sksh.chat

enum class UniquePath(val value: Int) {
    Normal(0x00000000),
    ChatNotification(0x00000003),
    EmojiNotification(0x00000004);

    companion object {
        fun format(value: Int): UniquePath {
            return values().firstOrNull { value == it.value } ?: return Normal
        }
    }
}
