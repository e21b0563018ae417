package com.dorrerix.sksh.address.event

import com.dorrerix.sksh.address.model.AddressEntity

/**
 * Posted after the server saved a new frequent place; carries the server's copy.
 */
class AddressAddEvent(
    val entity: AddressEntity
)
