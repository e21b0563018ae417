/*
 * Gives typed access to the views of the fragment_chat layout. Both inflate overloads inflate the
 * layout, attach it to a parent if asked, and then call bind. Callers that already have an
 * inflated root can call bind directly. bind looks up twenty-six child ids in a fixed order and
 * calls the private constructor only when every lookup succeeds, so any binding that exists holds
 * non-null views. All fields are final, so one binding always refers to one inflated tree.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.UserLocationStateView;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * This is the inflated root. bind casts it to ConstraintLayout, so the layout's top element must
   * be one, and getRoot returns this same object.
   */
  private final ConstraintLayout rootView;

  public final View author;

  public final ImageView back;

  public final View clickArea;

  public final View clickCloseArea;

  public final ConstraintLayout conNewMessage;

  public final View cornerBg;

  public final View cornerBottom;

  public final EditText edSend;

  public final ImageView emojiBtn;

  public final ConstraintLayout emojisLayout;

  public final RecyclerView emojisList;

  public final View fullPageBg;

  /**
   * R.ViewIds.loading also appears in fragment_friend_list, where it is a LinearLayoutCompat. Each
   * binding casts it to the type it has in its own layout.
   */
  public final ImageView loading;

  public final ConstraintLayout loadingContent;

  public final ShadowLayout loadingParent;

  public final UserLocationStateView locationStateView;

  public final RecyclerView messageList;

  public final MotionLayout motionLayout;

  public final TextView newMessageTips;

  public final FrameLayout receiveEmojiCanvas;

  public final ImageView report;

  public final TextView sendBtn;

  public final MotionLayout sendContent;

  public final View swipeAuthor;

  public final ConstraintLayout title;

  public final ConstraintLayout titleChild;

  /**
   * Only bind creates instances, and it passes views it has already checked. Several parameters
   * share a type (View, ImageView, ConstraintLayout, MotionLayout), so swapping two arguments in
   * the call at the end of bind would still compile and would bind the wrong views.
   */
  private FragmentChatBinding(ConstraintLayout rootView, View author,
      ImageView back, View clickArea, View clickCloseArea,
      ConstraintLayout conNewMessage, View cornerBg, View cornerBottom,
      EditText edSend, ImageView emojiBtn, ConstraintLayout emojisLayout,
      RecyclerView emojisList, View fullPageBg, ImageView loading,
      ConstraintLayout loadingContent, ShadowLayout loadingParent,
      UserLocationStateView locationStateView, RecyclerView messageList,
      MotionLayout motionLayout, TextView newMessageTips,
      FrameLayout receiveEmojiCanvas, ImageView report,
      TextView sendBtn, MotionLayout sendContent, View swipeAuthor,
      ConstraintLayout title, ConstraintLayout titleChild) {
    this.rootView = rootView;
    this.author = author;
    this.back = back;
    this.clickArea = clickArea;
    this.clickCloseArea = clickCloseArea;
    this.conNewMessage = conNewMessage;
    this.cornerBg = cornerBg;
    this.cornerBottom = cornerBottom;
    this.edSend = edSend;
    this.emojiBtn = emojiBtn;
    this.emojisLayout = emojisLayout;
    this.emojisList = emojisList;
    this.fullPageBg = fullPageBg;
    this.loading = loading;
    this.loadingContent = loadingContent;
    this.loadingParent = loadingParent;
    this.locationStateView = locationStateView;
    this.messageList = messageList;
    this.motionLayout = motionLayout;
    this.newMessageTips = newMessageTips;
    this.receiveEmojiCanvas = receiveEmojiCanvas;
    this.report = report;
    this.sendBtn = sendBtn;
    this.sendContent = sendContent;
    this.swipeAuthor = swipeAuthor;
    this.title = title;
    this.titleChild = titleChild;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root gets no layout params from a parent.
   */
  public static FragmentChatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentChatBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent. A
    // non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null when attachToParent is
    // true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which searches below rootView. The
   * generic result is cast to each local's declared type, so a view whose actual class differs
   * fails with ClassCastException at that assignment.
   */
  public static FragmentChatBinding bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so only the first absent view is reported. For example,
      // if both ed_send and sendBtn are missing, the message names ed_send because its check comes
      // earlier.
      id = R.ViewIds.author;
      View author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.click_area;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.ViewIds.click_close_area;
      View clickCloseArea = ViewBindings.findChildViewById(rootView, id);
      if (clickCloseArea == null) {
        break missingId;
      }

      id = R.ViewIds.conNewMessage;
      ConstraintLayout conNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (conNewMessage == null) {
        break missingId;
      }

      id = R.ViewIds.corner_bg;
      View cornerBg = ViewBindings.findChildViewById(rootView, id);
      if (cornerBg == null) {
        break missingId;
      }

      id = R.ViewIds.corner_bottom;
      View cornerBottom = ViewBindings.findChildViewById(rootView, id);
      if (cornerBottom == null) {
        break missingId;
      }

      id = R.ViewIds.ed_send;
      EditText edSend = ViewBindings.findChildViewById(rootView, id);
      if (edSend == null) {
        break missingId;
      }

      id = R.ViewIds.emoji_btn;
      ImageView emojiBtn = ViewBindings.findChildViewById(rootView, id);
      if (emojiBtn == null) {
        break missingId;
      }

      id = R.ViewIds.emojis_layout;
      ConstraintLayout emojisLayout = ViewBindings.findChildViewById(rootView, id);
      if (emojisLayout == null) {
        break missingId;
      }

      id = R.ViewIds.emojis_list;
      RecyclerView emojisList = ViewBindings.findChildViewById(rootView, id);
      if (emojisList == null) {
        break missingId;
      }

      id = R.ViewIds.full_page_bg;
      View fullPageBg = ViewBindings.findChildViewById(rootView, id);
      if (fullPageBg == null) {
        break missingId;
      }

      id = R.ViewIds.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.ViewIds.loading_content;
      ConstraintLayout loadingContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingContent == null) {
        break missingId;
      }

      id = R.ViewIds.loading_parent;
      ShadowLayout loadingParent = ViewBindings.findChildViewById(rootView, id);
      if (loadingParent == null) {
        break missingId;
      }

      id = R.ViewIds.location_state_view;
      UserLocationStateView locationStateView = ViewBindings.findChildViewById(rootView, id);
      if (locationStateView == null) {
        break missingId;
      }

      id = R.ViewIds.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.ViewIds.motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.ViewIds.newMessageTips;
      TextView newMessageTips = ViewBindings.findChildViewById(rootView, id);
      if (newMessageTips == null) {
        break missingId;
      }

      id = R.ViewIds.receiveEmojiCanvas;
      FrameLayout receiveEmojiCanvas = ViewBindings.findChildViewById(rootView, id);
      if (receiveEmojiCanvas == null) {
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
      MotionLayout sendContent = ViewBindings.findChildViewById(rootView, id);
      if (sendContent == null) {
        break missingId;
      }

      id = R.ViewIds.swipe_author;
      View swipeAuthor = ViewBindings.findChildViewById(rootView, id);
      if (swipeAuthor == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      ConstraintLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.title_child;
      ConstraintLayout titleChild = ViewBindings.findChildViewById(rootView, id);
      if (titleChild == null) {
        break missingId;
      }

      // Reached only after all twenty-six checks pass. The root is cast only here, so a root that
      // is not a ConstraintLayout but has every child present fails with ClassCastException rather
      // than the missing-view error.
      return new FragmentChatBinding((ConstraintLayout) rootView, author, back, clickArea,
          clickCloseArea, conNewMessage, cornerBg, cornerBottom, edSend, emojiBtn, emojisLayout,
          emojisList, fullPageBg, loading, loadingContent, loadingParent, locationStateView,
          messageList, motionLayout, newMessageTips, receiveEmojiCanvas, report, sendBtn,
          sendContent, swipeAuthor, title, titleChild);
    }
    // Converts the numeric id into its package:type/entry name so the message shows which view is
    // missing. Resources.getResourceName throws if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
