/*
 * Binds the media-preview layout under a RelativeLayout root: top and bottom toolbars, back and
 * apply buttons, a CheckView, a CheckRadioView named original in its row, a preview pager and a
 * size label. bind looks up nine ids in a fixed order and throws at the first missing one, so a
 * returned binding has every field non-null. Both inflate overloads end in bind.
 */
package com.dorrerix.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.photopicker.R;

import matisse.internal.ui.widget.CheckRadioView;
import matisse.internal.ui.widget.CheckView;
import matisse.internal.ui.widget.PreviewViewPager;

public final class ActivityMediaPreviewBinding implements ViewBinding {
    public final FrameLayout bottomToolbar;

    public final TextView buttonApply;

    public final TextView buttonBack;

    public final CheckView checkView;

    public final CheckRadioView original;

    public final LinearLayout originalLayout;

    public final PreviewViewPager pager;

    public final TextView size;

    public final FrameLayout topToolbar;

    private final RelativeLayout rootView;

    /**
     * Stores views that bind has already checked as non-null. The constructor is private, so bind
     * is the only way to build a binding.
     */
    private ActivityMediaPreviewBinding(RelativeLayout rootView, FrameLayout bottomToolbar, TextView buttonApply, TextView buttonBack, CheckView checkView, CheckRadioView original, LinearLayout originalLayout, PreviewViewPager pager, TextView size, FrameLayout topToolbar) {
        this.rootView = rootView;
        this.bottomToolbar = bottomToolbar;
        this.buttonApply = buttonApply;
        this.buttonBack = buttonBack;
        this.checkView = checkView;
        this.original = original;
        this.originalLayout = originalLayout;
        this.pager = pager;
        this.size = size;
        this.topToolbar = topToolbar;
    }

    /**
     * The order is bottom_toolbar, button_apply, button_back, check_view, original,
     * originalLayout, pager, size, top_toolbar. i is set before each lookup, so it names the view
     * that failed.
     */
    public static ActivityMediaPreviewBinding bind(View rootView) {
        int i = R.ViewIds.bottom_toolbar;
        FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, i);
        if (frameLayout != null) {
            i = R.ViewIds.button_apply;
            TextView buttonApply = (TextView)ViewBindings.findChildViewById(rootView, i);
            if (buttonApply != null) {
                i = R.ViewIds.button_back;
                TextView buttonBack = (TextView)ViewBindings.findChildViewById(rootView, i);
                if (buttonBack != null) {
                    i = R.ViewIds.check_view;
                    CheckView checkView = (CheckView)ViewBindings.findChildViewById(rootView, i);
                    if (checkView != null) {
                        i = R.ViewIds.original;
                        CheckRadioView checkRadioView = (CheckRadioView)ViewBindings.findChildViewById(rootView, i);
                        if (checkRadioView != null) {
                            i = R.ViewIds.originalLayout;
                            LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, i);
                            if (linearLayout != null) {
                                i = R.ViewIds.pager;
                                PreviewViewPager previewViewPager = (PreviewViewPager)ViewBindings.findChildViewById(rootView, i);
                                if (previewViewPager != null) {
                                    i = R.ViewIds.size;
                                    TextView size = (TextView)ViewBindings.findChildViewById(rootView, i);
                                    if (size != null) {
                                        i = R.ViewIds.top_toolbar;
                                        FrameLayout topToolbar = (FrameLayout)ViewBindings.findChildViewById(rootView, i);
                                        // The root is cast only after all nine views are found, so
                                        // a wrong root type surfaces as ClassCastException rather
                                        // than as the missing-view message.
                                        if (topToolbar != null)
                                            return new ActivityMediaPreviewBinding((RelativeLayout)rootView, frameLayout, buttonApply, buttonBack, checkView, checkRadioView, linearLayout, previewViewPager, size, topToolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup. For example, a layout without the size view stops
        // there and the message names size, since top_toolbar is never checked.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityMediaPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMediaPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is forced false so inflate returns the layout root for bind. The caller's flag is
        // applied with addView, which needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_media_preview, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        // Returns the same view that bind received and cast.
        return this.rootView;
    }
}
