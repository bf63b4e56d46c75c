/*
 * Binds a loader row whose root is a ViewSwitcher. inflate creates the view unattached, adds it to
 * the parent when asked, and calls bind. bind performs no child lookup: it checks for null and
 * stores the root in both fields.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

import java.util.Objects;

public final class ListItemLoaderBinding implements ViewBinding {
    @NonNull
    private final ViewSwitcher rootView;

    /**
     * This field refers to the same object as rootView, so switching it switches the whole row.
     */
    @NonNull
    public final ViewSwitcher loaderListItemSwitcher;

    private ListItemLoaderBinding(@NonNull ViewSwitcher rootView,
            @NonNull ViewSwitcher loaderListItemSwitcher) {
        this.rootView = rootView;
        this.loaderListItemSwitcher = loaderListItemSwitcher;
    }

    @Override
    @NonNull
    public ViewSwitcher getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemLoaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemLoaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaches the view manually after inflating with false, so the binding wraps the switcher
        // and not the parent.
        View root = inflater.inflate(R.layout.list_item_loader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemLoaderBinding bind(@NonNull View rootView) {
        // A null root fails here with the name "rootView". A root that is not a ViewSwitcher fails
        // at the cast below.
        Objects.requireNonNull(rootView, "rootView");

        ViewSwitcher loaderListItemSwitcher = (ViewSwitcher) rootView;

        return new ListItemLoaderBinding((ViewSwitcher) rootView, loaderListItemSwitcher);
    }
}
