/*
 * Login payload in which appVersion alone is optional, defaulting to BaseValue.getVersion() when
 * omitted.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass
import com.dorrerix.base.BaseValue

@JsonClass(generateAdapter = true)
data class LoginToken(
    val token: String,
    val clientId: String,
    val appPackage:String,
    val appVersion: String = BaseValue.getVersion()
)
