/*
 * Wraps the fragment_report_track layout in typed fields: a ConstraintLayout root and ten
 * children, namely four ShadowLayouts, two LinearLayouts, two TextViews and one plain View. The
 * inflate overloads build the tree and pass it to bind. bind resolves each ID in the same order as
 * the fields. It stops at the first one that is missing, throwing with that view's resource name,
 * so a binding exists only when all ten are present. The fields pair up by suffix 1 and 2, and
 * each pair is bound the same way. The code here gives no reason to treat one pair differently
 * from the other.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;

public final class FragmentReportTrackBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ShadowLayout cancel;

@NonNull
public final LinearLayout llTrackType1;

@NonNull
public final LinearLayout llTrackType2;

@NonNull
public final ShadowLayout panoramaContent;

@NonNull
public final ShadowLayout shadowTrackType1;

@NonNull
public final ShadowLayout shadowTrackType2;

@NonNull
public final ShadowLayout submitReport;

@NonNull
public final TextView tvTrackType1;

@NonNull
public final TextView tvTrackType2;

/**
 * Typed as plain View, so bind accepts any view class under this ID. No cast can fail for this
 * field.
 */
@NonNull
public final View viewGradient;

private FragmentReportTrackBinding(@NonNull ConstraintLayout rootView,
    @NonNull ShadowLayout cancel, @NonNull LinearLayout llTrackType1,
    @NonNull LinearLayout llTrackType2, @NonNull ShadowLayout panoramaContent,
    @NonNull ShadowLayout shadowTrackType1, @NonNull ShadowLayout shadowTrackType2,
    @NonNull ShadowLayout submitReport, @NonNull TextView tvTrackType1,
    @NonNull TextView tvTrackType2, @NonNull View viewGradient) {
  this.rootView = rootView;
  this.cancel = cancel;
  this.llTrackType1 = llTrackType1;
  this.llTrackType2 = llTrackType2;
  this.panoramaContent = panoramaContent;
  this.shadowTrackType1 = shadowTrackType1;
  this.shadowTrackType2 = shadowTrackType2;
  this.submitReport = submitReport;
  this.tvTrackType1 = tvTrackType1;
  this.tvTrackType2 = tvTrackType2;
  this.viewGradient = viewGradient;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentReportTrackBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * Inflates with parent for LayoutParams but never lets the inflater attach. The explicit addView
 * is the only attachment, and it runs only when attachToParent is true, which needs a non-null
 * parent.
 */
@NonNull
public static FragmentReportTrackBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.fragment_report_track, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * The lookup order is cancel, llTrackType1, llTrackType2, panoramaContent, shadowTrackType1,
 * shadowTrackType2, submitReport, tvTrackType1, tvTrackType2, viewGradient. If several are
 * missing, only the first in this order shows up in the exception.
 */
@NonNull
public static FragmentReportTrackBinding bind(@NonNull View rootView) {
  // Any missing child view breaks out to the exception below with its ID.
  int id;
  missingId: {
    id = R.ViewIds.cancel;
    ShadowLayout cancel = ViewBindings.findChildViewById(rootView, id);
    if (cancel == null) {
      break missingId;
    }

    id = R.ViewIds.llTrackType1;
    LinearLayout llTrackType1 = ViewBindings.findChildViewById(rootView, id);
    if (llTrackType1 == null) {
      break missingId;
    }

    id = R.ViewIds.llTrackType2;
    LinearLayout llTrackType2 = ViewBindings.findChildViewById(rootView, id);
    if (llTrackType2 == null) {
      break missingId;
    }

    // The same ID constant is used in another binding in this package. Each lookup searches only
    // under its own root, so the two layouts do not share a view.
    id = R.ViewIds.panoramaContent;
    ShadowLayout panoramaContent = ViewBindings.findChildViewById(rootView, id);
    if (panoramaContent == null) {
      break missingId;
    }

    id = R.ViewIds.shadowTrackType1;
    ShadowLayout shadowTrackType1 = ViewBindings.findChildViewById(rootView, id);
    if (shadowTrackType1 == null) {
      break missingId;
    }

    id = R.ViewIds.shadowTrackType2;
    ShadowLayout shadowTrackType2 = ViewBindings.findChildViewById(rootView, id);
    if (shadowTrackType2 == null) {
      break missingId;
    }

    id = R.ViewIds.submitReport;
    ShadowLayout submitReport = ViewBindings.findChildViewById(rootView, id);
    if (submitReport == null) {
      break missingId;
    }

    id = R.ViewIds.tvTrackType1;
    TextView tvTrackType1 = ViewBindings.findChildViewById(rootView, id);
    if (tvTrackType1 == null) {
      break missingId;
    }

    id = R.ViewIds.tvTrackType2;
    TextView tvTrackType2 = ViewBindings.findChildViewById(rootView, id);
    if (tvTrackType2 == null) {
      break missingId;
    }

    id = R.ViewIds.viewGradient;
    // A null here means only that no view carries this ID, since any View type is accepted.
    View viewGradient = ViewBindings.findChildViewById(rootView, id);
    if (viewGradient == null) {
      break missingId;
    }

    // Reached only after all ten lookups succeed. The cast requires the layout's root to be a
    // ConstraintLayout.
    return new FragmentReportTrackBinding((ConstraintLayout) rootView, cancel, llTrackType1,
        llTrackType2, panoramaContent, shadowTrackType1, shadowTrackType2, submitReport,
        tvTrackType1, tvTrackType2, viewGradient);
  }
  // The int ID still holds the last value assigned before the break, so the message names the view
  // that was missing.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
