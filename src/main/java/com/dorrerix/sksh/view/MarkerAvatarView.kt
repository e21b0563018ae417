/*
 * Declares a View subclass that adds no behavior of its own.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class MarkerAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    View(context, attrs)
