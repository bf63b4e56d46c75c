/*
 * Binds signature_action: a root LinearLayout, two buttons and a nested LinearLayout, each found
 * by id beneath the root. Inflate creates the view, optionally attaches it, then calls bind. bind
 * looks the ids up one at a time and builds the binding only when all three are found. Otherwise
 * it throws, naming the first id that was absent.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class SignatureActionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btSignatureCapture;

  public final Button btSignatureClear;

  public final LinearLayout linearLayout1;

  private SignatureActionBinding(LinearLayout rootView, Button btSignatureCapture,
      Button btSignatureClear, LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.btSignatureCapture = btSignatureCapture;
    this.btSignatureClear = btSignatureClear;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SignatureActionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SignatureActionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root for bind. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.signature_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SignatureActionBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, with id still set
    // to that lookup's id. For example, if the capture button is found but bt_signature_clear is
    // not, id holds bt_signature_clear at the break, and that name goes into the message.
    missingId: {
      id = R.id.bt_signature_capture;
      Button btSignatureCapture = ViewBindings.findChildViewById(rootView, id);
      if (btSignatureCapture == null) {
        break missingId;
      }

      id = R.id.bt_signature_clear;
      Button btSignatureClear = ViewBindings.findChildViewById(rootView, id);
      if (btSignatureClear == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A root of another type then
      // throws ClassCastException.
      return new SignatureActionBinding((LinearLayout) rootView, btSignatureCapture,
          btSignatureClear, linearLayout1);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
