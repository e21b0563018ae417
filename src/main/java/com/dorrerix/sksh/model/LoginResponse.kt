/*
 * Login result decoded by Moshi; every field except userInfo defaults to false or an empty string
 * when absent.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko

@Poko
@JsonClass(generateAdapter = true)
data class LoginResponse(
    val userInfo: UserInfo,
    val wxBind: Boolean = false,
    val mobile: String = "",
    val token: String = "",
    val register: Boolean = false,
    val loginKey: String = "",
)
