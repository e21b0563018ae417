/*
 * Binds a layout whose ConstraintLayout root contains a single required LocationTextView. The
 * inflate overloads create the root, optionally add it to a parent, and pass it to bind. bind
 * needs only one lookup, so it uses a flat if-else instead of a nested chain.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.LocationTextView;

public final class SportLocationLayoutBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final LocationTextView tvIndex;

   private SportLocationLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LocationTextView tvIndex) {
      this.rootView = rootView;
      this.tvIndex = tvIndex;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static SportLocationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static SportLocationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false, so a given parent only supplies layout params; attachToParent set
      // to true with a null parent fails at addView.
      View root = inflater.inflate(R.layout.sport_location_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static SportLocationLayoutBinding bind(@NonNull View rootView) {
      int id = R.ViewIds.tv_index;
      LocationTextView tvIndex = (LocationTextView)ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant of rootView has tv_index, and the message names that id.
      if (tvIndex == null) {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      } else {
         // The root must be a ConstraintLayout, or this cast throws ClassCastException.
         return new SportLocationLayoutBinding((ConstraintLayout)rootView, tvIndex);
      }
   }
}
