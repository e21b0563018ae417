/*
 * Fetches the no-location explanation for a protected user and shows it in a dialog whose confirm
 * button opens a chat with a prepared message.
 */
package com.dorrerix.sksh.location.fragment

import com.dorrerix.sksh.R
import com.dorrerix.sksh.extension.buildBaseDialog
import com.dorrerix.sksh.extension.cancelText
import com.dorrerix.sksh.extension.clickConfirm
import com.dorrerix.sksh.extension.confirmText
import com.dorrerix.sksh.extension.content
import com.dorrerix.sksh.extension.title
import com.dorrerix.sksh.model.ProtectedUserListItem

suspend fun LocationDetailFragment.showNoLocationDialog(protectedUser: ProtectedUserListItem, isRealTime: Boolean = true) {
    // This suspends until locationNetWork returns, so the dialog is built only after the response
    // arrives; isRealTime defaults to true.
    val noLocationCodeResponse = locationViewModel.locationNetWork(protectedUser, isRealTime)
    // The context is taken after the suspending call, so requireContext throws if the fragment
    // detached while waiting.
    val context = requireContext()
    buildBaseDialog(context) {
        title(noLocationCodeResponse.title)
        // every item is followed by its own line break
        val text = noLocationCodeResponse.items.joinToString("") {
            it.content + "\n"
        }
        content(text)
        confirmText(getString(R.string.send_message_to_him))
        cancelText("我知道了")
        // Confirming passes the response's message to openChatPage.
        clickConfirm {
            openChatPage(noLocationCodeResponse.message)
        }
    }
}
