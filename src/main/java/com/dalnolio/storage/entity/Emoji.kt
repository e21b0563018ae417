/*
 * Plain value holding an emoji's number, path, description and unicode text.
 */
package com.dalnolio.storage.entity

data class Emoji(
    val number: Int,
    val path: String,
    val description: String,
    val unicode: String
)
