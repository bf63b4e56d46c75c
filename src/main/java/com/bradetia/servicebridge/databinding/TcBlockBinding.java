/*
 * Wraps the view tree of the tc_block layout, a LinearLayout root whose tree holds four buttons,
 * an edit field, two spinners, a scroll view, six text views and many nested layouts, and gives a
 * typed field for each of those views. Callers either call inflate, which builds the tree and
 * always ends in bind, or pass an already inflated tree straight to bind. bind looks up 28 IDs
 * under the root in a fixed order and builds an instance only when all of them are found. As a
 * result, every field is set once and is never null afterwards. getRoot returns the root so the
 * caller can place the tree on screen.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Implementing ViewBinding lets generic code reach the tree through getRoot; instances come only
 * from bind, because the constructor is private.
 */
public final class TcBlockBinding implements ViewBinding {
  /**
   * The root of the tree, kept private and handed out by getRoot; it is typed LinearLayout because
   * bind casts the view it is given to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the view found by bind under the matching ID; the capitalised
   * and lower-case names, such as LinearLayout01 against linearLayout1, are separate IDs and
   * separate views.
   */
  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final LinearLayout LinearLayout02;

  @NonNull
  public final LinearLayout LinearLayout03;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final Button btTcBlockDateIn;

  @NonNull
  public final Button btTcBlockDateOut;

  @NonNull
  public final Button btTcBlockSave;

  @NonNull
  public final Button btTcBlockSaveNot;

  @NonNull
  public final EditText etTcBlockDesc;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout llTcIn;

  @NonNull
  public final LinearLayout llTcOut;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Spinner spTcBlockSubtype;

  @NonNull
  public final Spinner spTcBlockTimeCode;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Private so that instances only come from bind, which has checked each view for null first; the
   * constructor only stores the references and does no lookup or check of its own.
   */
  private TcBlockBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout01,
      @NonNull LinearLayout LinearLayout02, @NonNull LinearLayout LinearLayout03,
      @NonNull TextView TextView01, @NonNull TextView TextView02, @NonNull TextView TextView03,
      @NonNull Button btTcBlockDateIn, @NonNull Button btTcBlockDateOut,
      @NonNull Button btTcBlockSave, @NonNull Button btTcBlockSaveNot,
      @NonNull EditText etTcBlockDesc, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout8,
      @NonNull LinearLayout llTcIn, @NonNull LinearLayout llTcOut, @NonNull ScrollView scrollView1,
      @NonNull Spinner spTcBlockSubtype, @NonNull Spinner spTcBlockTimeCode,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.LinearLayout02 = LinearLayout02;
    this.LinearLayout03 = LinearLayout03;
    this.TextView01 = TextView01;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.btTcBlockDateIn = btTcBlockDateIn;
    this.btTcBlockDateOut = btTcBlockDateOut;
    this.btTcBlockSave = btTcBlockSave;
    this.btTcBlockSaveNot = btTcBlockSaveNot;
    this.etTcBlockDesc = etTcBlockDesc;
    this.linearLayout1 = linearLayout1;
    this.linearLayout10 = linearLayout10;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.llTcIn = llTcIn;
    this.llTcOut = llTcOut;
    this.scrollView1 = scrollView1;
    this.spTcBlockSubtype = spTcBlockSubtype;
    this.spTcBlockTimeCode = spTcBlockTimeCode;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  /**
   * Returns the same root object on every call, namely the view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false here and attaches by hand below; passing parent still lets the inflater
    // build the root's layout params from that parent.
    View root = inflater.inflate(R.layout.tc_block, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a view is missing the exception is thrown while the
    // root is already in parent.
    return bind(root);
  }

  @NonNull
  public static TcBlockBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; a failed lookup breaks out with id still set to it,
    // which the error message below relies on.
    int id;
    // Labeled block: any failed lookup breaks out, which skips the return and falls through to the
    // throw, so the binding is built only when every lookup succeeds.
    missingId: {
      id = R.id.LinearLayout01;
      // findChildViewById searches the views under rootView for the ID and returns null when none
      // matches; if a view with the ID exists but is not a LinearLayout, the cast throws
      // ClassCastException instead.
      LinearLayout LinearLayout01 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.LinearLayout02;
      LinearLayout LinearLayout02 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout02 == null) {
        break missingId;
      }

      id = R.id.LinearLayout03;
      LinearLayout LinearLayout03 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout03 == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextView TextView01 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextView TextView02 = (TextView) ViewBindings.findChildViewById(rootView, id);
      // The first missing view ends the search, so only the earliest one in this order is
      // reported; for example, with TextView02 and textView3 both absent, id stays
      // R.id.TextView02.
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView03;
      TextView TextView03 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.bt_tc_block_date_in;
      Button btTcBlockDateIn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btTcBlockDateIn == null) {
        break missingId;
      }

      id = R.id.bt_tc_block_date_out;
      Button btTcBlockDateOut = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btTcBlockDateOut == null) {
        break missingId;
      }

      id = R.id.bt_tc_block_save;
      Button btTcBlockSave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btTcBlockSave == null) {
        break missingId;
      }

      id = R.id.bt_tc_block_save_not;
      Button btTcBlockSaveNot = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btTcBlockSaveNot == null) {
        break missingId;
      }

      id = R.id.et_tc_block_desc;
      EditText etTcBlockDesc = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etTcBlockDesc == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.ll_tc_in;
      LinearLayout llTcIn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTcIn == null) {
        break missingId;
      }

      id = R.id.ll_tc_out;
      LinearLayout llTcOut = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTcOut == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.sp_tc_block_subtype;
      Spinner spTcBlockSubtype = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spTcBlockSubtype == null) {
        break missingId;
      }

      id = R.id.sp_tc_block_time_code;
      Spinner spTcBlockTimeCode = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spTcBlockTimeCode == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups, so a root of another type
      // fails with ClassCastException only when every child was found.
      return new TcBlockBinding((LinearLayout) rootView, LinearLayout01, LinearLayout02,
          LinearLayout03, TextView01, TextView02, TextView03, btTcBlockDateIn, btTcBlockDateOut,
          btTcBlockSave, btTcBlockSaveNot, etTcBlockDesc, linearLayout1, linearLayout10,
          linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7,
          linearLayout8, llTcIn, llTcOut, scrollView1, spTcBlockSubtype, spTcBlockTimeCode,
          textView1, textView2, textView3);
    }
    // getResourceName turns the numeric ID into its full name in the form package:id/entry, such
    // as com.bradetia.servicebridge:id/et_tc_block_desc, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended with concat and thrown as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
