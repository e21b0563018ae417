/*
 * Binds the sport-share dialog layout from R.layout.dialog_fragment_sport_share, exposing nine
 * ImageView children as final fields. Both inflate overloads end in bind, which finds each child
 * by id in declaration order. A binding is returned only when all nine exist; otherwise bind
 * throws a NullPointerException naming the first absent id. getRoot() returns the view bind
 * received, cast to ConstraintLayout.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogFragmentSportShareBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivBitmap;

    public final ImageView ivCircle;

    public final ImageView ivClose;

    public final ImageView ivMore;

    public final ImageView ivQq;

    public final ImageView ivSave;

    public final ImageView ivWechat;

    public final ImageView ivWeibo;

    public final ImageView ivZone;

    /**
     * All nine view parameters are ImageView, so the compiler cannot catch a reordering; the order
     * must match the constructor call in bind.
     */
    private DialogFragmentSportShareBinding(ConstraintLayout rootView,
            ImageView ivBitmap, ImageView ivCircle, ImageView ivClose,
            ImageView ivMore, ImageView ivQq, ImageView ivSave,
            ImageView ivWechat, ImageView ivWeibo, ImageView ivZone) {
        this.rootView = rootView;
        this.ivBitmap = ivBitmap;
        this.ivCircle = ivCircle;
        this.ivClose = ivClose;
        this.ivMore = ivMore;
        this.ivQq = ivQq;
        this.ivSave = ivSave;
        this.ivWechat = ivWechat;
        this.ivWeibo = ivWeibo;
        this.ivZone = ivZone;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogFragmentSportShareBinding inflate(LayoutInflater inflater) {
        // With a null parent, no LayoutParams are created for the inflated root.
        return inflate(inflater, null, false);
    }

    public static DialogFragmentSportShareBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than parent, which bind
        // needs; parent, when given, still supplies LayoutParams.
        View root = inflater.inflate(R.layout.dialog_fragment_sport_share, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it before
        // bind checks the children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child view; throws a {@link NullPointerException} naming the
     * first one that is missing.
     */
    public static DialogFragmentSportShareBinding bind(View rootView) {
        int id;
        // A null result breaks out with id still holding that entry, and the order here decides
        // which one is reported: if iv_more and iv_zone are both missing, iv_more is named.
        missingId: {
            id = R.ViewIds.iv_bitmap;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, and returns null when nothing there has the id.
            ImageView ivBitmap = ViewBindings.findChildViewById(rootView, id);
            if (ivBitmap == null) {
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

            // Reached only after all nine lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new DialogFragmentSportShareBinding((ConstraintLayout) rootView, ivBitmap,
                    ivCircle, ivClose, ivMore, ivQq, ivSave, ivWechat, ivWeibo, ivZone);
        }
        // getResourceName converts the numeric id left by the break into its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
