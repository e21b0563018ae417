/*
 * Waits 800 ms, then refetches friend data through FriendRepository.getData with its default
 * argument.
 */
package com.dorrerix.sksh.map

import com.dorrerix.sksh.map.repository.FriendRepository

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.delay

internal suspend fun refreshGroupBadgesSoon() {
    delay(800L.toDuration(DurationUnit.MILLISECONDS))
    FriendRepository.getData()
}
