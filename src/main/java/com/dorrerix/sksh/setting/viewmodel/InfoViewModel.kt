/*
 * Keeps the user's avatar URL as observable state and changes it by uploading a local image file.
 * The upload's URL is saved to the profile, then the state and an EventBus event are both
 * refreshed from the stored user info.
 */
package com.dorrerix.sksh.setting.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.sksh.event.ChangeAvatarEvent
import com.dorrerix.sksh.util.UserUtils
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.greenrobot.eventbus.EventBus

class InfoViewModel : ViewModel() {
    private val _userAvatar = MutableStateFlow(UserUtils.getUserAvatar())
    val userAvatar: StateFlow<String> = _userAvatar.asStateFlow()

    fun uploadAvatar(file: String) {
        viewModelScope.launchSafe {
            val result = com.dorrerix.sksh.util.uploadAvatar(File(file))
            // The server's reply is stored as the user info, so the later reads below see the new
            // avatar.
            UserUtils.setUserInfo(Network.post("/rest/user/update/name", mapOf("avatar" to result.url)))
            // This reads from UserUtils rather than result.url, so it must come after setUserInfo.
            _userAvatar.update { UserUtils.getUserAvatar() }
            EventBus.getDefault().post(ChangeAvatarEvent(UserUtils.getUserAvatar()))
        }
    }
}
