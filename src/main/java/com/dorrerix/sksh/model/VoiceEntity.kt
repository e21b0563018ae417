/*
 * Sealed base type, so its subclasses must share this package and module.
 */
package com.dorrerix.sksh.model

sealed class VoiceEntity
