/*
 * Collects the views of the customer search dialog layout into typed, final fields so callers
 * reach them without repeated id lookups. An instance comes either from inflate, which builds the
 * view tree and passes its root to bind, or from bind on a tree that is already inflated. bind
 * resolves four children by id and stops with a NullPointerException naming the first id it cannot
 * find. It then casts the root to LinearLayout before the private constructor stores everything.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Holds the views of R.layout.dialog_customer_search.
 */
public final class DialogCustomerSearchBinding implements ViewBinding {



  /**
   * None of these fields can be null, since bind throws before the constructor runs whenever a
   * lookup comes back empty.
   */
  public final RelativeLayout customerSearchDialogButtonLayout;
  public final FrameLayout customerSearchDialogFragmentFragmentSpot;
  public final Button customerSearchDialogNeutralButton;
  public final Button customerSearchDialogPositiveButton;


  private final LinearLayout rootView;

  private DialogCustomerSearchBinding(
      LinearLayout rootView ,
      RelativeLayout customerSearchDialogButtonLayout,
      FrameLayout customerSearchDialogFragmentFragmentSpot,
      Button customerSearchDialogNeutralButton,
      Button customerSearchDialogPositiveButton) {
    this.rootView = rootView;
    
    this.customerSearchDialogButtonLayout = customerSearchDialogButtonLayout;
    this.customerSearchDialogFragmentFragmentSpot = customerSearchDialogFragmentFragmentSpot;
    this.customerSearchDialogNeutralButton = customerSearchDialogNeutralButton;
    this.customerSearchDialogPositiveButton = customerSearchDialogPositiveButton;
  }

  @Override
  public View getRoot() {
    // Delegates so that the ViewBinding method, typed as a plain View, and the LinearLayout
    // accessor always hand back the same object.
    return getRoot_2();
  }

  public LinearLayout getRoot_2() {
    return rootView;
  }



  public static DialogCustomerSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCustomerSearchBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent, if any, only supplies the root's layout
    // params. The view is added afterwards, so the returned root is the inflated view and not the
    // parent, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_customer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }



  public static DialogCustomerSearchBinding bind(View rootView) {
    
   
    // Checks run in field order, so with several ids absent the message names only the first;
    // findChildViewById looks among the root's descendants, not at the root itself.
    RelativeLayout customerSearchDialogButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.customer_search_dialog_button_layout);
    if(customerSearchDialogButtonLayout  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.customer_search_dialog_button_layout)));
    }
    
    FrameLayout customerSearchDialogFragmentFragmentSpot = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.customer_search_dialog_fragment_fragment_spot);
    if(customerSearchDialogFragmentFragmentSpot  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.customer_search_dialog_fragment_fragment_spot)));
    }
    
    Button customerSearchDialogNeutralButton = (Button) ViewBindings.findChildViewById(rootView, R.id.customer_search_dialog_neutral_button);
    if(customerSearchDialogNeutralButton  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.customer_search_dialog_neutral_button)));
    }
    
    Button customerSearchDialogPositiveButton = (Button) ViewBindings.findChildViewById(rootView, R.id.customer_search_dialog_positive_button);
    if(customerSearchDialogPositiveButton  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.customer_search_dialog_positive_button)));
    }
    

    return new DialogCustomerSearchBinding(

        (LinearLayout) rootView ,
        
        customerSearchDialogButtonLayout,
        customerSearchDialogFragmentFragmentSpot,
        customerSearchDialogNeutralButton,
        customerSearchDialogPositiveButton    );
  }




}
