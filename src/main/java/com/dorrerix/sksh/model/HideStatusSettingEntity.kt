/*
 * Holds two location-hiding flags, both defaulting to false; Moshi generates its JSON adapter and
 * the class is Serializable.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Poko
data class HideStatusSettingEntity(var heHideLocation:Boolean = false, var meHideLocation:Boolean = false): Serializable
