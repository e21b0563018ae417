/*
 * Shows a centered dialog about one stored location point: where it is, who supplied it, when it
 * was recorded and over which network. It also offers actions that open address screens, a map
 * navigation chooser, the premium screen or a caller-supplied detail handler. setData fills the
 * lazily inflated binding and wires every click, so it works before or after the dialog is shown,
 * and onCreate attaches that same binding. Which actions appear depends on whether the point is
 * the signed-in user's own and on permanentInfo.setting. Every action dismisses the dialog after
 * it runs.
 */
package com.dorrerix.sksh.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AndroidRuntimeException
import android.view.Gravity
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dorrerix.base.utils.setSafeOnClickListener
import com.dorrerix.base.utils.visible
import com.dorrerix.lglocation.util.GeocoderManager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.AddressActivity
import com.dorrerix.sksh.address.AddressAddActivity
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.databinding.DialogLocationRemindBinding
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.StillLocationEntity
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.showNavigationDialog
import com.dorrerix.sksh.util.formatTimeByZoneId
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isUserVip
import com.dorrerix.sksh.util.launchCoroutine
import com.dorrerix.sksh.web.PremiumFromPath
import timber.log.Timber

/**
 * 地点提醒弹窗
 */
class LocationRemindDialog(
    context: Context,
    private val isInLocationDetail: Boolean = false
) : Dialog(context, R.style.dialog_diary) {

    /**
     * Lazy, so setData and onCreate share one inflated view tree no matter which of them touches
     * it first.
     */
    private val binding by lazy {
        DialogLocationRemindBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        window!!.setGravity(Gravity.CENTER)
    }

    /**
     * goDetail receives the point's contactId when the detail row is tapped, and a null goDetail
     * makes that row only close the dialog. Calling setData again replaces all texts and listeners
     * with the new entity's.
     */
    fun setData(entity: StillLocationEntity, goDetail: ((targetId: String) -> Unit)? = null) {
        Timber.d("LocationRemindDialogLog entity: $entity")

        // Sets the shown name and the navigation click together, so the chooser gets the same name
        // the user sees. While a reverse geocode is pending, this method has installed no
        // navigation listener.
        fun updateLocation(locationName: String) {
            binding.tvLocation.text = locationName
            binding.llNavigation.setOnClickListener {
                context.showNavigationDialog(entity.latitude, entity.longitude, locationName)
                dismiss()
            }
        }

        // Falls back to an empty name when the repository has no protect user for contactId, so
        // source 1 then renders the template with an empty name.
        val friendName = FriendRepository.getProtectUserEntity(entity.contactId)?.let { it.getName() } ?: ""
        binding.locationSource.text = when (entity.locationSource) {
            0 -> context?.getString(R.string.address_added_by, UserUtils.userName)
            1 -> context?.getString(R.string.address_added_by, friendName)
            else -> context?.getString(R.string.address_from_baidu)
        }
        // The tips row shows only for sources other than 0 and 1. For example, source 2 gets the
        // third-party text plus the tips, while sources 0 and 1 hide it.
        binding.locationSourceTips.isGone = (entity.locationSource == 0) || (entity.locationSource == 1)


        // An empty location string triggers a reverse geocode of the coordinates, and the name is
        // applied when the coroutine returns. It is not written back to entity.location, so the
        // actions below still read the empty string.
        if (entity.location.isEmpty()) {
            context.launchCoroutine {
                val locationName =
                    GeocoderManager.reverseGeocode(entity.latitude, entity.longitude, "定位点详情弹窗")
                updateLocation(locationName)
            }
        } else {
            updateLocation(entity.location)
        }

        // Both ends must be nonzero to show a range such as 09:00:00—09:30:00 in the point's time
        // zone. If either is 0, for example startTime 0 with endTime set, the single timestamp is
        // shown with month and day.
        if (entity.startTime != 0L && entity.endTime != 0L) {
            binding.tvTime.text = "${entity.startTime.formatTimeByZoneId("HH:mm:ss", entity.timeZone)}—${
                entity.endTime.formatTimeByZoneId("HH:mm:ss", entity.timeZone)
            }"
        } else {
            binding.tvTime.text = entity.timestamp.formatTimeByZoneId("MM-dd HH:mm:ss", entity.timeZone)
        }

        // Type 0 calls gone() on the icon and clears the name, and types 1 and 2 pick the cellular
        // or wifi drawable. Any other type keeps the icon visible but sets no drawable here.
        when (entity.netWorkInfo.type) {
            0 -> {
                binding.ivNetworkIcon.gone()
                binding.networkName.text = ""
            }

            1 -> {
                binding.ivNetworkIcon.visible()
                binding.ivNetworkIcon.setImageResource(R.drawable.icon_network_cellular)
                binding.networkName.text = entity.netWorkInfo.network
            }

            2 -> {
                binding.ivNetworkIcon.visible()
                binding.ivNetworkIcon.setImageResource(R.drawable.icon_network_wifi)
                binding.networkName.text = entity.netWorkInfo.network
            }

            else -> {
                binding.ivNetworkIcon.visible()
                binding.networkName.text = entity.netWorkInfo.network
            }
        }

        // Only users passing isUserVip get the add screen, seeded with this point's contactId as
        // target. Everyone else is sent to the premium screen, and the dialog closes in both
        // cases.
        binding.llRemind.setOnClickListener {
            if (isUserVip()) {
                val address = entity.location
                val lat = entity.latitude
                val lng = entity.longitude
                // Built from the point's latitude, longitude and stored location text, with the
                // other constructor arguments fixed.
                val addressEntity = AddressEntity(
                    false,
                    lat,
                    address,
                    "",
                    0,
                    0,
                    0,
                    100,
                    false,
                    lng, true
                )
                val intent = Intent(context, AddressAddActivity::class.java)
                intent.putExtra("extra_address_targetid", entity.contactId)
                intent.putExtra("extra_address_entity", addressEntity)
                // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
                // throws AndroidRuntimeException, so the launch is retried once with that flag.
                // Every launch below follows the same pattern.
                try {
                    context.startActivity(intent)
                } catch (e: AndroidRuntimeException) {
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            } else {
                NavigateController.navigateToVip(0, PremiumFromPath.AddressBoxAddReminderPlace)
            }
            dismiss()
        }

        binding.llEditAddress.setOnClickListener {
            val intent = Intent(context, AddressActivity::class.java)
            try {
                context.startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            dismiss()
        }

        // Unlike the remind action, this passes an empty address text and no target id, so only
        // the coordinates carry over.
        binding.llAddAddress.setOnClickListener {
            val lat = entity.latitude
            val lng = entity.longitude
            val addressEntity = AddressEntity(
                false,
                lat,
                "",
                "",
                0,
                0,
                0,
                100,
                false,
                lng,
                true,
            )
            val intent = Intent(context, AddressAddActivity::class.java)
            intent.putExtra("extra_address_entity", addressEntity)
            try {
                context.startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            dismiss()
        }

        // Opens the add screen in edit mode on the point's permanentInfo, marked as a friend's
        // address.
        binding.llEditFriendAddress.setSafeOnClickListener {
            val intent = Intent(context, AddressAddActivity::class.java)
            intent.putExtra("extra_address_edit", true)
            intent.putExtra("extra_address_entity", entity.permanentInfo)
            intent.putExtra("extra_address_isfriend", true)
            try {
                context.startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            dismiss()
        }

        binding.llDetail.setOnClickListener {
            goDetail?.invoke(entity.contactId)
            dismiss()
        }

        binding.llDetail.isVisible = !isInLocationDetail // 在地点详情内，不展示

        // 判断静止点和远程守护地址
        if (entity.contactId == UserUtils.userId) {
            // 自己，无需提醒，也无需编辑
            binding.llRemind.gone()
            binding.llEditFriendAddress.gone()
            // For the user's own point, exactly one address action remains. An empty
            // entity.location leaves add-address, and any other value leaves edit-address.
            if (entity.location.isEmpty()) binding.llEditAddress.gone()
            else binding.llAddAddress.gone()

        } else {
            // 非自己
            binding.llEditAddress.gone()
            binding.llAddAddress.gone()

            // For another user's point, permanentInfo.setting chooses between editing that
            // friend's address and adding a reminder, so this code never leaves both visible.
            if (entity.permanentInfo.setting) {
                // 远程守护地址
                binding.llEditFriendAddress.visible()
                binding.llRemind.gone()
            } else {
                binding.llEditFriendAddress.gone()
                binding.llRemind.visible()
            }
        }
    }
}
