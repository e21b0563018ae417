/*
 * Handles emoji exchange with one map contact, identified by processor: it batches the user's
 * emoji taps into socket messages and animates both sent and received emojis on screen. Sending
 * works like this: send adds each tap to awaitSendEmojis, and a 500 ms job emits the whole batch
 * into sendEmojiChannel, whose collector (registered in init) turns it into a ClientMessage.Emoji.
 * Receiving works like this: receiveEmoji parses the payload string into Emoji items and emits
 * each one into receiveEmojiChannel, whose collector plays them one at a time. The two containers
 * are supplied as lambdas and re-read at every add and remove. Animations aim at
 * getTargetScreenLocation, which is the screen centre on the full chat page and otherwise the
 * contact's projected map position.
 */
package com.dorrerix.sksh.emoji

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.baidu.mapapi.model.LatLng
import com.dalnolio.storage.entity.Emoji
import com.dalnolio.storage.entity.EmojiResouce
import com.dalnolio.storage.entity.resId
import com.dorrerix.base.utils.getScreenH
import com.dorrerix.base.utils.getScreenW
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.animatable
import com.dorrerix.map.overlay.target
import com.dorrerix.map.overlay.updateCameraState
import com.dorrerix.map.overlay.zoom
import com.dorrerix.sksh.R
import com.dorrerix.sksh.extension.collectWithLifeCycle
import com.dorrerix.sksh.extension.dp
import com.dorrerix.sksh.extension.launchDelay
import com.dorrerix.sksh.extension.loadCircle
import com.dorrerix.sksh.extension.playAnimateSet
import com.dorrerix.sksh.extension.roundDp
import com.dorrerix.sksh.extension.scaleX
import com.dorrerix.sksh.extension.scaleY
import com.dorrerix.sksh.extension.translate
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.getPosition
import com.dorrerix.socket.SocketClient
import com.dorrerix.socket.model.ClientMessage
import com.dorrerix.socket.model.ReplyEmojiData
import com.dorrerix.socket.model.RequestEmojiData
import com.dorrerix.socket.model.ServerMessage
import com.dorrerix.socket.model.UnreadEmoji
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive

/**
 * Registers itself as a lifecycle observer and starts both flow collectors on construction, so it
 * must be created with a lifecycleOwner that outlives its use.
 */
class EmojiProcessor(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val map: MMap,
    private val processor: String,
    private val viewModel: EmojiViewModel,
    private var sendContainer: () -> ViewGroup?,
    private var receiveContainer: () -> ViewGroup?,
) : DefaultLifecycleObserver {

    /**
     * Pending batch shared by every send call in the current 500 ms window; it is emitted and then
     * cleared by the job in send.
     */
    private var awaitSendEmojis = mutableListOf<Emoji>()
    /**
     * Non-null while a batch window is open, and used as the flag that decides whether a tap joins
     * the current batch or starts a new one.
     */
    private var sendJob: Job? = null
    /**
     * A MutableSharedFlow with no replay or buffer, so emit suspends until subscribers take the
     * value, and values emitted with no active collector are dropped.
     */
    private var sendEmojiChannel = MutableSharedFlow<List<Emoji>>()
    private var receiveEmojiChannel = MutableSharedFlow<Emoji>()

    /**
     * Image source for the avatar shown on the complete chat page; it stays empty until
     * loadUserAvatar is called.
     */
    private var userAvatar: String = ""
    /**
     * Reused across sends while it is shown, and reset to null by the hide timer in avatarAnimate.
     */
    internal var targetAvatar: ImageView? = null
    internal var isAvatarShow = false
    private var cancelAvatarJob: Job? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        // Unicode strings are joined with no separator, and number carries the count, so three
        // taps send three concatenated sequences with number = 3; messageId is the current time in
        // milliseconds as text.
        sendEmojiChannel.collectWithLifeCycle(lifecycleOwner) { emojiList ->
            val data = emojiList.joinToString(separator = "") {
                it.unicode
            }
            SocketClient.get().send(
                ClientMessage.Emoji(
                    data = RequestEmojiData(
                        messageId = System.currentTimeMillis().toString(),
                        data = data,
                        receiver = processor,
                        number = emojiList.size
                    )
                )
            )
        }
        // The 200 ms pause after each animation staggers a burst of received emojis instead of
        // starting them all at once.
        receiveEmojiChannel.collectWithLifeCycle(lifecycleOwner) {
            animateReceive(it)
            delay(200)
        }
    }

    fun loadUserAvatar(userAvatar: String) {
        this.userAvatar = userAvatar
    }

    fun checkUnRead() {
        // Delegates to the view model with this contact's id.
        viewModel.checkAndReadEmoji(processor)
    }

    fun send(view: View, e: Emoji) {
        // Before animating, the camera moves to the contact's position if it is not already the
        // map centre; this is skipped when the contact's position is unknown.
        getTargetLocation()?.let {
            if (!isOnCenter()) {
                map.updateCameraState {
                    target(it.latitude, it.longitude).zoom().animatable(false)
                }
            }
        }
        // Emojis tapped while a batch is pending are added to that batch
        if (sendJob != null) {
            awaitSendEmojis.add(e)
            animateSend(view, e)
            return
        }
        // The first tap opens the window, and taps within the next 500 ms join it. For example,
        // taps at 0, 200 and 400 ms produce one message with number 3 at about 500 ms.
        sendJob = lifecycleOwner.lifecycleScope.launchSafe {
            awaitSendEmojis.add(e)
            animateSend(view, e)
            delay(500)
            sendEmojiChannel.emit(awaitSendEmojis)
            awaitSendEmojis.clear()
            sendJob?.cancel()
            // Clearing the job reopens batching, so the next tap starts a new window.
            sendJob = null
        }
    }

    /**
     * Flies a copy of the tapped emoji from the tapped view's on-screen rectangle toward the
     * target point, and pulses the user's avatar on the complete chat page.
     */
    private fun animateSend(view: View, item: Emoji) {
        val targetLocation = getTargetScreenLocation() ?: return
        if (isOnCompleteChatPage) {
            avatarAnimate()
        }
        // The start position comes from global screen coordinates and is applied as margins, so
        // the copy lines up with the tapped view only when the send container's origin matches the
        // screen's.
        val currentLocation = Rect().apply {
            view.getGlobalVisibleRect(this)
        }
        val emojiIcon = ImageView(view.context).apply {
            setImageResource(item.resId())
            layoutParams = ConstraintLayout.LayoutParams(view.width, view.height).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }.also {
                val startMargin = currentLocation.left
                val startTopMargin = currentLocation.bottom - view.height
                it.marginStart = startMargin
                it.topMargin = startTopMargin
            }
        }
        // Horizontal distance from the icon's left edge to the target, less half the width. For
        // example, target x 540, left 100 and width 80 give 400.
        val xTranslation = targetLocation.x - currentLocation.left - view.width / 2
        // Positive when the target lies above the start, which is why it is negated at translate;
        // it is shifted by 30 dp on the map and by -60 dp on the complete chat page.
        val yTranslation = (currentLocation.bottom - view.height) - targetLocation.y + view.height / 2
        val adjustedYTranslation =
            if (!isOnCompleteChatPage) yTranslation + 30.roundDp else yTranslation - 60.roundDp
        sendContainer()?.addView(emojiIcon)
        val translateAnimate = emojiIcon.translate(-adjustedYTranslation, xTranslation)
        val scaleAnimate = sendScaleAnimator(emojiIcon)
        emojiIcon.playAnimateSet(
            arrayOf(translateAnimate, scaleAnimate),
            duration = 600,
        ) {
            // The flying copy is removed when the set ends, so repeated taps leave no views
            // behind.
            sendContainer()?.removeView(emojiIcon)
        }
    }

    private fun sendScaleAnimator(view: View, onEnd: () -> Unit = {}): Animator {
        // The scale grows from 0 to 1.5 by the halfway point, settles to 1 at 80% and shrinks to
        // 0.2 at the end.
        val P0 = Keyframe.ofFloat(0f, 0f)
        val P1 = Keyframe.ofFloat(0.5f, 1.5f)
        val P2 = Keyframe.ofFloat(0.8f, 1f)
        val P3 = Keyframe.ofFloat(1f, .2f)
        val scaleX = PropertyValuesHolder.ofKeyframe("scaleX", P0, P1, P2, P3)
        val scaleY = PropertyValuesHolder.ofKeyframe("scaleY", P0, P1, P2, P3)
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).also {
            it.duration = 1000
            it.doOnEnd {
                onEnd()
            }
        }
    }

    /**
     * Shows the user's avatar, 130 dp and circular, near the centre of the send container and
     * pulses it; later sends reuse the same view while it is still shown.
     */
    private fun avatarAnimate() {
        sendContainer()?.let { group ->
            isAvatarShow = true
            if (this.targetAvatar == null) {
                this.targetAvatar = ImageView(context)
            }
            val targetAvatar = this.targetAvatar!!
            targetAvatar.setBackgroundResource(R.drawable.bg_circle_gradient_ff9f92ff_ff43ddff_ff4ee5c2)
            targetAvatar.setPadding(
                4.roundDp,
                4.roundDp,
                4.roundDp,
                4.roundDp
            )
            targetAvatar.tag = "user_avatar"
            getScreenCenter()
            ConstraintLayout.LayoutParams(130.roundDp, 130.roundDp).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }.also {
                // A bottom margin of half the size moves the centred avatar up by 65 dp.
                it.bottomMargin = 130.roundDp / 2
                targetAvatar.layoutParams = it
            }
            // The view is added and the image loaded only when the view is not already attached,
            // so later sends only replay the pulse.
            if (group.indexOfChild(targetAvatar) == -1) {
                group.addView(targetAvatar)
                targetAvatar.loadCircle(userAvatar)
            }
            val scaleX = targetAvatar.scaleX(floatArrayOf(1f, 1.2f, 1f))
            val scaleY = targetAvatar.scaleY(floatArrayOf(1f, 1.2f, 1f))
            targetAvatar.playAnimateSet(
                arrayOf(scaleX, scaleY),
                duration = 600,
                interpolator = DecelerateInterpolator()
            )
            // Cancelling the earlier timer makes the hide wait for the last send: sends at 0 and
            // 700 ms hide the avatar at about 1700 ms.
            cancelAvatarJob?.cancel()
            // Hide the avatar again once no emoji has been sent for a second
            cancelAvatarJob = lifecycleOwner.lifecycleScope.launchDelay(1000) {
                // this.isActive resolves to the coroutine's own state through the imported
                // extension, not to the class field of the same name.
                if (!this.isActive) return@launchDelay
                group.removeView(this@EmojiProcessor.targetAvatar)
                this@EmojiProcessor.targetAvatar = null
                isAvatarShow = false
            }
        }
    }

    /**
     * Places a 50 dp icon with its top-left corner 30 dp up and left of the target, so its centre
     * sits 5 dp up and left of the target point.
     */
    private fun animateReceive(item: Emoji) {
        val targetLocation = getTargetScreenLocation() ?: return
        val size = 50
        val width = size.roundDp
        val height = size.roundDp
        FrameLayout.LayoutParams(width, height).also {
            // toInt() drops the fractional pixel before the value is used as a margin.
            val targetX = (targetLocation.x - 30.dp).toInt().toFloat()
            val targetY = (targetLocation.y - 30.dp).toInt().toFloat()
            it.marginStart = targetX.toInt()
            it.topMargin = targetY.toInt()
        }.also {
            playReceiveAnimate(item, it)
        }
    }

    /**
     * Set to true in onCreate and to false in onDestroy.
     */
    private var isActive = false

    private fun playReceiveAnimate(item: Emoji, layoutParams: FrameLayout.LayoutParams) {
        val emojiIcon = ImageView(context).apply {
            setImageResource(item.resId())
            this.layoutParams = layoutParams
            // Later icons get a slightly smaller z, so where received icons overlap, an earlier
            // one draws above a later one.
            z = 1f / System.currentTimeMillis().toFloat()
            alpha = 0f
        }
        receiveContainer()?.addView(emojiIcon)
        // Over 1200 ms the icon scales from 1 to 12, holds full alpha until 70% (about 840 ms) and
        // then fades to 0.
        val scaleStart = Keyframe.ofFloat(0f, 1f)
        val scaleEnd = Keyframe.ofFloat(1f, 12f)
        val alphaStart = Keyframe.ofFloat(0f, 1f)
        val alphaHold = Keyframe.ofFloat(0.7f, 1f)
        val alphaEnd = Keyframe.ofFloat(1f, 0f)
        val largeOut = ObjectAnimator.ofPropertyValuesHolder(
            emojiIcon,
            PropertyValuesHolder.ofKeyframe("scaleX", scaleStart, scaleEnd),
            PropertyValuesHolder.ofKeyframe("scaleY", scaleStart, scaleEnd)
        )
        val alphaAnimate = ObjectAnimator.ofPropertyValuesHolder(
            emojiIcon,
            PropertyValuesHolder.ofKeyframe("alpha", alphaStart, alphaHold, alphaEnd)
        )
        emojiIcon.playAnimateSet(
            animator = arrayOf<Animator>(largeOut, alphaAnimate),
            duration = 1200,
        ) {
            receiveContainer()?.removeView(emojiIcon)
        }
    }

    /**
     * An empty payload is ignored. Otherwise the camera recentres on the contact, and each parsed
     * emoji is emitted in order, with each emit suspending until the collector accepts it.
     */
    suspend fun receiveEmoji(emoji: ServerMessage.Emoji) {
        if (emoji.data.data.isEmpty()) return
        getTargetLocation()?.let {
            if (!isOnCenter()) {
                map.updateCameraState {
                    target(it.latitude, it.longitude).zoom().animatable(false)
                }
            }
        }
        val emojiList = analyzeEmojiData(emoji.data.data)
        if (emojiList.isEmpty()) return
        emojiList.forEach {
            receiveEmojiChannel.emit(it)
        }
    }

    suspend fun receiveEmojis(emojis: List<UnreadEmoji>) {
        // Unread backlog entries go through the same path as live messages, one after another.
        emojis.forEach {
            val emoji = convertToEmoji(it)
            receiveEmoji(emoji)
        }
    }

    private fun convertToEmoji(message: UnreadEmoji): ServerMessage.Emoji {
        return ServerMessage.Emoji(
            data = ReplyEmojiData(
                messageId = message.messageId,
                data = message.data,
                sender = message.sender,
                receiver = message.receiver,
                unreadNum = message.unreadNum
            )
        )
    }

    // Accumulates characters until they form a known emoji sequence
    private fun analyzeEmojiData(data: String): List<Emoji> {
        val emojiList = mutableListOf<Emoji>()
        // Kotlin's split("") yields an empty string at each end plus one entry per UTF-16 unit, so
        // "ab" becomes "", "a", "b", "". The empty entries add nothing, and a surrogate pair
        // matches only after both halves are appended.
        val emojiCharArray = data.split("")
        val stringBuilder = StringBuilder()
        for (char in emojiCharArray) {
            stringBuilder.append(char)
            val emojiStr = stringBuilder.toString()
            // The first accumulated prefix that matches wins and resets the buffer, so a sequence
            // that begins with another known emoji is read as that shorter emoji followed by the
            // rest; characters left unmatched at the end are dropped.
            val emoji = EmojiResouce.match(emojiStr) ?: continue
            stringBuilder.clear()
            emojiList.add(
                Emoji(
                    number = emoji.number,
                    path = emoji.resIdStr,
                    description = emoji.description,
                    unicode = emoji.unicode
                )
            )
        }
        return emojiList
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        isActive = false
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        isActive = true
    }

    /**
     * Any failure, or a contact with no stored entity, falls back to the screen centre. On the
     * map, the projected point is raised by 80 dp.
     */
    private fun getTargetScreenLocation(): PointF? = try {
        if (isOnCompleteChatPage) {
            getScreenCenter()
        } else {
            FriendRepository
                .getProtectUserEntity(processor)
                ?.run {
                    map.locationTOScreenPosition(
                        lat = latitude,
                        lon = longitude
                    )
                }?.run {
                    PointF(x, y - 80.dp)
                } ?: getScreenCenter()
        }
    } catch (e: Exception) {
        getScreenCenter()
    }

    /**
     * Half the screen width and height, raised by 80 dp.
     */
    private fun getScreenCenter() = PointF(
        getScreenW(context) / 2f,
        getScreenH(context) / 2f - 80.dp
    )

    /**
     * Null when the contact is unknown or the lookup throws, and callers then skip recentring.
     */
    private fun getTargetLocation(): LatLng? = try {
        FriendRepository
            .getProtectUserEntity(processor)
            ?.getPosition()
    } catch (e: Exception) {
        null
    }

    private fun getMapCenter(): PointF? = map.centerPointF

    /**
     * Set from outside; it switches targets to the screen centre and enables the avatar pulse in
     * animateSend.
     */
    var isOnCompleteChatPage = false

    private fun isOnCenter(): Boolean {
        // Uses exact double equality, so any small offset from the contact's coordinates counts as
        // off-centre and triggers a camera move.
        return map.center.latitude == getTargetLocation()?.latitude && map.center.longitude == getTargetLocation()?.longitude
    }

}
