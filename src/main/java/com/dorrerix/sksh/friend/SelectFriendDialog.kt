/*
 * Shows a dialog that lists the user's friends in a five-column grid so that some can be picked
 * and invited into a group. onCreate fills the adapter from the cached friend list, then
 * loadGroupMembers pages through the group's current members and passes their ids to the adapter's
 * markGroupMembers. The adapter reports selection changes back, so updateConfirmState can toggle
 * the confirm button, and submit posts the selected ids. The inviting flag is shared by submit and
 * updateConfirmState and blocks a second request while one is running.
 */
package com.dorrerix.sksh.friend

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.base.utils.centerToast
import com.dorrerix.network.Network
import com.dorrerix.network.ServerException
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogSelectFriendBinding
import com.dorrerix.sksh.event.RefreshGroupHomepageEvent
import com.dorrerix.sksh.extension.applyTransparentWindow
import com.dorrerix.sksh.friend.adapter.SelectFriendAdapter
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.launchCoroutine
import com.dorrerix.sksh.util.setSafeOnClickListener
import java.util.concurrent.CancellationException
import org.greenrobot.eventbus.EventBus

class SelectFriendDialog(
    private val hostContext: Context,
    private val groupId: String
) : Dialog(hostContext) {
    
    /**
     * Inflated lazily from hostContext and first touched by setContentView in onCreate, so every
     * view exists before the listeners and recycler setup that follow.
     */
    private val binding by lazy {
        DialogSelectFriendBinding.inflate(LayoutInflater.from(hostContext))
    }
    /**
     * The adapter's limit is MAX_INVITE_COUNT (50). Its limit callback shows a toast with that
     * count, and its selection callback re-checks the confirm button.
     */
    private val adapter = SelectFriendAdapter(
        MAX_INVITE_COUNT
    ).apply {
        setOnLimitReached {
            hostContext.centerToast(
                hostContext.getString(R.string.group_member_invite_limit, MAX_INVITE_COUNT)
            )
        }
        setOnSelectionChanged {
            updateConfirmState()
        }
    }
    /**
     * True while an invite request is in flight. Only submit sets and clears it.
     */
    private var inviting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        applyTransparentWindow()
        window?.setDimAmount(0.2f)

        binding.tvCancel.setSafeOnClickListener { dismiss() }
        binding.tvConfirm.setSafeOnClickListener { submit() }

        binding.rvFriends.layoutManager = GridLayoutManager(hostContext, SPAN_COUNT)
        binding.rvFriends.adapter = adapter
        binding.rvFriends.addItemDecoration(
            RowSpacingDecoration(hostContext.resources.getDimensionPixelSize(R.dimen.dp12))
        )
        // Lists only friends with a non-empty id that is not the current user's. The list is read
        // once from the repository's current value, so later changes do not reach this dialog.
        adapter.submitList(FriendRepository.dataSource.value.protectedUserList.filter {
            it.userId.isNotEmpty() && !it.userId.isMine()
        })
        updateConfirmState()
        loadGroupMembers()
    }

    private fun updateConfirmState() {
        val hasSelection = adapter.selectedIds().isNotEmpty()
        // Enabling needs both a selection and no running request, but alpha follows only the
        // selection, so the button stays fully opaque while disabled during an invite.
        binding.tvConfirm.isEnabled = hasSelection && !inviting
        binding.tvConfirm.alpha = if (hasSelection) 1f else CONFIRM_DISABLED_ALPHA
    }

    private fun loadGroupMembers() {
        hostContext.launchCoroutine {
            // Pages through the group members, using the last member id of a full page as the next cursor
            var cursor: String? = null
            while (true) {
                val params = mutableMapOf("groupId" to groupId, "size" to MEMBER_PAGE_SIZE.toString())
                if (cursor != null) {
                    params["cursor"] = cursor
                }

                val members = try {
                    Network.get<List<ProtectedUserListItem>>(
                        "/rest/user/group/member/list",
                        params
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Any other failure silently ends paging, and members marked from earlier
                    // pages stay marked.
                    return@launchCoroutine
                }
                // Stops if the dialog was closed while the request ran, so a dismissed dialog's
                // adapter is not updated.
                if (!isShowing) return@launchCoroutine

                adapter.markGroupMembers(members.map { it.userId })
                val last = members.lastOrNull() ?: return@launchCoroutine
                // Paging goes on only when the page was full and its last member has a non-empty
                // memberId. For example, 200 results continue from the 200th memberId, while 150
                // results end the loop.
                cursor = last.memberId?.takeIf {
                    it.isNotEmpty() && members.size >= MEMBER_PAGE_SIZE
                } ?: return@launchCoroutine
            }
        }
    }

    private fun submit() {
        val selectedIds = adapter.selectedIds()
        // Guards against double taps and an empty selection, even though the button is normally
        // disabled in both cases.
        if (selectedIds.isEmpty() || inviting) return

        inviting = true
        updateConfirmState()

        hostContext.launchCoroutine {
            try {
                Network.post<Any>(
                    "/rest/user/group/member/invite",
                    mapOf(
                        "groupId" to groupId,
                        "userIds" to selectedIds
                    ),
                    true
                )

                // Dismisses first, then shows the success toast, posts the refresh event for this
                // groupId and calls FriendRepository.getData.
                dismiss()
                hostContext.centerToast(
                    hostContext.getString(R.string.group_member_invite_success)
                )
                EventBus.getDefault().post(RefreshGroupHomepageEvent(groupId))
                FriendRepository.getData()
            } catch (e: CancellationException) {
                // Rethrown so the coroutine still cancels; the finally block runs either way.
                throw e
            } catch (e: ServerException) {
            } catch (e: Exception) {
                // The retry toast appears only while the dialog is still showing.
                if (isShowing) {
                    hostContext.centerToast(
                        hostContext.getString(R.string.network_error_retry)
                    )
                }
            } finally {
                // Runs on success, failure and cancellation alike, so confirm becomes usable again
                // after any outcome.
                inviting = false
                updateConfirmState()
            }
        }
    }

    /**
     * Adds top spacing to every item outside the first row. With SPAN_COUNT 5, positions 0 to 4
     * get none and position 5 onward get the spacing.
     */
    private class RowSpacingDecoration(
        private val spacing: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // RecyclerView.NO_POSITION (-1) is below SPAN_COUNT, so an unbound view gets no
            // offset.
            val position = parent.getChildAdapterPosition(view)
            if (position >= SPAN_COUNT) {
                outRect.top = spacing
            }
        }
    }

    private companion object {
        const val SPAN_COUNT = 5
        const val MAX_INVITE_COUNT = 50
        /**
         * Used both as the requested page size and as the threshold that counts a page as full.
         */
        const val MEMBER_PAGE_SIZE = 200
        const val CONFIRM_DISABLED_ALPHA = 0.4f
    }
}
