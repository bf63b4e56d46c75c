/*
 * Holds direct references to a task-assignee row's remove icon, its tag container and its title
 * text. The inflate overloads inflate the row unattached, add it to the parent when asked, and
 * pass the root to bind. bind resolves the three children by id in a fixed order and throws a
 * NullPointerException naming the first missing id, so callers never get a binding with a null
 * field.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemTaskAssigneeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView taskAssigneeListItemRemoveButton;

  /**
   * The tag is exposed as a FrameLayout container rather than a text view, so its content is set
   * on the container's own children.
   */
  @NonNull
  public final FrameLayout taskAssigneeListItemTag;

  @NonNull
  public final TextView taskAssigneeListItemTitleText;

  private ListItemTaskAssigneeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView taskAssigneeListItemRemoveButton,
      @NonNull FrameLayout taskAssigneeListItemTag,
      @NonNull TextView taskAssigneeListItemTitleText) {
    this.rootView = rootView;
    this.taskAssigneeListItemRemoveButton = taskAssigneeListItemRemoveButton;
    this.taskAssigneeListItemTag = taskAssigneeListItemTag;
    this.taskAssigneeListItemTitleText = taskAssigneeListItemTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTaskAssigneeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTaskAssigneeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes this call return the row instead of the parent. A true
    // attachToParent calls addView on parent, so a null parent fails in that case.
    View root = inflater.inflate(R.layout.list_item_task_assignee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTaskAssigneeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run remove button, tag, title. If the tag and the title were both absent, the
      // message would name only the tag id, since the block exits at the first null.
      id = R.id.task_assignee_list_item_remove_button;
      ImageView taskAssigneeListItemRemoveButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (taskAssigneeListItemRemoveButton == null) {
        break missingId;
      }

      id = R.id.task_assignee_list_item_tag;
      // This cast to FrameLayout throws ClassCastException if the view with this id has another
      // type; a null result only ends the block.
      FrameLayout taskAssigneeListItemTag = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (taskAssigneeListItemTag == null) {
        break missingId;
      }

      id = R.id.task_assignee_list_item_title_text;
      TextView taskAssigneeListItemTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taskAssigneeListItemTitleText == null) {
        break missingId;
      }

      // All three children were found; the root is cast to LinearLayout and fails with
      // ClassCastException for any other type.
      return new ListItemTaskAssigneeBinding((LinearLayout) rootView,
          taskAssigneeListItemRemoveButton, taskAssigneeListItemTag, taskAssigneeListItemTitleText);
    }
    // id holds the lookup that failed, and getResourceName turns it into a readable
    // package-qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
