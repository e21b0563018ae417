/*
 * Keeps the API host, read from BaseValue under "apiHost". It fetches the common location config
 * from that host with security enabled.
 */
package com.dorrerix.lglocation.network

import com.dorrerix.base.BaseValue
import com.dorrerix.network.Network

object MapPresenter {

    const val SKSH_HOST_RELEASE = "https://assist-api.service.example"
    const val SKSH_HOST_DEV = "https://assist-api-d.service.example"

    var SKSH_HOST = BaseValue.getHost("apiHost")

    suspend fun getConfig() = Network.getResult<LocationConfigResult>(url = "$SKSH_HOST/rest/config/common", security = true)
}
