/*
 * Settings screen with privacy links. It opens the system permission manager screen and sends the
 * user agreement and privacy agreement URLs from BaseConstants to NavigateController, which opens
 * them as web pages. Back closes the screen.
 */
package com.dorrerix.sksh.setting

import android.content.Intent
import android.os.Bundle
import android.util.AndroidRuntimeException
import com.dorrerix.base.BaseConstants
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityPrivacySettingBinding

class PrivacySettingActivity : BaseActivity() {

    private val binding: ActivityPrivacySettingBinding by ActivityViewBindingDelegate(
        ActivityPrivacySettingBinding::class.java, this
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.back.setOnClickListener { finish() }
        binding.consSystemManager.setOnClickListener {
            val intent = Intent(this@PrivacySettingActivity, SystemPermissionManagerActivity::class.java)
            // If a plain start throws AndroidRuntimeException, the same intent is sent again as a
            // new task.
            try {
                startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        binding.tvUserAgreement.setOnClickListener {
            // Passes the URL by name; opening the page is left to NavigateController.
            NavigateController.navigateToWeb(
                url = BaseConstants.userAgreementUrl
            )
        }
        binding.tvPrivacyAgreement.setOnClickListener {
            NavigateController.navigateToWeb(
                url = BaseConstants.privacyAgreementUrl
            )
        }
    }
}
