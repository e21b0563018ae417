/*
 * Binds the play_annotaion_user_avatar layout, inflating it into a required parent and binding
 * over that parent. bind looks up five children, an arrow image, an avatar, a marker background, a
 * shadow container and a time text, and builds the instance only when all exist. getRoot returns
 * the parent, so the binding has no separate root view of its own.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;

public final class PlayAnnotaionUserAvatarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView arrow;

    /**
     * Declared as AppCompatImageView; a view of another type under iv_avatar makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final AppCompatImageView ivAvatar;

    @NonNull
    public final ImageView markerBg;

    @NonNull
    public final ShadowLayout shadow;

    @NonNull
    public final TextView tvTime;

    private PlayAnnotaionUserAvatarBinding(@NonNull View rootView, @NonNull ImageView arrow,
            @NonNull AppCompatImageView ivAvatar, @NonNull ImageView markerBg,
            @NonNull ShadowLayout shadow, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.ivAvatar = ivAvatar;
        this.markerBg = markerBg;
        this.shadow = shadow;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayAnnotaionUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent with a NullPointerException whose message is parent, before
        // anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a non-null parent and no attach flag adds the views to parent, which is
        // why bind then runs on parent rather than on a new root.
        inflater.inflate(R.layout.play_annotaion_user_avatar, parent);
        return bind(parent);
    }

    @NonNull
    public static PlayAnnotaionUserAvatarBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Order is arrow, iv_avatar, marker_bg, shadow, tvTime; the first missing id ends the
        // block and is the only one reported.
        missingId: {
            id = R.ViewIds.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.ViewIds.iv_avatar;
            AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.ViewIds.marker_bg;
            ImageView markerBg = ViewBindings.findChildViewById(rootView, id);
            if (markerBg == null) {
                break missingId;
            }

            id = R.ViewIds.shadow;
            ShadowLayout shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.ViewIds.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // rootView is stored as given, with no cast, so any View type is accepted as root.
            return new PlayAnnotaionUserAvatarBinding(rootView, arrow, ivAvatar, markerBg, shadow,
                    tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
