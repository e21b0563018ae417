/*
 * Binds the pause-limit dialog layout: inflate creates it from
 * R.layout.dialog_fragment_pause_limit, and bind finds five required descendants by id, keeps them
 * in final fields and returns the binding. bind throws a NullPointerException naming the first id
 * it cannot find.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorrerix.sksh.R;

public final class DialogFragmentPauseLimitBinding implements ViewBinding {
    /**
     * Here the private field holding the outermost view is itself named rootView, and getRoot
     * returns it; there is no separate inner root field.
     */
    private final ConstraintLayout rootView;

    public final ImageView bg;

    public final TextView content;

    public final ImageView goVip;

    /**
     * Declared as MaterialButton, so the layout must use that class (or a subclass) at
     * R.ViewIds.option for the typed lookup to succeed.
     */
    public final MaterialButton option;

    public final TextView title;

    private DialogFragmentPauseLimitBinding(ConstraintLayout rootView,
            ImageView bg, TextView content, ImageView goVip,
            MaterialButton option, TextView title) {
        this.rootView = rootView;
        this.bg = bg;
        this.content = content;
        this.goVip = goVip;
        this.option = option;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogFragmentPauseLimitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFragmentPauseLimitBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than parent. Attaching,
        // when asked for, is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_fragment_pause_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child view; throws a {@link NullPointerException} naming the
     * first one that is missing.
     */
    public static DialogFragmentPauseLimitBinding bind(View rootView) {
        int id;
        // Lookups run bg, content, go_vip, option, title, and a null breaks out with id still set
        // to that entry; if content and title are both absent, only content is named.
        missingId: {
            id = R.ViewIds.bg;
            ImageView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.ViewIds.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.ViewIds.go_vip;
            ImageView goVip = ViewBindings.findChildViewById(rootView, id);
            if (goVip == null) {
                break missingId;
            }

            id = R.ViewIds.option;
            MaterialButton option = ViewBindings.findChildViewById(rootView, id);
            if (option == null) {
                break missingId;
            }

            id = R.ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new DialogFragmentPauseLimitBinding((ConstraintLayout) rootView, bg, content,
                    goVip, option, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
