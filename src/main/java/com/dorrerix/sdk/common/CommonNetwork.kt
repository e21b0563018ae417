package com.dorrerix.sdk.common

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.dorrerix.base.BaseValue
import com.dorrerix.network.Network
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

object CommonNetwork {
    suspend fun uploadPushToken(context: Context) = coroutineScope<Unit> {
        val pushToken = BaseValue.pushToken
        val token = BaseValue.token
        Timber.d("uploadPushToken $pushToken")
        // Nothing is sent unless both the push token and the login token are non-empty; the call
        // then simply returns.
        if (pushToken.isEmpty() || token.isEmpty()) {
            return@coroutineScope
        }
        // The pushenable flag is read from the system notification setting each time this runs.
        Network.post<Any>(
            "${Network.baseUrl}/base/pushtoken",
            mapOf(
                "pushToken" to pushToken,
                "pushTokenType" to 2,
                "pushenable" to NotificationManagerCompat.from(context).areNotificationsEnabled(),
            )
        )
    }


}
