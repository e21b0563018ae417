package com.dorrerix.lglocation.service.autosetting

import com.squareup.moshi.JsonClass

/**
 * @param type 0:点击
 * @param name 控件名
 */
@JsonClass(generateAdapter = true)
data class Option(
    val type: Int = OptionEnum.Click.value,
    val name: String = "",
    val isSelect: Boolean = true
)
