/*
 * Binds one layout's views to typed fields. inflate builds the view tree from the layout resource
 * and hands its root to bind. bind walks twenty required ids in a fixed order and stores each
 * found view in a final field of a new instance. The first id that cannot be found stops the walk
 * and is reported through an exception, so a returned binding always has every field filled.
 * Callers read views straight from the public fields and pass getRoot() to whatever hosts the
 * layout.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class ActivityCamouflageCallBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot(); bind casts it to
   * ConstraintLayout before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so one
   * call shows or hides a whole set; ringGroup below works the same way.
   */
  @NonNull
  public final Group answerGroup;

  /**
   * Guidelines are invisible positioning helpers, yet they are bound like any other child and must
   * exist for bind to succeed.
   */
  @NonNull
  public final Guideline guideLineLeft;

  @NonNull
  public final Guideline guideLineRight;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivRefuse;

  /**
   * ll1 through ll6 are six separate fields filled by six separate lookups; if any one of those
   * ids is absent from the inflated tree, bind fails on it.
   */
  @NonNull
  public final TextView ll1;

  @NonNull
  public final TextView ll2;

  @NonNull
  public final TextView ll3;

  @NonNull
  public final TextView ll4;

  @NonNull
  public final TextView ll5;

  @NonNull
  public final TextView ll6;

  @NonNull
  public final TextView llAnswer;

  @NonNull
  public final TextView llRefuse;

  @NonNull
  public final Group ringGroup;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameAnswer;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so the only way to get an instance is through bind, which passes arguments only after
   * every lookup returned non-null.
   */
  private ActivityCamouflageCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group answerGroup, @NonNull Guideline guideLineLeft,
      @NonNull Guideline guideLineRight, @NonNull ImageView ivBg, @NonNull ImageView ivRefuse,
      @NonNull TextView ll1, @NonNull TextView ll2, @NonNull TextView ll3, @NonNull TextView ll4,
      @NonNull TextView ll5, @NonNull TextView ll6, @NonNull TextView llAnswer,
      @NonNull TextView llRefuse, @NonNull Group ringGroup, @NonNull TextView tvMessage,
      @NonNull TextView tvName, @NonNull TextView tvNameAnswer, @NonNull TextView tvPhone,
      @NonNull TextView tvRemind, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.answerGroup = answerGroup;
    this.guideLineLeft = guideLineLeft;
    this.guideLineRight = guideLineRight;
    this.ivBg = ivBg;
    this.ivRefuse = ivRefuse;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.ll5 = ll5;
    this.ll6 = ll6;
    this.llAnswer = llAnswer;
    this.llRefuse = llRefuse;
    this.ringGroup = ringGroup;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvNameAnswer = tvNameAnswer;
    this.tvPhone = tvPhone;
    this.tvRemind = tvRemind;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind; holding the binding keeps this view and all
    // bound children reachable.
    return rootView;
  }

  @NonNull
  public static ActivityCamouflageCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamouflageCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a non-null parent only supplies layout params, and
    // attachment happens in the next step, so bind always receives the inflated layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_camouflage_call, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamouflageCallBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.answer_group;
      // findChildViewById is generic, so the assignment casts to the declared type; a view of a
      // different class under this id throws ClassCastException instead of taking the missing-view
      // path.
      Group answerGroup = ViewBindings.findChildViewById(rootView, id);
      if (answerGroup == null) {
        // Leaving the labeled block skips every later lookup and the constructor call, falling
        // through to the error path with id still holding this lookup's id.
        break missingId;
      }

      // Order decides what is reported: if answer_group is present but guide_line_left is not, id
      // stays at guide_line_left and that is the name in the message, even if later views are also
      // missing.
      id = R.ViewIds.guide_line_left;
      Guideline guideLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLineLeft == null) {
        break missingId;
      }

      id = R.ViewIds.guide_line_right;
      Guideline guideLineRight = ViewBindings.findChildViewById(rootView, id);
      if (guideLineRight == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.ViewIds.iv_refuse;
      ImageView ivRefuse = ViewBindings.findChildViewById(rootView, id);
      if (ivRefuse == null) {
        break missingId;
      }

      id = R.ViewIds.ll_1;
      TextView ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.ViewIds.ll_2;
      TextView ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.ViewIds.ll_3;
      TextView ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.ViewIds.ll_4;
      TextView ll4 = ViewBindings.findChildViewById(rootView, id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.ViewIds.ll_5;
      TextView ll5 = ViewBindings.findChildViewById(rootView, id);
      if (ll5 == null) {
        break missingId;
      }

      id = R.ViewIds.ll_6;
      TextView ll6 = ViewBindings.findChildViewById(rootView, id);
      if (ll6 == null) {
        break missingId;
      }

      id = R.ViewIds.ll_answer;
      TextView llAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llAnswer == null) {
        break missingId;
      }

      id = R.ViewIds.ll_refuse;
      TextView llRefuse = ViewBindings.findChildViewById(rootView, id);
      if (llRefuse == null) {
        break missingId;
      }

      id = R.ViewIds.ring_group;
      Group ringGroup = ViewBindings.findChildViewById(rootView, id);
      if (ringGroup == null) {
        break missingId;
      }

      id = R.ViewIds.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name_answer;
      TextView tvNameAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAnswer == null) {
        break missingId;
      }

      id = R.ViewIds.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.ViewIds.tv_remind;
      TextView tvRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout, after the children were already found.
      return new ActivityCamouflageCallBinding((ConstraintLayout) rootView, answerGroup,
          guideLineLeft, guideLineRight, ivBg, ivRefuse, ll1, ll2, ll3, ll4, ll5, ll6, llAnswer,
          llRefuse, ringGroup, tvMessage, tvName, tvNameAnswer, tvPhone, tvRemind, tvTime);
    }
    // Turns the numeric id into its fully qualified resource name; the id is the last one assigned
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
