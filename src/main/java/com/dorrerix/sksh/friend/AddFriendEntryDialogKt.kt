/*
 * Opens the add-friend entry dialog and maps its choice to the next dialog: ADD_FRIEND opens
 * InviteFriendDialog, SHARE_GROUP opens CreateGroupDialog with true, and PRIVATE_GROUP opens it
 * with false. onGroupCreated goes to both group dialogs as onCreated, so leaving it null passes
 * null.
 */
@file:JvmName("AddFriendEntryDialogKt")

package com.dorrerix.sksh.friend

import android.content.Context

import com.dorrerix.sksh.model.GroupInfo

/**
 * 显示添加朋友入口弹层，处理三种分支。
 * [onGroupCreated] 仅创建群组成功时回调。
 */
fun showAddFriendEntry(context: Context, onGroupCreated: ((GroupInfo) -> Unit)? = null) {
    AddFriendEntryDialog(context).apply {
        onAction = { action ->
            when (action) {
                AddFriendEntryDialog.Action.ADD_FRIEND -> InviteFriendDialog(context).show()
                AddFriendEntryDialog.Action.SHARE_GROUP ->
                    CreateGroupDialog(context, true).apply { onCreated = onGroupCreated }.show()
                AddFriendEntryDialog.Action.PRIVATE_GROUP ->
                    CreateGroupDialog(context, false).apply { onCreated = onGroupCreated }.show()
            }
        }
    }.show()
}
