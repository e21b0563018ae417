/*
 * Binds the segment_list_item_activity layout: it holds the root ConstraintLayout plus 32 child
 * views of several types (View, LinearLayout, Guideline, ImageView, ConstraintLayout, TextView,
 * LocationTextView) as public final fields. Both inflate overloads end in bind, which can also be
 * given a root that was inflated elsewhere. bind fills one local per ID in a fixed order and
 * passes them to the private constructor in that same order. The first missing ID aborts the whole
 * binding with a NullPointerException, so no partly filled instance ever exists.
 */
package com.dorrerix.lglocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.lglocation.R;
import com.dorrerix.lglocation.view.segment.LocationTextView;

public final class SegmentListItemActivityBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgViewActivity;

    @NonNull
    public final LinearLayout consReport;

    /**
     * A Guideline is a View for ConstraintLayout positioning. The guide_line entry in the layout
     * must be that class, because bind assigns it to a Guideline variable.
     */
    @NonNull
    public final Guideline guideLine;

    @NonNull
    public final ImageView ivActivity;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivNetworkIcon;

    @NonNull
    public final ImageView ivTimeDotBottom;

    @NonNull
    public final ImageView ivTimeDotTop;

    @NonNull
    public final LinearLayout llNoNetwork;

    @NonNull
    public final LinearLayout llNoNetworkTop;

    @NonNull
    public final View networkDot;

    /**
     * Typed as LocationTextView, so the view with ID network_name must be that class or a
     * subclass. A plain TextView there makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final LocationTextView networkName;

    @NonNull
    public final View speedDot;

    @NonNull
    public final View textDot;

    @NonNull
    public final ConstraintLayout timeBottomContainer;

    @NonNull
    public final TextView timeLine;

    @NonNull
    public final ConstraintLayout timeTopContainer;

    @NonNull
    public final View topBottomCover;

    @NonNull
    public final View topDotCover;

    @NonNull
    public final TextView tvActivity;

    @NonNull
    public final LocationTextView tvAverSpeed;

    /**
     * Declared as a plain TextView, unlike tvAverSpeed, tvDistancePre and tvDurationPre. Only
     * TextView members are reachable through it without a cast.
     */
    @NonNull
    public final TextView tvAverSpeedPre;

    @NonNull
    public final LocationTextView tvDistance;

    @NonNull
    public final LocationTextView tvDistancePre;

    @NonNull
    public final LocationTextView tvDuration;

    @NonNull
    public final LocationTextView tvDurationPre;

    @NonNull
    public final LocationTextView tvTimeBottom;

    @NonNull
    public final LocationTextView tvTimeTop;

    @NonNull
    public final TextView tvTimeZoneBottom;

    @NonNull
    public final TextView tvTimeZoneTop;

    @NonNull
    public final View viewDelayBoundaryTop;

    @NonNull
    public final View viewNoNetwork;

    /**
     * Private and reached only from bind. Many neighbouring parameters share a type: speedDot and
     * textDot are both View, and tvDuration and tvDurationPre are both LocationTextView. Swapping
     * two such arguments would still compile but would attach the wrong views to the fields, so
     * the call in bind must keep the declaration order.
     */
    private SegmentListItemActivityBinding(@NonNull ConstraintLayout rootView,
        @NonNull View bgViewActivity, @NonNull LinearLayout consReport, @NonNull Guideline guideLine,
        @NonNull ImageView ivActivity, @NonNull ImageView ivMore,
        @NonNull ImageView ivNetworkIcon, @NonNull ImageView ivTimeDotBottom,
        @NonNull ImageView ivTimeDotTop, @NonNull LinearLayout llNoNetwork,
        @NonNull LinearLayout llNoNetworkTop, @NonNull View networkDot,
        @NonNull LocationTextView networkName, @NonNull View speedDot, @NonNull View textDot,
        @NonNull ConstraintLayout timeBottomContainer, @NonNull TextView timeLine,
        @NonNull ConstraintLayout timeTopContainer, @NonNull View topBottomCover,
        @NonNull View topDotCover, @NonNull TextView tvActivity,
        @NonNull LocationTextView tvAverSpeed, @NonNull TextView tvAverSpeedPre,
        @NonNull LocationTextView tvDistance, @NonNull LocationTextView tvDistancePre,
        @NonNull LocationTextView tvDuration, @NonNull LocationTextView tvDurationPre,
        @NonNull LocationTextView tvTimeBottom, @NonNull LocationTextView tvTimeTop,
        @NonNull TextView tvTimeZoneBottom, @NonNull TextView tvTimeZoneTop,
        @NonNull View viewDelayBoundaryTop, @NonNull View viewNoNetwork) {
        this.rootView = rootView;
        this.bgViewActivity = bgViewActivity;
        this.consReport = consReport;
        this.guideLine = guideLine;
        this.ivActivity = ivActivity;
        this.ivMore = ivMore;
        this.ivNetworkIcon = ivNetworkIcon;
        this.ivTimeDotBottom = ivTimeDotBottom;
        this.ivTimeDotTop = ivTimeDotTop;
        this.llNoNetwork = llNoNetwork;
        this.llNoNetworkTop = llNoNetworkTop;
        this.networkDot = networkDot;
        this.networkName = networkName;
        this.speedDot = speedDot;
        this.textDot = textDot;
        this.timeBottomContainer = timeBottomContainer;
        this.timeLine = timeLine;
        this.timeTopContainer = timeTopContainer;
        this.topBottomCover = topBottomCover;
        this.topDotCover = topDotCover;
        this.tvActivity = tvActivity;
        this.tvAverSpeed = tvAverSpeed;
        this.tvAverSpeedPre = tvAverSpeedPre;
        this.tvDistance = tvDistance;
        this.tvDistancePre = tvDistancePre;
        this.tvDuration = tvDuration;
        this.tvDurationPre = tvDurationPre;
        this.tvTimeBottom = tvTimeBottom;
        this.tvTimeTop = tvTimeTop;
        this.tvTimeZoneBottom = tvTimeZoneBottom;
        this.tvTimeZoneTop = tvTimeZoneTop;
        this.viewDelayBoundaryTop = viewDelayBoundaryTop;
        this.viewNoNetwork = viewNoNetwork;
    }

    /**
     * Narrows ViewBinding.getRoot to ConstraintLayout. The private rootView field is what the bind
     * cast produced.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root element's layout_ attributes are not turned into layout params,
     * so whoever later adds the view supplies them.
     */
    @NonNull
    public static SegmentListItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SegmentListItemActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still gives the root layout params built from
        // parent. The optional addView then places it, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.segment_list_item_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind validates the freshly inflated tree the same way it validates a root handed in from
        // outside.
        return bind(root);
    }

    @NonNull
    public static SegmentListItemActivityBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its ID.
        int id;
        missingId: {
            // The lookups run in the same order as the constructor parameters. When several IDs
            // are absent, the first one in this sequence is the one reported.
            id = R.id.bg_view_activity;
            View bgViewActivity = ViewBindings.findChildViewById(rootView, id);
            if (bgViewActivity == null) {
                break missingId;
            }

            // The lookup returns a View of the type the local variable asks for. consReport must
            // therefore be a LinearLayout in the layout, even though its name suggests otherwise.
            id = R.id.consReport;
            LinearLayout consReport = ViewBindings.findChildViewById(rootView, id);
            if (consReport == null) {
                break missingId;
            }

            // R.id names are shared across layouts, so the help item binding looks up the same
            // R.id.guide_line in its own tree.
            id = R.id.guide_line;
            Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
            if (guideLine == null) {
                break missingId;
            }

            id = R.id.ivActivity;
            ImageView ivActivity = ViewBindings.findChildViewById(rootView, id);
            if (ivActivity == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_network_icon;
            ImageView ivNetworkIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivNetworkIcon == null) {
                break missingId;
            }

            id = R.id.iv_time_dot_bottom;
            ImageView ivTimeDotBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivTimeDotBottom == null) {
                break missingId;
            }

            id = R.id.iv_time_dot_top;
            ImageView ivTimeDotTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTimeDotTop == null) {
                break missingId;
            }

            // llNoNetwork and llNoNetworkTop are separate IDs, and both must be present for
            // binding to succeed.
            id = R.id.llNoNetwork;
            LinearLayout llNoNetwork = ViewBindings.findChildViewById(rootView, id);
            if (llNoNetwork == null) {
                break missingId;
            }

            id = R.id.llNoNetworkTop;
            LinearLayout llNoNetworkTop = ViewBindings.findChildViewById(rootView, id);
            if (llNoNetworkTop == null) {
                break missingId;
            }

            id = R.id.network_dot;
            View networkDot = ViewBindings.findChildViewById(rootView, id);
            if (networkDot == null) {
                break missingId;
            }

            // The assignment to LocationTextView casts the found view, so a type mismatch in the
            // layout surfaces here as ClassCastException rather than as a missing ID.
            id = R.id.network_name;
            LocationTextView networkName = ViewBindings.findChildViewById(rootView, id);
            if (networkName == null) {
                break missingId;
            }

            id = R.id.speed_dot;
            View speedDot = ViewBindings.findChildViewById(rootView, id);
            if (speedDot == null) {
                break missingId;
            }

            id = R.id.text_dot;
            View textDot = ViewBindings.findChildViewById(rootView, id);
            if (textDot == null) {
                break missingId;
            }

            // ViewBindings.findChildViewById searches the tree below rootView. Views inside nested
            // containers such as this one can therefore be bound by ID directly.
            id = R.id.time_bottom_container;
            ConstraintLayout timeBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (timeBottomContainer == null) {
                break missingId;
            }

            id = R.id.time_line;
            TextView timeLine = ViewBindings.findChildViewById(rootView, id);
            if (timeLine == null) {
                break missingId;
            }

            id = R.id.time_top_container;
            ConstraintLayout timeTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (timeTopContainer == null) {
                break missingId;
            }

            id = R.id.top_bottom_cover;
            View topBottomCover = ViewBindings.findChildViewById(rootView, id);
            if (topBottomCover == null) {
                break missingId;
            }

            id = R.id.top_dot_cover;
            View topDotCover = ViewBindings.findChildViewById(rootView, id);
            if (topDotCover == null) {
                break missingId;
            }

            id = R.id.tv_activity;
            TextView tvActivity = ViewBindings.findChildViewById(rootView, id);
            if (tvActivity == null) {
                break missingId;
            }

            id = R.id.tv_averSpeed;
            LocationTextView tvAverSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvAverSpeed == null) {
                break missingId;
            }

            // Unlike tv_averSpeed just above, this ID only has to be a TextView.
            id = R.id.tv_averSpeed_pre;
            TextView tvAverSpeedPre = ViewBindings.findChildViewById(rootView, id);
            if (tvAverSpeedPre == null) {
                break missingId;
            }

            id = R.id.tv_distance;
            LocationTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            // The _pre counterparts of distance and duration are required to be LocationTextView,
            // a stricter type than tv_averSpeed_pre.
            id = R.id.tv_distance_pre;
            LocationTextView tvDistancePre = ViewBindings.findChildViewById(rootView, id);
            if (tvDistancePre == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            LocationTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_duration_pre;
            LocationTextView tvDurationPre = ViewBindings.findChildViewById(rootView, id);
            if (tvDurationPre == null) {
                break missingId;
            }

            id = R.id.tv_time_bottom;
            LocationTextView tvTimeBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeBottom == null) {
                break missingId;
            }

            id = R.id.tv_time_top;
            LocationTextView tvTimeTop = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeTop == null) {
                break missingId;
            }

            // Each of the two time-zone IDs is looked up independently, so a layout that has only
            // one of them fails here or at the next step.
            id = R.id.tvTimeZoneBottom;
            TextView tvTimeZoneBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeZoneBottom == null) {
                break missingId;
            }

            id = R.id.tvTimeZoneTop;
            TextView tvTimeZoneTop = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeZoneTop == null) {
                break missingId;
            }

            // The last two lookups are plain Views, so any view class satisfies them.
            id = R.id.viewDelayBoundaryTop;
            View viewDelayBoundaryTop = ViewBindings.findChildViewById(rootView, id);
            if (viewDelayBoundaryTop == null) {
                break missingId;
            }

            id = R.id.viewNoNetwork;
            View viewNoNetwork = ViewBindings.findChildViewById(rootView, id);
            if (viewNoNetwork == null) {
                break missingId;
            }

            // Only reached after all 32 lookups returned non-null. The cast also requires the
            // layout's root element to be a ConstraintLayout, or a ClassCastException is thrown.
            return new SegmentListItemActivityBinding((ConstraintLayout) rootView, bgViewActivity,
                consReport, guideLine, ivActivity, ivMore, ivNetworkIcon, ivTimeDotBottom,
                ivTimeDotTop, llNoNetwork, llNoNetworkTop, networkDot, networkName, speedDot,
                textDot, timeBottomContainer, timeLine, timeTopContainer, topBottomCover,
                topDotCover, tvActivity, tvAverSpeed, tvAverSpeedPre, tvDistance, tvDistancePre,
                tvDuration, tvDurationPre, tvTimeBottom, tvTimeTop, tvTimeZoneBottom, tvTimeZoneTop,
                viewDelayBoundaryTop, viewNoNetwork);
        }
        // id still holds the failed lookup. If, say, llNoNetwork and tv_share are both missing,
        // the sequence stops at llNoNetwork and the message carries its full resource name. The
        // String missingId can share the label's name because Java keeps labels in a separate
        // namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
