/*
 * Google login bridge: the login button stays hidden and login always throws
 * IllegalStateException.
 */
package com.dorrerix.sksh.google

import android.app.Activity
import com.dorrerix.sksh.model.LoginResponse

object GoogleBridge {
    val loginVisible: Boolean = false

    suspend fun login(activity: Activity): LoginResponse {
        throw IllegalStateException("Google 登录只在 normalGoogle 变体可用")
    }
}
