/*
 * Holds the views of the load_more layout under a LinearLayout root: a Button, two LinearLayout
 * sections, a ProgressBar and two TextViews. inflate creates the tree, and bind fetches each view
 * by id in the order the fields are declared, failing on the first absent one. This class only
 * stores references and sets no listeners, text or visibility.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class LoadMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btLoadMore;

  @NonNull
  public final LinearLayout llLoadingView;

  @NonNull
  public final LinearLayout llNoMoreItems;

  @NonNull
  public final ProgressBar pbJobTop;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvNoMoreItems;

  /**
   * Private; only bind builds instances, after every view has been found.
   */
  private LoadMoreBinding(@NonNull LinearLayout rootView, @NonNull Button btLoadMore,
      @NonNull LinearLayout llLoadingView, @NonNull LinearLayout llNoMoreItems,
      @NonNull ProgressBar pbJobTop, @NonNull TextView textView1, @NonNull TextView tvNoMoreItems) {
    this.rootView = rootView;
    this.btLoadMore = btLoadMore;
    this.llLoadingView = llLoadingView;
    this.llNoMoreItems = llNoMoreItems;
    this.pbJobTop = pbJobTop;
    this.textView1 = textView1;
    this.tvNoMoreItems = tvNoMoreItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since the root is added to it.
   */
  @NonNull
  public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, which bind needs; the
    // parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the throw after the block can name the view that was missing.
    int id;
    // A null lookup breaks to the code after this block; success on all six returns from inside.
    missingId: {
      id = R.id.bt_load_more;
      // Cast to Button; a view with this id of another class throws ClassCastException.
      Button btLoadMore = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btLoadMore == null) {
        break missingId;
      }

      id = R.id.ll_loading_view;
      LinearLayout llLoadingView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLoadingView == null) {
        break missingId;
      }

      id = R.id.ll_no_more_items;
      LinearLayout llNoMoreItems = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNoMoreItems == null) {
        break missingId;
      }

      id = R.id.pb_job_top;
      ProgressBar pbJobTop = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbJobTop == null) {
        break missingId;
      }

      // textView1 is looked up like the others, so it is required too, and a layout without it
      // makes bind throw.
      id = R.id.textView1;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tv_no_more_items;
      TextView tvNoMoreItems = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoMoreItems == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LoadMoreBinding((LinearLayout) rootView, btLoadMore, llLoadingView, llNoMoreItems,
          pbJobTop, textView1, tvNoMoreItems);
    }
    // Example: if ll_no_more_items is absent, bt_load_more and ll_loading_view are found, the
    // third lookup breaks, and that id's resource name is read here for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
