/*
 * Wraps a layout whose root is a single TextView, so no child lookups take place. Both inflate
 * overloads create the view unattached, add it to the parent when asked, and call bind, which only
 * checks for null and casts the root.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

import java.util.Objects;

public final class ListItemJobTodoItemLabelRequiredBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ListItemJobTodoItemLabelRequiredBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemJobTodoItemLabelRequiredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemJobTodoItemLabelRequiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false and attaches the view by hand, because LayoutInflater returns the parent
        // instead of the new view when it attaches. The parent still supplies layout params.
        View root = inflater.inflate(R.layout.list_item_job_todo_item_label_required, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemJobTodoItemLabelRequiredBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        // Throws ClassCastException if the root view is not a TextView.
        return new ListItemJobTodoItemLabelRequiredBinding((TextView) rootView);
    }
}
