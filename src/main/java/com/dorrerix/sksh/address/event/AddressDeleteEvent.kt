/*
 * Carries one immutable integer id and has no other state or behavior.
 */
package com.dorrerix.sksh.address.event

class AddressDeleteEvent(
    val id: Int
)
