/*
 * Serialises each NetworkInfo to JSON text with the moshi adapter and parses it into a JSONObject.
 * It then posts all entries as one "list" array to the v2 Wi-Fi change report path through
 * Network.post.
 */
package com.dorrerix.location.api

import com.dalnolio.extension.moshi
import com.dorrerix.network.Network
import org.json.JSONArray
import org.json.JSONObject

object NetworkApi {

    suspend fun reportNetworkInfo(list: List<NetworkInfo>) {
        val infos = JSONArray()
        list.forEach { networkInfo ->
            var json = ""
            try {
                json = moshi.adapter(NetworkInfo::class.java).toJson(networkInfo)!!
            } catch (e: Exception) {
            }
            // Parsing the text again turns Moshi's output into an org.json object that fits inside
            // the JSONArray.
            infos.put(JSONObject(json))
        }
        Network.post<Any>(
            "/rest/wifi/report/change/v2", mapOf(
                "list" to infos
            )
        )
    }

}
