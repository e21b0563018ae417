package com.dorrerix.sksh.base.mvp

/**
 * This mirrors IMvpView's bound, so presenter and view types reference each other.
 */
interface IPresenter<View : IMvpView<out IPresenter<out View>>> : ILifecycle {
    val view: View
}
