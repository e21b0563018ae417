/*
 * Fetches simple weather for a latitude and longitude pair with a GET call to the weather
 * endpoint, and wraps the outcome as a NetworkResult success or failure.
 */
package com.dorrerix.sksh.api

import com.dorrerix.base.network.NetworkError
import com.dorrerix.network.NetworkResult
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.call.getResult
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.call.NetworkCallParams

/**
 * 天气相关接口
 */
object WeatherApi {

    /**
     * 获取简单天气信息
     */
    suspend fun getSimpleWeather(
        latitude: Double,
        longitude: Double,
    ): NetworkResult<SimpleWeatherResponse> {
        val params = mapOf(
            "latitude" to latitude,
            "longitude" to longitude,
        )
        return try {
            val call: NetworkCall = GetNetworkCall(
                NetworkCallParams("/rest/weather/get/simple", params, true, false)
            )
            NetworkResult.Success(call.getResult<SimpleWeatherResponse>())
        } catch (e: NetworkError) {
            // Only a NetworkError becomes Failed; any other exception from building or running the
            // call propagates to the suspending caller.
            NetworkResult.Failed(e)
        }
    }
}
