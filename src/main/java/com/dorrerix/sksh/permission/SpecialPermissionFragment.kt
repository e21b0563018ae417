/*
 * Shows one page of a stacked permission flow that lists special permission settings, each row
 * starting in InitState. A PermissionMessageChannel model, scoped to the parent fragment, supplies
 * the setting list and three state flows. Each emission updates one adapter row. The page then
 * asks the model whether every setting has been clicked, and the answer drives the next-step
 * button through isShowNextStep. Next and skip finish the page through messageChannel with put or
 * close, and each resume asks the model to check all permissions again.
 */
package com.dorrerix.sksh.permission

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.databinding.FragmentPermissionNotificationBinding
import com.dorrerix.sksh.extension.collectWithLifeCycle
import com.dorrerix.sksh.permission.adapter.SpecialPermissionItemAdapter
import com.dorrerix.sksh.permission.compat.SpecialPermissionResourceCompat
import com.dorrerix.sksh.stack.StackFragment
import com.dorrerix.sksh.stack.StackPageCreator
import com.dorrerix.sksh.util.umEvent
import timber.log.Timber

class SpecialPermissionFragment :
    StackFragment<FragmentPermissionNotificationBinding>() {
    /**
     * The inner creator class reaches this fragment's viewModel and adapter through its inner
     * reference, so it must only run while the fragment is attached.
     */
    override fun getPageCreator() = NotificationPermissionPageCreatorImp()

    /**
     * The model is scoped to the parent fragment, not this one, so its state and next-step flag
     * are shared with anything else using the parent's instance.
     */
    private val viewModel by viewModels<PermissionMessageChannel>({ this.requireParentFragment() })

    /**
     * Assigned only in initView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: SpecialPermissionItemAdapter

    inner class NotificationPermissionPageCreatorImp :
        StackPageCreator<FragmentPermissionNotificationBinding>() {
        override fun getLayoutId(): Int {
            return R.layout.fragment_permission_notification
        }

        override fun initView() {
            Timber.tag("StackFragment").d("=== initView $childBinding\n $parentBinding")
            requireContext().umEvent("OtherAuthorization")
            // 内容
            adapter = SpecialPermissionItemAdapter(
                requireActivity(), viewModel, viewModel.getSpecialPermissionSettingList().map {
                SpecialPermissionItemAdapter.PermissionWrapper(
                    it,
                    PermissionMessageChannel.PermissionState.InitState
                )
            }.toMutableList())

            childBinding.nextStep.setOnClickListener {
                requireContext().umEvent("Next")
                messageChannel.put()
            }
            childBinding.jump.setOnClickListener {
                requireContext().umEvent("AuthorizationPage-Skip",mapOf(Pair("Page","OtherAuthorization")))
                messageChannel.close()
            }

            parentBinding.content.setBackgroundResource(R.drawable.bg_f9f9f9_lr_15_rr_15)

            childBinding.permissions.adapter = adapter
            childBinding.permissions.layoutManager=
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL,false)

            // All three collectors follow one rule: once the matching BaseValueStorage click flag
            // is set, every state reaches the adapter, Error included. Before that, Error is
            // dropped and the row keeps its previous state.
            viewModel.ignoreSaveBattery.collectWithLifeCycle(viewLifecycleOwner) {
                if (BaseValueStorage.isClickIgnoreSaveBattery) {
                    adapter.onChange(SpecialPermissionResourceCompat.IgnoreSaveBattery(), it)
                } else if (it !is PermissionMessageChannel.PermissionState.Error) {
                    adapter.onChange(SpecialPermissionResourceCompat.IgnoreSaveBattery(), it)
                }

                Timber.tag("isShowNextStep")
                    .d("""observe ignoreSaveBattery :$it ${viewModel.hasAllSettingClicked()}""")
                // Visibility is recomputed after every emission, even when the adapter was not
                // changed, so the button always follows hasAllSettingClicked.
                viewModel.changeNextStepVisibility(viewModel.hasAllSettingClicked())
            }

            viewModel.notificationPermissionState.collectWithLifeCycle(viewLifecycleOwner) {
                if (BaseValueStorage.isClickNotification) {
                    adapter.onChange(SpecialPermissionResourceCompat.Notification(), it)
                } else if (it !is PermissionMessageChannel.PermissionState.Error) {
                    adapter.onChange(SpecialPermissionResourceCompat.Notification(), it)
                }
                Timber.tag("权限设置").d(viewModel.hasAllSettingClicked().toString())
                viewModel.changeNextStepVisibility(viewModel.hasAllSettingClicked())
            }
            // Same rule as the battery collector, driven by the OldLocation click flag.
            viewModel.oldLocation.collectWithLifeCycle(viewLifecycleOwner) {
                if (BaseValueStorage.isClickOldLocation) {
                    adapter.onChange(SpecialPermissionResourceCompat.OldLocation(), it)
                } else if (it !is PermissionMessageChannel.PermissionState.Error) {
                    adapter.onChange(SpecialPermissionResourceCompat.OldLocation(), it)
                }
                viewModel.changeNextStepVisibility(viewModel.hasAllSettingClicked())
            }
            // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
            viewModel.isShowNextStep.collectWithLifeCycle(viewLifecycleOwner) {
                childBinding.nextStep.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        override fun onResume() {
            super.onResume()
            // Runs on every resume, not only the first, so permission states are re-checked
            // whenever the page returns to the foreground.
            viewModel.checkAll(requireActivity())
        }

        fun umevent(state:PermissionMessageChannel.PermissionState,um:String){
            when(state.stateConvert()){
                true->{

                }
                else -> {}
            }
        }
    }
}
