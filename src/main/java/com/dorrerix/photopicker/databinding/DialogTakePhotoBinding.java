/*
 * Binds a layout holding three text views, cancelBtn, pickPhotoBtn and takePhotoBtn, under a
 * LinearLayout root. bind looks each one up in that order and throws, naming the first one
 * missing. Both inflate overloads end in bind.
 */
package com.dorrerix.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.photopicker.R;

public final class DialogTakePhotoBinding implements ViewBinding {
    public final TextView cancelBtn;

    public final TextView pickPhotoBtn;

    private final LinearLayout rootView;

    public final TextView takePhotoBtn;

    private DialogTakePhotoBinding(LinearLayout rootView, TextView cancelBtn, TextView pickPhotoBtn, TextView takePhotoBtn) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.pickPhotoBtn = pickPhotoBtn;
        this.takePhotoBtn = takePhotoBtn;
    }

    /**
     * i is reassigned before every lookup, so the exception below reports the view that was
     * absent. The root must be a LinearLayout or the cast throws.
     */
    public static DialogTakePhotoBinding bind(View rootView) {
        int i = R.ViewIds.cancelBtn;
        TextView cancelBtn = (TextView)ViewBindings.findChildViewById(rootView, i);
        if (cancelBtn != null) {
            i = R.ViewIds.pickPhotoBtn;
            TextView pickPhotoBtn = (TextView)ViewBindings.findChildViewById(rootView, i);
            if (pickPhotoBtn != null) {
                i = R.ViewIds.takePhotoBtn;
                TextView takePhotoBtn = (TextView)ViewBindings.findChildViewById(rootView, i);
                if (takePhotoBtn != null)
                    return new DialogTakePhotoBinding((LinearLayout)rootView, cancelBtn, pickPhotoBtn, takePhotoBtn);
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogTakePhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTakePhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's root view; a non-null parent still
        // supplies layout params. When attachToParent is true, the view is then added explicitly.
        View view = inflater.inflate(R.layout.dialog_take_photo, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
