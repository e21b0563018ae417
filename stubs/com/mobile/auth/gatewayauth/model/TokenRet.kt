// Stand-in for the Aliyun one-tap login SDK: the JSON result of a token request.
package com.mobile.auth.gatewayauth.model

import org.json.JSONObject

class TokenRet(val code: String, val msg: String, val token: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String?): TokenRet {
            val o = JSONObject(json ?: "{}")
            return TokenRet(o.optString("code"), o.optString("msg"), o.optString("token"))
        }
    }
}
