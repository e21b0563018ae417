package com.dorrerix.sksh.api

import com.dorrerix.network.Network
import com.dorrerix.network.NetworkResult
import com.dorrerix.sksh.model.LoginResponse

/** The stored login key: whether it still holds, and a login with it. */
object LoginKeyApi {
    suspend fun checkLoginKey(key: String): NetworkResult<Boolean> =
        Network.postResult("/passport/login/key/check", mapOf("loginKey" to key), showToast = false)

    suspend fun loginKeyLogin(key: String): NetworkResult<LoginResponse> =
        Network.postResult("/passport/login/key", mapOf("loginKey" to key), security = true)
}
