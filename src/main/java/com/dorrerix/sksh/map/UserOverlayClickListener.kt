/*
 * Callbacks for clicks on a user's map overlay: avatar, navigation, phone call and address window.
 */
package com.dorrerix.sksh.map

import com.dorrerix.sksh.map.overlay.UserAnnotation

interface UserOverlayClickListener {
    fun clickAvatar(annotation: UserAnnotation, userId: String)

    fun navigation(userId: String)

    fun callMobile(mobile: String)

    fun clickAddressWindow(userId: String, address: String)
}
