package com.dorrerix.sksh.address.event

import com.dorrerix.sksh.address.model.AddressEntity

/**
 * Posted after the server updated a frequent place; carries the server's copy.
 */
class AddressUpdateEvent(
    val entity: AddressEntity
)
