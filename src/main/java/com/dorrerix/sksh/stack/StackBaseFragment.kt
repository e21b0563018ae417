/*
 * Hosts a stack of child page fragments in one container: it adds the next page on a Put signal
 * and removes the top page on Remove, animating each lower page so it looks pushed back. Signals
 * come from two places: a view-model message flow collected while the view exists, and the default
 * EventBus while the fragment is registered between onCreate and onDestroy. A private cursor walks
 * the subclass's pages list and keeps the children list in step with the fragments that have been
 * added. Depth helpers turn a page's distance from the top into scale, alpha and vertical offset.
 */
package com.dorrerix.sksh.stack

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.transition.TransitionInflater
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.FragmentViewBindingDelegate
import com.dorrerix.sksh.databinding.FragmentStackBaseLayoutBinding
import com.dorrerix.sksh.extension.alpha
import com.dorrerix.sksh.extension.collectWithLifeCycle
import com.dorrerix.sksh.extension.getDp
import com.dorrerix.sksh.extension.playAnimateSet
import com.dorrerix.sksh.extension.scale
import com.dorrerix.sksh.extension.translateY
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class StackBaseFragment: Fragment(R.layout.fragment_stack_base_layout),
    StackFragmentAdapter.StackFragmentProcessor {

    /**
     * Read from arguments on first access; falls back to -1 when there are no arguments or no key,
     * and is handed on to every page added in put().
     */
    protected val stackHeight by lazy {
        arguments?.getInt(ArgPageHeight, -1) ?: -1
    }
    protected val dimAmount by lazy {
        arguments?.getFloat(ArgDimAmount, 1f) ?: 1f
    }
    /**
     * Defaults to true; when false, removing the last remaining page leaves the host fragment in
     * place.
     */
    protected val allowQuit by lazy {
        arguments?.getBoolean(ArgAllowQuit, true) ?: true
    }
    /**
     * Pages added so far, bottom first; put and push walk this list to give each page its depth
     * animation.
     */
    protected val children = mutableListOf<StackFragmentAdapter.StackPage>()
    private val cursor = PageCursor()

    private val initialScaleX = 1f
    private val initialScaleY = 1f
    private val initialAlpha = 1f
    private val initialTransitionY = 1

    private val binding by FragmentViewBindingDelegate(FragmentStackBaseLayoutBinding::class.java, this)
    protected val messageChannel by viewModels<StackMessageChannel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the cursor so a later put starts again from the first page.
        cursor.cleanTask()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag("StackBaseFragment").d("onViewCreated")
        // Collection is tied to the view lifecycle, so messages are only handled while the view
        // exists.
        messageChannel.stackEvent.collectWithLifeCycle(viewLifecycleOwner) {
            when (it) {
                is StackMessageChannel.StackMessage.Put -> put()
                is StackMessageChannel.StackMessage.Remove -> push()
                StackMessageChannel.StackMessage.Close -> close()
            }
        }
    }

    abstract val pages: List<StackFragmentAdapter.StackPage>

    override fun put() {
        // Advancing the cursor appends the new page to children first, so the loop below also
        // visits it, at depth 0.
        val nextFragment = cursor.next().getFragment()
        val bundle = bundleOf(
            ArgPageHeight to stackHeight,
            ArgDimAmount to dimAmount
        )
        nextFragment.arguments = bundle
        val newPopTransition = TransitionInflater.from(requireActivity())
            .inflateTransition(R.transition.stack_fragment_pop)
        val exitTransition = TransitionInflater.from(requireActivity())
            .inflateTransition(R.transition.stack_fragment_exit)
        nextFragment.enterTransition = newPopTransition
        nextFragment.exitTransition = exitTransition
        childFragmentManager.beginTransaction().add(
            binding.fragmentContainerView.id,
            nextFragment,
            cursor.currentIndex.toString()
        ).commit()
        // Depth counts down from the top: with three children, index 0 gets depth 2, index 1 gets
        // depth 1 and the new page gets depth 0. Only depth 1, the page just covered, is paused.
        children.forEachIndexed { index, _ ->
            val depth = children.size - 1 - index
            if (depth >= 0) {
                stepBack(children[index], depth, depth == 1)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(option: StackPageEvent) {
        when(option.option) {
            StackEvent.Put -> put()
            StackEvent.Remove -> push()
        }
    }

    /**
     * Animates the page's content view over 200 ms to the look for its depth. Nothing happens if
     * the fragment has no view yet. The page is resumed after the animation only if it is the head
     * and is still added.
     */
    override fun stepForward(page: StackFragmentAdapter.StackPage, index: Int, isOnHead: Boolean) {
        page.getFragment().let {
            Timber.tag("StackFragment").d("resume ${it.view == null} ${scaleX(index)} $index")
            it.view?.findViewById<View>(R.ViewIds.content)?.run {
                playAnimateSet(
                    arrayOf(scale(scaleY(index), scaleX(index)),
                    alpha(floatArrayOf(alpha(index))),
                    translateY(floatArrayOf(translateY(index)))),
                    duration = 200
                ) {
                    if (isOnHead && it.isAdded) {
                        page.resumeOnStack()
                    }
                }
            }
        }
    }

    /**
     * Runs the same depth animation as stepForward, but pauses the page when the animation starts,
     * and only if it was the head and is still added.
     */
    override fun stepBack(page: StackFragmentAdapter.StackPage, index: Int, backFromHead: Boolean) {
        page.getFragment().let {
            Timber.tag("StackFragment").d("pause ${it.view == null} ${scaleX(index)}")
            it.view?.findViewById<View>(R.ViewIds.content)?.run {
                playAnimateSet(
                    arrayOf(scale(scaleY(index), scaleX(index)),
                    alpha(floatArrayOf(alpha(index))),
                    translateY(floatArrayOf(translateY(index)))),
                    duration = 200,
                    onStart = {
                        if (it.isAdded && backFromHead) {
                            page.pauseOnStack()
                        }
                    }
                )
            }
        }
    }

    override fun hide(page: StackFragmentAdapter.StackPage) {
        page.getFragment()
    }

    override fun show(page: StackFragmentAdapter.StackPage) {
        page.getFragment()
    }

    override fun push() {
        // The decision uses the fragment manager's count, not the cursor: with one fragment left
        // the host closes, if allowed, and otherwise the top fragment is removed.
        val fragments = childFragmentManager.fragments
        val i = fragments.size - 1
        if (i >= 0) {
            if (i == 0) {
                if (allowQuit) {
                    close()
                }
            } else {
                // The top entry is dropped from children before the loop, so every remaining page
                // moves one level closer. The page whose index equals the new currentIndex gets
                // depth 0 and is resumed.
                cursor.pre()
                fragments[i]?.let {
                    childFragmentManager.beginTransaction().remove(it).commit()
                    children.forEachIndexed { index, _ ->
                        val depth = children.size - 1 - index
                        if (depth >= 0) {
                            stepForward(children[index], depth, index == cursor.currentIndex)
                        }
                    }
                }
            }
        }
    }

    private fun close() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    /**
     * currentIndex is -1 before the first page; the first next() makes it 0 and restarts children
     * with pages.first().
     */
    private inner class PageCursor() {
        var currentIndex = -1
            private set

        fun next(): StackFragmentAdapter.StackPage {
            Timber.tag("PageCursor").d("下标 ${currentIndex}")
            currentIndex++
            if (currentIndex <= 0) {
                children.clear()
                children.add(pages.first())
                return children.first()
            }
            Timber.tag("PageCursor").d("下标 end ${currentIndex}")
            // Appends only when children is shorter than the index; otherwise the existing entry
            // is reused. For example, index 2 with two children appends pages[2].
            if (children.lastIndex < currentIndex) {
                children.add(pages[currentIndex])
            }
            return children[currentIndex]
        }

        fun pre() {
            // Needs an entry at currentIndex; afterwards the index is kept from going below 0.
            children.removeAt(currentIndex)
            currentIndex = (currentIndex - 1).coerceAtLeast(0)
        }

        fun cleanTask() {
            currentIndex = -1
        }
    }

    /**
     * Shrinks by 0.1 per level: depth 2 gives 0.8.
     */
    private fun scaleX(index: Int): Float {
        return initialScaleX - 0.1f * index.toFloat()
    }

    private fun scaleY(index: Int): Float {
        return initialScaleY - 0.1f * index.toFloat()
    }

    /**
     * Fades by 0.2 per level: depth 2 gives 0.6.
     */
    private fun alpha(index: Int): Float {
        return initialAlpha - 0.2f * index.toFloat()
    }

    /**
     * Shifts upward 40 dp per level, starting from an offset of 1.
     */
    private fun translateY(index: Int): Float {
        return initialTransitionY + index.toFloat() * getDp(-40)
    }

    /**
     * Argument keys shared with the pages this host creates.
     */
    companion object {
        const val ArgPageHeight = "ArgPageHeight"
        const val ArgDimAmount = "ArgDimAmount"
        const val ArgAllowQuit = "ArgAllowQuit"
        const val ArgPageIndex = "ArgPageIndex"
    }
}
