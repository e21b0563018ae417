/*
 * Data class holding one Long time value, with equality by value.
 */
package com.dorrerix.sksh.location.event

data class AddSingleUserEvent(val time: Long)
