package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/** The on/off switch of the settings rows (checked state, change listener). */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchCompat(context, attrs)
