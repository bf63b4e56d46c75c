/*
 * Shows one job or estimate and lets the user view, create and edit it. initAndSetUI looks up
 * every view and wires its listeners, and setJobData copies a Job into those views.
 * controlJobViewsAndBars, refreshJobActionButtons and refreshJobOrEstimateEditFields then switch
 * between the new-job form, the estimate edit form and the read-only view. Edits write into the
 * shared job field, flag it with hasChanged and often call presenter.silentSaveJob, while status,
 * won/lost, supervisor and customer/location/contact actions go to JobClientPresenter. Selector
 * lists load with postDBRunnable and apply with postMainRunnable, and each SpinnerSelector reports
 * to onSelected by numeric code.
 */
package com.bradetia.servicebridge.client.screens

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker
import android.widget.ViewFlipper

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData

import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.IServiceBridge.data.entity.CeoNoteCodes
import com.bradetia.IServiceBridge.data.entity.CompanyProfile
import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.IServiceBridge.data.entity.JobType
import com.bradetia.IServiceBridge.data.entity.MarketingCode
import com.bradetia.IServiceBridge.data.entity.ServiceLocation
import com.bradetia.IServiceBridge.iview.IJobClientView
import com.bradetia.IServiceBridge.presenter.JobClientPresenter
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.core.network.NetworkService
import com.bradetia.sb.customerjobnotification.CustomerSMSNotificationService
import com.bradetia.sb.customerjobnotification.CustomerSMSNotificationStatus
import com.bradetia.sb.helpers.StringHelper
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.estimatestatusschema.EstimateSchemaService
import com.bradetia.servicebridge.estimatestatusschema.EstimateStatus
import com.bradetia.servicebridge.helper.DateTimeHelper
import com.bradetia.servicebridge.job.JobViewModelFactory
import com.bradetia.servicebridge.job.general.GeneralJobFragmentViewModel
import com.bradetia.servicebridge.jobduration.JobDurationService
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository
import com.google.android.material.snackbar.Snackbar
import java.time.LocalDate
import java.time.LocalTime
import java.util.ArrayList
import java.util.Vector
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.WindowManager
import com.bradetia.IServiceBridge.presenter.JobPresenter
import com.bradetia.IServiceBridge.utils.StringUtilis
import com.bradetia.sb.ui.dialog.EditTextDialog
import com.bradetia.servicebridge.client.CFUtils
import com.bradetia.servicebridge.customer.data.Customer
import com.bradetia.servicebridge.estimate.JobScheduleEstimateWorkOrderFragment
import com.bradetia.servicebridge.estimate.ScheduleEstimateWorkOrderActivity
import com.bradetia.servicebridge.estimatestatusschema.EstimateStatusSchemaHelper
import com.bradetia.servicebridge.logs.SysLog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.DecimalFormat
import android.os.Bundle
import android.text.format.DateFormat
import com.bradetia.IServiceBridge.data.entity.Employee
import com.bradetia.IServiceBridge.data.entity.JobSubStatus
import com.bradetia.IServiceBridge.data.entity.Team
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.job.DateChange
import com.bradetia.servicebridge.job.SalesRepChange
import com.bradetia.servicebridge.job.SubStatusChange
import com.bradetia.servicebridge.job.SupervisorJobChange
import com.bradetia.servicebridge.job.TeamChange
import com.bradetia.servicebridge.job.TimeChange
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.google.android.material.datepicker.SingleDateSelector
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.time.Instant
import java.time.ZoneOffset
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.bradetia.IServiceBridge.data.entity.CustomField
import com.bradetia.IServiceBridge.data.entity.KBItem
import com.bradetia.IServiceBridge.data.entity.Photo
import com.bradetia.IServiceBridge.data.`object`.PhotosDBParam
import com.bradetia.sb.ui.fragment.StateFragment
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.collection.SparseArrayCompat
import com.bradetia.IServiceBridge.data.entity.EquipmentItem
import com.bradetia.IServiceBridge.data.entity.Task
import com.bradetia.IServiceBridge.data.entity.TaskToCustomerLink
import com.bradetia.IServiceBridge.data.entity.TaskToJobLink
import com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity
import com.bradetia.sb.ui.activity.TaskActivity
import com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog
import com.bradetia.sb.ui.state.TaskState
import com.bradetia.servicebridge.job.EmployeeInfoListDialog
import com.bradetia.servicebridge.job.location.JobLocationCaptureActivity
import com.bradetia.servicebridge.widget.durationpicker.DurationPickerDialog
import com.google.android.gms.maps.model.LatLng
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bradetia.servicebridge.ServiceBridgeApplication
import java.util.Locale
import com.bradetia.IServiceBridge.data.`object`.EnumSB
import android.os.Handler
import android.os.Looper
import android.text.Html
import com.bradetia.IServiceBridge.utils.StringUtilis.strIsEmpty
import com.bradetia.IServiceBridge.utils.StringUtilis.strIsEmptyOrWhiteSpace
import com.bradetia.sb.helpers.PhoneNumberHelper
import com.bradetia.servicebridge.customaction.CustomActionOnClickListener
import com.bradetia.servicebridge.customaction.CustomActionService
import com.bradetia.servicebridge.jobpartpricinggroup.JobPartPricingGroupService
import com.bradetia.servicebridge.locationcontact.data.LocationContact
import com.bradetia.servicebridge.phonenumber.UsCanadaPhoneNumberFormatter
import com.bradetia.servicebridge.phonenumber.UsCanadaUnformattedPhoneNumberDetector
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import com.bradetia.IServiceBridge.utils.OtherUtils

/**
 * Extends FragmentJob and implements the IJobClientView callbacks the presenter drives, plus
 * SpinnerSelector.ISpinnerUser so that every selector built here reports its picks back to
 * onSelected with its own spinner code.
 */
class FragmentJobClient : FragmentJob(), IJobClientView, SpinnerSelector.ISpinnerUser {

    /**
     * The view references below are assigned in initAndSetUI with findViewById. Reading any
     * lateinit one before that call throws UninitializedPropertyAccessException, so no callback
     * that touches them may run before onCreateView has finished.
     */
    lateinit var bt_job_add_task: Button
    lateinit var bt_job_history: Button
    lateinit var bt_new_estimate: Button
    lateinit var bt_save_new_job: Button
    lateinit var bt_delete_new_job: Button
    lateinit var bt_preview_estimate: Button
    lateinit var bt_map_full: Button
    lateinit var bt_job_client_location_capture: Button
    lateinit var tv_servcon: TextView
    lateinit var tv_campaing: TextView
    lateinit var tv_editor: TextView
    lateinit var bt_attachments: Button
    lateinit var bt_job_location_attachments: Button
    /**
     * The second copies of the attachment, notes and custom-field buttons are also hidden by
     * refreshJobOrEstimateEditFields when the job has no customer or location, while
     * setJobSpecFuncVisible sets them from the settings and the local DB.
     */
    lateinit var bt_job_location_attachments2: Button
    lateinit var bt_cu_attachments: Button
    lateinit var bt_cu_attachments2: Button
    lateinit var bt_cu_cf: Button
    lateinit var bt_cu_cf2: Button
    lateinit var bt_loc_cf: Button
    lateinit var bt_loc_cf2: Button
    lateinit var bt_loc_notes: Button
    lateinit var bt_loc_notes2: Button
    lateinit var bt_cu_notes: Button
    lateinit var bt_cu_notes2: Button
    lateinit var tv_select_job_date_title: TextView
    lateinit var tv_select_job_time_title: TextView
    lateinit var ll_ee_bar: LinearLayout
    lateinit var ll_submit_bar: LinearLayout
    lateinit var bt_ee_reopen: Button
    lateinit var bt_submit_edit: Button
    lateinit var bt_cancel_edit: Button
    lateinit var bt_edit_estimate: Button
    lateinit var bt_won_lost_estimate: Button
    lateinit var tv_summary: TextView
    lateinit var sv_container: ScrollView
    lateinit var ll_crjob_bar: LinearLayout
    lateinit var ll_crjob_summary: LinearLayout
    lateinit var et_select_subject: EditText
    lateinit var bt_select_job_category: Button
    lateinit var ll_crjob_jobtype1: LinearLayout
    lateinit var bt_select_job_jobtype1: Button
    lateinit var ll_crjob_jobtype1_desc: LinearLayout
    lateinit var et_select_jobtype1_desc: EditText
    lateinit var ll_crjob_jobtype2: LinearLayout
    lateinit var bt_select_job_jobtype2: Button
    lateinit var ll_crjob_jobtype2_desc: LinearLayout
    lateinit var et_select_jobtype2_desc: EditText
    lateinit var bt_select_startDate: Button
    lateinit var bt_select_startTime: Button
    lateinit var btn_select_job_startdate_clear: ImageButton
    lateinit var btn_select_job_starttime_clear: ImageButton
    lateinit var bt_select_duration: Button
    lateinit var tv_access: TextView
    lateinit var et_select_spec_inst: EditText
    lateinit var et_select_addi_inst: EditText
    lateinit var ll_crjob_spec_inst: LinearLayout
    lateinit var ll_crjob_addi_inst: LinearLayout
    lateinit var ll_crjob_duration: LinearLayout
    lateinit var ll_crjob_campaign: LinearLayout
    lateinit var bt_select_job_marketingcode: Button
    lateinit var ll_crjob_sales_region: LinearLayout
    lateinit var bt_select_job_sales_region: Button
    lateinit var ll_crjob_district: LinearLayout
    lateinit var bt_select_job_district: Button
    lateinit var ll_crjob_store: LinearLayout
    lateinit var bt_select_job_store: Button
    lateinit var ll_crjob_ordertype: LinearLayout
    lateinit var bt_select_job_ordertype: Button
    lateinit var ll_crjob_sales_rep: LinearLayout
    lateinit var bt_submit_new_job: Button
    lateinit var bt_select_location: Button
    lateinit var bt_select_contact: Button
    lateinit var bt_change_duration: Button
    lateinit var bt_change_status: Button

    /**
     * Filled on the DB thread by initServiceLocationSelectors and read on the main thread right
     * after. It holds the PBT service locations, or an empty Vector on every other backend.
     */
    private var localServiceLocationCache: Vector<ServiceLocation>? = null
    var localJobTypeCache: Vector<JobType>? = null

    /**
     * Refilled from marketingCodeCash on the DB thread at each initMarketingCodeSelector call,
     * before the posted main-thread step reads it to build the campaign list.
     */
    private var locaMarketingCodeCache: List<MarketingCode>? = null

    /**
     * noteCodeSelector and rankSelector are built only inside the ServiceCEO won/lost reason
     * dialog. onSelected reads rankSelector when spinner code 1 fires, and code 1 comes only from
     * that dialog's note code spinner, so both exist whenever that branch runs.
     */
    lateinit var noteCodeSelector: SpinnerSelector
    /**
     * The nullable selectors are created on first use and reused afterwards through reinit, so
     * each keeps a single instance tied to its button.
     */
    var campaignSelectorNew: SpinnerSelector? = null
    var districtSelectorNew: SpinnerSelector? = null
    var salesRegionSelectorNew: SpinnerSelector? = null
    var storeSelectorNew: SpinnerSelector? = null
    var orderTypeSelectorNew: SpinnerSelector? = null
    var jobtype1Selector: SpinnerSelector? = null
    var jobtype2Selector: SpinnerSelector? = null
    lateinit var salesRepSelector: SpinnerSelector
    lateinit var rankSelector: SpinnerSelector

    lateinit var layout_select_customer: View
    lateinit var layout_select_customer_arrow: View
    lateinit var text_job_customer: TextView

    lateinit var layout_customer_tag: View
    lateinit var read_only_job_customer_past_due_tag: View

    /**
     * The flipper's child 0 is the idle button face, child 1 shows while a send is in progress,
     * and child 2 is the short confirmation shown after a send that was in progress on this screen
     * finishes.
     */
    lateinit var _customerNotifyFlipper: ViewFlipper
    lateinit var _customerNotifyLastDate: TextView
    lateinit var _customerNotifyButton: View
    /**
     * Kept so that setJobData can dismiss the snackbar once a different job object is shown.
     */
    var _jobSubmittedSnackBar: Snackbar? = null
    /**
     * This LiveData belongs to the job id in _currentCustomerNotificationObserverJobId. setJobData
     * replaces both together when the job id changes, removing the old observers first.
     */
    private var _currentCustomerNotificationLiveData: LiveData<CustomerSMSNotificationStatus>? = null
    private var _currentCustomerNotificationObserverJobId: Long = 0L
    /**
     * Remembers whether the last status seen was in progress, so the confirmation face shows only
     * on the change from in progress to finished and not on every update.
     */
    private var _lastNotificationStateWasInProgress = false

    /**
     * Set by setReasons. EstimateWonLostOptionSelected picks one of these lists into
     * activeReasonList for the ServiceCEO reason dialog, so setReasons must have run before that
     * dialog opens.
     */
    lateinit var lostReasons: Vector<CeoNoteCodes>
    lateinit var activeReasonList: Vector<CeoNoteCodes>
    lateinit var wonReasons: Vector<CeoNoteCodes>

    lateinit var tv_equipment: TextView
    lateinit var bt_change_job_equipment: Button
    lateinit var tv_select_job_equipment: TextView
    lateinit var ll_crjob_equipment: LinearLayout

    /**
     * _jobCopyProgress and _estimateWonMessageDialogMessage are built in onCreate. _alertDialog
     * exists only after changeClientEmail has run, and only that method's callbacks read it.
     */
    private lateinit var _jobCopyProgress: ProgressDialog
    private lateinit var _alertDialog: AlertDialog
    private lateinit var _estimateWonMessageDialogMessage: AlertDialog
    /**
     * Created in onCreate through initializePresenter. onResume and both context menu callbacks
     * rebuild it through initializePresenterAndGetJob when it is null.
     */
    @JvmField var presenter: JobClientPresenter? = null
    /**
     * The job currently shown. setJobData replaces it, and nearly every listener reads it with !!
     * at click time, so listeners act on whatever job is shown when they fire.
     */
    var job: Job? = null

    /**
     * While true, the subject watcher still copies the text into job.summary but neither flags the
     * job as changed nor saves it. It is raised only around programmatic setText calls.
     */
    private var _ignoreSummaryChange = false
    lateinit var _jobDurationService: JobDurationService
    lateinit var _locationContactRepository: LocationContactRepository

    /**
     * Assigned only in showCLCProgress, which is why hideCLCProgress checks isInitialized before
     * dismissing.
     */
    lateinit var dialogCLCRefresh: ProgressDialog
    lateinit var bt_refresh_clc: ImageButton

    lateinit var bt_new_visit: Button
    lateinit var bt_sales_reps: Button
    lateinit var bt_technicians: Button

    lateinit var bt_select_frequency: Button
    lateinit var bt_email: Button
    lateinit var tv_phone_label: TextView
    lateinit var tv_fax_label: TextView
    lateinit var tv_mobile_label: TextView
    lateinit var tv_phone: TextView
    lateinit var tv_fax: TextView
    lateinit var tv_mobile: TextView
    lateinit var tv_email: TextView

    lateinit var ll_crjob_frequency: LinearLayout
    lateinit var bt_kb: Button

    lateinit var bt_print_preview_doc: Button

    lateinit var bt_job_forms: Button

    var profileSelector: SpinnerSelector? = null
    lateinit var tv_job_client_profile_name: TextView
    lateinit var sp_select_job_company_profile: Spinner
    lateinit var btn_select_job_company_profile: Button
    lateinit var ll_crjob_company_profile: LinearLayout

    lateinit var tv_mapCode: TextView

    lateinit var ll_customer_paymethod: LinearLayout
    lateinit var ll_customer_subtype: LinearLayout
    lateinit var tv_customer_paymethod: TextView
    lateinit var tv_customer_subtype: TextView

    lateinit var tv_job_client_subtype_label: TextView

    private lateinit var layout_job_actual_arrival_time: View
    lateinit var tv_job_actual_arrival_time: TextView

    lateinit var ll_clientname_customer: LinearLayout
    lateinit var ll_contact: LinearLayout
    private lateinit var ll_contact_role: LinearLayout
    private lateinit var tv_contact_role: TextView
    lateinit var ll_job_summary: LinearLayout
    lateinit var ll_create_job_view: LinearLayout
    lateinit var ll_ordinary_job_view: LinearLayout
    lateinit var ll_email: LinearLayout
    lateinit var ll_focus: LinearLayout
    lateinit var ll_contact_phone_emails: LinearLayout
    lateinit var ll_phones: LinearLayout
    lateinit var ll_servcon: LinearLayout
    lateinit var ll_campaign: LinearLayout
    lateinit var ll_project: LinearLayout
    lateinit var ll_editor: LinearLayout
    lateinit var ll_mapCode: LinearLayout
    lateinit var tv_contact_name: TextView
    private lateinit var tv_actual_duration: TextView
    private lateinit var _supervisorDateButton: TextView
    private lateinit var _supervisorDateClearButton: View
    private lateinit var _supervisorTimeButton: TextView
    private lateinit var _supervisorTimeClearButton: View
    private lateinit var _supervisorTeamButton: TextView
    lateinit var tv_location_name: TextView
    lateinit var ll_job_supervisor_edit: LinearLayout
    lateinit var supervisor_job_sales_rep: View
    private lateinit var _supervisorSalesRepButton: TextView
    private lateinit var _createJobSalesRepButton: Button
    lateinit var ll_access: LinearLayout
    lateinit var ll_mapcode_access: LinearLayout
    lateinit var ll_job_equipment: LinearLayout
    lateinit var ll_job_substatus: LinearLayout
    lateinit var tv_jobtype1: TextView
    lateinit var tv_jobtype2: TextView
    lateinit var ll_job_jobtype1: LinearLayout
    lateinit var ll_job_jobtype2: LinearLayout
    lateinit var tv_job_duration: TextView
    lateinit var ll_job_duration: LinearLayout
    lateinit var tv_job_status: TextView
    lateinit var tv_job_client_addi_inst: TextView
    lateinit var ll_job_client_addi_inst: LinearLayout
    lateinit var tv_category: TextView
    private lateinit var _supervisorSubStatusButton: TextView

    lateinit var ll_job_client_spec_inst: LinearLayout
    lateinit var tv_job_ordertype: TextView
    lateinit var tv_job_client_spec_inst: TextView
    lateinit var tv_job_time: TextView
    lateinit var ll_job_ordertype: LinearLayout
    lateinit var ll_job_category: LinearLayout
    lateinit var ll_crjob_category: LinearLayout

    lateinit var tv_clientname_full: TextView
    lateinit var tv_address_full: TextView

    lateinit var ll_job_client_company_profile: LinearLayout

    /**
     * Obtained from the view model provider in onCreate with _modelFactory. It receives every
     * rendered job at the end of setJobData and supplies the actual duration and the to-do
     * completion state.
     */
    private lateinit var _model: GeneralJobFragmentViewModel
    /**
     * Id of the last job the create form was scrolled to the top for. -1 means none yet, so the
     * first new job always scrolls.
     */
    private var lastJobId = -1L
    lateinit var _modelFactory: JobViewModelFactory

    /**
     * The show* flags are set by presenter callbacks and read only in setJobData, so a change
     * shows on the next render, not at once.
     */
    var showJobCampaign = false
    var showJobServCon = false
    var showNewJobVisit = false
    var showJobEditor = false
    var showAddNewEstimate = false

    /**
     * Raised while setJobData puts the stored summary into the subject field, so the watcher does
     * not mark the summary as edited by the user.
     */
    private var _isTextChangeSynthetic = false

    companion object {
        /**
         * Job id whose offline estimate-won message is still pending. updateMessage shows the
         * message once when that job is displayed and then resets this to 0.
         */
        @JvmField
        var EstimateWonMessageJobId = 0L

        /**
         * Spinner codes given to each SpinnerSelector and switched on in onSelected. Each selector
         * needs its own code, or its picks would run another selector's branch.
         */
        private const val SP_NOTES_CODE = 1
        private const val SP_CAMPAIGN_NEW = 4
        private const val SP_DISTRICT_NEW = 9
        private const val SP_SALES_REGION_NEW = 10
        private const val SP_STORE_NEW = 11
        private const val SP_JOBTYPE1 = 12
        private const val SP_JOBTYPE2 = 13
        private const val SP_COMPANY_PROFILE = 26
        private const val SP_ORDER_TYPE_NEW = 8
        private const val MCSelectorNew = 1

        /**
         * Context menu item ids for the won/lost button. They stay clear of the status item ids 1
         * to 4, so one onContextItemSelected can serve both menus.
         */
        const val WL_WON = 111
        const val WL_LOST = 222
        const val WL_CANCEL = 333

        /**
         * Long-press targets for CLCLongPress: 1 is the customer, 2 the address and 3 the contact
         * button.
         */
        const val mButton1 = 1
        const val mButton2 = 2
        const val mButton3 = 3
        const val mButton4 = 4
    }

    // Updates the customer notification button and its status text when connectivity changes.
    private val _networlListener = object : NetworkService.ConnectivityListener {
        // May be called from outside the main thread, and onResume also calls it directly. The
        // work is posted to the UI thread and skipped unless the activity is at least resumed,
        // because it writes to views.
        override fun onConnectivityChange(connected: Boolean) {
            activity?.runOnUiThread(object:Runnable{
                override fun run() {
                    if(activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) != true)
                        return
                    val customerNotifyButton = _customerNotifyButton ?: return

                    // Offline: the button is disabled and the text shows the last successful send
                    // time, if any, followed by the no-network line.
                    if (!connected) {
                        customerNotifyButton.setEnabled(false)
                        var tt = "";
                        val job = job
                        if(job != null && job.lastSMSNotificationSuccessTime != null){
                            tt += "${getString(R.string.customer_job_notification_last_sent,DateTimeHelper.formatTimeForToday(activity, job.lastSMSNotificationSuccessTime))}\n"
                        }
                        tt += getString(R.string.customer_job_notification_no_network)
                        _customerNotifyLastDate.setText(tt)
                    } else {
                        // Online with a mobile number, the button is enabled and reissue is
                        // requested from CustomerSMSNotificationService for this job id. Without a
                        // mobile number the button stays disabled and the text gives the reason.
                        customerNotifyButton.setEnabled(true)
                        val job = job
                        if (job != null) {
                            if (StringHelper.isNotEmpty(job.mobileNumber)) {
                                CoreApplication.get().requestService(CustomerSMSNotificationService::class.java).reissue(job.jobID)

                            }
                            else {
                                customerNotifyButton.setEnabled(false)
                                var tt = "";
                                if(job.lastSMSNotificationSuccessTime != null){
                                    tt += "${getString(R.string.customer_job_notification_last_sent,DateTimeHelper.formatTimeForToday(activity, job.lastSMSNotificationSuccessTime))}\n"
                                }
                                tt += getString(R.string.customer_job_notification_mobile_disabled_reason)
                                _customerNotifyLastDate.setText(tt)
                            }
                        }
                    }
                }
            })

        }

    }

    /**
     * Date picker months start at 0, hence monthOfYear + 1: month index 2 is stored as month 3.
     * When any-time jobs are not allowed, a missing start time is set to now so the job never has
     * a date without a time. The job is then re-rendered and saved silently.
     */
    private var mDateSetListener: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            job!!.hasChanged(true, "date")
            job!!.startDate = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
            if (!GC.allowAnyTimeJobs() && job!!.startTime == null) {
                job!!.startTime = LocalTime.now()
            }
            setJobData(job!!)
            presenter!!.silentSaveJob()
        }
    }

    /**
     * Mirrors the date listener: a new time on a job with no date gets today's date unless
     * any-time jobs are allowed, then the job is re-rendered and saved silently.
     */
    private var mTimeSetListener: TimePickerDialog.OnTimeSetListener = object : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
            job!!.hasChanged(true, "time")
            job!!.startTime = LocalTime.of(hourOfDay, minute)
            if (!GC.allowAnyTimeJobs() && job!!.startDate == null) {
                job!!.startDate = LocalDate.now()
            }
            setJobData(job!!)
            presenter!!.silentSaveJob()
        }
    }

    /**
     * Puts the estimate into won/lost editing. On IsBackendSB360, when the schema rule for the
     * estimate's current status locks general info, editing is skipped and the submit confirmation
     * opens at once, with the past-due warning skipped. Otherwise fields are backed up, recurrence
     * fields reset, edit and won/lost mode switched on, and the layout redrawn.
     */
    private fun AfterEstimateWonSelected() {

        val job = job ?: return

        if(GC.IsBackendSB360()) {
            val status = EstimateStatus.fromEstimate(job)
            val estimateSchemaLiveData =  CoreApplication.get().requestService(EstimateSchemaService::class.java).getRuleSetByStatus(status)

            if(estimateSchemaLiveData.isGeneralInfoLocked) {
                confirmSubmitWonLostEstimate(true)
                return
            }
        }

        // The backup must come before the reset, since bt_cancel_edit restores the estimate from
        // this backup.
        job.backupEditableEstimateFields()
        job.resetRecFieldsValues()

        job.inEstimateEditMode = true
        // The presenter is told about edit mode before wonLostMode is set, and the bars are
        // redrawn last so they read both flags.
        presenter!!.estimateToEditMode()
        job.wonLostMode = true
        controlJobViewsAndBars()
    }


    private var localProfileCache: Vector<CompanyProfile>? = null


    // type: mButton1 = customer, mButton2 = address, mButton3 = contact
    private fun CLCLongPress(type:Int){
        val items = ArrayList<String>()
        var saveCurrent = true
        if(type == mButton1) {
            if(job!!.customerID != 0L)
                items.add("Edit Customer")
            else
                saveCurrent = false
            items.add("Search Customers")
        }
        if(type == mButton2) {
            if(job!!.locationId != 0L)
                items.add("Edit Address")
            else
                saveCurrent = false
            items.add("Search Addresses")
        }
        if(type == mButton3) {
            if(job!!.contactId != 0L)
                items.add("Edit Contact")
            else
                saveCurrent = false
            items.add("Search Contacts")
        }
        val sitems = items.toTypedArray();
        // items is empty only for a type other than 1 to 3, and the dialog also needs an activity,
        // so either case returns without showing anything.
        if (items.size < 1)
            return
        if (activity == null)
            return
        android.app.AlertDialog.Builder(requireActivity())
                .setTitle("Choose action")
                .setItems(sitems,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(p0: DialogInterface?, selected: Int) {

                                if(type == mButton1) {
                                    presenter!!.onSelectCustomer(selected == 0 && saveCurrent)
                                }
                                if(type == mButton2) {
                                    presenter!!.onSelectLocation(selected == 0 && saveCurrent)
                                }
                                if(type == mButton3) {
                                    presenter!!.onSelectContact(selected == 0 && saveCurrent)
                                }
                                if(GC.TM()) {
                                    onCLCSelect()
                                }

                            }
                        })
                .create()
                .show()
    }

    /**
     * Routes a won or lost choice. A win on IsBackendSB360 goes to work-order scheduling, as an
     * activity or a state change. Otherwise the backend decides whether a reason is needed: on
     * ServiceCEO CeoTakeWonNotes or CeoTakeLossNotes for the chosen side, elsewhere only
     * isLostCancelReasonRequired for a loss. With no reason needed the reason fields are cleared
     * and the flow goes on, and with one a dialog collects it first.
     */
    private fun EstimateWonLostOptionSelected(won: Boolean)
    {
        SysLog.print("EstimateWonLostSelected. won=" + won)
        if (won && GC.IsBackendSB360()) {
            if (!GC.TM()) {
                val intent = Intent(
                    activity,
                    ScheduleEstimateWorkOrderActivity::class.java
                )
                // The job id travels as a Long extra keyed by the activity's full name string,
                // which the scheduling screen reads to load the estimate.
                intent.putExtra(
                    "com.bradetia.ServiceBridge.estimate.ScheduleEstimateWorkOrderActivity.EXTRA_JOB_ID",
                    job!!.jobID
                )
                startActivity(intent)
            } else {
                JobScheduleEstimateWorkOrderFragment.NextJobId = job!!.jobID
                GC.showState(GlobalController.STATE_WON_ESTIMATE_WORK_ORDER_SCHEDULE)
            }
            return
        }
        // The inner if-expression is true when a reason must be collected, so its negation takes
        // the no-reason path below.
        if (!if (GC.IsBackendServiceCEO()) {
                won && GC.CeoTakeWonNotes() || !won && GC.CeoTakeLossNotes()
            } else {
                !won && GC.isLostCancelReasonRequired()
            }) {
            job!!.wonLostNoteCodeID = 0
            job!!.wonLostRank = 0
            job!!.wonLostNote = ""
            job!!.wonLostFlag = won
            // With no reason needed, a lost SB360 estimate goes straight to confirmation. A win,
            // or a loss on other backends, enters edit mode through AfterEstimateWonSelected.
            if (!won && GC.IsBackendSB360()) {
                showConfirmSubmitWonLostEstimate()
            } else {
                AfterEstimateWonSelected()
            }
            return
        }
        // The dialog builders need an activity, so without one nothing is shown.
        val activity = activity ?: return
        if (GC.IsBackendServiceCEO()) {
            val builder = android.app.AlertDialog.Builder(getActivity())
            val inflater = activity.layoutInflater
            @SuppressLint("InflateParams") val dialogView =
                inflater.inflate(R.layout.won_lost_notes, null)
            val sp_note_code = dialogView.findViewById<Spinner>(R.id.sp_note_code_id)
            val sp_rank = dialogView.findViewById<Spinner>(R.id.sp_rank)
            val et_note_reason = dialogView.findViewById<EditText>(R.id.et_note_reason)!!
            val vNoteCode: Vector<SpinnerSelector.SpinnerDataSource> =
                Vector<SpinnerSelector.SpinnerDataSource>()
            // The reason list matches the chosen side. activeRank takes the rank of the first code
            // and stays at the -99 marker only when the list is empty.
            activeReasonList = if (won) wonReasons else lostReasons
            var activeRank: Long = -99
            for (i in activeReasonList!!.indices) {
                val cc: CeoNoteCodes = activeReasonList!!.elementAt(i)
                vNoteCode.add(SpinnerSelector.SpinnerDataSource(cc.getID(), cc.description))
                if (activeRank == -99L) activeRank = cc.rank
            }
            // Code 1 makes onSelected look up the chosen code's rank and move rankSelector to it.
            // compile(0) sets the starting selection.
            noteCodeSelector = SpinnerSelector(sp_note_code, vNoteCode, thiss(), 1)
            noteCodeSelector!!.compile(0)
            val vRank: Vector<SpinnerSelector.SpinnerDataSource> =
                Vector<SpinnerSelector.SpinnerDataSource>()
            // The rank choices are the 21 integers from -10 to 10, each used as both the id and
            // the label.
            for (i in -10..10) vRank.add(SpinnerSelector.SpinnerDataSource(i.toLong(), "" + i))
            rankSelector = SpinnerSelector(sp_rank, vRank, thiss(), 2)
            rankSelector!!.compile(activeRank)
            builder.setTitle(if (won) "Win Explanation" else "Loss Explanation")
                .setMessage("Please enter a reason as to why the customer wishes to " + (if (won) "accept the following services." else "decline the following services."))
                .setView(dialogView) // Add action buttons
                .setPositiveButton(getString(R.string.dlg_ok),
                    DialogInterface.OnClickListener { dialog, id ->
                        val sNotes: String = et_note_reason.getText().toString()
                        // An empty or blank note reopens the same dialog by calling this method
                        // again and dismisses the current one, so the user cannot go on without
                        // text.
                        if (StringUtilis.strIsEmptyOrWhiteSpace(sNotes)) {
                            // refuse to close
                            EstimateWonLostOptionSelected(won)
                            dialog.dismiss()
                        } else if (job != null) {
                            job!!.wonLostNoteCodeID = noteCodeSelector!!.getSelectedId()
                            job!!.wonLostRank = rankSelector!!.getSelectedId()
                            job!!.wonLostNote = sNotes
                            job!!.wonLostFlag = won
                            if (won) AfterEstimateWonSelected() else presenter!!.onWantsSubmitWonLostEstimate()
                        }
                    })
                .setNegativeButton(getString(R.string.dlg_cancel),
                    DialogInterface.OnClickListener { dialog, id ->
                        // User cancelled the dialog
                    })
            val alert: android.app.AlertDialog = builder.create()
            et_note_reason.setFocusable(true)
            // The keyboard mode follows the note field's focus: always visible while it has focus,
            // always hidden otherwise.
            et_note_reason.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    alert.getWindow()!!.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    )
                } else {
                    alert.getWindow()!!.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    )
                }
            })
            alert.show()
        } else {
            // Other backends ask for free text. setSaveEmptyText(false) is passed to the dialog. A
            // saved win enters edit mode, while a saved loss goes straight to confirmation.
            val builder = EditTextDialog.Builder(getActivity())
            builder.setTitle("Reason")
            builder.setPositiveButton(
                R.string.str_save,
                object : EditTextDialog.OnPositiveButtonClickListener {
                    override fun onClicked(text: String?) {
                        CFUtils.hideKeyboard(getActivity())
                        job!!.wonLostNote = text
                        job!!.wonLostFlag = won
                        if (won) {
                            AfterEstimateWonSelected()
                        } else {
                            showConfirmSubmitWonLostEstimate()
                        }
                    }
                })
            builder.setNegativeButton(R.string.dlg_cancel, null)
            builder.setSaveEmptyText(false)
            val dialog = builder.build()
            dialog.show()
        }
    }

    /**
     * Returns true when the status change may go ahead now. If the view model reports a required
     * to-do item still open, a dialog opens and false is returned, so the caller stops and the
     * dialog decides what follows. When completion is forced, the only action jumps to the first
     * open item. Otherwise the positive button confirms the change anyway, and the negative one
     * jumps to the items. Direction 2 selects the finish wording and anything else the complete
     * wording.
     */
    private fun checkJobTodoItemComlpetion(jobStatusChangeDirection: Int): Boolean {
        if (_model!!.hasRequiredNotCompletedJobTodoItem) {
            if (_model!!.isJobToDoItemCompletionRequired()) {
                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(R.string.job_finish_required_job_todo_item_forced_dialog_title)
                    .setMessage(R.string.job_finish_required_job_todo_item_forced_dialog_message)
                    .setNeutralButton(R.string.job_finish_required_job_todo_item_dialog_button_neutral, null)
                    .setPositiveButton(R.string.job_finish_required_job_todo_item_forced_dialog_button_positive) { dialog: DialogInterface?, which: Int -> checkJobTodoItemCompletionClick12(dialog!!, which) }
                    .show()
            } else {
                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(R.string.job_finish_required_job_todo_item_not_forced_dialog_title)
                    .setMessage(
                        if (jobStatusChangeDirection == 2)
                            R.string.job_finish_required_job_todo_item_not_forced_dialog_message_finish
                        else
                            R.string.job_finish_required_job_todo_item_not_forced_dialog_message_complete
                    )
                    .setPositiveButton(
                        if (jobStatusChangeDirection == 2)
                            R.string.job_finish_required_job_todo_item_not_forced_dialog_button_positive_finish
                        else
                            R.string.job_finish_required_job_todo_item_not_forced_dialog_button_positive_complete
                    ) { dialog: DialogInterface?, which: Int -> presenter!!.onConfirmedStatusButton(jobStatusChangeDirection) }
                    .setNegativeButton(R.string.job_finish_required_job_todo_item_not_forced_dialog_button_negative) { dialog: DialogInterface?, which: Int -> checkJobTodoItemCompletionClick14(dialog!!, which) }
                    .setNeutralButton(R.string.job_finish_required_job_todo_item_dialog_button_neutral, null)
                    .show()
            }
            return false
        }
        return true
    }

    /**
     * Shows the past-due warning first when skipPastDue is false, the customer is past due and the
     * policy is not Hide, and runs the confirmation from the warning's runnable. Otherwise the
     * confirmation shows at once. Nothing happens without an activity or a job.
     */
    private fun confirmSubmitWonLostEstimate(skipPastDue: Boolean) {
        SysLog.print("DIALOG: confirmSubmitWonLostEstimate")
        if (activity == null || job == null) return
        // !== compares enum references, which for enum constants gives the same result as
        // equality.
        if (!skipPastDue && _isCustomerPastDue && GC.getPastDuePolicy() !== Customer.PastDuePolicy.Hide) {
            showPastDueDialog(object : Runnable {
                override fun run() {
                    showConfirmSubmitWonLostEstimate()
                }
            })
        } else {
            showConfirmSubmitWonLostEstimate()
        }
    }

    /**
     * Switches between three layouts: the create form with the create bar when fromNewJobCame, the
     * create form with the submit bar in estimate edit mode, and the read-only view with the
     * estimate bar otherwise. It then refreshes button and field states and applies backend rows.
     * IsBackendPBT shows district, region, store, order type and instructions, and hides summary
     * and duration. Call it after any change to the job's mode flags, since nothing else
     * recomputes these.
     */
    private fun controlJobViewsAndBars() {
        ll_job_summary!!.visibility =
            if (GC.IsBackendPBT()) View.GONE else View.VISIBLE
        if (fromNewJobCame) {
            ll_ordinary_job_view!!.visibility = View.GONE
            ll_create_job_view!!.visibility = View.VISIBLE
            ll_crjob_bar!!.visibility = View.VISIBLE
            ll_ee_bar!!.visibility = View.GONE
            ll_submit_bar!!.visibility = View.GONE
        } else {
            // In the supervisor view the supervisor edit row replaces the sub status and duration
            // rows, and the summary gets a different background.
            ll_job_supervisor_edit!!.visibility = if (fromSupervisorList) View.VISIBLE else View.GONE
            ll_job_substatus!!.visibility = if (fromSupervisorList) View.GONE else View.VISIBLE

            ll_job_duration!!.visibility =
                if (fromSupervisorList) View.GONE else (if (GC.IsBackendPBT()) View.GONE else View.VISIBLE)
            supervisor_job_sales_rep!!.visibility =
                if (GC.advancedCommissionsModuleEnabled()) View.VISIBLE else View.GONE

            if (fromSupervisorList) {
                ll_job_summary!!.setBackgroundResource(R.drawable.container4)
            } else {
                ll_job_summary!!.setBackgroundResource(R.drawable.container3notop)
            }
            // Estimate edit mode reuses the create form but shows the submit/cancel bar instead of
            // the create bar.
            if (job != null && job!!.inEstimateEditMode) {
                ll_ordinary_job_view!!.visibility = View.GONE
                ll_create_job_view!!.visibility = View.VISIBLE
                ll_crjob_bar!!.visibility = View.GONE
                ll_ee_bar!!.visibility = View.GONE
                ll_submit_bar!!.visibility = View.VISIBLE
            } else {
                ll_ordinary_job_view!!.visibility = View.VISIBLE
                ll_create_job_view!!.visibility = View.GONE
                ll_crjob_bar!!.visibility = View.GONE
                // Read-only view: the estimate bar shows for estimates when WonLostEditEstimates
                // is on and the job is not history. On IsBackendSB360 the schema helper's answer
                // for the supervisor or regular list replaces that.
                ll_ee_bar!!.visibility =
                    if (job!!.isEstimate && GC.WonLostEditEstimates() && !job!!.IsHistory) View.VISIBLE else View.GONE
                if (job!!.isEstimate && GC.IsBackendSB360()) {
                    val visible = when {
                        JobPresenter.FromSupervisorListCame(GC) -> EstimateStatusSchemaHelper.getSupervisorEstimateControlBarVisibility(job)
                        else -> EstimateStatusSchemaHelper.getRegularEstimateControlBarVisibility(job)
                    }
                    ll_ee_bar!!.visibility = if (visible) View.VISIBLE else View.GONE
                }
                ll_submit_bar!!.visibility = View.GONE
            }
        }

        // Button states and field enablement are recomputed on every call, so they match the
        // layout just chosen.
        refreshJobActionButtons()
        refreshJobOrEstimateEditFields()

        // An edit-locked job, or no job, never shows the estimate bar, whatever the branches above
        // decided.
        if (job == null || job!!.isEditLocked) {
            ll_ee_bar!!.visibility = View.GONE
        }
        // Frequency shows only on the create form for a new, non-batch job that is not a new
        // estimate, outside PBT, and on IsBackendSB360 only once a start date is set. Example: an
        // SB360 new job with no start date keeps the row hidden until a date is picked.
        ll_crjob_frequency!!.visibility =
            if (
                (!GC.IsBackendSB360() ||
                        job == null || job!!.startDate != null)
                && (!isNewEstimate && fromNewJobCame && job!!.batchJobID <= 0 && !GC.IsBackendPBT())
            ) View.VISIBLE else View.GONE
        ll_crjob_campaign!!.visibility =
            if (!job!!.inEstimateEditMode && !GC.IsBackendPBT()) View.VISIBLE else View.GONE
        ll_crjob_equipment!!.visibility =
            if (!job!!.inEstimateEditMode && (GC.EquipmentEnabled() && !GC.IsBackendPBT())) View.VISIBLE else View.GONE
        ll_job_equipment!!.visibility =
            if (GC.EquipmentEnabled() && !GC.IsBackendPBT()) View.VISIBLE else View.GONE
        ll_crjob_duration!!.visibility = if (GC.IsBackendPBT()) View.GONE else View.VISIBLE
        ll_crjob_summary!!.visibility = if (GC.IsBackendPBT()) View.GONE else View.VISIBLE
        ll_crjob_district!!.visibility = if (GC.IsBackendPBT()) View.VISIBLE else View.GONE
        ll_crjob_sales_region!!.visibility = if (GC.IsBackendPBT()) View.VISIBLE else View.GONE
        ll_crjob_store!!.visibility = if (GC.IsBackendPBT()) View.VISIBLE else View.GONE
        ll_crjob_ordertype.visibility = if (GC.IsBackendPBT()) View.VISIBLE else View.GONE
        ll_crjob_spec_inst!!.visibility = if (GC.IsBackendPBT()) View.VISIBLE else View.GONE
        ll_crjob_addi_inst!!.visibility = if (GC.IsBackendPBT()) View.VISIBLE else View.GONE
        controlPBTLabelsVisibility()
        bt_print_preview_doc!!.text = if (job!!.isRegular) "Print Work Order" else "Print Estimate"
        // The print button needs a saved job. For SB360 estimates the schema must also allow the
        // PDF view, and the button shows only when job prices may be shown.
        val canShowViewEstimatePdfButton = job!!.jobID > 0 &&
                (if (job!!.isEstimate && GC.IsBackendSB360() && job!!.jobID > 0) EstimateStatusSchemaHelper.getViewEstimatePdfButtonVisibility(job) else true)

        bt_print_preview_doc!!.visibility =
            if (canShowViewEstimatePdfButton && GC.showJobPrices()) View.VISIBLE else View.GONE

        // The estimate preview applies to work orders made from an estimate, recognised by a
        // non-blank parentEstimateDocGuid, and also needs prices to be shown.
        val canShowPreviewEstimatePdfButton =
            job!!.isRegular && !StringUtilis.strIsEmptyOrWhiteSpace(job!!.parentEstimateDocGuid) && GC.showJobPrices()

        bt_preview_estimate!!.visibility =
            if (canShowPreviewEstimatePdfButton) View.VISIBLE else View.GONE

        // In estimate edit mode the location and contact buttons get black text and 9 dp padding,
        // converted to pixels with the display density. For example, a density of 2.0 gives 18 px
        // on every side.
        var inEstimateEditMode = false
        if (job != null && job!!.inEstimateEditMode) {
            val density = resources.displayMetrics.density
            val fDp = 9.0f * density
            val iPadding = Math.round(fDp)
            inEstimateEditMode = job!!.inEstimateEditMode
            val customerHint = findViewById<View>(R.id.tv_select_job_location_hint)
            if (customerHint != null) {
                customerHint.visibility =
                    if (job!!.inEstimateEditMode) View.GONE else View.VISIBLE
                (findViewById(R.id.btn_select_job_location) as Button)
                    .setTextColor(Color.BLACK)
                findViewById<View>(R.id.btn_select_job_location)
                    .setPadding(iPadding, iPadding, iPadding, iPadding)
            }
            val contactHint = findViewById<View>(R.id.tv_select_job_contact_hint)
            if (contactHint != null) {
                contactHint.visibility =
                    if (job!!.inEstimateEditMode) View.GONE else View.VISIBLE
                (findViewById(R.id.btn_select_job_contact) as Button)
                    .setTextColor(Color.BLACK)
                findViewById<View>(R.id.btn_select_job_contact)
                    .setPadding(iPadding, iPadding, iPadding, iPadding)
            }
        }

        // The customer hint is hidden in estimate edit mode and for national accounts
        val customerHint = findViewById<View>(R.id.tv_select_job_customer_hint)
        if (customerHint != null) {
            customerHint.visibility =
                if (inEstimateEditMode || job!!.isCustomerNationalAccount) View.GONE else View.VISIBLE
        }
    }

    /**
     * Each read-only PBT row shows only on IsBackendPBT and only when its text view already holds
     * non-blank text, so callers must fill those views first.
     */
    private fun controlPBTLabelsVisibility() {
        ll_job_ordertype!!.visibility =
            if (GC.IsBackendPBT() && !StringUtilis.strIsEmptyOrWhiteSpace(tv_job_ordertype!!.text.toString())) View.VISIBLE else View.GONE
        ll_job_jobtype1!!.visibility =
            if (GC.IsBackendPBT() && !StringUtilis.strIsEmptyOrWhiteSpace(tv_jobtype1!!.text.toString())) View.VISIBLE else View.GONE
        ll_job_jobtype2!!.visibility =
            if (GC.IsBackendPBT() && !StringUtilis.strIsEmptyOrWhiteSpace(tv_jobtype2!!.text.toString())) View.VISIBLE else View.GONE
        ll_job_client_spec_inst!!.visibility =
            if (GC.IsBackendPBT() && !StringUtilis.strIsEmptyOrWhiteSpace(tv_job_client_spec_inst!!.text.toString())) View.VISIBLE else View.GONE
        ll_job_client_addi_inst!!.visibility =
            if (GC.IsBackendPBT() && !StringUtilis.strIsEmptyOrWhiteSpace(tv_job_client_addi_inst!!.text.toString())) View.VISIBLE else View.GONE
    }

    /**
     * Returns the index of the first entry equal to string ignoring case, or -1 when none matches.
     * The sub status dialog uses it to skip custom names that repeat a built-in one and to find
     * the current selection.
     */
    private fun firstIndexOfCaseInsensitiveString(
        stringCollection: List<String>,
        string: String
    ): Int {
        var i = 0
        while (i < stringCollection.size) {
            val s = stringCollection[i]
            if (s.equals(string, ignoreCase = true)) {
                return i
            }
            i++
        }
        return -1
    }

    /**
     * Formats estimatedDurationSeconds. From 3600 seconds up it shows hours: exactly 3600 gives 1
     * Hour, and other values use the pattern 0.0#, so 5400 gives 1.5 Hours and 7200 gives 2.0
     * Hours. Below that it shows whole minutes by integer division, so 1800 gives 30 Minutes and
     * 60 gives 1 Minute. addUnitus false leaves out the unit text.
     */
    private fun getDurationNumber(addUnitus: Boolean): String {
        var duration = ""
        duration = if (isDurationInHours) {
            if (job!!.estimatedDurationSeconds == 60 * 60.toLong()) (job!!.estimatedDurationSeconds / (60 * 60)).toString() + if (addUnitus) " Hour" else "" else {
                val df = DecimalFormat("0.0#")
                df.format(job!!.estimatedDurationSeconds / (60.0 * 60)).toString() + if (addUnitus) " Hours" else ""
            }
        } else {
            if (job!!.estimatedDurationSeconds == 60.toLong()) (job!!.estimatedDurationSeconds / 60.toLong()).toString() + if (addUnitus) " Minute" else "" else (job!!.estimatedDurationSeconds / 60.toLong()).toString() + if (addUnitus) " Minutes" else ""
        }
        return duration
    }

    /**
     * Fills the company profile selector: <None> with id 0, then every active profile plus the
     * job's current one even if it is inactive, so an existing assignment still displays. The
     * selector is created once and reinit'd on later calls, then compiled at the job's profile id,
     * or 0 without a job.
     */
    private fun initCompanyProfileSelector() {
        localProfileCache = GC.getCompanyProfiles() as Vector<CompanyProfile>
        val profiles = Vector<SpinnerSelector.SpinnerDataSource>()
        profiles.add(SpinnerSelector.SpinnerDataSource(0, "<None>"))
        var selectedProfileId: Long = 0
        // Inactive profiles are listed only when the job already uses them
        localProfileCache!!.forEach {
            if(it.isActive || it.profileId ==(job?.profileId?:0L)){
                profiles.add(SpinnerSelector.SpinnerDataSource(it.profileId, it.name))
            }

        }
        selectedProfileId = job?.profileId ?: 0
        if (profileSelector == null) {
            profileSelector = SpinnerSelector(
                btn_select_job_company_profile,
                profiles,
                this,
                SP_COMPANY_PROFILE,
                "Company profile"
            )
        } else {
            profileSelector!!.reinit(
                btn_select_job_company_profile,
                profiles,
                this,
                SP_COMPANY_PROFILE
            )
        }
        profileSelector!!.compile(selectedProfileId, null)

        // Hiding depends on the full cache, not the filtered list, so the rows stay visible with
        // only <None> when every profile is inactive.
        if (localProfileCache!!.size == 0) {
            ll_job_client_company_profile!!.visibility = View.GONE
            ll_crjob_company_profile!!.visibility = View.GONE
        }
    }

    private fun initJobTypeSelectors(
        orderType: String?,
        jobType1Id: Long,
        jobType2Id: Long
    ) {
        //Show job type controls only for the PBT backend and a job with an order type
        val job = this.job
        // Visibility reads this.job's orderType, not the orderType parameter, so the job must
        // already hold the new order type, as onSelected arranges. Only a PBT job with a non-blank
        // order type shows the rows and loads choices; otherwise the rows hide and nothing loads.
        if (GC.IsBackendPBT() && job != null &&
            !StringUtilis.strIsEmptyOrWhiteSpace(job.orderType)
        ) {
            ll_crjob_jobtype1.visibility = LinearLayout.VISIBLE
            ll_crjob_jobtype1_desc.visibility = LinearLayout.VISIBLE
            ll_crjob_jobtype2.visibility = LinearLayout.VISIBLE
            ll_crjob_jobtype2_desc.visibility = LinearLayout.VISIBLE
        } else {
            ll_crjob_jobtype1.visibility = LinearLayout.GONE
            ll_crjob_jobtype1_desc.visibility = LinearLayout.GONE
            ll_crjob_jobtype2.visibility = LinearLayout.GONE
            ll_crjob_jobtype2_desc.visibility = LinearLayout.GONE
            return
        }
        // The job type choices load on the DB thread through JobTypeSelectorsLoader, which
        // receives this fragment, the order type and the two selected ids.
        GC.appController.postDBRunnable(JobTypeSelectorsLoader(this@FragmentJobClient, orderType, jobType1Id, jobType2Id))
    }

    /**
     * Loads marketing codes on the DB thread, then builds the campaign list on the main thread.
     * <None> leads unless a campaign is required, and unavailable codes are skipped except
     * includeNotAvailableId, so a job's current code still shows. With a required campaign and no
     * selection, the first entry is chosen and reported through onSelected. Example: codes A (3,
     * available) and B (4, unavailable) give data [A] and onSelected(3, A). Only selectorCase 1
     * builds a selector.
     */
    private fun initMarketingCodeSelector(selectorCase: Int, includeNotAvailableId: Long, selectedId: Long) {
        GC.appController.postDBRunnable(Runnable {
            locaMarketingCodeCache = GC.marketingCodeCash
            GC.appController.postMainRunnable(Runnable {
                //init data source

                val data = Vector<SpinnerSelector.SpinnerDataSource>()

                var fSelectedId = selectedId
                if (!GC.isMarketingCampaignRequired) {
                    data.add(SpinnerSelector.SpinnerDataSource(0, "<None>"))
                }

                for (e in locaMarketingCodeCache!!) {
                    if (e.isAvailable || e.marketingCodeId == includeNotAvailableId) {
                        data.add(
                            SpinnerSelector.SpinnerDataSource(
                                e.marketingCodeId,
                                e.description
                            )
                        )
                    }
                }

                // An empty list still gets <None>, so the selector always has an entry. With a
                // required campaign, that entry's id 0 then becomes the selection.
                if (data.isEmpty()) {
                    data.add(SpinnerSelector.SpinnerDataSource(0, "<None>"))
                }

                if (GC.isMarketingCampaignRequired && fSelectedId == 0L) {
                    fSelectedId = data.get(0).id
                    onSelected(fSelectedId, data[0].title, SP_CAMPAIGN_NEW)
                }

                when (selectorCase) {
                    1 -> {
                        if (campaignSelectorNew == null) {
                            campaignSelectorNew = SpinnerSelector(
                                bt_select_job_marketingcode,
                                data,
                                thiss(),
                                SP_CAMPAIGN_NEW,
                                "Campaign"
                            )
                        } else {
                            campaignSelectorNew!!.reinit(
                                bt_select_job_marketingcode,
                                data,
                                thiss(),
                                SP_CAMPAIGN_NEW
                            )
                        }
                        campaignSelectorNew!!.compile(fSelectedId)
                    }

                    else -> {}
                }
            })
        })
    }

    /**
     * Loads the order types on the DB thread and fills the order type selector (code 8), as the
     * district, region and store selectors are filled.
     */
    private fun initOrderTypeSelector(orderType: String?) {
        GC.appController.postDBRunnable(Runnable {
            val orderTypes = if (GC.IsBackendPBT()) GC.dbHelper.orderTypesFromDB else Vector()
            GC.appController.postMainRunnable(Runnable {
                val data = Vector<SpinnerSelector.SpinnerDataSource>()
                // The leading <None> has id 0. The selection is passed as the order type text, not
                // an id, so a job's orderType string picks its entry.
                data.add(SpinnerSelector.SpinnerDataSource(0, "<None>"))
                for (e in orderTypes) {
                    data.add(SpinnerSelector.SpinnerDataSource(e.orderTypeId, e.orderTypeName))
                }
                if (orderTypeSelectorNew == null) {
                    orderTypeSelectorNew = SpinnerSelector(bt_select_job_ordertype, data, thiss(), SP_ORDER_TYPE_NEW, "Order Type")
                } else {
                    orderTypeSelectorNew!!.reinit(bt_select_job_ordertype, data, thiss(), SP_ORDER_TYPE_NEW)
                }
                orderTypeSelectorNew!!.compile(orderType, true)
            })
        })
    }

    /**
     * Loads the service locations on the DB thread and fills the district, region and store selectors.
     */
    private fun initServiceLocationSelectors(district: String?, region: String?, store: String?) {
        GC.appController.postDBRunnable(Runnable {
            localServiceLocationCache = if (GC.IsBackendPBT()) {
                GC.dbHelper.serviceLocationsFromDB
            } else {
                Vector()
            }
            GC.appController.postMainRunnable(Runnable {
                //init data source

                val sdistrict = Vector<SpinnerSelector.SpinnerDataSource>()
                val sregion = Vector<SpinnerSelector.SpinnerDataSource>()
                val sstore = Vector<SpinnerSelector.SpinnerDataSource>()

                sdistrict.add(SpinnerSelector.SpinnerDataSource(0, "<None>"))
                sregion.add(SpinnerSelector.SpinnerDataSource(0, "<None>"))
                sstore.add(SpinnerSelector.SpinnerDataSource(0, "<None>"))

                // Each service location adds one entry to all three lists under the same
                // locationID. An id picked in one list therefore means the same location in the
                // other two, and onSelected relies on this to keep them aligned.
                for (e in localServiceLocationCache!!) {
                    sdistrict.add(
                        SpinnerSelector.SpinnerDataSource(
                            e.locationID,
                            e.district
                        )
                    )
                    sregion.add(SpinnerSelector.SpinnerDataSource(e.locationID, e.region))
                    sstore.add(SpinnerSelector.SpinnerDataSource(e.locationID, e.store))
                }

                if (districtSelectorNew == null) {
                    districtSelectorNew = SpinnerSelector(
                        bt_select_job_district,
                        sdistrict,
                        thiss(),
                        SP_DISTRICT_NEW,
                        "District"
                    )
                } else {
                    districtSelectorNew!!.reinit(bt_select_job_district, sdistrict, thiss(), SP_DISTRICT_NEW)
                }
                // Selections are passed as district, region and store text rather than ids.
                districtSelectorNew!!.compile(district, true)

                if (salesRegionSelectorNew == null) {
                    salesRegionSelectorNew = SpinnerSelector(
                        bt_select_job_sales_region,
                        sregion,
                        thiss(),
                        SP_SALES_REGION_NEW,
                        "Sales Region"
                    )
                } else {
                    salesRegionSelectorNew!!.reinit(bt_select_job_sales_region, sregion, thiss(), SP_SALES_REGION_NEW)
                }
                salesRegionSelectorNew!!.compile(region, true)

                if (storeSelectorNew == null) {
                    storeSelectorNew = SpinnerSelector(
                        bt_select_job_store,
                        sstore,
                        thiss(),
                        SP_STORE_NEW,
                        "Store"
                    )
                } else {
                    storeSelectorNew!!.reinit(bt_select_job_store, sstore, thiss(), SP_STORE_NEW)
                }
                storeSelectorNew!!.compile(store, true)
            })
        })
    }

    /**
     * True from 3600 seconds up; getDurationNumber uses it to choose hours or minutes.
     */
    private val isDurationInHours: Boolean
        get() = job!!.estimatedDurationSeconds >= 3600

    /**
     * Both to-do dialog actions set the view model to jump to the first required open item, then
     * open the to-do list, so the two handlers behave alike.
     */
    private fun checkJobTodoItemCompletionClick12(
        di: DialogInterface,
        i: Int
    ) {
        _model!!.setShouldJumpToFirstRequiredNotCompletedJobTodoItem()
        openJobTodoItemListFragmentOrTab()
    }

    private fun checkJobTodoItemCompletionClick14(
        di: DialogInterface,
        i: Int
    ) {
        _model!!.setShouldJumpToFirstRequiredNotCompletedJobTodoItem()
        openJobTodoItemListFragmentOrTab()
    }

    /**
     * Lists the supervisor teams with No Team (id 0) at index 0 and preselects the job's team. A
     * job with no team preselects No Team, and a team id not in the list leaves nothing checked
     * (-1). A pick builds a TeamChange from the old and new id and name, and
     * onSupervisorTeamChange drops it when the id is unchanged.
     */
    private fun onSupervisorTeamButtonClick(job: Job, v: View) {
        SysLog.print(this, "_supervisorTeamButton::clicked" + "::jobId|" + job.jobID)

        val teams: MutableList<Team> = GC._TeamsCashSupervisor as MutableList<Team>
        val noTeam =
            Team( /* teamId = */0, /* teamName = */"No Team")
        teams.add(
            0,
            noTeam
        )
        val teamNamesArray = arrayOfNulls<String?>(teams.size)
        val teamIdsArray = LongArray(teams.size)
        for (i in teams.indices) {
            val team: Team = teams.get(i)
            teamNamesArray[i] = team.teamName
            teamIdsArray[i] = team.teamID
        }

        // Without a team the "No Team" entry is preselected
        var currentTeamIdSelection = 0
        if (job.teamId > 0) {
            currentTeamIdSelection = -1
            val jobTeamId = job.teamId
            for (i in teamIdsArray.indices) {
                if (jobTeamId == teamIdsArray[i]) {
                    currentTeamIdSelection = i
                    break
                }
            }
        }
        // The selection index and team id are copied into vals so the click lambda sees the values
        // from when the dialog opened.
        val currentTeamIdSelectionTemp = currentTeamIdSelection
        val currentTeamId = job.teamId
        MaterialAlertDialogBuilder(
            requireActivity()
        )
            .setTitle(R.string.job_client_fragment_supervisor_team_dialog_title)
            .setSingleChoiceItems(
                teamNamesArray,
                currentTeamIdSelectionTemp,
                DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                    val currentTeamName =
                        if (currentTeamIdSelectionTemp >= 0) teamNamesArray[currentTeamIdSelectionTemp] else null
                    val newTeamId = teamIdsArray[i]
                    val newTeamName = teamNamesArray[i]

                    SysLog.print(
                        this, "_supervisorTeamButton::selected" + "::jobId|" + job.jobID
                                + "::currentTeamId|" + currentTeamId
                                + "::newTeamId|" + newTeamId
                    )

                    val teamChange = TeamChange(
                        currentTeamId,
                        currentTeamName, newTeamId, newTeamName
                    )
                    onSupervisorTeamChange(teamChange, job)
                    di.dismiss()
                }).show()
    }

    /**
     * <None> is offered unless the job is an estimate and estimates require a sales rep. The
     * picked employee's id, or 0 for <None>, becomes a SalesRepChange, which
     * onSupervisorSalesRepChange drops when it equals the job's current rep.
     */
    private fun onSupervisorSalesRepButtonClick(job: Job, v: View) {
        SysLog.print(this, "_supervisorSalesRepButton::clicked")
        val showNone =
            !(job.isEstimate && GC.isSalesRepRequiredForEstimates)
        val currentSalesRepId = job.salesRepId
        showSalesRepSelectionDialog(
            this.job!!.salesRepId,
            showNone,
            object : SalesRepSelectionListener {
                override fun onSalesRepSelected(salesRep: Employee?) {
                    val newSalesRepId = salesRep?.employeeID ?: 0L

                    SysLog.print(
                        this@FragmentJobClient, "_supervisorSalesRepButton::selected" + "::jobId|" + job.jobID
                                + "::currentJobSalesRepId|" + currentSalesRepId
                                + "::newJobSalesRepId|" + newSalesRepId
                    )
                    val salesRepChange = SalesRepChange(newSalesRepId)
                    onSupervisorSalesRepChange(salesRepChange, job)
                }
            })
    }

    /**
     * Opens a Material date picker at the job's start date. The picker works in UTC milliseconds,
     * so the date goes in as UTC midnight and comes back through a UTC offset. This keeps the
     * calendar day unchanged in any device time zone, for example where local time is behind UTC.
     */
    private fun onSupervisorDateButtonClick(job: Job, v: View) {
        SysLog.print(this, "_supervisorDateButton::clicked")

        val selectedDate = job.startDate
        val selectedDateMillis: Long? = if (selectedDate != null) {
            selectedDate.atStartOfDay()
                .toInstant(ZoneOffset.UTC)
                .toEpochMilli()
        } else {
            null
        }

        // Without a start date no selection is set, so the picker opens without a preselected day.
        val datePickerBuilder = MaterialDatePicker.Builder.datePicker()
        if (selectedDateMillis != null) {
            datePickerBuilder.setSelection(selectedDateMillis)
        }
        val datePicker: MaterialDatePicker<Long> = datePickerBuilder.build()
        val picked = object : MaterialPickerOnPositiveButtonClickListener<Long?> {
            override fun onPositiveButtonClick(selection: Long?) {
                SysLog.print(this@FragmentJobClient, "_supervisorDate::selection" + "|" + selection)
                val selectedDatePick =
                    Instant.ofEpochMilli(selection!!)
                        .atOffset(ZoneOffset.UTC)
                        .toLocalDateTime()

                SysLog.print(this@FragmentJobClient, "_supervisorDate::selection" + "|" + selectedDatePick.toString())

                // The date captured when the picker opened is the old value, so
                // onSupervisorDateChange compares against what the user saw.
                val dateChange = DateChange(
                    selectedDate, selectedDatePick.toLocalDate()
                )
                onSupervisorDateChange(dateChange, job)
            }
        }
        datePicker.addOnPositiveButtonClickListener(picked)
        datePicker.show(
            childFragmentManager, null
        )
    }

    /**
     * Clearing builds a change from the current date to null. onSupervisorDateChange forwards it
     * only when a date was set.
     */
    private fun onSupervisorDateClearButtonClick(job: Job, v: View) {
        SysLog.print(this, "_supervisorDateClearButton::clicked")
        val currentDate = job.startDate
        val newDate: LocalDate? = null
        val dateChange = DateChange(currentDate, newDate)
        onSupervisorDateChange(dateChange, job)
    }

    // region time button

    private fun onSupervisorTimePicked(
        picker: MaterialTimePicker,
        selectedTime: LocalTime?, job: Job,
        v: View
    ) {
        // Reads the picker's hour, kept within 0 to 23 by % 24, and its minute, then sends a
        // TimeChange from the start time captured when the picker opened to the picked time.
        val selectedHour: Int
        val selectedMinute: Int


        selectedHour = picker.hour % 24
        selectedMinute = picker.minute

        SysLog.print(
            this, "_supervisorDate::selection"
                    + "::selectedHour|" + selectedHour
                    + "::selectedMinute|" + selectedMinute
        )

        val selectedTimePick = LocalTime.of(selectedHour, selectedMinute)

        val timeChange = TimeChange(
            selectedTime, selectedTimePick
        )
        onSupervisorTimeChange(timeChange, job)
    }

    /**
     * The picker follows the device's 12 or 24 hour setting and opens at the job's start time, or
     * at the current time when there is none. The listener keeps the original start time, so the
     * change compares against the value the job had.
     */
    private fun onSupervisorTimeButtonClick(job: Job, v: View) {
        SysLog.print(this, "_supervisorTimeButton::clicked")

        val isSystem24Hour = DateFormat.is24HourFormat(
            activity
        )
        val clockFormat =
            if (isSystem24Hour) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H

        // The picker opens at the job start time, or at the current time when the job has none
        val selectedTime: LocalTime? = job.startTime
        val selectedHour: Int
        val selectedMinute: Int
        if (selectedTime != null) {
            selectedHour = selectedTime.hour
            selectedMinute = selectedTime.minute
        } else {
            val now = LocalTime.now()
            selectedHour = now.hour
            selectedMinute = now.minute
        }

        val picker: MaterialTimePicker = MaterialTimePicker.Builder()
            .setTimeFormat(clockFormat)
            .setHour(selectedHour)
            .setMinute(selectedMinute % 60)
            .build()

        val pickerFinal: MaterialTimePicker = picker
        val selectedTimeFinal = selectedTime
        picker.addOnPositiveButtonClickListener(
            View.OnClickListener { v: View ->
                onSupervisorTimePicked(
                    pickerFinal,
                    selectedTimeFinal, job, v
                )
            }
        )
        picker.show(childFragmentManager, null)
    }

    /**
     * Clearing sends a change from the current time to null. onSupervisorTimeChange forwards it
     * only when a time was set.
     */
    private fun onSupervisorTimeClearButtonClick(job: Job, v: View) {
        SysLog.print(this, "_supervisorTimeClearButton::clicked")
        val currentTime: LocalTime? = job.startTime
        val newTime: LocalTime? = null
        val timeChange = TimeChange(currentTime, newTime)
        onSupervisorTimeChange(timeChange, job)
    }

    // endregion

    private fun onSupervisorSubStatusButtonClick(job: Job, v: View) {
        SysLog.print(this, "_supervisorSubStatusButton::clicked")
        val subStatusIds: MutableList<Long>
        val subStatusNames: MutableList<String> = ArrayList()
        // Built-in sub statuses pair ids and names by position: 1 Assigned, 4 In Progress, 2
        // Suspended, 3 Finished, plus 6 Completed for work orders when completed work orders are
        // enabled.
        subStatusIds = arrayListOf<Long>(
            1L,
            4L,
            2L,
            3L
        )
        subStatusNames.add("Assigned")
        subStatusNames.add("In Progress")
        subStatusNames.add("Suspended")
        subStatusNames.add("Finished")
        if (!job.isEstimate && GC.isCompletedWorkOrderEnabled) {
            subStatusIds.add(6L)
            subStatusNames.add("Completed")
        }
        val jobSubStatuses = GC._TaskSubStatuses
        // Custom sub statuses of type 3 for estimates, or 2 for work orders, are added with id -1
        // unless their name already matches a listed one, ignoring case. Example: a custom
        // "assigned" is skipped, while "Waiting Parts" is added as (-1, Waiting Parts).
        val substatusType = if (job.isEstimate) 3L else 2L
        for (i in jobSubStatuses.indices) {
            val javaSubStatus: JobSubStatus = jobSubStatuses[i] as JobSubStatus
            if (javaSubStatus.substatusType == substatusType) {
                val subStatusName = javaSubStatus.subStatusName
                val subStatusIndex =
                    firstIndexOfCaseInsensitiveString(
                        subStatusNames, subStatusName
                    )
                if (subStatusIndex < 0) {
                    subStatusIds.add(-1L)
                    subStatusNames.add(subStatusName)
                }
            }
        }

        val currentSubStatusId = job.subStatusID
        val currentSubStatusName = job.subStatusName
        // The current entry is found by name, so a job whose sub status name is not listed opens
        // with nothing checked (-1).
        val currentSubStatusIdSelection =
            firstIndexOfCaseInsensitiveString(subStatusNames, job.subStatusName)
        MaterialAlertDialogBuilder(
            requireActivity()
        )
            .setTitle(R.string.job_client_fragment_supervisor_sub_status_dialog_title)
            .setSingleChoiceItems(
                subStatusNames.toTypedArray<CharSequence?>(),
                currentSubStatusIdSelection,
                DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                    val newSubStatusId: Long = subStatusIds[i]
                    val newSubStatusName: String = subStatusNames[i]

                    SysLog.print(
                        this, "_supervisorSubStatusButton::selected" + "::jobId|" + job.jobID
                                + "::currentSubStatusName|" + currentSubStatusName
                                + "::newSubStatusName|" + newSubStatusName
                    )

                    val subStatusChange = SubStatusChange(
                        currentSubStatusId,
                        currentSubStatusName,
                        newSubStatusId,
                        newSubStatusName
                    )
                    // onSupervisorSubStatusChange drops a pick whose name equals the current one,
                    // ignoring case.
                    onSupervisorSubStatusChange(
                        subStatusChange,
                        job
                    )
                    di.dismiss()
                }).show()
    }

    //region supervisor helpers
    private fun onFrequencySelect() {
        // Shows the frequency fragment as the detail view, clears the fragment job reference and
        // sets the detail bar state, in that order.
        val f = FragmentJobFrequency()
        AppGlobal.getInstance().showDetailFragment(f)
        AppGlobal.getInstance().setFragmentJob(null)
        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_FREQUENCY)
    }

    /**
     * Forwards a date change only when the date really differs: unset to set, set to unset, or one
     * date to another. Both null, or equal dates, do nothing. The third test runs only when
     * newDate is non-null, because the second test catches the null case first.
     */
    private fun onSupervisorDateChange(dateChange: DateChange, job: Job) {
        SysLog.print(this, "onSupervisorDateChange::dateChange" + "|" + dateChange)

        val currentDate = dateChange.currentDate
        val newDate = dateChange.newDate
        val dateChanged = currentDate == null && newDate != null
                || currentDate != null && newDate == null
                || currentDate != null && !currentDate.isEqual(newDate)

        if (dateChanged) {
            val supervisorJobChange = SupervisorJobChange(job, null, dateChange, null, null, null)
            onSupervisorJobChange(supervisorJobChange)
        }
    }

    /**
     * Every supervisor change ends here and goes to the presenter as one SupervisorJobChange, with
     * only the changed part filled in.
     */
    private fun onSupervisorJobChange(supervisorJobChange: SupervisorJobChange) {
        SysLog.print(this, "onSupervisorJobChange::supervisorJobChange" + "|" + supervisorJobChange)
        presenter!!.onSupervisorJobChange(supervisorJobChange)
    }

    private fun onSupervisorSalesRepChange(
        salesRepChange: SalesRepChange,
        job: Job
    ) {
        SysLog.print(this, "onSupervisorSalesRepChange::salesRepChange" + "|" + salesRepChange)

        // The new id is compared with the job's current sales rep, so picking the same rep sends
        // nothing.
        val salesRepChanged = salesRepChange.newId != job.salesRepId

        if (salesRepChanged) {
            val supervisorJobChange = SupervisorJobChange(job, null, null, null, null, salesRepChange)
            onSupervisorJobChange(supervisorJobChange)
        }
    }

    //endregion

    interface SalesRepSelectionListener {
        /**
         * Receives the picked employee, or null when <None> was chosen.
         */
        fun onSalesRepSelected(salesRep: Employee?)
    }

    /**
     * Copies the shown job's photos to tempCreatedJob. Photos of types 3 and 4 are skipped. Online
     * photos keep their URL, while local ones have their file copied under a new name. A photo is
     * saved, uploaded and added to the target job only when every step succeeded; any failure is
     * printed and the loop moves on.
     */
    override fun copyJobPictures() {
        val photoParam = PhotosDBParam()
        photoParam.jobID = job!!.jobID
        val photosFromDB = GC.dbHelper.getPhotosFromDB(photoParam)
        for (i in photosFromDB.indices) {
            val photoFromDropDB = photosFromDB[i] as Photo
            var photoName = ""
            // New names are JobPic_, a letter (B, A, P, R or D for types 1, 2, 5, 6 and 7), the
            // target job id, the photo's index and a random UUID. Example: index 2 of type 1 for
            // target job 55 gives JobPic_B_55_2_<uuid>.jpg.
            if (photoFromDropDB.type == 1) photoName =
                "JobPic" + "_B_" + GC.tempCreatedJob.jobID + "_" + i + "_" + UUID.randomUUID()
                    .toString() + ".jpg"
            if (photoFromDropDB.type == 2) photoName =
                "JobPic" + "_A_" + GC.tempCreatedJob.jobID + "_" + i + "_" + UUID.randomUUID()
                    .toString() + ".jpg"
            if (photoFromDropDB.type == 5) photoName =
                "JobPic" + "_P_" + GC.tempCreatedJob.jobID + "_" + i + "_" + UUID.randomUUID()
                    .toString() + ".jpg"
            if (photoFromDropDB.type == 6) photoName =
                "JobPic" + "_R_" + GC.tempCreatedJob.jobID + "_" + i + "_" + UUID.randomUUID()
                    .toString() + ".jpg"
            if (photoFromDropDB.type == 7) photoName =
                "JobPic" + "_D_" + GC.tempCreatedJob.jobID + "_" + i + "_" + UUID.randomUUID()
                    .toString() + ".jpg"
            if (photoFromDropDB.type == 3 || photoFromDropDB.type == 4) {
                continue
            }
            // error collects the first failure from building or copying, and a non-null error
            // skips the save and upload for this photo.
            var error: Exception? = null
            var photo: Photo? = null
            try {
                photo = Photo(false)
                photo.jobID = GC.tempCreatedJob.jobID
                photo.name = photoName
                photo.notes = photoFromDropDB.notes
                photo.type = photoFromDropDB.type
                when {
                    photoFromDropDB.isOnline -> {
                        photo.url = photoFromDropDB.url
                        photo.setOnline(true)
                    }

                    else -> {
                        // A failed file copy is recorded as an error, so the photo record is not saved
                        try {
                            // The file is copied in 1024-byte chunks until read returns no more
                            // data, and use closes both streams even when a read or write fails.
                            FileInputStream(
                                AppGlobal.getInstance().getPictureFile(photoFromDropDB.name)
                            ).use { input ->
                                FileOutputStream(
                                    AppGlobal.getInstance().getPictureFile(photoName)
                                ).use { output ->
                                    val buffer = ByteArray(1024)
                                    var bytesRead = 0
                                    while (input.read(buffer).also { bytesRead = it } > 0) {
                                        output.write(buffer, 0, bytesRead)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            error = e
                        }
                    }
                }
            } catch (e: Exception) {
                error = e
            }
            try {
                if (error == null) {
                    GC.dbHelper.savePhotoToDB(photo!!)
                    // Online photos pass the source job id and file name to uploadSavedPhoto,
                    // while local copies pass nulls. The photo joins the target job's Photos only
                    // after these calls succeed.
                    if (photoFromDropDB.isOnline) GC.dbHelper.uploadSavedPhoto(
                        photo, GC.tempCreatedJob,
                        job!!.jobID, photoFromDropDB.name
                    ) else GC.dbHelper.uploadSavedPhoto(photo, GC.tempCreatedJob, null, null)
                    GC.tempCreatedJob.Photos
                        .add(photo)
                }
            } catch (e: Exception) {
                error = e
            }
            error?.printStackTrace()
        }
    }

    /**
     * Dismisses the dialog built in onCreate, the same one showCopyProgress shows.
     */
    override fun hideCopyProgress() {
        _jobCopyProgress.dismiss()
    }

    private fun onSupervisorSubStatusChange(
        subStatusChange: SubStatusChange,
        job: Job,
    ) {
        SysLog.print(this, "onSupervisorSubStatusChange::subStatusChange|$subStatusChange")

        // Names are compared ignoring case, so a change in case alone is not sent.
        if (!subStatusChange.currentName.equals(subStatusChange.newName, true)) {
            val change: SupervisorJobChange = SupervisorJobChange(job, null, null, null, subStatusChange, null)
            this.onSupervisorJobChange(change)
        }
    }

    private fun onSupervisorTeamChange(
        teamChange: TeamChange,
        targetJob: Job,
    ) {
        // Sends a change only when the team id differs, and may add a suggested sub status change
        // when changeJobStatusWhenTeamChanges is on. A team given to a job that had none (current
        // id below 1), with sub status id -1 and a name containing "open", suggests (1, Assigned).
        // Removing the team from an Assigned job suggests id -1 named Open, or Open Estimate.
        // Example: (-1, Open) going from team 0 to team 7 suggests Assigned.
        SysLog.print(this, "onSupervisorTeamChange::teamChange|$teamChange")
        if (teamChange.currentId != teamChange.newId) {
            var change = teamChange
            var suggestedSubStatusChange: SubStatusChange? = null
            if (change.newId > 0) {
                if (GC.changeJobStatusWhenTeamChanges && change.currentId < 1 && targetJob.getSubStatusID() == -1L && targetJob.getSubStatusName()
                        .lowercase()
                        .contains("open")
                ) {
                    suggestedSubStatusChange = SubStatusChange(
                        targetJob.getSubStatusID(), targetJob.getSubStatusName(),
                        1L, "Assigned"
                    )
                }
            } else {
                if (GC.changeJobStatusWhenTeamChanges && targetJob.getSubStatusID() == 1L) {
                    suggestedSubStatusChange = SubStatusChange(
                        targetJob.getSubStatusID(), targetJob.getSubStatusName(),
                        -1L, if (targetJob.isEstimate()) "Open Estimate" else "Open"
                    )
                }
            }
            val supervisorJobChange =
                SupervisorJobChange(targetJob, change, null, null, suggestedSubStatusChange, null)
            this.onSupervisorJobChange(supervisorJobChange)
        }
    }

    private fun onSupervisorTimeChange(
        timeChange: TimeChange,
        job: Job,
    ) {
        SysLog.print(this, "onSupervisorTimeChange::timeChange|$timeChange")
        val timeChangeObj = timeChange
        val oldStartTime: LocalTime? = timeChangeObj.currentTime
        val newStartTime: LocalTime? = timeChangeObj.newTime
        // Same test as for dates: only unset to set, set to unset, or a different time is
        // forwarded. The equals call runs only when the new time is non-null.
        if (oldStartTime == null && newStartTime != null || oldStartTime != null && newStartTime == null || oldStartTime != null && !oldStartTime.equals(
                newStartTime
            )
        ) {
            val change = SupervisorJobChange(job, null, null, timeChange, null, null)
            this.onSupervisorJobChange(change)
        }
    }

    /**
     * Enables or disables create-form fields. allowJobFieldChanges holds for an unsubmitted job
     * from the new-job flow with scheduleID below 0. allowEstimateEdit also holds in estimate edit
     * mode, so there dates, duration, subject, frequency and PBT fields stay editable while
     * customer, category, campaign, equipment and sales rep do not. Batch jobs also lock the
     * customer, and location and contact need a customer.
     */
    private fun refreshJobOrEstimateEditFields() {
        val job = this.job
        val allowJobFieldChanges: Boolean = (job != null && !job.isSubmited &&
                fromNewJobCame && job.scheduleID < 0)

        val allowEstimateEdit: Boolean = ((job != null && !job.isSubmited &&
                fromNewJobCame && job.scheduleID < 0) || job!!.inEstimateEditMode)
        val isBatchJob: Boolean = (job != null && job.batchJobID > 0)

        // The customer of a batch job cannot be changed
        layout_select_customer!!.isEnabled = allowJobFieldChanges && !isBatchJob
        layout_select_customer_arrow!!.visibility =
            if ((allowJobFieldChanges && !isBatchJob)) View.VISIBLE else View.GONE
        text_job_customer!!.isEnabled = allowJobFieldChanges && !isBatchJob
        bt_select_location!!.isEnabled = allowJobFieldChanges && job!!.customerID != 0L
        bt_select_contact!!.isEnabled = allowJobFieldChanges && job!!.customerID != 0L
        // The second notes buttons show only when the job has that customer or location and the
        // matching setting is on.
        bt_cu_notes2!!.visibility =
            if ((((job!!.customerID != 0L) && GC.JobCustomerNotesVisibleNow))) View.VISIBLE else View.GONE
        bt_loc_notes2!!.visibility =
            if ((((job!!.locationId != 0L) && GC.JobLocationNotesVisibleNow))) View.VISIBLE else View.GONE

        // Each lookup checks the local DB: custom fields of type 10 for the customer button, type
        // 9 for the location one, or KB items for the job's customer or location. A failed query
        // counts as none found and hides the button.
        var isCFinBase = false
        try {
            isCFinBase = GC.dbHelper.dbService().getEnitiesDB(
                CustomField.getSelectByTypeSQL(10),
                CustomField::class.java, null
            ).size > 0
        } catch (e: Exception) {
            isCFinBase = false
        }

        bt_cu_cf2!!.visibility = if ((job!!.customerID != 0L && GC.JobCustomerCustomFieldsVisibleNow && isCFinBase)) View.VISIBLE else View.GONE

        var isAttachmentsInBase = false
        try {
            isAttachmentsInBase = GC.dbHelper.dbService().getEnitiesDB(
                KBItem.getSelectByCustomerId(
                    presenter!!.theJob.customerID
                ), KBItem::class.java, null
            ).size > 0
        } catch (e: Exception) {
            isAttachmentsInBase = false
        }

        bt_cu_attachments2!!.visibility = if ((job!!.customerID != 0L && GC.IsBackendSB360() && isAttachmentsInBase)) View.VISIBLE else View.GONE

        isCFinBase = false
        try {
            isCFinBase = GC.dbHelper.dbService().getEnitiesDB(
                CustomField.getSelectByTypeSQL(9),
                CustomField::class.java, null
            ).size > 0
        } catch (e: Exception) {
            isCFinBase = false
        }

        bt_loc_cf2!!.visibility = if (((job!!.locationId != 0L) && GC.JobLocationCFVisibleNow) && isCFinBase) View.VISIBLE else View.GONE

        isAttachmentsInBase = false
        try {
            isAttachmentsInBase = GC.dbHelper.dbService().getEnitiesDB(
                KBItem.getSelectByLocationId(
                    presenter!!.theJob.locationId
                ), KBItem::class.java, null
            ).size > 0
        } catch (e: Exception) {
            isAttachmentsInBase = false
        }

        bt_job_location_attachments2!!.visibility = if (job!!.locationId != 0L && GC.IsBackendSB360() && isAttachmentsInBase) View.VISIBLE else View.GONE

        // Start date and time, their clear buttons, duration and subject follow allowEstimateEdit,
        // so they stay editable in estimate edit mode.
        bt_select_startDate.isEnabled = allowEstimateEdit
        bt_select_startTime.isEnabled = allowEstimateEdit
        btn_select_job_startdate_clear.isEnabled = allowEstimateEdit
        btn_select_job_starttime_clear.isEnabled = allowEstimateEdit

        bt_select_duration.isEnabled = allowEstimateEdit

        et_select_subject.isEnabled = allowEstimateEdit

        // Category, campaign, equipment and the create-form sales rep follow allowJobFieldChanges,
        // so they lock once the job is submitted or scheduled.
        bt_select_job_category.isEnabled = allowJobFieldChanges
        bt_select_job_marketingcode.isEnabled = allowJobFieldChanges
        tv_select_job_equipment.isEnabled = allowJobFieldChanges
        _createJobSalesRepButton.isEnabled = allowJobFieldChanges

        bt_select_frequency.isEnabled = allowEstimateEdit

        bt_select_job_district.isEnabled = allowEstimateEdit
        bt_select_job_sales_region.isEnabled = allowEstimateEdit
        bt_select_job_store.isEnabled = allowEstimateEdit
        bt_select_job_ordertype.isEnabled = allowEstimateEdit
        bt_select_job_jobtype1.isEnabled = allowEstimateEdit
        bt_select_job_jobtype2.isEnabled = allowEstimateEdit
        et_select_jobtype1_desc!!.isEnabled = allowEstimateEdit
        et_select_jobtype2_desc!!.isEnabled = allowEstimateEdit
        et_select_spec_inst!!.isEnabled = allowEstimateEdit
        et_select_addi_inst!!.isEnabled = allowEstimateEdit

        // A submitted PBT job switches the labels from the requested-schedule wording set in
        // initAndSetUI to Start Date and Start Time.
        if (GC.IsBackendPBT() && job!!.isSubmited) {
            tv_select_job_date_title!!.setText("Start Date:")
            tv_select_job_time_title!!.setText("Start Time:")
        }
    }

    /**
     * Final yes/no before submitting; wonLostFlag picks the won or lost wording, and only Yes
     * calls onConfirmedSubmitWonLostEstimate.
     */
    private fun showConfirmSubmitWonLostEstimate() {
        val alertDialogBuilder: android.app.AlertDialog.Builder =
            android.app.AlertDialog.Builder(activity)

        alertDialogBuilder.setTitle(if (this.job!!.wonLostFlag) "Win Estimate" else "Lost Estimate")

        alertDialogBuilder
            .setMessage(if (this.job!!.wonLostFlag) "This Estimate will be saved as won and a new job record will be created. Would you like to proceed with this operation?" else "This Estimate will be saved as Lost and closed. Would you like to proceed with this operation?")
            .setCancelable(true)
            .setPositiveButton(this.getString(R.string.dlg_yes),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, id: Int) {
                        SysLog.print("DIALOG: confirmSubmitWonLostEstimate. <Yes> pressed.")
                        presenter!!.onConfirmedSubmitWonLostEstimate()
                    }
                })
            .setNegativeButton(this.getString(R.string.dlg_no),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, id: Int) {
                        SysLog.print("DIALOG: JconfirmSubmitWonLostEstimate. <No> pressed.")
                        dialog.dismiss()
                    }
                })

        alertDialogBuilder.create().show()
    }

    /**
     * Yes asks the presenter to reopen the estimate, while No only closes the dialog.
     */
    private fun showReopenDialog() {
        AlertDialog.Builder(getActivity()!!)
            .setTitle(R.string.str_confirm_estimate_reopen_title)
            .setMessage(R.string.str_confirm_estimate_reopen_message)
            .setPositiveButton(
                "Yes",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        presenter!!.reopenEstimate()
                    }
                }
            )
            .setNegativeButton("No", null)
            .show()
    }

    /**
     * Lists the active sales reps plus the current rep even if inactive or not a sales rep, so an
     * existing assignment still displays. An empty list forces <None> on, and <None> shifts every
     * employee index by one. Example: reps A (5) and B (7) with current 7 and <None> shown give
     * options <None>, A, B with index 2 checked, and picking index 2 reports filteredRepsRef[1],
     * which is B.
     */
    private fun showSalesRepSelectionDialog(
        currentSalesRepId: Long, showNone: Boolean,
        listener: SalesRepSelectionListener,
    ) {
        var showNone = showNone
        val salesReps: MutableList<Employee> = ArrayList<Employee>(GC.getEmployees())
        val filteredReps: MutableList<Employee> = ArrayList<Employee>()
        for (employee in salesReps) {
            if ((employee.employeeID == currentSalesRepId)
                || (employee.isActive && employee.isSalesRep)
            ) {
                filteredReps.add(employee)
            }
        }
        val filteredRepsRef: MutableList<Employee> = filteredReps
        if (filteredReps.size == 0) {
            showNone = true
        }
        // Stays -1, so nothing is checked, unless <None> is current or the loop finds the current
        // rep.
        var selectedIndex =
            if ((showNone && currentSalesRepId == 0L)) 0 else -1

        val optionsSize = filteredRepsRef.size + (if (showNone) 1 else 0)
        val options: Array<String?> = arrayOfNulls<String>(optionsSize)
        val noneOption = options
        val hasNoneOption = showNone
        if (showNone) {
            noneOption[0] = "<None>"
        }

        var index = if (showNone) 1 else 0
        while (index < optionsSize) {
            val employee = filteredRepsRef[if (showNone) index - 1 else index]
            options[index] = employee.getDisplayName()
            if (employee.employeeID == currentSalesRepId) {
                selectedIndex = index
            }
            index++
        }

        MaterialAlertDialogBuilder(this.activity!!)
            .setTitle("Sales Representative")
            .setSingleChoiceItems(options, selectedIndex,
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    // hasNoneOption undoes the index shift: 0 reports null, and any other index
                    // reports the employee at which - 1.
                    if (hasNoneOption) {
                        if (which == 0) {
                            listener.onSalesRepSelected(null)
                        } else {
                            listener.onSalesRepSelected(filteredRepsRef[which - 1])
                        }
                    } else {
                        listener.onSalesRepSelected(filteredRepsRef[which])
                    }
                })
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Shows the offline won message once when the displayed job is the one in
     * EstimateWonMessageJobId, then clears the id so later calls do not repeat it. Any other job
     * hides the dialog, and nothing happens while the id is 0 or no job is shown.
     */
    private fun updateMessage() {
        if (this.job != null && EstimateWonMessageJobId != 0L) if (EstimateWonMessageJobId == this.job!!.jobID) {
            _estimateWonMessageDialogMessage.show()
            EstimateWonMessageJobId = 0L
        } else {
            _estimateWonMessageDialogMessage.hide()
        }
    }

    /**
     * Edits the contact email in an EditTextDialog seeded with the current email. A validator
     * checks the text as an email address under the SB360 or CEO rules. OK and Cancel both hide
     * the keyboard through _alertDialog's content window, which is why the built dialog is stored
     * there before it is shown. Only OK passes the text to the presenter.
     */
    fun changeClientEmail(current: String?) {
        val builder = EditTextDialog.Builder(this.activity)
        builder.setTitle("Contact Email")
        builder.setInputHint(R.string.job_fragment_contact_email_edit_hint)
        builder.setInputType(EditTextDialog.INPUT_TYPE_EMAIL)
        builder.setSaveEmptyText(false)
        builder.setInitialText(current)
        builder.setPositiveButton(R.string.dlg_ok,
            object : EditTextDialog.OnPositiveButtonClickListener {
                override fun onClicked(text: String) {
                    val imm = activity!!.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        _alertDialog.findViewById<View>(
                            android.R.id.content
                        )!!
                            .windowToken, 0
                    )
                    presenter!!.onClientEmailChange(text)
                }
            })
        builder.setNeutralButton(R.string.Cancel, Runnable {
            val imm = activity!!.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(
                _alertDialog.findViewById<View>(
                    android.R.id.content
                )!!.windowToken, 0
            )
        })
        builder.setTextValidator(object : EditTextDialog.TextValidator {
            override fun isValid(text: String): Boolean {
                return StringHelper.isEmailAddress(
                    text,
                    if (GC.IsBackendSB360()) StateFragment.Backend.SB360 else StateFragment.Backend.CEO
                )
            }
        }, R.string.email_validation_label)
        this._alertDialog = builder.build()
        this._alertDialog.show()
    }

    /**
     * Confirms the CLC refresh in a dialog that back or an outside tap cannot dismiss. Refresh
     * clears focus from the fragment view before the presenter runs onConfirmedRefreshCLC, and
     * nothing shows without an activity.
     */
    override fun confirmCLCRefresh() {
        if (activity == null) return
        val alertDialogBuilder: android.app.AlertDialog.Builder =
            android.app.AlertDialog.Builder(this.getActivity())

        alertDialogBuilder
            .setMessage(this.getString(R.string.str_confirm_clc_loading))
            .setCancelable(false)
            .setPositiveButton("Refresh",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, id: Int) {
                        view!!.clearFocus()
                        presenter!!.onConfirmedRefreshCLC()
                    }
                })
            .setNegativeButton(this.getString(R.string.dlg_cancel),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, id: Int) {
                        dialog.cancel()
                    }
                })

        alertDialogBuilder.create().show()
    }

    override fun hideCLCProgress() {
        // The refresh progress dialog may never have been created, so initialization is checked
        // before dismissing.
        if (this::dialogCLCRefresh.isInitialized) this.dialogCLCRefresh.dismiss()
    }

    /**
     * Looks up every view, installs listeners, sets starting visibilities and ends with resetUI.
     * It must run after inflation, as onCreateView arranges, and before any setJobData, since
     * setJobData writes to these lateinit views. Listeners read the job field when clicked, so
     * they act on whatever job is shown then.
     */
    override fun initAndSetUI() {
        super.initAndSetUI()
        layout_customer_tag = findViewById(R.id.layout_customer_tag)
        read_only_job_customer_past_due_tag = findViewById(R.id.read_only_job_customer_past_due_tag)
        tv_job_client_subtype_label = findViewById(R.id.tv_job_client_subtype_label)
        // SB360 relabels the customer subtype row as Category.
        if (GC.IsBackendSB360()) {
            tv_job_client_subtype_label.text = "Category:"
        }
        ll_job_client_company_profile = findViewById(R.id.ll_job_client_company_profile)
        ll_crjob_company_profile = findViewById(R.id.ll_crjob_company_profile)
        sp_select_job_company_profile = findViewById(R.id.sp_select_job_company_profile)
        btn_select_job_company_profile = findViewById(R.id.btn_select_job_company_profile)
        // The visible button forwards its click to the hidden spinner, so the spinner's own
        // selection UI opens.
        btn_select_job_company_profile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sp_select_job_company_profile.performClick()
            }
        })
        tv_job_client_profile_name = findViewById(R.id.tv_job_client_profile_name)
        tv_job_status = findViewById(R.id.tv_job_substatus)
        ll_project = findViewById(R.id.ll_job_project)

        bt_new_visit =  findViewById(R.id.bt_add_new_visit)
        bt_new_visit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A new visit is onNewJob type 1 without copying job information. The estimate
                    // copy dialog uses type 2.
                    presenter!!.onNewJob(1, false)
                }
        })

        bt_new_estimate =  findViewById(R.id.bt_new_estimate)
        bt_new_estimate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showJobInformationCopySelectionDialog()
            }
        })
        // Creating an estimate from a job also depends on AllowCreateEstimateFromJob, while
        // setJobData later applies showAddNewEstimate.
        bt_new_estimate.setVisibility(if (GC.AllowCreateEstimateFromJob()) View.VISIBLE else View.GONE)

        tv_clientname_full = findViewById(R.id.tv_job_client_clientname_full)
        tv_customer_subtype = findViewById(R.id.tv_job_client_subtype)
        tv_location_name = findViewById(R.id.tv_job_client_location_name)
        tv_address_full = findViewById(R.id.tv_job_client_address_full)
        ll_clientname_customer = findViewById(R.id.ll_job_client_customer)

        ll_customer_subtype = findViewById(R.id.ll_job_client_subtype)

        ll_contact_phone_emails = findViewById(R.id.ll_job_contactx)
        ll_contact_phone_emails.setVisibility(
            if (GC.HideJobPhonesAndEmail()) View.GONE else View.VISIBLE
        )

        ll_contact = findViewById(R.id.ll_job_contact_inner)
        tv_contact_name = findViewById(R.id.tv_job_client_contact_name)
        ll_contact_role = findViewById(R.id.ll_job_contact_role_inner)
        tv_contact_role = findViewById(R.id.tv_job_client_contact_role)
        tv_mobile = findViewById(R.id.tv_job_client_mobile)
        tv_mobile_label = findViewById(R.id.tv_job_client_mobile_label)
        tv_phone = findViewById(R.id.tv_job_client_phone)
        tv_phone_label = findViewById(R.id.tv_job_client_phone_label)
        tv_fax = findViewById(R.id.tv_job_client_fax)
        tv_fax_label = findViewById(R.id.tv_job_client_fax_label)

        ll_phones = findViewById(R.id.ll_job_phones_inner)

        tv_summary = findViewById(R.id.tv_job_client_summary)
        tv_category = findViewById(R.id.tv_job_client_category)
        tv_campaing = findViewById(R.id.tv_job_client_campaign)

        ll_campaign = findViewById(R.id.ll_job_campaign)

        ll_job_equipment = findViewById(R.id.ll_job_equipment)
        tv_equipment = findViewById(R.id.tv_job_client_equipment)

        bt_change_job_equipment = findViewById(R.id.bt_change_job_equipment)
        bt_change_job_equipment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // User wants to change the equipment associated with the job.
                // First ask for a new default equipment item.

                val args = Bundle()
                // The equipment dialog is limited to the job's location, and the job's current
                // equipment id is passed as the additional id to load when one is set.
                args.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_LOCATION_ID", job!!.locationId)
                args.putString("com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_DIALOG_TITLE", "Default Asset")
                args.putString("com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_NO_ITEM_TITLE", "<None>")
                if (job!!.osEquipID > 0) {
                    args.putLong(
                        "com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_LOAD_ADDITIONAL_ID",
                            job!!.osEquipID
                    );
                }

                val equipmentItemListDialog = EquipmentItemListDialog()
                equipmentItemListDialog.setArguments(args)
                equipmentItemListDialog.setListener(object: EquipmentItemListDialog.EquipmentItemListDialogListener {
                    override fun onEquipmentItemSelected(equipmentItemEntityId: Long) {
                        // A real pick is looked up by entity id and shown by its display text, or
                        // <No Display Name> for a blank name on an item with an equipment id, and
                        // the presenter gets osEquipID. The no-item choice shows <None> and sends
                        // 0.
                        if (equipmentItemEntityId != EquipmentItemListDialog.NO_PARENT_ENTITY_ID) {
                            // Find the equipment item in database.
                            val equipmentItem = GC.dbHelper.dbService().getEntityDB(
                                EquipmentItem.getSelectByEntityId(equipmentItemEntityId),
                                EquipmentItem::class.java) as EquipmentItem

                                var oem = equipmentItem.toString().trim()
                                if (StringHelper.isEmptyOrWhiteSpace(oem) && equipmentItem.osEquipID != 0L) {
                                    oem = "<No Display Name>"
                                }

                                tv_equipment.setText(oem)
                                presenter!!.onEquipmentChange(equipmentItem.osEquipID)
                            }
                        else {
                            tv_equipment.setText("<None>")
                            presenter!!.onEquipmentChange(0)
                        }
                    }
                })

                equipmentItemListDialog.show(childFragmentManager, "dialog")
            }
        })

        tv_servcon = findViewById(R.id.tv_job_client_servcon)
        ll_servcon = findViewById(R.id.ll_job_servcon)

        tv_editor = findViewById(R.id.tv_job_editor)
        ll_editor = findViewById(R.id.ll_job_editor)

        tv_job_time = findViewById(R.id.tv_job_time)
        tv_job_actual_arrival_time = findViewById(R.id.tv_job_actual_arrival_time)
        layout_job_actual_arrival_time = findViewById(R.id.layout_job_actual_arrival_time)
        tv_job_duration = findViewById(R.id.tv_job_duration)
        tv_actual_duration = findViewById(R.id.tv_job_actual_duration)

        bt_job_client_location_capture = findViewById(R.id.bt_job_client_location_capture)
        bt_job_client_location_capture.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val beforeCaptureIntent = Intent(getActivity(), JobLocationCaptureActivity::class.java)
                beforeCaptureIntent.putExtra("com.bradetia.ServiceBridge.job.location.JobLocationCaptureActivity.EXTRA_JOB_ID", job!!.jobID)

                var initialLatLng: LatLng? = null

                // The map starts at the captured location if any, otherwise at the job's latitude
                // and longitude when both are present. Without either, no initial point is sent.
                if (job!!.capturedLocation != null) {
                    initialLatLng = job!!.capturedLocation
                } else if (StringHelper.isNotEmpty(job!!.latitude)
                        && StringHelper.isNotEmpty(job!!.longitude)
                ) {
                    initialLatLng = LatLng(
                            job!!.latitude.toDouble(),
                            job!!.longitude.toDouble())
                }

                if (initialLatLng != null) {
                    beforeCaptureIntent.putExtra("com.bradetia.ServiceBridge.job.location.JobLocationCaptureActivity.EXTRA_INITIAL_LAT_LNG", initialLatLng)
                }

                startActivity(beforeCaptureIntent)
            }
        })

        _customerNotifyButton = findViewById<View>(R.id.job_client_fragment_notify_customer_button)
        _customerNotifyFlipper = _customerNotifyButton.findViewById<ViewFlipper>(R.id.job_client_customer_notify_flipper)!!
        _customerNotifyLastDate = findViewById<TextView>(R.id.job_client_fragment_notify_customer_last_date)
        _customerNotifyButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (job == null) {
                    return
                }

                // Clicks during a flip animation are ignored, and only the idle face (child 0)
                // opens the notification screen.
                if ((_customerNotifyFlipper.getInAnimation().hasStarted()
                                && !_customerNotifyFlipper.getInAnimation().hasEnded())
                        || (_customerNotifyFlipper.getOutAnimation().hasStarted()
                                && !_customerNotifyFlipper.getOutAnimation().hasEnded())) {
                    return
                }

                if (_customerNotifyFlipper.getDisplayedChild() == 0) {
                    // Start customer notifications activity.
                    val jobNumberText = if (!job!!.isEstimate)
                            job!!.getJobNumText()
                    else
                            job!!.estimateNr

                    val notifyCustomerIntent = Intent(getActivity(), CustomerJobNotificationMessageActivity::class.java)
                    notifyCustomerIntent.putExtra("com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity.EXTRA_JOB_ID", job!!.jobID)
                    notifyCustomerIntent.putExtra("com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity.EXTRA_JOB_NUMBER_TEXT", jobNumberText)
                    notifyCustomerIntent.putExtra("com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity.EXTRA_CONTACT_NAME", job!!.contactName)
                    notifyCustomerIntent.putExtra("com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity.EXTRA_CONTACT_MOBILE_NUMBER", job!!.mobileNumber)
                    startActivity(notifyCustomerIntent)
                }
            }
        })

        bt_map_full  = findViewById(R.id.bt_job_client_mapit_full)
        bt_map_full.setOnClickListener(object : View.OnClickListener {
              override fun onClick(v: View?) {
                    // Help guide: opening the map from an Assigned job (sub status 1) at step 0
                    // stores step 10, so the next render shows the Arrive hint.
                    if (GC.HelpGuideEnabled()) {
                        if (job!!.subStatusID == 1L && job!!.lastHelpGuideStep == 0) {
                            GC.dbHelper.updateJobLastHelpGuideStep(job!!.jobID, 10)
                        }
                    }

                    presenter!!.onMap()
              }
        })

        bt_email = findViewById(R.id.bt_job_client_email)
        bt_email.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                changeClientEmail(tv_email.text.toString())
            }
        })

        bt_job_add_task = findViewById(R.id.bt_job_add_task)
        bt_job_add_task.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Creates a draft task linked to this job and its customer and opens it in
                // TaskActivity. The customer description joins company and customer name with a
                // comma. The summary is "#", the estimate or job number, that description, then
                // the device team or employee name. Example: job 1201, company A, customer B and
                // team T give "#1201, A, B, T".
                val task = Task.create(
                            if (GC.IsBackendSB360()) StateFragment.Backend.SB360 else StateFragment.Backend.CEO,
                            GC)

                val link = TaskToJobLink(true)
                link.setTaskId(task.id)
                link.setJobId(job!!.jobID)
                task.addJobLink(link)

                val link1 = TaskToCustomerLink(true)
                link1.setTaskId(task.id)

                var description = ""
                if (!StringUtilis.strIsEmptyOrWhiteSpace(job!!.companyName)) description +=
                        "" + (if (StringUtilis.strIsEmptyOrWhiteSpace(description)) "" else ", ") + job!!.companyName.trim()
                if (!StringUtilis.strIsEmptyOrWhiteSpace(job!!.customerName)) description +=
                        "" + (if (StringUtilis.strIsEmptyOrWhiteSpace(description)) "" else ", ") + job!!.customerName.trim()
                link1.setCustomerDescription(description)
                link1.setCustomerId(job!!.customerID)
                task.addCustomerLink(link1)

                // Location and contact are copied from the job, so the task refers to the same
                // place and person.
                task.locationId = job!!.locationId
                task.contactId = job!!.contactId

                var summary =
                        "#" + (if (job!!.isEstimate) job!!.estimateNr else job!!.jobNumText) + ", " + description
                if (GC.DeviceTeamAssigned()) {
                    summary += ", " + GC.deviceTeamName
                } else if (GC.DeviceEmployeeAssigned()) {
                    summary += ", " + GC.deviceEmployeeName
                }
                task.summary = summary
                task.setSummaryEditedByUser(true)

                // A failed save is only printed, and the task screen still opens with this task
                // selected.
                try {
                    GC.dbHelper.dbService().saveTask(task)
                    AppGlobal.getInstance().GC.refreshTasks()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // TaskState.MagicId is set to the new task id before TaskActivity starts, and the
                // intent also selects that id while listing unsynced tasks with adding and
                // deleting enabled.
                TaskState.MagicId = task.id
                val intent = Intent(getActivity(), TaskActivity::class.java)
                intent.putExtra("com.bradetia.sb.ui.activity.TaskActivity.EXTRA_SELECT_SQL", Task.getSelectNotSyncedSQL())
                intent.putExtra(
                        "com.bradetia.sb.ui.activity.TaskActivity.EXTRA_FILTER_TITLE",
                        "Draft Tasks"
                )
                intent.putExtra("com.bradetia.sb.ui.activity.TaskActivity.EXTRA_ENABLE_ADD", true)
                intent.putExtra("com.bradetia.sb.ui.activity.TaskActivity.EXTRA_SELECTED_TASK_ID", task.id)
                intent.putExtra("com.bradetia.sb.ui.activity.TaskActivity.EXTRA_ENABLE_DELETE", true)
                startActivity(intent)
            }
        })

        bt_job_forms = findViewById(R.id.bt_job_forms)
        bt_job_forms.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onJobForms()
            }
        })

        bt_technicians = findViewById(R.id.bt_job_technicians)
        bt_technicians.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialog = EmployeeInfoListDialog.create(
                    getActivity(),
                    job!!.TeamMembersEmpl,
                    "Job Members"
                )
                dialog.show()
            }
        })

        bt_sales_reps = findViewById(R.id.bt_job_sales_reps)
        bt_sales_reps.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialog = EmployeeInfoListDialog.create(
                    getActivity(),
                    job!!.SalesRepsEmpl,
                    "Sales Representative"
                )
                dialog.show()
            }
        })

        bt_cu_cf = findViewById(R.id.bt_job_customer_custom_fields)
        bt_cu_cf.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onJobCustomerCustomFields()
            }
        })

        bt_cu_notes = findViewById(R.id.bt_job_customer_notes)
        bt_cu_notes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onJobCustomerNotes()
            }
        })

        bt_cu_attachments = findViewById(R.id.bt_job_customer_attachments)
        bt_cu_attachments.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onJobCustomerAttachments()
                // After the presenter call the detail bar switches to the customer attachments
                // state, and when TM() holds the title bar also gets that label.
                AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_Cu_Attachments)
                if (GC.TM()) {
                    setTitleBarJobLabel(
                        this@FragmentJobClient.tv_num,
                        this@FragmentJobClient.job,
                        this@FragmentJobClient.GC,
                        "Customer Attachments"
                    )
                }
            }
        })

        bt_cu_attachments2 = findViewById(R.id.bt_job_customer_attachments2)
        bt_cu_attachments2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onJobCustomerAttachments()
                AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_Cu_Attachments)
                if (GC.TM()) {
                    setTitleBarJobLabel(
                        this@FragmentJobClient.tv_num,
                        this@FragmentJobClient.job,
                        this@FragmentJobClient.GC,
                        "Customer Attachments"
                    )
                }
            }
        })

        bt_job_location_attachments = findViewById(R.id.bt_job_location_attachments)
        bt_job_location_attachments.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            // Same pattern for location attachments: presenter, detail bar state, then the title
            // label when TM() holds.
            presenter!!.onJobLocationAttachments()
            AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_Loc_Attachments)
            if (GC.TM()) {
                setTitleBarJobLabel(
                    this@FragmentJobClient.tv_num,
                    this@FragmentJobClient.job,
                    this@FragmentJobClient.GC,
                    "Location Attachments"
                )
            }
        }
        })

       bt_job_location_attachments2 = findViewById(R.id.bt_job_location_attachments2)
       bt_job_location_attachments2.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            presenter!!.onJobLocationAttachments()
            AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_Loc_Attachments)
            if (GC.TM()) {
                setTitleBarJobLabel(
                    this@FragmentJobClient.tv_num,
                    this@FragmentJobClient.job,
                    this@FragmentJobClient.GC,
                    "Location Attachments"
                )
            }
        }
        })

        bt_loc_notes = findViewById(R.id.bt_job_location_notes)
        bt_loc_notes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onJobLocationNotes()
            }
        })

        bt_cu_cf2 = findViewById(R.id.bt_job_customer_custom_fields2)
        bt_cu_cf2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onJobCustomerCustomFields()
            }
        })

        bt_cu_notes2 = findViewById(R.id.bt_job_customer_notes2)
        bt_cu_notes2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onJobCustomerNotes()
            }
        })

        bt_loc_cf = findViewById(R.id.bt_job_location_custom_fields)
        bt_loc_cf.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onJobLocationCF()
                if (GC.TM()) {
                    setTitleBarJobLabel(
                        this@FragmentJobClient.tv_num,
                        this@FragmentJobClient.job,
                        this@FragmentJobClient.GC,
                        "Location Custom Fields"
                    )
                }
            }
        })

        bt_loc_cf2 = findViewById(R.id.bt_job_location_custom_fields2)
        bt_loc_cf2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onJobLocationCF()
                if (GC.TM()) {
                    setTitleBarJobLabel(
                        this@FragmentJobClient.tv_num,
                        this@FragmentJobClient.job,
                        this@FragmentJobClient.GC,
                        "Location Custom Fields"
                    )
                }
            }
        })

        bt_loc_notes2 = findViewById(R.id.bt_job_location_notes2)
        bt_loc_notes2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onJobLocationNotes()
            }
        })

        bt_kb = findViewById(R.id.bt_job_kb)
        bt_kb.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onJobKB()
            }
        })

        bt_attachments = findViewById(R.id.bt_job_attachments)
        bt_attachments.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onJobAttachments()
            }
        })

        initCompanyProfileSelector()

        bt_change_status = findViewById(R.id.bt_change_job_substatus)

        bt_change_status.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (job != null) {
                    // Clicks are ignored when canSubstatusBeChanged is false, and the status
                    // choices come from a context menu built in onCreateContextMenu. Help guide
                    // steps move as the menu opens: Assigned at step 10 goes to 20, and In
                    // Progress (sub status 4) at step 85 goes to 90.
                    if (!job!!.canSubstatusBeChanged(GC)) return
                }

                val activity = getActivity() ?: return

                activity.openContextMenu(this@FragmentJobClient.bt_change_status)

                if (GC.HelpGuideEnabled()) {
                    if (job!!.subStatusID == 1L && job!!.lastHelpGuideStep == 10) {
                        GC.dbHelper.updateJobLastHelpGuideStep(job!!.jobID, 20)
                    }
                    if (job!!.subStatusID == 4L && job!!.lastHelpGuideStep == 85) {
                        GC.dbHelper.updateJobLastHelpGuideStep(job!!.jobID, 90)
                    }
                }
            }
        })
        // Registering the button is what lets openContextMenu show a menu for it.
        registerForContextMenu(bt_change_status)

        bt_change_duration = findViewById(R.id.bt_change_job_duration)
        bt_change_duration.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val activity = getActivity() ?: return

                // The read-only view's duration picker sends the chosen value to the presenter,
                // unlike the create form's picker, which writes the job directly.
                DurationPickerDialog.Builder(activity)
                    .setTile("Set Estimated Duration")
                    .setInitialDurationSeconds(job!!.estimatedDurationSeconds)
                    .setOnDurationPickerAction { timeDuration ->
                        presenter!!.onChangeDuration(timeDuration)
                    }
                    .build()
                    .show()
            }
        })

        bt_job_history = findViewById(R.id.bt_job_history)
        bt_job_history.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onJobHistory()
            }
        })

        ll_customer_paymethod = findViewById(R.id.ll_customer_paymethod)
        tv_customer_paymethod = findViewById(R.id.tv_customer_paymethod)
        tv_mapCode = findViewById(R.id.tv_job_client_map_code)
        tv_access = findViewById(R.id.tv_job_client_access)
        tv_email = findViewById(R.id.tv_job_client_email)
        ll_mapCode = findViewById(R.id.ll_job_client_map_code)
        ll_access = findViewById(R.id.ll_job_client_access)
        ll_mapcode_access = findViewById(R.id.ll_job_mapcode_access)
        sv_container = findViewById(R.id.sv_job_client_container)

        ll_ordinary_job_view = findViewById(R.id.ll_ordinary_job_view)
        ll_ordinary_job_view.setVisibility(View.GONE)

        ll_create_job_view = findViewById(R.id.ll_created_job_view)
        ll_create_job_view.setVisibility(View.GONE)

        ll_crjob_frequency = findViewById(R.id.ll_crjob_frequency)
        ll_crjob_frequency.setVisibility(View.GONE)

        bt_refresh_clc = findViewById(R.id.ibt_crjob_refresh_clc)
        bt_refresh_clc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A refresh needs a connection; offline, only a message is shown.
                if (!AppGlobal.getInstance().GC.isOnline()) {
                    showOffline()
                    return
                }
                presenter!!.onWantsRefreshCLC()
            }
        })

        layout_select_customer_arrow = findViewById(R.id.layout_select_customer_arrow)
        layout_select_customer = findViewById(R.id.btn_select_job_customer)
        layout_select_customer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A short click selects without keeping the current record (false). A long press
                // offers Edit and Search through CLCLongPress.
                presenter!!.onSelectCustomer(false)
                if (GC.TM()) {
                    onCLCSelect()
                }
            }
        })
        layout_select_customer.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                CLCLongPress(1)
                return true
            }
        })
        text_job_customer = findViewById(R.id.text_job_customer)

        bt_select_location = findViewById(R.id.btn_select_job_location)
        bt_select_location.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onSelectLocation(false)
                if (GC.TM()) {
                    onCLCSelect()
                }
            }
        })
        bt_select_location.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                CLCLongPress(2)
                return true
            }
        })

        bt_select_contact = findViewById(R.id.btn_select_job_contact)
        bt_select_contact.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onSelectContact(false)
                if (GC.TM()) {
                    onCLCSelect()
                }
            }
        })
        bt_select_contact.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                CLCLongPress(3)
                return true
            }
        })

        btn_select_job_startdate_clear = findViewById(R.id.btn_select_job_startdate_clear)
        btn_select_job_starttime_clear = findViewById(R.id.btn_select_job_starttime_clear)
        // The clear buttons exist only on SB360 with any-time jobs allowed, since otherwise a job
        // always has both a date and a time.
        btn_select_job_startdate_clear.setVisibility(if (GC.IsBackendSB360() && GC.allowAnyTimeJobs()) View.VISIBLE else View.GONE)
        btn_select_job_starttime_clear.setVisibility(if (GC.IsBackendSB360() && GC.allowAnyTimeJobs()) View.VISIBLE else View.GONE)
        btn_select_job_startdate_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing writes null straight to the job, re-renders it and saves silently.
                job!!.startDate = null;
                setJobData(job)
                presenter!!.silentSaveJob()
            }
        })
        btn_select_job_starttime_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                job!!.startTime = null;
                setJobData(job)
                presenter!!.silentSaveJob()
            }
        })

        bt_select_startDate = findViewById(R.id.btn_select_job_startdate)
        bt_select_startDate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val activity = getActivity() ?: return

                // The picker opens at the job's date, or today when there is none.
                val date: LocalDate = if (job!!.startDate == null) {
                    LocalDate.now()
                } else {
                    job!!.startDate!!
                }

                // Month must have January begin at zero
                val dlg = DatePickerDialog(
                    activity, mDateSetListener, date.year, date.monthValue - 1,
                        date.dayOfMonth)
                dlg.show()
            }
        })

        bt_select_startTime = findViewById(R.id.btn_select_job_starttime)
        bt_select_startTime.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val activity = getActivity() ?: return

                val time: LocalTime = if (job!!.startTime == null) {
                    LocalTime.now()
                } else {
                    job!!.startTime!!
                }

                // The time picker opens at the job's time or now and follows the device's 24-hour
                // setting.
                val dlg = TimePickerDialog(
                    activity,
                    mTimeSetListener,
                    time.hour,
                    time.minute,
                    DateFormat.is24HourFormat(activity)
                )
                dlg.show()
            }
        })

        tv_select_job_date_title = findViewById(R.id.tv_select_job_date_title)
        tv_select_job_time_title = findViewById(R.id.tv_select_job_time_title)
        // PBT labels start with the requested-schedule wording. refreshJobOrEstimateEditFields
        // switches them to Start wording after submission.
        if (GC.IsBackendPBT()) {
            tv_select_job_date_title.setText("Requested Schedule Date:")
            tv_select_job_time_title.setText("Requested Schedule Time:")
        } else {
            tv_select_job_date_title.setText("Start Date:")
            tv_select_job_time_title.setText("Start Time:")
        }

        ll_crjob_duration = findViewById(R.id.ll_crjob_duration)
        bt_select_duration = findViewById(R.id.btn_select_job_duration)
        bt_select_duration.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val activity = getActivity() ?: return

                // A non-null result is written to the job in seconds, flagged, rendered and saved
                // silently. A null result changes nothing.
                DurationPickerDialog.Builder(activity)
                    .setTile("Set Estimated Duration")
                    .setInitialDurationSeconds(job!!.estimatedDurationSeconds)
                    .setOnDurationPickerAction { timeDuration ->
                            if (timeDuration != null) {
                                job!!.estimatedDurationSeconds = timeDuration.toLong()
                                job!!.hasChanged(true, "duration")

                                setJobData(job)

                                presenter!!.silentSaveJob()

                                // Hide keyboard when click on buttons if it is showing.
                                CFUtils.hideKeyboard(getActivity())
                            }
                    }
                    .build()
                    .show()
            }
        })

        ll_crjob_summary = findViewById(R.id.ll_crjob_subject)
        et_select_subject = findViewById(R.id.et_select_job_subject)
        // The subject is limited to 100 characters on ServiceCEO and 300 elsewhere.
        et_select_subject.setFilters(
            arrayOf<InputFilter>(
                InputFilter.LengthFilter(
                    (if (GC.IsBackendServiceCEO()) 100 else 300)
                )
            )
        )
        CFUtils.prepareFocusControl(et_select_subject, getActivity())
        et_select_subject.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Every change copies the text into job.summary. When not suppressed and the text
            // really differs, the job is flagged as changed, and a job not yet stored (jobID below
            // 1) is saved silently. Only typing by the user, not text set by setJobData, marks the
            // summary as user edited.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (job == null) return

                if (!_ignoreSummaryChange) {
                    if (!StringUtilis.strEqual(
                                job!!.summary, et_select_subject.getText().toString()
                            )
                    ) {
                        job!!.hasChanged(true, "et_select_subject")

                        if (job!!.jobID < 1) {
                            presenter!!.silentSaveJob()
                        }
                    }
                }

                job!!.summary = et_select_subject.getText().toString()

                if (!_isTextChangeSynthetic) {
                    job!!.setSummaryEditedByUser(true);
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        bt_select_frequency = findViewById(R.id.btn_select_job_frequency)
        bt_select_frequency.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                CFUtils.hideKeyboard(getActivity())
                presenter!!.onSelectFrequency()
                if (GC.TM()) {
                    onFrequencySelect()
                }
            }
        })

        ll_focus = findViewById(R.id.hiddenFocus)

        ll_crjob_bar = findViewById(R.id.ll_crjob_bar)
        ll_crjob_bar.setVisibility(View.GONE)

        bt_save_new_job = findViewById(R.id.bt_save_new_job)
        bt_save_new_job.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hide keyboard when click on buttons if it is showing.
                CFUtils.hideKeyboard(getActivity())

                // Save hides the keyboard first and leaves the decision to the presenter's
                // onWantsSaveJob.
                presenter!!.onWantsSaveJob()
            }
        })

        bt_submit_new_job = findViewById(R.id.bt_submit_new_job)
        bt_submit_new_job.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hide keyboard when click on buttons if it is showing.
                CFUtils.hideKeyboard(getActivity())

                presenter!!.onWantsSubmitJob()
            }
        })
        // Submit and delete start hidden; refreshJobActionButtons shows them once the job is saved
        // and not submitted.
        bt_submit_new_job.setVisibility(View.GONE)

        bt_delete_new_job = findViewById(R.id.bt_delete_new_job)
        bt_delete_new_job.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hide keyboard when click on buttons if it is showing.
                CFUtils.hideKeyboard(getActivity())

                val activity = getActivity() ?: return

                // Delete asks first, with job or estimate wording taken from isRegular.
                android.app.AlertDialog.Builder(activity)
                    .setTitle("Confirm")
                    .setMessage("Do you want to delete this " + (if (job!!.isRegular) "job" else "estimate") + "?")
                    .setPositiveButton(
                            getString(R.string.dlg_yes),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, id: Int) {
                                    presenter!!.deleteJob()
                                }
                            })
                    .setNegativeButton(
                            getString(R.string.dlg_no),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, id: Int) {
                                    dialog.cancel()
                                }
                            })
                    .create()
                    .show()
            }
        })
        bt_delete_new_job.setVisibility(View.GONE)

        ll_job_supervisor_edit = findViewById(R.id.ll_job_supervisor_edit);

        supervisor_job_sales_rep = findViewById(R.id.supervisor_job_sales_rep);

        ll_job_substatus = findViewById(R.id.ll_job_substatus)
        ll_job_duration = findViewById(R.id.ll_job_duration_all)
        ll_job_summary = findViewById(R.id.ll_job_summary)

        _supervisorTeamButton = findViewById(R.id.job_supervisor_team_button)
        _supervisorSubStatusButton = findViewById(R.id.job_supervisor_sub_status_button)
        _supervisorSalesRepButton = findViewById(R.id.job_supervisor_sales_rep_button)
        _supervisorDateButton = findViewById(R.id.job_supervisor_date_button)
        _supervisorTimeButton = findViewById(R.id.job_supervisor_time_button)

        _supervisorDateClearButton = findViewById(R.id.job_supervisor_date_clear_button)
        _supervisorTimeClearButton = findViewById(R.id.job_supervisor_time_clear_button)

        ll_job_category = findViewById(R.id.ll_job_category)
        // The category list is read once here, and an empty list hides the create-form category
        // row.
        val jobCategories = GC.jobCategoriesCashe
        ll_crjob_category = findViewById(R.id.ll_crjob_category)
        if (jobCategories.isEmpty()) {
            ll_crjob_category.setVisibility(View.GONE)
        }
        bt_select_job_category = findViewById(R.id.bt_select_job_category)
        bt_select_job_category.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog puts <None> at index 0 and category i at index i + 1, with idMap
                // holding each index's id. Example: Install (5) and Repair (9) with job category 9
                // give items <None>, Install, Repair, ids 0, 5, 9, and index 2 checked.
                val idMap = SparseArrayCompat<Long?>()
                val items = arrayOfNulls<CharSequence>(jobCategories.size + 1)

                var checkedItem = 0
                var idx = 0

                for (i in 0 ..< jobCategories.size) {
                    idx = i + 1
                    items[idx] = jobCategories[i].name

                    idMap.put(idx, jobCategories[i].id)

                    if (job!!.categoryId == jobCategories[i].id) {
                        checkedItem = idx
                    }
                }

                // checkedItem - checkedItem is always 0, so this fills the <None> slot and maps it
                // to id 0.
                items[checkedItem - checkedItem] = "<None>"
                idMap.put(checkedItem - checkedItem, 0L)

                val builder = AlertDialog.Builder(getActivity()!!)
                builder.setTitle("Category")
                builder.setSingleChoiceItems(
                        items,
                        checkedItem,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                // A different category is written, flagged and saved silently, and
                                // picking the current one only closes the dialog. The button text
                                // changes either way.
                                val jobCategoryId = idMap.get(which, null)!!
                                if (which == 0) {
                                    bt_select_job_category.setText("<None>")
                                } else {
                                    bt_select_job_category.setText(jobCategories.get(which - 1).name)
                                }

                                if (job!!.categoryId != jobCategoryId) {
                                    job!!.categoryId = jobCategoryId
                                    job!!.hasChanged(true, "SP_CATEGORY")
                                    presenter!!.silentSaveJob()
                                }
                                dialog.dismiss()
                            }
                        })
                builder.setNegativeButton("Cancel", null)
                builder.show()
            }
        })

        ll_crjob_campaign = findViewById(R.id.ll_crjob_marketingcode)
        bt_select_job_marketingcode = findViewById(R.id.bt_select_job_marketing_code)
        // Starts the campaign selector with no selection and no unavailable code to keep.
        initMarketingCodeSelector(1, -1, 0)

        ll_crjob_equipment = findViewById(R.id.ll_crjob_equipment)
        tv_select_job_equipment = findViewById(R.id.tv_select_job_equipment)
        tv_select_job_equipment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // User wants to select new equipment for the job.

                // Save the location ID to be able to filter equipment items.
                val args = Bundle()
                args.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_LOCATION_ID", job!!.locationId)
                args.putString("com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_DIALOG_TITLE", "Default Asset")
                args.putString("com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_NO_ITEM_TITLE", "<None>")
                if (job!!.osEquipID > 0) {
                    args.putLong(
                        "com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_LOAD_ADDITIONAL_ID",
                            job!!.osEquipID
                    );
                }

                val equipmentItemListDialog = EquipmentItemListDialog()
                equipmentItemListDialog.setArguments(args)
                // Create form only: a different equipment id is flagged and saved silently, and
                // the display shows the name, <No Display Name> for a blank name, or <None> when
                // cleared. Outside the new-job flow the pick is ignored.
                equipmentItemListDialog.setListener(object: EquipmentItemListDialog.EquipmentItemListDialogListener {
                override fun onEquipmentItemSelected(equipmentItemEntityId: Long) {
                    if (equipmentItemEntityId != EquipmentItemListDialog.NO_PARENT_ENTITY_ID) {
                        if (job != null && fromNewJobCame) {

                            // Find the equipment item in database.
                            val equipmentItem =
                                GC.dbHelper.dbService().getEntityDB(
                                    EquipmentItem.getSelectByEntityId(equipmentItemEntityId),
                                    EquipmentItem::class.java) as EquipmentItem

                            if (job!!.osEquipID !=
                                    equipmentItem.osEquipID
                            ) {
                                job!!.hasChanged(true, "SP_EQUIPMENT_NEW")
                                job!!.osEquipID = equipmentItem.osEquipID
                                presenter!!.silentSaveJob()
                            }

                            // Written again after the compare, so the job holds the picked id even
                            // when it was unchanged.
                            job!!.osEquipID = equipmentItem.osEquipID

                            var oem = equipmentItem.toString().trim()
                            if (StringHelper.isEmptyOrWhiteSpace(oem) && equipmentItem.osEquipID != 0L) {
                                oem = "<No Display Name>"
                            }

                            tv_select_job_equipment.setText(oem)
                        }
                    } else {
                        if (job != null && fromNewJobCame) {
                            if (job!!.osEquipID != 0L) {
                                job!!.hasChanged(true, "SP_EQUIPMENT_NEW")
                                job!!.osEquipID = 0
                                presenter!!.silentSaveJob()
                            }

                            job!!.osEquipID = 0

                            // Clear the selection display field.
                            tv_select_job_equipment.setText("<None>")
                        }
                    }
                }
            })

            equipmentItemListDialog.show(childFragmentManager, "dialog")
          }
        })

        ll_crjob_sales_rep = findViewById(R.id.ll_crjob_sales_rep)
        _createJobSalesRepButton = findViewById(R.id.job_create_sales_rep_button)
        _createJobSalesRepButton.setText("<None>")
        // Create-form sales rep: picking the current rep, or <None> when none is set, returns
        // early. Any other pick updates the job and the button text, flags the change and saves
        // silently, and only in the new-job flow.
        _createJobSalesRepButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showSalesRepSelectionDialog(
                    if (job == null) 0L else job!!.getSalesRepId(), true, object :
                    SalesRepSelectionListener {
                    override fun onSalesRepSelected(employee: Employee?) {
                        val job = job
                        if (job != null && fromNewJobCame) {

                            if (employee != null) {
                                if (job.getSalesRepId() == employee.employeeID) {
                                    return
                                }

                                job.setSalesRepId(employee.employeeID);

                                _createJobSalesRepButton.setText(employee.getDisplayName())

                                job.hasChanged(true, "CREATE_JOB_SALES_REP_CHANGE")
                                presenter!!.silentSaveJob()
                            } else {
                                if (job.getSalesRepId() == 0L) {
                                    return
                                }

                                job.setSalesRepId(0);

                                _createJobSalesRepButton.setText("<None>")

                                job.hasChanged(true, "CREATE_JOB_SALES_REP_CHANGE")
                                presenter!!.silentSaveJob()
                            }
                        }
                    }
                })
            }
        })

        // The create-form sales rep row exists only with the advanced commissions module.
        if (GC.advancedCommissionsModuleEnabled()) {
            ll_crjob_sales_rep.setVisibility(View.VISIBLE)
        } else {
            ll_crjob_sales_rep.setVisibility(View.GONE)
        }

        ll_crjob_district = findViewById(R.id.ll_crjob_district)
        bt_select_job_district = findViewById(R.id.bt_select_job_district)
        ll_crjob_sales_region = findViewById(R.id.ll_crjob_sales_region)
        bt_select_job_sales_region = findViewById(R.id.bt_select_job_sales_region)
        ll_crjob_store = findViewById(R.id.ll_crjob_store)
        bt_select_job_store = findViewById(R.id.bt_select_job_store)
        ll_crjob_ordertype = findViewById(R.id.ll_crjob_ordertype)
        bt_select_job_ordertype = findViewById(R.id.bt_select_job_ordertype)
        // The district, sales region, store and order type selectors start empty.
        initServiceLocationSelectors("", "", "")
        // Loads the order type list with no order type selected.
        initOrderTypeSelector("")

        ll_crjob_jobtype1 = findViewById(R.id.ll_crjob_jobtype1)
        ll_crjob_jobtype1_desc = findViewById(R.id.ll_crjob_jobtype1_desc)
        ll_crjob_jobtype2 = findViewById(R.id.ll_crjob_jobtype2)
        ll_crjob_jobtype2_desc = findViewById(R.id.ll_crjob_jobtype2_desc)
        bt_select_job_jobtype1 = findViewById(R.id.bt_select_job_jobtype1)
        bt_select_job_jobtype2 = findViewById(R.id.bt_select_job_jobtype2)
        et_select_jobtype1_desc = findViewById(R.id.et_select_job_jobtype1_desc)
        et_select_jobtype2_desc = findViewById(R.id.et_select_job_jobtype2_desc)
        CFUtils.prepareFocusControl(et_select_jobtype1_desc, getActivity())
        et_select_jobtype1_desc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // The job type description fields copy their text into the job on every change, and
            // flag it only when the text differs from the stored value.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val job = job
                if (job != null) {
                    if (!StringUtilis.strEqual(
                                job.jobType1Description, et_select_jobtype1_desc.text.toString()
                            )
                    ) {
                        job.hasChanged(true, "et_select_jobtype1_desc")
                    }

                    job.jobType1Description = et_select_jobtype1_desc.text.toString()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        CFUtils.prepareFocusControl(et_select_jobtype2_desc, getActivity())
        et_select_jobtype2_desc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val job = job
                if (job != null) {
                    if (!StringUtilis.strEqual(
                                job.jobType2Description, et_select_jobtype2_desc.text.toString()
                            )
                    ) {
                        job.hasChanged(true, "et_select_jobtype2_desc")
                    }

                    job.jobType2Description = et_select_jobtype2_desc.text.toString()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Hides the job type rows until a job with an order type is rendered.
        initJobTypeSelectors("", 0, 0)

        ll_crjob_spec_inst = findViewById(R.id.ll_crjob_spec_inst)
        ll_crjob_addi_inst = findViewById(R.id.ll_crjob_addi_inst)
        et_select_spec_inst = findViewById(R.id.et_crjob_spec_inst)
        CFUtils.prepareFocusControl(et_select_spec_inst, getActivity())
        et_select_spec_inst.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val job = job
                if (job != null) {
                    if (!StringUtilis.strEqual(
                                job.getSpecialInstructions(), et_select_spec_inst.text.toString()
                            )
                    ) {
                        job.hasChanged(true, "et_select_spec_inst")
                    }
                    // Instruction fields follow the same pattern: always copied into the job,
                    // flagged only on a real difference.
                    job.setSpecialInstructions(et_select_spec_inst.text.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        et_select_addi_inst = findViewById(R.id.et_crjob_addi_inst)
        CFUtils.prepareFocusControl(et_select_addi_inst, getActivity())
        et_select_addi_inst.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val job = job
                if (job != null) {
                    if (!StringUtilis.strEqual(
                                job.getAdditionalInstructions(), et_select_addi_inst.text.toString()
                            )
                    ) {
                        job.hasChanged(true, "et_select_addi_inst")
                    }
                    job.setAdditionalInstructions(et_select_addi_inst.text.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        ll_job_ordertype = findViewById(R.id.ll_job_ordertype)
        ll_job_jobtype1 = findViewById(R.id.ll_job_jobtype1)
        ll_job_jobtype2 = findViewById(R.id.ll_job_jobtype2)
        tv_job_ordertype = findViewById(R.id.tv_job_client_ordertype)
        tv_jobtype1 = findViewById(R.id.tv_job_client_jobtype1)
        tv_jobtype2 = findViewById(R.id.tv_job_client_jobtype2)

        ll_job_ordertype.setVisibility(View.GONE)
        ll_job_jobtype1.setVisibility(View.GONE)
        ll_job_jobtype2.setVisibility(View.GONE)

        ll_job_client_spec_inst = findViewById(R.id.ll_job_client_spec_inst)
        ll_job_client_addi_inst = findViewById(R.id.ll_job_client_addi_inst)
        tv_job_client_spec_inst = findViewById(R.id.tv_job_client_spec_inst)
        tv_job_client_addi_inst = findViewById(R.id.tv_job_client_addi_inst)

        ll_job_client_spec_inst.setVisibility(View.GONE)
        ll_job_client_addi_inst.setVisibility(View.GONE)

        bt_ee_reopen = findViewById(R.id.bt_ee_reopen)
        bt_ee_reopen.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showReopenDialog()
            }
        })
        ll_ee_bar = findViewById(R.id.ll_ee_bar)
        ll_ee_bar.setVisibility(View.GONE)

        bt_edit_estimate = findViewById(R.id.bt_ee_edit)
        // Backs up the estimate fields before resetting the recurrence ones, so Cancel can restore
        // them, then switches to the edit layout.
        bt_edit_estimate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val job = job
                if (job != null) {
                    job.backupEditableEstimateFields()
                    job.resetRecFieldsValues()
                    job.inEstimateEditMode = true

                    presenter!!.estimateToEditMode()

                    controlJobViewsAndBars()
                }
            }
        })

        bt_won_lost_estimate = findViewById(R.id.bt_ee_won_lost)
        bt_won_lost_estimate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (job != null) {
                    val activity = getActivity() ?: return

                    // The won/lost choices come from a context menu built in onCreateContextMenu.
                    activity.openContextMenu(this@FragmentJobClient.bt_won_lost_estimate)
                }
            }
        })

        registerForContextMenu(bt_won_lost_estimate)

        bt_preview_estimate = findViewById(R.id.bt_preview_estimate)
        bt_preview_estimate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onOpenJobEstimatePrintPreview()
            }
        })
        bt_preview_estimate.setVisibility(View.GONE)

        ll_submit_bar = findViewById(R.id.ll_submit_bar)
        ll_submit_bar.setVisibility(View.GONE)

        bt_submit_edit = findViewById(R.id.bt_submit_edit)
        bt_submit_edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val job = job
                if (job != null) {
                    // In won/lost mode submit goes to the won/lost flow, otherwise to the regular
                    // job submit.
                    if (job.wonLostMode) {
                        presenter!!.onWantsSubmitWonLostEstimate()
                    } else {
                        presenter!!.onWantsSubmitJob()
                    }
                }
            }
        })
        bt_cancel_edit = findViewById(R.id.bt_cancel_edit)
        bt_cancel_edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val job = job
                if (job != null) {
                    // Cancel restores the backed-up fields and clears the edit markers only when
                    // an edit was active. The job is rendered again either way.
                    if (job.inEstimateEditMode || job.wonLostMode) {
                        job.restoreEditableEstimateFields()
                        job.ResetEstimateEditMarkers()
                    }
                }
                setJobData(this@FragmentJobClient.job)
            }
        })

        bt_print_preview_doc = findViewById(R.id.bt_preview_doc)
        bt_print_preview_doc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter!!.onOpenDocPrintPreview()
            }
        })
        bt_print_preview_doc.setVisibility(View.GONE)

        // resetUI clears every field, so nothing from a previous job shows before setJobData runs.
        resetUI()
    }

    /**
     * Builds the presenter with this view and a global controller, then hands the same instance to
     * the base class through setPresenter.
     */
    override fun initializePresenter() {
        presenter = JobClientPresenter(this, AppGlobal.getInstance().GC)
        super.setPresenter(presenter)
    }

    /**
     * Injection runs before super.onAttach. onCreate later reads _modelFactory, and setJobData
     * reads _locationContactRepository and _jobDurationService.
     */
    override fun onAttach(context: Context) {
        (CoreApplication.get() as ServiceBridgeApplication).appComponent.inject(this)
        super.onAttach(context)
    }

    /**
     * Handles both context menus. Items 1 to 4 are status directions sent to the presenter. Finish
     * (2) and complete (4) confirm at once when the sub status is already 3 or 6, and otherwise
     * run the to-do check first. WL_WON shows the past-due warning first when it applies, WL_LOST
     * goes straight to the reason flow, and WL_CANCEL or an unknown id returns false.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {

        // The presenter can be null here, so it is rebuilt with the job before use.
        if (presenter == null) {
            SysLog.print("FragmentJobClient=> presenter is null. Initialize onContextItemSelected.", false, true)
            initializePresenterAndGetJob()
        }

        // Despite its name this holds the job's current sub status id, or -1 when no job is shown.
        val oldDirection = if (this.job != null) this.job!!.getSubStatusID() else -1L

        when (item.itemId) {
            1 -> {
                SysLog.print("JobClientScreen=> Status JobSubstatusDirection.ArriveResume pressed, Text = " + item.title.toString())
                presenter!!.onWantsStatusButton(1)
                return true
            }
            2 -> {
                SysLog.print("JobClientScreen=> Status JobSubstatusDirection.FinishClose pressed, Text = " + item.title.toString())

                if (oldDirection == 3L ||
                        oldDirection == 6L) { //skip popup
                    presenter!!.onConfirmedStatusButton(2)
                    return true
                }

                // A false result means the to-do dialog has taken over, and it may later confirm
                // the change itself.
                if (checkJobTodoItemComlpetion(2)) {
                    presenter!!.onWantsStatusButton(2)
                }

                return true;
            }
            4 -> {
                SysLog.print("JobClientScreen=> Status JobSubstatusDirection.Complete pressed, Text = " + item.title.toString())

                if (oldDirection == 3L
                        || oldDirection == 6L) { //skip popup
                    presenter!!.onConfirmedStatusButton(4)
                    return true
                }

                if (checkJobTodoItemComlpetion(4)) {
                    presenter!!.onWantsStatusButton(4)
                }

                return true;
            }

            3 -> {
                SysLog.print("JobClientScreen=> Status JobSubstatusDirection.Suspend pressed, Text = " + item.title.toString())
                presenter!!.onWantsStatusButton(3)
                return true
            }
            WL_WON -> {
                SysLog.print("JobClientScreen=> Estimate Won pressed.")
                // A past-due customer sees the warning first, and the won flow then runs from its
                // runnable.
                if (_isCustomerPastDue && GC.getPastDuePolicy() != Customer.PastDuePolicy.Hide) {

                    showPastDueDialog(Runnable {
                        EstimateWonLostOptionSelected(true) })

                } else {
                    EstimateWonLostOptionSelected(true)
                }

                return true;
            }
            WL_LOST -> {
                SysLog.print("JobClientScreen=> Estimate Lost pressed.")
                EstimateWonLostOptionSelected(false)
                return true
            }
            WL_CANCEL -> {
                SysLog.print("JobClientScreen=> Estimate Won/Lost Cancel pressed.")
                return false
            }

            else ->return false
        }
    }

    /**
     * Creates the view model, the non-cancellable copy progress dialog, the offline won message
     * and the presenter. All must exist before onCreateView, since initAndSetUI and setJobData use
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _model = ViewModelProviders.of(this, _modelFactory).get(GeneralJobFragmentViewModel::class.java)

        _jobCopyProgress = ProgressDialog(activity)
        _jobCopyProgress.setMessage("Copying job")
        _jobCopyProgress.isIndeterminate = true
        _jobCopyProgress.setCancelable(false)

        _estimateWonMessageDialogMessage = AlertDialog.Builder(requireActivity())
                .setMessage(R.string.schedule_estimate_work_order_offline_win_message)
                .setPositiveButton("ok", null)
                .create()

        initializePresenter()
    }

    /**
     * Builds the menu for whichever registered button opened it. The won/lost button gets three
     * fixed items. The status button gets one item per visible base-class status button, with the
     * label index choosing the wording. Item ids 1 to 4 are what onContextItemSelected switches
     * on. Example: button1Label 2 adds Resume under id 1.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {

        if (presenter == null) {
            SysLog.print("FragmentJobClient=> presenter is null. Initialize onCreateContextMenu.", false, true)
            initializePresenterAndGetJob()
        }

        if (v === bt_won_lost_estimate) {
            menu.add(Menu.NONE, WL_WON, Menu.NONE, "Won Estimate")
            menu.add(Menu.NONE, WL_LOST, Menu.NONE, "Lost Estimate")
            menu.add(Menu.NONE, WL_CANCEL, Menu.NONE, "Cancel")
            return
        }

        if (v === bt_change_status) {

            menu.setHeaderTitle(getString(R.string.jobd_change_status))

            if (button1Visible) when (button1Label) {
                0 -> menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.jobd_arrive))
                1 -> menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.jobd_in_progress))
                2 -> menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.jobd_resume))
            }

            if (button2Visible) when (button2Label) {
                0 -> menu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.jobd_close))
                1 -> menu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.jobd_closed))
            }

            if (button4Visible) {
                menu.add(Menu.NONE, 4, Menu.NONE, getString(R.string.jobd_complete))
            }

            if (button3Visible) when (button3Label) {
                0 -> menu.add(Menu.NONE, 3, Menu.NONE, getString(R.string.jobd_suspend))
                1 -> menu.add(Menu.NONE, 3, Menu.NONE, getString(R.string.jobd_suspended))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflates job_client with the base class's inflater and container. If nothing is inflated
        // the fragment closes and returns no view.
        thisFragmentView = theInflater.inflate(R.layout.job_client, theContainer, false)
        if (thisFragmentView == null) {
            closeSelf()
            return null
        }

        initAndSetUI()

        _model.actualDurationSeconds.observe(viewLifecycleOwner, Observer<Long?> { durationSeconds ->
            if (durationSeconds != null) {
                // Formats the actual duration as hours, two-digit minutes and seconds, then
                // decimal hours to two places. Example: 3725 seconds shows 1:02:05 (1.03). A null
                // value clears the text.
                val h = durationSeconds / 3600
                val m = (durationSeconds % 3600) / 60
                val s = durationSeconds % 60
                val formattedDuration = String.format(Locale.US, "%d:%02d:%02d", h, m, s)

                val valueInHours = DecimalFormat("0.00").format(durationSeconds / 3600.0)
                val valueInHoursString = " ($valueInHours)"

                tv_actual_duration.text = formattedDuration + valueInHoursString
            } else {
                tv_actual_duration.text = ""
            }

        })

        return thisFragmentView
    }

    /**
     * The snackbar appears only for a job whose id is still negative. It stays until OK is tapped
     * or setJobData shows another job.
     */
    override fun onJobSubmited() {
        if (job!!.getJobID() < 0) {

            val view = view
            if (view != null) {
                _jobSubmittedSnackBar = Snackbar.make(view, "Job has been submitted", Snackbar.LENGTH_INDEFINITE)
                        .setAction("OK") { }

                _jobSubmittedSnackBar!!.show()
            }
        }
    }

    /**
     * Removing the listener here pairs with adding it in onResume, so no callbacks arrive while
     * paused.
     */
    override fun onPause() {

        CoreApplication.get().requestService(NetworkService::class.java).removeConnectivityListener(_networlListener)
        super.onPause()
    }

    override fun onResume() {

        // When the popup flag is set the job is rendered again, then the flag is cleared. Focus is
        // parked on the hidden view so no input field takes it.
        if (GC.TM_POPUP_OPENED_4D) {
            setJobData(job!!)
        }
        GC.TM_POPUP_OPENED_4D = false

        ll_focus.requestFocus()
        super.onResume()

        if (presenter == null) {
            SysLog.print("FragmentJobClient=> presenter is null. Initialize onResume.", false, true)
            initializePresenterAndGetJob()
        }

        // Shows a pending won message, registers the connectivity listener and calls it once with
        // the current state, so the notify button is correct without waiting for a change.
        updateMessage()

        val networkService = CoreApplication.get().requestService(NetworkService::class.java)
        networkService.addConnectivityListener(_networlListener)
        _networlListener.onConnectivityChange(networkService.isOnline)
    }

    /**
     * Dispatch point for every SpinnerSelector, keyed by spinnerCode. Code 1 is the won/lost
     * reason spinner and moves the rank spinner to the chosen code's rank. Campaign, order type,
     * job type, district, region and store apply only to a job from the new-job flow, while the
     * company profile applies to any job.
     */
    override fun onSelected(id: Long, title: String, spinnerCode: Int) {

        if (spinnerCode == 1) {
            for (i in 0 until activeReasonList!!.size) {
                if (activeReasonList!!.elementAt(i).getID() == id) {
                    val newRank = activeReasonList!!.elementAt(i).getRank()
                    rankSelector.compile(newRank)
                    break
                }
            }
        }

        if (spinnerCode == SP_CAMPAIGN_NEW) {

            // A different campaign id is flagged and saved silently. Id and title are written
            // either way, so the required-campaign default chosen in initMarketingCodeSelector
            // reaches the job.
            if (job != null && fromNewJobCame) {
                if (job!!.getMarketingCodeId() != id) {
                    job!!.hasChanged(true, "SP_CAMPAIGN_NEW")
                    job!!.setMarketingCodeId(id)
                    job!!.setCampaing(title)
                    presenter!!.silentSaveJob()
                }
                job!!.setMarketingCodeId(id)
                job!!.setCampaing(title)
            }
        }

        if (spinnerCode == SP_ORDER_TYPE_NEW) {
            if (job != null && fromNewJobCame) {
                // A new order type clears both job types, their SKUs and descriptions, since job
                // types belong to an order type. It then reloads the job type selectors and
                // rebuilds the PBT custom fields. The order type is set first because
                // initJobTypeSelectors reads it from the job.
                job!!.setOrderType(title.trim { it <= ' ' })
                job!!.hasChanged(true, "SP_ORDER_TYPE_NEW")
                job!!.setJobType1Id(0)
                job!!.setJobType1SKU("")
                job!!.setJobType1Description("")
                et_select_jobtype1_desc.setText("")

                job!!.setJobType2Id(0)
                job!!.setJobType2SKU("")
                job!!.setJobType2Description("")
                et_select_jobtype2_desc.setText("")

                refreshJobActionButtons()
                initJobTypeSelectors(job!!.getOrderType(), 0, 0)

                presenter!!.formPBTCustomFields()
            }
        }

        if (spinnerCode == SP_JOBTYPE1) {
            if (job != null && fromNewJobCame) {
                // Job type 1 takes its SKU and description from the selector's current entry.
                // Setting the description field also fires that field's watcher, which stores the
                // same text.
                job!!.setJobType1Id(id)
                job!!.setJobType1SKU(jobtype1Selector!!.getSelectedStringId())
                job!!.setJobType1Description(jobtype1Selector!!.getSelectedTitle2())
                et_select_jobtype1_desc.setText(job!!.getJobType1Description())

                job!!.hasChanged(true, "SP_JOBTYPE1")

                refreshJobActionButtons()

                presenter!!.formPBTCustomFields()
            }
        }

        if (spinnerCode == SP_JOBTYPE2) {
            if (job != null && fromNewJobCame) {
                job!!.setJobType2Id(id)
                job!!.setJobType2SKU(jobtype2Selector!!.getSelectedStringId())
                job!!.setJobType2Description(jobtype2Selector!!.getSelectedTitle2())
                et_select_jobtype2_desc.setText(job!!.getJobType2Description())

                job!!.hasChanged(true, "SP_JOBTYPE2")

                refreshJobActionButtons()

                presenter!!.formPBTCustomFields()
            }
        }

        if (spinnerCode == SP_DISTRICT_NEW || spinnerCode == SP_SALES_REGION_NEW || spinnerCode == SP_STORE_NEW) {

           if (job != null && fromNewJobCame) {

                // The three location lists share ids, so a pick in one compiles the other two at
                // the same id. Example: choosing the district of location 12 moves region and
                // store to location 12 as well.
                if (spinnerCode == SP_DISTRICT_NEW) {
                    presenter!!.onDistrictChange(id, title)
                    job!!.hasChanged(true, "SP_DISTRICT_NEW")
                    salesRegionSelectorNew?.compile(id)
                    storeSelectorNew?.compile(id)
                }
                if (spinnerCode == SP_SALES_REGION_NEW) {
                    presenter!!.onRegionChange(id, title)
                    job!!.hasChanged(true, "SP_SALES_REGION_NEW")
                    districtSelectorNew?.compile(id)
                    storeSelectorNew?.compile(id)
                }
                if (spinnerCode == SP_STORE_NEW) {
                    presenter!!.onStoreChange(id, title)
                    job!!.hasChanged(true, "SP_STORE_NEW")
                    districtSelectorNew?.compile(id)
                    salesRegionSelectorNew?.compile(id)
                }

                refreshJobActionButtons()
            }
        }

        if (spinnerCode == SP_COMPANY_PROFILE) {
            // Only a different profile id is applied; it is saved silently and the screen rendered
            // again.
            if (job != null && id != job!!.getProfileId()) {
                job!!.setProfileId(id)
                job!!.hasChanged(true, "companyProfile")
                presenter!!.silentSaveJob()

                setJobData(job!!)
            }
        }
    }

    /**
     * Sets enablement and visibility of the create, submit, edit and won/lost buttons from the
     * job's state. With no job they are disabled or hidden. Won/lost and edit are allowed for open
     * estimates with a positive sub status when WonLostEditEstimates is on. For a saved SB360
     * estimate the status schema decides instead, for the supervisor or regular list.
     */
    override fun refreshJobActionButtons() {
        if (this.job == null) {

            bt_save_new_job.isEnabled = false

            bt_submit_new_job.visibility = View.GONE
            bt_delete_new_job.visibility = View.GONE

            bt_submit_edit.isEnabled = false
            bt_edit_estimate.isEnabled = false
            bt_won_lost_estimate.isEnabled = false

        }else{

            val isWonLostEstimateEnabled = (GC.WonLostEditEstimates() && job!!.isOpenEstimate && job!!.subStatusID > 0)

            if (job!!.inEstimateEditMode) {

              if (job!!.isEstimate() && job!!.getJobID() > 0 && GC.IsBackendSB360()) {

                  if (JobPresenter.FromSupervisorListCame(GC)) {
                        val isEditButtonVisible =
                                EstimateStatusSchemaHelper.getSupervisorEstimateEditButtonVisibility(
                                        job!!)
                        bt_submit_edit.isEnabled = isEditButtonVisible
                    } else {
                        val isEditButtonVisible =
                                EstimateStatusSchemaHelper.getRegularEstimateEditButtonVisibility(
                                        job!!)
                        bt_submit_edit.isEnabled = isEditButtonVisible
                    }
                } else {

                    bt_submit_edit.isEnabled = isWonLostEstimateEnabled
                }

              } else {

              if (fromSupervisorList) {
                    bt_submit_edit.isEnabled = job!!.hasChanged()
                    bt_edit_estimate.isEnabled = isWonLostEstimateEnabled
                    bt_won_lost_estimate.isEnabled = isWonLostEstimateEnabled
                } else {

                    // Submit and delete need a job that is saved and not submitted. Save shows
                    // until submission and is enabled only after a change.
                    bt_submit_new_job.visibility = if (job!!.isSubmited || job!!.notSavedYet) View.GONE else View.VISIBLE
                    bt_save_new_job.visibility = if (job!!.isSubmited) View.GONE else View.VISIBLE
                    bt_save_new_job.isEnabled = job!!.hasChanged()
                    bt_delete_new_job.visibility = if (job!!.isSubmited || job!!.notSavedYet) View.GONE else View.VISIBLE

                    bt_edit_estimate.isEnabled = isWonLostEstimateEnabled
                    bt_won_lost_estimate.isEnabled = isWonLostEstimateEnabled
                }
            }
        }

        var isEditButtonVisible = false
        // The schema-based visibility below overrides the enabled states set above for saved SB360
        // estimates, and the won/lost button also hides when isEstimateWonLostLocked.
        if (job != null && job!!.isEstimate && job!!.getJobID() > 0 && GC.IsBackendSB360()) {
            if (JobPresenter.FromSupervisorListCame(GC)) {
                isEditButtonVisible =
                        EstimateStatusSchemaHelper.getSupervisorEstimateEditButtonVisibility(
                                job!!)
            } else {
                isEditButtonVisible =
                        EstimateStatusSchemaHelper.getRegularEstimateEditButtonVisibility(
                                job!!)
            }
            bt_edit_estimate.visibility = if (isEditButtonVisible) View.VISIBLE else View.GONE
            bt_edit_estimate.isEnabled = isEditButtonVisible
            var isWonLostButtonVisible: Boolean = false
            if (JobPresenter.FromSupervisorListCame(GC)) {
                isWonLostButtonVisible =
                        (EstimateStatusSchemaHelper.getSupervisorEstimateWonLostButtonVisibility(
                                job!!)
                                && !job!!.isEstimateWonLostLocked)
            } else {
                isWonLostButtonVisible = (EstimateStatusSchemaHelper.getRegularEstimateWonLostButtonVisibility(
                        job!!)
                        && !job!!.isEstimateWonLostLocked)
            }
            bt_won_lost_estimate.visibility = if (isWonLostButtonVisible) View.VISIBLE else View.GONE
            bt_won_lost_estimate.isEnabled = isWonLostButtonVisible
        }
        // Outside the saved SB360 estimate case isEditButtonVisible stays false, so this line
        // hides the edit button.
        bt_edit_estimate.visibility = if (isEditButtonVisible) View.VISIBLE else View.GONE

    }

    /**
     * Clears every displayed field and resets the selectors. Start date and time read No Date and
     * No Time on SB360 with any-time jobs, and Select... otherwise. The subject is cleared with
     * _ignoreSummaryChange raised so the watcher does not flag a change. PBT selectors and text
     * reset only on that backend.
     */
    override public fun resetUI(){
        super.resetUI()
        tv_job_status.setText("None")
        tv_clientname_full.setText("")
        tv_customer_subtype.setText("")
        ll_customer_subtype.setVisibility(View.GONE)
        tv_location_name.setText("")
        tv_address_full.setText("")
        tv_contact_name.setText("")
        tv_mobile.setText("")
        tv_phone.setText("")
        tv_fax.setText("")
        tv_summary.setText("")
        tv_category.setText("<None>")
        ll_project.setVisibility(View.GONE)
        tv_campaing.setText("")
        ll_campaign.setVisibility(View.GONE)
        tv_equipment.setText("<None>")
        tv_servcon.setText("")
        ll_servcon.setVisibility(View.GONE)
        tv_editor.setText("")
        ll_editor.setVisibility(View.GONE)
        tv_job_time.setText("")
        tv_job_duration.setText("")
        tv_job_actual_arrival_time.setText("")
        layout_job_actual_arrival_time.setVisibility(View.GONE)
        ll_customer_paymethod.setVisibility(View.GONE)
        tv_customer_paymethod.setText("")
        tv_mapCode.setText("")
        ll_mapCode.setVisibility(View.GONE)

        tv_access.setText("")
        ll_access.setVisibility(View.GONE)
        ll_mapcode_access.setVisibility(View.GONE)

        tv_email.setText("")
        tv_actual_duration.setText("")
        tv_job_ordertype.setText("")
        tv_jobtype1.setText("")
        tv_jobtype2.setText("")

        text_job_customer.setText("Select...")
        bt_select_location.setText("Select...")
        bt_select_contact.setText("Select...")

        if(!GC.IsBackendSB360() || (GC.IsBackendSB360() && !GC.allowAnyTimeJobs() )) {
            bt_select_startDate.setText("Select...")
            bt_select_startTime.setText("Select...")
        }
        if(GC.IsBackendSB360() && GC.allowAnyTimeJobs() ){
            bt_select_startDate.setText("No Date")
            bt_select_startTime.setText("No Time")
        }
        bt_select_duration.setText("Select...")
        _ignoreSummaryChange = true
        et_select_subject.setText("")
        _ignoreSummaryChange = false
        bt_select_job_category.setText("<None>")
        initMarketingCodeSelector(1, 0, 0)
        tv_select_job_equipment.setText("<None>")
        bt_select_frequency.setText(EnumSB.CeoReccurTypeToString(EnumSB.CeoReccurTypes.Single))

        if(GC.IsBackendPBT()) {
            et_select_jobtype1_desc.setText("")
            et_select_jobtype2_desc.setText("")
            initServiceLocationSelectors("", "", "")
            initOrderTypeSelector("")
            initJobTypeSelectors("", 0, 0)
            et_select_spec_inst.setText("")
            et_select_addi_inst.setText("")
        }
        ll_focus.requestFocus()
    }

    /**
     * Renders job into every view. Calls before the fragment is started are dropped, and a null
     * job closes the fragment. The job field is replaced first so listeners and helpers read the
     * new job. The base class renders next, controlJobViewsAndBars runs after the text views are
     * filled, and the view model gets the job last.
     */
    override fun setJobData(job: Job?) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        val previousJob = this.job
        this.job = job

        if (job == null) {
            closeSelf()
            return
        }

        super.setJobData(job)

        // The notify button shows when SMS notification is allowed and the job is not history.
        // Online, it is enabled only when the job has a mobile number.
        val customerNotificationEnabled = (GC.isCustomerJobSMSNotificationAllowed()
                && !job.IsHistory)

        _customerNotifyButton.visibility = if (customerNotificationEnabled) View.VISIBLE else View.GONE
        _customerNotifyLastDate.visibility = if (customerNotificationEnabled) View.VISIBLE else View.GONE

        val customerJobSMSNotificationAllowed = StringHelper.isNotEmpty(job.mobileNumber)

        if (CoreApplication.get().requestService(NetworkService::class.java).isOnline) {
            if (!customerJobSMSNotificationAllowed) {

                _customerNotifyButton.setEnabled(false)

                var customerNotificationText = ""
                if (job.lastSMSNotificationSuccessTime != null)
                    customerNotificationText = getString(
                            R.string.customer_job_notification_last_sent,
                            DateTimeHelper.formatTimeForToday(activity, job.lastSMSNotificationSuccessTime)) + "\n"
                customerNotificationText += getString(R.string.customer_job_notification_mobile_disabled_reason)

                _customerNotifyLastDate.text = customerNotificationText
            } else {
                _customerNotifyButton.setEnabled(true)

                val lastSuccessTime = job.lastSMSNotificationSuccessTime
                if (lastSuccessTime != null) {
                    _customerNotifyLastDate.text = getString(R.string.customer_job_notification_last_sent,
                            DateTimeHelper.formatTimeForToday(activity, lastSuccessTime))
                } else {
                    _customerNotifyLastDate.text = ""
                }
            }
        }

        // The LiveData observer is replaced only when the job id changes, so rendering the same
        // job again does not add observers.
        if (_currentCustomerNotificationObserverJobId != job.jobID) {
            _lastNotificationStateWasInProgress = false

            _currentCustomerNotificationLiveData?.removeObservers(this)

            _currentCustomerNotificationLiveData = CoreApplication.get().requestService(CustomerSMSNotificationService::class.java)
                    .getJobCustomerSMSNotificationLiveStatus(job.jobID)
            // Offline, each update disables the button and shows the no-network text. Online, the
            // flipper shows child 1 while sending. When a send that was in progress here finishes
            // and a success time exists, child 2 shows for 4000 ms and then child 0. With no
            // success yet it returns to child 0.
            _currentCustomerNotificationLiveData!!.observe(this, Observer { customerSMSNotificationStatus ->
                if (!CoreApplication.get().requestService(NetworkService::class.java).isOnline) {
                    _customerNotifyButton.setEnabled(false)

                    var customerNotificationText = ""
                    if (job.lastSMSNotificationSuccessTime != null)
                        customerNotificationText += getString(
                                R.string.customer_job_notification_last_sent,
                                DateTimeHelper.formatTimeForToday(activity, job.lastSMSNotificationSuccessTime)) + "\n"
                    customerNotificationText += getString(R.string.customer_job_notification_no_network)

                    _customerNotifyLastDate.text = customerNotificationText
                    return@Observer
                }

                if (customerSMSNotificationStatus.notificationInProgress) {
                    // Notification in progress.
                    _customerNotifyFlipper.displayedChild = 1
                } else if (job.lastSMSNotificationSuccessTime != null) {
                    // Notification happened at least once before.
                    // If it was previously in progress at this screen, show confirmation.
                    if (_lastNotificationStateWasInProgress) {
                        _customerNotifyFlipper.displayedChild = 2

                        // Set no notification state after a period of time.
                        Handler(Looper.getMainLooper()).postDelayed({
                            _customerNotifyFlipper.displayedChild = 0
                        }, 4000)
                    }
                } else {
                    if (_customerNotifyFlipper.displayedChild != 0)
                        _customerNotifyFlipper.displayedChild = 0
                }

                // Stored after the flipper decision, so the next update compares against this one.
                _lastNotificationStateWasInProgress = customerSMSNotificationStatus.notificationInProgress

                if (customerJobSMSNotificationAllowed) {
                    val lastSuccessTime = job.lastSMSNotificationSuccessTime
                    if (lastSuccessTime != null) {
                        _customerNotifyLastDate.text = getString(R.string.customer_job_notification_last_sent,
                                DateTimeHelper.formatTimeForToday(activity, lastSuccessTime))
                    } else {
                        _customerNotifyLastDate.text = ""
                    }
                }

                // An unacknowledged failure opens a dialog with the error message. Its OK
                // acknowledges the failure for this job id so the dialog does not come back.
                if (!customerSMSNotificationStatus.lastSendSuccess && !customerSMSNotificationStatus.lastSendFailureAcknowledged) {
                    // Show failure dialog.
                    android.app.AlertDialog.Builder(activity)
                            .setTitle(R.string.customer_job_notification_failure_title)
                            .setMessage(customerSMSNotificationStatus.lastSendErrorMessage)
                            .setPositiveButton("ok") { dialog, which ->
                                CoreApplication.get().requestService(CustomerSMSNotificationService::class.java)
                                        .acknowledgeSMSSendFailure(job.jobID)
                            }
                            .show()
                }
            })
        }

        _currentCustomerNotificationObserverJobId = job.jobID

        // A different job object drops the submitted snackbar, while the same object keeps it.
        if (_jobSubmittedSnackBar != null && job !== previousJob) {
            _jobSubmittedSnackBar!!.dismiss()
            _jobSubmittedSnackBar = null
        }

        updateMessage()

        // Custom actions for estimates (1) or work orders (0) are sorted by plugin name, so
        // actions of one plugin sit together. Each plugin gets a panel titled with its name whose
        // button is its first action, and later actions of that plugin are added as items.
        // Example: A:x, A:y, B:z give panel A with x and y, and panel B with z. An exception
        // leaves whatever was built.
        val sbAPI = CoreApplication.get().requestService(CustomActionService::class.java)
        val actions = sbAPI.getCustomActions(if (job.isEstimate) 1 else 0)
        actions.sortWith { lhs, rhs -> lhs.pluginName.compareTo(rhs.pluginName) }

        try {
            val v = findViewById<ViewGroup>(R.id.job_client_plugin_layout)

            v.removeAllViews()
            if (actions.size > 0) {
                // recreate actions UI
                val listener: CustomActionOnClickListener.DataSource = if (job.isEstimate) {
                    CustomActionOnClickListener.DataSource.fromEstimate(job)
                } else {
                    CustomActionOnClickListener.DataSource.fromWorkOrder(job)
                }
                var p = actions[0].getPluginName()
                var pn = layoutInflater.inflate(R.layout.layout_job_plugin, v, false) as ViewGroup

                (pn.findViewById<View>(R.id.job_plugin_layout_title) as TextView).text = p

                val b = pn.findViewById<View>(R.id.job_plugin_layout_action_button) as TextView
                b.text = actions[0].getName()
                b.setOnClickListener(CustomActionOnClickListener(actions[0], listener, activity))
                v.addView(pn)

                for (x in 1 until actions.size) {
                    val ca = actions[x]

                    if (ca.getPluginName() == p) {
                        val item = layoutInflater.inflate(R.layout.layout_job_plugin_action, pn, false) as TextView
                        item.text = ca.getName()
                        item.setOnClickListener(CustomActionOnClickListener(ca, listener, activity))
                        pn.addView(item)
                    } else {
                        p = ca.getPluginName()
                        pn = layoutInflater.inflate(R.layout.layout_job_plugin, v, false) as ViewGroup

                        (pn.findViewById<View>(R.id.job_plugin_layout_title) as TextView).text = p

                        val sb = pn.findViewById<View>(R.id.job_plugin_layout_action_button) as TextView
                        sb.text = ca.getName()
                        sb.setOnClickListener(CustomActionOnClickListener(ca, listener, activity))
                        v.addView(pn)
                    }
                }
            }
        } catch (ignore: Exception) {
        }

        // The profile selector is rebuilt so an inactive profile of this job can be listed, and
        // its title fills the read-only profile name.
        initCompanyProfileSelector()
        profileSelector!!.compile(job.profileId)
        tv_job_client_profile_name!!.text = profileSelector!!.selectedTitle

        // update Job pages
        var caption = ""
        // caption joins company and customer name on separate lines and skips blank parts.
        if (!strIsEmptyOrWhiteSpace(job.companyName))
            caption += (if (strIsEmptyOrWhiteSpace(caption)) "" else "\n") + job.companyName.trim { it <= ' ' }

        if (!strIsEmptyOrWhiteSpace(job.customerName))
            caption += (if (strIsEmptyOrWhiteSpace(caption)) "" else "\n") + job.customerName.trim { it <= ' ' }

        // The address lists the location name (new-job flow only), non-blank address lines, then
        // city, state and postal code with a comma only before non-empty parts. Example: city X,
        // state Y and an empty postal code give "X, Y". The branch name follows on SB360 when the
        // job's branch matches, then the coordinates.
        val address = (StringBuilder()
                .append(if (fromNewJobCame && !strIsEmptyOrWhiteSpace(job.locationName))
                    job.locationName + "\n" else "")
                .append(if (strIsEmptyOrWhiteSpace(job.address1))
                    "" else job.address1 + "\n")
                .append(if (strIsEmptyOrWhiteSpace(job.address2))
                    "" else job.address2 + "\n")
                .append(if (strIsEmptyOrWhiteSpace(job.address3))
                    "" else job.address3 + "\n")
                .append(job.city)
                .append(if (strIsEmpty(job.stateOrProvince)) "" else ", ")
                .append(job.stateOrProvince)
                .append(if (strIsEmpty(job.postalCode)) "" else ", ")
                .append(job.postalCode))
                .toString()
                .let { value ->
                    var result = value
                    if (GC.IsBackendSB360() && GC.getCompanyBranches().count() > 0) {
                        for (branch in GC.getCompanyBranches()) {
                            if (branch.id == job.companyBranchId) {
                                result = "$result\nBranch: ${branch.name}"
                            }
                        }
                    }

                    return@let result
                }
                .let { value ->
                    // add Captured Location
                    var location = job.capturedLocation
                    // Coordinates come from the captured location. When the job is not marked
                    // captured and has none, they come from latitude and longitude if both are
                    // set.
                    if (!job.isLocationCaptured && location == null &&
                            (StringHelper.isNotEmpty(job.latitude) && StringHelper.isNotEmpty(job.longitude))) {
                        location = LatLng(job.latitude.toDouble(), job.longitude.toDouble())
                    }
                    return@let if (location != null) {
                        value + "\n" + StringHelper.formatCoordinates(location)
                    } else {
                        value
                    }
                }

        // contacts starts with the contact name, which is blank on PBT. It then adds the role and
        // Mobile, Phone, Fax and Email lines for the values present, with a newline only when text
        // already exists. Unformatted US/Canada numbers are formatted first.
        var contacts = job.contactName

        if (GC.IsBackendPBT()) {
            contacts = ""
        }

        val locationContact: LocationContact? = _locationContactRepository.getByLocationIdAndContactId(job.locationId, job.contactId)
        if(locationContact != null && StringHelper.isNotEmpty(locationContact.role)){
            contacts = "$contacts\n" + locationContact.role
            ll_contact_role.visibility = View.VISIBLE
            tv_contact_role.text = locationContact.role
        } else {
            ll_contact_role.visibility = View.GONE
        }

        var mobilePhone = job.mobileNumber
        if (UsCanadaUnformattedPhoneNumberDetector.detect(mobilePhone)) {
            mobilePhone = UsCanadaPhoneNumberFormatter.format(mobilePhone)
        }
        contacts += (if (strIsEmptyOrWhiteSpace(mobilePhone)) "" else
            "${if (strIsEmpty(contacts)) "" else "\n"}Mobile: $mobilePhone")

        var phone = job.phoneNumber
        if (UsCanadaUnformattedPhoneNumberDetector.detect(phone)) {
            phone = UsCanadaPhoneNumberFormatter.format(phone)
        }
        contacts += (if (strIsEmptyOrWhiteSpace(phone)) "" else
            "${if (strIsEmpty(contacts)) "" else "\n"}Phone: $phone")
        var fax = job.faxNumber
        if (UsCanadaUnformattedPhoneNumberDetector.detect(fax)) {
            fax = UsCanadaPhoneNumberFormatter.format(fax)
        }
        contacts += (if (strIsEmptyOrWhiteSpace(fax)) "" else
            "${if (strIsEmpty(contacts)) "" else "\n"}Fax: $fax")
        contacts += (if (strIsEmptyOrWhiteSpace(job.email)) "" else
            "${if (strIsEmpty(contacts)) "" else "\n"}Email: ${job.email}")

        // Customer, location and contact buttons show Select... until their id is set.
        if (job.customerID == 0.toLong()) {
            text_job_customer!!.text = "Select..."
        } else {
            text_job_customer!!.text = caption
        }

        if (job.locationId == 0.toLong()) {
            bt_select_location!!.text = "Select..."
        } else {
            bt_select_location!!.text = address
        }

        if (job.contactId == 0.toLong()) {
            bt_select_contact.text = "Select..."
        } else {
            bt_select_contact.text = contacts
        }

        val fullDatePattern = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        val fullTimePattern = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

        // Dates and times use the locale's medium date and short time styles. Unset values read No
        // Date or No Time when any-time jobs are allowed, and Select... otherwise. The supervisor
        // buttons show the same labels.
        val startDateLabel = if (job.startDate == null) (if (GC.allowAnyTimeJobs()) "No Date" else "Select...") else (job.startDate?.format(fullDatePattern))
        bt_select_startDate!!.text = startDateLabel
        _supervisorDateButton.text = startDateLabel

        val startTimeLabel = if (job.startTime == null) (if (GC.allowAnyTimeJobs()) "No Time" else "Select...") else job.startTime?.format(fullTimePattern)
        bt_select_startTime!!.text = startTimeLabel
        _supervisorTimeButton.text = startTimeLabel

        // A negative duration means none has been chosen.
        if (job.estimatedDurationSeconds < 0) bt_select_duration!!.text = "Select..." else {
            bt_select_duration!!.text = getDurationNumber(true)
        }

        // Both flags are raised while setting the subject, so the watcher neither flags a change
        // nor marks the summary as user edited.
        _isTextChangeSynthetic = true
        _ignoreSummaryChange = true
        et_select_subject.setText(job.summary)
        _isTextChangeSynthetic = false
        _ignoreSummaryChange = false

        if (job.getCategoryId() != 0L) {
            for (jc in GC.getJobCategoriesCashe()) {
                if (jc.id == job.getCategoryId()) {
                    bt_select_job_category.text = jc.name
                    break
                }
            }
        } else {
            bt_select_job_category.text = "<None>"
        }

        // On SB360 the create-form sales rep button shows the employee's name, or <None> when
        // unset or not found.
        if (GC.IsBackendSB360()) {
            val salesRepId = job.salesRepId
            if (salesRepId == 0.toLong()) {
                _createJobSalesRepButton.text = "<None>"
            } else {
                val employee = GC.findEmployee(salesRepId)

                if (employee != null) {
                    _createJobSalesRepButton.text = employee.displayName
                } else {
                    _createJobSalesRepButton.text = "<None>"
                }
            }
        }

        // The past-due tag follows _isCustomerPastDue unless the policy is Hide.
        val showPastDueTag = _isCustomerPastDue && GC.getPastDuePolicy() != Customer.PastDuePolicy.Hide
        layout_customer_tag.visibility = if (showPastDueTag) View.VISIBLE else View.GONE
        read_only_job_customer_past_due_tag.visibility = if (showPastDueTag) View.VISIBLE else View.GONE

        // New-job flow: selectors reload with the job's values. A positive marketing code is also
        // passed as the unavailable code to keep, so it stays listed.
        if (fromNewJobCame) {
            if (job.marketingCodeId <= 0L) {
                initMarketingCodeSelector(1, 0, 0)
            } else {
                initMarketingCodeSelector(1, job.marketingCodeId, job.marketingCodeId)
            }
            // A failed equipment lookup leaves the previous text in place.
            try {
                if (job.getOSEquipID() > 0L) {
                    val entity = GC.getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(job.getOSEquipID()), EquipmentItem::class.java) as EquipmentItem
                    var displayName = entity.toString().trim { it <= ' ' }
                    if (StringHelper.isEmptyOrWhiteSpace(displayName) && entity.getOSEquipID() != 0L) {
                        displayName = "<No Display Name>"
                    }

                    tv_select_job_equipment.text = displayName
                } else {
                    tv_select_job_equipment.text = "None"
                }
            } catch (ignore: Exception) {
            }

            initServiceLocationSelectors(job.district, job.salesRegion, job.store)
            initOrderTypeSelector(job.orderType)
            initJobTypeSelectors(job.orderType, job.jobType1Id, job.jobType2Id)
            bt_select_frequency!!.text = EnumSB.CeoReccurTypeToString(job.recOption)
        } else if (GC.SupervisorRoleEnabled()) {
            // Disable supervisor controls for estimates that are not open.
            if (job.isEstimate && !job.isOpenEstimate) {
                _supervisorTeamButton.isEnabled = false
                _supervisorSubStatusButton.isEnabled = false
                _supervisorSalesRepButton.isEnabled = false
                _supervisorDateButton.isEnabled = false
                _supervisorTimeButton.isEnabled = false

                // Disable clear buttons for regular estimates
                _supervisorDateClearButton.visibility = View.GONE
                _supervisorTimeClearButton.visibility = View.GONE
            } else {
                // Enable back for other cases.
                _supervisorTeamButton.isEnabled = true
                _supervisorSubStatusButton.isEnabled = true
                _supervisorSalesRepButton.isEnabled = true
                _supervisorDateButton.isEnabled = true
                _supervisorTimeButton.isEnabled = true

                // Enable back for other cases.
                _supervisorDateClearButton.visibility = View.VISIBLE
                _supervisorTimeClearButton.visibility = View.VISIBLE
            }

            _supervisorSubStatusButton.text = job.subStatusName

            _supervisorTeamButton.text = if (job.teamId > 0L) job.teamName else "No Team"

            val salesRepId = job.salesRepId
            if (salesRepId == 0.toLong()) {
                _supervisorSalesRepButton.text = "<None>"
            } else {
                val employee = GC.findEmployee(salesRepId)

                if (employee != null) {
                    _supervisorSalesRepButton.text = employee.displayName
                } else {
                    _supervisorSalesRepButton.text = "<None>"
                }
            }

            // These enabled states and clear-button visibilities replace the ones set above. They
            // are off for a saved SB360 estimate whose schema disallows supervisor controls, and
            // for an edit-locked job.
            val supervisorControlsEnabled =
                    !(job.isEstimate && job.jobID > 0L && GC.IsBackendSB360() && !EstimateStatusSchemaHelper.isSupervisorControlsEnabled(job)) &&
                    !job.isEditLocked

            val visibility = if (supervisorControlsEnabled) View.VISIBLE else View.GONE
            _supervisorTeamButton.isEnabled = supervisorControlsEnabled
            _supervisorDateButton.isEnabled = supervisorControlsEnabled
            _supervisorDateClearButton.visibility = visibility
            _supervisorTimeButton.isEnabled = supervisorControlsEnabled
            _supervisorTimeClearButton.visibility = visibility
            _supervisorSubStatusButton.isEnabled = supervisorControlsEnabled
            _supervisorSalesRepButton.isEnabled = supervisorControlsEnabled

            // Clear buttons stay hidden when any-time jobs are not allowed, since a job then keeps
            // both date and time.
            if (!GC.allowAnyTimeJobs()) {
                _supervisorDateClearButton.visibility = View.GONE
                _supervisorTimeClearButton.visibility = View.GONE
            }
        }

        if (!fromNewJobCame) {
            bt_technicians.visibility =
                if (GC.AllowViewCoworkers()) View.VISIBLE else View.GONE
            if (GC.AllowViewCoworkers()) {
                bt_technicians.text = Html.fromHtml("Job Members: <b>" + job.TeamMembers + "</b>")
            }
        }
        controlJobViewsAndBars()

        // The create form scrolls to the top only when a different job id is shown, so rendering
        // the same job again keeps the scroll position.
        if (fromNewJobCame) {
            if (lastJobId != job.jobID) {
                sv_container.smoothScrollTo(0, 0)
                lastJobId = job.jobID
            }
        } else {
            tv_actual_duration!!.text = ""

            // The status button is enabled only when the sub status can change and the job is
            // neither history nor edit-locked.
            if (job.canSubstatusBeChanged(GC) && !job.IsHistory && !job.isEditLocked) {
                if (!bt_change_status!!.isEnabled) bt_change_status!!.isEnabled = true
            } else {
                bt_change_status!!.isEnabled = false
            }

            bt_change_status!!.visibility = if (job.IsHistory) View.INVISIBLE else View.VISIBLE

            // On saved SB360 estimates the schema decides the status button's visibility and the
            // Reopen button; otherwise status shows unless the job is history.
            var visibilityStatusChange = !job.IsHistory
            var visibilityEstimateReopen = false
            if (job.isEstimate && job.jobID > 0L && GC.IsBackendSB360()) {
                visibilityStatusChange = EstimateStatusSchemaHelper.getRegularEstimateChangeStatusButtonVisibility(job)
                visibilityEstimateReopen = EstimateStatusSchemaHelper.getEstimateReopenButtonVisibility(job)
            }

            bt_change_status!!.visibility = if (visibilityStatusChange) View.VISIBLE else View.INVISIBLE
            bt_ee_reopen!!.visibility = if (visibilityEstimateReopen) View.VISIBLE else View.GONE

            // Email editing needs an editable job and either a changeable sub status or the SB360
            // backend.
            bt_email.isEnabled = (job.canSubstatusBeChanged(GC) || GC.IsBackendSB360()) && jobEditable
            bt_job_history.visibility =
                if (GC.AllowJobHistory() && !job.IsHistory) View.VISIBLE else View.GONE
            bt_sales_reps.visibility =
                if (job.IsSalesRepAssigned && !fromSupervisorList) View.VISIBLE else View.GONE

            // Show Sales Reps header
            bt_sales_reps.text = Html.fromHtml("Sales Representative: <b>" + job.SalesReps + "</b>")

            tv_clientname_full.text = caption
            if (strIsEmptyOrWhiteSpace(job.customerCategory)) {
                ll_customer_subtype.visibility = View.GONE
            } else {
                tv_customer_subtype.text = job.customerCategory
                ll_customer_subtype.visibility = View.VISIBLE
            }

            tv_location_name.text = job.locationName
            tv_location_name.visibility = if (strIsEmptyOrWhiteSpace(job.locationName)) View.GONE else View.VISIBLE

            tv_address_full.text = address

            tv_contact_name.text = job.contactName
            if (strIsEmptyOrWhiteSpace(job.contactName)) {
                ll_contact.visibility = View.GONE
            } else {
                ll_contact.visibility = View.VISIBLE
            }

            // Each number and its label hide when empty, and the whole phone block hides when all
            // three are empty.
            val mobileNum = job.mobileNumber
            PhoneNumberHelper.setPhoneNumber(activity, tv_mobile, mobileNum)

            val phoneNum = job.phoneNumber
            PhoneNumberHelper.setPhoneNumber(activity, tv_phone, phoneNum)

            val faxNum = job.faxNumber
            PhoneNumberHelper.setPhoneNumber(activity, tv_fax, faxNum)

            val hideMobile = if (StringHelper.isNotEmpty(mobileNum)) View.VISIBLE else View.GONE
            tv_mobile.visibility = hideMobile
            tv_mobile_label.visibility = hideMobile

            val hidePhone = if (StringHelper.isNotEmpty(phoneNum)) View.VISIBLE else View.GONE
            tv_phone.visibility = hidePhone
            tv_phone_label.visibility = hidePhone

            val hideFax = if (StringHelper.isNotEmpty(faxNum)) View.VISIBLE else View.GONE
            tv_fax.visibility = hideFax
            tv_fax_label.visibility = hideFax

            if (hideMobile == View.GONE && hidePhone == View.GONE && hideFax == View.GONE) {
                ll_phones.visibility = View.GONE
            } else {
                ll_phones.visibility = View.VISIBLE
            }

            tv_summary.text = job.summary

            val categories = GC.getJobCategoriesCashe()
            if (categories.isEmpty()) {
                ll_job_category.visibility = View.GONE
            } else {
                ll_job_category.visibility = View.VISIBLE
                if (job.getCategoryId() != 0L) {

                    for (jc in categories) {
                        if (jc.id == job.getCategoryId()) {
                            tv_category.text = jc.name
                            break
                        }
                    }
                } else {
                    tv_category.text = "<None>"
                }
            }

            // These rows use the show* flags as the presenter last set them.
            if (!showNewJobVisit) ll_project.visibility = View.GONE else ll_project.visibility = View.VISIBLE

            if (GC.DisplayInFieldPayment()) {
                tv_customer_paymethod!!.text = (job.customerPaymentMethodToDisplay)
                ll_customer_paymethod!!.visibility = View.VISIBLE
            } else {
                ll_customer_paymethod!!.visibility = View.GONE
            }

            if (!showJobCampaign) {
                tv_campaing.text = ""
                ll_campaign.visibility = View.GONE
            } else {
                tv_campaing.text = job.campaing
                ll_campaign.visibility = View.VISIBLE
            }

            // Equipment(s)
            tv_equipment.text = job.EquipmentToStringWithSerial()

            if (!showJobServCon) {
                tv_servcon.text = ""
                ll_servcon.visibility = View.GONE
            } else {
                tv_servcon.text = "#${job.getServConOrgID()} - ${job.getServConSubject()}"
                ll_servcon.visibility = View.VISIBLE
            }

            if (!showJobEditor) {
                tv_editor.text = ""
                ll_editor.visibility = View.GONE
            } else {
                tv_editor.text = job.editor
                ll_editor.visibility = View.VISIBLE
            }

            if (!showAddNewEstimate) {
                bt_new_estimate.visibility = View.GONE
            } else {
                bt_new_estimate.visibility = View.VISIBLE
            }

            tv_email.text = job.email

            tv_mapCode.text = job.mapCode
            ll_mapCode.visibility = if (StringUtilis.strIsEmptyOrWhiteSpace(tv_mapCode.text.toString())) View.GONE else View.VISIBLE

            tv_access.text = job.access
            ll_access.visibility = if (StringUtilis.strIsEmptyOrWhiteSpace(tv_access.text.toString())) View.GONE else View.VISIBLE

            ll_mapcode_access.visibility = if (ll_mapCode.visibility == View.VISIBLE || ll_access.visibility == View.VISIBLE) View.VISIBLE else View.GONE

            // Estimated duration shows in decimal hours with an h suffix, so 5400 seconds gives
            // 1.50h. The time line shows the start time plus the arrival window end when present,
            // and is blank without a start time.
            val formatNum = DecimalFormat("0.00h")
            val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

            tv_job_time.text = if (job.startDate != null && job.startTime != null) {
                "${timeFormatter.format(job.startTime)}${if (job.arrivalWindowEndTime != null) " - ${timeFormatter.format(job.arrivalWindowEndTime)}" else ""}"
            } else {
                var timeStrings = ""
                if (job.startTime != null) {
                    timeStrings = timeFormatter.format(job.startTime)
                    if (job.arrivalWindowEndTime != null) {
                        timeStrings += " - ${timeFormatter.format(job.arrivalWindowEndTime)}"
                    }
                }

                timeStrings
            }
            tv_job_duration.text = formatNum.format(job.estimatedDurationSeconds / (60.0 * 60.0))

            // Actual arrival shows only the time when it is today, and date and time in short
            // style otherwise. No arrival hides the row.
            val actualArrival: LocalDateTime? = _jobDurationService.getActualArrival(job.jobID);
            if (actualArrival != null) {
                layout_job_actual_arrival_time.visibility = View.VISIBLE
                if (actualArrival.toLocalDate().isEqual(LocalDate.now())) {
                    tv_job_actual_arrival_time.text =
                        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(actualArrival)
                } else {
                    tv_job_actual_arrival_time.text =
                        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).format(actualArrival)
                }
            } else {
                layout_job_actual_arrival_time.visibility = View.GONE
            }

            tv_job_ordertype.text = job.orderType
            tv_jobtype1.text = job.jobType1Lines
            tv_jobtype2.text = job.jobType2Lines

            // Special Instructions
            tv_job_client_spec_inst.text = job.specialInstructions

            // Additional Instructions
            tv_job_client_addi_inst.text = job.additionalInstructions

            // Must follow the text assignments above, because it decides visibility from those
            // texts.
            controlPBTLabelsVisibility()

            // Help Guide
            if (GC.HelpGuideEnabled() && GC.isSelectedJobIdFirstFormToday()) {
                // Help guide hints for the first job of the day follow a stored step. Assigned
                // shows Map It at step 0 and Arrive at step 10, only on the first render after
                // resume. In Progress shows the notes hint at step 20 or below and stores 30, then
                // Finish at 85. Finished at step 90 shows the last hint and stores 100. Button
                // clicks move 0 to 10, 10 to 20 and 85 to 90.
                if (FirstTimeAfterResume) {
                    FirstTimeAfterResume = false
                    // if job status is 1
                    if (job.subStatusID == 1.toLong()) {
                        // if jobStep is 0: show message for "Map It" map button
                        if (job.lastHelpGuideStep == 0) {
                            BaseScreen.showHelpGuideMessage(activity, "Click \"Map It\" button and navigate to customer's location.", null)
                        }

                        // if jobStep is 10: show message for Arrive button
                        if (job.lastHelpGuideStep == 10) {
                            BaseScreen.showHelpGuideMessage(activity, "Click \"Change\" button and then select \"Arrive\" if you are at customer's location.", null)
                        }
                    }
                }

                // if job status is 4
                if (job.subStatusID == 4.toLong()) {

                    // if jobStep is 20 or less: show message for JO NOTES button
                    if (job.lastHelpGuideStep <= 20) {
                        BaseScreen.showHelpGuideMessage(activity, "Read work order notes and private notes.",
                                DialogInterface.OnClickListener { dialog, which ->
                                    openJoNotesFragmentOrTab()
                                })
                        // Step 30 is stored right after the hint is shown, so the notes hint is
                        // not shown again for this job.
                        GC.getDBHelper().updateJobLastHelpGuideStep(job.jobID, 30)
                    }

                    // if jobStep is 85: show message for Finish button
                    if (job.lastHelpGuideStep == 85) {
                        BaseScreen.showHelpGuideMessage(activity, "Click \"Change\" button and then select \"Finish\".", null)
                    }
                }

                // if job status is 3 and jobStep is 90: show completed message
                if (job.subStatusID == 3.toLong() && job.lastHelpGuideStep == 90) {
                    // The final hint's button closes the screen, or with TM() refreshes the job
                    // list with the first-show flag raised.
                    BaseScreen.showHelpGuideMessage(activity, "Proceed to the next newJob.",
                            DialogInterface.OnClickListener { dlg, i ->
                                if (!GC.TM()) closeSelf()
                                else {
                                    AppGlobal.getInstance().HGJobListFirstShow = true
                                    AppGlobal.getInstance().GC.refreshJobListView()
                                }
                            })
                    GC.getDBHelper().updateJobLastHelpGuideStep(job.jobID, 100)
                }
            }
        }

        val pricingGroupService = CoreApplication.get().requestService(JobPartPricingGroupService::class.java)
        // No long click on the customer for national account jobs.
        if (job.isCustomerNationalAccount) layout_select_customer.isLongClickable =
            false else layout_select_customer.isLongClickable = true

        // Listeners are reassigned on every call, so each one acts on the job shown now.
        _supervisorTeamButton.setOnClickListener { v ->
            onSupervisorTeamButtonClick(job!!, v) }

        _supervisorDateButton.setOnClickListener { v ->
            onSupervisorDateButtonClick(job!!, v) }

        _supervisorDateClearButton.setOnClickListener { v ->
            onSupervisorDateClearButtonClick(job!!, v) }

        _supervisorTimeButton.setOnClickListener { v ->
            onSupervisorTimeButtonClick(job!!, v) }

        _supervisorTimeClearButton.setOnClickListener { v ->
            onSupervisorTimeClearButtonClick(job!!, v) }

        _supervisorSubStatusButton.setOnClickListener { v ->
            onSupervisorSubStatusButtonClick(job!!, v) }

        _supervisorSalesRepButton.setOnClickListener { v ->
            onSupervisorSalesRepButtonClick(job!!, v) }
        // The view model gets the job last, after all views are filled.
        _model.setJobData(job)
    }

    /**
     * After the base class applies editability, the task, email, equipment and duration controls
     * follow jobEditable, and location capture shows on SB360 when editable.
     */
    override fun setJobEditable(editable: Boolean) {
        super.setJobEditable(editable)

        bt_job_add_task.visibility = if (newTaskBut && jobEditable) View.VISIBLE else View.GONE
        bt_email.isEnabled = jobEditable
        bt_change_job_equipment.isEnabled = jobEditable
        bt_change_duration.visibility = if (GC.AllowChangeJobDuration() && jobEditable) View.VISIBLE else View.GONE

        bt_job_client_location_capture.visibility = if (GC.IsBackendSB360() && editable) View.VISIBLE else View.GONE
    }

    override fun setJobSpecFuncVisible(newTask: Boolean, jobForms: Boolean, jobkb: Boolean, jobAttachments: Boolean) {
        super.setJobSpecFuncVisible(newTask, jobForms, jobkb, jobAttachments)

        // Custom field and attachment buttons are shown only when matching records exist in the local DB
        val hasCustomerFields = try
        {
            // Type 10 custom fields feed the customer buttons and type 9 the location ones. KB
            // items are looked up by the presenter job's customer or location id.
            GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeSQL(10), CustomField::class.java, null).size > 0
        } catch (e:Exception) {
            false
        }
        bt_cu_cf.visibility = if (GC.JobCustomerCustomFieldsVisibleNow && hasCustomerFields) View.VISIBLE else View.GONE
        bt_cu_cf2.visibility = if (GC.JobCustomerCustomFieldsVisibleNow && hasCustomerFields) View.VISIBLE else View.GONE

        val hasKBAttachments = try
        {
            GC.getDBHelper().dbService().getEnitiesDB(KBItem.getSelectByCustomerId(presenter!!.theJob.customerID), KBItem::class.java, null).size > 0
        } catch (e:Exception) {
            false
        }
        bt_cu_attachments.visibility = if (GC.IsBackendSB360() && hasKBAttachments) View.VISIBLE else View.GONE
        bt_cu_attachments2.visibility = if (GC.IsBackendSB360() && hasKBAttachments) View.VISIBLE else View.GONE

        val hasLocationFields = try {
            GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeSQL(9), CustomField::class.java, null).size > 0
        } catch (e:Exception) {
            false
        }
        bt_loc_cf.visibility = if (GC.JobLocationCFVisibleNow && hasLocationFields) View.VISIBLE else View.GONE
        bt_loc_cf2.visibility = if (GC.JobLocationCFVisibleNow && hasLocationFields) View.VISIBLE else View.GONE

        val hasLocationAttachments = try
        {
            GC.getDBHelper().dbService().getEnitiesDB(KBItem.getSelectByLocationId(presenter!!.theJob.locationId), KBItem::class.java, null).size > 0
        } catch (e:Exception) {
            false
        }
        bt_job_location_attachments.visibility = if (GC.IsBackendSB360() && hasLocationAttachments) View.VISIBLE else View.GONE
        bt_job_location_attachments2.visibility = if (GC.IsBackendSB360() && hasLocationAttachments) View.VISIBLE else View.GONE

        // Task follows newTaskBut and jobEditable, forms follow jobFormsBut, KB needs both the
        // setting and jobkb, and attachments follow jobAttachments.
        bt_job_add_task.visibility=if(newTaskBut && jobEditable)View.VISIBLE else View.GONE
        bt_job_forms.visibility=if(jobFormsBut)View.VISIBLE else View.GONE
        bt_cu_notes.visibility=if(GC.JobCustomerNotesVisibleNow)View.VISIBLE else View.GONE
        bt_loc_notes.visibility=if(GC.JobLocationNotesVisibleNow)View.VISIBLE else View.GONE
        bt_cu_notes2.visibility=if(GC.JobCustomerNotesVisibleNow)View.VISIBLE else View.GONE
        bt_loc_notes2.visibility=if(GC.JobLocationNotesVisibleNow)View.VISIBLE else View.GONE
        bt_kb.visibility = if (GC.JobKBVisibleNow && jobkb) View.VISIBLE else View.GONE
        bt_attachments.visibility=if(jobAttachments)View.VISIBLE else View.GONE
    }
    override fun setMap(map: Boolean) {
        bt_map_full.isEnabled=map
    }

    /**
     * Stores shallow copies of both lists, or new empty vectors when vempty reports the input
     * empty. This sets the lateinit fields and keeps later changes to the caller's vectors out of
     * them.
     */
    override fun setReasons(wonReasons: Vector<*>?, lostReasons: Vector<*>?) {
        if(OtherUtils.vempty(wonReasons))this.wonReasons= Vector<CeoNoteCodes>()
        else this.wonReasons=wonReasons!!.clone() as Vector<CeoNoteCodes>
        if(OtherUtils.vempty(lostReasons))this.lostReasons= Vector<CeoNoteCodes>()
        else this.lostReasons=lostReasons!!.clone() as Vector<CeoNoteCodes>
    }

    /**
     * Shows the sub status in its color. The base class sets the js_* flags, and the first true
     * one wins in the order Assigned, In Progress, Suspended, Finished, Completed. Otherwise SB360
     * shows the sub status name, or the status name when that is blank, and other backends show
     * "status / sub status". Example: Open and Waiting give "Open / Waiting", and a blank sub
     * status gives "Open".
     */
    override fun setTitleStatusArrows(job: Job?) {
        super.setTitleStatusArrows(job)
        var sn = if(job==null)"" else job.subStatusName
        val st = if(job==null)"" else job.statusNameDictionarized
        try {

            tv_job_status.text="None"
            tv_job_status.setTextColor(resources.getColor(R.color.grey_lighter))
            if (js_Assigned) {
                tv_job_status.text="Assigned"
                tv_job_status.setTextColor(resources.getColor(R.color.job_status_closed_assigned))
            } else if (js_inProgress) {
                tv_job_status .text= "In Progress"
                tv_job_status.setTextColor(resources.getColor(R.color.job_status_in_progress))
            }   else if (js_Suspended) {
                tv_job_status .text= "Suspended"
                tv_job_status.setTextColor(resources.getColor(R.color.job_status_suspended))
            }
            else if (js_Closed) {
                tv_job_status .text= "Finished"
                tv_job_status.setTextColor(resources.getColor(R.color.job_status_closed_assigned))
            } else if (js_Completed) {
                tv_job_status .setText(R.string.job_status_name_completed)
                tv_job_status.setTextColor(resources.getColor(R.color.job_status_closed_assigned))
            } else  {
                if (GC.IsBackendSB360()) {
                    sn = if(StringHelper.isEmptyOrWhiteSpace(sn)) st else sn
                } else {
                    sn =st+(if ((!StringUtilis.strIsEmptyOrWhiteSpace(sn)) && (!StringUtilis.strIsEmptyOrWhiteSpace(st))) " / " else "")+sn
                }
                tv_job_status .text= sn
                tv_job_status.setTextColor(resources.getColor(R.color.grey_lighter))
            }
        } catch (e: Exception) {
            SysLog.print("FragmentJobClient. setTitleStatusArrows failed: ${e.message} ${CFUtils.printStackTrace(e)}")
        }

    }
    /**
     * Each show* setter only stores its flag, and the change appears on the next setJobData.
     */
    override fun showAddNewEstimate(show: Boolean) {
        this.showAddNewEstimate=show
    }
    /**
     * Keeps the dialog so hideCLCProgress can dismiss it; without an activity nothing is shown.
     */
    override fun showCLCProgress() {
        val activity = this.activity ?: return
        this.dialogCLCRefresh = ProgressDialog.show(activity, "", getString(R.string.str_wait_clc_loading), true)

    }
    override fun showCopyProgress() {
        _jobCopyProgress!!.show()
    }
    override fun showJobCampaign(show: Boolean) {
        showJobCampaign=show
    }

    override fun showJobEditor(show: Boolean) {
        showJobEditor=show
    }
    /**
     * Duplicates into a new estimate (type 2): the first choice copies client information only,
     * and the second copies all job or estimate information.
     */
    fun showJobInformationCopySelectionDialog() {
        val builder = android.app.AlertDialog.Builder(activity)
        builder.setTitle("Duplicate to estimate:")

        builder.setItems(arrayOf<CharSequence>("Client information only", if (job!!.isEstimate) "All estimate information" else "All job information")) { _, which ->
            if (which == 0)
                presenter!!.onNewJob(2, false)
            else
                presenter!!.onNewJob(2, true)
        }
        val k = builder.create()
        k.show()
    }

    override fun showJobServCon(show: Boolean) {
        showJobServCon=show
    }

    override fun showNewJobVisit(show: Boolean) {
        showNewJobVisit=show
    }

    override fun showOffline() {
        val activity = this.activity ?: return
        val alertDialog = android.app.AlertDialog.Builder(activity).create()
        alertDialog.setButton(getString(R.string.dlg_ok)) { dialog, _ -> dialog.cancel() }
        alertDialog.setMessage(getString(R.string.str_ps_refresh_offline))
        alertDialog.show()
    }
    /**
     * The view callback always passes false, so the past-due check runs before confirmation.
     */
    override fun confirmSubmitWonLostEstimate() {
        SysLog.print("DIALOG: confirmSubmitWonLostEstimate")
        confirmSubmitWonLostEstimate(false)
    }

    /**
     * Returns this typed as the spinner user, so code inside anonymous Runnables can pass the
     * fragment rather than the Runnable.
     */
    fun thiss(): SpinnerSelector.ISpinnerUser {
        return this
    }
}
