/*
 * Wraps a state layout whose root is a ViewFlipper containing a FrameLayout content slot. The
 * flipper is exposed both as the root and as stateFragmentContentFlipper. bind casts the root
 * first and then looks up the slot. It throws naming the id if the slot is missing. Both inflate
 * overloads end in bind.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.bradetia.servicebridge.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentStateBinding implements ViewBinding {
    @NonNull
    private final ViewFlipper rootView;
    @NonNull
    public final ViewFlipper stateFragmentContentFlipper;
    @NonNull
    public final FrameLayout stateFragmentContentSpot;
    @NonNull
    public static FragmentStateBinding bind(@NonNull View rootView) {
        // The cast runs before the child lookup, so a root that is not a ViewFlipper fails with a
        // ClassCastException even when the slot exists.
        ViewFlipper stateFragmentContentFlipper = (ViewFlipper) rootView;

        int id;
        // A single lookup, so a break always means the content slot was not found.
        missingId: {
            id = R.id.state_fragment_content_spot;
            // findChildViewById returns null when no view below the root carries this id.
            FrameLayout stateFragmentContentSpot = ViewBindings.findChildViewById(rootView, id);
            if (stateFragmentContentSpot == null) {
                break missingId;
            }

            // The same root object is passed as both the root and the flipper field.
            return new FragmentStateBinding((ViewFlipper) rootView, stateFragmentContentFlipper,
                    stateFragmentContentSpot);
        }
        // The resource name of the missing id is turned into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public static FragmentStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static FragmentStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that bind receives the layout root. It is added to the parent
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    private FragmentStateBinding(@NonNull ViewFlipper rootView,
            @NonNull ViewFlipper stateFragmentContentFlipper,
            @NonNull FrameLayout stateFragmentContentSpot) {
        this.rootView = rootView;
        this.stateFragmentContentFlipper = stateFragmentContentFlipper;
        this.stateFragmentContentSpot = stateFragmentContentSpot;
    }
    @Override
    @NonNull
    public ViewFlipper getRoot() {
        return rootView;
    }
}
