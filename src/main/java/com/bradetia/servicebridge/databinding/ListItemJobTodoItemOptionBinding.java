/*
 * Binds an option row: a LinearLayout root holding one ImageView and five TextViews. inflate
 * creates the view detached, adds it to the parent when asked, and hands it to bind, the only
 * place where lookups happen. bind finds each child by id in a fixed order and builds the binding
 * only when all six are present. Otherwise it throws with the first missing id.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemJobTodoItemOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView jobTodoItemListItemShevron;

    @NonNull
    public final TextView jobTodoItemOptionListItemCanNotDoLayout;

    @NonNull
    public final TextView jobTodoItemOptionListItemCanNotDoReasonText;

    @NonNull
    public final TextView jobTodoItemOptionListItemDescription;

    @NonNull
    public final TextView jobTodoItemOptionListItemName;

    @NonNull
    public final TextView jobTodoItemOptionListItemValueText;

    private ListItemJobTodoItemOptionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView jobTodoItemListItemShevron,
            @NonNull TextView jobTodoItemOptionListItemCanNotDoLayout,
            @NonNull TextView jobTodoItemOptionListItemCanNotDoReasonText,
            @NonNull TextView jobTodoItemOptionListItemDescription,
            @NonNull TextView jobTodoItemOptionListItemName,
            @NonNull TextView jobTodoItemOptionListItemValueText) {
        this.rootView = rootView;
        this.jobTodoItemListItemShevron = jobTodoItemListItemShevron;
        this.jobTodoItemOptionListItemCanNotDoLayout = jobTodoItemOptionListItemCanNotDoLayout;
        this.jobTodoItemOptionListItemCanNotDoReasonText = jobTodoItemOptionListItemCanNotDoReasonText;
        this.jobTodoItemOptionListItemDescription = jobTodoItemOptionListItemDescription;
        this.jobTodoItemOptionListItemName = jobTodoItemOptionListItemName;
        this.jobTodoItemOptionListItemValueText = jobTodoItemOptionListItemValueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemJobTodoItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemJobTodoItemOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and then adds the view itself, so bind receives the new row
        // rather than the parent.
        View root = inflater.inflate(R.layout.list_item_job_todo_item_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemJobTodoItemOptionBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the id
        // whose lookup failed.
        int id;
        // Each break leaves the block at the first missing view. For example, if the description
        // is absent, the name and value lookups never run and id keeps the description id.
        missingId: {
            id = R.id.job_todo_item_list_item_shevron;
            ImageView jobTodoItemListItemShevron = ViewBindings.findChildViewById(rootView, id);
            if (jobTodoItemListItemShevron == null) {
                break missingId;
            }

            id = R.id.job_todo_item_option_list_item_can_not_do_layout;
            TextView jobTodoItemOptionListItemCanNotDoLayout = ViewBindings.findChildViewById(rootView, id);
            if (jobTodoItemOptionListItemCanNotDoLayout == null) {
                break missingId;
            }

            id = R.id.job_todo_item_option_list_item_can_not_do_reason_text;
            TextView jobTodoItemOptionListItemCanNotDoReasonText = ViewBindings.findChildViewById(rootView, id);
            if (jobTodoItemOptionListItemCanNotDoReasonText == null) {
                break missingId;
            }

            id = R.id.job_todo_item_option_list_item_description;
            TextView jobTodoItemOptionListItemDescription = ViewBindings.findChildViewById(rootView, id);
            if (jobTodoItemOptionListItemDescription == null) {
                break missingId;
            }

            id = R.id.job_todo_item_option_list_item_name;
            TextView jobTodoItemOptionListItemName = ViewBindings.findChildViewById(rootView, id);
            if (jobTodoItemOptionListItemName == null) {
                break missingId;
            }

            id = R.id.job_todo_item_option_list_item_value_text;
            TextView jobTodoItemOptionListItemValueText = ViewBindings.findChildViewById(rootView, id);
            if (jobTodoItemOptionListItemValueText == null) {
                break missingId;
            }

            // Reaching this line means all six lookups succeeded. The root cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new ListItemJobTodoItemOptionBinding((LinearLayout) rootView, jobTodoItemListItemShevron,
                    jobTodoItemOptionListItemCanNotDoLayout, jobTodoItemOptionListItemCanNotDoReasonText,
                    jobTodoItemOptionListItemDescription, jobTodoItemOptionListItemName,
                    jobTodoItemOptionListItemValueText);
        }
        // getResourceName turns the numeric id into its package-qualified name for the error
        // message. The thrown type is NullPointerException, in line with the non-null public
        // fields.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
