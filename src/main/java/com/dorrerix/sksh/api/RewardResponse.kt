/*
 * Reward eligibility flags parsed by Moshi; missing fields default to false.
 */
package com.dorrerix.sksh.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardResponse(
    var canReceiveTrialVip: Boolean = false,
    var canGuideXHSActivity: Boolean = false,
)
