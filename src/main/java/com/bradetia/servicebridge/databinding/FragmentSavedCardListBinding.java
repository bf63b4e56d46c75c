/*
 * Abstract base for the saved-card list layout binding. It holds the item container view and the
 * @Bindable model field, and offers static inflate and bind factories that all use the
 * fragment_saved_card_list layout. The shorter factories pass DataBindingUtil's default component
 * to the deprecated overloads, which call inflateInternal or bind with that layout id. setModel is
 * left to the implementing class, which stores the model and schedules a rebind.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.payment.savedcard.SavedCardListViewModel;

public abstract class FragmentSavedCardListBinding extends ViewDataBinding {

    /**
     * Written only through the implementing class's setModel and read by getModel. It is null
     * until a model is set.
     */
    @Bindable
    public SavedCardListViewModel mModel;

    public FragmentSavedCardListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, @NonNull LinearLayout savedCardListFragmentItemContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.savedCardListFragmentItemContainer = savedCardListFragmentItemContainer;
    }

    @NonNull
    public final LinearLayout savedCardListFragmentItemContainer;

    public abstract void setModel(@Nullable SavedCardListViewModel Model);

    @Nullable
    public SavedCardListViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentSavedCardListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form forwards to the four-argument overload with the default binding
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSavedCardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSavedCardListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSavedCardListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSavedCardListBinding>inflateInternal(inflater, com.bradetia.servicebridge.R.layout.fragment_saved_card_list, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSavedCardListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and does not attach the result. The caller must add the returned
        // root to a view tree itself.
        return ViewDataBinding.<FragmentSavedCardListBinding>inflateInternal(inflater, com.bradetia.servicebridge.R.layout.fragment_saved_card_list, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSavedCardListBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view is the root of a fragment_saved_card_list layout.
        return (FragmentSavedCardListBinding)bind(component, view, com.bradetia.servicebridge.R.layout.fragment_saved_card_list);
    }
}
