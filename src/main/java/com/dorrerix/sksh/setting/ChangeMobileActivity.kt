/*
 * Lets the user change their mobile number with an SMS code. The confirm button is enabled only
 * while both the number and code fields are non-empty, and clicks hand the raw field texts to the
 * presenter to send a code or submit the change. sendCaptchaSuccess runs a 60-second countdown on
 * the code button, which keeps it disabled until the countdown completes. The countdown
 * subscription is held in dispTimer and disposed in onDestroy.
 */
package com.dorrerix.sksh.setting

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.mvp.impl.MvpBaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityChangeMobileBinding
import com.dorrerix.sksh.setting.presenter.ChangeMobilePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ChangeMobileActivity : MvpBaseActivity<ChangeMobilePresenter>() {

    private val binding by ActivityViewBindingDelegate(ActivityChangeMobileBinding::class.java, this)

    private var dispTimer: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.back.setOnClickListener {
            finish()
        }

        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Both fields' watchers call the same check, so editing either one re-evaluates
                // the button.
                updateComfirmBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.etCaptcha.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateComfirmBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.tvCaptcha.setOnClickListener {
            // The number is passed exactly as typed, with no check here.
            presenter.sendCaptcha(binding.etMobile.text.toString())
        }

        binding.comfirmBtn.setOnClickListener {
            presenter.changeMobile(binding.etMobile.text.toString(), binding.etCaptcha.text.toString())
        }
    }

    private fun updateComfirmBtn() {
        if (binding.etMobile.text.toString().isNotEmpty() && binding.etCaptcha.text.toString().isNotEmpty()) {
            binding.comfirmBtn.isSelected = true
            binding.comfirmBtn.isEnabled = true
        } else {
            binding.comfirmBtn.isSelected = false
            binding.comfirmBtn.isEnabled = false
        }
    }

    fun sendCaptchaSuccess() {
        // take(60) with map(60 - it) gives the labels 60s, 59s, … 1s, one per second starting
        // immediately, then completes.
        dispTimer = Observable.interval(0, 1,TimeUnit.SECONDS)
            .take(60)
            .map { "${60 - it}s" }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                binding.tvCaptcha.apply {
                    isEnabled = false
                    setBackgroundResource(R.drawable.login_captcha_gray_bg)
                    setTextColor(Color.parseColor("#cccccc"))
                }
            }
            .subscribe({
                binding.tvCaptcha.text = it
            }, {
                //出错
            }, {
                // Runs only when take(60) completes, about 59 seconds after the first label, and
                // restores the enabled green button and its original text.
                binding.tvCaptcha.apply {
                    isEnabled = true
                    setBackgroundResource(R.drawable.login_captcha_bg)
                    setTextColor(ContextCompat.getColor(this@ChangeMobileActivity, R.color.green))
                    text = getString(R.string.send_verification_code)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        //清除计时器
        dispTimer?.apply {
            // Disposing stops the countdown, so the complete handler never touches the destroyed
            // views.
            if (!isDisposed)
                dispose()
        }
    }
}
