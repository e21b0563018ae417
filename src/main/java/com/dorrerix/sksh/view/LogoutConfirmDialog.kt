/*
 * Asks the user to confirm logging out in a full-width bottom sheet that back presses and outside
 * taps cannot cancel. It offers logout, a button that navigates home, and a dismiss button.
 * Outside debug builds, the logout button stays unclickable until the countdown started in onStart
 * finishes. onStop cancels that countdown's scope, so each restart of the sheet runs the countdown
 * again from 30.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.toColor
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.databinding.DialogLogoutConfirmBinding
import com.dorrerix.sksh.extension.countDown
import com.dorrerix.sksh.util.loginOut
import com.dorrerix.sksh.util.reportLogout
import com.dorrerix.sksh.util.umEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class LogoutConfirmDialog(context: Context) :
    BottomSheetDialog(context, R.style.BottomSheetDialogTheme) {

    private val binding by lazy {
        DialogLogoutConfirmBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Holds the scope of the running countdown between onStart and onStop, and is null while
     * stopped.
     */
    private var countDownScope: CoroutineScope? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        window!!.setGravity(Gravity.BOTTOM)

        val layoutParams = window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams

        binding.tvGoHide.setOnClickListener {
            umEvent(context, "Set_hide")
            NavigateController.navigateToHome(true)
            dismiss()
        }

        binding.tvLogout.setOnClickListener {
            umEvent(context, "Confirm_login")
            // The sheet is not dismissed here, and loginOut runs only from reportLogout's
            // callback.
            reportLogout {
                loginOut(context)
            }
        }

        binding.tvDismiss.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // A fresh MainScope is created on each start, because a scope cancelled in onStop cannot
        // launch new coroutines.
        val scope = MainScope()
        countDownScope = scope
        countDown(
            scope,
            30,
            onTick = {
                binding.tvLogout.text = context.getString(R.string.confirm_logout_countdown, it)
            },
            onStart = {
                binding.tvLogout.isClickable = BaseValue.isDebug()
            },
            onFinish = {
                binding.tvLogout.isClickable = true
                binding.tvLogout.text = context.getString(R.string.confirm_logout_action)
                binding.tvLogout.setTextColor("#FFFF4D4D".toColor())
            }
        )
    }

    override fun onStop() {
        countDownScope?.cancel()
        countDownScope = null
        super.onStop()
    }
}
