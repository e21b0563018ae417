/*
 * inflate creates the share_item view and passes it to bind, which wraps that one TextView as both
 * the root and tvPlatform.
 */
package com.dorrerix.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dorrerix.webview.R;

/**
 * View binding for share_item: the row is the platform's TextView itself.
 */
public final class ShareItemBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView tvPlatform;

    private ShareItemBinding(TextView rootView, TextView tvPlatform) {
        this.rootView = rootView;
        this.tvPlatform = tvPlatform;
    }

    public static ShareItemBinding bind(View rootView) {
        if (rootView == null)
            throw new NullPointerException("rootView");
        // The cast throws ClassCastException if the root is not a TextView.
        TextView tvPlatform = (TextView)rootView;
        return new ShareItemBinding(tvPlatform, tvPlatform);
    }

    public static ShareItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the row's root layout attributes get no layout params to apply to.
        return inflate(inflater, null, false);
    }

    public static ShareItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // addView then attaches it only when asked.
        View view = inflater.inflate(R.layout.share_item, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
