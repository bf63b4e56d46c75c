/*
 * Looks up the views of the job_readonly_layout resource and holds each one in a typed, final
 * field, so callers reach them without their own id lookups. Callers either use one of the two
 * inflate methods, which build the view tree and hand its root to bind, or call bind directly on a
 * tree they already have. bind searches for each required id under the root in a fixed order. At
 * the first id that finds no view it turns that id into a resource name and throws a
 * NullPointerException carrying it. Only when every lookup succeeds does it cast the root to
 * LinearLayout and call the private constructor, after which getRoot returns that same root.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Meets the ViewBinding contract through getRoot. The class is final and its constructor private,
 * so an instance can only come from bind, either called directly or reached through an inflate
 * method, and each instance refers to the single tree it was bound from.
 */
public final class JobReadonlyLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object that was passed to bind as a
   * View, narrowed to LinearLayout by the cast just before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view found under R.id.LinearLayout02. Like every public field in this class, it is
   * final, assigned once in the constructor and never null, because bind throws instead of
   * constructing when any lookup returns null.
   */
  @NonNull
  public final LinearLayout LinearLayout02;

  /**
   * The LinearLayout0x fields from here down to LinearLayout20 each match an id of exactly the
   * same spelling, so renaming one of these ids means renaming the field, the constructor
   * parameter and the lookup together.
   */
  @NonNull
  public final LinearLayout LinearLayout06;

  @NonNull
  public final LinearLayout LinearLayout07;

  @NonNull
  public final LinearLayout LinearLayout08;

  @NonNull
  public final LinearLayout LinearLayout11;

  @NonNull
  public final LinearLayout LinearLayout13;

  @NonNull
  public final LinearLayout LinearLayout14;

  @NonNull
  public final LinearLayout LinearLayout15;

  @NonNull
  public final LinearLayout LinearLayout16;

  @NonNull
  public final LinearLayout LinearLayout19;

  @NonNull
  public final LinearLayout LinearLayout20;

  /**
   * TextView fields named TextViewNN match ids of the same spelling, as with the LinearLayout
   * group above. The field type is what bind casts to, so any TextView subclass placed under this
   * id in the layout is accepted.
   */
  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final TextView TextView05;

  @NonNull
  public final TextView TextView06;

  @NonNull
  public final TextView TextView07;

  /**
   * This and the TextView fields after it are numbered with gaps; each field stands alone and is
   * bound only to its own id, so the numbers carry no ordering or grouping that the code relies
   * on.
   */
  @NonNull
  public final TextView TextView16;

  @NonNull
  public final TextView TextView17;

  @NonNull
  public final TextView TextView23;

  @NonNull
  public final TextView TextView24;

  @NonNull
  public final TextView TextView27;

  @NonNull
  public final TextView TextView30;

  @NonNull
  public final TextView TextView37;

  @NonNull
  public final TextView TextView38;

  /**
   * First of the Button fields; it holds the view under R.id.bt_add_new_visit. Ids with
   * underscores become camel-case field names, so bt_add_new_visit becomes btAddNewVisit. If the
   * view under this id is not a Button, bind stops with a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final Button btAddNewVisit;

  /**
   * The bt_change_job_* ids come right after bt_add_new_visit in bind because lookups run in the
   * sorted order of the id names, and the fields are declared in that same order.
   */
  @NonNull
  public final Button btChangeJobDuration;

  @NonNull
  public final Button btChangeJobEquipment;

  @NonNull
  public final Button btChangeJobMarketingCode;

  @NonNull
  public final Button btChangeJobSubstatus;

  @NonNull
  public final Button btJobAddTask;

  @NonNull
  public final Button btJobAttachments;

  /**
   * Holds R.id.bt_job_client_email; it is a different id from tv_job_client_email, and both views
   * must be present for bind to succeed.
   */
  @NonNull
  public final Button btJobClientEmail;

  @NonNull
  public final Button btJobClientLocationCapture;

  @NonNull
  public final Button btJobClientMapitFull;

  @NonNull
  public final Button btJobCustomerAttachments;

  @NonNull
  public final Button btJobCustomerCustomFields;

  @NonNull
  public final Button btJobCustomerNotes;

  /**
   * Holds the view found under R.id.bt_job_forms; this field, like the other bt_job_* Buttons,
   * only exposes the view, and any click listener must be attached by whoever holds the binding.
   */
  @NonNull
  public final Button btJobForms;

  @NonNull
  public final Button btJobHistory;

  @NonNull
  public final Button btJobKb;

  @NonNull
  public final Button btJobLocationAttachments;

  @NonNull
  public final Button btJobLocationCustomFields;

  @NonNull
  public final Button btJobLocationNotes;

  @NonNull
  public final Button btJobSalesReps;

  @NonNull
  public final Button btJobTechnicians;

  @NonNull
  public final Button btNewEstimate;

  /**
   * Holds R.id.bt_preview_estimate; together with bt_preview_doc it is looked up separately from
   * the ll_preview_documents container, and each of the three is required.
   */
  @NonNull
  public final Button btPreviewDoc;

  @NonNull
  public final Button btPreviewEstimate;

  /**
   * The btl_ ids sort after every bt_ id, so these six Buttons are looked up last among the
   * Buttons. When several views are missing, the exception always names the one whose id sorts
   * first.
   */
  @NonNull
  public final Button btlCf;

  @NonNull
  public final Button btlDetails;

  @NonNull
  public final Button btlEq;

  @NonNull
  public final Button btlNotes;

  @NonNull
  public final Button btlPics;

  @NonNull
  public final Button btlSignature;

  /**
   * The only ViewFlipper in the binding, found under R.id.job_client_customer_notify_flipper. bind
   * stores the reference but does not touch which child it shows or its flipping state.
   */
  @NonNull
  public final ViewFlipper jobClientCustomerNotifyFlipper;

  /**
   * Declared as FrameLayout, so only the FrameLayout and View API is available on it, including
   * setOnClickListener. It holds the view under R.id.job_client_fragment_notify_customer_button.
   */
  @NonNull
  public final FrameLayout jobClientFragmentNotifyCustomerButton;

  /**
   * TextView under R.id.job_client_fragment_notify_customer_last_date. bind sets no text on it, so
   * whatever text it has comes from the layout or from later calls.
   */
  @NonNull
  public final TextView jobClientFragmentNotifyCustomerLastDate;

  /**
   * LinearLayout under R.id.job_client_plugin_layout. The binding adds and removes no children
   * here, so its contents are whatever the layout and later callers place in it.
   */
  @NonNull
  public final LinearLayout jobClientPluginLayout;

  /**
   * Container for the price group row, under R.id.job_read_price_group_layout. Its TextView,
   * jobReadPriceGroupText, is looked up on its own, because every lookup searches from the root
   * and not from this container.
   */
  @NonNull
  public final LinearLayout jobReadPriceGroupLayout;

  @NonNull
  public final TextView jobReadPriceGroupText;

  /**
   * Typed as TextView even though the id ends in button. A Button in the layout would also pass
   * the cast, since Button extends TextView, but callers holding this field only see the TextView
   * type.
   */
  @NonNull
  public final TextView jobSupervisorDateButton;

  /**
   * ImageButton under R.id.job_supervisor_date_clear_button. ImageButton derives from ImageView
   * rather than TextView, so unlike the date field above it has no text API.
   */
  @NonNull
  public final ImageButton jobSupervisorDateClearButton;

  /**
   * The sales rep, sub-status, team and time fields are all TextView, each under its own
   * job_supervisor_*_button id, and each is required by bind in sorted order.
   */
  @NonNull
  public final TextView jobSupervisorSalesRepButton;

  @NonNull
  public final TextView jobSupervisorSubStatusButton;

  @NonNull
  public final TextView jobSupervisorTeamButton;

  @NonNull
  public final TextView jobSupervisorTimeButton;

  /**
   * Second ImageButton, under R.id.job_supervisor_time_clear_button. It pairs with
   * jobSupervisorTimeButton only by name; the binding does not link the two in any way.
   */
  @NonNull
  public final ImageButton jobSupervisorTimeClearButton;

  /**
   * LinearLayout under R.id.layout_job_actual_arrival_time. It holds no reference to
   * tvJobActualArrivalTime; that TextView is found by its own lookup from the root.
   */
  @NonNull
  public final LinearLayout layoutJobActualArrivalTime;

  /**
   * The ids linearLayout1, 4, 6 and 7 start with a lowercase letter and are separate from the
   * LinearLayout0x ids. Because uppercase letters sort first, their lookups come after all the
   * job_ and layout_ ids and before the ll_ ones.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  /**
   * First of the ll_ LinearLayout fields; it holds the view under R.id.ll_customer_paymethod. Each
   * ll_ container and the tv_ text inside it are bound separately, so hiding the container through
   * this field does not change the TextView reference.
   */
  @NonNull
  public final LinearLayout llCustomerPaymethod;

  @NonNull
  public final LinearLayout llEmailReadonly;

  @NonNull
  public final LinearLayout llJobCampaign;

  @NonNull
  public final LinearLayout llJobCategory;

  /**
   * LinearLayout under R.id.ll_job_client_access. It is bound separately from
   * ll_job_mapcode_access and tv_job_client_access, and all three are required.
   */
  @NonNull
  public final LinearLayout llJobClientAccess;

  @NonNull
  public final LinearLayout llJobClientAddiInst;

  @NonNull
  public final LinearLayout llJobClientCompanyProfile;

  @NonNull
  public final LinearLayout llJobClientCustomer;

  /**
   * The _inner and trailing x ids, such as ll_job_client_email_inner and ll_job_client_emailx, are
   * distinct resources. Each gets its own field, and a layout lacking either one fails bind.
   */
  @NonNull
  public final LinearLayout llJobClientEmailInner;

  @NonNull
  public final LinearLayout llJobClientEmailx;

  @NonNull
  public final LinearLayout llJobClientMapCode;

  @NonNull
  public final LinearLayout llJobClientSpecInst;

  @NonNull
  public final LinearLayout llJobClientSubtype;

  /**
   * LinearLayout under R.id.ll_job_client_tablet_buttons. bind treats it like every other id, so
   * it must be present in every version of the layout that this binding is used with, whatever the
   * screen.
   */
  @NonNull
  public final LinearLayout llJobClientTabletButtons;

  @NonNull
  public final LinearLayout llJobContactInner;

  @NonNull
  public final LinearLayout llJobContactRoleInner;

  @NonNull
  public final LinearLayout llJobContactx;

  /**
   * LinearLayout under R.id.ll_job_duration_all. The duration TextViews tvJobDuration and
   * tvJobActualDuration and the button btChangeJobDuration are reached through their own fields,
   * not through this one.
   */
  @NonNull
  public final LinearLayout llJobDurationAll;

  @NonNull
  public final LinearLayout llJobEditor;

  @NonNull
  public final LinearLayout llJobEquipment;

  /**
   * ll_job_jobtype1 and ll_job_jobtype2 are two separate required containers, and each is paired
   * by name with its own TextView, tvJobClientJobtype1 or tvJobClientJobtype2.
   */
  @NonNull
  public final LinearLayout llJobJobtype1;

  @NonNull
  public final LinearLayout llJobJobtype2;

  @NonNull
  public final LinearLayout llJobMapcodeAccess;

  @NonNull
  public final LinearLayout llJobOrdertype;

  @NonNull
  public final LinearLayout llJobPhonesInner;

  @NonNull
  public final LinearLayout llJobPhonesx;

  @NonNull
  public final LinearLayout llJobProject;

  @NonNull
  public final LinearLayout llJobServcon;

  @NonNull
  public final LinearLayout llJobSubstatus;

  @NonNull
  public final LinearLayout llJobSummary;

  /**
   * LinearLayout under R.id.ll_job_supervisor_edit. The job_supervisor_* views are found from the
   * root by their own ids, so this field is not needed to reach them.
   */
  @NonNull
  public final LinearLayout llJobSupervisorEdit;

  /**
   * Last of the ll_ fields, under R.id.ll_preview_documents; the ids that sort after it start with
   * read_only_, sp_, supervisor_ and tv_.
   */
  @NonNull
  public final LinearLayout llPreviewDocuments;

  /**
   * FrameLayout under R.id.read_only_job_customer_past_due_tag; it is the second FrameLayout
   * field, next to jobClientFragmentNotifyCustomerButton.
   */
  @NonNull
  public final FrameLayout readOnlyJobCustomerPastDueTag;

  /**
   * Spinner under R.id.sp_job_client_equipment. bind sets no adapter and no selection, so any
   * items it offers must be supplied by callers or already be set by the layout.
   */
  @NonNull
  public final Spinner spJobClientEquipment;

  /**
   * Second Spinner, under R.id.sp_job_marketing_code. It is independent of
   * btChangeJobMarketingCode; the binding wires no listener between them.
   */
  @NonNull
  public final Spinner spJobMarketingCode;

  /**
   * A LinearLayout under R.id.supervisor_job_sales_rep. Its id has no ll_ prefix, so its lookup
   * sorts after sp_ and before the tv_ ids.
   */
  @NonNull
  public final LinearLayout supervisorJobSalesRep;

  /**
   * First of the tv_ TextView fields, under R.id.tv_customer_paymethod. None of the tv_ views gets
   * text or visibility from the binding; it only stores the references.
   */
  @NonNull
  public final TextView tvCustomerPaymethod;

  @NonNull
  public final TextView tvJobActualArrivalTime;

  @NonNull
  public final TextView tvJobActualDuration;

  @NonNull
  public final TextView tvJobClientAccess;

  @NonNull
  public final TextView tvJobClientAddiInst;

  /**
   * TextView under R.id.tv_job_client_address_full. It is bound separately from
   * btJobClientMapitFull and tvJobClientLocationName, and each of the three is required.
   */
  @NonNull
  public final TextView tvJobClientAddressFull;

  @NonNull
  public final TextView tvJobClientCampaign;

  @NonNull
  public final TextView tvJobClientCategory;

  @NonNull
  public final TextView tvJobClientClientnameFull;

  @NonNull
  public final TextView tvJobClientContactName;

  @NonNull
  public final TextView tvJobClientContactRole;

  @NonNull
  public final TextView tvJobClientEmail;

  @NonNull
  public final TextView tvJobClientEquipment;

  @NonNull
  public final TextView tvJobClientFax;

  /**
   * The value TextViews and their _label counterparts, such as tv_job_client_fax and
   * tv_job_client_fax_label, are separate ids. Changing one through its field leaves the other as
   * it is.
   */
  @NonNull
  public final TextView tvJobClientFaxLabel;

  @NonNull
  public final TextView tvJobClientJobtype1;

  @NonNull
  public final TextView tvJobClientJobtype2;

  @NonNull
  public final TextView tvJobClientLocationName;

  @NonNull
  public final TextView tvJobClientMapCode;

  @NonNull
  public final TextView tvJobClientMobile;

  @NonNull
  public final TextView tvJobClientMobileLabel;

  @NonNull
  public final TextView tvJobClientOrdertype;

  @NonNull
  public final TextView tvJobClientPhone;

  @NonNull
  public final TextView tvJobClientPhoneLabel;

  @NonNull
  public final TextView tvJobClientProfileName;

  @NonNull
  public final TextView tvJobClientServcon;

  @NonNull
  public final TextView tvJobClientSpecInst;

  @NonNull
  public final TextView tvJobClientSubtype;

  /**
   * TextView under R.id.tv_job_client_subtype_label. It sits beside tvJobClientSubtype and
   * llJobClientSubtype, with all three found independently from the root.
   */
  @NonNull
  public final TextView tvJobClientSubtypeLabel;

  @NonNull
  public final TextView tvJobClientSummary;

  @NonNull
  public final TextView tvJobDuration;

  @NonNull
  public final TextView tvJobEditor;

  @NonNull
  public final TextView tvJobSubstatus;

  /**
   * The last field. Its id, tv_job_time, sorts last, so bind checks it only after every other view
   * has been found.
   */
  @NonNull
  public final TextView tvJobTime;

  /**
   * Takes the root and then one argument per public field, in the order the fields are declared,
   * and stores each one unchanged. It does no checks of its own because its only caller, bind,
   * reaches it only after every lookup has returned a view. Many parameters share a type, so an
   * argument passed in the wrong position still compiles and silently puts a view in the wrong
   * field.
   */
  private JobReadonlyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout02, @NonNull LinearLayout LinearLayout06,
      @NonNull LinearLayout LinearLayout07, @NonNull LinearLayout LinearLayout08,
      @NonNull LinearLayout LinearLayout11, @NonNull LinearLayout LinearLayout13,
      @NonNull LinearLayout LinearLayout14, @NonNull LinearLayout LinearLayout15,
      @NonNull LinearLayout LinearLayout16, @NonNull LinearLayout LinearLayout19,
      @NonNull LinearLayout LinearLayout20, @NonNull TextView TextView01,
      @NonNull TextView TextView02, @NonNull TextView TextView03, @NonNull TextView TextView04,
      @NonNull TextView TextView05, @NonNull TextView TextView06, @NonNull TextView TextView07,
      @NonNull TextView TextView16, @NonNull TextView TextView17, @NonNull TextView TextView23,
      @NonNull TextView TextView24, @NonNull TextView TextView27, @NonNull TextView TextView30,
      @NonNull TextView TextView37, @NonNull TextView TextView38, @NonNull Button btAddNewVisit,
      @NonNull Button btChangeJobDuration, @NonNull Button btChangeJobEquipment,
      @NonNull Button btChangeJobMarketingCode, @NonNull Button btChangeJobSubstatus,
      @NonNull Button btJobAddTask, @NonNull Button btJobAttachments,
      @NonNull Button btJobClientEmail, @NonNull Button btJobClientLocationCapture,
      @NonNull Button btJobClientMapitFull, @NonNull Button btJobCustomerAttachments,
      @NonNull Button btJobCustomerCustomFields, @NonNull Button btJobCustomerNotes,
      @NonNull Button btJobForms, @NonNull Button btJobHistory, @NonNull Button btJobKb,
      @NonNull Button btJobLocationAttachments, @NonNull Button btJobLocationCustomFields,
      @NonNull Button btJobLocationNotes, @NonNull Button btJobSalesReps,
      @NonNull Button btJobTechnicians, @NonNull Button btNewEstimate,
      @NonNull Button btPreviewDoc, @NonNull Button btPreviewEstimate, @NonNull Button btlCf,
      @NonNull Button btlDetails, @NonNull Button btlEq, @NonNull Button btlNotes,
      @NonNull Button btlPics, @NonNull Button btlSignature,
      @NonNull ViewFlipper jobClientCustomerNotifyFlipper,
      @NonNull FrameLayout jobClientFragmentNotifyCustomerButton,
      @NonNull TextView jobClientFragmentNotifyCustomerLastDate,
      @NonNull LinearLayout jobClientPluginLayout,
      @NonNull LinearLayout jobReadPriceGroupLayout,
      @NonNull TextView jobReadPriceGroupText, @NonNull TextView jobSupervisorDateButton,
      @NonNull ImageButton jobSupervisorDateClearButton,
      @NonNull TextView jobSupervisorSalesRepButton,
      @NonNull TextView jobSupervisorSubStatusButton,
      @NonNull TextView jobSupervisorTeamButton,
      @NonNull TextView jobSupervisorTimeButton,
      @NonNull ImageButton jobSupervisorTimeClearButton,
      @NonNull LinearLayout layoutJobActualArrivalTime, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout llCustomerPaymethod,
      @NonNull LinearLayout llEmailReadonly, @NonNull LinearLayout llJobCampaign,
      @NonNull LinearLayout llJobCategory, @NonNull LinearLayout llJobClientAccess,
      @NonNull LinearLayout llJobClientAddiInst, @NonNull LinearLayout llJobClientCompanyProfile,
      @NonNull LinearLayout llJobClientCustomer, @NonNull LinearLayout llJobClientEmailInner,
      @NonNull LinearLayout llJobClientEmailx, @NonNull LinearLayout llJobClientMapCode,
      @NonNull LinearLayout llJobClientSpecInst, @NonNull LinearLayout llJobClientSubtype,
      @NonNull LinearLayout llJobClientTabletButtons, @NonNull LinearLayout llJobContactInner,
      @NonNull LinearLayout llJobContactRoleInner, @NonNull LinearLayout llJobContactx,
      @NonNull LinearLayout llJobDurationAll, @NonNull LinearLayout llJobEditor,
      @NonNull LinearLayout llJobEquipment, @NonNull LinearLayout llJobJobtype1,
      @NonNull LinearLayout llJobJobtype2, @NonNull LinearLayout llJobMapcodeAccess,
      @NonNull LinearLayout llJobOrdertype, @NonNull LinearLayout llJobPhonesInner,
      @NonNull LinearLayout llJobPhonesx, @NonNull LinearLayout llJobProject,
      @NonNull LinearLayout llJobServcon, @NonNull LinearLayout llJobSubstatus,
      @NonNull LinearLayout llJobSummary, @NonNull LinearLayout llJobSupervisorEdit,
      @NonNull LinearLayout llPreviewDocuments,
      @NonNull FrameLayout readOnlyJobCustomerPastDueTag,
      @NonNull Spinner spJobClientEquipment, @NonNull Spinner spJobMarketingCode,
      @NonNull LinearLayout supervisorJobSalesRep,
      @NonNull TextView tvCustomerPaymethod, @NonNull TextView tvJobActualArrivalTime,
      @NonNull TextView tvJobActualDuration, @NonNull TextView tvJobClientAccess,
      @NonNull TextView tvJobClientAddiInst, @NonNull TextView tvJobClientAddressFull,
      @NonNull TextView tvJobClientCampaign, @NonNull TextView tvJobClientCategory,
      @NonNull TextView tvJobClientClientnameFull, @NonNull TextView tvJobClientContactName,
      @NonNull TextView tvJobClientContactRole, @NonNull TextView tvJobClientEmail,
      @NonNull TextView tvJobClientEquipment, @NonNull TextView tvJobClientFax,
      @NonNull TextView tvJobClientFaxLabel, @NonNull TextView tvJobClientJobtype1,
      @NonNull TextView tvJobClientJobtype2, @NonNull TextView tvJobClientLocationName,
      @NonNull TextView tvJobClientMapCode, @NonNull TextView tvJobClientMobile,
      @NonNull TextView tvJobClientMobileLabel, @NonNull TextView tvJobClientOrdertype,
      @NonNull TextView tvJobClientPhone, @NonNull TextView tvJobClientPhoneLabel,
      @NonNull TextView tvJobClientProfileName, @NonNull TextView tvJobClientServcon,
      @NonNull TextView tvJobClientSpecInst, @NonNull TextView tvJobClientSubtype,
      @NonNull TextView tvJobClientSubtypeLabel, @NonNull TextView tvJobClientSummary,
      @NonNull TextView tvJobDuration, @NonNull TextView tvJobEditor,
      @NonNull TextView tvJobSubstatus, @NonNull TextView tvJobTime) {
    // The root is stored as received, and getRoot later returns this exact object, not a copy or a
    // lookup.
    this.rootView = rootView;
    this.LinearLayout02 = LinearLayout02;
    this.LinearLayout06 = LinearLayout06;
    this.LinearLayout07 = LinearLayout07;
    this.LinearLayout08 = LinearLayout08;
    this.LinearLayout11 = LinearLayout11;
    this.LinearLayout13 = LinearLayout13;
    this.LinearLayout14 = LinearLayout14;
    this.LinearLayout15 = LinearLayout15;
    this.LinearLayout16 = LinearLayout16;
    this.LinearLayout19 = LinearLayout19;
    this.LinearLayout20 = LinearLayout20;
    // Assignment switches here from the LinearLayout0x group to the TextViewNN group. The order
    // only has to match the parameter list, not the layout.
    this.TextView01 = TextView01;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.TextView04 = TextView04;
    this.TextView05 = TextView05;
    this.TextView06 = TextView06;
    this.TextView07 = TextView07;
    this.TextView16 = TextView16;
    this.TextView17 = TextView17;
    this.TextView23 = TextView23;
    this.TextView24 = TextView24;
    this.TextView27 = TextView27;
    this.TextView30 = TextView30;
    this.TextView37 = TextView37;
    this.TextView38 = TextView38;
    this.btAddNewVisit = btAddNewVisit;
    this.btChangeJobDuration = btChangeJobDuration;
    this.btChangeJobEquipment = btChangeJobEquipment;
    this.btChangeJobMarketingCode = btChangeJobMarketingCode;
    this.btChangeJobSubstatus = btChangeJobSubstatus;
    this.btJobAddTask = btJobAddTask;
    this.btJobAttachments = btJobAttachments;
    this.btJobClientEmail = btJobClientEmail;
    this.btJobClientLocationCapture = btJobClientLocationCapture;
    this.btJobClientMapitFull = btJobClientMapitFull;
    this.btJobCustomerAttachments = btJobCustomerAttachments;
    this.btJobCustomerCustomFields = btJobCustomerCustomFields;
    this.btJobCustomerNotes = btJobCustomerNotes;
    this.btJobForms = btJobForms;
    this.btJobHistory = btJobHistory;
    this.btJobKb = btJobKb;
    this.btJobLocationAttachments = btJobLocationAttachments;
    this.btJobLocationCustomFields = btJobLocationCustomFields;
    this.btJobLocationNotes = btJobLocationNotes;
    this.btJobSalesReps = btJobSalesReps;
    this.btJobTechnicians = btJobTechnicians;
    this.btNewEstimate = btNewEstimate;
    this.btPreviewDoc = btPreviewDoc;
    this.btPreviewEstimate = btPreviewEstimate;
    this.btlCf = btlCf;
    this.btlDetails = btlDetails;
    this.btlEq = btlEq;
    this.btlNotes = btlNotes;
    this.btlPics = btlPics;
    this.btlSignature = btlSignature;
    // The non-Button views begin here, starting with the ViewFlipper, and follow the same
    // sorted-id order as their lookups in bind.
    this.jobClientCustomerNotifyFlipper = jobClientCustomerNotifyFlipper;
    this.jobClientFragmentNotifyCustomerButton = jobClientFragmentNotifyCustomerButton;
    this.jobClientFragmentNotifyCustomerLastDate = jobClientFragmentNotifyCustomerLastDate;
    this.jobClientPluginLayout = jobClientPluginLayout;
    this.jobReadPriceGroupLayout = jobReadPriceGroupLayout;
    this.jobReadPriceGroupText = jobReadPriceGroupText;
    this.jobSupervisorDateButton = jobSupervisorDateButton;
    this.jobSupervisorDateClearButton = jobSupervisorDateClearButton;
    this.jobSupervisorSalesRepButton = jobSupervisorSalesRepButton;
    this.jobSupervisorSubStatusButton = jobSupervisorSubStatusButton;
    this.jobSupervisorTeamButton = jobSupervisorTeamButton;
    this.jobSupervisorTimeButton = jobSupervisorTimeButton;
    this.jobSupervisorTimeClearButton = jobSupervisorTimeClearButton;
    this.layoutJobActualArrivalTime = layoutJobActualArrivalTime;
    this.linearLayout1 = linearLayout1;
    this.linearLayout4 = linearLayout4;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.llCustomerPaymethod = llCustomerPaymethod;
    this.llEmailReadonly = llEmailReadonly;
    this.llJobCampaign = llJobCampaign;
    this.llJobCategory = llJobCategory;
    this.llJobClientAccess = llJobClientAccess;
    this.llJobClientAddiInst = llJobClientAddiInst;
    this.llJobClientCompanyProfile = llJobClientCompanyProfile;
    this.llJobClientCustomer = llJobClientCustomer;
    this.llJobClientEmailInner = llJobClientEmailInner;
    this.llJobClientEmailx = llJobClientEmailx;
    this.llJobClientMapCode = llJobClientMapCode;
    this.llJobClientSpecInst = llJobClientSpecInst;
    this.llJobClientSubtype = llJobClientSubtype;
    this.llJobClientTabletButtons = llJobClientTabletButtons;
    this.llJobContactInner = llJobContactInner;
    this.llJobContactRoleInner = llJobContactRoleInner;
    this.llJobContactx = llJobContactx;
    this.llJobDurationAll = llJobDurationAll;
    this.llJobEditor = llJobEditor;
    this.llJobEquipment = llJobEquipment;
    this.llJobJobtype1 = llJobJobtype1;
    this.llJobJobtype2 = llJobJobtype2;
    this.llJobMapcodeAccess = llJobMapcodeAccess;
    this.llJobOrdertype = llJobOrdertype;
    this.llJobPhonesInner = llJobPhonesInner;
    this.llJobPhonesx = llJobPhonesx;
    this.llJobProject = llJobProject;
    this.llJobServcon = llJobServcon;
    this.llJobSubstatus = llJobSubstatus;
    this.llJobSummary = llJobSummary;
    this.llJobSupervisorEdit = llJobSupervisorEdit;
    this.llPreviewDocuments = llPreviewDocuments;
    this.readOnlyJobCustomerPastDueTag = readOnlyJobCustomerPastDueTag;
    this.spJobClientEquipment = spJobClientEquipment;
    this.spJobMarketingCode = spJobMarketingCode;
    this.supervisorJobSalesRep = supervisorJobSalesRep;
    this.tvCustomerPaymethod = tvCustomerPaymethod;
    this.tvJobActualArrivalTime = tvJobActualArrivalTime;
    this.tvJobActualDuration = tvJobActualDuration;
    this.tvJobClientAccess = tvJobClientAccess;
    this.tvJobClientAddiInst = tvJobClientAddiInst;
    this.tvJobClientAddressFull = tvJobClientAddressFull;
    this.tvJobClientCampaign = tvJobClientCampaign;
    this.tvJobClientCategory = tvJobClientCategory;
    this.tvJobClientClientnameFull = tvJobClientClientnameFull;
    this.tvJobClientContactName = tvJobClientContactName;
    this.tvJobClientContactRole = tvJobClientContactRole;
    this.tvJobClientEmail = tvJobClientEmail;
    this.tvJobClientEquipment = tvJobClientEquipment;
    this.tvJobClientFax = tvJobClientFax;
    this.tvJobClientFaxLabel = tvJobClientFaxLabel;
    this.tvJobClientJobtype1 = tvJobClientJobtype1;
    this.tvJobClientJobtype2 = tvJobClientJobtype2;
    this.tvJobClientLocationName = tvJobClientLocationName;
    this.tvJobClientMapCode = tvJobClientMapCode;
    this.tvJobClientMobile = tvJobClientMobile;
    this.tvJobClientMobileLabel = tvJobClientMobileLabel;
    this.tvJobClientOrdertype = tvJobClientOrdertype;
    this.tvJobClientPhone = tvJobClientPhone;
    this.tvJobClientPhoneLabel = tvJobClientPhoneLabel;
    this.tvJobClientProfileName = tvJobClientProfileName;
    this.tvJobClientServcon = tvJobClientServcon;
    this.tvJobClientSpecInst = tvJobClientSpecInst;
    this.tvJobClientSubtype = tvJobClientSubtype;
    this.tvJobClientSubtypeLabel = tvJobClientSubtypeLabel;
    this.tvJobClientSummary = tvJobClientSummary;
    this.tvJobDuration = tvJobDuration;
    this.tvJobEditor = tvJobEditor;
    this.tvJobSubstatus = tvJobSubstatus;
    // After the last assignment the object holds only these references and no other state, so it
    // can change nothing in the tree beyond what callers do through the fields.
    this.tvJobTime = tvJobTime;
  }

  /**
   * Narrows the return type from View, as declared by ViewBinding, to LinearLayout, which an
   * overriding method may do in Java. Callers can therefore use the root's LinearLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // No lookup happens here; the value was fixed when bind built the object.
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no layout parameters from a container and is
   * not attached, and the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static JobReadonlyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. This is the one combination of the
    // three-argument method that is allowed to have no parent.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * parent. With attachToParent true and a null parent, the call fails before bind runs.
   */
  @NonNull
  public static JobReadonlyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asked to attach. LayoutInflater.inflate returns the parent
    // rather than the inflated root when it attaches, and bind needs the layout's own top view. A
    // non-null parent still supplies the layout parameters that root is given.
    View root = inflater.inflate(R.layout.job_readonly_layout, parent, false);
    // Attaching by hand after inflation puts the root in parent just as the inflater would have.
    // Because it happens before bind, a bind failure still leaves the view added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All id checks and the LinearLayout cast happen inside bind, so both inflate methods fail in
    // the same ways as a direct bind call.
    return bind(root);
  }

  /**
   * Works on any tree that has every required id under rootView and whose top view is a
   * LinearLayout, not only on one made by inflate. Nothing is cached between calls: each call
   * searches the tree again and returns a new binding.
   */
  @NonNull
  public static JobReadonlyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // A single break from any check jumps past the constructor call to the exception code. The
    // return inside the block is the only way to leave it with a binding.
    missingId: {
      // id is overwritten before every lookup, so after a break it holds the first id not found.
      // For example, if LinearLayout02 and tvJobTime were both missing, the break would happen at
      // the first check, the message would name LinearLayout02, and tvJobTime would never be
      // searched for.
      id = R.id.LinearLayout02;
      // ViewBindings.findChildViewById is given the root and the id. A null result is the only
      // failure this method checks for.
      LinearLayout LinearLayout02 = ViewBindings.findChildViewById(rootView, id);
      // Breaking here skips every later lookup, so one run of bind can report at most one missing
      // view.
      if (LinearLayout02 == null) {
        break missingId;
      }

      id = R.id.LinearLayout06;
      LinearLayout LinearLayout06 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout06 == null) {
        break missingId;
      }

      id = R.id.LinearLayout07;
      LinearLayout LinearLayout07 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout07 == null) {
        break missingId;
      }

      id = R.id.LinearLayout08;
      LinearLayout LinearLayout08 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout08 == null) {
        break missingId;
      }

      id = R.id.LinearLayout11;
      LinearLayout LinearLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout11 == null) {
        break missingId;
      }

      id = R.id.LinearLayout13;
      LinearLayout LinearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout13 == null) {
        break missingId;
      }

      id = R.id.LinearLayout14;
      LinearLayout LinearLayout14 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout14 == null) {
        break missingId;
      }

      id = R.id.LinearLayout15;
      LinearLayout LinearLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout15 == null) {
        break missingId;
      }

      id = R.id.LinearLayout16;
      LinearLayout LinearLayout16 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout16 == null) {
        break missingId;
      }

      id = R.id.LinearLayout19;
      LinearLayout LinearLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout19 == null) {
        break missingId;
      }

      id = R.id.LinearLayout20;
      LinearLayout LinearLayout20 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout20 == null) {
        break missingId;
      }

      // The generic lookup takes its result type from the declared local, so the cast to TextView
      // happens at this assignment. A view of another class under this id throws
      // ClassCastException here, not the missing-view exception.
      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.TextView05;
      TextView TextView05 = ViewBindings.findChildViewById(rootView, id);
      if (TextView05 == null) {
        break missingId;
      }

      id = R.id.TextView06;
      TextView TextView06 = ViewBindings.findChildViewById(rootView, id);
      if (TextView06 == null) {
        break missingId;
      }

      id = R.id.TextView07;
      TextView TextView07 = ViewBindings.findChildViewById(rootView, id);
      if (TextView07 == null) {
        break missingId;
      }

      id = R.id.TextView16;
      TextView TextView16 = ViewBindings.findChildViewById(rootView, id);
      if (TextView16 == null) {
        break missingId;
      }

      id = R.id.TextView17;
      TextView TextView17 = ViewBindings.findChildViewById(rootView, id);
      if (TextView17 == null) {
        break missingId;
      }

      id = R.id.TextView23;
      TextView TextView23 = ViewBindings.findChildViewById(rootView, id);
      if (TextView23 == null) {
        break missingId;
      }

      id = R.id.TextView24;
      TextView TextView24 = ViewBindings.findChildViewById(rootView, id);
      if (TextView24 == null) {
        break missingId;
      }

      id = R.id.TextView27;
      TextView TextView27 = ViewBindings.findChildViewById(rootView, id);
      if (TextView27 == null) {
        break missingId;
      }

      id = R.id.TextView30;
      TextView TextView30 = ViewBindings.findChildViewById(rootView, id);
      if (TextView30 == null) {
        break missingId;
      }

      id = R.id.TextView37;
      TextView TextView37 = ViewBindings.findChildViewById(rootView, id);
      if (TextView37 == null) {
        break missingId;
      }

      id = R.id.TextView38;
      TextView TextView38 = ViewBindings.findChildViewById(rootView, id);
      if (TextView38 == null) {
        break missingId;
      }

      // Button lookups start here. A view under a bt_ id must be a Button or a subclass, or the
      // assignment fails.
      id = R.id.bt_add_new_visit;
      Button btAddNewVisit = ViewBindings.findChildViewById(rootView, id);
      if (btAddNewVisit == null) {
        break missingId;
      }

      id = R.id.bt_change_job_duration;
      Button btChangeJobDuration = ViewBindings.findChildViewById(rootView, id);
      if (btChangeJobDuration == null) {
        break missingId;
      }

      id = R.id.bt_change_job_equipment;
      Button btChangeJobEquipment = ViewBindings.findChildViewById(rootView, id);
      if (btChangeJobEquipment == null) {
        break missingId;
      }

      id = R.id.bt_change_job_marketing_code;
      Button btChangeJobMarketingCode = ViewBindings.findChildViewById(rootView, id);
      if (btChangeJobMarketingCode == null) {
        break missingId;
      }

      id = R.id.bt_change_job_substatus;
      Button btChangeJobSubstatus = ViewBindings.findChildViewById(rootView, id);
      if (btChangeJobSubstatus == null) {
        break missingId;
      }

      id = R.id.bt_job_add_task;
      Button btJobAddTask = ViewBindings.findChildViewById(rootView, id);
      if (btJobAddTask == null) {
        break missingId;
      }

      id = R.id.bt_job_attachments;
      Button btJobAttachments = ViewBindings.findChildViewById(rootView, id);
      if (btJobAttachments == null) {
        break missingId;
      }

      id = R.id.bt_job_client_email;
      Button btJobClientEmail = ViewBindings.findChildViewById(rootView, id);
      if (btJobClientEmail == null) {
        break missingId;
      }

      id = R.id.bt_job_client_location_capture;
      Button btJobClientLocationCapture = ViewBindings.findChildViewById(rootView, id);
      if (btJobClientLocationCapture == null) {
        break missingId;
      }

      id = R.id.bt_job_client_mapit_full;
      Button btJobClientMapitFull = ViewBindings.findChildViewById(rootView, id);
      if (btJobClientMapitFull == null) {
        break missingId;
      }

      id = R.id.bt_job_customer_attachments;
      Button btJobCustomerAttachments = ViewBindings.findChildViewById(rootView, id);
      if (btJobCustomerAttachments == null) {
        break missingId;
      }

      id = R.id.bt_job_customer_custom_fields;
      Button btJobCustomerCustomFields = ViewBindings.findChildViewById(rootView, id);
      if (btJobCustomerCustomFields == null) {
        break missingId;
      }

      id = R.id.bt_job_customer_notes;
      Button btJobCustomerNotes = ViewBindings.findChildViewById(rootView, id);
      if (btJobCustomerNotes == null) {
        break missingId;
      }

      id = R.id.bt_job_forms;
      Button btJobForms = ViewBindings.findChildViewById(rootView, id);
      if (btJobForms == null) {
        break missingId;
      }

      id = R.id.bt_job_history;
      Button btJobHistory = ViewBindings.findChildViewById(rootView, id);
      if (btJobHistory == null) {
        break missingId;
      }

      id = R.id.bt_job_kb;
      Button btJobKb = ViewBindings.findChildViewById(rootView, id);
      if (btJobKb == null) {
        break missingId;
      }

      id = R.id.bt_job_location_attachments;
      Button btJobLocationAttachments = ViewBindings.findChildViewById(rootView, id);
      if (btJobLocationAttachments == null) {
        break missingId;
      }

      id = R.id.bt_job_location_custom_fields;
      Button btJobLocationCustomFields = ViewBindings.findChildViewById(rootView, id);
      if (btJobLocationCustomFields == null) {
        break missingId;
      }

      id = R.id.bt_job_location_notes;
      Button btJobLocationNotes = ViewBindings.findChildViewById(rootView, id);
      if (btJobLocationNotes == null) {
        break missingId;
      }

      id = R.id.bt_job_sales_reps;
      Button btJobSalesReps = ViewBindings.findChildViewById(rootView, id);
      if (btJobSalesReps == null) {
        break missingId;
      }

      id = R.id.bt_job_technicians;
      Button btJobTechnicians = ViewBindings.findChildViewById(rootView, id);
      if (btJobTechnicians == null) {
        break missingId;
      }

      id = R.id.bt_new_estimate;
      Button btNewEstimate = ViewBindings.findChildViewById(rootView, id);
      if (btNewEstimate == null) {
        break missingId;
      }

      id = R.id.bt_preview_doc;
      Button btPreviewDoc = ViewBindings.findChildViewById(rootView, id);
      if (btPreviewDoc == null) {
        break missingId;
      }

      id = R.id.bt_preview_estimate;
      Button btPreviewEstimate = ViewBindings.findChildViewById(rootView, id);
      if (btPreviewEstimate == null) {
        break missingId;
      }

      // The btl_ lookups follow the last bt_ one in sorted order and use the same null check and
      // break.
      id = R.id.btl_cf;
      Button btlCf = ViewBindings.findChildViewById(rootView, id);
      if (btlCf == null) {
        break missingId;
      }

      id = R.id.btl_details;
      Button btlDetails = ViewBindings.findChildViewById(rootView, id);
      if (btlDetails == null) {
        break missingId;
      }

      id = R.id.btl_eq;
      Button btlEq = ViewBindings.findChildViewById(rootView, id);
      if (btlEq == null) {
        break missingId;
      }

      id = R.id.btl_notes;
      Button btlNotes = ViewBindings.findChildViewById(rootView, id);
      if (btlNotes == null) {
        break missingId;
      }

      id = R.id.btl_pics;
      Button btlPics = ViewBindings.findChildViewById(rootView, id);
      if (btlPics == null) {
        break missingId;
      }

      id = R.id.btl_signature;
      Button btlSignature = ViewBindings.findChildViewById(rootView, id);
      if (btlSignature == null) {
        break missingId;
      }

      // The only lookup typed as ViewFlipper, so the view under this id must be a ViewFlipper or a
      // subclass of it.
      id = R.id.job_client_customer_notify_flipper;
      ViewFlipper jobClientCustomerNotifyFlipper = ViewBindings.findChildViewById(rootView, id);
      if (jobClientCustomerNotifyFlipper == null) {
        break missingId;
      }

      // Typed as FrameLayout, so a view under this id that is a Button or other non-FrameLayout
      // class fails the cast at this assignment.
      id = R.id.job_client_fragment_notify_customer_button;
      FrameLayout jobClientFragmentNotifyCustomerButton = ViewBindings.findChildViewById(rootView, id);
      if (jobClientFragmentNotifyCustomerButton == null) {
        break missingId;
      }

      // The date TextView is searched from the root like every other view, not from inside the
      // FrameLayout found just above.
      id = R.id.job_client_fragment_notify_customer_last_date;
      TextView jobClientFragmentNotifyCustomerLastDate = ViewBindings.findChildViewById(rootView, id);
      if (jobClientFragmentNotifyCustomerLastDate == null) {
        break missingId;
      }

      id = R.id.job_client_plugin_layout;
      LinearLayout jobClientPluginLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobClientPluginLayout == null) {
        break missingId;
      }

      id = R.id.job_read_price_group_layout;
      LinearLayout jobReadPriceGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobReadPriceGroupLayout == null) {
        break missingId;
      }

      // Found separately from the job_read_price_group_layout container above. If the container
      // exists but this TextView does not, bind still fails at this id.
      id = R.id.job_read_price_group_text;
      TextView jobReadPriceGroupText = ViewBindings.findChildViewById(rootView, id);
      if (jobReadPriceGroupText == null) {
        break missingId;
      }

      id = R.id.job_supervisor_date_button;
      TextView jobSupervisorDateButton = ViewBindings.findChildViewById(rootView, id);
      if (jobSupervisorDateButton == null) {
        break missingId;
      }

      // Typed as ImageButton, so the view under this id must be an ImageButton or a subclass; a
      // plain ImageView would fail the cast.
      id = R.id.job_supervisor_date_clear_button;
      ImageButton jobSupervisorDateClearButton = ViewBindings.findChildViewById(rootView, id);
      if (jobSupervisorDateClearButton == null) {
        break missingId;
      }

      id = R.id.job_supervisor_sales_rep_button;
      TextView jobSupervisorSalesRepButton = ViewBindings.findChildViewById(rootView, id);
      if (jobSupervisorSalesRepButton == null) {
        break missingId;
      }

      id = R.id.job_supervisor_sub_status_button;
      TextView jobSupervisorSubStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (jobSupervisorSubStatusButton == null) {
        break missingId;
      }

      id = R.id.job_supervisor_team_button;
      TextView jobSupervisorTeamButton = ViewBindings.findChildViewById(rootView, id);
      if (jobSupervisorTeamButton == null) {
        break missingId;
      }

      id = R.id.job_supervisor_time_button;
      TextView jobSupervisorTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (jobSupervisorTimeButton == null) {
        break missingId;
      }

      // Second ImageButton lookup, with the same type rule as the date clear button.
      id = R.id.job_supervisor_time_clear_button;
      ImageButton jobSupervisorTimeClearButton = ViewBindings.findChildViewById(rootView, id);
      if (jobSupervisorTimeClearButton == null) {
        break missingId;
      }

      id = R.id.layout_job_actual_arrival_time;
      LinearLayout layoutJobActualArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutJobActualArrivalTime == null) {
        break missingId;
      }

      // The lowercase linearLayout ids sort after layout_job_actual_arrival_time, which is why
      // their lookups come here rather than beside the LinearLayout0x ones.
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      // The ll_ lookups run in a row from here to ll_preview_documents, each requiring a
      // LinearLayout or a subclass under its id.
      id = R.id.ll_customer_paymethod;
      LinearLayout llCustomerPaymethod = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerPaymethod == null) {
        break missingId;
      }

      id = R.id.ll_email_readonly;
      LinearLayout llEmailReadonly = ViewBindings.findChildViewById(rootView, id);
      if (llEmailReadonly == null) {
        break missingId;
      }

      id = R.id.ll_job_campaign;
      LinearLayout llJobCampaign = ViewBindings.findChildViewById(rootView, id);
      if (llJobCampaign == null) {
        break missingId;
      }

      id = R.id.ll_job_category;
      LinearLayout llJobCategory = ViewBindings.findChildViewById(rootView, id);
      if (llJobCategory == null) {
        break missingId;
      }

      id = R.id.ll_job_client_access;
      LinearLayout llJobClientAccess = ViewBindings.findChildViewById(rootView, id);
      if (llJobClientAccess == null) {
        break missingId;
      }

      id = R.id.ll_job_client_addi_inst;
      LinearLayout llJobClientAddiInst = ViewBindings.findChildViewById(rootView, id);
      if (llJobClientAddiInst == null) {
        break missingId;
      }

      id = R.id.ll_job_client_company_profile;
      LinearLayout llJobClientCompanyProfile = ViewBindings.findChildViewById(rootView, id);
      if (llJobClientCompanyProfile == null) {
        break missingId;
      }

      id = R.id.ll_job_client_customer;
      LinearLayout llJobClientCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llJobClientCustomer == null) {
        break missingId;
      }

      id = R.id.ll_job_client_email_inner;
      LinearLayout llJobClientEmailInner = ViewBindings.findChildViewById(rootView, id);
      if (llJobClientEmailInner == null) {
        break missingId;
      }

      // ll_job_client_emailx is checked after ll_job_client_email_inner because "_e" sorts before
      // "x"; both ids are required.
      id = R.id.ll_job_client_emailx;
      LinearLayout llJobClientEmailx = ViewBindings.findChildViewById(rootView, id);
      if (llJobClientEmailx == null) {
        break missingId;
      }

      id = R.id.ll_job_client_map_code;
      LinearLayout llJobClientMapCode = ViewBindings.findChildViewById(rootView, id);
      if (llJobClientMapCode == null) {
        break missingId;
      }

      id = R.id.ll_job_client_spec_inst;
      LinearLayout llJobClientSpecInst = ViewBindings.findChildViewById(rootView, id);
      if (llJobClientSpecInst == null) {
        break missingId;
      }

      id = R.id.ll_job_client_subtype;
      LinearLayout llJobClientSubtype = ViewBindings.findChildViewById(rootView, id);
      if (llJobClientSubtype == null) {
        break missingId;
      }

      id = R.id.ll_job_client_tablet_buttons;
      LinearLayout llJobClientTabletButtons = ViewBindings.findChildViewById(rootView, id);
      if (llJobClientTabletButtons == null) {
        break missingId;
      }

      id = R.id.ll_job_contact_inner;
      LinearLayout llJobContactInner = ViewBindings.findChildViewById(rootView, id);
      if (llJobContactInner == null) {
        break missingId;
      }

      id = R.id.ll_job_contact_role_inner;
      LinearLayout llJobContactRoleInner = ViewBindings.findChildViewById(rootView, id);
      if (llJobContactRoleInner == null) {
        break missingId;
      }

      id = R.id.ll_job_contactx;
      LinearLayout llJobContactx = ViewBindings.findChildViewById(rootView, id);
      if (llJobContactx == null) {
        break missingId;
      }

      id = R.id.ll_job_duration_all;
      LinearLayout llJobDurationAll = ViewBindings.findChildViewById(rootView, id);
      if (llJobDurationAll == null) {
        break missingId;
      }

      id = R.id.ll_job_editor;
      LinearLayout llJobEditor = ViewBindings.findChildViewById(rootView, id);
      if (llJobEditor == null) {
        break missingId;
      }

      id = R.id.ll_job_equipment;
      LinearLayout llJobEquipment = ViewBindings.findChildViewById(rootView, id);
      if (llJobEquipment == null) {
        break missingId;
      }

      id = R.id.ll_job_jobtype1;
      LinearLayout llJobJobtype1 = ViewBindings.findChildViewById(rootView, id);
      if (llJobJobtype1 == null) {
        break missingId;
      }

      id = R.id.ll_job_jobtype2;
      LinearLayout llJobJobtype2 = ViewBindings.findChildViewById(rootView, id);
      if (llJobJobtype2 == null) {
        break missingId;
      }

      id = R.id.ll_job_mapcode_access;
      LinearLayout llJobMapcodeAccess = ViewBindings.findChildViewById(rootView, id);
      if (llJobMapcodeAccess == null) {
        break missingId;
      }

      id = R.id.ll_job_ordertype;
      LinearLayout llJobOrdertype = ViewBindings.findChildViewById(rootView, id);
      if (llJobOrdertype == null) {
        break missingId;
      }

      id = R.id.ll_job_phones_inner;
      LinearLayout llJobPhonesInner = ViewBindings.findChildViewById(rootView, id);
      if (llJobPhonesInner == null) {
        break missingId;
      }

      id = R.id.ll_job_phonesx;
      LinearLayout llJobPhonesx = ViewBindings.findChildViewById(rootView, id);
      if (llJobPhonesx == null) {
        break missingId;
      }

      id = R.id.ll_job_project;
      LinearLayout llJobProject = ViewBindings.findChildViewById(rootView, id);
      if (llJobProject == null) {
        break missingId;
      }

      id = R.id.ll_job_servcon;
      LinearLayout llJobServcon = ViewBindings.findChildViewById(rootView, id);
      if (llJobServcon == null) {
        break missingId;
      }

      id = R.id.ll_job_substatus;
      LinearLayout llJobSubstatus = ViewBindings.findChildViewById(rootView, id);
      if (llJobSubstatus == null) {
        break missingId;
      }

      id = R.id.ll_job_summary;
      LinearLayout llJobSummary = ViewBindings.findChildViewById(rootView, id);
      if (llJobSummary == null) {
        break missingId;
      }

      id = R.id.ll_job_supervisor_edit;
      LinearLayout llJobSupervisorEdit = ViewBindings.findChildViewById(rootView, id);
      if (llJobSupervisorEdit == null) {
        break missingId;
      }

      id = R.id.ll_preview_documents;
      LinearLayout llPreviewDocuments = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewDocuments == null) {
        break missingId;
      }

      // The second FrameLayout lookup, with the same type rule as the notify customer container.
      id = R.id.read_only_job_customer_past_due_tag;
      FrameLayout readOnlyJobCustomerPastDueTag = ViewBindings.findChildViewById(rootView, id);
      if (readOnlyJobCustomerPastDueTag == null) {
        break missingId;
      }

      // Spinner lookups. The views must be Spinner or a subclass, and no adapter is checked or
      // required for bind to succeed.
      id = R.id.sp_job_client_equipment;
      Spinner spJobClientEquipment = ViewBindings.findChildViewById(rootView, id);
      if (spJobClientEquipment == null) {
        break missingId;
      }

      id = R.id.sp_job_marketing_code;
      Spinner spJobMarketingCode = ViewBindings.findChildViewById(rootView, id);
      if (spJobMarketingCode == null) {
        break missingId;
      }

      // Typed as LinearLayout even though the id lacks the ll_ prefix; the cast follows the
      // declared type, not the id name.
      id = R.id.supervisor_job_sales_rep;
      LinearLayout supervisorJobSalesRep = ViewBindings.findChildViewById(rootView, id);
      if (supervisorJobSalesRep == null) {
        break missingId;
      }

      // The tv_ TextView lookups fill the rest of the sequence, up to tv_job_time.
      id = R.id.tv_customer_paymethod;
      TextView tvCustomerPaymethod = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerPaymethod == null) {
        break missingId;
      }

      id = R.id.tv_job_actual_arrival_time;
      TextView tvJobActualArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvJobActualArrivalTime == null) {
        break missingId;
      }

      id = R.id.tv_job_actual_duration;
      TextView tvJobActualDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvJobActualDuration == null) {
        break missingId;
      }

      id = R.id.tv_job_client_access;
      TextView tvJobClientAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientAccess == null) {
        break missingId;
      }

      id = R.id.tv_job_client_addi_inst;
      TextView tvJobClientAddiInst = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientAddiInst == null) {
        break missingId;
      }

      id = R.id.tv_job_client_address_full;
      TextView tvJobClientAddressFull = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientAddressFull == null) {
        break missingId;
      }

      id = R.id.tv_job_client_campaign;
      TextView tvJobClientCampaign = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientCampaign == null) {
        break missingId;
      }

      id = R.id.tv_job_client_category;
      TextView tvJobClientCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientCategory == null) {
        break missingId;
      }

      id = R.id.tv_job_client_clientname_full;
      TextView tvJobClientClientnameFull = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientClientnameFull == null) {
        break missingId;
      }

      id = R.id.tv_job_client_contact_name;
      TextView tvJobClientContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientContactName == null) {
        break missingId;
      }

      id = R.id.tv_job_client_contact_role;
      TextView tvJobClientContactRole = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientContactRole == null) {
        break missingId;
      }

      id = R.id.tv_job_client_email;
      TextView tvJobClientEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientEmail == null) {
        break missingId;
      }

      id = R.id.tv_job_client_equipment;
      TextView tvJobClientEquipment = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientEquipment == null) {
        break missingId;
      }

      id = R.id.tv_job_client_fax;
      TextView tvJobClientFax = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientFax == null) {
        break missingId;
      }

      id = R.id.tv_job_client_fax_label;
      TextView tvJobClientFaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientFaxLabel == null) {
        break missingId;
      }

      id = R.id.tv_job_client_jobtype1;
      TextView tvJobClientJobtype1 = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientJobtype1 == null) {
        break missingId;
      }

      id = R.id.tv_job_client_jobtype2;
      TextView tvJobClientJobtype2 = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientJobtype2 == null) {
        break missingId;
      }

      id = R.id.tv_job_client_location_name;
      TextView tvJobClientLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientLocationName == null) {
        break missingId;
      }

      id = R.id.tv_job_client_map_code;
      TextView tvJobClientMapCode = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientMapCode == null) {
        break missingId;
      }

      id = R.id.tv_job_client_mobile;
      TextView tvJobClientMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientMobile == null) {
        break missingId;
      }

      id = R.id.tv_job_client_mobile_label;
      TextView tvJobClientMobileLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientMobileLabel == null) {
        break missingId;
      }

      id = R.id.tv_job_client_ordertype;
      TextView tvJobClientOrdertype = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientOrdertype == null) {
        break missingId;
      }

      id = R.id.tv_job_client_phone;
      TextView tvJobClientPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientPhone == null) {
        break missingId;
      }

      id = R.id.tv_job_client_phone_label;
      TextView tvJobClientPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tv_job_client_profile_name;
      TextView tvJobClientProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientProfileName == null) {
        break missingId;
      }

      id = R.id.tv_job_client_servcon;
      TextView tvJobClientServcon = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientServcon == null) {
        break missingId;
      }

      id = R.id.tv_job_client_spec_inst;
      TextView tvJobClientSpecInst = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientSpecInst == null) {
        break missingId;
      }

      id = R.id.tv_job_client_subtype;
      TextView tvJobClientSubtype = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientSubtype == null) {
        break missingId;
      }

      id = R.id.tv_job_client_subtype_label;
      TextView tvJobClientSubtypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientSubtypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_job_client_summary;
      TextView tvJobClientSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvJobClientSummary == null) {
        break missingId;
      }

      id = R.id.tv_job_duration;
      TextView tvJobDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvJobDuration == null) {
        break missingId;
      }

      id = R.id.tv_job_editor;
      TextView tvJobEditor = ViewBindings.findChildViewById(rootView, id);
      if (tvJobEditor == null) {
        break missingId;
      }

      id = R.id.tv_job_substatus;
      TextView tvJobSubstatus = ViewBindings.findChildViewById(rootView, id);
      if (tvJobSubstatus == null) {
        break missingId;
      }

      // The last lookup. Reaching the next statement means every required view was found with the
      // expected type.
      id = R.id.tv_job_time;
      TextView tvJobTime = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTime == null) {
        break missingId;
      }

      // The cast of rootView is the only check on the root's own type, and it comes after all
      // lookups. A tree with every view present but a root of another class therefore fails here
      // with ClassCastException. The arguments must stay in the constructor's parameter order.
      return new JobReadonlyLayoutBinding((LinearLayout) rootView, LinearLayout02, LinearLayout06,
          LinearLayout07, LinearLayout08, LinearLayout11, LinearLayout13, LinearLayout14,
          LinearLayout15, LinearLayout16, LinearLayout19, LinearLayout20, TextView01, TextView02,
          TextView03, TextView04, TextView05, TextView06, TextView07, TextView16, TextView17,
          TextView23, TextView24, TextView27, TextView30, TextView37, TextView38, btAddNewVisit,
          btChangeJobDuration, btChangeJobEquipment, btChangeJobMarketingCode, btChangeJobSubstatus,
          btJobAddTask, btJobAttachments, btJobClientEmail, btJobClientLocationCapture,
          btJobClientMapitFull, btJobCustomerAttachments, btJobCustomerCustomFields,
          btJobCustomerNotes, btJobForms, btJobHistory, btJobKb, btJobLocationAttachments,
          btJobLocationCustomFields, btJobLocationNotes, btJobSalesReps, btJobTechnicians,
          btNewEstimate, btPreviewDoc, btPreviewEstimate, btlCf, btlDetails, btlEq, btlNotes,
          btlPics, btlSignature, jobClientCustomerNotifyFlipper,
          jobClientFragmentNotifyCustomerButton, jobClientFragmentNotifyCustomerLastDate,
          jobClientPluginLayout, jobReadPriceGroupLayout, jobReadPriceGroupText,
          jobSupervisorDateButton, jobSupervisorDateClearButton, jobSupervisorSalesRepButton,
          jobSupervisorSubStatusButton, jobSupervisorTeamButton, jobSupervisorTimeButton,
          jobSupervisorTimeClearButton, layoutJobActualArrivalTime, linearLayout1, linearLayout4,
          linearLayout6, linearLayout7, llCustomerPaymethod, llEmailReadonly, llJobCampaign,
          llJobCategory, llJobClientAccess, llJobClientAddiInst, llJobClientCompanyProfile,
          llJobClientCustomer, llJobClientEmailInner, llJobClientEmailx, llJobClientMapCode,
          llJobClientSpecInst, llJobClientSubtype, llJobClientTabletButtons, llJobContactInner,
          llJobContactRoleInner, llJobContactx, llJobDurationAll, llJobEditor, llJobEquipment,
          llJobJobtype1, llJobJobtype2, llJobMapcodeAccess, llJobOrdertype, llJobPhonesInner,
          llJobPhonesx, llJobProject, llJobServcon, llJobSubstatus, llJobSummary,
          llJobSupervisorEdit, llPreviewDocuments, readOnlyJobCustomerPastDueTag,
          spJobClientEquipment, spJobMarketingCode, supervisorJobSalesRep, tvCustomerPaymethod,
          tvJobActualArrivalTime, tvJobActualDuration, tvJobClientAccess, tvJobClientAddiInst,
          tvJobClientAddressFull, tvJobClientCampaign, tvJobClientCategory,
          tvJobClientClientnameFull, tvJobClientContactName, tvJobClientContactRole,
          tvJobClientEmail, tvJobClientEquipment, tvJobClientFax, tvJobClientFaxLabel,
          tvJobClientJobtype1, tvJobClientJobtype2, tvJobClientLocationName, tvJobClientMapCode,
          tvJobClientMobile, tvJobClientMobileLabel, tvJobClientOrdertype, tvJobClientPhone,
          tvJobClientPhoneLabel, tvJobClientProfileName, tvJobClientServcon, tvJobClientSpecInst,
          tvJobClientSubtype, tvJobClientSubtypeLabel, tvJobClientSummary, tvJobDuration,
          tvJobEditor, tvJobSubstatus, tvJobTime);
    }
    // Reached only through a break. getResourceName turns the int id into its package, type and
    // entry name, so the message names the view rather than a number. It throws
    // Resources.NotFoundException instead if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException rather than returning means no caller ever receives a binding
    // with an unfilled field, which keeps the @NonNull promise on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
