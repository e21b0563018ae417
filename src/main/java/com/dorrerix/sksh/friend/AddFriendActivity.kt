/*
 * Screen for finding a person by mobile number, then adding or inviting them. Typing exactly 11
 * characters once spaces are removed, or picking a phone contact, calls presenter.checkMobile.
 * searchRelationResult and addFriendSuccess are the public entry points that show a lookup result
 * and a confirmed add. searchRelationResult styles the result row for one of three relation states
 * and wires the action button. Tapping that button shares an invite or calls presenter.addFriend,
 * and addFriendSuccess then locks the row in its added state.
 */
package com.dorrerix.sksh.friend

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.gyf.immersionbar.ImmersionBar
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.mvp.impl.MvpBaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.AddFriendActivityBinding
import com.dorrerix.sksh.extension.longToast
import com.dorrerix.sksh.extension.toast
import com.dorrerix.sksh.friend.presenter.AddFriendPresenter
import com.dorrerix.sksh.model.SearchRelationResponse
import com.dorrerix.sksh.util.ContactUtils
import com.dorrerix.sksh.util.ShareUtils
import com.dorrerix.sksh.util.StoreUtil
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.isVisible
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.util.setHeight
import com.dorrerix.sksh.util.image.CommonImageLoader

class AddFriendActivity : MvpBaseActivity<AddFriendPresenter>() {

    /**
     * View binding for the activity layout, created through ActivityViewBindingDelegate bound to
     * this activity.
     */
    private val binding: AddFriendActivityBinding by ActivityViewBindingDelegate(AddFriendActivityBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).apply {
            navigationBarColor(R.color.transparent)
            init()
        }
        setMobclickAgentPageName("Add-page")
        binding.back.setOnClickListener { finish() }
        binding.wechatLayout.setOnClickListener {
            umEvent("wechat-invite")
            ShareUtils.share(this, 3)
        }
        binding.codeLayout.setOnClickListener {
            ShareUtils.shareWithClipBoard(this, false)
        }
        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Spaces are stripped before the length check, so 13 characters holding two spaces
                // count as 11.
                val mobile = binding.etMobile.text.toString().replace(" ", "")
                // Any length other than 11 hides the result group and the registered label, so a
                // result for an earlier number does not stay on screen while editing.
                if (mobile.length == 11) {
                    presenter.checkMobile(mobile)
                } else {
                    if (binding.checkResultGroup.isVisible()) {
                        binding.checkResultGroup.gone()
                    }
                    if (binding.tvRegistered.isVisible()) {
                        binding.tvRegistered.gone()
                    }
                }
            }
        })
        binding.etMobile.setOnClickListener { umEvent("mobile-invite") }

        // The subtitle hint is replaced only under the vivo or Huawei store check; otherwise the
        // layout's own text stays.
        if (StoreUtil.isVivoCheck()) {
            binding.tvSubTitleHelp.text = getString(R.string.share_hint_auth)
        } else if (StoreUtil.isHuaweiCheck()) {
            binding.tvSubTitleHelp.text = getString(R.string.share_hint_both_install)
        }
    }

    /**
     * Shows the result group, sets the row height, button colour and label for the relation type,
     * then fills the avatar and name.
     */
    fun searchRelationResult(response: SearchRelationResponse) {
        binding.checkResultGroup.visible()
        when (response.typeEnum) {
            SearchRelationResponse.TYPE.NOT_REGISTERED -> {
                // Only the not-registered case uses the taller dp63 row, which also shows
                // tvRegistered; the other cases use dp48 and hide it.
                binding.checkResultLayoutContent.setHeight(resources.getDimension(R.dimen.dp63).toInt())
                binding.tvRegistered.visible()
                binding.tvAdd.setTextColor(Color.parseColor("#FF36CBA0"))
                binding.tvAdd.text = getString(R.string.wechat_invite)
            }
            SearchRelationResponse.TYPE.ADDED -> {
                binding.checkResultLayoutContent.setHeight(resources.getDimension(R.dimen.dp48).toInt())
                binding.tvRegistered.gone()
                binding.tvAdd.setTextColor(Color.parseColor("#FFACACAC"))
                binding.tvAdd.text = getString(R.string.added_status)
            }
            else -> {
                binding.checkResultLayoutContent.setHeight(resources.getDimension(R.dimen.dp48).toInt())
                binding.tvRegistered.gone()
                binding.tvAdd.setTextColor(Color.parseColor("#FF36CBA0"))
                binding.tvAdd.text = getString(R.string.add)
            }
        }
        CommonImageLoader.displayImageCircle(response.userAvatar, binding.ivAvatar)
        binding.tvName.text = response.userName
        // The listener is replaced on every result and captures this response: unregistered sends
        // a share invite, registered but not added calls addFriend, and already added does
        // nothing.
        binding.tvAdd.setOnClickListener {
            if (response.isNotRegistered()) {
                umEvent("Invite_unregistered_friends")
                ShareUtils.share(this, 3)
            } else {
                if (!response.isAdded()) {
                    umEvent("add")
                    presenter.addFriend(response.userId)
                }
            }
        }
    }

    fun addFriendSuccess() {
        // The button takes the same grey colour and added label as the ADDED case of
        // searchRelationResult.
        binding.tvAdd.setTextColor(Color.parseColor("#FFACACAC"))
        binding.tvAdd.text = getString(R.string.added_status)
        // Clearing the listener stops another tap from sending a second request for the same user.
        binding.tvAdd.setOnClickListener(null)
        // The vivo check is tested before the Huawei check; each picks a long toast, and any other
        // store gets a short one.
        when {
            StoreUtil.isVivoCheck() -> {
                longToast(getString(R.string.sent_request_auth))
            }
            StoreUtil.isHuaweiCheck() -> {
                longToast(getString(R.string.sent_request_both))
            }
            else -> {
                toast(getString(R.string.sent_request_waiting))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 is handled, and it must return RESULT_OK with data; the returned uri
        // is resolved by ContactUtils.getPhoneContact.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK && data != null) {
                //处理返回的data,获取选择的联系人信息
                val uri = data.data
                val contact = ContactUtils.getPhoneContact(uri, this)
                val contactNoBlank = contact.replace(" ", "")
                binding.etMobile.setText(contactNoBlank)
                // The cursor is moved to the end of the inserted number.
                binding.etMobile.setSelection(contactNoBlank.length)
                presenter.checkMobile(contactNoBlank)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Returns false to opt out of the base class's root window insets padding.
     */
    override fun shouldApplyRootWindowInsetsPadding() = false
}
