/*
 * Collects the choice list and message text of the job submit dialog layout into typed final
 * fields under a LinearLayout root. inflate creates the tree and hands it to bind. bind finds both
 * children by id and throws a NullPointerException naming the first missing one. It then casts the
 * root for the private constructor.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Holds the views of R.layout.dialog_job_submit.
 */
public final class DialogJobSubmitBinding implements ViewBinding {



  /**
   * Set once in the constructor and never null after bind returns.
   */
  public final ListView jobSubmitDialogChoiceList;
  public final TextView jobSubmitDialogMessageText;


  private final LinearLayout rootView;

  private DialogJobSubmitBinding(
      LinearLayout rootView ,
      ListView jobSubmitDialogChoiceList,
      TextView jobSubmitDialogMessageText) {
    this.rootView = rootView;
    
    this.jobSubmitDialogChoiceList = jobSubmitDialogChoiceList;
    this.jobSubmitDialogMessageText = jobSubmitDialogMessageText;
  }

  @Override
  public View getRoot() {
    return getRoot_2();
  }

  public LinearLayout getRoot_2() {
    return rootView;
  }



  public static DialogJobSubmitBinding inflate(LayoutInflater inflater) {
    // With no parent the inflater has no container to build the root's layout params from, so the
    // caller places the detached root itself.
    return inflate(inflater, null, false);
  }

  public static DialogJobSubmitBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_job_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }



  public static DialogJobSubmitBinding bind(View rootView) {
    
   
    // The list is looked up before the message text, so if both ids are absent the exception names
    // the list's id.
    ListView jobSubmitDialogChoiceList = (ListView) ViewBindings.findChildViewById(rootView, R.id.job_submit_dialog_choice_list);
    if(jobSubmitDialogChoiceList  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.job_submit_dialog_choice_list)));
    }
    
    TextView jobSubmitDialogMessageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.job_submit_dialog_message_text);
    if(jobSubmitDialogMessageText  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.job_submit_dialog_message_text)));
    }
    

    return new DialogJobSubmitBinding(

        (LinearLayout) rootView ,
        
        jobSubmitDialogChoiceList,
        jobSubmitDialogMessageText    );
  }




}
