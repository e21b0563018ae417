/*
 * Runs a request block with shared error handling: server errors stay silent, other failures toast
 * a retry message while the dialog shows, and onFinally runs regardless.
 */
package com.dorrerix.sksh.friend

import com.dorrerix.base.utils.centerToast
import com.dorrerix.network.ServerException
import com.dorrerix.sksh.R
import java.util.concurrent.CancellationException

internal suspend fun InviteFriendDialog.launchGroupRequest(
    onFinally: () -> Unit,
    block: suspend () -> Unit
) {
    try {
        block()
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of toasting.
        throw e
    } catch (e: ServerException) {
        // 服务器错误不提示
    } catch (e: Exception) {
        if (isShowing) hostContext.centerToast(hostContext.getString(R.string.network_error_retry))
    } finally {
        onFinally()
    }
}
