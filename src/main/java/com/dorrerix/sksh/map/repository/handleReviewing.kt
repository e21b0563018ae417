/*
 * Sets the location manager's reviewing state at once. It then launches a coroutine in the given
 * scope to publish the event, so this function does not have to suspend.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.location.LocationManager
import com.dorrerix.socket.model.Status

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun handleReviewing(scope: CoroutineScope, reviewing: Status.Reviewing) {
    LocationManager.reviewingStateChange(reviewing.data.relationViewing)
    scope.launch {
        sendReviewingMessage(reviewing)
    }
}
