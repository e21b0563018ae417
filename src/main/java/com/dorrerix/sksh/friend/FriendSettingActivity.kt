/*
 * Settings screen with one switch bound to the kv_is_show_username flag held through BaseValue,
 * paired with FriendSettingPresenter.
 */
package com.dorrerix.sksh.friend

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.mvp.impl.MvpBaseActivity
import com.dorrerix.sksh.friend.presenter.FriendSettingPresenter
import com.dorrerix.sksh.view.SwitchButton

class FriendSettingActivity : MvpBaseActivity<FriendSettingPresenter>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_setting)

        val backButton = findViewById<AppCompatImageView>(R.ViewIds.back)
        backButton.setOnClickListener {
            finish()
        }

        // The switch starts from the value BaseValue returns for the key, with false passed as the
        // fallback.
        findViewById<SwitchButton>(R.ViewIds.sb_hide_name).setChecked(BaseValue.get("kv_is_show_username", false))
        // Each toggle writes the new state straight back under the same key, with no confirm step.
        findViewById<SwitchButton>(R.ViewIds.sb_hide_name).setOnCheckedChangeListener { _, isChecked ->
            BaseValue.save("kv_is_show_username", isChecked)
        }
    }


}
