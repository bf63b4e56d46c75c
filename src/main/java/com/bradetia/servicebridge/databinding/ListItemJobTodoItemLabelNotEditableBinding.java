/*
 * Declares the base binding type for the non-editable label layout and exposes its one TextView as
 * a public field, which the subclass fills through the constructor. Each bind or inflate overload
 * that takes no component fetches DataBindingUtil's default component. It then forwards to the
 * overload that does take one. That overload asks ViewDataBinding to build the binding for this
 * layout's resource id and casts the result to this type.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;

public abstract class ListItemJobTodoItemLabelNotEditableBinding extends ViewDataBinding {
    public final TextView jobTodoListItemNotEditableLabelText;

    public ListItemJobTodoItemLabelNotEditableBinding(Object _bindingComponent,
            View _root, int _localFieldCount,
            TextView jobTodoListItemNotEditableLabelText) {
        // The local field count goes unchanged to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.jobTodoListItemNotEditableLabelText = jobTodoListItemNotEditableLabelText;
    }

    public static ListItemJobTodoItemLabelNotEditableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemJobTodoItemLabelNotEditableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemJobTodoItemLabelNotEditableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemJobTodoItemLabelNotEditableBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id decides which binding object the library creates for the view, and the
        // cast narrows that object to this type. The component may be null.
        return (ListItemJobTodoItemLabelNotEditableBinding) ViewDataBinding.bind(component, view,
                R.layout.list_item_job_todo_item_label_not_editable);
    }

    @Deprecated
    public static ListItemJobTodoItemLabelNotEditableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the new view is returned unattached, while a non-null root still
        // supplies its layout params.
        return (ListItemJobTodoItemLabelNotEditableBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.list_item_job_todo_item_label_not_editable, root, attachToRoot, component);
    }

    @Deprecated
    public static ListItemJobTodoItemLabelNotEditableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the view is returned without layout params from any
        // parent.
        return (ListItemJobTodoItemLabelNotEditableBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.list_item_job_todo_item_label_not_editable, null, false, component);
    }
}
