/*
 * Two constants, LeaveInform and Panorama, carried by LocationDetailClickEvent's type property.
 */
package com.dorrerix.sksh.location.event

enum class ClickType {
    LeaveInform,
    Panorama
}
