package com.dorrerix.sksh.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * Base of the full-screen dialogs drawn over the page (ad and limit dialogs): a DialogFragment
 * that inflates the given layout.
 */
abstract class IBlurDialogFragment(@LayoutRes layoutRes: Int) : DialogFragment(layoutRes)
