/*
 * Binds the activity_qr_code views by id. inflate creates the layout and hands it to bind, which
 * finds the back image and the QR image and throws at once if either is missing.
 */
package com.dorrerix.wechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.wechat.R;

/**
 * View binding for activity_qr_code: the back button and the QR code image.
 */
public final class ActivityQrCodeBinding implements ViewBinding {
    public final ImageView imgLeft;

    public final ImageView imgQrCode;

    private final LinearLayout rootView;

    private ActivityQrCodeBinding(LinearLayout rootView, ImageView imgLeft, ImageView imgQrCode) {
        this.rootView = rootView;
        this.imgLeft = imgLeft;
        this.imgQrCode = imgQrCode;
    }

    public static ActivityQrCodeBinding bind(View rootView) {
        // i always holds the id being looked up, so the exception below names the first missing
        // view.
        int i = R.ViewIds.img_left;
        ImageView imgLeft = (ImageView)ViewBindings.findChildViewById(rootView, i);
        if (imgLeft != null) {
            i = R.ViewIds.img_qr_code;
            ImageView imgQrCode = (ImageView)ViewBindings.findChildViewById(rootView, i);
            if (imgQrCode != null)
                return new ActivityQrCodeBinding((LinearLayout)rootView, imgLeft, imgQrCode);
        }
        // This is reached only when a lookup returned null; for example, with img_left present but
        // img_qr_code absent, the message names img_qr_code.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityQrCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityQrCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated against the parent for its layout params, but attached only when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.activity_qr_code, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
