/*
 * Holds direct references to a task row's four text views, for its due time, number, originator
 * and summary, inside a CheckableLinearLayout root. The inflate overloads inflate the row
 * unattached, optionally add it to the parent, and pass it to bind. bind finds the children by id
 * in a fixed order and throws a NullPointerException naming the first id it cannot find. The root
 * must be a CheckableLinearLayout, because bind casts it.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.apt.ui.widget.CheckableLinearLayout;
import com.bradetia.servicebridge.R;

public final class ListItemTaskBinding implements ViewBinding {
  /**
   * Typed as CheckableLinearLayout, so getRoot gives callers that type without a cast.
   */
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final TextView taskListItemDueTimeText;

  @NonNull
  public final TextView taskListItemNumberText;

  @NonNull
  public final TextView taskListItemOriginatorText;

  @NonNull
  public final TextView taskListItemSummaryText;

  private ListItemTaskBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull TextView taskListItemDueTimeText, @NonNull TextView taskListItemNumberText,
      @NonNull TextView taskListItemOriginatorText, @NonNull TextView taskListItemSummaryText) {
    this.rootView = rootView;
    this.taskListItemDueTimeText = taskListItemDueTimeText;
    this.taskListItemNumberText = taskListItemNumberText;
    this.taskListItemOriginatorText = taskListItemOriginatorText;
    this.taskListItemSummaryText = taskListItemSummaryText;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row itself rather than the parent. A true attachToParent
    // then calls addView on parent, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.list_item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run due time, number, originator, summary. If only the summary were missing, the
      // first three would be found and the message would name the summary id.
      id = R.id.task_list_item_due_time_text;
      TextView taskListItemDueTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taskListItemDueTimeText == null) {
        break missingId;
      }

      id = R.id.task_list_item_number_text;
      TextView taskListItemNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taskListItemNumberText == null) {
        break missingId;
      }

      id = R.id.task_list_item_originator_text;
      TextView taskListItemOriginatorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taskListItemOriginatorText == null) {
        break missingId;
      }

      id = R.id.task_list_item_summary_text;
      TextView taskListItemSummaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      // A null here ends the block even though three views were already found; those local
      // references are simply dropped.
      if (taskListItemSummaryText == null) {
        break missingId;
      }

      // Every child exists at this point; the root cast throws ClassCastException if the top
      // element is not a CheckableLinearLayout.
      return new ListItemTaskBinding((CheckableLinearLayout) rootView, taskListItemDueTimeText,
          taskListItemNumberText, taskListItemOriginatorText, taskListItemSummaryText);
    }
    // id still holds the last lookup attempted, which is the one that returned null, so the
    // message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
