/*
 * Binds the tc_footer layout: inflate builds the view tree and passes its root to bind, which
 * finds the two Buttons and one LinearLayout by id and stores them in final fields. If any of the
 * three is absent, bind throws a NullPointerException naming the missing id. Otherwise the root,
 * cast to LinearLayout, becomes the holder's root.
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

public final class TcFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btTcPrint;

  @NonNull
  public final Button btTcSubmit;

  @NonNull
  public final LinearLayout llTcListItemButton;

  private TcFooterBinding(@NonNull LinearLayout rootView, @NonNull Button btTcPrint,
      @NonNull Button btTcSubmit, @NonNull LinearLayout llTcListItemButton) {
    this.rootView = rootView;
    this.btTcPrint = btTcPrint;
    this.btTcSubmit = btTcSubmit;
    this.llTcListItemButton = llTcListItemButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tc_footer, parent, false);
    // addView needs a non-null parent, so attachToParent true with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcFooterBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    // Lookups run print button, submit button, then the LinearLayout; when several are absent,
    // only the first missing one is reported.
    missingId: {
      id = R.id.bt_tc_print;
      Button btTcPrint = ViewBindings.findChildViewById(rootView, id);
      if (btTcPrint == null) {
        break missingId;
      }

      id = R.id.bt_tc_submit;
      Button btTcSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btTcSubmit == null) {
        break missingId;
      }

      id = R.id.ll_tc_list_item_button;
      LinearLayout llTcListItemButton = ViewBindings.findChildViewById(rootView, id);
      if (llTcListItemButton == null) {
        break missingId;
      }

      return new TcFooterBinding((LinearLayout) rootView, btTcPrint, btTcSubmit, llTcListItemButton
          );
    }
    // Runs only after a break. For example, if bt_tc_submit is missing, id still holds
    // R.id.bt_tc_submit, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
