/*
 * Sends the new real name to the server in a coroutine tied to the activity's lifecycle. On
 * success it stores the returned UserInfo, shows a success toast and closes the screen. Any
 * failure is shown as a centered toast.
 */
package com.dorrerix.sksh.setting.presenter

import androidx.lifecycle.lifecycleScope
import com.dorrerix.base.utils.centerToast
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.base.mvp.impl.BasePresenter
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.sksh.setting.ChangeNameActivity
import com.dorrerix.sksh.util.UserUtils

class ChangeNamePresenter: BasePresenter<ChangeNameActivity>() {
    fun changeName(name: String) {
        // The error handler toasts the exception message; a null message becomes the text "null"
        // through toString.
        view.lifecycleScope.launchSafe(onError = { it ->
            view.centerToast(it.message.toString())
        }) {
            PostNetworkCall(
                NetworkCallParams(
                    url = "/rest/user/update/name",
                    params = mapOf("realName" to name),
                    true,
                    false
                )
            ).call<UserInfo>().apply {
                // These steps run in order, and only after a UserInfo comes back; a throw earlier
                // skips all three.
                UserUtils.setUserInfo(this)
                view.centerToast(SkshApplication.localizedString(R.string.rename_success))
                view.finish()
            }
        }
    }
}
