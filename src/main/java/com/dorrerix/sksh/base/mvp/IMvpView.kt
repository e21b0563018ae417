/*
 * A lifecycle-aware view that exposes its presenter, typed by the presenter class.
 */
package com.dorrerix.sksh.base.mvp

interface IMvpView<Presenter : IPresenter<*>> : ILifecycle {
    val presenter: Presenter
}
