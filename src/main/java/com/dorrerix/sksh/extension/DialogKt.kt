/*
 * Builds and shows dialogs through a small scoped builder, and styles dialog windows.
 * buildBaseDialog creates a BaseDialogScope for the context, runs the caller's block on it, then
 * shows scope.dialog. Every setter below only stores a value on that dialog, so it must be called
 * inside the block. The String overloads wrap their text in a SpannedString, so the dialog fields
 * get the same type either way.
 */
package com.dorrerix.sksh.extension

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.StyleRes
import com.dorrerix.sksh.R

/**
 * Does nothing when the dialog has no window. Height is always WRAP_CONTENT; only width, gravity
 * and animation come from the caller.
 */
fun Dialog.applyTransparentWindow(
    width: Int = WindowManager.LayoutParams.MATCH_PARENT,
    gravity: Int = Gravity.BOTTOM,
    @StyleRes windowAnimations: Int = R.style.dialog_animation_from_bottom
) {
    window?.apply {
        // Apply background drawable
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Set dim amount
        setDimAmount(0.5f)

        // Set layout
        setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)

        // Set gravity
        setGravity(gravity)

        // Set window animations if provided
        if (windowAnimations != 0) {
            setWindowAnimations(windowAnimations)
        }
    }
}

/**
 * All configuration finishes before show() is called, and the dialog is not returned to the
 * caller.
 */
fun buildBaseDialog(context: Context, buildAction: BaseDialogScope.() -> Unit) {
    val scope = BaseDialogScope(context)
    scope.buildAction()
    scope.dialog.show()
}

/**
 * Without the JvmName, this would compile to the same JVM signature, (Context, Function1), as the
 * function above.
 */
@JvmName("buildBaseDialogOn")
fun Context.buildBaseDialog(buildAction: BaseDialogScope.() -> Unit) = buildBaseDialog(this, buildAction)


/**
 * Returns the scope itself via apply, so the setters can be chained.
 */
fun BaseDialogScope.title(spannedString: SpannedString) = apply {
    dialog.title = spannedString
}

fun BaseDialogScope.title(t: String) = apply {
    dialog.title =
        SpannedString(
            SpannableStringBuilder().apply {
                append(t)
            }
        )

}

fun BaseDialogScope.content(spannedString: SpannedString) = apply {
    dialog.content = spannedString
}

fun BaseDialogScope.content(t: String) = apply {
    dialog.content =
        SpannedString(
            SpannableStringBuilder().apply {
                append(t)
            }
        )

}

fun BaseDialogScope.clickConfirm(action: () -> Unit) = apply {
    dialog.conFirm = action
}

fun BaseDialogScope.clickCancel(action: () -> Unit) = apply {
    dialog.cancel = action
}

fun BaseDialogScope.confirmText(t: String) = apply {
    dialog.confirmStr =
        SpannedString(
            SpannableStringBuilder().apply { append(t) }
        )

}

fun BaseDialogScope.cancelText(t: String) = apply {
    dialog.cancelStr =
        SpannedString(
            SpannableStringBuilder().apply { append(t) }
        )

}

fun BaseDialogScope.confirmText(spannedString: SpannedString) = apply {
    dialog.confirmStr = spannedString
}


fun BaseDialogScope.cancelText(spannedString: SpannedString) = apply {
    dialog.cancelStr = spannedString
}

fun BaseDialogScope.outsideDismiss(outside: Boolean) = apply {
    dialog.cancelOnTouchOutside = outside
}
