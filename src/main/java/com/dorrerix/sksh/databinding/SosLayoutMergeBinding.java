/*
 * Binds a layout whose root is a ConstraintLayout containing sixteen required views: a Barrier,
 * two Group helpers, a CardView, three image views, six text views and three plain views. Although
 * the layout name ends in merge, the inflate overloads create a standalone root, optionally attach
 * it to a parent, and pass it to bind. bind looks up each view by id one after another and throws
 * on the first missing one, naming it. Otherwise it casts the root to ConstraintLayout and builds
 * the binding.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class SosLayoutMergeBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final Barrier barrier;
   @NonNull
   public final CardView btnCloseSos;
   @NonNull
   public final Group group2;
   @NonNull
   public final Group group3;
   @NonNull
   public final ImageView ivUser1;
   @NonNull
   public final ImageView ivUser2;
   @NonNull
   public final ImageView ivUser3;
   @NonNull
   public final TextView tvCall110;
   @NonNull
   public final TextView tvCall2;
   @NonNull
   public final TextView tvCall3;
   @NonNull
   public final TextView tvLeft;
   @NonNull
   public final TextView tvNum;
   @NonNull
   public final TextView tvSendLocation;
   @NonNull
   public final View userView1;
   @NonNull
   public final View userView2;
   @NonNull
   public final View userView3;

   /**
    * Private: instances come only from bind, which passes a view for every argument only after
    * each lookup has succeeded.
    */
   private SosLayoutMergeBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier, @NonNull CardView btnCloseSos, @NonNull Group group2, @NonNull Group group3, @NonNull ImageView ivUser1, @NonNull ImageView ivUser2, @NonNull ImageView ivUser3, @NonNull TextView tvCall110, @NonNull TextView tvCall2, @NonNull TextView tvCall3, @NonNull TextView tvLeft, @NonNull TextView tvNum, @NonNull TextView tvSendLocation, @NonNull View userView1, @NonNull View userView2, @NonNull View userView3) {
      this.rootView = rootView;
      this.barrier = barrier;
      this.btnCloseSos = btnCloseSos;
      this.group2 = group2;
      this.group3 = group3;
      this.ivUser1 = ivUser1;
      this.ivUser2 = ivUser2;
      this.ivUser3 = ivUser3;
      this.tvCall110 = tvCall110;
      this.tvCall2 = tvCall2;
      this.tvCall3 = tvCall3;
      this.tvLeft = tvLeft;
      this.tvNum = tvNum;
      this.tvSendLocation = tvSendLocation;
      this.userView1 = userView1;
      this.userView2 = userView2;
      this.userView3 = userView3;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static SosLayoutMergeBinding inflate(@NonNull LayoutInflater inflater) {
      // Detached inflate: with a null parent nothing is attached and no parent layout params are
      // generated.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static SosLayoutMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false even when a parent is given, so the parent only supplies layout
      // params; addView then attaches the root as the parent's last child and needs a non-null
      // parent whenever attachToParent is true.
      View root = inflater.inflate(R.layout.sos_layout_merge, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static SosLayoutMergeBinding bind(@NonNull View rootView) {
      // id holds the view id currently looked up, so a missing view can be reported
      int id = R.ViewIds.barrier;
      // findChildViewById returns null when the id is not found under rootView; a found view of
      // another class fails this cast with ClassCastException instead.
      Barrier barrier = (Barrier)ViewBindings.findChildViewById(rootView, id);
      if (barrier != null) {
         id = R.ViewIds.btn_close_sos;
         // btnCloseSos must be a CardView; a view of any other class with this id fails the cast.
         CardView btnCloseSos = (CardView)ViewBindings.findChildViewById(rootView, id);
         if (btnCloseSos != null) {
            id = R.ViewIds.group_2;
            Group group2 = (Group)ViewBindings.findChildViewById(rootView, id);
            if (group2 != null) {
               id = R.ViewIds.group_3;
               Group group3 = (Group)ViewBindings.findChildViewById(rootView, id);
               if (group3 != null) {
                  id = R.ViewIds.iv_user_1;
                  ImageView ivUser1 = (ImageView)ViewBindings.findChildViewById(rootView, id);
                  if (ivUser1 != null) {
                     id = R.ViewIds.iv_user_2;
                     ImageView ivUser2 = (ImageView)ViewBindings.findChildViewById(rootView, id);
                     if (ivUser2 != null) {
                        id = R.ViewIds.iv_user_3;
                        ImageView ivUser3 = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (ivUser3 != null) {
                           id = R.ViewIds.tv_call_110;
                           TextView tvCall110 = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if (tvCall110 != null) {
                              id = R.ViewIds.tv_call_2;
                              TextView tvCall2 = (TextView)ViewBindings.findChildViewById(rootView, id);
                              if (tvCall2 != null) {
                                 id = R.ViewIds.tv_call_3;
                                 TextView tvCall3 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                 if (tvCall3 != null) {
                                    id = R.ViewIds.tv_left;
                                    TextView tvLeft = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (tvLeft != null) {
                                       id = R.ViewIds.tv_num;
                                       TextView tvNum = (TextView)ViewBindings.findChildViewById(rootView, id);
                                       if (tvNum != null) {
                                          id = R.ViewIds.tv_send_location;
                                          TextView tvSendLocation = (TextView)ViewBindings.findChildViewById(rootView, id);
                                          if (tvSendLocation != null) {
                                             id = R.ViewIds.user_view_1;
                                             // No cast is needed here, which matches the
                                             // View-typed field.
                                             View userView1 = ViewBindings.findChildViewById(rootView, id);
                                             if (userView1 != null) {
                                                id = R.ViewIds.user_view_2;
                                                View userView2 = ViewBindings.findChildViewById(rootView, id);
                                                if (userView2 != null) {
                                                   id = R.ViewIds.user_view_3;
                                                   View userView3 = ViewBindings.findChildViewById(rootView, id);
                                                   if (userView3 != null) {
                                                      // Reached only when all sixteen lookups succeed; the
                                                      // root cast then requires the layout root to be a
                                                      // ConstraintLayout.
                                                      return new SosLayoutMergeBinding((ConstraintLayout)rootView, barrier, btnCloseSos, group2, group3, ivUser1, ivUser2, ivUser3, tvCall110, tvCall2, tvCall3, tvLeft, tvNum, tvSendLocation, userView1, userView2, userView3);
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Worked case: with the first eight views present and tv_call_2 absent, id was last set to
      // R.ViewIds.tv_call_2, so the message names that id and no later views are checked.
      String missingId = rootView.getResources().getResourceName(id);
      // A missing view is reported as NullPointerException, so a caller must catch that type to
      // handle a layout that lacks a required id.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
