/*
 * Requests simple weather for the given coordinates and forwards the response, through onSuccess,
 * to the caller's callback.
 */
package com.dorrerix.sksh.location.viewmodel

import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.api.SimpleWeatherResponse
import com.dorrerix.sksh.api.WeatherApi

internal suspend fun loadCurWeather(latitude: Double, longitude: Double, onSuccessCallback: (SimpleWeatherResponse) -> Unit){
    WeatherApi.getSimpleWeather(latitude, longitude)
        .onSuccess {
            onSuccessCallback(it)
        }

}
