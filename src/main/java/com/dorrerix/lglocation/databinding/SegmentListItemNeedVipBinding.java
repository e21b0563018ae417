package com.dorrerix.lglocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrerix.lglocation.R;

/**
 * The root of segment_list_item_need_vip; the row has no views the code looks up.
 */
public final class SegmentListItemNeedVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SegmentListItemNeedVipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentListItemNeedVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.segment_list_item_need_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentListItemNeedVipBinding bind(@NonNull View rootView) {
    return new SegmentListItemNeedVipBinding((LinearLayout) rootView);
  }
}
