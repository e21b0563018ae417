/*
 * Data holder for a single fileUrl string, which defaults to empty when not supplied.
 */
package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

@Poko
data class FileResponse(
    val fileUrl: String = ""
)
