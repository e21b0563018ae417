/*
 * Edits the user's display name. The field is prefilled from UserUtils, the confirm button's
 * selected look follows whether the text is non-empty, and a click passes the current text to the
 * presenter.
 */
package com.dorrerix.sksh.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.dorrerix.sksh.base.mvp.impl.MvpBaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityChangeNameBinding
import com.dorrerix.sksh.setting.presenter.ChangeNamePresenter
import com.dorrerix.sksh.util.UserUtils

class ChangeNameActivity : MvpBaseActivity<ChangeNamePresenter>() {

    private val binding by ActivityViewBindingDelegate(ActivityChangeNameBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.back.setOnClickListener {
            finish()
        }

        // setText runs before the watcher is attached, so the prefill does not trigger
        // afterTextChanged.
        binding.etName.setText(UserUtils.getUserName())

        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.comfirmBtn.isSelected = binding.etName.text.toString().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Set by hand because the prefill above bypassed the watcher; only the selected look
        // changes, and the click listener is active either way.
        binding.comfirmBtn.isSelected = true
        binding.comfirmBtn.setOnClickListener {
            presenter.changeName(binding.etName.text.toString())
        }
    }
}
