/*
 * Holds the profile card's root frame and its RecyclerView, looked up once so callers reach them
 * directly. inflate always inflates detached and then adds the root itself when asked, and both
 * inflate and a direct bind end in the same check that the list view exists.
 */
package com.taptap.sdk.profile.androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.taptap.sdk.profile.androidx.R;

/**
 * View binding of dialog_fragment_user_profile: the card's frame and its list.
 */
public final class DialogFragmentUserProfileBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rcv;

    private DialogFragmentUserProfileBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rcv) {
        this.rootView = rootView;
        this.rcv = rcv;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, which bind needs; with attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.dialog_fragment_user_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentUserProfileBinding bind(@NonNull View rootView) {
        RecyclerView rcv = rootView.findViewById(R.id.rcv);
        // A layout without the rcv id fails here, naming the missing id, rather than at first use;
        // the cast below requires the root to be a FrameLayout.
        if (rcv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.rcv));
        }
        return new DialogFragmentUserProfileBinding((FrameLayout) rootView, rcv);
    }
}
