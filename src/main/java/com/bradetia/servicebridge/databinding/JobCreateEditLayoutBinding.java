/*
 * Holds typed references to the views of the job_create_edit_layout resource so that calling code
 * can reach each field of the job form without its own lookups. inflate builds the view tree from
 * R.layout.job_create_edit_layout, adds it to the given parent only when asked, and hands the root
 * to bind. bind looks up each id beneath that root in a fixed order, stops at the first one it
 * cannot find, and throws a NullPointerException naming that id. When every lookup succeeds, bind
 * passes all references to the private constructor, which only stores them. The root view must be
 * a LinearLayout, because bind casts it to that type.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * An instance exists only after bind has found every view it looks for, so no public field of a
 * constructed binding is null. The fields are final, so a binding keeps pointing at the views of
 * the one tree it was built from; inflating the layout again means calling inflate or bind again
 * for a new binding.
 */
public final class JobCreateEditLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. getRoot and getRootLayout both return this same
   * object.
   */
  private final LinearLayout rootView;

  /**
   * TextView08 through TextView40 are each found under the R.id entry with exactly the same name.
   * The ids of every other field are the snake_case forms shown in bind, so renaming an id in the
   * layout means changing both the lookup and the field.
   */
  public final TextView TextView08;

  public final TextView TextView09;

  public final TextView TextView12;

  public final TextView TextView13;

  public final TextView TextView14;

  public final TextView TextView15;

  public final TextView TextView22;

  public final TextView TextView25;

  public final TextView TextView26;

  public final TextView TextView28;

  public final TextView TextView32;

  public final TextView TextView33;

  public final TextView TextView34;

  public final TextView TextView35;

  public final TextView TextView36;

  public final TextView TextView39;

  public final TextView TextView40;

  /**
   * These six buttons are looked up under ids ending in 2, such as bt_job_customer_notes2. A view
   * under any of those ids that is not a Button makes the cast in bind throw.
   */
  public final Button btJobCustomerAttachments2;

  public final Button btJobCustomerCustomFields2;

  public final Button btJobCustomerNotes2;

  public final Button btJobLocationAttachments2;

  public final Button btJobLocationCustomFields2;

  public final Button btJobLocationNotes2;

  /**
   * The bt_select_job_* buttons are looked up under ids starting with bt_select_job_, while the
   * btn_select_job_* group further down uses the btn_ prefix. The prefix in the id must match
   * exactly for the lookup to succeed.
   */
  public final Button btSelectJobCategory;

  public final Button btSelectJobDistrict;

  public final Button btSelectJobJobtype1;

  public final Button btSelectJobJobtype2;

  public final Button btSelectJobMarketingCode;

  public final Button btSelectJobSalesRegion;

  public final Button btSelectJobStore;

  public final Button btnSelectJobCompanyProfile;

  public final Button btnSelectJobContact;

  /**
   * Typed as LinearLayout, not Button, because bind casts the view under btn_select_job_customer
   * to LinearLayout. The layout must keep a LinearLayout, or a subclass of it, under this id, or
   * bind fails with a ClassCastException. Click handling set on this field therefore acts on a
   * layout container.
   */
  public final LinearLayout btnSelectJobCustomer;

  public final Button btnSelectJobDuration;

  public final Button btnSelectJobFrequency;

  public final Button btnSelectJobLocation;

  public final Button btnSelectJobStartdate;

  /**
   * ImageButton, not Button. bind casts btn_select_job_startdate_clear to ImageButton, and
   * btn_select_job_starttime_clear below is treated the same way.
   */
  public final ImageButton btnSelectJobStartdateClear;

  public final Button btnSelectJobStarttime;

  public final ImageButton btnSelectJobStarttimeClear;

  /**
   * The five EditText fields are the form's free-text inputs. Reading or setting their text works
   * only on the tree this binding was built from.
   */
  public final EditText etCrjobAddiInst;

  public final EditText etCrjobSpecInst;

  public final EditText etSelectJobJobtype1Desc;

  public final EditText etSelectJobJobtype2Desc;

  public final EditText etSelectJobSubject;

  public final Button jobCreateSalesRepButton;

  /**
   * A LinearLayout paired with the TextView jobCrtPriceGroupText below. Both ids come from the
   * job_crt_price_group_* names in bind.
   */
  public final LinearLayout jobCrtPriceGroupLayout;

  public final TextView jobCrtPriceGroupText;

  /**
   * The only FrameLayout among the fields. bind casts layout_customer_tag to that type.
   */
  public final FrameLayout layoutCustomerTag;

  /**
   * An ImageView, looked up under layout_select_customer_arrow.
   */
  public final ImageView layoutSelectCustomerArrow;

  public final LinearLayout linearLayout11;

  /**
   * The ll_crjob_* containers are looked up as LinearLayout. They sit beside the input views of
   * the same suffix, for example ll_crjob_subject with et_select_job_subject.
   */
  public final LinearLayout llCrjobAddiInst;

  public final LinearLayout llCrjobCategory;

  public final LinearLayout llCrjobCompanyProfile;

  public final LinearLayout llCrjobContact;

  public final LinearLayout llCrjobCustomer;

  public final LinearLayout llCrjobDistrict;

  public final LinearLayout llCrjobDuration;

  public final LinearLayout llCrjobEquipment;

  public final LinearLayout llCrjobFrequency;

  public final LinearLayout llCrjobJobtype1;

  public final LinearLayout llCrjobJobtype1Desc;

  public final LinearLayout llCrjobJobtype2;

  public final LinearLayout llCrjobJobtype2Desc;

  public final LinearLayout llCrjobLocation;

  public final LinearLayout llCrjobMarketingcode;

  public final LinearLayout llCrjobSalesRegion;

  public final LinearLayout llCrjobSalesRep;

  public final LinearLayout llCrjobSpecInst;

  public final LinearLayout llCrjobStartdate;

  public final LinearLayout llCrjobStarttime;

  public final LinearLayout llCrjobStore;

  public final LinearLayout llCrjobSubject;

  /**
   * The only Spinner among the fields. It is bound from sp_select_job_company_profile next to the
   * Button btnSelectJobCompanyProfile and the TextView tvSelectJobCompanyProfile, which share that
   * id suffix.
   */
  public final Spinner spSelectJobCompanyProfile;

  public final TextView textJobCustomer;

  public final TextView tvSelectJobCompanyProfile;

  public final TextView tvSelectJobContactHint;

  public final TextView tvSelectJobCustomerHint;

  public final TextView tvSelectJobDateTitle;

  public final TextView tvSelectJobEquipment;

  public final TextView tvSelectJobLocationHint;

  public final TextView tvSelectJobTimeTitle;

  /**
   * Private, so bind is the only way to get an instance. bind calls it only after every argument
   * has been checked for null. The constructor does no checks of its own and relies on that.
   */
  private JobCreateEditLayoutBinding(LinearLayout rootView, TextView TextView08, TextView TextView09,
      TextView TextView12, TextView TextView13, TextView TextView14, TextView TextView15,
      TextView TextView22, TextView TextView25, TextView TextView26, TextView TextView28,
      TextView TextView32, TextView TextView33, TextView TextView34, TextView TextView35,
      TextView TextView36, TextView TextView39, TextView TextView40, Button btJobCustomerAttachments2,
      Button btJobCustomerCustomFields2, Button btJobCustomerNotes2, Button btJobLocationAttachments2,
      Button btJobLocationCustomFields2, Button btJobLocationNotes2, Button btSelectJobCategory,
      Button btSelectJobDistrict, Button btSelectJobJobtype1, Button btSelectJobJobtype2,
      Button btSelectJobMarketingCode, Button btSelectJobSalesRegion, Button btSelectJobStore,
      Button btnSelectJobCompanyProfile, Button btnSelectJobContact,
      LinearLayout btnSelectJobCustomer, Button btnSelectJobDuration, Button btnSelectJobFrequency,
      Button btnSelectJobLocation, Button btnSelectJobStartdate,
      ImageButton btnSelectJobStartdateClear, Button btnSelectJobStarttime,
      ImageButton btnSelectJobStarttimeClear, EditText etCrjobAddiInst, EditText etCrjobSpecInst,
      EditText etSelectJobJobtype1Desc, EditText etSelectJobJobtype2Desc,
      EditText etSelectJobSubject, Button jobCreateSalesRepButton, LinearLayout jobCrtPriceGroupLayout,
      TextView jobCrtPriceGroupText, FrameLayout layoutCustomerTag,
      ImageView layoutSelectCustomerArrow, LinearLayout linearLayout11,
      LinearLayout llCrjobAddiInst, LinearLayout llCrjobCategory,
      LinearLayout llCrjobCompanyProfile, LinearLayout llCrjobContact,
      LinearLayout llCrjobCustomer, LinearLayout llCrjobDistrict, LinearLayout llCrjobDuration,
      LinearLayout llCrjobEquipment, LinearLayout llCrjobFrequency, LinearLayout llCrjobJobtype1,
      LinearLayout llCrjobJobtype1Desc, LinearLayout llCrjobJobtype2,
      LinearLayout llCrjobJobtype2Desc, LinearLayout llCrjobLocation,
      LinearLayout llCrjobMarketingcode, LinearLayout llCrjobSalesRegion,
      LinearLayout llCrjobSalesRep, LinearLayout llCrjobSpecInst, LinearLayout llCrjobStartdate,
      LinearLayout llCrjobStarttime, LinearLayout llCrjobStore, LinearLayout llCrjobSubject,
      Spinner spSelectJobCompanyProfile, TextView textJobCustomer,
      TextView tvSelectJobCompanyProfile, TextView tvSelectJobContactHint,
      TextView tvSelectJobCustomerHint, TextView tvSelectJobDateTitle,
      TextView tvSelectJobEquipment, TextView tvSelectJobLocationHint,
      TextView tvSelectJobTimeTitle) {
    // Plain stores in the same order as the parameters. No view is changed, listened to or
    // detached here.
    this.rootView = rootView;
    this.TextView08 = TextView08;
    this.TextView09 = TextView09;
    this.TextView12 = TextView12;
    this.TextView13 = TextView13;
    this.TextView14 = TextView14;
    this.TextView15 = TextView15;
    this.TextView22 = TextView22;
    this.TextView25 = TextView25;
    this.TextView26 = TextView26;
    this.TextView28 = TextView28;
    this.TextView32 = TextView32;
    this.TextView33 = TextView33;
    this.TextView34 = TextView34;
    this.TextView35 = TextView35;
    this.TextView36 = TextView36;
    this.TextView39 = TextView39;
    this.TextView40 = TextView40;
    this.btJobCustomerAttachments2 = btJobCustomerAttachments2;
    this.btJobCustomerCustomFields2 = btJobCustomerCustomFields2;
    this.btJobCustomerNotes2 = btJobCustomerNotes2;
    this.btJobLocationAttachments2 = btJobLocationAttachments2;
    this.btJobLocationCustomFields2 = btJobLocationCustomFields2;
    this.btJobLocationNotes2 = btJobLocationNotes2;
    this.btSelectJobCategory = btSelectJobCategory;
    this.btSelectJobDistrict = btSelectJobDistrict;
    this.btSelectJobJobtype1 = btSelectJobJobtype1;
    this.btSelectJobJobtype2 = btSelectJobJobtype2;
    this.btSelectJobMarketingCode = btSelectJobMarketingCode;
    this.btSelectJobSalesRegion = btSelectJobSalesRegion;
    this.btSelectJobStore = btSelectJobStore;
    this.btnSelectJobCompanyProfile = btnSelectJobCompanyProfile;
    this.btnSelectJobContact = btnSelectJobContact;
    this.btnSelectJobCustomer = btnSelectJobCustomer;
    this.btnSelectJobDuration = btnSelectJobDuration;
    this.btnSelectJobFrequency = btnSelectJobFrequency;
    this.btnSelectJobLocation = btnSelectJobLocation;
    this.btnSelectJobStartdate = btnSelectJobStartdate;
    this.btnSelectJobStartdateClear = btnSelectJobStartdateClear;
    this.btnSelectJobStarttime = btnSelectJobStarttime;
    this.btnSelectJobStarttimeClear = btnSelectJobStarttimeClear;
    this.etCrjobAddiInst = etCrjobAddiInst;
    this.etCrjobSpecInst = etCrjobSpecInst;
    this.etSelectJobJobtype1Desc = etSelectJobJobtype1Desc;
    this.etSelectJobJobtype2Desc = etSelectJobJobtype2Desc;
    this.etSelectJobSubject = etSelectJobSubject;
    this.jobCreateSalesRepButton = jobCreateSalesRepButton;
    this.jobCrtPriceGroupLayout = jobCrtPriceGroupLayout;
    this.jobCrtPriceGroupText = jobCrtPriceGroupText;
    this.layoutCustomerTag = layoutCustomerTag;
    this.layoutSelectCustomerArrow = layoutSelectCustomerArrow;
    this.linearLayout11 = linearLayout11;
    this.llCrjobAddiInst = llCrjobAddiInst;
    this.llCrjobCategory = llCrjobCategory;
    this.llCrjobCompanyProfile = llCrjobCompanyProfile;
    this.llCrjobContact = llCrjobContact;
    this.llCrjobCustomer = llCrjobCustomer;
    this.llCrjobDistrict = llCrjobDistrict;
    this.llCrjobDuration = llCrjobDuration;
    this.llCrjobEquipment = llCrjobEquipment;
    this.llCrjobFrequency = llCrjobFrequency;
    this.llCrjobJobtype1 = llCrjobJobtype1;
    this.llCrjobJobtype1Desc = llCrjobJobtype1Desc;
    this.llCrjobJobtype2 = llCrjobJobtype2;
    this.llCrjobJobtype2Desc = llCrjobJobtype2Desc;
    this.llCrjobLocation = llCrjobLocation;
    this.llCrjobMarketingcode = llCrjobMarketingcode;
    this.llCrjobSalesRegion = llCrjobSalesRegion;
    this.llCrjobSalesRep = llCrjobSalesRep;
    this.llCrjobSpecInst = llCrjobSpecInst;
    this.llCrjobStartdate = llCrjobStartdate;
    this.llCrjobStarttime = llCrjobStarttime;
    this.llCrjobStore = llCrjobStore;
    this.llCrjobSubject = llCrjobSubject;
    this.spSelectJobCompanyProfile = spSelectJobCompanyProfile;
    this.textJobCustomer = textJobCustomer;
    this.tvSelectJobCompanyProfile = tvSelectJobCompanyProfile;
    this.tvSelectJobContactHint = tvSelectJobContactHint;
    this.tvSelectJobCustomerHint = tvSelectJobCustomerHint;
    this.tvSelectJobDateTitle = tvSelectJobDateTitle;
    this.tvSelectJobEquipment = tvSelectJobEquipment;
    this.tvSelectJobLocationHint = tvSelectJobLocationHint;
    this.tvSelectJobTimeTitle = tvSelectJobTimeTitle;
  }

  /**
   * Meets the ViewBinding contract by returning the root as a View. It delegates to getRootLayout,
   * so both methods always give the same object.
   */
  @Override
  public View getRoot() {
    return getRootLayout();
  }

  /**
   * Returns the root with its LinearLayout type, sparing callers a cast when they need
   * LinearLayout methods.
   */
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The inflater then has no parent to build layout
   * parameters from for the root, so the caller sets them if the root is added to a container
   * later.
   */
  public static JobCreateEditLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Used when the tree should take its layout parameters from a known parent, as when it goes into
   * a container or list row.
   */
  public static JobCreateEditLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent is used only
    // to produce layout parameters, and the tree is not yet added to it.
    View root = inflater.inflate(R.layout.job_create_edit_layout, parent, false);
    // Attaching is done by hand after inflation, so the root returned by inflate is the layout's
    // own root and not the parent. bind needs that root for its cast. Passing true with a null
    // parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups search under the new root, so attaching first does not change which views bind
    // finds.
    return bind(root);
  }

  /**
   * Takes a view tree already inflated from this layout, for example one found in an existing
   * hierarchy, and binds to it without inflating. The lookups search only beneath rootView.
   * Passing a view that does not contain these ids fails on the first id in the order below.
   */
  public static JobCreateEditLayoutBinding bind(View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    // A labeled block, not a loop. Any break jumps past the return at its end straight to the
    // exception code after the block. The only normal way out of bind is that return, reached when
    // no lookup came back null.
    missingId: {
      // The order of lookups decides which id is reported. If ll_crjob_store and
      // tv_select_job_equipment were both missing, the message would name ll_crjob_store, because
      // it is checked first and bind stops there. A view found under the right id but of another
      // class is not reported this way: the cast throws a ClassCastException instead.
      id = R.id.TextView08;
      TextView TextView08 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView08 == null) {
        break missingId;
      }

      id = R.id.TextView09;
      TextView TextView09 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView09 == null) {
        break missingId;
      }

      id = R.id.TextView12;
      TextView TextView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView12 == null) {
        break missingId;
      }

      id = R.id.TextView13;
      TextView TextView13 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView13 == null) {
        break missingId;
      }

      id = R.id.TextView14;
      TextView TextView14 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView14 == null) {
        break missingId;
      }

      id = R.id.TextView15;
      TextView TextView15 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView15 == null) {
        break missingId;
      }

      // Each step has the same shape. Set id, look up, cast, and break on null, so that id still
      // holds the failing value when control reaches the throw.
      id = R.id.TextView22;
      TextView TextView22 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView22 == null) {
        break missingId;
      }

      id = R.id.TextView25;
      TextView TextView25 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView25 == null) {
        break missingId;
      }

      id = R.id.TextView26;
      TextView TextView26 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView26 == null) {
        break missingId;
      }

      id = R.id.TextView28;
      TextView TextView28 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView28 == null) {
        break missingId;
      }

      id = R.id.TextView32;
      TextView TextView32 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView32 == null) {
        break missingId;
      }

      id = R.id.TextView33;
      TextView TextView33 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView33 == null) {
        break missingId;
      }

      id = R.id.TextView34;
      TextView TextView34 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView34 == null) {
        break missingId;
      }

      id = R.id.TextView35;
      TextView TextView35 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView35 == null) {
        break missingId;
      }

      id = R.id.TextView36;
      TextView TextView36 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView36 == null) {
        break missingId;
      }

      id = R.id.TextView39;
      TextView TextView39 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView39 == null) {
        break missingId;
      }

      id = R.id.TextView40;
      TextView TextView40 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView40 == null) {
        break missingId;
      }

      // From here the ids switch to snake_case names, each cast to the type of the field it fills.
      id = R.id.bt_job_customer_attachments2;
      Button btJobCustomerAttachments2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btJobCustomerAttachments2 == null) {
        break missingId;
      }

      id = R.id.bt_job_customer_custom_fields2;
      Button btJobCustomerCustomFields2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btJobCustomerCustomFields2 == null) {
        break missingId;
      }

      id = R.id.bt_job_customer_notes2;
      Button btJobCustomerNotes2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btJobCustomerNotes2 == null) {
        break missingId;
      }

      id = R.id.bt_job_location_attachments2;
      Button btJobLocationAttachments2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btJobLocationAttachments2 == null) {
        break missingId;
      }

      id = R.id.bt_job_location_custom_fields2;
      Button btJobLocationCustomFields2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btJobLocationCustomFields2 == null) {
        break missingId;
      }

      id = R.id.bt_job_location_notes2;
      Button btJobLocationNotes2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btJobLocationNotes2 == null) {
        break missingId;
      }

      id = R.id.bt_select_job_category;
      Button btSelectJobCategory = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btSelectJobCategory == null) {
        break missingId;
      }

      id = R.id.bt_select_job_district;
      Button btSelectJobDistrict = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btSelectJobDistrict == null) {
        break missingId;
      }

      id = R.id.bt_select_job_jobtype1;
      Button btSelectJobJobtype1 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btSelectJobJobtype1 == null) {
        break missingId;
      }

      id = R.id.bt_select_job_jobtype2;
      Button btSelectJobJobtype2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btSelectJobJobtype2 == null) {
        break missingId;
      }

      id = R.id.bt_select_job_marketing_code;
      Button btSelectJobMarketingCode = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btSelectJobMarketingCode == null) {
        break missingId;
      }

      id = R.id.bt_select_job_sales_region;
      Button btSelectJobSalesRegion = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btSelectJobSalesRegion == null) {
        break missingId;
      }

      id = R.id.bt_select_job_store;
      Button btSelectJobStore = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btSelectJobStore == null) {
        break missingId;
      }

      // Unlike the bt_ group above, these lookups use ids with the btn_ prefix.
      id = R.id.btn_select_job_company_profile;
      Button btnSelectJobCompanyProfile = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectJobCompanyProfile == null) {
        break missingId;
      }

      id = R.id.btn_select_job_contact;
      Button btnSelectJobContact = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectJobContact == null) {
        break missingId;
      }

      // Cast to LinearLayout to match the field type, though the id has the btn_ prefix used by
      // the Buttons around it.
      id = R.id.btn_select_job_customer;
      LinearLayout btnSelectJobCustomer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectJobCustomer == null) {
        break missingId;
      }

      id = R.id.btn_select_job_duration;
      Button btnSelectJobDuration = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectJobDuration == null) {
        break missingId;
      }

      id = R.id.btn_select_job_frequency;
      Button btnSelectJobFrequency = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectJobFrequency == null) {
        break missingId;
      }

      id = R.id.btn_select_job_location;
      Button btnSelectJobLocation = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectJobLocation == null) {
        break missingId;
      }

      id = R.id.btn_select_job_startdate;
      Button btnSelectJobStartdate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectJobStartdate == null) {
        break missingId;
      }

      // The clear buttons for start date and start time are each looked up right after the button
      // they belong to, so a missing date or time control is reported before its clear button.
      id = R.id.btn_select_job_startdate_clear;
      ImageButton btnSelectJobStartdateClear = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectJobStartdateClear == null) {
        break missingId;
      }

      id = R.id.btn_select_job_starttime;
      Button btnSelectJobStarttime = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectJobStarttime == null) {
        break missingId;
      }

      id = R.id.btn_select_job_starttime_clear;
      ImageButton btnSelectJobStarttimeClear = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectJobStarttimeClear == null) {
        break missingId;
      }

      // The EditText lookups. Any view under these ids that is not an EditText, or a subclass of
      // it, makes the cast throw.
      id = R.id.et_crjob_addi_inst;
      EditText etCrjobAddiInst = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCrjobAddiInst == null) {
        break missingId;
      }

      id = R.id.et_crjob_spec_inst;
      EditText etCrjobSpecInst = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCrjobSpecInst == null) {
        break missingId;
      }

      id = R.id.et_select_job_jobtype1_desc;
      EditText etSelectJobJobtype1Desc = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSelectJobJobtype1Desc == null) {
        break missingId;
      }

      id = R.id.et_select_job_jobtype2_desc;
      EditText etSelectJobJobtype2Desc = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSelectJobJobtype2Desc == null) {
        break missingId;
      }

      id = R.id.et_select_job_subject;
      EditText etSelectJobSubject = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSelectJobSubject == null) {
        break missingId;
      }

      id = R.id.job_create_sales_rep_button;
      Button jobCreateSalesRepButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (jobCreateSalesRepButton == null) {
        break missingId;
      }

      // The price-group container and its text are looked up one after the other.
      id = R.id.job_crt_price_group_layout;
      LinearLayout jobCrtPriceGroupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobCrtPriceGroupLayout == null) {
        break missingId;
      }

      id = R.id.job_crt_price_group_text;
      TextView jobCrtPriceGroupText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobCrtPriceGroupText == null) {
        break missingId;
      }

      // The one FrameLayout cast in bind. The layout must keep a FrameLayout, or a subclass, under
      // this id.
      id = R.id.layout_customer_tag;
      FrameLayout layoutCustomerTag = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomerTag == null) {
        break missingId;
      }

      id = R.id.layout_select_customer_arrow;
      ImageView layoutSelectCustomerArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectCustomerArrow == null) {
        break missingId;
      }

      // The only id in camelCase rather than snake_case, and it keeps that exact spelling in R.id.
      id = R.id.linearLayout11;
      LinearLayout linearLayout11 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout11 == null) {
        break missingId;
      }

      // The run of ll_crjob_* container lookups, in alphabetical order of their ids, which is the
      // order in which a missing one is found.
      id = R.id.ll_crjob_addi_inst;
      LinearLayout llCrjobAddiInst = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobAddiInst == null) {
        break missingId;
      }

      id = R.id.ll_crjob_category;
      LinearLayout llCrjobCategory = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobCategory == null) {
        break missingId;
      }

      id = R.id.ll_crjob_company_profile;
      LinearLayout llCrjobCompanyProfile = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobCompanyProfile == null) {
        break missingId;
      }

      id = R.id.ll_crjob_contact;
      LinearLayout llCrjobContact = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobContact == null) {
        break missingId;
      }

      id = R.id.ll_crjob_customer;
      LinearLayout llCrjobCustomer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobCustomer == null) {
        break missingId;
      }

      id = R.id.ll_crjob_district;
      LinearLayout llCrjobDistrict = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobDistrict == null) {
        break missingId;
      }

      id = R.id.ll_crjob_duration;
      LinearLayout llCrjobDuration = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobDuration == null) {
        break missingId;
      }

      id = R.id.ll_crjob_equipment;
      LinearLayout llCrjobEquipment = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobEquipment == null) {
        break missingId;
      }

      id = R.id.ll_crjob_frequency;
      LinearLayout llCrjobFrequency = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobFrequency == null) {
        break missingId;
      }

      id = R.id.ll_crjob_jobtype1;
      LinearLayout llCrjobJobtype1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobJobtype1 == null) {
        break missingId;
      }

      id = R.id.ll_crjob_jobtype1_desc;
      LinearLayout llCrjobJobtype1Desc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobJobtype1Desc == null) {
        break missingId;
      }

      id = R.id.ll_crjob_jobtype2;
      LinearLayout llCrjobJobtype2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobJobtype2 == null) {
        break missingId;
      }

      id = R.id.ll_crjob_jobtype2_desc;
      LinearLayout llCrjobJobtype2Desc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobJobtype2Desc == null) {
        break missingId;
      }

      id = R.id.ll_crjob_location;
      LinearLayout llCrjobLocation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobLocation == null) {
        break missingId;
      }

      id = R.id.ll_crjob_marketingcode;
      LinearLayout llCrjobMarketingcode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobMarketingcode == null) {
        break missingId;
      }

      id = R.id.ll_crjob_sales_region;
      LinearLayout llCrjobSalesRegion = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobSalesRegion == null) {
        break missingId;
      }

      id = R.id.ll_crjob_sales_rep;
      LinearLayout llCrjobSalesRep = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobSalesRep == null) {
        break missingId;
      }

      id = R.id.ll_crjob_spec_inst;
      LinearLayout llCrjobSpecInst = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobSpecInst == null) {
        break missingId;
      }

      id = R.id.ll_crjob_startdate;
      LinearLayout llCrjobStartdate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobStartdate == null) {
        break missingId;
      }

      id = R.id.ll_crjob_starttime;
      LinearLayout llCrjobStarttime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobStarttime == null) {
        break missingId;
      }

      id = R.id.ll_crjob_store;
      LinearLayout llCrjobStore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobStore == null) {
        break missingId;
      }

      id = R.id.ll_crjob_subject;
      LinearLayout llCrjobSubject = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCrjobSubject == null) {
        break missingId;
      }

      // The one Spinner cast in bind.
      id = R.id.sp_select_job_company_profile;
      Spinner spSelectJobCompanyProfile = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spSelectJobCompanyProfile == null) {
        break missingId;
      }

      id = R.id.text_job_customer;
      TextView textJobCustomer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textJobCustomer == null) {
        break missingId;
      }

      id = R.id.tv_select_job_company_profile;
      TextView tvSelectJobCompanyProfile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectJobCompanyProfile == null) {
        break missingId;
      }

      id = R.id.tv_select_job_contact_hint;
      TextView tvSelectJobContactHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectJobContactHint == null) {
        break missingId;
      }

      id = R.id.tv_select_job_customer_hint;
      TextView tvSelectJobCustomerHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectJobCustomerHint == null) {
        break missingId;
      }

      id = R.id.tv_select_job_date_title;
      TextView tvSelectJobDateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectJobDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_job_equipment;
      TextView tvSelectJobEquipment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectJobEquipment == null) {
        break missingId;
      }

      id = R.id.tv_select_job_location_hint;
      TextView tvSelectJobLocationHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectJobLocationHint == null) {
        break missingId;
      }

      // The last lookup. If it succeeds, every variable passed to the constructor below is
      // non-null.
      id = R.id.tv_select_job_time_title;
      TextView tvSelectJobTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectJobTimeTitle == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. Many neighbors share a type,
      // such as the TextView and LinearLayout runs, so swapping two of them still compiles but
      // points the fields at the wrong views. rootView is cast here, so a root that is not a
      // LinearLayout throws a ClassCastException even after all lookups succeed.
      return new JobCreateEditLayoutBinding((LinearLayout) rootView, TextView08, TextView09,
          TextView12, TextView13, TextView14, TextView15, TextView22, TextView25, TextView26,
          TextView28, TextView32, TextView33, TextView34, TextView35, TextView36, TextView39,
          TextView40, btJobCustomerAttachments2, btJobCustomerCustomFields2, btJobCustomerNotes2,
          btJobLocationAttachments2, btJobLocationCustomFields2, btJobLocationNotes2,
          btSelectJobCategory, btSelectJobDistrict, btSelectJobJobtype1, btSelectJobJobtype2,
          btSelectJobMarketingCode, btSelectJobSalesRegion, btSelectJobStore,
          btnSelectJobCompanyProfile, btnSelectJobContact, btnSelectJobCustomer,
          btnSelectJobDuration, btnSelectJobFrequency, btnSelectJobLocation, btnSelectJobStartdate,
          btnSelectJobStartdateClear, btnSelectJobStarttime, btnSelectJobStarttimeClear,
          etCrjobAddiInst, etCrjobSpecInst, etSelectJobJobtype1Desc, etSelectJobJobtype2Desc,
          etSelectJobSubject, jobCreateSalesRepButton, jobCrtPriceGroupLayout,
          jobCrtPriceGroupText, layoutCustomerTag, layoutSelectCustomerArrow, linearLayout11,
          llCrjobAddiInst, llCrjobCategory, llCrjobCompanyProfile, llCrjobContact,
          llCrjobCustomer, llCrjobDistrict, llCrjobDuration, llCrjobEquipment, llCrjobFrequency,
          llCrjobJobtype1, llCrjobJobtype1Desc, llCrjobJobtype2, llCrjobJobtype2Desc,
          llCrjobLocation, llCrjobMarketingcode, llCrjobSalesRegion, llCrjobSalesRep,
          llCrjobSpecInst, llCrjobStartdate, llCrjobStarttime, llCrjobStore, llCrjobSubject,
          spSelectJobCompanyProfile, textJobCustomer, tvSelectJobCompanyProfile,
          tvSelectJobContactHint, tvSelectJobCustomerHint, tvSelectJobDateTitle,
          tvSelectJobEquipment, tvSelectJobLocationHint, tvSelectJobTimeTitle);
    }
    // Reached only through a break, with id holding the first id not found. getResourceName gives
    // the full name in the form package:id/entry, for example a name ending in :id/ll_crjob_store,
    // which is easier to act on than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked exception rather than a binding with null fields. The message is
    // the fixed prefix joined to the resource name, such as "Missing required view with ID: "
    // followed by the name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
