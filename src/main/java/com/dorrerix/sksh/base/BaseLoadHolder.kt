/*
 * Common RecyclerView holder that keeps the view binding whose root becomes its item view.
 */
package com.dorrerix.sksh.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseLoadHolder(open val viewBinding: ViewBinding) :
    RecyclerView.ViewHolder(viewBinding.root)
