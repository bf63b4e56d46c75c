/*
 * Binds the views of the won_lost_notes layout: a LinearLayout root with two TextViews, an
 * EditText for the reason and two Spinners. Inflation always ends in bind, which searches the root
 * for each id and builds the binding through the private constructor only when all five views
 * exist, otherwise it throws.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class WonLostNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final EditText etNoteReason;

  @NonNull
  public final Spinner spNoteCodeId;

  @NonNull
  public final Spinner spRank;

  @NonNull
  public final TextView textView1;

  private WonLostNotesBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView01,
      @NonNull EditText etNoteReason, @NonNull Spinner spNoteCodeId, @NonNull Spinner spRank,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.etNoteReason = etNoteReason;
    this.spNoteCodeId = spNoteCodeId;
    this.spRank = spRank;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WonLostNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WonLostNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but false leaves attaching to the step below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.won_lost_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WonLostNotesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup sets id before searching, so if both TextView01 and etNoteReason were absent
      // only TextView01 would be reported.
      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.et_note_reason;
      EditText etNoteReason = ViewBindings.findChildViewById(rootView, id);
      if (etNoteReason == null) {
        break missingId;
      }

      id = R.id.sp_note_code_id;
      Spinner spNoteCodeId = ViewBindings.findChildViewById(rootView, id);
      if (spNoteCodeId == null) {
        break missingId;
      }

      id = R.id.sp_rank;
      Spinner spRank = ViewBindings.findChildViewById(rootView, id);
      if (spRank == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new WonLostNotesBinding((LinearLayout) rootView, TextView01, etNoteReason,
          spNoteCodeId, spRank, textView1);
    }
    // Only reached through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
