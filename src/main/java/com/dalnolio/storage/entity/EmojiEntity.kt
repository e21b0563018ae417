/*
 * Emoji record with a usedTime stamp, plus an extension that resolves an Emoji path to a drawable
 * id.
 */
package com.dalnolio.storage.entity

import android.util.Log
import com.dalnolio.storage.AppContext

data class EmojiEntity(
    val number: Int,

    val path: String,

    val description: String,

    val unicode: String,

    val usedTime: Long
)

/**
 * Looks up path as a drawable name in the app's own package. getIdentifier gives 0 when no match
 * exists, and any exception also yields 0.
 */
fun Emoji.resId(): Int {
    return try {
        val id = AppContext.get().resources
            .getIdentifier(path, "drawable", AppContext.get().packageName)
        Log.d("EmojiEntity", "id $id")
        id
    } catch (e: Exception) {
        Log.d("EmojiEntity", "id Exception ${e.message}")
        0
    }
}
