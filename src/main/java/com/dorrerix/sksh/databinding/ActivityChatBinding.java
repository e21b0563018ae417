/*
 * Binds a ten-view layout, built around a RecyclerView, a text input and several nested
 * ConstraintLayouts, to typed fields. inflate creates the tree and hands its root to bind, which
 * resolves ids one by one in a fixed order. The binding is built only after every lookup succeeds,
 * and a missing id cuts the sequence short and becomes an exception naming it. Nested containers
 * such as title and sendContent are looked up by id beneath the root just like leaf views, so
 * callers reach containers and leaf views the same way.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * conNewMessage, sendContent and title share the ConstraintLayout type with the root, but each
   * is a separate child view found by its own id.
   */
  @NonNull
  public final ConstraintLayout conNewMessage;

  @NonNull
  public final EditText edSend;

  /**
   * Only the view is bound; this class sets no adapter or layout manager, and a RecyclerView
   * without both shows no items.
   */
  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView newMessageTips;

  @NonNull
  public final ImageView report;

  /**
   * sendBtn is a TextView, not a Button; click listeners still work since any View accepts them.
   */
  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final ConstraintLayout sendContent;

  @NonNull
  public final ConstraintLayout title;

  @NonNull
  public final TextView tvTitle;

  private ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout conNewMessage, @NonNull EditText edSend,
      @NonNull RecyclerView messageList, @NonNull TextView newMessageTips,
      @NonNull ImageView report, @NonNull TextView sendBtn, @NonNull ConstraintLayout sendContent,
      @NonNull ConstraintLayout title, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.conNewMessage = conNewMessage;
    this.edSend = edSend;
    this.messageList = messageList;
    this.newMessageTips = newMessageTips;
    this.report = report;
    this.sendBtn = sendBtn;
    this.sendContent = sendContent;
    this.title = title;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets this layout's root; a non-null parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.conNewMessage;
      // Lookups proceed in field order; if conNewMessage and sendBtn are both missing, the
      // exception names conNewMessage and the later lookups never run.
      ConstraintLayout conNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (conNewMessage == null) {
        break missingId;
      }

      id = R.ViewIds.ed_send;
      EditText edSend = ViewBindings.findChildViewById(rootView, id);
      if (edSend == null) {
        break missingId;
      }

      id = R.ViewIds.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.ViewIds.newMessageTips;
      TextView newMessageTips = ViewBindings.findChildViewById(rootView, id);
      if (newMessageTips == null) {
        break missingId;
      }

      id = R.ViewIds.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.ViewIds.sendBtn;
      TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.ViewIds.sendContent;
      ConstraintLayout sendContent = ViewBindings.findChildViewById(rootView, id);
      if (sendContent == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      ConstraintLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All ten views were found; casting the root throws ClassCastException if it is not a
      // ConstraintLayout.
      return new ActivityChatBinding((ConstraintLayout) rootView, back, conNewMessage, edSend,
          messageList, newMessageTips, report, sendBtn, sendContent, title, tvTitle);
    }
    // id is still the value set just before the failing lookup, which identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
