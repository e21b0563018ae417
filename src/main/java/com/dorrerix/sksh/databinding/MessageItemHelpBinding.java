/*
 * Binds the message_item_help layout to typed view fields. Both inflate overloads build the view
 * tree and pass its root to bind, which finds six child views by id and stores them, with the
 * root, in a new instance. Code that already holds an inflated root can call bind directly and
 * skip inflation. Every field is final and set once in the private constructor, so each binding
 * stays tied to the one view tree it was built from.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.dorrerix.sksh.R;

/**
 * The constructor is private, so instances come only from bind, and a binding exists only when
 * every required view was found.
 */
public final class MessageItemHelpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final LinearLayout llInfo;

    @NonNull
    public final ShadowLayout shadow;

    @NonNull
    public final TextView tvContentHelp;

    @NonNull
    public final TextView tvTimeHelp;

    @NonNull
    public final TextView tvTitleHelp;

    private MessageItemHelpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
            @NonNull LinearLayout llInfo, @NonNull ShadowLayout shadow,
            @NonNull TextView tvContentHelp, @NonNull TextView tvTimeHelp,
            @NonNull TextView tvTitleHelp) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.llInfo = llInfo;
        this.shadow = shadow;
        this.tvContentHelp = tvContentHelp;
        this.tvTimeHelp = tvTimeHelp;
        this.tvTitleHelp = tvTitleHelp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageItemHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageItemHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, even when a parent is given; the parent only supplies
        // layout params, and attaching is left to the next step so the same root is bound either
        // way.
        View root = inflater.inflate(R.layout.message_item_help, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, else this throws
            // NullPointerException; the one-argument inflate passes null with false and never
            // reaches this line.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageItemHelpBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Every lookup writes id before searching, so breaking out of this block leaves id at the
        // first view not found; because lookups follow field order, a root lacking both iv_avatar
        // and llInfo reports only iv_avatar.
        missingId: {
            id = R.ViewIds.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.ViewIds.llInfo;
            LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
            if (llInfo == null) {
                break missingId;
            }

            id = R.ViewIds.shadow;
            ShadowLayout shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.ViewIds.tv_content_help;
            TextView tvContentHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvContentHelp == null) {
                break missingId;
            }

            id = R.ViewIds.tv_time_help;
            TextView tvTimeHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeHelp == null) {
                break missingId;
            }

            id = R.ViewIds.tv_title_help;
            TextView tvTitleHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleHelp == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of any other type throws
            // ClassCastException even after all six lookups succeed.
            return new MessageItemHelpBinding((ConstraintLayout) rootView, ivAvatar, llInfo, shadow,
                    tvContentHelp, tvTimeHelp, tvTitleHelp);
        }
        // Reached only by a break, since the block otherwise returns; the name comes back in
        // package:type/entry form and is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
