package com.dorrerix.sksh.home.viewmodel

import com.dorrerix.sksh.model.MapFriendResponse

/**
 * UI state for the Home screen
 */
data class HomeUiState(
    val homeResponse: MapFriendResponse
)
