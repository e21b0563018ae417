/*
 * Holds one widget entry's icon, title, message and target class for Moshi.
 */
package com.dorrerix.sksh.setting.appwidget.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppWidgetEntity(
    val iconResource: Int,
    val title: String,
    val message: String,
    val cls: Class<*>
)
