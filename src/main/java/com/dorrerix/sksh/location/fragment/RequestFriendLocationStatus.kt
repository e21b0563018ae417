/*
 * Sends a location status request about currentUserId through FriendStatusDialog and, on success,
 * toasts that it was sent and awaits handling.
 */
package com.dorrerix.sksh.location.fragment

import com.dorrerix.base.utils.toast
import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.R
import com.dorrerix.sksh.view.FriendStatusDialog

suspend fun LocationDetailFragment.requestFriendLocationStatus() {
    val body = FriendStatusDialog.requestFriendLocation(
        requireContext(),
        currentUserId
    )
    body.onSuccess {
        requireContext().toast(getString(R.string.sent_pending_handle))
    }
}
