/*
 * Data holder for three strings, code, message and buttonText, each empty by default.
 */
package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

@Poko
data class FriendCodeResponse(
    val code: String = "",
    val message: String = "",
    val buttonText: String = ""
)
