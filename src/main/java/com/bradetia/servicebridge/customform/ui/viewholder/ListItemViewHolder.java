/*
 * Base RecyclerView view holder for form rows. It keeps the hosting activity and offers no-op
 * bindListItem, setEnabled and unbind hooks that each row type overrides as it needs.
 */
package com.bradetia.servicebridge.customform.ui.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.servicebridge.customform.ui.listitem.ListItem;

public class ListItemViewHolder<T extends ListItem> extends RecyclerView.ViewHolder {
    private final Activity _activity;

    public ListItemViewHolder(View itemView, Activity activity) {
        super(itemView);
        _activity = activity;
    }

    public Activity getActivity() {
        return _activity;
    }

    public void bindListItem(T listItem) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void unbind() {
    }
}
