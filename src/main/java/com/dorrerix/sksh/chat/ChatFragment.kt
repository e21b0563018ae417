/*
 * Shows a one-to-one or group chat inside a parent fragment, taking all its setup from fragment
 * arguments that the two factory functions fill. onViewCreated tells RoomListener the chat was
 * entered, prepares ChatViewModel and builds a UICreator, and each close action removes the
 * fragment through the parent fragment manager. initObserver feeds page visibility, chat data,
 * emoji lists, socket state and friend online events into the view model, UICreator or the binding
 * while the view lifecycle allows. onDestroy tells RoomListener the chat was left, choosing the
 * same branch as on entry, and then tears down UICreator.
 */
package com.dorrerix.sksh.chat

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.FragmentViewBindingDelegate
import com.dorrerix.sksh.chat.viewModel.ChatViewModel
import com.dorrerix.sksh.databinding.FragmentChatBinding
import com.dorrerix.sksh.emoji.EmojiViewModel
import com.dorrerix.sksh.extension.collectWithLifeCycle
import com.dorrerix.sksh.extension.observeSocketState
import com.dorrerix.sksh.extension.rotateForever
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.map.viewmodel.MapViewModel
import com.dorrerix.socket.RoomListener
import kotlinx.coroutines.launch

class ChatFragment: Fragment(R.layout.fragment_chat) {

    /**
     * Each argument falls back to an empty string when missing. Group chats never set
     * "otherUserId", so userId is empty for them.
     */
    private val userId by lazy { arguments?.getString("otherUserId") ?: "" }

    private val chatId by lazy { arguments?.getString("chatId") ?: "" }

    private val content by lazy { arguments?.getString("content") ?: "" }

    private val name by lazy { arguments?.getString("userName") ?: "" }

    private  val avatar by lazy { arguments?.getString("avatar") ?: ""}

    private val isGroup by lazy { arguments?.getBoolean("isGroup", false) ?: false }

    private val groupId by lazy { arguments?.getString("groupId", "") ?: "" }

    /**
     * Reads the Int under "path", which is 0 when absent (newGroupChat never sets it), and maps it
     * through UniquePath.format. onViewCreated compares the result with the two notification paths
     * to pick the starting mode.
     */
    private val path by lazy {
        UniquePath.format(arguments?.getInt("path", 0) ?: 0)
    }

    private val binding by FragmentViewBindingDelegate(FragmentChatBinding::class.java, this)

    private val viewModel: ChatViewModel by viewModels()

    // 表情Id 是用户Id
    private val emojiViewModel: EmojiViewModel by viewModels(
        factoryProducer = { EmojiViewModel.provider(userId) }
    )

    /**
     * Scoped to the parent fragment rather than this one, so the map view model comes from the
     * parent's store instead of being created per chat screen.
     */
    private val mapViewModel by viewModels<MapViewModel>(
        ownerProducer = {requireParentFragment()}
    )

    private lateinit var uiCreator: UICreator

    /**
     * Holds the rotation started while the socket is down, so the next state change can cancel it
     * before any new one starts.
     */
    private var loadingAnimation: android.animation.Animator? = null

    companion object {
        /**
         * Stores every parameter under the keys the lazy properties read. "isGroup" is not set, so
         * isGroup resolves to false.
         */
        fun newChat(
            userId: String,
            chatId: String,
            pathValue: Int,
            content: String = "",
            name: String = "",
            avatar: String = "",
        ): ChatFragment {
            return ChatFragment().apply {
                arguments = bundleOf(
                    "otherUserId" to userId,
                    "chatId" to chatId,
                    "path" to pathValue,
                    "content" to content,
                    "userName" to name,
                    "avatar" to avatar,
                )
            }
        }

        // from group
        fun newGroupChat(
            chatId: String,
            groupId: String,
            groupName: String,
            avatar: String = ""
        ): ChatFragment {
            // Leaves out "otherUserId" and "path", so this chat runs with an empty userId and the
            // path built from 0.
            return ChatFragment().apply {
                arguments = bundleOf(
                    "chatId" to chatId,
                    "isGroup" to true,
                    "groupId" to groupId,
                    "userName" to groupName,
                    "avatar" to avatar,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 监听物理返回事件
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Handles back by removing only this fragment. The callback is tied to
            // viewLifecycleOwner, so it stops intercepting once the view is gone.
            parentFragmentManager.commit {
                this.remove(this@ChatFragment)
            }
        }

        // 告知后台进入聊天界面
        if (isGroup) {
            RoomListener.enterGroupChat(chatId)
        } else {
            RoomListener.enterChatRoom(userId)
        }
        // The view model is prepared before UICreator is built and observers start, so the first
        // data UICreator receives belongs to this chat.
        if (isGroup) {
            viewModel.prepareGroup(chatId, groupId, name, avatar)
        } else {
            viewModel.prepare(userId, chatId, name, avatar)
        }
        uiCreator = UICreator(
            requireActivity(), binding, viewModel, emojiViewModel, mapViewModel
        ) { parentFragmentManager.commit { remove(this@ChatFragment) } }
        uiCreator.onCreate(viewLifecycleOwner)

        binding.back.setOnClickListener {
            parentFragmentManager.commit {
                this.remove(this@ChatFragment)
            }
        }
        binding.clickCloseArea.setOnClickListener {
            parentFragmentManager.commit {
                this.remove(this@ChatFragment)
            }
        }
        // Prefills the input with any draft text passed in. An empty string leaves the field
        // blank.
        binding.edSend.setText(content)
        // Any other path keeps whatever mode the view model starts in.
        if (path == UniquePath.ChatNotification) {
            viewModel.selectMode(UICreator.ChatMode.Message)
        } else if (path == UniquePath.EmojiNotification) {
            viewModel.selectMode(UICreator.ChatMode.Emoji)
        }
        // 订阅ViewModel事件
        initObserver()
        if (!isGroup) {
            // A user with no protected entity is marked offline at once. Otherwise mapViewModel
            // decides the online state.
            val entity = FriendRepository.getProtectUserEntity(viewModel.userId)
            if (entity == null) {
                binding.locationStateView.offLine()
            } else {
                mapViewModel.checkLocationOnline(entity)
            }
            // 清除未读消息
            lifecycleScope.launch {
                // Skips the unread update when no user id was passed.
                if (userId.isNotEmpty()) {
                    // 清空已读
                    FriendRepository.updateMessageUnreadNum(userId, -1, false)
                }
            }
        }
    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    viewModel.onPageVisibilityChanged(true)
                }

                override fun onStop(owner: LifecycleOwner) {
                    viewModel.onPageVisibilityChanged(false)
                }

            }
        )
        viewModel.data.collectWithLifeCycle(viewLifecycleOwner) {
            uiCreator.onDataChange(it)
        }

        // 获取表情栏数据
        emojiViewModel.emojis.collectWithLifeCycle(viewLifecycleOwner) {
            uiCreator.initEmoji(it.recentUsedEmojis, it.allEmojis)
        }
        // A false state means the socket is disconnected: the loading overlay is shown and a new
        // spin is started. A true state hides the overlay. Cancelling first keeps at most one
        // animation running.
        viewLifecycleOwner.observeSocketState(onStateChanged = { state ->
            loadingAnimation?.cancel()
            binding.loadingContent.visibility = if (!state) View.VISIBLE else View.GONE
            if (!state) {
                loadingAnimation = binding.loading.rotateForever()
            }
        }, onReconnect = {
            viewModel.reload()
        })
        FriendRepository.observerSpecialEventChange(viewLifecycleOwner) {
            // Events for other users are ignored, so the indicator tracks only this chat's
            // partner.
            if (it.userId == userId) {
                if (it.isOnLine) {
                    binding.locationStateView.onLine()
                } else {
                    binding.locationStateView.offLine()
                }
            }
        }
    }

    /**
     * 销毁时，调用uiCreator的onDestroy方法
     */
    override fun onDestroy() {
        // Runs when the fragment instance is destroyed, not its view. The exit call mirrors the
        // enter call by using the same isGroup branch and id.
        super.onDestroy()
        // 告知后台退出聊天界面
        if (isGroup) {
            RoomListener.exitGroupChat(chatId)
        } else {
            RoomListener.exitChatRoom(userId)
        }
        uiCreator.onDestroy()
    }
}
