/*
 * Avatar markers for users on the map: a `PointAnnotation` whose icon is rendered from an
 * `AvatarAnnotationView`. The companion's `create` picks the current-user or other-user path,
 * fills a new view and renders it once as the starting icon, then asks the map for the annotation.
 * Afterwards it attaches the view and user id and starts the avatar load. Every member that
 * changes the view follows up with `setIcon` of a fresh rendering so the marker shows the change.
 */
package com.dorrerix.sksh.map.overlay.user

import android.content.Context
import android.graphics.drawable.Drawable
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.location.LocationManager
import com.dorrerix.location.util.getSimpleLocation
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.PointAnnotation
import com.dorrerix.map.params.anchor
import com.dorrerix.map.params.center
import com.dorrerix.map.params.click
import com.dorrerix.map.params.createPointAnnotation
import com.dorrerix.map.params.icon
import com.dorrerix.map.params.offset
import com.dorrerix.map.params.zIndex
import com.dorrerix.map.params.StickerIcon
import com.dorrerix.sksh.R
import com.dorrerix.sksh.map.overlay.user.view.AvatarAnnotationView
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.location
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.isMine
import timber.log.Timber

class AvatarAnnotation(
    map: MMap
) : PointAnnotation(map), IAvatarAnnotation {

    /**
     * Assigned only in `create`'s `also` block, so using an instance obtained any other way throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var view: AvatarAnnotationView
    lateinit var userId: String
    /**
     * Stays null until the view's avatar load calls back, and is set after the icon has been
     * re-rendered.
     */
    var avatar: Drawable? = null

    fun updateAvatar(path: String) {
        view.updateAvatar(path) {
            setIcon(StickerIcon.viewIcon(view))
            avatar = it
        }
    }

    /**
     * Passing `false` lets a caller make several view changes and render the icon once at the end.
     */
    fun setDistance(text: String?, refreshIcon: Boolean = true) {
        view.setDistance(text)
        if (refreshIcon) setIcon(StickerIcon.viewIcon(view))
    }

    fun updateShadowBottom(accuracy: Float, isMine: Boolean, user: ProtectedUserListItem) {
        setIcon(StickerIcon.viewIcon(view))
    }

    override fun update(user: ProtectedUserListItem) {
        Timber.tag("AvatarAnnotation").d("update isMine :${user.getName()}")
        view.update(user)
        setIcon(StickerIcon.viewIcon(view))
    }

    override fun updateMe() {
        Timber.tag("AvatarAnnotation").d("update 我自己")
        view.updateMe()
        setIcon(StickerIcon.viewIcon(view))
    }

    companion object {
        fun create(
            map: MMap,
            context: Context,
            user: ProtectedUserListItem,
            index: Int = 0,
            groupId: String = "",
            click: (AvatarAnnotation) -> Unit
        ): AvatarAnnotation? {
            // Returns null when the current-user path finds no usable location, or when the map
            // does not create the annotation.
            return if (isMine(user.userId)) {
                addMine(map, context, user, index, groupId, click)
            } else {
                addFriend(map, context, user, index, groupId, click)
            }
        }

        private fun addFriend(
            map: MMap,
            context: Context,
            user: ProtectedUserListItem,
            index: Int,
            groupId: String,
            click: (AvatarAnnotation) -> Unit
        ): AvatarAnnotation? {
            val view = AvatarAnnotationView(context)
            view.groupId = groupId
            view.update(user)
            val icon = StickerIcon.viewIcon(view)
            // May return null, hence the safe calls in `also`.
            return map.createPointAnnotation(AvatarAnnotation::class.java) {
                icon(icon)
                center(MLatLng(user.latitude, user.longitude))
                this.click {
                    click(this as AvatarAnnotation)
                }
                anchor(0.5f, 1.0f)
                zIndex(index.toFloat())
                // Vertical offset is the `dp86` size in pixels scaled by 14/172. For example, 258
                // px gives 258 × 14 / 172 = 21 px.
                offset(0f, context.resources.getDimensionPixelSize(R.dimen.dp86).toFloat() * 14 / 172)
            }.also {
                it?.view = view
                it?.userId=user.userId
                // The starting icon was rendered before the avatar image loaded; `updateAvatar`
                // renders it again once the image arrives.
                it?.updateAvatar(user.userAvatar)
            }
        }

        /**
         * 当前用户自己的头像标注，优先使用最新定位，否则使用合法的用户位置
         */
        private fun addMine(
            map: MMap,
            context: Context,
            user: ProtectedUserListItem,
            index: Int,
            groupId: String,
            click: (AvatarAnnotation) -> Unit
        ): AvatarAnnotation? {
            val view = AvatarAnnotationView(context)
            view.groupId = groupId
            view.updateMe()
            val icon = StickerIcon.viewIcon(view)
            // The device's last location wins; the user's stored location is used only when
            // `isLocationLegal` passes. With neither available, no marker is made.
            val lng = LocationManager.getLastLocation()?.getSimpleLocation()
                ?: user.location.takeIf { user.isLocationLegal() }

            if (lng == null) {
                return null
            }

            return map.createPointAnnotation(AvatarAnnotation::class.java) {
                icon(icon)
                center(lng)
                this.click {
                    click(this as AvatarAnnotation)
                }
                anchor(0.5f, 1.0f)
                zIndex(index.toFloat())
                offset(0f, context.resources.getDimensionPixelSize(R.dimen.dp86).toFloat() * 14 / 172)
            }.also {
                it?.view = view
                // The id and avatar come from `UserUtils`, not from the passed user.
                it?.userId=UserUtils.getUserId()
                it?.updateAvatar(UserUtils.getUserAvatar())
            }
        }
    }
}
