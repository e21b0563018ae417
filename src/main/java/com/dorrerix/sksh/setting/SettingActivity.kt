/*
 * Settings screen that wires its views in onCreate and re-syncs the notification switch in
 * onResume. Most controls either navigate to another page or save a switch value through
 * BaseValue. The closePush switch instead mirrors the system notification permission.
 * needChangeSet is shared between the two phases so that onResume's programmatic update of that
 * switch does not open system settings again.
 */
package com.dorrerix.sksh.setting

import android.content.Intent
import android.os.Bundle
import android.util.AndroidRuntimeException
import androidx.core.app.NotificationManagerCompat
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.toast
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivitySettingBinding
import com.dorrerix.sksh.util.goNotificationSetting
import com.dorrerix.sksh.util.StoreUtil
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.web.startSDKWebVew
import com.dorrerix.wechat.WXManager

class SettingActivity : BaseActivity() {
    companion object {
        /**
         * BaseValue key for the personalPush switch, read with a default of true when nothing has
         * been stored yet.
         */
        const val PERSONAL_PUSH = "personal_push"
        const val CLOSE_PUSH = "close_push"
    }

    private val notificationManager by lazy { NotificationManagerCompat.from(this) }

    private val binding by ActivityViewBindingDelegate(ActivitySettingBinding::class.java, this)

    /**
     * Set to false only while onResume sets closePush.isChecked, which makes the closePush
     * listener return early.
     */
    private var needChangeSet = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initClick()
    }

    private fun initClick() {
        binding.apply {
            accountLayout.setOnClickListener {
                NavigateController.navigateToAccountPage()
            }

            infoLayout.setOnClickListener {
                NavigateController.navigateToInfoPage()
            }

            pushGroup.gone()

            personalPush.setOnCheckedChangeListener { _, isChecked ->
                BaseValue.save(PERSONAL_PUSH, isChecked)
            }
            // The listener is attached before the stored value is applied, so restoring a changed
            // value calls save again with that same value.
            personalPush.isChecked = BaseValue.get(PERSONAL_PUSH, true)

            back.setOnClickListener {
                finish()
            }

            feedbackLayout.setOnClickListener {
                // When isVivoCheck is true, feedback goes through WXManager.jumpCustomer;
                // otherwise it opens Constants.FEEDBACK_URL in the SDK web view.
                if (StoreUtil.isVivoCheck()) {
                    WXManager.jumpCustomer(
                        this@SettingActivity,
                        "YOUR_CORP_ID",
                        "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                    )
                } else {
                    this@SettingActivity.startSDKWebVew(Constants.FEEDBACK_URL)
                }
            }

            about.setOnClickListener {
                val intent = Intent(this@SettingActivity, AboutActivity::class.java)
                // If the plain start throws AndroidRuntimeException, the same intent is retried
                // once with FLAG_ACTIVITY_NEW_TASK added.
                try {
                    startActivity(intent)
                } catch (e: AndroidRuntimeException) {
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }

            privacySetting.setOnClickListener {
                val intent = Intent(this@SettingActivity, PrivacySettingActivity::class.java)
                try {
                    startActivity(intent)
                } catch (e: AndroidRuntimeException) {
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }

            // Toggling opens the system notification settings; the state is refreshed in onResume
            closePush.setOnCheckedChangeListener { button, _ ->
                if (!needChangeSet) return@setOnCheckedChangeListener
                // Any exception from goNotificationSetting is turned into a page_not_found toast.
                try {
                    goNotificationSetting(this@SettingActivity)
                } catch (e: Exception) {
                    toast(getString(R.string.page_not_found))
                }
            }
            // The value is read before the listener is attached, so this initial set does not
            // trigger a save; it defaults to false.
            sbHideName.isChecked = BaseValue.get("kv_is_show_username", false)
            sbHideName.setOnCheckedChangeListener { button, b ->
                BaseValue.save("kv_is_show_username", b)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.apply {
            // Clearing the flag before the assignment and restoring it afterwards keeps the
            // listener from reacting to this sync.
            needChangeSet = false
            closePush.isChecked = notificationManager.areNotificationsEnabled()
            needChangeSet = true
        }
    }

}
