/*
 * Passes the given location-on-line state unchanged to the supplied callback.
 */
package com.dorrerix.sksh.map.repository

suspend fun dispatchLocationOnLineState(
    state: SpecialMessage.LocationOnLineState,
    func: (SpecialMessage.LocationOnLineState) -> Unit
) {
    func(state)
}
