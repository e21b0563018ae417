/*
 * Shows a centered dialog about mutual location visibility with one protected friend, offering two
 * actions. If the friend hides their location, tapping the friend action starts a main-thread
 * coroutine that sends a change request through requestFriendLocation; otherwise that action
 * starts disabled. The own-setting action logs an event, saves a flag and opens the
 * protect-setting web page with the friend's coordinates, then closes the dialog. The pending
 * request job is cancelled when the dialog is dismissed.
 */
package com.dorrerix.sksh.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorrerix.base.BaseValue
import com.dorrerix.base.network.NetworkError
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.NetworkResult
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.call.getResult
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.databinding.DialogFriendStatusBinding
import com.dorrerix.sksh.extension.toast
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.umEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class FriendStatusDialog(context: Context, private val friendItem: ProtectedUserListItem) :
    Dialog(context, R.style.dialog_diary) {

    /**
     * Holds the request coroutine so the dismiss listener can cancel it; the scope is not tied to
     * the dialog, so this cancel is what stops it.
     */
    private var job: Job? = null
    private val binding: DialogFriendStatusBinding by lazy {
        DialogFriendStatusBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window!!.setGravity(Gravity.CENTER)
        with(binding) {
            imgClose.setOnClickListener {
                this@FriendStatusDialog.dismiss()
            }
            if (friendItem.heHideLocation) {
                tvChangeFriend.setOnClickListener {
                    // Only the success path is handled here; a failed result shows nothing.
                    job = CoroutineScope(Dispatchers.Main).launchSafe {
                        requestFriendLocation(tvChangeFriend.context, friendItem.userId).onSuccess {
                            tvChangeFriend.context.getString(R.string.sent_pending_handle).toast()
                        }
                    }
                    // Disabled right after the launch, whatever the outcome, so one dialog sends
                    // at most one request.
                    setDisEnabled(tvChangeFriend)
                }
            } else {
                // The friend already shows their location, so there is nothing to request and the
                // action gets no click listener.
                tvFriendStatus.text = tvChangeFriend.context.getString(R.string.they_show_location)
                setDisEnabled(tvChangeFriend)
            }
            tvChangeMy.setOnClickListener {
                // The event name follows the user's current setting: "Arrows_display" when they
                // hide their location, "Arrows-hide" when they show it.
                tvChangeMy.context.umEvent(
                    if (friendItem.meHideLocation) "Arrows_display" else "Arrows-hide"
                )
                BaseValue.save("kv_into_protect", true)
                // Uses the friend's coordinates with a fixed radius of 100.
                val addressEntity =
                    AddressEntity(
                        latitude = friendItem.latitude,
                        radius = 100,
                        longitude = friendItem.longitude
                    )
                // The query pairs are appended directly to the constant, giving e.g.
                // "targetId=42&version=android" followed by the app version.
                NavigateController.navigateToWeb(
                    Constants.PROTECT_SETTING_URL + "targetId=${friendItem.userId}&version=android${BaseValue.getVersion()}",
                    mapOf("extra_address_entity" to addressEntity)
                )
                this@FriendStatusDialog.dismiss()
            }
            // The layout's default texts cover the hidden case; both labels change only when the
            // user shows their location.
            if (friendItem.meHideLocation.not()) {
                tvMyStatus.text = tvChangeMy.context.getString(R.string.you_show_location)
                tvChangeMy.text = tvChangeMy.context.getString(R.string.hide_from_them)
            }
        }

        setOnDismissListener {
            job?.cancel()
            job = null
        }
    }
    private fun setDisEnabled(view: TextView) {
        view.isEnabled = false
        view.setTextColor(ContextCompat.getColor(context, R.color.light_gray))
    }
    companion object {
        // Asks the friend to change their location setting for this user.
        suspend fun requestFriendLocation(context: Context, userId: String): NetworkResult<Any> {
            // Logged before the call, so failed requests are counted too.
            context.umEvent("Arrows-request_open")
            val map = mapOf("contactId" to userId)
            // Only NetworkError becomes Failed; any other exception propagates to the caller.
            return try {
                NetworkResult.Success(
                    GetNetworkCall(
                        NetworkCallParams(
                            "/rest/relation/change/setting/request",
                            map, true, false
                        )
                    ).getResult<Any>()
                )
            } catch (e: NetworkError) {
                NetworkResult.Failed(e)
            }
        }
    }
}
