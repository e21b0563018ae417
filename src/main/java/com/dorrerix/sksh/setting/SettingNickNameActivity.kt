/*
 * Edits a friend's remark name: the field is prefilled from the cached entry for the
 * relationUserId extra, and confirming posts the new text inside a lifecycle-scoped coroutine.
 * After the post returns, it calls FriendRepository.getData(), posts FriendReMarkEvent on
 * EventBus, shows a toast and finishes after a short pause. isLoading is set before the request
 * and cleared on success or error.
 */
package com.dorrerix.sksh.setting

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.event.FriendReMarkEvent
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivitySettingNickNameBinding
import com.dorrerix.sksh.extension.centerToast
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.util.setSafeOnClickListener
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

//相互关心好友-好友备注名
class SettingNickNameActivity : BaseActivity() {

    private val binding by ActivityViewBindingDelegate(ActivitySettingNickNameBinding::class.java, this)

    private val id: String by lazy {
        // Read once on first use; a missing extra becomes an empty string.
        intent.getStringExtra("relationUserId") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(binding)
    }

    private fun initView(binding: ActivitySettingNickNameBinding) {

        binding.back.setOnClickListener {
            finish()
        }
        // With no cached entry for id, the field keeps its layout content.
        val data = FriendRepository.getProtectUserEntity(id)
        if (null != data) {
            binding.etName.setText(data.remark)
        }
        binding.etName.requestFocus()

        binding.comfirmBtn.setSafeOnClickListener {
            // Any exception from postRemark lands here, so later steps are skipped.
            lifecycleScope.launchSafe(onError = {
                isLoading = false
                centerToast(it.message.toString())
            }) {
                isLoading = true
                postRemark(binding)
            }
        }
    }


    private suspend fun postRemark(binding: ActivitySettingNickNameBinding) {
        val url = "/rest/relation/remark/$id"
        val map = mapOf("remark" to binding.etName.text.toString())
        Network.post<Any>(url, map, true, false)
        FriendRepository.getData()
        EventBus.getDefault().post(FriendReMarkEvent())
        isLoading = false
        binding.etName.clearFocus()
        centerToast(getString(R.string.set_success))
        // The pause keeps the toast visible before the screen closes.
        delay(500)
        finish()
    }
}
