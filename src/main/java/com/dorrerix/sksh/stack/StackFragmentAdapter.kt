/*
 * Holds the settings for a stack of fragment pages and defines the contracts around it. The
 * settings are the visible-page limit (3 by default), the container id, back handling, page
 * height, dim amount and whether the foot page quits with its parent. StackPage is what each page
 * implements, StackFragmentProcessor receives the show, hide and step calls, and the listener is
 * told about puts and removals. The companion holds the argument keys and the tag prefix.
 */
package com.dorrerix.sksh.stack

import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment

class StackFragmentAdapter {

    /**
     * Pages are kept in a map keyed by int rather than in a list.
     */
    private val mFragments = SparseArrayCompat<StackPage>()
    private var stackProcessor: StackFragmentProcessor? = null
    private var listener: OnStackPageStateChangeListener? = null
    /**
     * 最多可见堆叠页面数量
     */
    var pageLimit = VISIBLE_PAGE_LIMIT_DEFAULT
    /**
     * 指定堆叠页面containerId
     */
    var fragmentContainerId: Int = android.R.id.content
    /**
     * 是否由当前容器处理返回事件
     */
    var processOnBackEvent: Boolean = true

    /**
     * 堆叠页面窗口高度
     */
    var stackPageHeight = -1
    /**
     * 遮罩暗度
     */
    var dimAmount = 1f
    /**
     * 底部屏幕退出时，是否伴随父容器退出
     */
    var footQuitWithParent = false
    /**
     * 指定id标记
     */
    private var tag: Int = 0

    private fun attachContainer() {
    }

    /**
     * StackFragment implements this: it returns itself from getFragment and forwards both stack
     * calls to its page creator.
     */
    interface StackPage {
        fun getFragment(): Fragment
        /**
         * 进入后台
         */
        fun pauseOnStack()
        /**
         * 进入前台
         */
        fun resumeOnStack()
    }

    /**
     * 堆栈处理
     */
    interface StackFragmentProcessor {
        fun push()
        /**
         * 将页面压入栈中
         */
        fun put()
        /**
         * 显示页面
         */
        fun show(page: StackPage)
        /**
         * 隐藏页面
         */
        fun hide(page: StackPage)
        /**
         * 页面压入时委托管理
         */
        fun stepForward(page: StackPage, index: Int, isOnHead: Boolean)
        /**
         * 页面弹出时委托管理
         */
        fun stepBack(
            page: StackPage, index: Int, backFromHead: Boolean
        )
    }

    interface OnStackPageStateChangeListener {
        fun onPut(page: StackPage)
        /**
         * willResumePage is nullable, so listeners must handle a removal that leaves no page to
         * resume.
         */
        fun onRemove(removePage: StackPage, willResumePage: StackPage?)
    }

    companion object {
        const val PRE_STACK_TAG = "stackFragment_"
        const val ARG_KEY_CONTAINER_ID = "arg_key_container_id"
        const val ARG_KEY_STACK_PAGE_HEIGHT = "arg_key_stack_page_height"
        const val ARG_KEY_DIM_AMOUNT = "arg_key_dim_amount"
        const val ARG_KEY_INIT_ANIMATION = "arg_key_init_animation"
        const val ARG_KEY_FOOT_ANIMATION = "arg_key_foot_animation"
        const val ARG_KEY_QUIT_WITH_PARENT = "arg_foot_quit_with_parent"
        private const val VISIBLE_PAGE_LIMIT_DEFAULT = 3

    }
}
