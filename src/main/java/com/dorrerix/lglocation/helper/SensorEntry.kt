/*
 * Holds three mutable flags, each false until a caller sets it.
 */
package com.dorrerix.lglocation.helper

data class SensorEntry(
    var isWork: Boolean = false,
    var inMoveTime: Boolean = false,
    var needRecordPoint: Boolean = false
)
