/*
 * Shows the auto-start permission guide as one page inside a parent fragment's permission flow.
 * getPageCreator supplies the page creator, whose initView fills the resource list, logs analytics
 * events and wires three buttons. Skip closes messageChannel and finish puts to it, handing
 * control back. The finish button starts visible only when the parent-scoped isClickGoSetting flag
 * is set.
 */
package com.dorrerix.sksh.permission

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.databinding.FragmentAutoStartBinding
import com.dorrerix.sksh.extension.launchDelay
import com.dorrerix.sksh.extension.runOnNextResume
import com.dorrerix.sksh.extension.toast
import com.dorrerix.sksh.permission.adapter.PermissionResourceAdapter
import com.dorrerix.sksh.permission.compat.PermissionResourceCompat
import com.dorrerix.sksh.stack.StackFragment
import com.dorrerix.sksh.stack.StackPageCreator
import com.dorrerix.sksh.util.SystemUtil
import com.dorrerix.sksh.util.umEvent

class AutoStartPermissionFragment : StackFragment<FragmentAutoStartBinding>() {

    /**
     * Lists the auto-start resources from the auto-start compat entry.
     */
    private val adapter = PermissionResourceAdapter(
        PermissionResourceCompat.AutoStartPermissionCompat.compat
    )

    /**
     * Owned by the parent fragment, so this page reads the instance held in the parent's scope
     * rather than its own.
     */
    private val parentViewModel: PermissionMessageChannel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    override fun getPageCreator(): StackPageCreator<FragmentAutoStartBinding> {
        return AutoStartPageCreatorImp()
    }

    inner class AutoStartPageCreatorImp : StackPageCreator<FragmentAutoStartBinding>() {
        override fun getLayoutId(): Int = R.layout.fragment_auto_start

        override fun initView() {
            requireContext().umEvent("BackgroundAutomaticStartPermission")
            // Without the shared flag, finish stays hidden until the user taps go-to-settings.
            childBinding.settingFinish.visibility =
                if (parentViewModel.isClickGoSetting) View.VISIBLE else View.GONE
            childBinding.resourceList.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            childBinding.resourceList.adapter = adapter
            childBinding.autoStartGoSetting.setOnClickListener {
                requireContext().umEvent("GoToSettings")
                // 从设置页返回后显示“设置完成”按钮
                runOnNextResume {
                    childBinding.settingFinish.visibility = View.VISIBLE
                }
                // The resume callback is registered before goSetting leaves the page.
                goSetting()
            }
            childBinding.jump.setOnClickListener {
                requireContext().umEvent(
                    "AuthorizationPage-Skip",
                    mapOf("Page" to "BackgroundAutomaticStartPermission")
                )
                messageChannel.close()
            }
            childBinding.settingFinish.setOnClickListener {
                messageChannel.put()
            }
        }

        private fun goSetting() {
            // Samsung shows a hint toast, then goes to the home screen after 800 ms; each branch
            // returns so only one navigation happens.
            if (SystemUtil.isSamsung()) {
                toast(getString(R.string.find_smart_manager))
                lifecycleScope.launchDelay(800L) {
                    NavigateController.navigateToHomeScreen()
                }
                return
            }
            //vivo、华为跳转到系统设置界面
            if (SystemUtil.isVivo() || SystemUtil.isHuawei()) {
                NavigateController.navigateToSystemSetting()
                return
            }
            // Devices matching neither the Samsung check nor the vivo and Huawei checks open the
            // application settings page.
            NavigateController.navigateToApplicationSetting()
        }


    }

}
