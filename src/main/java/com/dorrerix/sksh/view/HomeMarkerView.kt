/*
 * Builds a protected user's map marker. The layout is inflated once, filled by setData, then
 * rendered into Baidu BitmapDescriptor images by getIcon or getIcons. Those calls draw the child
 * views as they are at that moment, so setData must run first. The avatar loads asynchronously, so
 * onAvatarLoaded tells the caller when a new snapshot would include it.
 */
package com.dorrerix.sksh.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.dorrerix.sksh.R
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.getActivityIcon
import com.dorrerix.sksh.util.setVisible
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.util.image.CommonImageLoader

@SuppressLint("ViewConstructor")
class HomeMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    init {
        View.inflate(context, R.layout.home_marker_layout, this)
    }

    fun setData(item: ProtectedUserListItem, showLoading: Boolean = false, isShowName:Boolean = false, onAvatarLoaded: (() -> Unit)) {

        // locationStatus 0 selects the online background and 1 the failed one; every other value,
        // negative ones included, falls through to offline.
        val resId = when (item.locationStatus) {
            0 -> {
                R.drawable.home_icon_online
            }
            1 -> {
                R.drawable.home_icon_failed
            }
            else -> {
                R.drawable.home_icon_offline
            }

        }
        findViewById<ConstraintLayout>(R.ViewIds.marker_bg).setBackgroundResource(resId)
        // The name label is only ever made visible here, so a false isShowName leaves whatever
        // visibility the label already had.
        if (isShowName){
            findViewById<TextView>(R.ViewIds.tv_username).visible()
            // This uses the same status split as the marker background, with 1 mapping to the
            // unknown-state name background.
            val bgId = when (item.locationStatus) {
                0 -> {
                    R.drawable.bg_username_online
                }
                1 -> {
                    R.drawable.bg_username_un_know
                }
                else -> {
                    R.drawable.bg_username_offline
                }

            }
            findViewById<TextView>(R.ViewIds.tv_username).setBackgroundResource(bgId)
            findViewById<TextView>(R.ViewIds.tv_username).text = item.userName
        }


        findViewById<ImageView>(R.ViewIds.iv_activity).setImageResource(getActivityIcon(item.activity))
        findViewById<MarkerLoadingView>(R.ViewIds.loading_view).setVisible(showLoading)

        // On success the drawable is set fully opaque (255) for online users and half transparent
        // (128) otherwise, then shown. onAvatarLoaded fires only on success, because onError is
        // empty.
        CommonImageLoader.displayImageCircle(
            item.userAvatar,
            findViewById(R.ViewIds.iv_avatar),
            object : CommonImageLoader.IDisplayListener {
                override fun onSuccess(drawable: Drawable?) {
                    drawable?.alpha = if (item.online) 255 else 128
                    findViewById<AppCompatImageView>(R.ViewIds.iv_avatar).setImageDrawable(drawable)
                    onAvatarLoaded()
                }
                override fun onError(e: Exception?) {
                }
            })
    }

    /**
     * Produces 60 frames with the loading view rotated by 360/60*i degrees, so i=15 gives 90
     * degrees. The view keeps the last frame's 354-degree rotation afterwards.
     */
    fun getIcons():ArrayList<BitmapDescriptor>{
        val icons = ArrayList<BitmapDescriptor>()
        for (i in (0 until 60)) {
            findViewById<MarkerLoadingView>(R.ViewIds.loading_view).rotation = 360f / 60 * i
            icons.add(BitmapDescriptorFactory.fromView(this))
        }
        return icons
    }

    /**
     * Renders the marker once with the loading view at its current rotation.
     */
    fun getIcon(): BitmapDescriptor {
        return BitmapDescriptorFactory.fromView(this)
    }



}
