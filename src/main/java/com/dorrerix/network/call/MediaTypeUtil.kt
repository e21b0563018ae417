/*
 * Maps a file's extension, case-insensitively, to a MIME type string; for example photo.PNG gives
 * image/png, and any unlisted or missing extension gives application/octet-stream.
 */
package com.dorrerix.network.call

import java.io.File

/**
 * 根据文件自身确定文件的MediaType
 */
fun File.mediaType(): String {
    return when(".${extension.lowercase()}") {
        ".gif" -> "image/gif"
        ".jpg" -> "image/jpg"
        ".jpeg" -> "image/jpeg"
        ".png" -> "image/png"
        ".mp3" -> "audio/mp3"
        ".mp4" -> "video/mpeg4"
        ".pdf" -> "application/pdf"
        ".xml" -> "text/xml"
        else -> "application/octet-stream"
    }
}
