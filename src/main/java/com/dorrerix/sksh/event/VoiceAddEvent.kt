/*
 * Carries a single VoiceItemEntity as entity and declares no other members or logic.
 */
package com.dorrerix.sksh.event

import com.dorrerix.sksh.model.VoiceItemEntity

class VoiceAddEvent(val entity: VoiceItemEntity) {
}
