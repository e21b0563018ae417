/*
 * Carries a single Long, geoTime, and declares no behaviour of its own.
 */
package com.dorrerix.sksh.event

class ChangeActivityTypeEvent(val geoTime: Long) {

}
