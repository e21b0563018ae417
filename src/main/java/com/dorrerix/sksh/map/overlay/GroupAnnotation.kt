/*
 * Shows a group as a bubble marker on the map: an inflated bubble layout is rendered into a
 * sticker icon on a point annotation at the group's coordinates. `update` copies the avatars, the
 * unread count and the distance from the last known location into the bubble views, then moves the
 * marker. It rebuilds the icon only when something visible changed. Avatar loads that finish later
 * also rebuild the icon unless `remove` has already run.
 */
package com.dorrerix.sksh.map.overlay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.location.LocationManager
import com.dorrerix.location.util.getSimpleLocation
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.PointAnnotation
import com.dorrerix.map.params.anchor
import com.dorrerix.map.params.center
import com.dorrerix.map.params.click
import com.dorrerix.map.params.createDefaultPointAnnotation
import com.dorrerix.map.params.icon
import com.dorrerix.map.params.zIndex
import com.dorrerix.map.params.StickerIcon
import com.dorrerix.sksh.databinding.MapGroupBubbleBinding
import com.dorrerix.sksh.model.GroupBubbleItem
import com.dorrerix.sksh.util.formatDistanceFromYou
import com.dorrerix.sksh.util.unreadBadgeText
import timber.log.Timber

class GroupAnnotation(
    private val context: Context,
    map: MMap,
    group: GroupBubbleItem,
    index: Float = 0f,
    private val onClick: ((GroupBubbleItem) -> Unit)? = null
) {
    private val binding = MapGroupBubbleBinding.inflate(LayoutInflater.from(context))
    private var item: GroupBubbleItem = group
    private var removed = false
    private var rendered = false

    /**
     * Built before `init` runs, so it exists by the time `update` first moves it. It may be null,
     * in which case every later call on it is skipped.
     */
    private val annotation: PointAnnotation? = map.createDefaultPointAnnotation {
        icon(StickerIcon.viewIcon(binding.root))
        center(MLatLng(group.latitude, group.longitude))
        anchor(ANCHOR_X, ANCHOR_Y)
        zIndex(index)
        // Reads `item` when the click happens, so the callback gets the group from the latest
        // `update`, not the one passed to the constructor.
        click { onClick?.invoke(this@GroupAnnotation.item) }
    }

    init {
        // Avatars can finish loading after `update` returned, so each load renders the bubble
        // again to pick up the new image.
        binding.groupAvatars.onAvatarLoaded = { refreshIcon() }
        update(group)
    }

    fun update(group: GroupBubbleItem) {
        val old = item
        // The view text is the only record of the previous distance, so it is read before being
        // overwritten.
        val oldDistance = binding.tvDistance.text?.toString().orEmpty()

        item = group
        binding.groupAvatars.setAvatars(group.avatars)
        binding.tvUnread.visibility = if (group.unreadCount > 0) View.VISIBLE else View.GONE
        binding.tvUnread.text = group.unreadCount.unreadBadgeText()

        val distance = LocationManager.getLastLocation()?.let {
            context.formatDistanceFromYou(
                MLatLng(group.latitude, group.longitude),
                it.getSimpleLocation()
            )
        }
        // `INVISIBLE` rather than `GONE` keeps the distance row's space when there is no location
        // fix.
        binding.tvDistance.visibility = if (distance == null) View.INVISIBLE else View.VISIBLE
        binding.tvDistance.text = distance.orEmpty()
        annotation?.position = MLatLng(group.latitude, group.longitude)

        // Only rebuild the icon when something visible in the bubble changed
        val visualChanged =
            !rendered ||
                group.avatars != old.avatars ||
                group.unreadCount != old.unreadCount ||
                distance != oldDistance.ifEmpty { null }
        // `rendered` starts false, so the first call always draws. Mapping the old empty text to
        // null lets "no distance" twice count as unchanged. A change such as "1.2 km" to "1.3 km"
        // with the same avatars and unread count still redraws.
        if (!visualChanged) return
        rendered = true
        refreshIcon()
    }

    private fun refreshIcon() {
        if (removed) return
        // Any failure while rendering the view into an icon is logged and swallowed, and the
        // marker keeps its previous icon.
        runCatching {
            annotation?.setIcon(StickerIcon.viewIcon(binding.root))
        }.onFailure {
            Timber.tag("GroupAnnotation").w(it, "refresh bubble icon failed")
        }
    }

    fun setVisible(visible: Boolean) {
        annotation?.visible = visible
    }

    fun remove() {
        removed = true
        annotation?.remove()
    }

    companion object {
        private const val ANCHOR_X = 0.41791046f
        private const val ANCHOR_Y = 0.95652175f
    }
}
