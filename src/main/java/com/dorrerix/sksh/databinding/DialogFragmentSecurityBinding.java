/*
 * Binds the security dialog layout from R.layout.dialog_fragment_security. Both inflate overloads
 * produce the view tree and hand it to bind, which looks up fourteen descendants by id in a fixed
 * order and passes them to the private constructor. The first id that cannot be found stops the
 * lookups and is reported in a NullPointerException. Two roots exist: getRoot() returns the view
 * given to bind, cast to ConstraintLayout, while the public rootView field holds an inner
 * ConstraintLayout with id root_view.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class DialogFragmentSecurityBinding implements ViewBinding {
    /**
     * The view handed to bind, returned by getRoot. The public rootView field is a separate
     * descendant with R.ViewIds.root_view.
     */
    private final ConstraintLayout root;

    /**
     * A ConstraintLayout Barrier takes its position from the views it references; bind requires it
     * like any other view.
     */
    public final Barrier barrier;

    public final AppCompatImageView ivBg;

    public final ImageView ivClose;

    public final ImageView ivHelp;

    public final ImageView ivRedDot;

    /**
     * The descendant with R.ViewIds.root_view, not the binding's root.
     */
    public final ConstraintLayout rootView;

    public final LinearLayout safeLayout;

    /**
     * A ConstraintLayout Group applies a visibility change to each view it references, so changing
     * tipsGroup's visibility shows or hides those views together.
     */
    public final Group tipsGroup;

    public final TextView tvAlarm;

    public final TextView tvCamouflageCall;

    public final TextView tvSafe;

    public final TextView tvSafeTips;

    public final TextView tvTips;

    public final TextView tvVoice;

    /**
     * The order of these parameters must match the call at the end of bind; six TextView
     * parameters sit in a row, so swapping two of them would still compile.
     */
    private DialogFragmentSecurityBinding(ConstraintLayout root,
            Barrier barrier, AppCompatImageView ivBg,
            ImageView ivClose, ImageView ivHelp, ImageView ivRedDot,
            ConstraintLayout rootView, LinearLayout safeLayout,
            Group tipsGroup, TextView tvAlarm, TextView tvCamouflageCall,
            TextView tvSafe, TextView tvSafeTips, TextView tvTips,
            TextView tvVoice) {
        this.root = root;
        this.barrier = barrier;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.ivHelp = ivHelp;
        this.ivRedDot = ivRedDot;
        this.rootView = rootView;
        this.safeLayout = safeLayout;
        this.tipsGroup = tipsGroup;
        this.tvAlarm = tvAlarm;
        this.tvCamouflageCall = tvCamouflageCall;
        this.tvSafe = tvSafe;
        this.tvSafeTips = tvSafeTips;
        this.tvTips = tvTips;
        this.tvVoice = tvVoice;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the view bind received, not the inner rootView field.
        return root;
    }

    public static DialogFragmentSecurityBinding inflate(LayoutInflater inflater) {
        // With no parent, no LayoutParams are built for the layout root until the caller adds it
        // to a container.
        return inflate(inflater, null, false);
    }

    public static DialogFragmentSecurityBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, not parent, so bind receives
        // the right view.
        View root = inflater.inflate(R.layout.dialog_fragment_security, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child view; throws a {@link NullPointerException} naming the
     * first one that is missing.
     */
    public static DialogFragmentSecurityBinding bind(View rootView) {
        int id;
        // Checks run in the order listed, so with both iv_help and tv_voice absent the message
        // names iv_help; id keeps the failing entry for the code after the block.
        missingId: {
            id = R.ViewIds.barrier;
            // The lookup searches only below rootView; a view with this id but an unrelated class
            // throws ClassCastException on the assignment instead of breaking.
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.ViewIds.iv_bg;
            AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.ViewIds.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.ViewIds.iv_help;
            ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivHelp == null) {
                break missingId;
            }

            id = R.ViewIds.iv_red_dot;
            ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
            if (ivRedDot == null) {
                break missingId;
            }

            id = R.ViewIds.root_view;
            // Held as innerRootView so the parameter rootView stays usable for the remaining
            // lookups and the final cast; this is always a descendant of that parameter.
            ConstraintLayout innerRootView = ViewBindings.findChildViewById(rootView, id);
            if (innerRootView == null) {
                break missingId;
            }

            id = R.ViewIds.safe_layout;
            LinearLayout safeLayout = ViewBindings.findChildViewById(rootView, id);
            if (safeLayout == null) {
                break missingId;
            }

            id = R.ViewIds.tips_group;
            Group tipsGroup = ViewBindings.findChildViewById(rootView, id);
            if (tipsGroup == null) {
                break missingId;
            }

            id = R.ViewIds.tv_alarm;
            TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarm == null) {
                break missingId;
            }

            id = R.ViewIds.tv_camouflage_call;
            TextView tvCamouflageCall = ViewBindings.findChildViewById(rootView, id);
            if (tvCamouflageCall == null) {
                break missingId;
            }

            id = R.ViewIds.tv_safe;
            TextView tvSafe = ViewBindings.findChildViewById(rootView, id);
            if (tvSafe == null) {
                break missingId;
            }

            id = R.ViewIds.tv_safe_tips;
            TextView tvSafeTips = ViewBindings.findChildViewById(rootView, id);
            if (tvSafeTips == null) {
                break missingId;
            }

            id = R.ViewIds.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.ViewIds.tv_voice;
            TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
            if (tvVoice == null) {
                break missingId;
            }

            // The cast runs only when all fourteen lookups succeed, and throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new DialogFragmentSecurityBinding((ConstraintLayout) rootView, barrier, ivBg,
                    ivClose, ivHelp, ivRedDot, innerRootView, safeLayout, tipsGroup, tvAlarm,
                    tvCamouflageCall, tvSafe, tvSafeTips, tvTips, tvVoice);
        }
        // getResourceName turns the failing numeric id into a package:type/entry name so the
        // exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
