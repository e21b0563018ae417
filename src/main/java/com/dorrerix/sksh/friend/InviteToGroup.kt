/*
 * Posts a group-invite request for the given group and suspends until GroupInviteCallback resumes
 * with the parsed response. It stores the result on the dialog and calls onReady only if the
 * dialog is still showing. Errors propagate to the caller and skip both steps.
 */
package com.dorrerix.sksh.friend

import com.dorrerix.network.NetworkException
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.sksh.model.GroupInviteResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 请求群邀请数据,对话框仍在显示时回调 onReady
 * @param groupId 群id
 */
suspend fun InviteFriendDialog.inviteToGroup(groupId: String, onReady: (GroupInviteResponse) -> Unit) {
        val call: NetworkCall = PostNetworkCall(
            NetworkCallParams(
                "/rest/user/group/invite",
                mapOf("groupId" to groupId, "regenerate" to true),
                true,
                false
            )
        )
        val response = suspendCancellableCoroutine<GroupInviteResponse> { continuation ->
            try {
                val okHttpCall = call.createCall()
                okHttpCall.enqueue(GroupInviteCallback(continuation, call))
                continuation.invokeOnCancellation(CallCancelHandler(okHttpCall))
            } catch (e: Exception) {
                // A failure in createCall or enqueue resumes the coroutine at once with a
                // NetworkException.
                continuation.resumeWithException(NetworkException(e.message ?: ""))
            }
        }
        // The response is stored even when the dialog has since been dismissed.
        this.groupInvite = response

        if(isShowing) {
            onReady(response)
        }
}
