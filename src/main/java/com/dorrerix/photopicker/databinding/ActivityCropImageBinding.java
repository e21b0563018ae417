/*
 * Binds the crop-image layout into final fields under a RelativeLayout root: a ClipImageLayout, a
 * LinearLayout named layout, and text views named cancelBtn, okBtn and rollback. Lookups run in a
 * fixed order, and the first missing id aborts binding with an exception naming it. Both inflate
 * overloads end in bind.
 */
package com.dorrerix.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.couple.photo.clipImage.ClipImageLayout;
import com.dorrerix.photopicker.R;

public final class ActivityCropImageBinding implements ViewBinding {
    public final TextView cancelBtn;

    public final ClipImageLayout clipImageLayout;

    public final LinearLayout layout;

    public final TextView okBtn;

    public final TextView rollback;

    private final RelativeLayout rootView;

    private ActivityCropImageBinding(RelativeLayout rootView, TextView cancelBtn, ClipImageLayout clipImageLayout, LinearLayout layout, TextView okBtn, TextView rollback) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.clipImageLayout = clipImageLayout;
        this.layout = layout;
        this.okBtn = okBtn;
        this.rollback = rollback;
    }

    /**
     * Checks run cancelBtn, clipImageLayout, layout, okBtn, rollback. i is updated before each
     * lookup, so it names whichever view failed.
     */
    public static ActivityCropImageBinding bind(View rootView) {
        int i = R.ViewIds.cancelBtn;
        TextView cancelBtn = (TextView)ViewBindings.findChildViewById(rootView, i);
        if (cancelBtn != null) {
            i = R.ViewIds.clipImageLayout;
            ClipImageLayout clipImageLayout = (ClipImageLayout)ViewBindings.findChildViewById(rootView, i);
            if (clipImageLayout != null) {
                i = R.ViewIds.layout;
                LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, i);
                if (linearLayout != null) {
                    i = R.ViewIds.okBtn;
                    TextView okBtn = (TextView)ViewBindings.findChildViewById(rootView, i);
                    if (okBtn != null) {
                        i = R.ViewIds.rollback;
                        TextView rollback = (TextView)ViewBindings.findChildViewById(rootView, i);
                        if (rollback != null)
                            return new ActivityCropImageBinding((RelativeLayout)rootView, cancelBtn, clipImageLayout, linearLayout, okBtn, rollback);
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int id into its
        // resource name for the message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityCropImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCropImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the inflater returns the layout root; adding to parent
        // separately keeps bind working on that root. A null parent is allowed only when
        // attachToParent is false.
        View view = inflater.inflate(R.layout.activity_crop_image, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
