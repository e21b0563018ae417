package com.dorrerix.sksh.location.fragment

import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.isMine

suspend fun LocationDetailFragment.showNoLocationDialogIfNeeded(
    isRealTime: Boolean
) {
    // For your own location, an item holding only userId is built; for others, no dialog appears
    // while user is null.
    if (isMine(locationViewModel.userId)) {
        // 我的位置
        showNoLocationDialog(
            ProtectedUserListItem(
                userId = locationViewModel.userId
            ),
            isRealTime
        )
    } else {
        // 他人的位置
        locationViewModel.user?.let {
            showNoLocationDialog(
                it,
                isRealTime
            )
        }
    }
}
