/*
 * Binds the statistic address item layout. inflate adds the layout's views straight into a
 * caller-supplied parent and passes that parent to bind. bind finds four required descendants and
 * stores them with the parent as root. Because the content is attached to the parent rather than
 * built under a root of its own, the binding's root is the parent itself. Any missing view stops
 * binding with an exception that names it.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class StatisticAddressItemLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate that is the caller's parent, so getRoot
   * returns a view that also holds the parent's other children.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View percentView;

  @NonNull
  public final View splitView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private StatisticAddressItemLayoutBinding(@NonNull View rootView, @NonNull View percentView,
      @NonNull View splitView, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.percentView = percentView;
    this.splitView = splitView;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticAddressItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is inflated into it with attachment, leaving no
    // separate root to return when it is null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the new views to it at once; the
    // returned view is ignored and the parent is bound instead.
    inflater.inflate(R.layout.statistic_address_item_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static StatisticAddressItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id set to the first missing
    // view in the order percent, split, name, time.
    missingId: {
      id = R.ViewIds.percent_view;
      View percentView = ViewBindings.findChildViewById(rootView, id);
      if (percentView == null) {
        break missingId;
      }

      id = R.ViewIds.split_view;
      View splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new StatisticAddressItemLayoutBinding(rootView, percentView, splitView, tvName, tvTime);
    }
    // Reaching here always means a lookup returned null; the failing id is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
