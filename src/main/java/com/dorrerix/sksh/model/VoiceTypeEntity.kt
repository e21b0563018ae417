package com.dorrerix.sksh.model

/**
 * Carries only a name.
 */
class VoiceTypeEntity(val name: String) : VoiceEntity() {

}
