/*
 * Binds the out_map_avatar_view layout, whose three image views are exposed as final fields. The
 * inflate overloads build the tree and hand the root to bind; bind alone resolves ids, so the same
 * path serves freshly inflated and existing roots. A missing child makes bind throw rather than
 * return a partial binding.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class OutMapAvatarViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivAvatarBg;

    @NonNull
    public final ImageView ivTriangle;

    private OutMapAvatarViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarBg,
            @NonNull ImageView ivTriangle) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivAvatarBg = ivAvatarBg;
        this.ivTriangle = ivTriangle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OutMapAvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OutMapAvatarViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attached during inflation; a non-null parent only shapes the root's layout params.
        View root = inflater.inflate(R.layout.out_map_avatar_view, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, otherwise NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OutMapAvatarViewBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // The three lookups share one id variable; on the first null result the break jumps past
        // the return, e.g. a missing iv_avatar_bg leaves id at iv_avatar_bg and iv_triangle is
        // never searched.
        missingId: {
            id = R.ViewIds.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.ViewIds.iv_avatar_bg;
            ImageView ivAvatarBg = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarBg == null) {
                break missingId;
            }

            id = R.ViewIds.iv_triangle;
            ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
            if (ivTriangle == null) {
                break missingId;
            }

            // Reached with all three images found; the root must be a ConstraintLayout or the cast
            // throws ClassCastException.
            return new OutMapAvatarViewBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarBg,
                    ivTriangle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
