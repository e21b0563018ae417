/*
 * Turns the suspending Network.post calls for group invites into plain blocking calls. Each body's
 * fields are posted as a map under the same names. A server refusal becomes a ResponseException
 * with the server's code and message.
 */
package com.dorrerix.sksh.network

import com.dorrerix.network.Network
import com.dorrerix.network.ServerException
import com.dorrerix.sksh.model.GroupInviteCodeBody
import com.dorrerix.sksh.model.GroupInviteResponse
import com.dorrerix.sksh.model.GroupPhoneInviteSearchBody
import com.dorrerix.sksh.model.GroupPhoneInviteSearchResponse
import com.dorrerix.sksh.model.InviteGroupPhoneBody
import kotlinx.coroutines.runBlocking

class NetworkException(val description: String) : Exception(description)

class ResponseException(val code: Int, val description: String) : Exception(description)

/** Blocking group-invite calls (callers run them on Dispatchers.IO); a server refusal becomes [ResponseException]. */
object SKHttpManager {

    private fun <T> call(block: suspend () -> T): T = try {
        // Blocks the calling thread until the post returns. Exceptions other than ServerException
        // pass through unchanged.
        runBlocking { block() }
    } catch (e: ServerException) {
        throw ResponseException(e.errorCode, e.errorMessage)
    }

    fun checkGroupPhone(body: GroupPhoneInviteSearchBody): GroupPhoneInviteSearchResponse = call {
        Network.post<GroupPhoneInviteSearchResponse>("/rest/user/group/invite/search", mapOf("mobGroupId" to body.mobGroupId, "mobile" to body.mobile))
    }

    fun groupInviteCode(body: GroupInviteCodeBody): GroupInviteResponse = call {
        Network.post<GroupInviteResponse>("/rest/user/group/invite", mapOf("id" to body.id, "type" to body.type))
    }

    fun inviteGroupPhone(body: InviteGroupPhoneBody) {
        // The answer is discarded, so only a thrown exception signals a failure.
        call { Network.post<Any>("/rest/user/group/invite/phone", mapOf("mobGroupId" to body.mobGroupId, "mobiles" to body.mobiles)) }
    }
}
