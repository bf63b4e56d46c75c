/*
 * Collects the views of the edit-text dialog layout, whose root is a ScrollView, into typed final
 * fields. inflate builds the tree and hands its root to bind. bind looks up the three inner views
 * by id, throwing a NullPointerException that names the first missing id, and takes the scroll
 * view field straight from the root by cast.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of R.layout.dialog_edit_text.
 */
public final class DialogEditTextBinding implements ViewBinding {



  public final TextInputEditText editTextDialogEditText;
  public final TextInputLayout editTextDialogEditTextLayout;
  public final TextView editTextDialogMessageText;
  /**
   * Holds the same object as rootView, so both references reach one view.
   */
  public final ScrollView editTextDialogScrollView;


  private final ScrollView rootView;

  private DialogEditTextBinding(
      ScrollView rootView ,
      TextInputEditText editTextDialogEditText,
      TextInputLayout editTextDialogEditTextLayout,
      TextView editTextDialogMessageText,
      ScrollView editTextDialogScrollView) {
    this.rootView = rootView;
    
    this.editTextDialogEditText = editTextDialogEditText;
    this.editTextDialogEditTextLayout = editTextDialogEditTextLayout;
    this.editTextDialogMessageText = editTextDialogMessageText;
    this.editTextDialogScrollView = editTextDialogScrollView;
  }

  @Override
  public View getRoot() {
    return getRoot_2();
  }

  /**
   * Returns the root with its concrete ScrollView type, which getRoot widens to View for the
   * ViewBinding contract.
   */
  public ScrollView getRoot_2() {
    return rootView;
  }



  public static DialogEditTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogEditTextBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }



  public static DialogEditTextBinding bind(View rootView) {
    
   
    // findChildViewById searches under the root and not the root itself, which is why only the
    // three inner views go through a lookup and null check.
    TextInputEditText editTextDialogEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.edit_text_dialog_edit_text);
    if(editTextDialogEditText  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.edit_text_dialog_edit_text)));
    }
    
    TextInputLayout editTextDialogEditTextLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.edit_text_dialog_edit_text_layout);
    if(editTextDialogEditTextLayout  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.edit_text_dialog_edit_text_layout)));
    }
    
    TextView editTextDialogMessageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.edit_text_dialog_message_text);
    if(editTextDialogMessageText  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.edit_text_dialog_message_text)));
    }
    
    // The scroll view is the root of the layout itself
    ScrollView editTextDialogScrollView = (ScrollView) rootView;
    

    // rootView is cast to ScrollView both for the field and for the root. A root of another type
    // therefore ends with a ClassCastException, and it does so only after all three lookups have
    // passed.
    return new DialogEditTextBinding(

        (ScrollView) rootView ,
        
        editTextDialogEditText,
        editTextDialogEditTextLayout,
        editTextDialogMessageText,
        editTextDialogScrollView    );
  }




}
