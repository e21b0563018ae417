/*
 * Shows either the user's own friends or, when a group id was passed in the arguments, that
 * group's members, in one list with loading and error panels. onViewCreated wires the buttons,
 * starts collecting one of FriendViewModel's two state flows and then asks for data through
 * load(). Each state goes to show(), which turns on at most one of the three panels. Tapping a row
 * dismisses the sheet and posts an EnterDetailEvent carrying that friend's id.
 */
package com.dorrerix.sksh.friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrerix.sksh.databinding.FragmentFriendListBinding
import com.dorrerix.sksh.event.EnterDetailEvent
import com.dorrerix.sksh.friend.adapter.FriendAdapter
import com.dorrerix.sksh.friend.viewmodel.FriendViewModel
import com.dorrerix.sksh.friend.viewmodel.FriendViewModel.GroupMemberState
import com.dorrerix.sksh.friend.viewmodel.FriendViewModel.UiState
import com.dorrerix.sksh.model.ProtectedUserListItem
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/** The friend list sheet of the home screen (or a group's members): tap a friend to follow them on the map. */
class FriendListFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so show() and onViewCreated return early
     * instead of touching views that no longer exist.
     */
    private var binding: FragmentFriendListBinding? = null
    private val viewModel: FriendViewModel by viewModels()
    /**
     * Lazy, so it is first built in onViewCreated, when requireContext() works; it outlives a
     * destroyed view and gets new data after the view is recreated.
     */
    private val adapter by lazy { FriendAdapter(requireContext(), ::onFriendClick) }
    /**
     * Read from the arguments on every access; no arguments or no key gives an empty string, which
     * means the own friend list.
     */
    private val groupId get() = arguments?.getString(ARG_GROUP_ID).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentFriendListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        b.friendList.layoutManager = LinearLayoutManager(requireContext())
        b.friendList.adapter = adapter
        b.close.setOnClickListener { dismiss() }
        b.refresh.setOnClickListener { load() }
        // Collecting runs in the view's scope until the view is destroyed, not just while it is
        // started; groupId picks which of the two flows is followed.
        viewLifecycleOwner.lifecycleScope.launch {
            if (groupId.isEmpty()) viewModel.uiState.collect {
                when (it) {
                    UiState.Loading -> show(loading = true)
                    UiState.Error -> show(error = true)
                    is UiState.Empty -> show(list = it.list)
                    is UiState.Success -> show(list = it.list)
                }
            } else viewModel.groupMemberState.collect {
                when (it) {
                    GroupMemberState.Loading -> show(loading = true)
                    GroupMemberState.Error -> show(error = true)
                    is GroupMemberState.Loaded -> show(list = it.members)
                }
            }
        }
        load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The refresh button and the first load share this; group members are loaded again from the
     * start with reset = true.
     */
    private fun load() = if (groupId.isEmpty()) viewModel.getFriends() else viewModel.loadGroupMembers(groupId, reset = true)

    /**
     * Example: show(loading = true) leaves list null and error false, so only the spinner is
     * visible. Empty and Success both pass a list and show the list panel, even with no rows. When
     * list is null the adapter keeps its old rows.
     */
    private fun show(loading: Boolean = false, error: Boolean = false, list: List<ProtectedUserListItem>? = null) {
        val b = binding ?: return
        b.loading.visibility = if (loading) View.VISIBLE else View.GONE
        b.errorContent.visibility = if (error) View.VISIBLE else View.GONE
        b.friendContent.visibility = if (list != null) View.VISIBLE else View.GONE
        list?.let { adapter.setData(it) }
    }

    private fun onFriendClick(item: ProtectedUserListItem) {
        // The sheet closes first; the event then goes out on the default EventBus to whoever
        // subscribes to it.
        dismiss()
        EventBus.getDefault().post(EnterDetailEvent(item.userId))
    }

    companion object {
        private const val ARG_GROUP_ID = "groupId"

        /**
         * Builds the group-members variant; of the three values stored, only ARG_GROUP_ID is read
         * in this class.
         */
        fun newGroupMembers(groupId: String, groupType: Int, showInvite: Boolean) = FriendListFragment().apply {
            arguments = bundleOf(ARG_GROUP_ID to groupId, "groupType" to groupType, "showInvite" to showInvite)
        }
    }
}
