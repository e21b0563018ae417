/*
 * Sealed marker type for messages carried by MapMessageChannel's flow.
 */
package com.dorrerix.sksh.map.message

sealed interface MapMessage
