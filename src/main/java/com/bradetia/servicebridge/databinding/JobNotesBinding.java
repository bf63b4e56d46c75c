/*
 * Gives typed, non-null references to the views of the job_notes layout, whose root is an
 * SBSoftKeyboardLayout. inflate builds the tree from R.layout.job_notes and hands it to bind. bind
 * looks up twenty views by id in a fixed order and is the only caller of the private constructor.
 * The root fills two fields, rootView and llSoftKeyboardLayout, which therefore always refer to
 * the same object. A missing required view stops the binding with a NullPointerException naming
 * the first absent id.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.SBSoftKeyboardLayout;

public final class JobNotesBinding implements ViewBinding {
  /**
   * Returned by getRoot and set from the same cast root as llSoftKeyboardLayout.
   */
  @NonNull
  private final SBSoftKeyboardLayout rootView;

  @NonNull
  public final Button btJobNotesSave;

  @NonNull
  public final Button btJobNotesSaveNot;

  @NonNull
  public final Button btJobNotesTemplates;

  @NonNull
  public final Button btJobNotesTemplatesAction;

  @NonNull
  public final EditText etJobNotesText;

  @NonNull
  public final LinearLayout hiddenFocus;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout llJobNotesAction;

  @NonNull
  public final LinearLayout llJobNotesTemplates;

  @NonNull
  public final LinearLayout llJobNotesToggles;

  @NonNull
  public final LinearLayout llJobTopBar;

  @NonNull
  public final LinearLayout llNotesNotification;

  /**
   * Holds the root itself, not a child: bind assigns it from rootView instead of looking it up, so
   * it shares the object behind getRoot().
   */
  @NonNull
  public final SBSoftKeyboardLayout llSoftKeyboardLayout;

  /**
   * The two ScrollViews and their TextViews are each looked up separately from the root, so every
   * one is required wherever it sits in the tree.
   */
  @NonNull
  public final ScrollView svJobNotesReadonly;

  @NonNull
  public final ScrollView svJobNotesTextDis;

  @NonNull
  public final ToggleButton tbJobNotesInvoice;

  @NonNull
  public final ToggleButton tbJobNotesPrivate;

  @NonNull
  public final ToggleButton tbJobNotesPublic;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvJobNotesTextDis;

  @NonNull
  public final TextView tvJobNotesTextReadonly;

  /**
   * The constructor is private, so only bind can build an instance, and only once all twenty
   * lookups have succeeded. The same root arrives twice, as rootView and as llSoftKeyboardLayout.
   */
  private JobNotesBinding(@NonNull SBSoftKeyboardLayout rootView, @NonNull Button btJobNotesSave,
      @NonNull Button btJobNotesSaveNot, @NonNull Button btJobNotesTemplates,
      @NonNull Button btJobNotesTemplatesAction, @NonNull EditText etJobNotesText,
      @NonNull LinearLayout hiddenFocus, @NonNull LinearLayout ll1,
      @NonNull LinearLayout llJobNotesAction, @NonNull LinearLayout llJobNotesTemplates,
      @NonNull LinearLayout llJobNotesToggles, @NonNull LinearLayout llJobTopBar,
      @NonNull LinearLayout llNotesNotification,
      @NonNull SBSoftKeyboardLayout llSoftKeyboardLayout,
      @NonNull ScrollView svJobNotesReadonly, @NonNull ScrollView svJobNotesTextDis,
      @NonNull ToggleButton tbJobNotesInvoice, @NonNull ToggleButton tbJobNotesPrivate,
      @NonNull ToggleButton tbJobNotesPublic, @NonNull TextView textView1,
      @NonNull TextView tvJobNotesTextDis, @NonNull TextView tvJobNotesTextReadonly) {
    this.rootView = rootView;
    this.btJobNotesSave = btJobNotesSave;
    this.btJobNotesSaveNot = btJobNotesSaveNot;
    this.btJobNotesTemplates = btJobNotesTemplates;
    this.btJobNotesTemplatesAction = btJobNotesTemplatesAction;
    this.etJobNotesText = etJobNotesText;
    this.hiddenFocus = hiddenFocus;
    this.ll1 = ll1;
    this.llJobNotesAction = llJobNotesAction;
    this.llJobNotesTemplates = llJobNotesTemplates;
    this.llJobNotesToggles = llJobNotesToggles;
    this.llJobTopBar = llJobTopBar;
    this.llNotesNotification = llNotesNotification;
    this.llSoftKeyboardLayout = llSoftKeyboardLayout;
    this.svJobNotesReadonly = svJobNotesReadonly;
    this.svJobNotesTextDis = svJobNotesTextDis;
    this.tbJobNotesInvoice = tbJobNotesInvoice;
    this.tbJobNotesPrivate = tbJobNotesPrivate;
    this.tbJobNotesPublic = tbJobNotesPublic;
    this.textView1 = textView1;
    this.tvJobNotesTextDis = tvJobNotesTextDis;
    this.tvJobNotesTextReadonly = tvJobNotesTextReadonly;
  }

  @Override
  @NonNull
  public SBSoftKeyboardLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root's layout params from the XML
   * are not applied.
   */
  @NonNull
  public static JobNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the SBSoftKeyboardLayout root that bind casts; with
    // true it would return parent.
    View root = inflater.inflate(R.layout.job_notes, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobNotesBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // A failed lookup breaks out with id still holding that view's id, so the first missing view
    // in this order is the one reported.
    missingId: {
      id = R.id.bt_job_notes_save;
      // The lookup searches only below the root. A view found under this id that is not a Button
      // fails the cast with ClassCastException rather than being treated as missing.
      Button btJobNotesSave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btJobNotesSave == null) {
        break missingId;
      }

      id = R.id.bt_job_notes_save_not;
      Button btJobNotesSaveNot = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btJobNotesSaveNot == null) {
        break missingId;
      }

      id = R.id.bt_job_notes_templates;
      Button btJobNotesTemplates = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btJobNotesTemplates == null) {
        break missingId;
      }

      id = R.id.bt_job_notes_templates_action;
      Button btJobNotesTemplatesAction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btJobNotesTemplatesAction == null) {
        break missingId;
      }

      id = R.id.et_job_notes_text;
      // The view must be an EditText, so a plain TextView under this id would throw
      // ClassCastException here.
      EditText etJobNotesText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etJobNotesText == null) {
        break missingId;
      }

      id = R.id.hiddenFocus;
      LinearLayout hiddenFocus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hiddenFocus == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_job_notes_action;
      LinearLayout llJobNotesAction = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobNotesAction == null) {
        break missingId;
      }

      id = R.id.ll_job_notes_templates;
      LinearLayout llJobNotesTemplates = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobNotesTemplates == null) {
        break missingId;
      }

      id = R.id.ll_job_notes_toggles;
      LinearLayout llJobNotesToggles = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobNotesToggles == null) {
        break missingId;
      }

      id = R.id.ll_job_top_bar;
      LinearLayout llJobTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobTopBar == null) {
        break missingId;
      }

      id = R.id.ll_notes_notification;
      LinearLayout llNotesNotification = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNotesNotification == null) {
        break missingId;
      }

      // There is no lookup here: findChildViewById never matches the root itself, so this field is
      // taken straight from rootView. A root of another type throws ClassCastException here,
      // before the remaining eight lookups run.
      SBSoftKeyboardLayout llSoftKeyboardLayout = (SBSoftKeyboardLayout) rootView;

      id = R.id.sv_job_notes_readonly;
      ScrollView svJobNotesReadonly = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svJobNotesReadonly == null) {
        break missingId;
      }

      id = R.id.sv_job_notes_text_dis;
      ScrollView svJobNotesTextDis = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svJobNotesTextDis == null) {
        break missingId;
      }

      id = R.id.tb_job_notes_invoice;
      // The three ToggleButtons are bound independently; nothing in this class links their checked
      // states.
      ToggleButton tbJobNotesInvoice = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (tbJobNotesInvoice == null) {
        break missingId;
      }

      id = R.id.tb_job_notes_private;
      ToggleButton tbJobNotesPrivate = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (tbJobNotesPrivate == null) {
        break missingId;
      }

      id = R.id.tb_job_notes_public;
      ToggleButton tbJobNotesPublic = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (tbJobNotesPublic == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tv_job_notes_text_dis;
      TextView tvJobNotesTextDis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJobNotesTextDis == null) {
        break missingId;
      }

      id = R.id.tv_job_notes_text_readonly;
      TextView tvJobNotesTextReadonly = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJobNotesTextReadonly == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; the earlier cast already guarantees that
      // this one succeeds.
      return new JobNotesBinding((SBSoftKeyboardLayout) rootView, btJobNotesSave, btJobNotesSaveNot,
          btJobNotesTemplates, btJobNotesTemplatesAction, etJobNotesText, hiddenFocus, ll1,
          llJobNotesAction, llJobNotesTemplates, llJobNotesToggles, llJobTopBar,
          llNotesNotification, llSoftKeyboardLayout, svJobNotesReadonly, svJobNotesTextDis,
          tbJobNotesInvoice, tbJobNotesPrivate, tbJobNotesPublic, textView1, tvJobNotesTextDis,
          tvJobNotesTextReadonly);
    }
    // Suppose tb_job_notes_private is missing after all earlier lookups succeed: getResourceName
    // gives a package:type/name string, and the message ends with id/tb_job_notes_private.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
