/*
 * Binds a layout whose root is a ConstraintLayout holding four required descendants. The inflate
 * overloads create the root, optionally attach it to a parent, and pass it to bind. bind finds
 * each child by id in order and fails on the first one missing. It then casts the root to
 * ConstraintLayout so getRoot can return that type.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ResetOldGeoDateViewBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ConstraintLayout clResetOldGeoContent;
   @NonNull
   public final ImageView ivResetOldGeoShadow;
   @NonNull
   public final TextView tvResetOldGeoDate;
   @NonNull
   public final TextView tvResetOldGeoTitle;

   private ResetOldGeoDateViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clResetOldGeoContent, @NonNull ImageView ivResetOldGeoShadow, @NonNull TextView tvResetOldGeoDate, @NonNull TextView tvResetOldGeoTitle) {
      this.rootView = rootView;
      this.clResetOldGeoContent = clResetOldGeoContent;
      this.ivResetOldGeoShadow = ivResetOldGeoShadow;
      this.tvResetOldGeoDate = tvResetOldGeoDate;
      this.tvResetOldGeoTitle = tvResetOldGeoTitle;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ResetOldGeoDateViewBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the inflated root stays detached and the inflater generates no
      // LayoutParams for it.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ResetOldGeoDateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false lets a non-null parent generate layout params for the
      // root without adding it; the explicit addView below does the attaching and needs parent to
      // be non-null whenever attachToParent is true.
      View root = inflater.inflate(R.layout.reset_old_geo_date_view, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ResetOldGeoDateViewBinding bind(@NonNull View rootView) {
      // id holds the view id currently looked up, so a missing view can be reported
      int id = R.ViewIds.cl_reset_old_geo_content;
      ConstraintLayout clResetOldGeoContent = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
      if (clResetOldGeoContent != null) {
         id = R.ViewIds.iv_reset_old_geo_shadow;
         ImageView ivResetOldGeoShadow = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (ivResetOldGeoShadow != null) {
            id = R.ViewIds.tv_reset_old_geo_date;
            TextView tvResetOldGeoDate = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (tvResetOldGeoDate != null) {
               id = R.ViewIds.tv_reset_old_geo_title;
               TextView tvResetOldGeoTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (tvResetOldGeoTitle != null) {
                  // The cast succeeds only if the layout's root is a ConstraintLayout; bind given
                  // any other root type throws ClassCastException after all four lookups pass.
                  return new ResetOldGeoDateViewBinding((ConstraintLayout)rootView, clResetOldGeoContent, ivResetOldGeoShadow, tvResetOldGeoDate, tvResetOldGeoTitle);
               }
            }
         }
      }

      // Worked case: if the content layout and shadow image exist but tv_reset_old_geo_date does
      // not, id holds that id here and the message names it.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
