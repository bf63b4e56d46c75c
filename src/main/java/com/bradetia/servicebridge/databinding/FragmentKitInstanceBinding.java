/*
 * Holds typed references to the views of the kit instance layout, whose root is a LinearLayout:
 * two text inputs, a name label, two SquareView quantity steppers, submit and cancel buttons, and
 * three nested LinearLayouts. Callers either inflate the layout through an inflate overload or
 * pass an already inflated view to bind. Both routes end in bind, which looks up every required
 * child id and only then calls the private constructor. The fields are final and filled once, so a
 * binding never changes which views it points to. A layout missing any of the ten ids yields an
 * exception instead of a binding.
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
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * concrete layout.
 */
public final class FragmentKitInstanceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the incoming view to LinearLayout
   * before it lands here, so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText kitInstanceDescriptionEdit;

  @NonNull
  public final Button kitInstanceFragmentCancelButton;

  @NonNull
  public final LinearLayout kitInstanceFragmentEditButtonLayout;

  @NonNull
  public final LinearLayout kitInstanceFragmentItemTaxLayout;

  @NonNull
  public final LinearLayout kitInstanceFragmentItemTaxSection;

  @NonNull
  public final TextView kitInstanceFragmentName;

  /**
   * Both steppers are the custom SquareView type. bind casts the found views to SquareView, so the
   * layout must put these ids on that class or a subclass of it.
   */
  @NonNull
  public final SquareView kitInstanceFragmentQuantityMinus;

  @NonNull
  public final SquareView kitInstanceFragmentQuantityPlus;

  @NonNull
  public final Button kitInstanceFragmentSubmitButton;

  @NonNull
  public final EditText kitInstanceQuantityEdit;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. It only stores references and does no lookups or checks of its own.
   */
  private FragmentKitInstanceBinding(@NonNull LinearLayout rootView,
      @NonNull EditText kitInstanceDescriptionEdit,
      @NonNull Button kitInstanceFragmentCancelButton,
      @NonNull LinearLayout kitInstanceFragmentEditButtonLayout,
      @NonNull LinearLayout kitInstanceFragmentItemTaxLayout,
      @NonNull LinearLayout kitInstanceFragmentItemTaxSection,
      @NonNull TextView kitInstanceFragmentName, @NonNull SquareView kitInstanceFragmentQuantityMinus,
      @NonNull SquareView kitInstanceFragmentQuantityPlus,
      @NonNull Button kitInstanceFragmentSubmitButton,
      @NonNull EditText kitInstanceQuantityEdit) {
    this.rootView = rootView;
    this.kitInstanceDescriptionEdit = kitInstanceDescriptionEdit;
    this.kitInstanceFragmentCancelButton = kitInstanceFragmentCancelButton;
    this.kitInstanceFragmentEditButtonLayout = kitInstanceFragmentEditButtonLayout;
    this.kitInstanceFragmentItemTaxLayout = kitInstanceFragmentItemTaxLayout;
    this.kitInstanceFragmentItemTaxSection = kitInstanceFragmentItemTaxSection;
    this.kitInstanceFragmentName = kitInstanceFragmentName;
    this.kitInstanceFragmentQuantityMinus = kitInstanceFragmentQuantityMinus;
    this.kitInstanceFragmentQuantityPlus = kitInstanceFragmentQuantityPlus;
    this.kitInstanceFragmentSubmitButton = kitInstanceFragmentSubmitButton;
    this.kitInstanceQuantityEdit = kitInstanceQuantityEdit;
  }

  /**
   * Returns the stored root typed as LinearLayout rather than plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's XML layout params are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentKitInstanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKitInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent.
    // Attachment, when requested, is done by hand below, so bind still receives the new root. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kit_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a layout lacking a required id throws even though its
    // root may already sit inside the parent.
    return bind(root);
  }

  /**
   * Resolves each required id among the root's descendants in a fixed order and returns a binding
   * only if all ten are found. The first absent id ends the search and is named in a
   * NullPointerException. Each found view is cast to its declared type, so an id placed on a
   * widget of another class throws ClassCastException instead.
   */
  @NonNull
  public static FragmentKitInstanceBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The labeled block acts as a forward jump: every failed lookup breaks out to the throw after
    // the block, while the success path returns from inside and never reaches it. Example: if the
    // description edit is found but the cancel button is not, id still holds the cancel button's
    // id when control leaves the block.
    missingId: {
      id = R.id.kit_instance_description_edit;
      EditText kitInstanceDescriptionEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (kitInstanceDescriptionEdit == null) {
        break missingId;
      }

      id = R.id.kit_instance_fragment_cancel_button;
      Button kitInstanceFragmentCancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (kitInstanceFragmentCancelButton == null) {
        break missingId;
      }

      id = R.id.kit_instance_fragment_edit_button_layout;
      LinearLayout kitInstanceFragmentEditButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (kitInstanceFragmentEditButtonLayout == null) {
        break missingId;
      }

      id = R.id.kit_instance_fragment_item_tax_layout;
      LinearLayout kitInstanceFragmentItemTaxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (kitInstanceFragmentItemTaxLayout == null) {
        break missingId;
      }

      id = R.id.kit_instance_fragment_item_tax_section;
      LinearLayout kitInstanceFragmentItemTaxSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (kitInstanceFragmentItemTaxSection == null) {
        break missingId;
      }

      id = R.id.kit_instance_fragment_name;
      TextView kitInstanceFragmentName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kitInstanceFragmentName == null) {
        break missingId;
      }

      id = R.id.kit_instance_fragment_quantity_minus;
      SquareView kitInstanceFragmentQuantityMinus = (SquareView) ViewBindings.findChildViewById(rootView, id);
      if (kitInstanceFragmentQuantityMinus == null) {
        break missingId;
      }

      id = R.id.kit_instance_fragment_quantity_plus;
      SquareView kitInstanceFragmentQuantityPlus = (SquareView) ViewBindings.findChildViewById(rootView, id);
      if (kitInstanceFragmentQuantityPlus == null) {
        break missingId;
      }

      id = R.id.kit_instance_fragment_submit_button;
      Button kitInstanceFragmentSubmitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (kitInstanceFragmentSubmitButton == null) {
        break missingId;
      }

      id = R.id.kit_instance_quantity_edit;
      EditText kitInstanceQuantityEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (kitInstanceQuantityEdit == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast assumes the layout's top
      // element is a LinearLayout.
      return new FragmentKitInstanceBinding((LinearLayout) rootView, kitInstanceDescriptionEdit,
          kitInstanceFragmentCancelButton, kitInstanceFragmentEditButtonLayout,
          kitInstanceFragmentItemTaxLayout, kitInstanceFragmentItemTaxSection,
          kitInstanceFragmentName, kitInstanceFragmentQuantityMinus,
          kitInstanceFragmentQuantityPlus, kitInstanceFragmentSubmitButton, kitInstanceQuantityEdit);
    }
    // Turns the numeric id left over from the failed step into its full resource name for the
    // message. The local may share the label's name because Java keeps labels in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
