/*
 * Full-screen bottom dialog showing a protected user who is asking for help, with buttons to call
 * the police number, open that user's location detail, or close. show passes the user as a
 * parcelable argument and uses its userId as the fragment tag. onViewCreated turns the window
 * edge-to-edge and pads the root by the system-bar insets, then initView fills the avatar and name
 * and wires the buttons, doing nothing if no user argument is present.
 */
package com.dorrerix.sksh.home

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.gyf.immersionbar.ImmersionBar
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.FragmentViewBindingDelegate
import com.dorrerix.sksh.databinding.HelpLayoutBinding
import com.dorrerix.sksh.extension.loadCircle
import com.dorrerix.sksh.map.message.MapMessageChannel
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.PhoneUtils

class HelpDialogFragment : DialogFragment(R.layout.help_layout) {

    private val binding by FragmentViewBindingDelegate(HelpLayoutBinding::class.java, this)
    /**
     * Read on first use in onViewCreated, when the dialog already exists, which the !! calls below
     * rely on.
     */
    private val window by lazy { dialog?.window }
    private val messageChannel by activityViewModels<MapMessageChannel>()

    private val user by lazy {
        // API 33 and up use the typed getParcelable; older versions use the untyped form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("user", ProtectedUserListItem::class.java)
        } else {
            arguments?.getParcelable<ProtectedUserListItem>("user")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        // Padding the root by the system-bar insets keeps content clear of the status and
        // navigation bars once decor fitting is turned off below.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val navBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.setPadding(0, navBarsInsets.top, 0, navBarsInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        WindowCompat.setDecorFitsSystemWindows(window!!, false)
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window!!.setNavigationBarColor(Color.TRANSPARENT)
        window?.setDimAmount(0.3f)
        // Bottom gravity with match-parent width and height makes the dialog cover the whole
        // screen over a 0.3 dim.
        val ll = window!!.attributes
        ll.gravity = Gravity.BOTTOM
        ll.width = WindowManager.LayoutParams.MATCH_PARENT
        ll.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = ll

        initView(binding)
    }


    private fun initView(binding: HelpLayoutBinding) {
        user?:return
        with(binding){
            val protectedUserListItem = user!!
            ivAvatar.loadCircle(protectedUserListItem.userAvatar)
            tvName.text = getString(R.string.asking_for_help, protectedUserListItem.getName())
            tvPolice.setOnClickListener {
                // The dial happens only when the call-phone permission is granted; a refusal does
                // nothing.
                Permission.CallPhone.requestPermission(requireActivity()){
                    if (it) {
                        PhoneUtils.callPhone("110", requireContext())
                    }
                }
            }
            tvLocation.setOnClickListener {
                // The user id goes through the activity-scoped channel, so the host screen opens
                // the detail, then the dialog closes.
                messageChannel.dispatcher.openDetail(protectedUserListItem.userId)
                dismiss()
            }
            ivClose.setOnClickListener {
                dismiss()
            }
        }

    }

    companion object {
        fun show(activity: FragmentActivity, user: ProtectedUserListItem) {
            val bundle = bundleOf("user" to user)
            val fragment = HelpDialogFragment().apply {
                arguments = bundle
            }
            fragment.show(activity.supportFragmentManager, user.userId)
        }
    }

}
