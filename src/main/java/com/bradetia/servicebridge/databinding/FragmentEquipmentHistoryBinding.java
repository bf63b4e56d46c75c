/*
 * Wraps the equipment history layout. Its root is itself the RecyclerView, so the root and the
 * list handle are one object. Callers inflate or bind once, then use equipmentListFragmentList or
 * getRoot.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

import java.util.Objects;

public final class FragmentEquipmentHistoryBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView equipmentListFragmentList;

    private FragmentEquipmentHistoryBinding(
            @NonNull RecyclerView rootView,
            @NonNull RecyclerView equipmentListFragmentList
    ) {
        this.rootView = rootView;
        this.equipmentListFragmentList = equipmentListFragmentList;
    }

    @NonNull
    public static FragmentEquipmentHistoryBinding bind(@NonNull View view) {
        // A null view fails here with the message "rootView" instead of failing at the cast below.
        Objects.requireNonNull(view, "rootView");
        // The layout root must be a RecyclerView or a subclass of it; any other view throws
        // ClassCastException.
        RecyclerView recyclerView = (RecyclerView) view;
        return new FragmentEquipmentHistoryBinding(recyclerView, recyclerView);
    }

    @NonNull
    public static FragmentEquipmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static FragmentEquipmentHistoryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters; attaching happens
        // below, so a true flag needs a non-null parent.
        View view = inflater.inflate(R.layout.fragment_equipment_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public RecyclerView getRootView() {
        return this.rootView;
    }
}
