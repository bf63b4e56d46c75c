/*
 * Wraps the kit item tax layout: a LinearLayout root holding an item name TextView, a tax button
 * LinearLayout and a tax TextView. inflate always hands off to bind, which finds the three
 * children by ID in order. bind throws naming the first missing one, so a built instance always
 * has all fields set.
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

public final class LayoutKitItemTaxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kitItemTaxLayoutItemNameText;

  @NonNull
  public final LinearLayout lineItemFragmentTaxButton;

  @NonNull
  public final TextView lineItemFragmentTaxText;

  private LayoutKitItemTaxBinding(@NonNull LinearLayout rootView,
      @NonNull TextView kitItemTaxLayoutItemNameText,
      @NonNull LinearLayout lineItemFragmentTaxButton,
      @NonNull TextView lineItemFragmentTaxText) {
    this.rootView = rootView;
    this.kitItemTaxLayoutItemNameText = kitItemTaxLayoutItemNameText;
    this.lineItemFragmentTaxButton = lineItemFragmentTaxButton;
    this.lineItemFragmentTaxText = lineItemFragmentTaxText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKitItemTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKitItemTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the returned view as the layout
    // root that bind expects. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_kit_item_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKitItemTaxBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and each sets id first. If the name text and tax button
    // exist but the tax text does not, the error names the tax text ID.
    missingId: {
      id = R.id.kit_item_tax_layout_item_name_text;
      TextView kitItemTaxLayoutItemNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kitItemTaxLayoutItemNameText == null) {
        break missingId;
      }

      id = R.id.line_item_fragment_tax_button;
      // This clickable tax control is looked up as a LinearLayout, so the cast fails if the layout
      // declares a different view type under this ID.
      LinearLayout lineItemFragmentTaxButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lineItemFragmentTaxButton == null) {
        break missingId;
      }

      id = R.id.line_item_fragment_tax_text;
      TextView lineItemFragmentTaxText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lineItemFragmentTaxText == null) {
        break missingId;
      }

      return new LayoutKitItemTaxBinding((LinearLayout) rootView, kitItemTaxLayoutItemNameText,
          lineItemFragmentTaxButton, lineItemFragmentTaxText);
    }
    // getResourceName gives the full package:type/name form of the ID for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
