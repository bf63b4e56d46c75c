/*
 * Wraps the tc_blocks_footer layout, a LinearLayout root whose tree holds two buttons and two
 * LinearLayouts. Its fields are set by bind only after it has found all four views by ID.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * The button IDs match those in TcBlocksBinding; the lookups stay apart because each bind searches
 * only under the root it is given.
 */
public final class TcBlocksFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btTcBlocksNew;

  @NonNull
  public final Button btTcBlocksSubmit;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llBlocksListItemButtons;

  private TcBlocksFooterBinding(@NonNull LinearLayout rootView, @NonNull Button btTcBlocksNew,
      @NonNull Button btTcBlocksSubmit, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout llBlocksListItemButtons) {
    this.rootView = rootView;
    this.btTcBlocksNew = btTcBlocksNew;
    this.btTcBlocksSubmit = btTcBlocksSubmit;
    this.linearLayout2 = linearLayout2;
    this.llBlocksListItemButtons = llBlocksListItemButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static TcBlocksFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcBlocksFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root gets layout params from it, then adds the root by hand when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.tc_blocks_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcBlocksFooterBinding bind(@NonNull View rootView) {
    int id;
    // Checks the four IDs in order; the first null lookup jumps past the return with id holding
    // that ID, for example R.id.linearLayout2 when both buttons exist but that layout does not.
    missingId: {
      id = R.id.bt_tc_blocks_new;
      Button btTcBlocksNew = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btTcBlocksNew == null) {
        break missingId;
      }

      id = R.id.bt_tc_blocks_submit;
      Button btTcBlocksSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btTcBlocksSubmit == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_blocks_list_item_buttons;
      LinearLayout llBlocksListItemButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBlocksListItemButtons == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens here, so a root of another type throws
      // ClassCastException after the lookups succeed.
      return new TcBlocksFooterBinding((LinearLayout) rootView, btTcBlocksNew, btTcBlocksSubmit,
          linearLayout2, llBlocksListItemButtons);
    }
    // Names the failed ID, such as com.bradetia.servicebridge:id/ll_blocks_list_item_buttons, and
    // throws a NullPointerException with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
