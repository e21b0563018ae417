/*
 * Gives an activity a presenter whose class is read by reflection from the activity's generic type
 * argument, then created during construction and bound to the activity. Each lifecycle callback is
 * forwarded to the presenter after the activity's own work, except on destroy.
 */
package com.dorrerix.sksh.base.mvp.impl

import android.os.Bundle

import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.mvp.IMvpView
import com.dorrerix.sksh.base.mvp.IPresenter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class MvpBaseActivity<P : BasePresenter<out MvpBaseActivity<P>>> : BaseActivity(),
    IMvpView<P> {

    /**
     * Runs while the activity is constructed, before onCreate, so the presenter class needs an
     * accessible no-argument constructor or creation throws.
     */
    override val presenter: P = findPresenterType().newInstance().also {
        it.setView(this)
    }

    /** The call form getPresenter() of [presenter]. */
    @JvmName("presenterOf") fun getPresenter(): P = presenter

    @Suppress("UNCHECKED_CAST")
    private fun findPresenterType(): Class<P> {
        /**
         * 依次取当前类及各父类的 genericSuperclass
         * 从其中参数化类型的实际参数里找到第一个实现 IPresenter 的 Class
         * 例: MyActivity extends MvpActivity<TestPresenter> 得到 TestPresenter
         */
        val allSuperTypes = sequence<Type> {
            var clazz: Class<*>? = this@MvpBaseActivity.javaClass
            while (clazz != null) {
                clazz.genericSuperclass?.let { yield(it) }
                clazz = clazz.superclass
            }
        }
        // Example: with MyActivity : Base<TestPresenter> and Base<T> : MvpBaseActivity<T>, the
        // walk yields Base<TestPresenter> first and picks TestPresenter; type variables such as T
        // are not Class instances and are skipped. If nothing matches, first throws
        // NoSuchElementException.
        return allSuperTypes
            .filterIsInstance<ParameterizedType>().flatMap {
                it.actualTypeArguments.asSequence()
            }.first {
                it is Class<*> && IPresenter::class.java.isAssignableFrom(it)
            } as Class<P>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroy() {
        // The presenter goes first here, so it runs before the activity's own teardown.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {}

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // An IllegalArgumentException from any of the three calls is swallowed and skips the calls
        // after it.
        try {
            super.onRestoreInstanceState(savedInstanceState)
            onViewStateRestored(savedInstanceState)
            presenter.onViewStateRestored(savedInstanceState)
        } catch (e: IllegalArgumentException) {
        }
    }
}
