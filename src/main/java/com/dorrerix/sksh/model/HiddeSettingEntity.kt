/*
 * Holds one hide setting: an id, an open flag, a repeat flag, and start and end times.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HiddeSettingEntity(val id:String = "",val open:Boolean = false,val repeatFlag:Int = 0,val hideStartTime:Long = 0L,val hideEndTime:Long = 0L)
