/*
 * Holds typed references to the four views of the line item search layout under a LinearLayout
 * root: a search input, a barcode image button, a view flipper and a recycler list. Instances come
 * from inflate or bind, and both end in bind, which requires all four ids before it calls the
 * private constructor. The binding only stores the views. It sets no adapter, listener or
 * displayed child, so callers must configure the flipper and list after obtaining it.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Implements ViewBinding, so the root is also reachable through the interface's getRoot.
 */
public final class FragmentLineItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton lineItemSearchFragmentBarcodeButton;

  /**
   * Only the reference is kept; which child the flipper shows is left to whoever holds the
   * binding.
   */
  @NonNull
  public final ViewFlipper lineItemSearchFragmentResultFlipper;

  /**
   * The list is stored without an adapter or layout manager, so it shows nothing until a caller
   * supplies them.
   */
  @NonNull
  public final RecyclerView lineItemSearchFragmentResultList;

  @NonNull
  public final EditText lineItemSearchFragmentSearchEdit;

  private FragmentLineItemSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton lineItemSearchFragmentBarcodeButton,
      @NonNull ViewFlipper lineItemSearchFragmentResultFlipper,
      @NonNull RecyclerView lineItemSearchFragmentResultList,
      @NonNull EditText lineItemSearchFragmentSearchEdit) {
    this.rootView = rootView;
    this.lineItemSearchFragmentBarcodeButton = lineItemSearchFragmentBarcodeButton;
    this.lineItemSearchFragmentResultFlipper = lineItemSearchFragmentResultFlipper;
    this.lineItemSearchFragmentResultList = lineItemSearchFragmentResultList;
    this.lineItemSearchFragmentSearchEdit = lineItemSearchFragmentSearchEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLineItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLineItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards, so the inflater always returns the layout
    // root that bind needs; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_line_item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the four ids in a fixed order among the root's descendants. The first one missing
   * aborts with a NullPointerException naming it, and a view of the wrong class fails its cast
   * instead.
   */
  @NonNull
  public static FragmentLineItemSearchBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.line_item_search_fragment_barcode_button;
      ImageButton lineItemSearchFragmentBarcodeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (lineItemSearchFragmentBarcodeButton == null) {
        break missingId;
      }

      id = R.id.line_item_search_fragment_result_flipper;
      ViewFlipper lineItemSearchFragmentResultFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (lineItemSearchFragmentResultFlipper == null) {
        break missingId;
      }

      id = R.id.line_item_search_fragment_result_list;
      RecyclerView lineItemSearchFragmentResultList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (lineItemSearchFragmentResultList == null) {
        break missingId;
      }

      id = R.id.line_item_search_fragment_search_edit;
      EditText lineItemSearchFragmentSearchEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (lineItemSearchFragmentSearchEdit == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The root must be a LinearLayout for this cast to
      // pass.
      return new FragmentLineItemSearchBinding((LinearLayout) rootView,
          lineItemSearchFragmentBarcodeButton, lineItemSearchFragmentResultFlipper,
          lineItemSearchFragmentResultList, lineItemSearchFragmentSearchEdit);
    }
    // Maps the failed numeric id back to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
