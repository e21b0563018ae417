/*
 * Declares no fields or methods; an instance carries nothing beyond its type itself.
 */
package com.dorrerix.sksh.event

class VipStateChangeEvent {
}
