/*
 * Binds item_android_dialog_item, a ConstraintLayout root with one required TextView, content.
 * inflate builds the tree, adds it to a parent only when asked, and hands it to bind. bind finds
 * content below the root, casts the root and builds the binding.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ItemAndroidDialogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  private ItemAndroidDialogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAndroidDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the item is inflated without parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAndroidDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the item view itself. Attaching, if requested, happens
    // through addView below.
    View root = inflater.inflate(R.layout.item_android_dialog_item, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAndroidDialogItemBinding bind(@NonNull View rootView) {
    // content is the only lookup, so a failure always reports content's resource name.
    int id;
    missingId: {
      id = R.ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast is made only after content is found. A root of another class throws
      // ClassCastException instead of the missing-view exception.
      return new ItemAndroidDialogItemBinding((ConstraintLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
