/*
 * Centered dialog with three choices, invite a friend, shared group or non-shared group, closed
 * only by its close icon or a row. Each tap logs an add_popup_click event, dismisses the dialog
 * and, for a row, reports the matching Action through onAction.
 */
package com.dorrerix.sksh.friend

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater

import com.dorrerix.sksh.databinding.DialogAddFriendEntryBinding
import com.dorrerix.sksh.extension.applyTransparentWindow
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.umEvent

/**
 * 朋友添加入口对话框：邀请朋友 / 共享群组 / 非共享群组
 */
class AddFriendEntryDialog(context: Context) : Dialog(context) {

    enum class Action { ADD_FRIEND, SHARE_GROUP, PRIVATE_GROUP }

    /**
     * Receives the chosen row; when null, the rows only log and dismiss.
     */
    var onAction: ((Action) -> Unit)? = null

    private val binding: DialogAddFriendEntryBinding by lazy {
        DialogAddFriendEntryBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back press and outside touches are disabled, so only the close icon or a row can close
        // the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val dm = context.resources.displayMetrics
        // Width is 308/375 of the screen width, so a 1080 px screen gives 887 px.
        val width = (dm.widthPixels * 308f / 375f).toInt()
        applyTransparentWindow(width, Gravity.CENTER, 0)

        binding.ivClose.setSafeOnClickListener {
            context.umEvent("add_popup_click", mapOf("click" to "close"))
            dismiss()
        }
        binding.rowAddFriend.setSafeOnClickListener {
            context.umEvent("add_popup_click", mapOf("click" to "add_friend"))
            dismiss()
            // The dialog is dismissed before the callback runs, so any dialog opened by onAction
            // appears after this one is gone.
            onAction?.invoke(Action.ADD_FRIEND)
        }
        binding.rowShareGroup.setSafeOnClickListener {
            context.umEvent("add_popup_click", mapOf("click" to "shared"))
            dismiss()
            onAction?.invoke(Action.SHARE_GROUP)
        }
        binding.rowPrivateGroup.setSafeOnClickListener {
            context.umEvent("add_popup_click", mapOf("click" to "non_shared"))
            dismiss()
            onAction?.invoke(Action.PRIVATE_GROUP)
        }
    }
}
