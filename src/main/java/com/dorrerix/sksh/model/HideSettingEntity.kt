/*
 * Mutable hide settings: on flag, start and end times, repeat flag, all defaulted.
 */
package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

@Poko
data class HideSettingEntity(var open:Boolean = false,var hideStartTime:Long = 0, var hideEndTime:Long = 0,var repeatFlag:Int = 0)
