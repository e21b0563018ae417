package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * The share duration picker of ShareLocaionActivity (bound by ActivityShareLocationBinding): a NumberPicker.
 */
class TextConfigNumberPicker(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs)
