/*
 * Every field has a default, so WXLoginResultJsonAdapter can fill in any member missing from the
 * JSON; userInfo defaults to a new UserInfo().
 */
package com.dorrerix.sksh.login.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.model.UserInfo

@JsonClass(generateAdapter = true)
data class WXLoginResult(
    val token: String = "",
    val isRegister: Boolean = false,
    val mobile: String = "",
    val isWxBind: Boolean = false,
    val userInfo: UserInfo = UserInfo()
)
