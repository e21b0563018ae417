/*
 * Binds an album row layout under a RelativeLayout root: a RoundedRectangleImageView cover plus
 * media-count and name text views. bind checks the three ids in order and throws, naming the first
 * one missing. Both inflate overloads end in bind.
 */
package com.dorrerix.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.photopicker.R;

import matisse.internal.ui.widget.RoundedRectangleImageView;

public final class AlbumListItemBinding implements ViewBinding {
    public final RoundedRectangleImageView albumCover;

    public final TextView albumMediaCount;

    public final TextView albumName;

    private final RelativeLayout rootView;

    private AlbumListItemBinding(RelativeLayout rootView, RoundedRectangleImageView albumCover, TextView albumMediaCount, TextView albumName) {
        this.rootView = rootView;
        this.albumCover = albumCover;
        this.albumMediaCount = albumMediaCount;
        this.albumName = albumName;
    }

    /**
     * Lookups run album_cover, album_media_count, album_name, with i tracking the current id for
     * the error message below.
     */
    public static AlbumListItemBinding bind(View rootView) {
        int i = R.ViewIds.album_cover;
        RoundedRectangleImageView roundedRectangleImageView = (RoundedRectangleImageView)ViewBindings.findChildViewById(rootView, i);
        if (roundedRectangleImageView != null) {
            i = R.ViewIds.album_media_count;
            TextView albumMediaCount = (TextView)ViewBindings.findChildViewById(rootView, i);
            if (albumMediaCount != null) {
                i = R.ViewIds.album_name;
                TextView albumName = (TextView)ViewBindings.findChildViewById(rootView, i);
                if (albumName != null)
                    return new AlbumListItemBinding((RelativeLayout)rootView, roundedRectangleImageView, albumMediaCount, albumName);
            }
        }
        // For example, if album_cover is present but album_media_count is missing, i still holds
        // album_media_count and the message names it.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AlbumListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlbumListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView so the inflater returns the row root for bind. A non-null
        // parent is still passed so the inflater can build layout params for the row.
        View view = inflater.inflate(R.layout.album_list_item, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
