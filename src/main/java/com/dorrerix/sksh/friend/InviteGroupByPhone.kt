/*
 * Sends a group invite for a phone number and reports the server's result type through
 * updateGroupType and a toast.
 */
package com.dorrerix.sksh.friend

import com.dorrerix.base.utils.centerToast
import com.dorrerix.network.Network
import com.dorrerix.sksh.R
import com.dorrerix.sksh.model.GroupPhoneInviteResponse

internal suspend fun InviteFriendDialog.inviteGroupByPhone(groupId: String, mobile: String) {
    val response = Network.post<GroupPhoneInviteResponse>("/rest/user/group/invite/phone",
        mapOf("groupId" to groupId, "mobile" to mobile)
    )
    // Drops a stale result if the dialog closed or currentMobile() changed while the request ran.
    if (!isShowing || currentMobile() != mobile) return
    // Any other type returns without updating or toasting.
    val textRes = when (response.type) {
        0 -> R.string.group_invite_phone_unregistered
        2 -> R.string.group_invite_already_member
        3 -> R.string.group_invite_sent
        4 -> R.string.group_invite_self
        else -> return
    }
    updateGroupType(response.type)
    hostContext.centerToast(hostContext.getString(textRes))
}
