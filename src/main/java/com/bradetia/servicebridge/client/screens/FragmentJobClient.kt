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

/**
 * Job screen for the client side of a job; also receives spinner selections through
 * SpinnerSelector.ISpinnerUser.
 */
class FragmentJobClient : FragmentJob(), IJobClientView, SpinnerSelector.ISpinnerUser {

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
    lateinit var ll_crjob_sales_rep: LinearLayout
    lateinit var bt_submit_new_job: Button
    lateinit var bt_select_location: Button
    lateinit var bt_select_contact: Button
    lateinit var bt_change_duration: Button
    lateinit var bt_change_status: Button

    private var localServiceLocationCache: Vector<ServiceLocation>? = null
    var localJobTypeCache: Vector<JobType>? = null

    private var locaMarketingCodeCache: List<MarketingCode>? = null

    lateinit var noteCodeSelector: SpinnerSelector
    lateinit var campaignSelectorNew: SpinnerSelector
    lateinit var districtSelectorNew: SpinnerSelector
    lateinit var salesRegionSelectorNew: SpinnerSelector
    lateinit var storeSelectorNew: SpinnerSelector
    lateinit var jobtype1Selector: SpinnerSelector
    lateinit var jobtype2Selector: SpinnerSelector
    lateinit var salesRepSelector: SpinnerSelector
    lateinit var rankSelector: SpinnerSelector

    lateinit var layout_select_customer: View
    lateinit var layout_select_customer_arrow: View
    lateinit var text_job_customer: TextView

    lateinit var layout_customer_tag: View
    lateinit var read_only_job_customer_past_due_tag: View

    lateinit var _customerNotifyFlipper: ViewFlipper
    lateinit var _customerNotifyLastDate: TextView
    var _customerNotifyButton: View? = null
    lateinit var _jobSubmittedSnackBar: Snackbar
    private lateinit var _currentCustomerNotificationLiveData: LiveData<CustomerSMSNotificationStatus>
    /**
     * Job id the current notification observer was registered for; 0 until one is set.
     */
    private var _currentCustomerNotificationObserverJobId: Long = 0L
    private var _lastNotificationStateWasInProgress = false

    lateinit var lostReasons: Vector<CeoNoteCodes>
    lateinit var activeReasonList: Vector<CeoNoteCodes>
    lateinit var wonReasons: Vector<CeoNoteCodes>

    lateinit var tv_equipment: TextView
    lateinit var bt_change_job_equipment: Button
    lateinit var tv_select_job_equipment: TextView
    lateinit var ll_crjob_equipment: LinearLayout

    private lateinit var _jobCopyProgress: ProgressDialog
    private lateinit var _alertDialog: AlertDialog
    private lateinit var _estimateWonMessageDialogMessage: AlertDialog
    lateinit var presenter: JobClientPresenter
    var job: Job? = null

    /**
     * Flag for suppressing reactions to summary text changes.
     */
    private var _ignoreSummaryChange = false
    lateinit var _jobDurationService: JobDurationService
    lateinit var _locationContactRepository: LocationContactRepository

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

    lateinit var profileSelector: SpinnerSelector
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
    private var tv_actual_duration: TextView? = null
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

    private lateinit var _model: GeneralJobFragmentViewModel
    /**
     * -1 stands for no job shown yet, since real job ids are not negative.
     */
    private var lastJobId = -1L
    lateinit var _modelFactory: JobViewModelFactory

    var showJobCampaign = false
    var showJobServCon = false
    var showNewJobVisit = false
    var showJobEditor = false
    var showAddNewEstimate = false

    private var _isTextChangeSynthetic = false

    companion object {
        /**
         * Exposed as a plain static field so Java callers can read and write it directly.
         */
        @JvmField
        var EstimateWonMessageJobId = 0L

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
         * Codes for the won, lost and cancel outcomes of the won/lost flow; they must stay
         * distinct from each other.
         */
        const val WL_WON = 111
        const val WL_LOST = 222
        const val WL_CANCEL = 333

        /**
         * Button type codes passed to CLCLongPress.
         */
        const val mButton1 = 1
        const val mButton2 = 2
        const val mButton3 = 3
        const val mButton4 = 4
    }

    // Updates the customer notification button and its status text when connectivity changes.
    private val _networlListener = object : NetworkService.ConnectivityListener {
        override fun onConnectivityChange(connected: Boolean) {
            // Connectivity changes may arrive off the UI thread; view updates are posted to it,
            // and nothing happens if the activity is already gone.
            activity?.runOnUiThread(object:Runnable{
                override fun run() {
                    // The callback is posted, so it can run after the screen has left the resumed
                    // state; views are then left untouched.
                    if(activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) != true)
                        return
                    // The notify button is optional in the layout; without it there is nothing to
                    // update.
                    val customerNotifyButton = _customerNotifyButton ?: return

                    if (!connected) {
                        customerNotifyButton.setEnabled(false)
                        // Status text is the last-sent time (if any) on its own line, followed by
                        // the no-network reason.
                        var tt = "";
                        // Local copy of the mutable property so the null check holds for the rest
                        // of the block.
                        val job = job
                        if(job != null && job.lastSMSNotificationSuccessTime != null){
                            tt += "${getString(R.string.customer_job_notification_last_sent,DateTimeHelper.formatTimeForToday(activity, job.lastSMSNotificationSuccessTime))}\n"
                        }
                        tt += getString(R.string.customer_job_notification_no_network)
                        _customerNotifyLastDate.setText(tt)
                    } else {
                        customerNotifyButton.setEnabled(true)
                        val job = job
                        if (job != null) {
                            if (StringHelper.isNotEmpty(job.mobileNumber)) {
                                // Connected and the job has a mobile number: the notification is
                                // reissued for this job.
                                CoreApplication.get().requestService(CustomerSMSNotificationService::class.java).reissue(job.jobID)

                            }
                            else {
                                // Connected but no mobile number: the button stays disabled and
                                // the text explains why.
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
     * Writes the picked date into the current job; assumes a job is loaded when the picker is
     * shown.
     */
    private var mDateSetListener: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            // Marks the job changed under the "date" key before the new value is written.
            job!!.hasChanged(true, "date")
            // DatePicker months are zero-based while LocalDate months run 1 to 12, so a pick of
            // monthOfYear 0, day 15 becomes January 15.
            job!!.startDate = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
            // When any-time jobs are not allowed, a job cannot have a date without a time, so a
            // missing time is filled with the current time.
            if (!GC.allowAnyTimeJobs() && job!!.startTime == null) {
                job!!.startTime = LocalTime.now()
            }
            // Redraws the screen from the job, then saves it without prompting, so every pick is
            // persisted immediately.
            setJobData(job!!)
            presenter.silentSaveJob()
        }
    }

    /**
     * Writes the picked time into the current job; assumes a job is loaded when the picker is
     * shown.
     */
    private var mTimeSetListener: TimePickerDialog.OnTimeSetListener = object : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
            // Marks the job changed under the "time" key before the new value is written.
            job!!.hasChanged(true, "time")
            job!!.startTime = LocalTime.of(hourOfDay, minute)
            // Mirror of the date listener: with any-time jobs disallowed, a time alone gets
            // today's date so both parts are always set together.
            if (!GC.allowAnyTimeJobs() && job!!.startDate == null) {
                job!!.startDate = LocalDate.now()
            }
            // Same redraw and silent save as the date listener.
            setJobData(job!!)
            presenter.silentSaveJob()
        }
    }

    /**
     * Handles the "won" choice for an estimate: either confirms straight away or puts the estimate
     * into won/lost edit mode.
     */
    private fun AfterEstimateWonSelected() {

        // Without a loaded job there is nothing to switch, so the choice is ignored.
        val job = job ?: return

        if(GC.IsBackendSB360()) {
            val status = EstimateStatus.fromEstimate(job)
            val estimateSchemaLiveData =  CoreApplication.get().requestService(EstimateSchemaService::class.java).getRuleSetByStatus(status)

            // On the SB360 backend, if the rule set for the estimate's current status locks
            // general info, edit mode is skipped and the won confirmation is asked for at once.
            if(estimateSchemaLiveData.isGeneralInfoLocked) {
                confirmSubmitWonLostEstimate(true)
                return
            }
        }

        // The backup runs before the reset, so it keeps the values as they were before
        // resetRecFieldsValues changes them.
        job.backupEditableEstimateFields()
        job.resetRecFieldsValues()

        // Both mode flags must be set before controlJobViewsAndBars, which picks the visible bars
        // from them.
        job.inEstimateEditMode = true
        presenter.estimateToEditMode()
        job.wonLostMode = true
        controlJobViewsAndBars()
    }


    private var localProfileCache: Vector<CompanyProfile>? = null


    // type: mButton1 = customer, mButton2 = address, mButton3 = contact
    private fun CLCLongPress(type:Int){
        // Each type offers "Edit ..." only when the job already has that record (id not 0) and
        // always offers "Search ...". With id 0 the list is just ["Search ..."], so index 0 means
        // search and saveCurrent is false.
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
        // An unknown type adds no items, so no dialog is shown.
        if (items.size < 1)
            return
        // The dialog needs an attached activity; requireActivity would throw once the fragment is
        // detached.
        if (activity == null)
            return
        android.app.AlertDialog.Builder(requireActivity())
                .setTitle("Choose action")
                .setItems(sitems,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(p0: DialogInterface?, selected: Int) {

                                if(type == mButton1) {
                                    // True only when the first item was picked and it is the
                                    // "Edit" entry; picking search, or having no record, passes
                                    // false.
                                    presenter.onSelectCustomer(selected == 0 && saveCurrent)
                                }
                                if(type == mButton2) {
                                    presenter.onSelectLocation(selected == 0 && saveCurrent)
                                }
                                if(type == mButton3) {
                                    presenter.onSelectContact(selected == 0 && saveCurrent)
                                }
                                // Runs after the presenter call for every type, and only when
                                // GC.TM() is true.
                                if(GC.TM()) {
                                    onCLCSelect()
                                }

                            }
                        })
                .create()
                .show()
    }


}
