/*
 * Shows a centred, full-width dialog with actions for a user whose location is not updating.
 * setData wires four actions: a reminder request, sharing text through WXShare, opening tutorials
 * and closing. The reminder request is open only to VIP users and is sent at most once per setData
 * call, tracked by mHasClickUpdateBtn. Non-VIP users are sent to the VIP screen instead.
 */
package com.dorrerix.sksh.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.databinding.DialogLocationNodataBinding
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.delegateOf
import com.dorrerix.sksh.util.goTutorials
import com.dorrerix.sksh.util.securitySwitch
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.wechat.WXShare

class LocationNoDataDialog(context: Context) : Dialog(context, R.style.dialog_diary) {
    /**
     * The binding is inflated on first access, and onCreate and setData share that single
     * instance.
     */
    private val binding by lazy {
        DialogLocationNodataBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * On each change, the lambda restyles the update button: grey after a reminder is sent, green
     * while it can still be pressed.
     */
    private var mHasClickUpdateBtn by delegateOf(false) { hasClick ->
        if (hasClick) {
            binding.tvUpdateBtn.setTextColor(Color.parseColor("#ff999999"))
            binding.tvUpdateBtn.setBackgroundResource(R.drawable.location_nodata_update_btn_clicked)
        } else {
            binding.tvUpdateBtn.setTextColor(Color.parseColor("#ff36CBA0"))
            binding.tvUpdateBtn.setBackgroundResource(R.drawable.location_nodata_update_btn)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window!!.setGravity(Gravity.CENTER)
        // The attributes are changed and then assigned back to the window, so the full width and
        // wrapped height take effect.
        window!!.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            window!!.attributes = this
        }

    }

    fun setData(
        activity: Activity,
        protectedUserListItem: ProtectedUserListItem,
        content: String,
        isUserVip: Boolean,
        groupId: String = ""
    ) {
        binding.tvTitle.text = context.getString(R.string.ta_location_not_updating)
        // The flag is reset on each call, so reusing the dialog for new data allows one new
        // reminder.
        mHasClickUpdateBtn = false
        binding.tvUpdateBtn.setOnClickListener {
            // Non-VIP users go to the VIP screen on every tap and never change the flag.
            if (isUserVip) {
                if (!mHasClickUpdateBtn) {
                    activity.umEvent("Friend_details-State_locatelose_remind")
                    // The request is sent for this user and group, and groupId is empty unless the
                    // caller passes one.
                    securitySwitch(
                        true,
                        5,
                        protectedUserListItem.userId,
                        groupId
                    )
                    // The flag is set after the request, so any later tap takes the early return
                    // until setData runs again.
                    mHasClickUpdateBtn = true
                } else {
                    return@setOnClickListener
                }
            } else {
                NavigateController.navigateToVip(0, PremiumFromPath.UnKnown)
            }
        }
        binding.tvWechatBtn.setOnClickListener {
            activity.umEvent("Friend_details-State_locatelose_wechat")
            // The caller-supplied content is shared as plain text.
            WXShare.shareText(content)
        }
        binding.tvHelp.setOnClickListener {
            activity.umEvent("Friend_details-State_locatelose_help")
            activity.goTutorials()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }

    }
}
