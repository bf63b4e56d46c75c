/*
 * Holds typed references to the fourteen views of the line item layout under a LinearLayout root:
 * description, price and quantity inputs, name and tax labels, two SquareView quantity steppers,
 * submit and cancel buttons, and five nested LinearLayouts. Callers get an instance by inflating
 * through an inflate overload or by passing an inflated view to bind. Both paths funnel into bind,
 * which requires every id before it calls the private constructor. After that the references are
 * final, so the binding stays tied to one view tree for its whole life.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.widget.SquareView;

/**
 * Implements ViewBinding so that getRoot works for any code that only knows the interface.
 */
public final class FragmentLineItemBinding implements ViewBinding {
  /**
   * Set once from the view passed to bind after a cast to LinearLayout. A layout whose top element
   * is another class fails at that cast, not here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText lineItemDescriptionEdit;

  @NonNull
  public final LinearLayout lineItemFragmentEditButtonLayout;

  @NonNull
  public final TextView lineItemFragmentName;

  @NonNull
  public final LinearLayout lineItemFragmentPriceLayout;

  @NonNull
  public final SquareView lineItemFragmentQuantityMinus;

  @NonNull
  public final SquareView lineItemFragmentQuantityPlus;

  @NonNull
  public final Button lineItemFragmentSubmitButton;

  @NonNull
  public final Button lineItemFragmentSubmitCancel;

  /**
   * Declared as a LinearLayout even though the name suggests a button, so the layout must put this
   * id on a LinearLayout or a subclass; any click handling is attached to the container itself.
   */
  @NonNull
  public final LinearLayout lineItemFragmentTaxButton;

  @NonNull
  public final LinearLayout lineItemFragmentTaxLayout;

  @NonNull
  public final TextView lineItemFragmentTaxText;

  @NonNull
  public final EditText lineItemPriceEdit;

  @NonNull
  public final EditText lineItemQuantityEdit;

  /**
   * Its name does not follow the lineItem prefix of the other fields, but it comes from the id
   * ll_address2 and is required just like the rest.
   */
  @NonNull
  public final LinearLayout llAddress2;

  /**
   * Private so that only bind can build a binding, after all fourteen lookups have succeeded. It
   * stores each reference and does nothing else.
   */
  private FragmentLineItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText lineItemDescriptionEdit,
      @NonNull LinearLayout lineItemFragmentEditButtonLayout,
      @NonNull TextView lineItemFragmentName,
      @NonNull LinearLayout lineItemFragmentPriceLayout,
      @NonNull SquareView lineItemFragmentQuantityMinus,
      @NonNull SquareView lineItemFragmentQuantityPlus,
      @NonNull Button lineItemFragmentSubmitButton, @NonNull Button lineItemFragmentSubmitCancel,
      @NonNull LinearLayout lineItemFragmentTaxButton,
      @NonNull LinearLayout lineItemFragmentTaxLayout,
      @NonNull TextView lineItemFragmentTaxText, @NonNull EditText lineItemPriceEdit,
      @NonNull EditText lineItemQuantityEdit, @NonNull LinearLayout llAddress2) {
    this.rootView = rootView;
    this.lineItemDescriptionEdit = lineItemDescriptionEdit;
    this.lineItemFragmentEditButtonLayout = lineItemFragmentEditButtonLayout;
    this.lineItemFragmentName = lineItemFragmentName;
    this.lineItemFragmentPriceLayout = lineItemFragmentPriceLayout;
    this.lineItemFragmentQuantityMinus = lineItemFragmentQuantityMinus;
    this.lineItemFragmentQuantityPlus = lineItemFragmentQuantityPlus;
    this.lineItemFragmentSubmitButton = lineItemFragmentSubmitButton;
    this.lineItemFragmentSubmitCancel = lineItemFragmentSubmitCancel;
    this.lineItemFragmentTaxButton = lineItemFragmentTaxButton;
    this.lineItemFragmentTaxLayout = lineItemFragmentTaxLayout;
    this.lineItemFragmentTaxText = lineItemFragmentTaxText;
    this.lineItemPriceEdit = lineItemPriceEdit;
    this.lineItemQuantityEdit = lineItemQuantityEdit;
    this.llAddress2 = llAddress2;
  }

  /**
   * Hands back the same LinearLayout on every call, typed so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating detached: no parent, no attachment.
   */
  @NonNull
  public static FragmentLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root and not the parent.
    // Attaching is done explicitly afterwards, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fourteen ids in a fixed order among the root's descendants and builds the binding
   * only if every one is present. Lookup stops at the first missing id, so a layout lacking
   * several views reports only the earliest one in this order. A view found under the right id but
   * of the wrong class causes a ClassCastException from its cast, not the NullPointerException
   * below.
   */
  @NonNull
  public static FragmentLineItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. Example: a layout
    // with everything except the tax text breaks at that step with id set to
    // line_item_fragment_tax_text.
    missingId: {
      id = R.id.line_item_description_edit;
      EditText lineItemDescriptionEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (lineItemDescriptionEdit == null) {
        break missingId;
      }

      id = R.id.line_item_fragment_edit_button_layout;
      LinearLayout lineItemFragmentEditButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lineItemFragmentEditButtonLayout == null) {
        break missingId;
      }

      id = R.id.line_item_fragment_name;
      TextView lineItemFragmentName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lineItemFragmentName == null) {
        break missingId;
      }

      id = R.id.line_item_fragment_price_layout;
      LinearLayout lineItemFragmentPriceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lineItemFragmentPriceLayout == null) {
        break missingId;
      }

      id = R.id.line_item_fragment_quantity_minus;
      SquareView lineItemFragmentQuantityMinus = (SquareView) ViewBindings.findChildViewById(rootView, id);
      if (lineItemFragmentQuantityMinus == null) {
        break missingId;
      }

      id = R.id.line_item_fragment_quantity_plus;
      SquareView lineItemFragmentQuantityPlus = (SquareView) ViewBindings.findChildViewById(rootView, id);
      if (lineItemFragmentQuantityPlus == null) {
        break missingId;
      }

      id = R.id.line_item_fragment_submit_button;
      Button lineItemFragmentSubmitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (lineItemFragmentSubmitButton == null) {
        break missingId;
      }

      id = R.id.line_item_fragment_submit_cancel;
      Button lineItemFragmentSubmitCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (lineItemFragmentSubmitCancel == null) {
        break missingId;
      }

      // The cast is to LinearLayout, matching the field type, so a real Button carrying this id
      // would fail here.
      id = R.id.line_item_fragment_tax_button;
      LinearLayout lineItemFragmentTaxButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lineItemFragmentTaxButton == null) {
        break missingId;
      }

      id = R.id.line_item_fragment_tax_layout;
      LinearLayout lineItemFragmentTaxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lineItemFragmentTaxLayout == null) {
        break missingId;
      }

      id = R.id.line_item_fragment_tax_text;
      TextView lineItemFragmentTaxText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lineItemFragmentTaxText == null) {
        break missingId;
      }

      id = R.id.line_item_price_edit;
      EditText lineItemPriceEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (lineItemPriceEdit == null) {
        break missingId;
      }

      id = R.id.line_item_quantity_edit;
      EditText lineItemQuantityEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (lineItemQuantityEdit == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, no break is possible and the block always ends in
      // the return.
      id = R.id.ll_address2;
      LinearLayout llAddress2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAddress2 == null) {
        break missingId;
      }

      // Reached only with all fourteen references non-null. The root cast assumes a LinearLayout
      // top element.
      return new FragmentLineItemBinding((LinearLayout) rootView, lineItemDescriptionEdit,
          lineItemFragmentEditButtonLayout, lineItemFragmentName, lineItemFragmentPriceLayout,
          lineItemFragmentQuantityMinus, lineItemFragmentQuantityPlus, lineItemFragmentSubmitButton,
          lineItemFragmentSubmitCancel, lineItemFragmentTaxButton, lineItemFragmentTaxLayout,
          lineItemFragmentTaxText, lineItemPriceEdit, lineItemQuantityEdit, llAddress2);
    }
    // Converts the id of the failed step to its resource name so the exception message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
