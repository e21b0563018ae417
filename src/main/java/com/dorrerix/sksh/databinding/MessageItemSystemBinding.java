/*
 * Binds the message_item_system layout, with a group avatar, a single avatar image, a shadow
 * container and two text views, to typed fields. Inflation through either inflate overload ends in
 * bind, which searches the root for each of the five ids and builds the instance only if all are
 * present. Fields are final and public, so callers read the views straight from the binding after
 * creation.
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

import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.view.GroupAvatarView;

public final class MessageItemSystemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final GroupAvatarView groupAvatar;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ShadowLayout shadow;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTime;

    private MessageItemSystemBinding(@NonNull ConstraintLayout rootView,
            @NonNull GroupAvatarView groupAvatar, @NonNull ImageView ivAvatar,
            @NonNull ShadowLayout shadow, @NonNull TextView tvContent, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.groupAvatar = groupAvatar;
        this.ivAvatar = ivAvatar;
        this.shadow = shadow;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageItemSystemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageItemSystemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is hard-coded false: a non-null parent lends its layout params to the root,
        // and the optional attach happens separately below.
        View root = inflater.inflate(R.layout.message_item_system, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageItemSystemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Lookups run groupAvatar, iv_avatar, shadow, tvContent, tvTime; the first that returns
        // null ends the block with id still holding its value, and later ids are not checked.
        missingId: {
            id = R.ViewIds.groupAvatar;
            GroupAvatarView groupAvatar = ViewBindings.findChildViewById(rootView, id);
            if (groupAvatar == null) {
                break missingId;
            }

            id = R.ViewIds.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.ViewIds.shadow;
            ShadowLayout shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.ViewIds.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.ViewIds.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Only reached when all five lookups returned views; a root that is not a
            // ConstraintLayout fails this cast with ClassCastException.
            return new MessageItemSystemBinding((ConstraintLayout) rootView, groupAvatar, ivAvatar,
                    shadow, tvContent, tvTime);
        }
        // The failure is an unchecked NullPointerException, so callers of bind need no throws
        // clause.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
