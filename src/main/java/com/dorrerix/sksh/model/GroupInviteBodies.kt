package com.dorrerix.sksh.model

/** Ask for a group's invite code (POST /rest/user/group/invite). */
data class GroupInviteCodeBody(val id: String, val type: Int) {
    companion object {
        const val TYPE_INVITE_MEMBER = 1
    }
}

/** Look a phone number up for a group invite (POST /rest/user/group/invite/search). */
data class GroupPhoneInviteSearchBody(val mobGroupId: String, val mobile: String)

/** Invite phone numbers into a group (POST /rest/user/group/invite/phone). */
data class InviteGroupPhoneBody(val mobGroupId: String, val mobiles: List<String>)
