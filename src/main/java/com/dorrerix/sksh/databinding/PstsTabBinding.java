/*
 * Binds the psts_tab layout, exposing its title text view. The inflate overloads produce the root
 * and bind finds psts_tab_title in it, throwing when it is absent and otherwise returning a
 * binding that holds root and title.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class PstsTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView pstsTabTitle;

    private PstsTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pstsTabTitle) {
        this.rootView = rootView;
        this.pstsTabTitle = pstsTabTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PstsTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PstsTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; a given parent only supplies layout params to the root.
        View root = inflater.inflate(R.layout.psts_tab, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PstsTabBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Only one id is checked, so a failure always reports psts_tab_title.
        missingId: {
            id = R.ViewIds.psts_tab_title;
            TextView pstsTabTitle = ViewBindings.findChildViewById(rootView, id);
            if (pstsTabTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException here.
            return new PstsTabBinding((ConstraintLayout) rootView, pstsTabTitle);
        }
        // The message is the fixed prefix followed by the full resource name of psts_tab_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
