/*
 * Binds a layout whose only required child is a RecyclerView, held under a FrameLayout root. bind
 * throws, naming recyclerview, if it is absent. Both inflate overloads end in bind.
 */
package com.dorrerix.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.photopicker.R;

public final class FragmentMediaSelectionBinding implements ViewBinding {
    public final RecyclerView recyclerview;

    private final FrameLayout rootView;

    private FragmentMediaSelectionBinding(FrameLayout rootView, RecyclerView recyclerview) {
        this.rootView = rootView;
        this.recyclerview = recyclerview;
    }

    /**
     * With one lookup, i only ever holds the recyclerview id, so any failure message names that
     * view. The root must be a FrameLayout or the cast throws.
     */
    public static FragmentMediaSelectionBinding bind(View rootView) {
        int i = R.ViewIds.recyclerview;
        RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, i);
        if (recyclerView != null)
            return new FragmentMediaSelectionBinding((FrameLayout)rootView, recyclerView);
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FragmentMediaSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMediaSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout root. When attachToParent is true, the view
        // is added to parent, which must not be null.
        View view = inflater.inflate(R.layout.fragment_media_selection, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
