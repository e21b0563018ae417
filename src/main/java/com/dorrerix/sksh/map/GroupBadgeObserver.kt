/*
 * Refetches friend data each time the fragment resumes; repeatOnLifecycle cancels the block below
 * RESUMED and returns only once the fragment is destroyed.
 */
package com.dorrerix.sksh.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.dorrerix.sksh.map.repository.FriendRepository

internal suspend fun MapFragment.observeGroupBadges() {
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        FriendRepository.getData("MapFragment")
    }
}
