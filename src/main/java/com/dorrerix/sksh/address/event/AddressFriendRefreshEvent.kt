/*
 * Declares a class with no fields, so instances differ only by type.
 */
package com.dorrerix.sksh.address.event

class AddressFriendRefreshEvent
