/*
 * Binds a search-result row whose LinearLayout root holds one title TextView. inflate creates the
 * row unattached, adds it to the parent when asked, and calls bind. bind looks up the title by id
 * and throws a NullPointerException that names the id if the title is absent.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemLineItemSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lineItemSearchListItemTitle;

    private ListItemLineItemSearchBinding(@NonNull LinearLayout rootView,
            @NonNull TextView lineItemSearchListItemTitle) {
        this.rootView = rootView;
        this.lineItemSearchListItemTitle = lineItemSearchListItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemLineItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemLineItemSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaches by hand after inflating with false, so bind gets the new row instead of the
        // parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.list_item_line_item_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemLineItemSearchBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the only way to leave the block by break is a missing title, so id
        // always names the title here.
        missingId: {
            id = R.id.line_item_search_list_item_title;
            TextView lineItemSearchListItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (lineItemSearchListItemTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new ListItemLineItemSearchBinding((LinearLayout) rootView, lineItemSearchListItemTitle);
        }
        // Builds the message from the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
