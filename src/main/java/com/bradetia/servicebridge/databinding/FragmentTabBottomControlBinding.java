/*
 * Wraps a tab layout with a bottom control: a LinearLayout root holding two FrameLayout slots, one
 * for the main content and one for the tab control. bind looks up both slots in order and builds
 * the binding only when both exist. Otherwise it throws naming the first missing id. Both inflate
 * overloads end in bind, and the fields are set once in the private constructor.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bradetia.servicebridge.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTabBottomControlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout tabFragmentFragmentSpot;
    @NonNull
    public final FrameLayout tabFragmentTabControlFragmentSpot;
    @NonNull
    public static FragmentTabBottomControlBinding bind(@NonNull View rootView) {
        int id;
        // id changes before each lookup. If the content slot is found but the control slot is not,
        // id ends as tab_fragment_tab_control_fragment_spot.
        missingId: {
            id = R.id.tab_fragment_fragment_spot;
            // The content slot is looked up first, so if both slots are missing, the error names
            // this one.
            FrameLayout tabFragmentFragmentSpot = ViewBindings.findChildViewById(rootView, id);
            if (tabFragmentFragmentSpot == null) {
                break missingId;
            }

            id = R.id.tab_fragment_tab_control_fragment_spot;
            // The second and last required slot. Passing this check guarantees both fields are
            // non-null.
            FrameLayout tabFragmentTabControlFragmentSpot = ViewBindings.findChildViewById(rootView, id);
            if (tabFragmentTabControlFragmentSpot == null) {
                break missingId;
            }

            // The root cast follows the lookups, so a root of another type is reported only after
            // both slots are found.
            return new FragmentTabBottomControlBinding((LinearLayout) rootView, tabFragmentFragmentSpot,
                    tabFragmentTabControlFragmentSpot);
        }
        // Reached only through a break, and names the first slot that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public static FragmentTabBottomControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and no parent layout parameters are
        // applied.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static FragmentTabBottomControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false returns the layout root itself for bind. The view is added to the parent
        // afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_tab_bottom_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    private FragmentTabBottomControlBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout tabFragmentFragmentSpot,
            @NonNull FrameLayout tabFragmentTabControlFragmentSpot) {
        this.rootView = rootView;
        this.tabFragmentFragmentSpot = tabFragmentFragmentSpot;
        this.tabFragmentTabControlFragmentSpot = tabFragmentTabControlFragmentSpot;
    }
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
