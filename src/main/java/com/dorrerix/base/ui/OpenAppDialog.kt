/*
 * Wraps a CommonConfirmDialog that shows content and runs onConfirm when its confirm button is
 * clicked.
 */
package com.dorrerix.base.ui

import android.content.Context

/**
 * 跳转其他应用前的确认框
 */
class OpenAppDialog(context: Context, content: String, onConfirm: () -> Unit) {
    private val dialog = CommonConfirmDialog(context, content, clickConfirm = onConfirm)

    fun show() = dialog.show()
}
