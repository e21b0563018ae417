/*
 * Lets the user set a name and an optional avatar, then submits them and moves on to the home
 * screen. The confirm button is enabled only while the name field has text. Picking a photo shows
 * it as a circle, uploads it and stores the returned URL in mFileUrl, which the confirm handler
 * reads later. Confirming posts the data, saves the returned user info, navigates home and closes
 * this screen.
 */
package com.dorrerix.sksh.login.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.photopicker.PhotoPicker
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivitySetUserInfoBinding
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.sksh.network.rxjava.RxActionManager
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.image.CommonImageLoader
import com.dorrerix.sksh.util.pickedImagePath
import com.dorrerix.sksh.util.uploadAvatar
import java.io.File

class SetUserInfoActivity : BaseActivity() {

    private val binding by ActivityViewBindingDelegate(ActivitySetUserInfoBinding::class.java, this)
    /**
     * Stays empty until an avatar upload completes; the confirm handler adds an avatar entry only
     * when it is non-empty.
     */
    var mFileUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobclickAgentPageName = "Perfect-information-page"
        binding.back.setOnClickListener {
            finish()
        }
        // Starts disabled because the name field starts empty; the text watcher enables it once
        // text appears.
        binding.comfirmBtn.isEnabled = false
        binding.etName.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field also hides the cursor and restores the hint, undoing what the
                // field's click handler set.
                if(binding.etName.text.toString().isEmpty()){
                    binding.comfirmBtn.isEnabled = false
                    binding.comfirmBtn.isSelected = false
                    binding.etName.isCursorVisible = false
                    binding.etName.hint = getString(R.string.input_name_nickname)
                }else{
                    binding.comfirmBtn.isEnabled = true
                    binding.comfirmBtn.isSelected = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The cursor stays hidden until the field is tapped, and that tap also blanks the hint.
        binding.etName.apply {
            isCursorVisible = false
            setOnClickListener {
                binding.etName.isCursorVisible = true
                binding.etName.hint = ""
            }
        }
        binding.ivAvatar.setOnClickListener {
            lifecycleScope.launchSafe {
                val photos = PhotoPicker.show(this@SetUserInfoActivity, true)
                // Leaves the coroutine with no changes when nothing was picked or no path could be
                // resolved.
                val imagePath = photos.firstOrNull().pickedImagePath() ?: return@launchSafe
                // The preview is shown before the upload, so it appears even if the upload then
                // fails.
                CommonImageLoader.displayImageCircle(imagePath, binding.ivAvatar)
                val uploadAvatar = uploadAvatar(File(imagePath))
                mFileUrl = uploadAvatar.url
            }
        }
        binding.comfirmBtn.setOnClickListener{
            val map = hashMapOf<String, String>()
            map["realName"] = binding.etName.text.toString()
            // If confirm is tapped while an upload is still running, only realName is sent.
            if(mFileUrl.isNotEmpty()){
                map["avatar"] = mFileUrl
            }
            lifecycleScope.launchSafe {
                val userData = Network.post<UserInfo>("/rest/user/update/name", map, security = true)
                // Stored before navigating so that the home screen reads the updated user info.
                UserUtils.setUserInfo(userData)
                NavigateController.navigateToHomeAndCheckPermission(this@SetUserInfoActivity)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxActionManager.getInstance().cancel(this)
    }
}
