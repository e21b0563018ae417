package com.dorrerix.network.call

import com.dorrerix.network.Network
import java.util.UUID
import okhttp3.OkHttpClient

/**
 * What one request needs: [url] (absolute, or a path under Network.url), its parameters, whether
 * a server error is shown as a toast, whether the answer comes in the signed envelope
 * ([securityParams]), and the client that sends it.
 */
class NetworkCallParams(
    val url: String,
    val params: Map<String, Any> = emptyMap(),
    showToast: Boolean = true,
    securityParams: Boolean = false,
    val client: OkHttpClient = Network.getClient()
) {
    val extra = NetworkCallExtra(showToast, securityParams)
}

/**
 * [requestId] is sent as the header qz-request-id of a signed call; the answer must echo it.
 */
class NetworkCallExtra(
    val showToast: Boolean,
    val security: Boolean,
    val requestId: String = if (security) UUID.randomUUID().toString() else ""
)
