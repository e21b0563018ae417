/*
 * Marker class with no fields, so an instance carries nothing beyond its type.
 */
package com.dorrerix.sksh.event

class NextOriginalPointEvent {
}
