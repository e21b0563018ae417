/*
 * Gives typed access to the back image, the recycler view and the status view of the
 * activity_voice_add layout. inflate creates the layout without attaching it, optionally adds it
 * to parent, then delegates to bind. bind looks up back, recycler_view and status_view in that
 * order and throws a NullPointerException naming the first one absent.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ActivityVoiceAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain View, so any view class under id status_view satisfies bind; callers that need
   * a particular subclass must cast it themselves.
   */
  @NonNull
  public final View statusView;

  private ActivityVoiceAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull RecyclerView recyclerView,
      @NonNull View statusView) {
    this.rootView = rootView;
    this.back = back;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which is what bind needs; attachment is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_voice_add, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // All three lookups succeed before this cast, so a root that is not a ConstraintLayout fails
      // only here, with ClassCastException rather than the missing-view exception.
      return new ActivityVoiceAddBinding((ConstraintLayout) rootView, back, recyclerView,
          statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
