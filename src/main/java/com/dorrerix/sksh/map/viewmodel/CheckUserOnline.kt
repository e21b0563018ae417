/*
 * Handles a friend whose location reports have stopped; users for whom isNoLocation is false are
 * left untouched. For the rest, a NORMAL status bar becomes OTHER with a localized reason and a
 * SHOW_WHY action, and the friend's location is marked offline in FriendRepository.
 */
package com.dorrerix.sksh.map.viewmodel

import androidx.lifecycle.viewModelScope

import com.dorrerix.base.utils.launchSafe
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.StatusBarActionType
import com.dorrerix.sksh.model.StatusBarType
import com.dorrerix.sksh.model.isNoLocation

/**
 * 好友长时间无新定位上报
 */
suspend fun MapViewModel.checkUserOnlineTask(user: ProtectedUserListItem) {
    if (!user.isNoLocation()) return
    // Only a NORMAL bar is replaced, keeping its content and alert content; any other type stays
    // as it is while the offline mark below still runs.
    if (user.statusBarInfo.typeEnum == StatusBarType.NORMAL) {
        FriendRepository.updateUserStatus(
            user.userId,
            StatusBarType.OTHER.type,
            SkshApplication.localizedString(R.string.no_new_location_reason),
            "",
            StatusBarActionType.SHOW_WHY.type,
            user.statusBarInfo.content,
            user.statusBarInfo.alertContent
        )
    }

    viewModelScope.launchSafe {
        FriendRepository.locationOnLineStateChange(user.userId, false)
    }
}
