/*
 * Wraps a scroll container layout whose root is a NestedScrollView holding a FrameLayout slot,
 * presumably for hosting other content. bind looks up the one required child. It then exposes the
 * root twice, as the private root and again as the scrollFragmentScroll field. Both inflate
 * overloads reach bind.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.bradetia.servicebridge.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentScrollLayoutBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final FrameLayout scrollFragmentFragmentSpot;
    @NonNull
    public final NestedScrollView scrollFragmentScroll;
    @NonNull
    public static FragmentScrollLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Only one lookup can fail here, so a break always leaves id as
        // scroll_fragment_fragment_spot.
        missingId: {
            id = R.id.scroll_fragment_fragment_spot;
            // Searches below the root and returns null when the slot is absent, which skips to the
            // exception.
            FrameLayout scrollFragmentFragmentSpot = ViewBindings.findChildViewById(rootView, id);
            if (scrollFragmentFragmentSpot == null) {
                break missingId;
            }

            // The root itself is the scroll view, so it is cast rather than looked up. A root of
            // another type throws a ClassCastException here.
            NestedScrollView scrollFragmentScroll = (NestedScrollView) rootView;

            // The same root object fills both the root and the scrollFragmentScroll field.
            return new FragmentScrollLayoutBinding((NestedScrollView) rootView, scrollFragmentFragmentSpot,
                    scrollFragmentScroll);
        }
        // Only reached on a break, and names the missing frame slot in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public static FragmentScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static FragmentScrollLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach false so that the layout root is returned for bind, and attached by
        // hand only when requested.
        View root = inflater.inflate(R.layout.fragment_scroll_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    private FragmentScrollLayoutBinding(@NonNull NestedScrollView rootView,
            @NonNull FrameLayout scrollFragmentFragmentSpot,
            @NonNull NestedScrollView scrollFragmentScroll) {
        this.rootView = rootView;
        this.scrollFragmentFragmentSpot = scrollFragmentFragmentSpot;
        this.scrollFragmentScroll = scrollFragmentScroll;
    }
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
