/*
 * Output of StaticWifiEvidenceEvaluator.evaluate: the anchor sample, the run of far points, and
 * the mobile verdict.
 */
package com.dorrerix.lglocation.helper

data class StaticWifiEvidence(
    val anchor: WifiLocationSample,
    val consecutiveFarPoints: Int,
    val isMobileWifi: Boolean
)
