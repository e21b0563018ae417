/*
 * Hosts one stacked page inside a shared layout and forwards each Fragment lifecycle call from
 * onStart through onDestroy, plus the stack's pause and resume signals, to a page creator supplied
 * by the subclass. onViewCreated builds the page: it pads the content for system bars, registers a
 * back handler, gets the page creator, sizes the content and attaches the child view. Back presses
 * do not pop anything here; they emit Remove on a message channel shared with the parent fragment,
 * and whoever collects it does the pop.
 */
package com.dorrerix.sksh.stack

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.FragmentViewBindingDelegate
import com.dorrerix.sksh.databinding.FragmentStackLayoutBinding
import com.dorrerix.sksh.util.setHeight
import timber.log.Timber

abstract class StackFragment<VB : ViewBinding> : Fragment(R.layout.fragment_stack_layout), StackFragmentAdapter.StackPage {
    protected val parentBinding: FragmentStackLayoutBinding by FragmentViewBindingDelegate(FragmentStackLayoutBinding::class.java, this)
    private lateinit var stackPageUiCreator: StackPageCreator<VB>
    /**
     * Scoped to the parent fragment, so every page under the same parent shares one channel
     * instance; requireParentFragment throws if this fragment has no parent fragment.
     */
    val messageChannel: StackMessageChannel by viewModels(ownerProducer = { requireParentFragment() })
    private val stackPageHeight: Int by lazy {
        // Falls back to -1 when there are no arguments or the key is absent.
        arguments?.getInt("ArgPageHeight", -1) ?: -1
    }
    private val dimAmount: Float by lazy {
        arguments?.getFloat("ArgDimAmount", 1f) ?: 1f
    }

    override fun getFragment(): Fragment = this
    abstract fun getPageCreator(): StackPageCreator<VB>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the content view is padded, and only at top and bottom; returning CONSUMED
            // keeps the insets from reaching views below it.
            parentBinding.content.setPadding(0, systemBarsInsets.top, 0, systemBarsInsets.bottom)
            // 如果你处理完所有的insets，需要返回WindowInsetsCompat，如果你不处理这些insets，那就返回传入的insets
            WindowInsetsCompat.CONSUMED
        }
        // Tied to this fragment's view lifecycle: it gets back presses only while the view is
        // started, and it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            Timber.tag("StackBaseFragment").d("onBackPressedDispatcher")
            // While the view is started, this enabled callback takes the back press in place of
            // the default back action.
            messageChannel.remove()
        }

        // Must be assigned here, before onStart, because the lifecycle overrides below read this
        // lateinit field.
        stackPageUiCreator = getPageCreator()
        parentBinding.content.setHeight(stackPageHeight)
        // The root view is cast to ViewGroup, so a root of any other type would throw here.
        stackPageUiCreator.attachChild(requireContext(), parentBinding.root as ViewGroup, parentBinding.childContent)
        stackPageUiCreator.initView()
    }

    override fun onStart() {
        super.onStart()
        stackPageUiCreator.onStart()
        Timber.tag("StackFragment").d("fragment onStart")
    }

    override fun onStop() {
        super.onStop()
        stackPageUiCreator.onStop()
        Timber.tag("StackFragment").d("fragment onStop")
    }

    override fun onResume() {
        super.onResume()
        stackPageUiCreator.onResume()
        Timber.tag("StackFragment").d("fragment onResume")
    }

    override fun onPause() {
        super.onPause()
        stackPageUiCreator.onPause()
        Timber.tag("StackFragment").d("fragment onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        stackPageUiCreator.onDestroy()
        Timber.tag("StackFragment").d("fragment onDestroy")
    }

    override fun pauseOnStack() {
        stackPageUiCreator.pauseOnStack()
    }

    override fun resumeOnStack() {
        stackPageUiCreator.resumeOnStack()
    }
}
