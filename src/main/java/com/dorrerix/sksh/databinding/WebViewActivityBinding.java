/*
 * Binds the web_view_activity layout, a ConstraintLayout root with four required children: back,
 * status_view, tv_title and web_view. inflate builds the root and passes it to bind, which finds
 * each child by id in that order. The binding is constructed only when all four are present. A
 * missing id ends binding with a NullPointerException naming that resource, before the root is
 * cast.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;
import com.dorrerix.webview.WVJBWebView;

public final class WebViewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final View statusView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The view with id web_view must be a WVJBWebView; otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final WVJBWebView webView;

  private WebViewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull View statusView,
      @NonNull AppCompatTextView tvTitle, @NonNull WVJBWebView webView) {
    this.rootView = rootView;
    this.back = back;
    this.statusView = statusView;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because attaching is done with
    // parent.addView rather than by the inflater.
    View root = inflater.inflate(R.layout.web_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewActivityBinding bind(@NonNull View rootView) {
    // On a failed lookup, the break leaves id at the failing id; without status_view, for example,
    // back is found first and the message names status_view.
    int id;
    missingId: {
      id = R.ViewIds.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.web_view;
      WVJBWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewActivityBinding((ConstraintLayout) rootView, back, statusView, tvTitle,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
