/*
 * Fetches the friend list from the network and passes it to FriendActivity.setFriends.
 */
package com.dorrerix.sksh.friend.presenter

import androidx.lifecycle.lifecycleScope
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.sksh.base.mvp.impl.BasePresenter
import com.dorrerix.sksh.friend.FriendActivity
import com.dorrerix.sksh.model.ProtectedUserListItem

class FriendPresenter : BasePresenter<FriendActivity>() {
    fun getFriends() {
        // The request runs in the activity's lifecycleScope, so it is cancelled once the activity
        // is destroyed.
        getView().lifecycleScope.launchSafe {
            val result = Network.getList<ProtectedUserListItem>("/rest/relation/getList", emptyMap())
            getView().setFriends(result)
        }
    }
}
