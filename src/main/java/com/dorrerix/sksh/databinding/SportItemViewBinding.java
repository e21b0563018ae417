/*
 * Binds a merge-style layout of three image views, two LocationTextView views and a TextView,
 * added straight into a caller-given parent. inflate attaches the layout's views to parent and
 * binds against parent, so getRoot returns parent. bind finds the six views by id in order and
 * throws on the first missing one.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.LocationTextView;

public final class SportItemViewBinding implements ViewBinding {
   @NonNull
   private final View rootView;
   @NonNull
   public final ImageView ivBg;
   @NonNull
   public final ImageView ivIc;
   @NonNull
   public final ImageView ivProgress;
   @NonNull
   public final LocationTextView tvDistance;
   @NonNull
   public final TextView tvName;
   @NonNull
   public final LocationTextView tvTime;

   private SportItemViewBinding(@NonNull View rootView, @NonNull ImageView ivBg, @NonNull ImageView ivIc, @NonNull ImageView ivProgress, @NonNull LocationTextView tvDistance, @NonNull TextView tvName, @NonNull LocationTextView tvTime) {
      this.rootView = rootView;
      this.ivBg = ivBg;
      this.ivIc = ivIc;
      this.ivProgress = ivProgress;
      this.tvDistance = tvDistance;
      this.tvName = tvName;
      this.tvTime = tvTime;
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootView;
   }

   /**
    * parent cannot be null because the views are attached to it and then searched under it; the
    * explicit check throws NullPointerException with message parent before any inflation.
    */
   @NonNull
   public static SportItemViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      if (parent == null) {
         throw new NullPointerException("parent");
      } else {
         inflater.inflate(R.layout.sport_item_view, parent);
         return bind(parent);
      }
   }

   @NonNull
   public static SportItemViewBinding bind(@NonNull View rootView) {
      // id holds the view id currently looked up, so a missing view can be reported
      int id = R.ViewIds.iv_bg;
      ImageView ivBg = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (ivBg != null) {
         id = R.ViewIds.iv_ic;
         ImageView ivIc = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (ivIc != null) {
            id = R.ViewIds.iv_progress;
            ImageView ivProgress = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (ivProgress != null) {
               id = R.ViewIds.tv_distance;
               // The view with id tv_distance must be a LocationTextView or a subclass of it; any
               // other class fails this cast with ClassCastException.
               LocationTextView tvDistance = (LocationTextView)ViewBindings.findChildViewById(rootView, id);
               if (tvDistance != null) {
                  id = R.ViewIds.tv_name;
                  TextView tvName = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (tvName != null) {
                     id = R.ViewIds.tv_time;
                     LocationTextView tvTime = (LocationTextView)ViewBindings.findChildViewById(rootView, id);
                     if (tvTime != null) {
                        // Any view passed to bind works as root here, since it is stored as View
                        // without a cast.
                        return new SportItemViewBinding(rootView, ivBg, ivIc, ivProgress, tvDistance, tvName, tvTime);
                     }
                  }
               }
            }
         }
      }

      // With ivBg, ivIc and ivProgress found but tv_distance missing, id is R.ViewIds.tv_distance
      // and the message names it.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
