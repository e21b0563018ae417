/*
 * Shows a list of location-permission resources and asks the user to grant background location
 * access. A tap on the settings button requests the permission and records the result in a
 * PermissionMessageChannel view model shared with the parent fragment, then calls
 * messageChannel.put(). If the permission is denied, a dialog offers the app settings screen, and
 * the permission is checked again the next time the page starts. The skip button calls
 * messageChannel.close() without recording any permission state.
 */
package com.dorrerix.sksh.permission

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.databinding.FragmentLocationPermissionBinding
import com.dorrerix.sksh.extension.buildBaseDialog
import com.dorrerix.sksh.extension.cancelText
import com.dorrerix.sksh.extension.clickCancel
import com.dorrerix.sksh.extension.clickConfirm
import com.dorrerix.sksh.extension.confirmText
import com.dorrerix.sksh.extension.content
import com.dorrerix.sksh.extension.locationPermissionString
import com.dorrerix.sksh.extension.outsideDismiss
import com.dorrerix.sksh.extension.runOnNextStart
import com.dorrerix.sksh.permission.adapter.PermissionResourceAdapter
import com.dorrerix.sksh.permission.compat.PermissionResourceCompat
import com.dorrerix.sksh.stack.StackFragment
import com.dorrerix.sksh.stack.StackPageCreator
import com.dorrerix.sksh.util.umEvent
import timber.log.Timber

class LocationPermissionFragment : StackFragment<FragmentLocationPermissionBinding>() {
    /**
     * The list content is fixed when the fragment is constructed and is not refreshed after the
     * permission result arrives.
     */
    private val adapter = PermissionResourceAdapter(PermissionResourceCompat.LocationPermissionCompat.compat)
    /**
     * Scoped to the parent fragment so that sibling permission pages share the same state, so this
     * page must be hosted inside a parent fragment.
     */
    private val parentViewModel by viewModels<PermissionMessageChannel>({ requireParentFragment() })

    override fun getPageCreator(): StackPageCreator<FragmentLocationPermissionBinding> =
        object : StackPageCreator<FragmentLocationPermissionBinding>() {
            override fun getLayoutId() = R.layout.fragment_location_permission

            override fun initView() {
                Timber.tag("StackFragment")
                    .d("LocationPermissionFragment initView ${childBinding}")
                childBinding.resourceList.layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                childBinding.resourceList.adapter =
                    this@LocationPermissionFragment.adapter
                // Logs an analytics event each time initView runs, not only on the first creation
                // of the page.
                requireContext().umEvent("LocationPermission")
                childBinding.goSetting.setOnClickListener {
                    requireContext().umEvent("StartSetting")
                    Permission.Location.Background.requestPermission(requireActivity()) {
                        // Stores the grant result under this page's own index so the parent can
                        // tell which step succeeded or failed.
                        parentViewModel.permissionPageState(
                            PermissionPage.LocationPermissionPage().index,
                            it
                        )
                        // Runs for both outcomes, before the result is checked.
                        parentViewModel.resetGuidePageStartIndex()
                        if (it) {
                            parentViewModel.resetGuidePageStartIndex()
                            messageChannel.put()
                        } else {
                            requireContext().umEvent(
                                "WrongLocationPermission",
                                mapOf("Way" to "LocationPermissionPage")
                            )
                            requireContext().buildBaseDialog {
                                content(requireContext().locationPermissionString())
                                confirmText(getString(R.string.btn_go_setting))
                                cancelText(getString(R.string.cancel))
                                // Tapping outside cannot dismiss the dialog, so the user must
                                // choose either the confirm or the cancel button.
                                outsideDismiss(false)
                                clickConfirm {
                                    requireContext().umEvent(
                                        "WrongLocationPermission-GoToSetting",
                                        mapOf("Way" to "LocationPermissionPage")
                                    )
                                    // Re-check the permission once the user comes back from the settings screen
                                    runOnNextStart {
                                        // If the permission is still missing when the user
                                        // returns, nothing is recorded or put, and the user stays
                                        // on this page.
                                        if (Permission.Location.Background.check(requireContext())) {
                                            parentViewModel.permissionPageState(
                                                PermissionPage.LocationPermissionPage().index,
                                                true
                                            )
                                            parentViewModel.resetGuidePageStartIndex()
                                            messageChannel.put()
                                        }
                                    }
                                    // The re-check is registered before navigating away so that it
                                    // is already in place when the app returns to the foreground.
                                    NavigateController.navigateToApplicationSetting()
                                }
                                clickCancel {
                                    requireContext().umEvent(
                                        "WrongLocationPermission-Cancel",
                                        mapOf("Way" to "LocationPermissionPage")
                                    )
                                    // Cancelling still calls put(), so the flow continues even
                                    // though the permission stays denied.
                                    messageChannel.put()
                                }
                            }
                        }
                    }
                }
                childBinding.jump.setOnClickListener {
                    requireContext().umEvent(
                        "AuthorizationPage-Skip",
                        mapOf("Page" to "LocationPermission")
                    )
                    // Unlike the other exits, this path records no page state and calls close()
                    // instead of put().
                    messageChannel.close()
                }
            }
        }
}
