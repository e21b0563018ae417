/*
 * Serializes each ZoneInfo with the shared moshi instance, collects the results into one JSON
 * array and posts that array to the zone endpoint.
 */
package com.dorrerix.location.api

import com.dalnolio.extension.moshi
import com.dorrerix.network.Network
import org.json.JSONArray
import org.json.JSONObject

object ZoneApi {

    suspend fun reportZone(list: List<ZoneInfo>) {
        val items = JSONArray()
        list.forEach {
            val json = try {
                moshi.adapter(ZoneInfo::class.java).toJson(it)
            } catch (e: Exception) {
                ""
            }
            items.put(JSONObject(json))
        }

        // The body holds a single "items" entry with every serialized zone, in list order.
        Network.post<Any>(
            "/rest/client/zone",
            mapOf("items" to items)
        )
    }
}
