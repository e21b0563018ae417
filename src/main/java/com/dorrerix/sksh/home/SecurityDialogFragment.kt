/*
 * Shows a full-screen safety panel that cannot be cancelled by back or outside taps, laid over a
 * blurred snapshot of the map. onCreate sets the style, and onViewCreated makes the window
 * edge-to-edge before calling initView. initView requests the homepage data and wires the buttons,
 * leaving help and safe disabled until setData sorts the response into one of four states. Help
 * and safe post EventBus events and dismiss, and the other buttons open activities through
 * startAct.
 */
package com.dorrerix.sksh.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AndroidRuntimeException
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.google.android.renderscript.Toolkit
import com.gyf.immersionbar.ImmersionBar
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.visible
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.FragmentViewBindingDelegate
import com.dorrerix.sksh.databinding.DialogFragmentSecurityBinding
import com.dorrerix.sksh.event.SecurityHelpEvent
import com.dorrerix.sksh.event.SecuritySafeEvent
import com.dorrerix.sksh.friend.AddFriendActivity
import com.dorrerix.sksh.map.message.MapMessageChannel
import com.dorrerix.sksh.model.MapFriendResponse
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.network.rxjava.RxActionManager
import com.dorrerix.sksh.setting.CamouflageCallActivity
import com.dorrerix.sksh.setting.voice.VoiceActivity
import com.dorrerix.sksh.util.KVDelegate
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.gone
import org.greenrobot.eventbus.EventBus
import kotlin.reflect.KClass

class SecurityDialogFragment: DialogFragment(R.layout.dialog_fragment_security) {

    private val binding by FragmentViewBindingDelegate(DialogFragmentSecurityBinding::class.java, this)

    private val messageChannel: MapMessageChannel by activityViewModels()

    /**
     * The key adds the current user id to a fixed prefix, so each user's SOS state is stored
     * apart; it defaults to false.
     */
    private val isSosing by KVDelegate("kv_issos" + UserUtils.getUserId(), false)

    /**
     * Read on first access, which is in onViewCreated, once the dialog exists.
     */
    private val window by lazy {
        dialog?.window
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 selects the normal dialog style, so only the full-screen theme changes the
        // look; with isCancelable false, only ivClose, help and safe close the panel.
        setStyle(0, R.style.FullScreenDialog)
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            init()
        }
        // Lets content draw under the system bars, and the transparent navigation bar with zero
        // dim keeps the blurred backdrop visible behind them.
        WindowCompat.setDecorFitsSystemWindows(window!!, false)
        window!!.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = Color.TRANSPARENT
            setDimAmount(0f)
        }
        val lp = window?.attributes
        lp!!.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp

        // The snapshot is shrunk to 100x50 and blurred with radius 20. runCatching drops any
        // failure, which leaves the layout's own background in place.
        messageChannel.dispatcher.snapshot { bitmap ->
            runCatching {
                val scale = Toolkit.resize(bitmap, 100, 50)
                val src = Toolkit.blur(scale, 20)
                binding.root.background = BitmapDrawable(resources, src)
            }
        }
        initView()
    }

    fun initView() {
        // The time zone header falls back to an empty string when no value is stored.
        HttpBuilder("/rest/homepage")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Obget(MapFriendResponse::class.java)
            .subscribe(object : BaseObserver<MapFriendResponse>(binding) {
                override fun onSuccess(data: MapFriendResponse) {
                    setData(data)
                }
            })
        binding.ivHelp.setOnClickListener {
            EventBus.getDefault().post(SecurityHelpEvent())
            dismiss()
        }
        // Disabled up front so the buttons cannot act before the response arrives; if the request
        // fails, they stay disabled.
        binding.ivHelp.isEnabled = false
        binding.tvSafe.setOnClickListener {
            EventBus.getDefault().post(SecuritySafeEvent())
            dismiss()
        }
        binding.tvSafe.isEnabled = false
        binding.tvAlarm.setOnClickListener { AlarmActivity::class.startAct() }
        binding.tvVoice.setOnClickListener {
            VoiceActivity::class.startAct()
        }
        binding.tvCamouflageCall.setOnClickListener {
            CamouflageCallActivity::class.startAct()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    // Starts the activity, retrying with FLAG_ACTIVITY_NEW_TASK if the context requires it
    private fun KClass<out Activity>.startAct() {
        val context = requireContext()
        val intent = Intent(context, java)
        try {
            context.startActivity(intent)
        } catch (e: AndroidRuntimeException) {
            // This retry is not caught, so a second failure propagates.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * With no protected users, a friend hint links to AddFriendActivity. With protected users but
     * no emergency contact, a hint navigates home. With both and an active SOS, the safe layout
     * shows, safe is enabled and help is hidden. With both and no SOS, only help is enabled.
     */
    private fun setData(data: MapFriendResponse) {
        if (data.hasProtectedUsers) {
            if (data.hasEmergencyContact) {
                if (isSosing) {
                    binding.safeLayout.visible()
                    binding.tvSafe.isEnabled = true
                    binding.ivHelp.gone()
                } else {
                    binding.ivHelp.isEnabled = true
                }
            } else {
                showBtnDisData(getString(R.string.security_need_emergency)) {
                    NavigateController.navigateToHome(true)
                }
            }
        } else {
            showBtnDisData(getString(R.string.security_need_friend)) {
                AddFriendActivity::class.startAct()
            }
        }
    }

    /**
     * Shows the disabled help icon and a tappable hint, and colours the last three characters
     * green. For a 10-character tip the span covers indices 7 to 10, and a tip shorter than 3
     * characters makes setSpan throw.
     */
    private fun showBtnDisData(tips: String, action: () -> Unit) {
        binding.ivHelp.setImageResource(R.drawable.security_help_dis)
        binding.tipsGroup.visible()
        val spannableString = SpannableString(tips)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF36CBA0")),
            spannableString.length - 3,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.tvTips.text = spannableString
        // The whole tip text is clickable, not only the coloured part.
        binding.tvTips.setOnClickListener {
            action()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes this fragment to RxActionManager's cancel when the fragment is destroyed.
        RxActionManager.getInstance().cancel(this)
    }
}
