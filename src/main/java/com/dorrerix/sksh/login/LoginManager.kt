/*
 * Decides, through a callback, whether the login-key page should show: false when no key is
 * cached, otherwise the server's check result, with the cached key cleared when the server rejects
 * it.
 */
package com.dorrerix.sksh.login

import com.dorrerix.network.onFailed
import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.api.LoginKeyApi
import com.dorrerix.sksh.util.UserUtils

/**
 * 登录管理类
 */
object LoginManager {

    suspend fun isShowLoginKeyPage(result: (Boolean) -> Unit) {
        if (UserUtils.loginKeyInfo != null) {
            val loginKeyInfo = UserUtils.loginKeyInfo!!
            val info = LoginKeyApi.checkLoginKey(loginKeyInfo.loginKey)

            info.onSuccess {
                if (!it) {
                    UserUtils.loginKeyInfo = null
                }
                result(it)
            }

            // A failed check still reports true and keeps the cached key.
            info.onFailed {
                result(true)
            }
        } else {
            result(false)
        }
    }
}
