/*
 * Shows the user's avatar in full with CommonImageLoader. Tapping the image or the space around it
 * closes the screen.
 */
package com.dorrerix.sksh.setting

import android.os.Bundle
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityPhotoDetailBinding
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.image.CommonImageLoader

class PhotoDetailActivity : BaseActivity() {

    private val binding: ActivityPhotoDetailBinding by ActivityViewBindingDelegate(
        ActivityPhotoDetailBinding::class.java, this
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonImageLoader.displayImage(UserUtils.userAvatar, binding.iv)
        binding.iv.setOnClickListener { finish() }
        // Both views finish the activity, so a tap anywhere closes it.
        binding.rootView.setOnClickListener { finish() }
    }

}
