// Stands in for ShadowLayout (com.github.lihangleo2:ShadowLayout, not served): a FrameLayout that draws no shadow.
package com.lihang

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class ShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
