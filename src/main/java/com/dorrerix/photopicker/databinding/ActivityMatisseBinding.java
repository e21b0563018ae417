/*
 * Binds the media-selection layout into final fields under a RelativeLayout root. The fields are
 * the bottom toolbar and toolbar, apply and preview buttons, a container, an empty view with its
 * text, a CheckRadioView named original inside originalLayout, and a selected-album label. bind
 * checks ten ids in a fixed order and throws on the first missing one. Both inflate overloads
 * finish in bind, and getRoot returns the same root view.
 */
package com.dorrerix.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.photopicker.R;

import matisse.internal.ui.widget.CheckRadioView;

public final class ActivityMatisseBinding implements ViewBinding {
    public final FrameLayout bottomToolbar;

    public final TextView buttonApply;

    public final TextView buttonPreview;

    public final FrameLayout container;

    public final FrameLayout emptyView;

    public final TextView emptyViewContent;

    public final CheckRadioView original;

    public final LinearLayout originalLayout;

    /**
     * Same object as rootView: bind passes the cast root for both, so root needs no lookup of its
     * own.
     */
    public final RelativeLayout root;

    public final TextView selectedAlbum;

    public final Toolbar toolbar;

    private final RelativeLayout rootView;

    private ActivityMatisseBinding(RelativeLayout rootView, FrameLayout bottomToolbar, TextView buttonApply, TextView buttonPreview, FrameLayout container, FrameLayout emptyView, TextView emptyViewContent, CheckRadioView original, LinearLayout originalLayout, RelativeLayout root, TextView selectedAlbum, Toolbar toolbar) {
        this.rootView = rootView;
        this.bottomToolbar = bottomToolbar;
        this.buttonApply = buttonApply;
        this.buttonPreview = buttonPreview;
        this.container = container;
        this.emptyView = emptyView;
        this.emptyViewContent = emptyViewContent;
        this.original = original;
        this.originalLayout = originalLayout;
        this.root = root;
        this.selectedAlbum = selectedAlbum;
        this.toolbar = toolbar;
    }

    /**
     * Each nested level sets i before its lookup, so after any null result i is the id of the
     * missing view and the message below names it.
     */
    public static ActivityMatisseBinding bind(View rootView) {
        int i = R.ViewIds.bottom_toolbar;
        FrameLayout bottomToolbar = (FrameLayout)ViewBindings.findChildViewById(rootView, i);
        if (bottomToolbar != null) {
            i = R.ViewIds.button_apply;
            TextView buttonApply = (TextView)ViewBindings.findChildViewById(rootView, i);
            if (buttonApply != null) {
                i = R.ViewIds.button_preview;
                TextView buttonPreview = (TextView)ViewBindings.findChildViewById(rootView, i);
                if (buttonPreview != null) {
                    i = R.ViewIds.container;
                    FrameLayout container = (FrameLayout)ViewBindings.findChildViewById(rootView, i);
                    if (container != null) {
                        i = R.ViewIds.empty_view;
                        FrameLayout emptyView = (FrameLayout)ViewBindings.findChildViewById(rootView, i);
                        if (emptyView != null) {
                            i = R.ViewIds.empty_view_content;
                            TextView emptyViewContent = (TextView)ViewBindings.findChildViewById(rootView, i);
                            if (emptyViewContent != null) {
                                i = R.ViewIds.original;
                                CheckRadioView checkRadioView = (CheckRadioView)ViewBindings.findChildViewById(rootView, i);
                                if (checkRadioView != null) {
                                    i = R.ViewIds.originalLayout;
                                    LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, i);
                                    if (linearLayout != null) {
                                        // The root is cast here, before selected_album is looked
                                        // up. A root that is not a RelativeLayout therefore fails
                                        // with ClassCastException even if the later views exist.
                                        // The cast root then fills both the root and rootView
                                        // fields.
                                        RelativeLayout relativeLayout = (RelativeLayout)rootView;
                                        i = R.ViewIds.selected_album;
                                        TextView selectedAlbum = (TextView)ViewBindings.findChildViewById(rootView, i);
                                        if (selectedAlbum != null) {
                                            i = R.ViewIds.toolbar;
                                            Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, i);
                                            if (toolbar != null)
                                                return new ActivityMatisseBinding(relativeLayout, bottomToolbar, buttonApply, buttonPreview, container, emptyView, emptyViewContent, checkRadioView, linearLayout, relativeLayout, selectedAlbum, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failing int id to its resource name and throws NullPointerException with
        // it; for example, if only the toolbar view is absent, the message names the toolbar
        // entry.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityMatisseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMatisseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the inflater return the layout's root rather than
        // parent, which bind needs. Parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_matisse, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout the layout inflated as its top view, which is identical to
        // the public root field.
        return this.rootView;
    }
}
