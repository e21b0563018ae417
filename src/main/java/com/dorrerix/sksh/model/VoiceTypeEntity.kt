package com.dorrerix.sksh.model

/**
 * Carries only a name; the base class receives null.
 */
class VoiceTypeEntity(val name: String) : VoiceEntity(null) {

}
