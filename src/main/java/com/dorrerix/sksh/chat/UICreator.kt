/*
 * Drives the chat screen's UI over a FragmentChatBinding: the message list and its adapter, the
 * send box, the emoji panel and a MotionLayout page, mirroring ChatViewModel state into views.
 * onCreate must run first, since it creates the adapter that later callbacks use; it then
 * subscribes to socket pushes and to chatMode, hooks keyboard tracking and calls initView. Each
 * ChatMode change shows or hides the keyboard, animates the send box and emoji list and moves the
 * page. MotionController sets isPageCompleteVisible when a transition completes, and the touch,
 * mode and emoji code read it; SoftInputController keeps the send box's bottom margin in step with
 * the keyboard.
 */
package com.dorrerix.sksh.chat

import android.animation.Animator
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.annotation.RequiresApi
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.gyf.immersionbar.ktx.statusBarHeight
import com.dalnolio.storage.entity.Emoji
import com.dorrerix.base.ui.CommonConfirmDialog
import com.dorrerix.base.utils.setMargins
import com.dorrerix.base.utils.toColor
import com.dorrerix.base.utils.visible
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.chat.viewModel.ChatViewModel
import com.dorrerix.sksh.chat.viewModel.MessageCRUD
import com.dorrerix.sksh.databinding.FragmentChatBinding
import com.dorrerix.sksh.emoji.EmojiGroupAdapter
import com.dorrerix.sksh.emoji.EmojiProcessor
import com.dorrerix.sksh.emoji.EmojiViewModel
import com.dorrerix.sksh.extension.alpha
import com.dorrerix.sksh.extension.buildBaseDialog
import com.dorrerix.sksh.extension.cancelText
import com.dorrerix.sksh.extension.clickConfirm
import com.dorrerix.sksh.extension.collectWithLifeCycle
import com.dorrerix.sksh.extension.confirmText
import com.dorrerix.sksh.extension.getDp
import com.dorrerix.sksh.extension.getRoundDp
import com.dorrerix.sksh.extension.marginBottomAnimation
import com.dorrerix.sksh.extension.playAnimateSet
import com.dorrerix.sksh.extension.safeCollect
import com.dorrerix.sksh.extension.title
import com.dorrerix.sksh.extension.translateY
import com.dorrerix.sksh.extension.vibrateShot
import com.dorrerix.sksh.location.helper.SmoothScrollLayoutManager
import com.dorrerix.sksh.map.viewmodel.MapViewModel
import com.dorrerix.sksh.util.StoreUtil
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isMine
import com.dorrerix.socket.SocketClient
import com.dorrerix.socket.model.ChatEntity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max
import timber.log.Timber

/**
 * close is invoked when the page MotionLayout settles on the start state in Message mode; extra,
 * when present, supplies the initial draft under the "content" key.
 */
class UICreator(
    private val activity: FragmentActivity,
    private val viewBinding: FragmentChatBinding,
    private val viewModel: ChatViewModel,
    private val emojiViewModel: EmojiViewModel,
    private val mapViewModel: MapViewModel,
    private val extra: Intent? = null,
    private val close: () -> Unit,
) {
    /**
     * Input mode of the bottom bar; value is the integer form that parse maps back to an entry.
     */
    enum class ChatMode(val value: Int) {
        Emoji(0), Message(1);

        companion object {
            /**
             * Linear search over entries by value; any unmatched integer, such as 7, falls back to
             * Message instead of throwing.
             */
            fun parse(value: Int): ChatMode {
                entries.forEach {
                    if (value == it.value) {
                        return it
                    }
                }
                return Message
            }
        }

    }

    /**
     * Built only for one-to-one chats, each time mapViewModel.map emits a non-null value; in group
     * chats it stays null, so emoji sends and isOnCompleteChatPage updates are skipped by the safe
     * calls.
     */
    private var emojiProcessor: EmojiProcessor? = null

    /**
     * True only after the page MotionLayout completes on R.ViewIds.end; completing on center or
     * start resets it. It gates the page transition, keyboard hiding on drag, and the close and
     * click areas.
     */
    private var isPageCompleteVisible = false

    // 当前滚动状态
    private var scrollY = 0F

    // 是否滚动到底部
    private var isScrollToBottom = true

    private val window by lazy { activity.window }

    /**
     * Set only on the pre-R keyboard path so onDestroy can unregister it from the decor root's
     * ViewTreeObserver; on R and above it stays null.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // 输入的初始内容
    private val extraText by lazy {
        // A missing intent and a missing extra both yield an empty string, which initEditText
        // treats as no draft.
        extra?.getStringExtra("content") ?: ""
    }

    /**
     * Both controllers are inner classes built during construction, so they share this instance's
     * bindings, view models and isPageCompleteVisible.
     */
    private val softInputController = SoftInputController()
    private val motionController = MotionController()

    /**
     *  emoji动画、布局控制
     */
    inner class EmojiController {
        // emoji增加的margin
        private val emojiLayoutHeight = getRoundDp(254)
        var isEmojiShow: Boolean = false

        // 显示表情布局，请求接口，如果已经拉去完就不再拉取了
        fun showEmojiLayout() {
            isEmojiShow = true

            // If the send box already sits at the emoji height, no animation runs and only the
            // emoji fetch is retried while nothing is loaded; layoutParams without margins count
            // as a margin of 0.
            if (((viewBinding.sendContent.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0) == emojiLayoutHeight) {
                if (emojiViewModel.emojis.value.allEmojis.isEmpty()) {
                    emojiViewModel.queryEmojis()
                }
                return
            }
            // Animates the bottom margin up to emojiLayoutHeight over 200 ms; the end callback
            // pins the final value with setMargins and fetches emojis if the list is still empty.
            viewBinding.sendContent.marginBottomAnimation(
                intArrayOf(
                    emojiLayoutHeight
                ), duration = 200
            ) {
                viewBinding.sendContent.setMargins(bottom = emojiLayoutHeight)
                if (emojiViewModel.emojis.value.allEmojis.isEmpty()) {
                    emojiViewModel.queryEmojis()
                }
            }.start()

        }

        // Only clears the flag; later margin changes come from SoftInputController as the keyboard
        // moves.
        fun hideEmojiLayout() {
            isEmojiShow = false
        }

    }

    /**
     * Assigned in onCreate; onDataChange, onDestroy, the mode handlers and new-message scrolling
     * all read it, so calling them before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ChatAdapter

    private var emojiController = EmojiController()


    /**
     * Order matters: the adapter exists before initMessageList attaches it, the send box jumps to
     * the current mode's state before the chatMode collector runs the animated handlers, and
     * keyboard insets are hooked before initView.
     */
    fun onCreate(owner: LifecycleOwner){

        val avatar: String = viewModel.avatar
        val isgroup: Boolean = viewModel.isGroup
        // Paging callbacks go straight to the view model, while resend and delete each show a
        // confirmation dialog before touching data.
        adapter = ChatAdapter(
            avatar,
            isgroup,
            loadPrevious = {
                viewModel.loadPrevious()
            },
            loadMore = {
                viewModel.loadMore()
            },
            // 重发事件
            resend = { messageEntity ->
                CommonConfirmDialog(
                    activity,
                    title = activity.getString(R.string.send_failed_resend),
                    confirmStr = activity.getString(R.string.resend_label),
                    clickConfirm = {
                        viewModel.resend(messageEntity)
                    }
                ).show()
            },
            // 删除事件
            delete = { data ->
                activity.buildBaseDialog {
                    title(
                        SpannedString(
                            SpannableStringBuilder().apply {
                                val strongSpan = StyleSpan(Typeface.BOLD)
                                // so records the start offset (0 on an empty builder), so the span
                                // covers exactly the appended text and the whole title is bold.
                                val so = length
                                append(activity.getString(R.string.confirm_delete_message))
                                setSpan(strongSpan, so, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                        )
                    )
                    cancelText(activity.getString(R.string.cancel))
                    confirmText(SpannedString(
                        SpannableStringBuilder().apply {
                            // Same pattern: the colour span covers only the appended delete label.
                            val colorSpan = ForegroundColorSpan("#FFF96F6F".toColor())
                            val so = length
                            append(activity.getString(R.string.delete))
                            setSpan(colorSpan, so, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    ))

                    // 删除这条消息
                    clickConfirm {
                        viewModel.deleteMessage(data)
                    }
                }
            }

        )
        initMessageList(viewBinding)

        // 监听接收到的消息
        SocketClient.get().receiveChatMessageWithLifeCycle(owner) {
            // Group pushes are matched by chatId, one-to-one pushes by sender equal to the peer
            // userId; anything else belongs to another conversation and is dropped.
            if (viewModel.isGroup) {
                if (it.data.chatId != viewModel.chatId) return@receiveChatMessageWithLifeCycle
            } else {
                if (it.data.sender != viewModel.userId) return@receiveChatMessageWithLifeCycle
            }

            // 判断是否存在了，如果存在了就不再重新对比
            if (viewModel.messageList.any { message-> it.data.msgId == message.messageId }) return@receiveChatMessageWithLifeCycle

            // 由推送数据构建消息，没有头像时取地图上的成员头像
            ChatEntity(
                it.data.msgContent,
                it.data.msgId,
                it.data.clientMsgId,
                it.data.chatId,
                it.data.sender,
                it.data.receiver,
                messageType = it.data.msgType,
                cts = it.data.timestamp,
                senderName = it.data.senderName,
                senderAvatar = it.data.senderAvatar.ifEmpty { mapViewModel.senderAvatar(it.data.sender) }
            ).let { msg ->
                if (msg.senderId.isMine()) {
                    // 发送者是自己，不展示
                    return@receiveChatMessageWithLifeCycle
                }

                // When the user has scrolled up, only the new-message banner is shown so their
                // position is kept; otherwise the posted scroll runs after receiveMessage below
                // has handed the item over.
                if (!isScrollToBottom) {
                    viewBinding.conNewMessage.visible()
                } else {
                    viewBinding.messageList.post {
                        viewBinding.messageList.scrollToPosition(adapter.footPosition)
                    }
                }
                // 收到了新的消息
                viewModel.receiveMessage(msg)
            }

        }

        // 跳转到指定的形态
        when (viewModel.chatMode.value) {
            // jumpToState applies the send box's constraint set without animation, so a restored
            // Emoji mode starts open instead of animating there.
            ChatMode.Emoji -> {
                viewBinding.sendContent.jumpToState(R.ViewIds.end)
            }
            ChatMode.Message -> {
                viewBinding.sendContent.jumpToState(R.ViewIds.start)
            }
        }
        // Every later mode change runs onEmojiMode or onMessageMode.
        viewModel.chatMode.collectWithLifeCycle(owner) {
            Timber.tag("UICreator").d("chatMode :$it")
            when (it) {
                ChatMode.Emoji -> onEmojiMode()
                ChatMode.Message -> onMessageMode()
            }
        }

        // Keyboard tracking is installed before initView so the send box margin follows the IME
        // from the first layout.
        softInputController.prepareSoftInput()

        initView(viewBinding, owner)
    }

    /**
     * Disables the chat_page_scene transition while the panel is open, hides the keyboard, raises
     * the send box by the emoji height, and slides and fades the emoji list and loading view to
     * translationY 0 and alpha 1 over 200 ms.
     */
    private fun onEmojiMode() {
        viewBinding.motionLayout.getTransition(R.ViewIds.chat_page_scene).isEnabled = false
        viewBinding.emojiBtn.load(R.drawable.icon_chat_message)
        softInputController.hideKeyboard(viewBinding.edSend)
        emojiController.showEmojiLayout()
        viewBinding.sendContent.transitionToEnd()

        viewBinding.emojisList.playAnimateSet(
            arrayOf<Animator>(
                viewBinding.emojisList.translateY(values = floatArrayOf(0F)),
                viewBinding.loadingContent.translateY(values = floatArrayOf(0F)),
                viewBinding.emojisList.alpha(floatArrayOf(1F)),
                viewBinding.loadingContent.alpha(floatArrayOf(1F))
            ), 200
        )

        // A page that isn't fully shown goes to R.ViewIds.start; onStartState closes only in
        // Message mode, so this does not close the chat.
        if (!isPageCompleteVisible) {
            viewBinding.motionLayout.transitionToState(R.ViewIds.start)
        }
    }

    /**
     * Keeps the list pinned to the footer if it was already at the bottom, re-enables the page
     * transition only while the page isn't fully shown, collapses the send box and shows the
     * keyboard, then pushes the emoji list and loading view down by getDp(295) and fades them out.
     */
    private fun onMessageMode() {
        if (isScrollToBottom) {
            viewBinding.messageList.scrollToPosition(adapter.footPosition)
        }
        viewBinding.motionLayout.getTransition(R.ViewIds.chat_page_scene).isEnabled =
            !isPageCompleteVisible
        viewBinding.emojiBtn.load(R.drawable.icon_chat_emoji)
        emojiController.hideEmojiLayout()
        viewBinding.sendContent.transitionToStart()
        softInputController.showKeyboard(viewBinding.edSend)


        viewBinding.emojisList.playAnimateSet(
            arrayOf<Animator>(
                viewBinding.emojisList.translateY(values = floatArrayOf(getDp(295).toFloat())),
                viewBinding.loadingContent.translateY(values = floatArrayOf(getDp(295).toFloat())),
                viewBinding.emojisList.alpha(floatArrayOf(0F)),
                viewBinding.loadingContent.alpha(floatArrayOf(0F))
            ), 200
        )

        viewBinding.emojisList.translateY(
            values = floatArrayOf(
                getDp(295).toFloat()
            ), duration = 200
        ).start()
        // A partly shown page goes to R.ViewIds.center, whose completion starts the first history
        // load when the message list is empty.
        if (!isPageCompleteVisible) {
            viewBinding.motionLayout.transitionToState(R.ViewIds.center)
        }
    }

    /**
     * 初始化表情列表
     */
    fun initEmoji(recentUsedEmojis: List<Emoji>, allEmojis: List<Emoji>) {
        // Group chats have no emoji panel (initView hides the button), so this returns without
        // setting an adapter.
        if (viewModel.isGroup) return
        viewBinding.emojisList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Recent and all emojis are stacked as two sections in one ConcatAdapter; both click
        // handlers vibrate, play the emoji through emojiProcessor if it exists, and record it as
        // recently used.
        ConcatAdapter(
            EmojiGroupAdapter(activity, recentUsedEmojis,
                activity.getString(R.string.recently_used)) {e,view->
                activity.vibrateShot(5, 255)
                emojiProcessor?.send(view,e)
                emojiViewModel.updateRecentUsedEmoji(e)
            },
            EmojiGroupAdapter(activity, allEmojis,
                activity.getString(R.string.all_emojis)) { e, view->
                activity.vibrateShot(5, 255)
                emojiProcessor?.send(view,e)
                emojiViewModel.updateRecentUsedEmoji(e)
            },
        ).apply {
            viewBinding.emojisList.adapter = this
        }
    }

    /**
     * Runs from initView and again on LoadFirstPage for groups, picking up the view model's
     * current userName and memberCount. Example: group name "A" with memberCount 3 becomes "A"
     * followed by the group_member_count text for 3; with memberCount 0 only "A" is shown.
     */
    private fun onUsrInfoLoaded(userName:String){
        viewBinding.sendBtn.text = activity.getString(R.string.send)
        viewBinding.edSend.hint = if (viewModel.isGroup) {
            activity.getString(R.string.group_chat_input_hint)
        } else {
            activity.getString(R.string.message_to, userName)
        }

        val name = if (viewModel.isGroup && viewModel.memberCount > 0){
            userName+activity.getString(R.string.group_member_count,viewModel.memberCount)
        }else userName
        viewBinding.locationStateView.setUserName(viewModel.userId,name)

        if (viewModel.isGroup) {
            // Group chats always put locationStateView into its denied state.
            viewBinding.locationStateView.denied()
        }
    }

    /**
     * 消息数据发生变化
     */
    fun onDataChange(crud: MessageCRUD) {
        // Maps each MessageCRUD result onto the matching adapter operation; empty Send and
        // ReceiveList results are ignored.
        when (crud) {
            is MessageCRUD.Send -> {
                if (crud.result.isNotEmpty()) {
                    adapter.addMessageList(crud.result)
                }
            }

            is MessageCRUD.Delete -> {
                // Removal matches on clientMessageId rather than messageId.
                adapter.removeAt { data ->
                    data.clientMessageId == crud.messageEntity.clientMessageId
                }
            }
            is MessageCRUD.Update -> {
                adapter.refreshChatInfoStatus(crud.messageEntity)
            }

            is MessageCRUD.Load -> {
                // The page is reversed before being prepended: a result of [m3, m2, m1] reaches
                // the adapter as [m1, m2, m3].
                adapter.loadPrevious(crud.result.reversed(), viewModel.hasMore)
            }
            is MessageCRUD.LoadFirstPage -> {
                if (viewModel.isGroup) {
                    onUsrInfoLoaded(viewModel.userName)
                }
                // Replaces all items and paging flags, then scrolls to adapter.footPosition after
                // the next layout pass so the new items are laid out first.
                adapter.refreshData(crud.result, viewModel.hasPrevious, viewModel.hasMore)

                viewBinding.messageList.post {
                    viewBinding.messageList.scrollToPosition(adapter.footPosition)
                }

            }
            is MessageCRUD.ReceiveList -> {
                if (crud.result.isNotEmpty()) {
                    adapter.receiveMessages(crud.result)
                }
            }
        }
    }

    /**
     * Releases the adapter and unregisters the pre-R layout listener; on R and above the field is
     * null, so only adapter.destroy does work.
     */
    fun onDestroy(){
        adapter.destroy()
        globalLayoutListener?.let {
            window.decorView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = null
    }


    private fun initView(viewBinding: FragmentChatBinding,lifecycleOwner: LifecycleOwner) {
        onUsrInfoLoaded(viewModel.userName)
        with(viewBinding) {

            sendBtn.text = activity.getString(R.string.send)
            // clickArea starts disabled; MotionController.onComplete enables it only once the page
            // is fully visible.
            clickArea.isEnabled = false
            // 初始化按钮点击监听
            initViewAction(this)

            motionController.addPageMotionTransitionListener()


            // Groups hide the emoji entry; one-to-one chats build a new EmojiProcessor on each
            // non-null map emission, replacing the previous one, and load viewModel.avatar into
            // it.
            if (viewModel.isGroup){
                hideEmojiEntry()
            }else{
                lifecycleOwner.lifecycleScope.launch {
                    mapViewModel.map.filterNotNull().safeCollect {
                        emojiProcessor = EmojiProcessor(
                            activity,
                            lifecycleOwner = lifecycleOwner,
                            it,
                            viewModel.userId,
                            emojiViewModel,
                            { viewBinding.root },
                            { viewBinding.receiveEmojiCanvas }
                        ).also {
                            it.loadUserAvatar(viewModel.avatar)
                        }
                    }
                }
            }


            // The report entry is visible only while the StoreUtil check flag is true.
            if (StoreUtil.isHuaweiCheck) {
                report.visible()
            } else {
                report.gone()
            }

            initEditText(this)
            // Top padding equals the status bar height because setDecorFitsSystemWindows(false)
            // lets content draw under the status bar.
            title.setPadding(0, activity.statusBarHeight, 0, 0)
        }
    }



    /**
     * Visibility set on the view alone would be replaced when MotionLayout applies a constraint
     * set, so the start set is cloned from the send box, emoji_btn is marked GONE in it and the
     * start state updated, and the view itself is hidden for the current frame.
     */
    private fun hideEmojiEntry() {
        // 禁用掉表情
        ConstraintSet().apply {
            clone(viewBinding.sendContent)
            setVisibility(R.ViewIds.emoji_btn, ConstraintSet.GONE)
        }.also {
            viewBinding.sendContent.updateState(R.ViewIds.start, it)
        }
        viewBinding.emojiBtn.visibility = View.GONE
    }

    // 初始化控件点击操作
    private fun initViewAction(viewBinding: FragmentChatBinding) {

        // 举报
        viewBinding.report.setOnClickListener {
            NavigateController.navigateToWeb(Constants.CHAT_REPORT_URL)
        }


        // 发送点击事件
        viewBinding.sendBtn.setOnClickListener {
            // Only a zero-length string is rejected, so whitespace is still sent; the text is
            // captured into s before the field is cleared.
            val s = viewBinding.edSend.text.toString()
            if (s.isEmpty()) return@setOnClickListener
            viewBinding.edSend.text.clear()
            // 发送
            viewModel.sendMessage(
                viewModel.userId,
                s
            )
        }

        // Hides the banner and jumps, without smooth scrolling, to the footer after layout.
        viewBinding.conNewMessage.setOnClickListener {
            it.gone()
            viewBinding.messageList.post {
                viewBinding.messageList.scrollToPosition(adapter.footPosition)
            }
        }

        // Toggles the mode through the view model, and the chatMode collector then runs the
        // matching handler; groups return early.
        viewBinding.emojiBtn.setOnClickListener {
            if (viewModel.isGroup){
                return@setOnClickListener
            }
            when (viewModel.chatMode.value) {
                ChatMode.Emoji -> viewModel.selectMode(ChatMode.Message)
                ChatMode.Message -> viewModel.selectMode(ChatMode.Emoji)
            }
        }
    }

    /**
     * 是否有初始消息
     */
    private fun initEditText(viewBinding: FragmentChatBinding) {
        // 是否有预填的内容
        if (extraText.isNotEmpty()) {
            viewBinding.edSend.setText(Editable.Factory.getInstance().newEditable(extraText))
        }

        // IME action GO sends the same way as the send button; the listener returns false for
        // every action, so the event is never reported as consumed.
        viewBinding.edSend.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                val s = viewBinding.edSend.text.toString()
                if (s.isEmpty()) return@setOnEditorActionListener false
                viewBinding.edSend.text.clear()
                // 发送
                viewModel.sendMessage(
                    viewModel.userId,
                    s
                )
            }
            false
        }
    }

    /**
     * 消息列表
     */
    private fun initMessageList(viewBinding: FragmentChatBinding) {


        viewBinding.messageList.let { messageList ->

            messageList.layoutManager =
                SmoothScrollLayoutManager(activity, RecyclerView.VERTICAL, 2f, false)

            messageList.adapter = adapter

            // While the page is fully shown, any drag over the list hides the keyboard; returning
            // false leaves the event to the RecyclerView so scrolling still works.
            messageList.setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_MOVE) {
                    if (isPageCompleteVisible) {
                        softInputController.hideKeyboard(viewBinding.messageList)
                    }
                }
                false
            }


            viewBinding.messageList.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // scrollY accumulates dy across callbacks, so scrolls of +30 and -10 leave 20;
                    // it is only logged.
                    scrollY += dy
                    Timber.tag("滚动").d("scroll $scrollY")
                    // "At bottom" means the list cannot scroll any further down.
                    isScrollToBottom = !recyclerView.canScrollVertically(1)
                    // The view model is notified on every scroll callback, not only when the value
                    // changes.
                    viewModel.onScrollToBottomChanged(isScrollToBottom)

                    // 已经展示了新消息，手动拉到底部，隐藏新消息的提示
                    if (isScrollToBottom) {
                        viewBinding.conNewMessage.gone()
                    }
                }
            })
        }

    }

    //  监听交互的micro变化
    inner class MotionController {
        /**
         * Only the change and completion callbacks do work; completion is where page state is
         * derived.
         */
        fun addPageMotionTransitionListener() {
            viewBinding.motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int
                ) {

                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {
                    onProcess(startId, endId, progress)
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    onComplete(motionLayout, currentId)
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {
                }
            })
        }

        internal fun onProcess(startId: Int, endId: Int, progress: Float) {
            Timber.tag("UiCreator").d("onTransitionChange $progress")
        }

        /**
         * Runs the state-specific handler first, then syncs everything derived from
         * isPageCompleteVisible: when fully shown, author alpha is forced to 0, clickCloseArea
         * stops being clickable and clickArea is enabled; on center or start the last two are
         * reversed.
         */
        internal fun onComplete(motionLayout: MotionLayout?, currentId: Int) {
            if (currentId == R.ViewIds.end) {
                onEndState(motionLayout, currentId)
            }

            if (currentId == R.ViewIds.center) {
                onCenterState()
            }
            if (currentId == R.ViewIds.start) {
                onStartState()
            }

            if (isPageCompleteVisible) {
                viewBinding.author.alpha = 0f
            }
            emojiProcessor?.isOnCompleteChatPage = isPageCompleteVisible
            viewBinding.clickCloseArea.isClickable = !isPageCompleteVisible
            viewBinding.clickArea.isEnabled = isPageCompleteVisible
        }

        /**
         * Disables both chat_page_scene and chat_page_sense_down so the fully shown page can't be
         * dragged; onMessageMode re-enables chat_page_scene only while isPageCompleteVisible is
         * false, so after end it stays off.
         */
        private fun onEndState(motionLayout: MotionLayout?, currentId: Int) {
            viewBinding.author.alpha = 0f
            isPageCompleteVisible = true
            Timber.tag("UiCreator").d("onTransitionCompleted onEndState ${isPageCompleteVisible}")

            // 已经出现了，就把所有的微动效都关掉
            motionLayout?.getTransition(R.ViewIds.chat_page_scene)?.isEnabled = false
            // 关掉三角形的点击
            motionLayout?.getTransition(R.ViewIds.chat_page_sense_down)?.isEnabled = false
        }

        /**
         * The history query runs only while messageList is empty, so reaching center again after
         * messages exist doesn't reload; it is posted to run after the current layout pass.
         */
        private fun onCenterState() {
            Timber.tag("UiCreator").d("onTransitionCompleted onCenterState $isPageCompleteVisible")
            isPageCompleteVisible = false

            if (viewModel.messageList.isEmpty()) {
                // 第一次加载，进行聊天记录查询
                viewBinding.messageList.post {
                    viewModel.getChatListWithFriend()
                }
            }
        }

        /**
         * Reaching start in Message mode closes the chat; in Emoji mode the page stays open.
         */
        private fun onStartState() {
            Timber.tag("UiCreator").d("onTransitionCompleted onStartState $isPageCompleteVisible")
            isPageCompleteVisible = false
            if (viewModel.chatMode.value == ChatMode.Message) {
                close()
            }
        }
    }



    /**
     * 软键盘控制
     */
    inner class SoftInputController {
        var isSoftInputShow = false
        /**
         * Starts at getRoundDp(291) and only grows: each inset or layout pass keeps the larger of
         * itself and the measured keyboard height.
         */
        var softInputHeight = getRoundDp(291)

        /**
         * 准备键盘的改变
         */
        fun prepareSoftInput() {
            // API 30 and above read IME insets directly; older versions infer the keyboard from
            // the visible display frame.
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> prepareSoftInputAtLeastR()
                else -> prepareSoftInputOld()
            }
        }

        @RequiresApi(Build.VERSION_CODES.R)
        private fun prepareSoftInputAtLeastR() {
            // With decor fitting off the window isn't resized for the keyboard, so the send box
            // margin is moved by hand below.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                val imi = insets.getInsets(WindowInsets.Type.ime())
                isSoftInputShow = insets.isVisible(WindowInsets.Type.ime())

                Timber.tag("UiCreator").d("setImmTypeAtLeastR softInputheight ${imi.bottom} ${isSoftInputShow}")
                // Example: a stored 760 and a 900 px keyboard give 900; a 0 inset on hide leaves
                // it at 900.
                softInputHeight = maxOf(softInputHeight,imi.bottom)

                // 键盘打开，就把表情切换成文字框
                if (isSoftInputShow && viewModel.chatMode.value == ChatMode.Emoji) {
                    viewModel.selectMode(ChatMode.Message)
                }
                // Insets are returned unchanged so child views still receive them.
                insets
            }
            window.decorView.setWindowInsetsAnimationCallback(
                object : WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {
                    override fun onProgress(
                        insets: WindowInsets,
                        runningAnimations: MutableList<WindowInsetsAnimation>
                    ): WindowInsets {
                        val imi = insets.getInsets(WindowInsets.Type.ime())
                        Timber.tag("UiCreator").d("setImmTypeAtLeastR setWindowInsetsAnimationCallback ${isSoftInputShow} ${imi.bottom} ${imi.top}")

                        if (isSoftInputShow) {
                            // While the keyboard is showing, the margin follows the animating IME
                            // bottom only once it reaches emojisLayout's height: with a height of
                            // 700, an inset of 500 changes nothing and 800 sets the margin to 800.
                            if (imi.bottom >= viewBinding.emojisLayout.height) {
                                viewBinding.sendContent.setMargins(bottom = imi.bottom)
                            }
                        } else {
                            // 在发送框的状态下，修改了键盘的位置，进行更新
                            if (viewModel.chatMode.value == ChatMode.Message) {
                                // max keeps the margin at least 1 px, so a fully closed keyboard
                                // (inset 0) leaves a margin of 1.
                                viewBinding.sendContent.setMargins(bottom = max(imi.bottom,1))
                            }
                        }
                        return insets
                    }
                }
            )
        }

        /**
         * Uses ADJUST_RESIZE plus a global layout listener; each layout posts a measurement taking
         * screen height minus visible frame height as the keyboard height.
         */
        private fun prepareSoftInputOld() {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val rootView = activity.window.decorView.rootView
            val viewTreeObserver = rootView.viewTreeObserver
            globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                viewBinding.messageList.post {
                    val rect = Rect()
                    rootView.getWindowVisibleDisplayFrame(rect)
                    val heightDiff =
                        rootView.context.resources.displayMetrics.heightPixels - rect.height()

                    softInputHeight = maxOf(softInputHeight,heightDiff)

                    Timber.tag("viewTreeObserver").d("键盘高度:$heightDiff ${isSoftInputShow}")
                    // The keyboard counts as shown only when heightDiff reaches the largest height
                    // seen so far: with softInputHeight 760, a diff of 120 marks it hidden, while
                    // a new 900 raises the maximum and marks it shown.
                    if (heightDiff >= softInputHeight) {
                        if (!isSoftInputShow) {
                            isSoftInputShow = true
                        }
                    } else {
                        isSoftInputShow = false
                    }

                    // The margin is rewritten only when it differs, and never in Emoji mode, where
                    // EmojiController sets it.
                    if (heightDiff != ((viewBinding.sendContent.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)) {
                        if (viewModel.chatMode.value != ChatMode.Emoji) {
                            viewBinding.sendContent.setMargins(bottom = heightDiff)
                        }
                    }
                }

            }.also { viewTreeObserver.addOnGlobalLayoutListener(it) }
        }

        /**
         * 隐藏软键盘
         */
        fun hideKeyboard(view: View) {
            // Clears focus before hiding the IME through a WindowInsetsControllerCompat bound to
            // this window and view.
            view.clearFocus()
            WindowInsetsControllerCompat(window, view)
                .hide(WindowInsetsCompat.Type.ime())
        }


        /**
         * 显示键盘
         */
        fun showKeyboard(view: View) {
            // Focus is requested first so the IME has a target; onMessageMode calls this with
            // edSend.
            view.requestFocus()
            WindowInsetsControllerCompat(window, view)
                .show(WindowInsetsCompat.Type.ime())
        }
    }

}
