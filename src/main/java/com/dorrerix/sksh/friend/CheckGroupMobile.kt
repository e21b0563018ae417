/*
 * Posts the group id and mobile number to the invite search endpoint and suspends until the
 * callback resumes with a parsed response or an exception. It then renders the group relation only
 * if the dialog still applies.
 */
package com.dorrerix.sksh.friend

import com.dorrerix.network.NetworkException
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.sksh.model.GroupPhoneInviteSearchResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun InviteFriendDialog.checkGroupMobile(groupId: String, mobile: String) {
    val request: NetworkCall = PostNetworkCall(
        NetworkCallParams(
            "/rest/user/group/invite/search",
            mapOf(
                "groupId" to groupId,
                "mobile" to mobile
            ),
            true,
            false
        )
    )
    val response = suspendCancellableCoroutine<GroupPhoneInviteSearchResponse> { cont ->
        try {
            // 这里拿到的是一个具体的对请求操作的 call
            val call = request.createCall()
            // 为 call绑定一个回调，异步触发回调解除协程的阻塞
            call.enqueue(CheckGroupMobileCallback(cont, request))
            // 协程取消时取消请求
            cont.invokeOnCancellation(CallCanceller(call))
        } catch (e: Exception) {
            // 创建或发起请求失败
            cont.resumeWithException(NetworkException(e.message ?: ""))
        }
    }
    // Results are dropped when the dialog is no longer showing or currentMobile() no longer equals
    // the searched number, so a slow older search cannot render over a newer one.
    if (isShowing && currentMobile() == mobile) {
        renderGroupRelation(response)
    }
}
