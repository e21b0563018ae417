/*
 * Binds the mine_ad_item layout to three fields: a plain View, an image and a text. Inflate
 * produces the root and bind resolves the three ids against it in order, throwing when any is
 * absent and otherwise wrapping them in a new binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class MineAdItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so callers get no widget-specific methods from this field and must cast
     * if they need any.
     */
    @NonNull
    public final View adView;

    @NonNull
    public final ImageView ivAd;

    @NonNull
    public final TextView tvAd;

    private MineAdItemBinding(@NonNull ConstraintLayout rootView, @NonNull View adView,
            @NonNull ImageView ivAd, @NonNull TextView tvAd) {
        this.rootView = rootView;
        this.adView = adView;
        this.ivAd = ivAd;
        this.tvAd = tvAd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineAdItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineAdItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout params; attaching, if asked for, is done by the addView
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.mine_ad_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineAdItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // If ad_view is missing the block breaks at once and id names ad_view, even when iv_ad and
        // tv_ad are missing too.
        missingId: {
            id = R.ViewIds.ad_view;
            View adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.ViewIds.iv_ad;
            ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
            if (ivAd == null) {
                break missingId;
            }

            id = R.ViewIds.tv_ad;
            TextView tvAd = ViewBindings.findChildViewById(rootView, id);
            if (tvAd == null) {
                break missingId;
            }

            // The cast to ConstraintLayout fails with ClassCastException for any other root type.
            return new MineAdItemBinding((ConstraintLayout) rootView, adView, ivAd, tvAd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
