/*
 * Wraps the inflated saved-card save-success layout, whose root must be a ScrollView, and exposes
 * only that root. Both inflate overloads end in bind, which casts the given view and stores it.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class FragmentSavedCardSaveSuccessBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public static FragmentSavedCardSaveSuccessBinding bind(@NonNull View rootView) {
        // Checked explicitly because casting null would succeed and store a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type fails here with a ClassCastException.
        return new FragmentSavedCardSaveSuccessBinding((ScrollView) rootView);
    }
    @NonNull
    public static FragmentSavedCardSaveSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout parameters from the parent are not applied and
        // nothing is attached.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static FragmentSavedCardSaveSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that the layout root itself is returned instead of the parent, and adds
        // it by hand only when asked.
        View root = inflater.inflate(R.layout.fragment_saved_card_save_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    private FragmentSavedCardSaveSuccessBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
    }
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
