/*
 * Holds two flags, one hide setting and a list of settings, and every property has a default.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HiddeConfigEntity(val contact:Boolean = false,val hide:Boolean = false,val hideSettingInfo:HiddeSettingEntity = HiddeSettingEntity(),val hideSettingList: List<HiddeSettingEntity> = emptyList())
