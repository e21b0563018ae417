/*
 * Shows a user's circular avatar with a triangle pointer placed around it at a given angle,
 * coloured by how recent the user's location time is. setData tags the view with the user id,
 * applies the state colours, loads the avatar and positions the pointer. updateState can later be
 * called on its own to restyle from FriendRepository data.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.R
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.GeoTimeState
import com.dorrerix.sksh.util.getGeoTimeState
import com.dorrerix.sksh.util.image.CommonImageLoader

class OutMapAvatarView @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null, defStyleAttr: Int = 0):ConstraintLayout(context,attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.out_map_avatar_view,this)
    }

    fun setData(entity: ProtectedUserListItem,angle:Double){
        // Storing the userId as the tag lets callers find this view for a given user.
        tag = entity.userId
        updateState(entity.userId)
        CommonImageLoader.displayImageCircle(entity.userAvatar,findViewById(R.ViewIds.iv_avatar))
        // The cast requires ConstraintLayout.LayoutParams. circleAngle moves the triangle around
        // its circle constraint, and the same angle rotates it so its direction follows its
        // position.
        val layoutParams = findViewById<ImageView>(R.ViewIds.iv_triangle).layoutParams as LayoutParams
        layoutParams.circleAngle = angle.toFloat()
        findViewById<ImageView>(R.ViewIds.iv_triangle).layoutParams = layoutParams
        findViewById<ImageView>(R.ViewIds.iv_triangle).rotation = angle.toFloat()


    }

    fun updateState(userId:String){
        // An unknown user or a null geoTime falls back to 0 before it is classified.
        val geoTimeState = getGeoTimeState(FriendRepository.getProtectUserEntity(userId)?.geoTime ?: 0)
        // Now and TenMin share the online images, Day gets the failed ones and Month the offline
        // ones. Any other state leaves the previous images unchanged.
        when(geoTimeState){
            GeoTimeState.Now,GeoTimeState.TenMin -> {
                findViewById<ImageView>(R.ViewIds.iv_avatar_bg).setImageResource(R.drawable.out_map_avatar_online_bg)
                findViewById<ImageView>(R.ViewIds.iv_triangle).setImageResource(R.drawable.out_map_avatar_online_triangle)
            }
            GeoTimeState.Day -> {
                findViewById<ImageView>(R.ViewIds.iv_avatar_bg).setImageResource(R.drawable.out_map_avatar_failed_bg)
                findViewById<ImageView>(R.ViewIds.iv_triangle).setImageResource(R.drawable.out_map_avatar_failed_triangle)

            }
            GeoTimeState.Month -> {
                findViewById<ImageView>(R.ViewIds.iv_avatar_bg).setImageResource(R.drawable.out_map_avatar_offline_bg)
                findViewById<ImageView>(R.ViewIds.iv_triangle).setImageResource(R.drawable.out_map_avatar_offline_triangle)
            }
            else -> {}
        }
    }
}
