/*
 * Shows the user's avatar and name and lets the user change both. Both start from the values in
 * UserUtils. Tapping the avatar runs a cropping photo picker and passes the picked file to the
 * view model for upload; the view model's userAvatar flow then redraws the avatar. Tapping the
 * name opens ChangeNameActivity, and onStart reads the name again so a new name shows on return.
 */
package com.dorrerix.sksh.setting

import android.content.Intent
import android.os.Bundle
import android.util.AndroidRuntimeException
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.dorrerix.photopicker.PhotoPickerArg
import com.dorrerix.photopicker.PhotoPickerNew
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityInfoBinding
import com.dorrerix.sksh.extension.collectWithLifeCycle
import com.dorrerix.sksh.extension.loadCircle
import com.dorrerix.sksh.setting.viewmodel.InfoViewModel
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.pickedImagePath
import kotlinx.coroutines.launch

class InfoActivity : BaseActivity() {

    private val binding: ActivityInfoBinding by ActivityViewBindingDelegate(
        ActivityInfoBinding::class.java, this
    )


    private val viewModel: InfoViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(binding)
        // Covers updates after an upload; initView has already drawn the avatar stored in
        // UserUtils.
        viewModel.userAvatar.collectWithLifeCycle(this) {
            binding.avatar.loadCircle(it)
        }
    }

    private fun initView(binding: ActivityInfoBinding) {
        binding.back.setOnClickListener { finish() }
        binding.avatar.loadCircle(UserUtils.userAvatar)
        binding.avatar.setOnClickListener {
            // Uses lifecycleScope because pickWithDialog suspends, so the wait ends if the
            // activity is destroyed.
            lifecycleScope.launch {
                val result = PhotoPickerNew.pickWithDialog(
                    this@InfoActivity,
                    PhotoPickerArg(
                        isCrop = true,
                    ),
                )
                // When no image path comes back, the coroutine ends and nothing is uploaded.
                val tempImageFile = result.pickedImagePath() ?: return@launch
                viewModel.uploadAvatar(tempImageFile)
            }
        }
        binding.name.setSubtitle(UserUtils.userName)
        binding.name.setOnClickListener {
            val intent = Intent(this@InfoActivity, ChangeNameActivity::class.java)
            // If a plain start throws AndroidRuntimeException, the same intent is sent again with
            // FLAG_ACTIVITY_NEW_TASK.
            try {
                startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.name.setSubtitle(UserUtils.userName)
    }
}
