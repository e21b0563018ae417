/*
 * Holds typed references to the views of the activity_journey layout, so callers can reach each
 * child without their own lookups. Either inflate overload builds the view tree and hands it to
 * bind, or bind is called directly on a tree that already exists. bind resolves all twenty-three
 * child ids in a fixed order and reaches the private constructor only when every one is found. The
 * first absent id ends the lookup and is reported in a NullPointerException. The root must be a
 * ConstraintLayout, because bind casts it before storing it for getRoot.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.dorrerix.sksh.R;

/**
 * Every public field is final and set once by the constructor, so a binding keeps pointing at the
 * views of the tree it was built from; a freshly inflated tree needs a new binding.
 */
public final class ActivityJourneyBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and reached through getRoot; it is the very object passed
   * to bind, narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activityLayout;

  @NonNull
  public final TextView and;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView avatarBottom;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final View bottomView;

  @NonNull
  public final Space centerSpace;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyTips;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ImageView mapShot;

  /**
   * Map widget from the Baidu map SDK, found by id like every other child; the binding only holds
   * the reference and calls none of the map's own methods.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final TextView timeDuration;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userNameBottom;

  @NonNull
  public final ImageFilterButton vipBtn;

  /**
   * A ConstraintLayout Group is a helper that lists other views by id so their visibility can be
   * changed together; it is still looked up and required here like a normal child.
   */
  @NonNull
  public final Group vipGroup;

  @NonNull
  public final ImageView vipTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before it reaches these fields.
   */
  private ActivityJourneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activityLayout, @NonNull TextView and, @NonNull ImageView avatar,
      @NonNull ImageView avatarBottom, @NonNull ImageView backBtn, @NonNull View bottomView,
      @NonNull Space centerSpace, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView emptyIcon, @NonNull LinearLayout emptyLayout, @NonNull TextView emptyTips,
      @NonNull ConstraintLayout loadingLayout, @NonNull ImageView mapShot, @NonNull MapView mapView,
      @NonNull ImageView shareBtn, @NonNull TextView timeDuration,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView tvLoading, @NonNull TextView userName,
      @NonNull TextView userNameBottom, @NonNull ImageFilterButton vipBtn,
      @NonNull Group vipGroup, @NonNull ImageView vipTitle) {
    this.rootView = rootView;
    this.activityLayout = activityLayout;
    this.and = and;
    this.avatar = avatar;
    this.avatarBottom = avatarBottom;
    this.backBtn = backBtn;
    this.bottomView = bottomView;
    this.centerSpace = centerSpace;
    this.contentLayout = contentLayout;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.emptyTips = emptyTips;
    this.loadingLayout = loadingLayout;
    this.mapShot = mapShot;
    this.mapView = mapView;
    this.shareBtn = shareBtn;
    this.timeDuration = timeDuration;
    this.titleLayout = titleLayout;
    this.tvLoading = tvLoading;
    this.userName = userName;
    this.userNameBottom = userNameBottom;
    this.vipBtn = vipBtn;
    this.vipGroup = vipGroup;
    this.vipTitle = vipTitle;
  }

  /**
   * Returns the root with its ConstraintLayout type, narrower than the View that the ViewBinding
   * interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, and the root is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root, but attaching is
    // left false here and done by addView below. That way inflate returns the new tree's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_journey, parent, false);
    // Precondition: attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityJourneyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed check breaks out of this labeled block with id still holding the id being looked
    // up, so the single throw after the block can report any lookup; passing every check ends in
    // the return instead.
    missingId: {
      // Lookups follow field order, so when two views are absent only the one checked first is
      // named, for example activityLayout ahead of avatar.
      id = R.ViewIds.activityLayout;
      LinearLayout activityLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityLayout == null) {
        break missingId;
      }

      id = R.ViewIds.and;
      TextView and = ViewBindings.findChildViewById(rootView, id);
      if (and == null) {
        break missingId;
      }

      id = R.ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.ViewIds.avatarBottom;
      ImageView avatarBottom = ViewBindings.findChildViewById(rootView, id);
      if (avatarBottom == null) {
        break missingId;
      }

      id = R.ViewIds.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.ViewIds.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.ViewIds.centerSpace;
      Space centerSpace = ViewBindings.findChildViewById(rootView, id);
      if (centerSpace == null) {
        break missingId;
      }

      id = R.ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.ViewIds.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.ViewIds.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.ViewIds.emptyTips;
      TextView emptyTips = ViewBindings.findChildViewById(rootView, id);
      if (emptyTips == null) {
        break missingId;
      }

      id = R.ViewIds.loadingLayout;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.ViewIds.mapShot;
      ImageView mapShot = ViewBindings.findChildViewById(rootView, id);
      if (mapShot == null) {
        break missingId;
      }

      id = R.ViewIds.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.ViewIds.shareBtn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.ViewIds.timeDuration;
      TextView timeDuration = ViewBindings.findChildViewById(rootView, id);
      if (timeDuration == null) {
        break missingId;
      }

      id = R.ViewIds.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.ViewIds.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.ViewIds.userNameBottom;
      TextView userNameBottom = ViewBindings.findChildViewById(rootView, id);
      if (userNameBottom == null) {
        break missingId;
      }

      id = R.ViewIds.vipBtn;
      ImageFilterButton vipBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipBtn == null) {
        break missingId;
      }

      id = R.ViewIds.vipGroup;
      Group vipGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipGroup == null) {
        break missingId;
      }

      id = R.ViewIds.vipTitle;
      ImageView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root is
      // not a ConstraintLayout, before any binding exists.
      return new ActivityJourneyBinding((ConstraintLayout) rootView, activityLayout, and, avatar,
          avatarBottom, backBtn, bottomView, centerSpace, contentLayout, emptyIcon, emptyLayout,
          emptyTips, loadingLayout, mapShot, mapView, shareBtn, timeDuration, titleLayout,
          tvLoading, userName, userNameBottom, vipBtn, vipGroup, vipTitle);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so a
    // missing avatar gives a message ending in the entry avatar; an id with no name makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it, and a missing view stops the caller at once.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
