package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

/**
 * 验证 token 返回结果
 * @param tokenValid Boolean true 验证成功，false 失败
 */
@Poko
public data class ValidateTokenResponse(
    val tokenValid: Boolean = false,
)
