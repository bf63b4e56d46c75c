/*
 * Collects the twenty views of the entity notes layout into typed final fields, with a custom
 * SBSoftKeyboardLayout as the root. inflate builds the tree and passes its root to bind. bind
 * resolves nineteen descendants by id and fills the soft keyboard layout field by casting the root
 * itself. The first lookup that comes back null stops binding with a NullPointerException naming
 * that id's resource name, so a partly filled binding is never returned. All fields are final and
 * set only in the private constructor, so each binding stays tied to one inflated tree.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.SBSoftKeyboardLayout;

/**
 * Holds the views of R.layout.entity_notes.
 */
public final class EntityNotesBinding implements ViewBinding {



  /**
   * Every public field is non-null once bind returns. The lookup order in bind follows this
   * declaration order, with llSoftKeyboardLayout filled by casting the root rather than by a
   * lookup.
   */
  public final Button btJobNotesSave;
  public final Button btJobNotesSaveNot;
  public final Button btJobNotesTemplates;
  public final Button btJobNotesTemplatesAction;
  public final ProgressBar entityNotesFragmentLoadLayout;
  public final LinearLayout entityNotesFragmentMainLayout;
  /**
   * The editable notes text; bind only casts it to EditText and neither reads nor sets its
   * content.
   */
  public final EditText etJobNotesText;
  public final LinearLayout hiddenFocus;
  public final LinearLayout ll1;
  public final LinearLayout llJobNotesAction;
  public final LinearLayout llJobNotesTemplates;
  public final LinearLayout llJobNotesToggles;
  public final LinearLayout llJobTopBar;
  public final LinearLayout llNotesNotification;
  /**
   * Refers to the same object as rootView; bind passes that one cast reference for both
   * constructor arguments.
   */
  public final SBSoftKeyboardLayout llSoftKeyboardLayout;
  /**
   * Both toggle buttons are required children and are checked in the order private, then public.
   */
  public final ToggleButton tbJobNotesPrivate;
  public final ToggleButton tbJobNotesPublic;
  public final TextView textView1;
  public final TextView tvJobNotesTextDis;
  public final TextView tvJobNotesTextReadonly;


  /**
   * Declared as SBSoftKeyboardLayout rather than View so getRoot_2 can return the custom type
   * without a cast.
   */
  private final SBSoftKeyboardLayout rootView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the parameter order matches the field declarations.
   */
  private EntityNotesBinding(
      SBSoftKeyboardLayout rootView ,
      Button btJobNotesSave,
      Button btJobNotesSaveNot,
      Button btJobNotesTemplates,
      Button btJobNotesTemplatesAction,
      ProgressBar entityNotesFragmentLoadLayout,
      LinearLayout entityNotesFragmentMainLayout,
      EditText etJobNotesText,
      LinearLayout hiddenFocus,
      LinearLayout ll1,
      LinearLayout llJobNotesAction,
      LinearLayout llJobNotesTemplates,
      LinearLayout llJobNotesToggles,
      LinearLayout llJobTopBar,
      LinearLayout llNotesNotification,
      SBSoftKeyboardLayout llSoftKeyboardLayout,
      ToggleButton tbJobNotesPrivate,
      ToggleButton tbJobNotesPublic,
      TextView textView1,
      TextView tvJobNotesTextDis,
      TextView tvJobNotesTextReadonly) {
    this.rootView = rootView;
    
    this.btJobNotesSave = btJobNotesSave;
    this.btJobNotesSaveNot = btJobNotesSaveNot;
    this.btJobNotesTemplates = btJobNotesTemplates;
    this.btJobNotesTemplatesAction = btJobNotesTemplatesAction;
    this.entityNotesFragmentLoadLayout = entityNotesFragmentLoadLayout;
    this.entityNotesFragmentMainLayout = entityNotesFragmentMainLayout;
    this.etJobNotesText = etJobNotesText;
    this.hiddenFocus = hiddenFocus;
    this.ll1 = ll1;
    this.llJobNotesAction = llJobNotesAction;
    this.llJobNotesTemplates = llJobNotesTemplates;
    this.llJobNotesToggles = llJobNotesToggles;
    this.llJobTopBar = llJobTopBar;
    this.llNotesNotification = llNotesNotification;
    this.llSoftKeyboardLayout = llSoftKeyboardLayout;
    this.tbJobNotesPrivate = tbJobNotesPrivate;
    this.tbJobNotesPublic = tbJobNotesPublic;
    this.textView1 = textView1;
    this.tvJobNotesTextDis = tvJobNotesTextDis;
    this.tvJobNotesTextReadonly = tvJobNotesTextReadonly;
  }

  @Override
  public View getRoot() {
    // getRoot satisfies the ViewBinding interface with a plain View, while getRoot_2 keeps the
    // SBSoftKeyboardLayout type for callers that need it; both return the same stored root.
    return getRoot_2();
  }

  public SBSoftKeyboardLayout getRoot_2() {
    return rootView;
  }



  public static EntityNotesBinding inflate(LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static EntityNotesBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root itself rather than the
    // parent, which bind needs. When attachToParent is true the root is added afterwards, so a
    // null parent in that case throws from addView.
    View root = inflater.inflate(R.layout.entity_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }



  public static EntityNotesBinding bind(View rootView) {
    
   
    // Each lookup searches the descendants of the root, not the root itself, and casts to the
    // field's type. A view with the right id but an unrelated class fails with ClassCastException
    // instead of the NullPointerException below.
    Button btJobNotesSave = (Button) ViewBindings.findChildViewById(rootView, R.id.bt_job_notes_save);
    if(btJobNotesSave  == null) {
      // The message is built from getResourceName, so it carries the full resource name of the id
      // rather than its integer value.
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.bt_job_notes_save)));
    }
    
    Button btJobNotesSaveNot = (Button) ViewBindings.findChildViewById(rootView, R.id.bt_job_notes_save_not);
    if(btJobNotesSaveNot  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.bt_job_notes_save_not)));
    }
    
    Button btJobNotesTemplates = (Button) ViewBindings.findChildViewById(rootView, R.id.bt_job_notes_templates);
    if(btJobNotesTemplates  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.bt_job_notes_templates)));
    }
    
    Button btJobNotesTemplatesAction = (Button) ViewBindings.findChildViewById(rootView, R.id.bt_job_notes_templates_action);
    if(btJobNotesTemplatesAction  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.bt_job_notes_templates_action)));
    }
    
    // Cast to ProgressBar, so the view carrying this id in the layout must be a ProgressBar or a
    // subclass of it.
    ProgressBar entityNotesFragmentLoadLayout = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.entity_notes_fragment_load_layout);
    if(entityNotesFragmentLoadLayout  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.entity_notes_fragment_load_layout)));
    }
    
    LinearLayout entityNotesFragmentMainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.entity_notes_fragment_main_layout);
    if(entityNotesFragmentMainLayout  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.entity_notes_fragment_main_layout)));
    }
    
    EditText etJobNotesText = (EditText) ViewBindings.findChildViewById(rootView, R.id.et_job_notes_text);
    if(etJobNotesText  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.et_job_notes_text)));
    }
    
    // hiddenFocus, ll1 and textView1 are required just like the named controls, so removing any of
    // them from the layout makes bind throw.
    LinearLayout hiddenFocus = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.hiddenFocus);
    if(hiddenFocus  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.hiddenFocus)));
    }
    
    LinearLayout ll1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll1);
    if(ll1  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.ll1)));
    }
    
    LinearLayout llJobNotesAction = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_job_notes_action);
    if(llJobNotesAction  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.ll_job_notes_action)));
    }
    
    LinearLayout llJobNotesTemplates = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_job_notes_templates);
    if(llJobNotesTemplates  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.ll_job_notes_templates)));
    }
    
    LinearLayout llJobNotesToggles = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_job_notes_toggles);
    if(llJobNotesToggles  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.ll_job_notes_toggles)));
    }
    
    LinearLayout llJobTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_job_top_bar);
    if(llJobTopBar  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.ll_job_top_bar)));
    }
    
    LinearLayout llNotesNotification = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_notes_notification);
    if(llNotesNotification  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.ll_notes_notification)));
    }
    
    // The soft keyboard layout is the root of the layout itself
    SBSoftKeyboardLayout llSoftKeyboardLayout = (SBSoftKeyboardLayout) rootView;
    
    // Lookups resume after the root cast, so a root of the wrong type fails with
    // ClassCastException before either toggle button is checked, even if one is missing.
    ToggleButton tbJobNotesPrivate = (ToggleButton) ViewBindings.findChildViewById(rootView, R.id.tb_job_notes_private);
    if(tbJobNotesPrivate  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.tb_job_notes_private)));
    }
    
    ToggleButton tbJobNotesPublic = (ToggleButton) ViewBindings.findChildViewById(rootView, R.id.tb_job_notes_public);
    if(tbJobNotesPublic  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.tb_job_notes_public)));
    }
    
    TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView1);
    if(textView1  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.textView1)));
    }
    
    TextView tvJobNotesTextDis = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_job_notes_text_dis);
    if(tvJobNotesTextDis  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.tv_job_notes_text_dis)));
    }
    
    // This is the last lookup, so reaching the constructor below means all nineteen lookups and
    // the root cast succeeded.
    TextView tvJobNotesTextReadonly = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_job_notes_text_readonly);
    if(tvJobNotesTextReadonly  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.tv_job_notes_text_readonly)));
    }
    

    // llSoftKeyboardLayout is passed twice, as rootView and as the public field, so both name the
    // one root view. The already cast variable is used rather than casting rootView a second time.
    return new EntityNotesBinding(

        llSoftKeyboardLayout ,
        
        btJobNotesSave,
        btJobNotesSaveNot,
        btJobNotesTemplates,
        btJobNotesTemplatesAction,
        entityNotesFragmentLoadLayout,
        entityNotesFragmentMainLayout,
        etJobNotesText,
        hiddenFocus,
        ll1,
        llJobNotesAction,
        llJobNotesTemplates,
        llJobNotesToggles,
        llJobTopBar,
        llNotesNotification,
        llSoftKeyboardLayout,
        tbJobNotesPrivate,
        tbJobNotesPublic,
        textView1,
        tvJobNotesTextDis,
        tvJobNotesTextReadonly    );
  }




}
