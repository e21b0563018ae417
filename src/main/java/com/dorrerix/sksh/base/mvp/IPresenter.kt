package com.dorrerix.sksh.base.mvp

/**
 * This mirrors IMvpView's bound, so presenter and view types reference each other.
 */
interface IPresenter<View : ILifecycle> : ILifecycle {
    val view: View
}
