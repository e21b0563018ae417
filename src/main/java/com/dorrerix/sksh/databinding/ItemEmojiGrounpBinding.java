/*
 * Binds the item_emoji_grounp layout: a ConstraintLayout root holding a RecyclerView for a list of
 * emojis and a TextView title. bind resolves the two children in a fixed order, list first and
 * then title, and builds the binding only once both are found. The first child that is missing is
 * the one named in the thrown exception.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ItemEmojiGrounpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView emojisList;

  @NonNull
  public final TextView tvTitle;

  private ItemEmojiGrounpBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView emojisList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emojisList = emojisList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiGrounpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiGrounpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the addView call below throws, so pass a parent
    // whenever attaching.
    View root = inflater.inflate(R.layout.item_emoji_grounp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiGrounpBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the view that failed.
    // For example, if emojis_list is found but tv_title is not, id is R.ViewIds.tv_title and the
    // message names tv_title.
    missingId: {
      id = R.ViewIds.emojis_list;
      RecyclerView emojisList = ViewBindings.findChildViewById(rootView, id);
      if (emojisList == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemEmojiGrounpBinding((ConstraintLayout) rootView, emojisList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
