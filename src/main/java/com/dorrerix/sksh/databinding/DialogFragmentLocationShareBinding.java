/*
 * Builds a typed holder for the location-share dialog layout. Both inflate overloads create the
 * view tree from R.layout.dialog_fragment_location_share and end in bind. bind looks up each named
 * descendant by id and passes them all to the private constructor, which stores them in final
 * public fields. bind stops at the first id it cannot find and throws a NullPointerException
 * naming it, and the outermost view must be a ConstraintLayout for its final cast to succeed. Two
 * different root objects are kept: getRoot() returns the view passed to bind, while the public
 * rootView field holds an inner descendant.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.TextureMapView;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.location.fragment.datepage.fragment.statistic.StatisticView;

public final class DialogFragmentLocationShareBinding implements ViewBinding {
    /**
     * The view handed to bind, returned by getRoot. It is a different object from the public
     * rootView field, which holds the descendant carrying R.ViewIds.root_view.
     */
    private final ConstraintLayout root;

    /**
     * Each public field below is set once by the constructor from bind's lookups, so none is null
     * after a successful bind, and each keeps pointing at the same view object even if the
     * hierarchy is changed later.
     */
    public final View blankView;

    public final ConstraintLayout bottomLayout;

    public final CardView cardView;

    public final ConstraintLayout contentLayout;

    public final Guideline guideLine;

    public final ImageView ivAvatar;

    public final AppCompatImageView ivBg;

    public final ImageView ivCircle;

    public final ImageView ivClose;

    public final ImageView ivIcTrack;

    public final ImageView ivMapBitmap;

    public final ImageView ivMore;

    public final ImageView ivQq;

    public final ImageView ivSave;

    public final ImageView ivShadow;

    public final ImageView ivWechat;

    public final ImageView ivWeibo;

    public final ImageView ivZone;

    /**
     * bind only locates this map view by id and does nothing else with it.
     */
    public final TextureMapView mapView;

    public final RecyclerView recyclerView;

    public final ConstraintLayout recyclerViewLayout;

    /**
     * The descendant with R.ViewIds.root_view, not the binding's root; use getRoot() for the outermost
     * view.
     */
    public final ConstraintLayout rootView;

    public final NestedScrollView scrollView;

    public final Space spaceCardBottom;

    public final Space spaceContent;

    /**
     * The field's type is the app's own StatisticView, so the layout must declare that class (or a
     * subclass) at statistic_view for bind's typed lookup to succeed.
     */
    public final StatisticView statisticView;

    public final TextView timeLineView;

    public final TextView tvLocation;

    public final TextView tvName;

    public final TextView tvTime;

    /**
     * Parameters are positional and many share a type, with twelve plain ImageView parameters
     * among them. Swapping two in the call inside bind would still compile but wire fields to the
     * wrong views, so this order must match that call.
     */
    private DialogFragmentLocationShareBinding(ConstraintLayout root,
            View blankView, ConstraintLayout bottomLayout,
            CardView cardView, ConstraintLayout contentLayout,
            Guideline guideLine, ImageView ivAvatar,
            AppCompatImageView ivBg, ImageView ivCircle,
            ImageView ivClose, ImageView ivIcTrack,
            ImageView ivMapBitmap, ImageView ivMore, ImageView ivQq,
            ImageView ivSave, ImageView ivShadow, ImageView ivWechat,
            ImageView ivWeibo, ImageView ivZone, TextureMapView mapView,
            RecyclerView recyclerView, ConstraintLayout recyclerViewLayout,
            ConstraintLayout rootView, NestedScrollView scrollView,
            Space spaceCardBottom, Space spaceContent,
            StatisticView statisticView, TextView timeLineView,
            TextView tvLocation, TextView tvName, TextView tvTime) {
        this.root = root;
        this.blankView = blankView;
        this.bottomLayout = bottomLayout;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.guideLine = guideLine;
        this.ivAvatar = ivAvatar;
        this.ivBg = ivBg;
        this.ivCircle = ivCircle;
        this.ivClose = ivClose;
        this.ivIcTrack = ivIcTrack;
        this.ivMapBitmap = ivMapBitmap;
        this.ivMore = ivMore;
        this.ivQq = ivQq;
        this.ivSave = ivSave;
        this.ivShadow = ivShadow;
        this.ivWechat = ivWechat;
        this.ivWeibo = ivWeibo;
        this.ivZone = ivZone;
        this.mapView = mapView;
        this.recyclerView = recyclerView;
        this.recyclerViewLayout = recyclerViewLayout;
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.spaceCardBottom = spaceCardBottom;
        this.spaceContent = spaceContent;
        this.statisticView = statisticView;
        this.timeLineView = timeLineView;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogFragmentLocationShareBinding inflate(LayoutInflater inflater) {
        // A null parent means the inflater builds no LayoutParams for the layout root, so its
        // layout_ attributes are not applied until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    public static DialogFragmentLocationShareBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false makes LayoutInflater return the layout's own root instead of
        // parent, which is what bind needs; a non-null parent still supplies the LayoutParams.
        View root = inflater.inflate(R.layout.dialog_fragment_location_share, parent, false);
        // Attaching is done by hand after inflation, and with attachToParent true parent must be
        // non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a layout with a missing child throws only after its root
        // has already been added to parent.
        return bind(root);
    }

    /**
     * Looks up every required child view; throws a {@link NullPointerException} naming the
     * first one that is missing.
     */
    public static DialogFragmentLocationShareBinding bind(View rootView) {
        // id is declared outside the labeled block so that after a break it still holds the id
        // whose lookup failed, for the message below.
        int id;
        // Each lookup either breaks out of this block on null or falls through to the next; only
        // when every one succeeds is the return inside the block reached. The checks run in this
        // fixed order, so when several ids are absent only the earliest is reported: with both
        // iv_qq and iv_save missing, the message names iv_qq.
        missingId: {
            id = R.ViewIds.blank_view;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself. Its generic result is cast to the local's type, so a view with the
            // right id but an unrelated class throws ClassCastException on this assignment instead
            // of reaching the null check.
            View blankView = ViewBindings.findChildViewById(rootView, id);
            if (blankView == null) {
                break missingId;
            }

            id = R.ViewIds.bottom_layout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.ViewIds.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.ViewIds.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.ViewIds.guide_line;
            Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
            if (guideLine == null) {
                break missingId;
            }

            id = R.ViewIds.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.ViewIds.iv_bg;
            AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.ViewIds.iv_circle;
            ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
            if (ivCircle == null) {
                break missingId;
            }

            id = R.ViewIds.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.ViewIds.iv_ic_track;
            ImageView ivIcTrack = ViewBindings.findChildViewById(rootView, id);
            if (ivIcTrack == null) {
                break missingId;
            }

            id = R.ViewIds.iv_map_bitmap;
            ImageView ivMapBitmap = ViewBindings.findChildViewById(rootView, id);
            if (ivMapBitmap == null) {
                break missingId;
            }

            id = R.ViewIds.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.ViewIds.iv_qq;
            ImageView ivQq = ViewBindings.findChildViewById(rootView, id);
            if (ivQq == null) {
                break missingId;
            }

            id = R.ViewIds.iv_save;
            ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
            if (ivSave == null) {
                break missingId;
            }

            id = R.ViewIds.iv_shadow;
            ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
            if (ivShadow == null) {
                break missingId;
            }

            id = R.ViewIds.iv_wechat;
            ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
            if (ivWechat == null) {
                break missingId;
            }

            id = R.ViewIds.iv_weibo;
            ImageView ivWeibo = ViewBindings.findChildViewById(rootView, id);
            if (ivWeibo == null) {
                break missingId;
            }

            id = R.ViewIds.iv_zone;
            ImageView ivZone = ViewBindings.findChildViewById(rootView, id);
            if (ivZone == null) {
                break missingId;
            }

            id = R.ViewIds.map_view;
            TextureMapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.ViewIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.ViewIds.recycler_view_layout;
            ConstraintLayout recyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewLayout == null) {
                break missingId;
            }

            id = R.ViewIds.root_view;
            // Named innerRootView so it does not shadow the parameter rootView, which later
            // lookups and the final cast still use. Because the search starts below rootView, this
            // is always a descendant and never the view passed in.
            ConstraintLayout innerRootView = ViewBindings.findChildViewById(rootView, id);
            if (innerRootView == null) {
                break missingId;
            }

            id = R.ViewIds.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.ViewIds.space_card_bottom;
            Space spaceCardBottom = ViewBindings.findChildViewById(rootView, id);
            if (spaceCardBottom == null) {
                break missingId;
            }

            id = R.ViewIds.space_content;
            Space spaceContent = ViewBindings.findChildViewById(rootView, id);
            if (spaceContent == null) {
                break missingId;
            }

            id = R.ViewIds.statistic_view;
            StatisticView statisticView = ViewBindings.findChildViewById(rootView, id);
            if (statisticView == null) {
                break missingId;
            }

            id = R.ViewIds.time_line_view;
            TextView timeLineView = ViewBindings.findChildViewById(rootView, id);
            if (timeLineView == null) {
                break missingId;
            }

            id = R.ViewIds.tv_location;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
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

            // The cast runs only after every lookup has passed; if the inflated root is not a
            // ConstraintLayout it throws ClassCastException rather than the missing-view error.
            return new DialogFragmentLocationShareBinding((ConstraintLayout) rootView, blankView,
                    bottomLayout, cardView, contentLayout, guideLine, ivAvatar, ivBg, ivCircle,
                    ivClose, ivIcTrack, ivMapBitmap, ivMore, ivQq, ivSave, ivShadow, ivWechat,
                    ivWeibo, ivZone, mapView, recyclerView, recyclerViewLayout, innerRootView, scrollView,
                    spaceCardBottom, spaceContent, statisticView, timeLineView, tvLocation, tvName,
                    tvTime);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // partly bound result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
