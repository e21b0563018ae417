/*
 * Contract for avatar markers refreshed either from another user's data or as the current user.
 */
package com.dorrerix.sksh.map.overlay.user

import com.dorrerix.sksh.model.ProtectedUserListItem

interface IAvatarAnnotation {
    fun update(user: ProtectedUserListItem)
    fun updateMe()
}
