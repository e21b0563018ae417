/*
 * Suspends while outMapAvatarManager refreshes its avatar for this map fragment.
 */
package com.dorrerix.sksh.map

internal suspend fun MapFragment.updateOutMapAvatar() {
    outMapAvatarManager.updateAvatar()
}
