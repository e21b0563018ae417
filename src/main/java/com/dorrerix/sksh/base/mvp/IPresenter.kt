package com.dorrerix.sksh.base.mvp

/**
 * A presenter and the view it works for (the activity that made it).
 */
interface IPresenter<View> : ILifecycle {
    val view: View
}
