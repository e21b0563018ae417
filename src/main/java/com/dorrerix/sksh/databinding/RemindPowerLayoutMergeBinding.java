/*
 * Binds the views of a merge-style layout whose children are added straight into a caller-supplied
 * parent, so that parent becomes the binding's root. inflate adds the layout's views to parent and
 * then hands parent to bind. bind looks up nine required descendants by id in a fixed order and
 * stores them in public final fields. The lookups stop at the first view not found, and the id
 * last tried is turned into a resource name for the exception message.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class RemindPowerLayoutMergeBinding implements ViewBinding {
   @NonNull
   private final View rootView;
   @NonNull
   public final ConstraintLayout contentLayout;
   @NonNull
   public final ImageView ivArrow;
   @NonNull
   public final ImageView ivPower;
   @NonNull
   public final ImageView ivPowerFrame;
   @NonNull
   public final ImageView ivTime;
   @NonNull
   public final TextView tvPower;
   @NonNull
   public final TextView tvTime;
   @NonNull
   public final TextView tvTimeTitle;
   @NonNull
   public final ConstraintLayout updateTimeLayout;

   private RemindPowerLayoutMergeBinding(@NonNull View rootView, @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivArrow, @NonNull ImageView ivPower, @NonNull ImageView ivPowerFrame, @NonNull ImageView ivTime, @NonNull TextView tvPower, @NonNull TextView tvTime, @NonNull TextView tvTimeTitle, @NonNull ConstraintLayout updateTimeLayout) {
      this.rootView = rootView;
      this.contentLayout = contentLayout;
      this.ivArrow = ivArrow;
      this.ivPower = ivPower;
      this.ivPowerFrame = ivPowerFrame;
      this.ivTime = ivTime;
      this.tvPower = tvPower;
      this.tvTime = tvTime;
      this.tvTimeTitle = tvTimeTitle;
      this.updateTimeLayout = updateTimeLayout;
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootView;
   }

   /**
    * parent is required because the two-argument LayoutInflater.inflate call attaches the inflated
    * views to it and bind then searches it, so the returned binding's getRoot is parent itself.
    */
   @NonNull
   public static RemindPowerLayoutMergeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      if (parent == null) {
         throw new NullPointerException("parent");
      } else {
         inflater.inflate(R.layout.remind_power_layout_merge, parent);
         return bind(parent);
      }
   }

   @NonNull
   public static RemindPowerLayoutMergeBinding bind(@NonNull View rootView) {
      // id holds the view id currently looked up, so a missing view can be reported
      int id = R.ViewIds.contentLayout;
      // findChildViewById returns null when no descendant of rootView has the id, which drives the
      // nested checks; a view with the id but of another class fails the cast with
      // ClassCastException instead of reaching the missing-view message.
      ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
      if (contentLayout != null) {
         id = R.ViewIds.ivArrow;
         ImageView ivArrow = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (ivArrow != null) {
            id = R.ViewIds.iv_power;
            ImageView ivPower = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (ivPower != null) {
               id = R.ViewIds.iv_power_frame;
               ImageView ivPowerFrame = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (ivPowerFrame != null) {
                  id = R.ViewIds.ivTime;
                  ImageView ivTime = (ImageView)ViewBindings.findChildViewById(rootView, id);
                  if (ivTime != null) {
                     id = R.ViewIds.tv_power;
                     TextView tvPower = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (tvPower != null) {
                        id = R.ViewIds.tvTime;
                        TextView tvTime = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (tvTime != null) {
                           id = R.ViewIds.tvTimeTitle;
                           TextView tvTimeTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if (tvTimeTitle != null) {
                              id = R.ViewIds.updateTimeLayout;
                              ConstraintLayout updateTimeLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                              if (updateTimeLayout != null) {
                                 // Reached only when all nine lookups return views, so every field
                                 // of the binding is non-null.
                                 return new RemindPowerLayoutMergeBinding(rootView, contentLayout, ivArrow, ivPower, ivPowerFrame, ivTime, tvPower, tvTime, tvTimeTitle, updateTimeLayout);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // id still holds the lookup that failed. For example, if contentLayout and ivArrow are found
      // but iv_power is not, id is R.ViewIds.iv_power here and its resource name ends the message.
      // getResourceName throws Resources.NotFoundException if the id has no name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
