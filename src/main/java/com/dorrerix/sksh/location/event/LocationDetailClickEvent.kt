/*
 * Holds one read-only ClickType that selects LeaveInform or Panorama.
 */
package com.dorrerix.sksh.location.event

class LocationDetailClickEvent(val type: ClickType)
