/*
 * Makes the user confirm their current mobile number before opening ChangeMobileActivity. The back
 * icon closes the screen. A text watcher keeps the confirm button's selected state in step with
 * whether the field has any text. Pressing confirm strips spaces, then checks the number's format
 * and that it equals the stored mobile number. It opens the change screen on success and shows an
 * error toast otherwise.
 */
package com.dorrerix.sksh.setting

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dorrerix.base.utils.toast
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.util.StringUtils
import com.dorrerix.sksh.util.UserUtils

class CurrentMobileActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_current_mobile)
        findViewById<AppCompatImageView>(R.ViewIds.back).setOnClickListener { finish() }
        findViewById<AppCompatEditText>(R.ViewIds.et_mobile).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Selection only reflects non-empty text, not validity; the click handler below
                // runs whether or not the button is selected.
                findViewById<AppCompatTextView>(R.ViewIds.comfirm_btn).isSelected = findViewById<AppCompatEditText>(R.ViewIds.et_mobile).text.toString().isNotEmpty()
            }

        })

        findViewById<AppCompatTextView>(R.ViewIds.comfirm_btn).setOnClickListener {
            // Spaces are removed so that input typed with spaces, such as "138 0000 0000", can
            // still equal the stored number.
            val telStr = findViewById<AppCompatEditText>(R.ViewIds.et_mobile).text.toString().replace(" ","")
            if(StringUtils.isPhoneNumber(telStr) && (telStr == UserUtils.getMobile())){
                startActivity(Intent(this,ChangeMobileActivity::class.java))
                // Finishing here means pressing back on the change screen does not return to this
                // confirmation step.
                finish()
            }else{
                toast("请输入正确手机号")
            }
        }
    }
}
