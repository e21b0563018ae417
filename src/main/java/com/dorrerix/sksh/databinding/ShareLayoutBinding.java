/*
 * Binds a merge-style layout of thirteen views, including a PieChart, a ConstraintLayout Layer
 * helper and several image, text and linear-layout views. inflate adds the layout's views directly
 * into the given parent and binds against that parent, so the parent is the binding's root. bind
 * resolves each view by id in a fixed order through ViewBindings.findChildViewById. It checks each
 * result before starting the next lookup and constructs the binding only after every lookup
 * succeeds.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.dorrerix.sksh.R;

public final class ShareLayoutBinding implements ViewBinding {
   /**
    * Holds the parent passed to inflate, or whatever view bind received; it is typed View because
    * a merge layout has no root element of its own to cast to.
    */
   @NonNull
   private final View rootView;
   @NonNull
   public final ConstraintLayout activityLayout;
   @NonNull
   public final PieChart chart;
   @NonNull
   public final ConstraintLayout clTips;
   /**
    * firstLayer is a ConstraintLayout Layer helper, which is itself a View, so it is located and
    * stored like the other children.
    */
   @NonNull
   public final Layer firstLayer;
   @NonNull
   public final ImageView ivIcActivity;
   @NonNull
   public final ImageView ivIcLocation;
   @NonNull
   public final ImageView ivIconLocation;
   @NonNull
   public final ImageView ivTips;
   @NonNull
   public final LinearLayout llActivity;
   @NonNull
   public final LinearLayout llTrack;
   @NonNull
   public final ConstraintLayout locationLayout;
   @NonNull
   public final TextView tvActivity;
   @NonNull
   public final TextView tvLocation;

   private ShareLayoutBinding(@NonNull View rootView, @NonNull ConstraintLayout activityLayout, @NonNull PieChart chart, @NonNull ConstraintLayout clTips, @NonNull Layer firstLayer, @NonNull ImageView ivIcActivity, @NonNull ImageView ivIcLocation, @NonNull ImageView ivIconLocation, @NonNull ImageView ivTips, @NonNull LinearLayout llActivity, @NonNull LinearLayout llTrack, @NonNull ConstraintLayout locationLayout, @NonNull TextView tvActivity, @NonNull TextView tvLocation) {
      this.rootView = rootView;
      this.activityLayout = activityLayout;
      this.chart = chart;
      this.clTips = clTips;
      this.firstLayer = firstLayer;
      this.ivIcActivity = ivIcActivity;
      this.ivIcLocation = ivIcLocation;
      this.ivIconLocation = ivIconLocation;
      this.ivTips = ivTips;
      this.llActivity = llActivity;
      this.llTrack = llTrack;
      this.locationLayout = locationLayout;
      this.tvActivity = tvActivity;
      this.tvLocation = tvLocation;
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootView;
   }

   /**
    * parent must be non-null because the two-argument inflate attaches the layout's children to it
    * and returns it, and bind then looks the views up under it.
    */
   @NonNull
   public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      if (parent == null) {
         throw new NullPointerException("parent");
      } else {
         inflater.inflate(R.layout.share_layout, parent);
         return bind(parent);
      }
   }

   @NonNull
   public static ShareLayoutBinding bind(@NonNull View rootView) {
      // id holds the view id currently looked up, so a missing view can be reported
      int id = R.ViewIds.activity_layout;
      // Each lookup overwrites id before searching, which keeps id equal to the view being sought
      // when the chain stops early.
      ConstraintLayout activityLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
      if (activityLayout != null) {
         id = R.ViewIds.chart;
         PieChart chart = (PieChart)ViewBindings.findChildViewById(rootView, id);
         if (chart != null) {
            id = R.ViewIds.cl_tips;
            ConstraintLayout clTips = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
            if (clTips != null) {
               id = R.ViewIds.first_layer;
               // The view with this id must be a Layer; any other class throws ClassCastException
               // rather than reaching the missing-view message.
               Layer firstLayer = (Layer)ViewBindings.findChildViewById(rootView, id);
               if (firstLayer != null) {
                  id = R.ViewIds.iv_ic_activity;
                  ImageView ivIcActivity = (ImageView)ViewBindings.findChildViewById(rootView, id);
                  if (ivIcActivity != null) {
                     id = R.ViewIds.iv_ic_location;
                     ImageView ivIcLocation = (ImageView)ViewBindings.findChildViewById(rootView, id);
                     if (ivIcLocation != null) {
                        id = R.ViewIds.iv_icon_location;
                        ImageView ivIconLocation = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (ivIconLocation != null) {
                           id = R.ViewIds.iv_tips;
                           ImageView ivTips = (ImageView)ViewBindings.findChildViewById(rootView, id);
                           if (ivTips != null) {
                              id = R.ViewIds.ll_activity;
                              LinearLayout llActivity = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                              if (llActivity != null) {
                                 id = R.ViewIds.ll_track;
                                 LinearLayout llTrack = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                 if (llTrack != null) {
                                    id = R.ViewIds.location_layout;
                                    ConstraintLayout locationLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                    if (locationLayout != null) {
                                       id = R.ViewIds.tv_activity;
                                       TextView tvActivity = (TextView)ViewBindings.findChildViewById(rootView, id);
                                       if (tvActivity != null) {
                                          id = R.ViewIds.tv_location;
                                          TextView tvLocation = (TextView)ViewBindings.findChildViewById(rootView, id);
                                          if (tvLocation != null) {
                                             // Reached only after all thirteen lookups return
                                             // views, so no field can be null.
                                             return new ShareLayoutBinding(rootView, activityLayout, chart, clTips, firstLayer, ivIcActivity, ivIcLocation, ivIconLocation, ivTips, llActivity, llTrack, locationLayout, tvActivity, tvLocation);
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

      // Only the first missing view is reported. If tv_activity and tv_location are both absent,
      // the chain stops at tv_activity, and the message names only that id, in the
      // package:type/entry form that getResourceName returns.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
