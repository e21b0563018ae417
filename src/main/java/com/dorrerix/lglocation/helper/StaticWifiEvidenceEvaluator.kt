/*
 * Judges whether Wi-Fi location samples point to a fixed or a moving access point. evaluate
 * compares each new sample with an anchor and counts consecutive samples farther than 500 m. It
 * keeps the anchor unchanged, or adopts the current sample when there is none, so its output
 * carries the state a following call needs. isInFrequentLocation separately tests whether an
 * anchor falls inside any frequent location.
 */
package com.dorrerix.lglocation.helper

import com.dorrerix.lglocation.entity.FrequentLocation
import com.dorrerix.lglocation.util.DistanceUtil

object StaticWifiEvidenceEvaluator {
    const val MOBILE_DISTANCE_METERS = 500.0
    const val MOBILE_EVIDENCE_COUNT = 2

    fun isInFrequentLocation(
        anchor: WifiLocationSample,
        frequentLocations: List<FrequentLocation>
    ): Boolean {
        if (frequentLocations.isEmpty()) return false

        // A location with a negative radius never matches, and a distance exactly equal to the
        // radius counts as inside.
        return frequentLocations.any { location ->
            location.radius >= 0.0 && DistanceUtil.getDistanceInMetersByHaversine(
                anchor.latitude,
                anchor.longitude,
                location.latitude,
                location.longitude
            ) <= location.radius
        }
    }

    fun evaluate(
        anchor: WifiLocationSample?,
        consecutiveFarPoints: Int,
        current: WifiLocationSample
    ): StaticWifiEvidence {
        // With no anchor, the current sample becomes the anchor with a zero count and is not
        // judged mobile.
        if (anchor == null) {
            return StaticWifiEvidence(current, 0, false)
        }

        val distance = DistanceUtil.getDistanceInMetersByHaversine(
            anchor.latitude,
            anchor.longitude,
            current.latitude,
            current.longitude
        )
        // Example: a count of 0 becomes 1 for a sample 600 m away, and a second sample 700 m away
        // makes it 2, so the result is flagged mobile. Any sample within 500 m resets the count to
        // 0.
        val nextFarPoints = if (distance > MOBILE_DISTANCE_METERS) consecutiveFarPoints + 1 else 0
        return StaticWifiEvidence(anchor, nextFarPoints, nextFarPoints >= MOBILE_EVIDENCE_COUNT)
    }
}
