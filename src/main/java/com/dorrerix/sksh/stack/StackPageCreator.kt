/*
 * Holds the base for a page whose child layout is inflated into a container and bound to a
 * view-binding type found by reflection. A subclass supplies getLayoutId and initView. attachChild
 * must run before childBinding is read, and the lifecycle hooks are empty defaults to override.
 */
package com.dorrerix.sksh.stack

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import timber.log.Timber

abstract class StackPageCreator<VB : ViewBinding> {
    /**
     * Only attachChild sets this, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var childBinding : VB
        protected set

    /**
     * 附加子布局
     */
    @Suppress("UNCHECKED_CAST")
    fun attachChild(context: Context, root: ViewGroup, childContainer : ViewGroup){
        // The direct superclass must carry the binding type argument, as in class X :
        // StackPageCreator<FooBinding>; otherwise this cast fails.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        // Inflate without attaching so bind is handed the layout root, then add it to the
        // container.
        val view = LayoutInflater.from(context).inflate(getLayoutId(), childContainer, false)
        childContainer.addView(view)
        val binding = (type as Class<VB>).getMethod("bind", View::class.java).invoke(null, view)
        childBinding = binding as VB
        Timber.tag("StackFragment").d("attachChild $childBinding")
    }

    /**
     * 设置子布局id
     */
    protected abstract fun getLayoutId(): Int
    open fun pauseOnStack(){}
    open fun resumeOnStack(){}
    open fun onStart(){}
    open fun onStop(){}
    open fun onResume(){}
    open fun onPause(){}
    open fun onDestroy(){

    }
    /**
     * 初始化布局
     */
    abstract fun initView()

}
