/*
 * Forwards each reviewing-status update from a flow to onReviewingChange, logging receipt first
 * and running the callback with the stored scope as receiver.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ReviewingCollector(
    private val onReviewingChange: suspend CoroutineScope.(Status.Reviewing) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Status.Reviewing> {
    override suspend fun emit(value: Status.Reviewing) {
        Timber.tag("更新关注状态").d("收到关注状态更新")
        onReviewingChange(scope, value)
    }
}
