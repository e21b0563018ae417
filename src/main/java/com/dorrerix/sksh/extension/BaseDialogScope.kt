package com.dorrerix.sksh.extension

import android.content.Context

import com.dorrerix.sksh.view.BaseDialog

/**
 * BaseDialog 的作用域
 */
class BaseDialogScope(context: Context) {

    /**
     * BaseDialog 实例
     */
    val dialog = BaseDialog(context)

}
