/*
 * Wraps the save-success content layout, a LinearLayout root holding one required MaterialButton.
 * Both inflate overloads end in bind. bind looks the button up below the root and builds the
 * binding, or throws when the button is absent, naming its resource id.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradetia.servicebridge.R;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSavedCardSaveSuccessContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton savedCardSaveSuccessFragmentOkButton;
    @NonNull
    public static FragmentSavedCardSaveSuccessContentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as a single exit for every failed lookup. Breaking out leaves id
        // holding the view that was not found.
        missingId: {
            id = R.id.saved_card_save_success_fragment_ok_button;
            // findChildViewById searches below the root and returns null when nothing carries the
            // id, which triggers the break.
            MaterialButton savedCardSaveSuccessFragmentOkButton = ViewBindings.findChildViewById(rootView, id);
            if (savedCardSaveSuccessFragmentOkButton == null) {
                break missingId;
            }

            // Reached only when the lookup succeeds. The root cast throws a ClassCastException if
            // the layout root is not a LinearLayout.
            return new FragmentSavedCardSaveSuccessContentBinding((LinearLayout) rootView,
                    savedCardSaveSuccessFragmentOkButton);
        }
        // The resource name turns the numeric id into readable text for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public static FragmentSavedCardSaveSuccessContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static FragmentSavedCardSaveSuccessContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so that the returned view is the layout root that bind
        // expects. It is added to the parent afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_saved_card_save_success_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    private FragmentSavedCardSaveSuccessContentBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton savedCardSaveSuccessFragmentOkButton) {
        this.rootView = rootView;
        this.savedCardSaveSuccessFragmentOkButton = savedCardSaveSuccessFragmentOkButton;
    }
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
