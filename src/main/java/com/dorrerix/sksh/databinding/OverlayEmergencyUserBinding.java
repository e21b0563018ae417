/*
 * Binds the overlay_emergency_user layout, which has one required child, an AppCompatImageView.
 * The inflate overloads create the root and bind looks up that single id, throwing if it is
 * absent.
 */
package com.dorrerix.sksh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrerix.sksh.R;

public final class OverlayEmergencyUserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as AppCompatImageView; if the view under this id is of another type, bind fails
     * with ClassCastException when the lookup result is assigned.
     */
    @NonNull
    public final AppCompatImageView ivAvatar;

    private OverlayEmergencyUserBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivAvatar) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayEmergencyUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayEmergencyUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here regardless of the argument; a given parent only provides
        // layout params.
        View root = inflater.inflate(R.layout.overlay_emergency_user, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayEmergencyUserBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // With only one lookup, a failure here always names iv_avatar in the exception.
        missingId: {
            id = R.ViewIds.iv_avatar;
            AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; other root types throw ClassCastException at
            // this cast.
            return new OverlayEmergencyUserBinding((ConstraintLayout) rootView, ivAvatar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
