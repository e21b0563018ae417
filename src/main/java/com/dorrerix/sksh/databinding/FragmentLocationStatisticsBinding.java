/*
 * Binds the fragment_location_statistics layout to typed references for its root ConstraintLayout
 * and three child views. Both inflate overloads end in bind, which resolves every child by ID
 * before calling the private constructor. As a result, a built instance always holds non-null
 * views, and a layout lacking one of the IDs fails at bind time rather than later.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.location.fragment.datepage.fragment.statistic.StatisticView;

public final class FragmentLocationStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat error;

  @NonNull
  public final StatisticView statisticsView;

  @NonNull
  public final TextView tvRefresh;

  /**
   * Private, so instances come only from bind after all three lookups have succeeded.
   */
  private FragmentLocationStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat error, @NonNull StatisticView statisticsView,
      @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.error = error;
    this.statisticsView = statisticsView;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's LayoutParams
    // from parent without attaching it. Attaching is done by addView below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_location_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationStatisticsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.ViewIds.error;
      LinearLayoutCompat error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.ViewIds.statistics_view;
      StatisticView statisticsView = ViewBindings.findChildViewById(rootView, id);
      if (statisticsView == null) {
        break missingId;
      }

      id = R.ViewIds.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentLocationStatisticsBinding((ConstraintLayout) rootView, error,
          statisticsView, tvRefresh);
    }
    // id still holds the value set just before the failed lookup. For example, if statistics_view
    // is missing, id is R.ViewIds.statistics_view and the message ends with id/statistics_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
