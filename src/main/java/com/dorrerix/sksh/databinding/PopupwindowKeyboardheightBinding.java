/*
 * Binds the popupwindow_keyboardheight layout, whose root LinearLayout is the only bound view.
 * bind performs no id lookups: the root itself fills both rootView and popuplayout, so the two
 * fields hold the same object.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrerix.sksh.R;

public final class PopupwindowKeyboardheightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout popuplayout;

    private PopupwindowKeyboardheightBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout popuplayout) {
        this.rootView = rootView;
        this.popuplayout = popuplayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupwindowKeyboardheightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupwindowKeyboardheightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; a non-null parent only supplies layout params, and attaching is
        // left to addView below, which needs parent non-null.
        View root = inflater.inflate(R.layout.popupwindow_keyboardheight, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupwindowKeyboardheightBinding bind(@NonNull View rootView) {
        // Since no child is looked up, this check is the only validation of rootView; a null fails
        // with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        LinearLayout popuplayout = (LinearLayout) rootView;

        return new PopupwindowKeyboardheightBinding((LinearLayout) rootView, popuplayout);
    }
}
