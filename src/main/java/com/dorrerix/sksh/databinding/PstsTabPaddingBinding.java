/*
 * Wraps a layout whose root view is also the only bound view, so blankView and getRoot return the
 * same object. Both inflate overloads build the view with LayoutInflater and pass it to bind,
 * which only checks for null before constructing the binding.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrerix.sksh.R;

public final class PstsTabPaddingBinding implements ViewBinding {
   @NonNull
   private final View rootView;
   @NonNull
   public final View blankView;

   private PstsTabPaddingBinding(@NonNull View rootView, @NonNull View blankView) {
      this.rootView = rootView;
      this.blankView = blankView;
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootView;
   }

   @NonNull
   public static PstsTabPaddingBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static PstsTabPaddingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false still lets a non-null parent supply layout params for
      // the root; attaching happens separately below, so parent must be non-null whenever
      // attachToParent is true.
      View root = inflater.inflate(R.layout.psts_tab_padding, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static PstsTabPaddingBinding bind(@NonNull View rootView) {
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         // The same view fills both fields because there is no child id to look up.
         return new PstsTabPaddingBinding(rootView, rootView);
      }
   }
}
