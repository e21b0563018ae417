package com.dorrerix.sksh.network.rxjava

import android.content.Context
import com.dorrerix.sksh.extension.toast
import com.dorrerix.sksh.network.NetWorkCode
import com.dorrerix.sksh.network.exception.ApiException
import com.dorrerix.sksh.network.exception.ExceptionEngine
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of an HttpBuilder request. The tag (an owner, or false for "no toast") registers the
 * request with RxActionManager so the owner can cancel it; a failure reaches onFailure as an
 * ApiException, which shows its text unless the code is one NetWorkCode keeps quiet.
 */
abstract class BaseObserver<T>(private val tag: Any? = null) : Observer<T> {

    constructor(context: Context, tag: Any) : this(tag)

    abstract fun onSuccess(t: T)

    open fun onFailure(e: ApiException) {
        if (tag != false && NetWorkCode.showToast(e.code)) toast(e.displayMessage)
    }

    override fun onSubscribe(d: Disposable) {
        if (tag != null && tag !is Boolean) RxActionManager.getInstance().add(tag, d)
    }

    override fun onNext(t: T & Any) = onSuccess(t)

    override fun onError(e: Throwable) {
        onFailure(e as? ApiException ?: ExceptionEngine.handleException(e) as ApiException)
    }

    override fun onComplete() {}
}
