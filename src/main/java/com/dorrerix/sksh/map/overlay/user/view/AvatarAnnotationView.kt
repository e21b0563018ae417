/*
 * Draws a user's map marker: avatar, optional name, distance, unread badge, battery level and a
 * status widget, with the marker background switching between a normal image and a danger image.
 * update fills the marker from a ProtectedUserListItem for another user. updateMe fills it for the
 * current user from local location and battery sources and the stored SOS flag, and leaves the
 * unread badge untouched. Both calls pass groupId to isUserVip, so groupId should be assigned
 * before either is called.
 */
package com.dorrerix.sksh.map.overlay.user.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.visible
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.lglocation.helper.SimpleServiceTool
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.AnnotaionUserAvatarBinding
import com.dorrerix.sksh.map.overlay.user.IAvatarAnnotation
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.StatusBarType
import com.dorrerix.sksh.util.KVDelegate
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.image.AvatarLoader
import com.dorrerix.sksh.util.isUserVip
import com.dorrerix.sksh.util.unreadBadgeText
import com.dorrerix.socket.RoomListener

class AvatarAnnotationView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    IAvatarAnnotation {

    private val binding by MergeViewViewBindingDelegate(this, AnnotaionUserAvatarBinding::class.java)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Passed to isUserVip when building the status widget data; it stays empty until a caller
     * assigns it.
     */
    var groupId = ""

    private var isSafe = true
    /**
     * The SOS flag is stored under a key built from the current user's id when this view is
     * created; updateMineStatus reads it.
     */
    private val isSosing by KVDelegate("kv_issos${UserUtils.userId}", false)

    /**
     * Read on every name update, so a changed setting takes effect at the next update or updateMe
     * call.
     */
    private fun isShowName(): Boolean {
        return BaseValue.get("kv_is_show_username", false)
    }

    /**
     * A null drawable from the loader skips onSuccess, so the callback only ever sees a loaded
     * image.
     */
    fun updateAvatar(path: String, onSuccess: (drawable: Drawable) -> Unit) {
        AvatarLoader.load(url = path, imageView = binding.ivAvatar) { drawable ->
            drawable?.let { onSuccess(it) }
        }
    }

    /**
     * Null hides the distance label, while an empty string keeps it visible but blank.
     */
    fun setDistance(text: String?) {
        binding.tvDistance.isVisible = text != null
        binding.tvDistance.text = text
    }

    private fun updateName(name: String?) {
        binding.name.isVisible = isShowName()
        binding.name.setName(name.orEmpty())
    }

    private fun updateUnread(user: ProtectedUserListItem, num: Int) {
        // The badge is hidden when the count is zero or while that user's friend room is open, but
        // its text is still set.
        binding.tvNum.isVisible = num != 0 && !RoomListener.isInFriendRoom(user.userId)
        binding.tvNum.text = num.unreadBadgeText()
    }

    private fun updateStatus(user: ProtectedUserListItem) {
        // The danger state sets the name styling and marker background before the status widget
        // gets its data.
        if (user.isInDanger()) inDanger() else inSafe()
        binding.userStatus.setData(
            speed = user.speed,
            stationaryStartTime = user.stationaryStartTime,
            status = user.statusBarInfo.typeEnum,
            isInDanger = user.isInDanger(),
            vipActive = isUserVip(groupId)
        )
    }

    /**
     * The own marker forces the status widget visible and always reports NORMAL status; danger
     * comes from the stored SOS flag rather than from user data.
     */
    private fun updateMineStatus() {
        binding.userStatus.visible()
        if (isSosing) inDanger() else inSafe()
        binding.userStatus.setData(
            speed = LocationManager.currentSpeed ,
            stationaryStartTime = com.dorrerix.location.LocationManager.lastResponse?.stationaryStartTime ?: 0L,
            status = StatusBarType.NORMAL,
            isInDanger = isSosing,
            vipActive = isUserVip(groupId)
        )
    }

    private fun updateBattery(p: Int, isCharging: Boolean) {
        binding.battery.setProcess(p, isCharging)
    }

    override fun update(user: ProtectedUserListItem) {
        updateStatus(user)
        updateName(user.getName())
        updateBattery(user.remainPower, user.isCharging)
        updateUnread(user, user.emojiUnreadNum + user.messageUnreadNum)
    }

    override fun updateMe() {
        updateMineStatus()
        updateName(UserUtils.userName)
        // Battery level and charging state come from the device itself rather than from user data.
        updateBattery(SimpleServiceTool.getCurrentBattery(), SimpleServiceTool.isCharging())
    }

    private fun inSafe() {
        isSafe = true
        binding.name.onSafe()
        binding.markerBg.setImageResource(R.drawable.avatar_marker)
    }

    private fun inDanger() {
        isSafe = false
        binding.name.inDanger()
        binding.markerBg.setImageResource(R.drawable.user_bg_in_danger)
    }

    private fun noLocation() {
        binding.markerBg.setImageResource(R.drawable.avatar_marker)
    }

}
