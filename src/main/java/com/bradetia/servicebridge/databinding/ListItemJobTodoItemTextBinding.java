/*
 * Binds a text-entry row: a LinearLayout root with one ImageView, four TextViews, and a Material
 * TextInputEditText and TextInputLayout. inflate creates the row detached, adds it to the parent
 * when asked, and passes it to bind. bind looks up all seven children by id in a fixed order and
 * returns a binding only when every lookup succeeds. A missing view ends the lookups and raises an
 * exception that names its id.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ListItemJobTodoItemTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Uses the same chevron id as the other job to-do row bindings. All other ids here carry the
     * text-specific prefix.
     */
    @NonNull
    public final ImageView jobTodoItemListItemShevron;

    @NonNull
    public final TextView jobTodoItemTextListItemCanNotDoLayout;

    @NonNull
    public final TextView jobTodoItemTextListItemCanNotDoReasonText;

    @NonNull
    public final TextView jobTodoItemTextListItemDescription;

    @NonNull
    public final TextView jobTodoItemTextListItemName;

    /**
     * The edit field and its TextInputLayout are found by separate ids, so the layout must give an
     * id to each of them.
     */
    @NonNull
    public final TextInputEditText jobTodoItemTextListItemValueEdit;

    @NonNull
    public final TextInputLayout jobTodoItemTextListItemValueEditLayout;

    private ListItemJobTodoItemTextBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView jobTodoItemListItemShevron,
            @NonNull TextView jobTodoItemTextListItemCanNotDoLayout,
            @NonNull TextView jobTodoItemTextListItemCanNotDoReasonText,
            @NonNull TextView jobTodoItemTextListItemDescription,
            @NonNull TextView jobTodoItemTextListItemName,
            @NonNull TextInputEditText jobTodoItemTextListItemValueEdit,
            @NonNull TextInputLayout jobTodoItemTextListItemValueEditLayout) {
        this.rootView = rootView;
        this.jobTodoItemListItemShevron = jobTodoItemListItemShevron;
        this.jobTodoItemTextListItemCanNotDoLayout = jobTodoItemTextListItemCanNotDoLayout;
        this.jobTodoItemTextListItemCanNotDoReasonText = jobTodoItemTextListItemCanNotDoReasonText;
        this.jobTodoItemTextListItemDescription = jobTodoItemTextListItemDescription;
        this.jobTodoItemTextListItemName = jobTodoItemTextListItemName;
        this.jobTodoItemTextListItemValueEdit = jobTodoItemTextListItemValueEdit;
        this.jobTodoItemTextListItemValueEditLayout = jobTodoItemTextListItemValueEditLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemJobTodoItemTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemJobTodoItemTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaches manually after inflating with false, because an attaching inflate would return
        // the parent instead of this row.
        View root = inflater.inflate(R.layout.list_item_job_todo_item_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemJobTodoItemTextBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that the failing id survives the break and reaches the
        // error message.
        int id;
        // Lookups stop at the first null. For example, a row missing the name view never searches
        // for the edit field or its layout, and id stays the name id.
        missingId: {
            id = R.id.job_todo_item_list_item_shevron;
            ImageView jobTodoItemListItemShevron = ViewBindings.findChildViewById(rootView, id);
            if (jobTodoItemListItemShevron == null) {
                break missingId;
            }

            id = R.id.job_todo_item_text_list_item_can_not_do_layout;
            TextView jobTodoItemTextListItemCanNotDoLayout = ViewBindings.findChildViewById(rootView, id);
            if (jobTodoItemTextListItemCanNotDoLayout == null) {
                break missingId;
            }

            id = R.id.job_todo_item_text_list_item_can_not_do_reason_text;
            TextView jobTodoItemTextListItemCanNotDoReasonText = ViewBindings.findChildViewById(rootView, id);
            if (jobTodoItemTextListItemCanNotDoReasonText == null) {
                break missingId;
            }

            id = R.id.job_todo_item_text_list_item_description;
            TextView jobTodoItemTextListItemDescription = ViewBindings.findChildViewById(rootView, id);
            if (jobTodoItemTextListItemDescription == null) {
                break missingId;
            }

            id = R.id.job_todo_item_text_list_item_name;
            TextView jobTodoItemTextListItemName = ViewBindings.findChildViewById(rootView, id);
            if (jobTodoItemTextListItemName == null) {
                break missingId;
            }

            // The edit field is looked up before its layout, so if both are missing the message
            // names the edit field's id.
            id = R.id.job_todo_item_text_list_item_value_edit;
            TextInputEditText jobTodoItemTextListItemValueEdit = ViewBindings.findChildViewById(rootView, id);
            if (jobTodoItemTextListItemValueEdit == null) {
                break missingId;
            }

            id = R.id.job_todo_item_text_list_item_value_edit_layout;
            TextInputLayout jobTodoItemTextListItemValueEditLayout = ViewBindings.findChildViewById(rootView, id);
            if (jobTodoItemTextListItemValueEditLayout == null) {
                break missingId;
            }

            // All seven views were found. Casting the root throws ClassCastException if the layout
            // root is not a LinearLayout.
            return new ListItemJobTodoItemTextBinding((LinearLayout) rootView, jobTodoItemListItemShevron,
                    jobTodoItemTextListItemCanNotDoLayout, jobTodoItemTextListItemCanNotDoReasonText,
                    jobTodoItemTextListItemDescription, jobTodoItemTextListItemName, jobTodoItemTextListItemValueEdit,
                    jobTodoItemTextListItemValueEditLayout);
        }
        // Converts the failing id to its package-qualified resource name so the exception message
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
