package com.bradetia.servicebridge.client.screens

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.collection.SparseArrayCompat
import com.bradetia.IServiceBridge.data.entity.Employee
import com.bradetia.IServiceBridge.data.entity.EquipmentItem
import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.IServiceBridge.data.entity.Task
import com.bradetia.IServiceBridge.data.entity.TaskToCustomerLink
import com.bradetia.IServiceBridge.data.entity.TaskToJobLink
import com.bradetia.IServiceBridge.iview.IJobClientView
import com.bradetia.IServiceBridge.utils.StringUtilis
import com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity
import com.bradetia.sb.helpers.StringHelper
import com.bradetia.sb.ui.activity.TaskActivity
import com.bradetia.sb.ui.fragment.StateFragment
import com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog
import com.bradetia.sb.ui.state.TaskState
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.client.CFUtils
import com.bradetia.servicebridge.job.EmployeeInfoListDialog
import com.bradetia.servicebridge.job.location.JobLocationCaptureActivity
import com.bradetia.servicebridge.widget.durationpicker.DurationPickerDialog
import com.google.android.gms.maps.model.LatLng
import java.time.LocalDate
import java.time.LocalTime

/**
 * Job detail screen for the client app. It binds the read-only job view, the new-job form and the
 * estimate edit bars, and writes field edits back into job.
 */
class FragmentJobClient : FragmentJob(), IJobClientView,
    SpinnerSelector.ISpinnerUser {

    /**
     * When true, summary text changes are not treated as edits that need saving.
     */
    private var _ignoreSummaryChange = false
    /**
     * When true, the current summary text change comes from code, not the user.
     */
    private var _isTextChangeSynthetic = false

    private lateinit var _supervisorSubStatusButton : TextView

    private lateinit var _supervisorTeamButton : TextView

    private lateinit var _supervisorSalesRepButton : TextView

    private lateinit var _supervisorDateButton: TextView

    private lateinit var _supervisorTimeButton: TextView

    private lateinit var _supervisorDateClearButton: View
    private lateinit var _supervisorTimeClearButton: View

    private lateinit var _createJobSalesRepButton : Button

    private lateinit var layout_job_actual_arrival_time: View

    lateinit var _customerNotifyButton: View
    lateinit var _customerNotifyFlipper: ViewFlipper
    lateinit var _customerNotifyLastDate: TextView

    lateinit var bt_attachments: Button
    lateinit var bt_cancel_edit: Button
    lateinit var bt_change_duration: Button
    lateinit var bt_change_job_equipment: Button
    lateinit var bt_change_status: Button
    lateinit var bt_cu_attachments: Button
    lateinit var bt_cu_attachments2: Button
    lateinit var bt_cu_cf: Button
    lateinit var bt_cu_cf2: Button
    lateinit var bt_cu_notes: Button
    lateinit var bt_cu_notes2: Button
    lateinit var bt_delete_new_job: Button
    lateinit var bt_edit_estimate: Button
    lateinit var bt_ee_reopen: Button
    lateinit var bt_email: Button
    lateinit var bt_job_add_task: Button
    lateinit var bt_job_client_location_capture: Button
    lateinit var bt_job_forms: Button
    lateinit var bt_job_history: Button
    lateinit var bt_job_location_attachments: Button
    lateinit var bt_job_location_attachments2: Button
    lateinit var bt_kb: Button
    lateinit var bt_loc_cf: Button
    lateinit var bt_loc_cf2: Button
    lateinit var bt_loc_notes: Button
    lateinit var bt_loc_notes2: Button
    lateinit var bt_map_full: Button
    lateinit var bt_new_estimate: Button
    lateinit var bt_new_visit: Button
    lateinit var bt_preview_estimate: Button
    lateinit var bt_print_preview_doc: Button
    lateinit var bt_refresh_clc: ImageButton
    lateinit var bt_sales_reps: Button
    lateinit var bt_save_new_job: Button
    lateinit var bt_select_contact: Button
    lateinit var bt_select_duration: Button
    lateinit var bt_select_frequency: Button
    lateinit var bt_select_job_category: Button
    lateinit var bt_select_job_district: Button
    lateinit var bt_select_job_jobtype1: Button
    lateinit var bt_select_job_jobtype2: Button
    lateinit var bt_select_job_marketingcode: Button
    lateinit var bt_select_job_sales_region: Button
    lateinit var bt_select_job_store: Button
    lateinit var bt_select_location: Button
    lateinit var bt_select_startDate: Button
    lateinit var bt_select_startTime: Button
    lateinit var bt_submit_edit: Button
    lateinit var bt_submit_new_job: Button
    lateinit var bt_technicians: Button
    lateinit var bt_won_lost_estimate: Button
    lateinit var btn_select_job_company_profile: Button
    lateinit var btn_select_job_startdate_clear: ImageButton
    lateinit var btn_select_job_starttime_clear: ImageButton
    lateinit var et_select_addi_inst: EditText
    lateinit var et_select_jobtype1_desc: EditText
    lateinit var et_select_jobtype2_desc: EditText
    lateinit var et_select_spec_inst: EditText
    lateinit var et_select_subject: EditText
    @JvmField
    var job: Job? = null
    lateinit var layout_customer_tag: View
    lateinit var layout_select_customer: View
    lateinit var layout_select_customer_arrow: View
    lateinit var ll_access: LinearLayout
    lateinit var ll_campaign: LinearLayout
    lateinit var ll_clientname_customer: LinearLayout
    lateinit var ll_contact: LinearLayout
    lateinit var ll_contact_phone_emails: LinearLayout
    private lateinit var ll_contact_role: LinearLayout
    lateinit var ll_create_job_view: LinearLayout
    lateinit var ll_crjob_addi_inst: LinearLayout
    lateinit var ll_crjob_bar: LinearLayout
    lateinit var ll_crjob_campaign: LinearLayout
    lateinit var ll_crjob_category: LinearLayout
    lateinit var ll_crjob_company_profile: LinearLayout
    lateinit var ll_crjob_district: LinearLayout
    lateinit var ll_crjob_duration: LinearLayout
    lateinit var ll_crjob_equipment: LinearLayout
    lateinit var ll_crjob_frequency: LinearLayout
    lateinit var ll_crjob_jobtype1: LinearLayout
    lateinit var ll_crjob_jobtype1_desc: LinearLayout
    lateinit var ll_crjob_jobtype2: LinearLayout
    lateinit var ll_crjob_jobtype2_desc: LinearLayout
    lateinit var ll_crjob_sales_region: LinearLayout
    lateinit var ll_crjob_sales_rep: LinearLayout
    lateinit var ll_crjob_spec_inst: LinearLayout
    lateinit var ll_crjob_store: LinearLayout
    lateinit var ll_crjob_summary: LinearLayout
    lateinit var ll_customer_paymethod: LinearLayout
    lateinit var ll_customer_subtype: LinearLayout
    lateinit var ll_editor: LinearLayout
    lateinit var ll_ee_bar: LinearLayout
    lateinit var ll_focus: LinearLayout
    lateinit var ll_job_category: LinearLayout
    lateinit var ll_job_client_addi_inst: LinearLayout
    lateinit var ll_job_client_company_profile: LinearLayout
    lateinit var ll_job_client_spec_inst: LinearLayout
    lateinit var ll_job_duration: LinearLayout
    lateinit var ll_job_equipment: LinearLayout
    lateinit var ll_job_jobtype1: LinearLayout
    lateinit var ll_job_jobtype2: LinearLayout
    lateinit var ll_job_ordertype: LinearLayout
    lateinit var ll_job_substatus: LinearLayout
    lateinit var ll_job_summary: LinearLayout
    lateinit var ll_job_supervisor_edit: LinearLayout

    override fun initAndSetUI() {
        // The base class is set up first, before any views are looked up here.
        super.initAndSetUI()
        layout_customer_tag = findViewById(R.id.layout_customer_tag)
        read_only_job_customer_past_due_tag = findViewById(R.id.read_only_job_customer_past_due_tag)
        tv_job_client_subtype_label = findViewById(R.id.tv_job_client_subtype_label)
        // The SB360 backend labels the subtype as a category.
        if (GC.IsBackendSB360()) {
            tv_job_client_subtype_label.text = "Category:"
        }
        ll_job_client_company_profile = findViewById(R.id.ll_job_client_company_profile)
        ll_crjob_company_profile = findViewById(R.id.ll_crjob_company_profile)
        sp_select_job_company_profile = findViewById(R.id.sp_select_job_company_profile)
        btn_select_job_company_profile = findViewById(R.id.btn_select_job_company_profile)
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
                    presenter.onNewJob(1, false)
                }
        })

        bt_new_estimate =  findViewById(R.id.bt_new_estimate)
        bt_new_estimate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showJobInformationCopySelectionDialog()
            }
        })
        // Creating an estimate from a job is offered only when that option is enabled.
        bt_new_estimate.setVisibility(if (GC.AllowCreateEstimateFromJob()) View.VISIBLE else View.GONE)

        tv_clientname_full = findViewById(R.id.tv_job_client_clientname_full)
        tv_customer_subtype = findViewById(R.id.tv_job_client_subtype)
        tv_location_name = findViewById(R.id.tv_job_client_location_name)
        tv_address_full = findViewById(R.id.tv_job_client_address_full)
        ll_clientname_customer = findViewById(R.id.ll_job_client_customer)

        ll_customer_subtype = findViewById(R.id.ll_job_client_subtype)

        ll_contact_phone_emails = findViewById(R.id.ll_job_contactx)
        // Phone and email details are hidden when the option says so.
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
                // The location id limits the dialog to equipment at the job's location.
                args.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_LOCATION_ID", job!!.locationId)
                args.putString("com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_DIALOG_TITLE", "Default Asset")
                args.putString("com.bradetia.sb.ui.fragment.equipment.EquipmentItemListDialog.ARG_KEY_NO_ITEM_TITLE", "<None>")
                // The extra id is passed only for a positive osEquipID. Zero or less means the job
                // has no equipment.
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
                        // NO_PARENT_ENTITY_ID is returned for the "<None>" row, which is stored as
                        // equipment id 0.
                        if (equipmentItemEntityId != EquipmentItemListDialog.NO_PARENT_ENTITY_ID) {
                            // Find the equipment item in database.
                            val equipmentItem = GC.dbHelper.dbService().getEntityDB(
                                EquipmentItem.getSelectByEntityId(equipmentItemEntityId),
                                EquipmentItem::class.java) as EquipmentItem

                                var oem = equipmentItem.toString().trim()
                                // An item with a nonzero id but a blank display text is shown as
                                // "<No Display Name>". An id of 0 keeps the blank text.
                                if (StringHelper.isEmptyOrWhiteSpace(oem) && equipmentItem.osEquipID != 0L) {
                                    oem = "<No Display Name>"
                                }

                                tv_equipment.setText(oem)
                                // A selection from this dialog is handed to the presenter as the
                                // job's equipment id, with 0 for none.
                                presenter.onEquipmentChange(equipmentItem.osEquipID)
                            }
                        else {
                            tv_equipment.setText("<None>")
                            presenter.onEquipmentChange(0)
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
                // The capture screen is always given the job id. The starting point is optional.
                beforeCaptureIntent.putExtra("com.bradetia.ServiceBridge.job.location.JobLocationCaptureActivity.EXTRA_JOB_ID", job!!.jobID)

                var initialLatLng: LatLng? = null

                // A location captured on the device takes priority. Otherwise the stored latitude
                // and longitude are used, but only when both are non-empty.
                if (job!!.capturedLocation != null) {
                    initialLatLng = job!!.capturedLocation
                } else if (StringHelper.isNotEmpty(job!!.latitude)
                        && StringHelper.isNotEmpty(job!!.longitude)
                ) {
                    initialLatLng = LatLng(
                            job!!.latitude.toDouble(),
                            job!!.longitude.toDouble())
                }

                // With no starting point, the extra is left out entirely.
                if (initialLatLng != null) {
                    beforeCaptureIntent.putExtra("com.bradetia.ServiceBridge.job.location.JobLocationCaptureActivity.EXTRA_INITIAL_LAT_LNG", initialLatLng)
                }

                startActivity(beforeCaptureIntent)
            }
        })

        _customerNotifyButton = findViewById<View>(R.id.job_client_fragment_notify_customer_button)
        _customerNotifyFlipper = _customerNotifyButton.findViewById<ViewFlipper>(R.id.job_client_customer_notify_flipper)
        _customerNotifyLastDate = findViewById<TextView>(R.id.job_client_fragment_notify_customer_last_date)
        _customerNotifyButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // With no job there is nothing to notify about.
                if (job == null) {
                    return
                }

                // Clicks are ignored while either flipper animation is still running. This stops a
                // tap during the switch from acting on the child that is on its way out.
                if ((_customerNotifyFlipper.getInAnimation().hasStarted()
                                && !_customerNotifyFlipper.getInAnimation().hasEnded())
                        || (_customerNotifyFlipper.getOutAnimation().hasStarted()
                                && !_customerNotifyFlipper.getOutAnimation().hasEnded())) {
                    return
                }


                // Only the first flipper child starts the notification screen. A click while any
                // other child is shown does nothing.
                if (_customerNotifyFlipper.getDisplayedChild() == 0) {
                    // Start customer notifications activity.
                    val jobNumberText = if (!job!!.isEstimate)
                            job!!.getJobNumText()
                    else
                            job!!.estimateNr

                    val notifyCustomerIntent = Intent(getActivity(), CustomerJobNotificationMessageActivity::class.java)
                    notifyCustomerIntent.putExtra("com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity.EXTRA_JOB_ID", job!!.jobID)
                    notifyCustomerIntent.putExtra("com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity.EXTRA_JOB_NUMBER_TEXT", jobNumberText)
                    // The contact name and mobile number are passed as they are, even if empty.
                    notifyCustomerIntent.putExtra("com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity.EXTRA_CONTACT_NAME", job!!.contactName)
                    notifyCustomerIntent.putExtra("com.bradetia.sb.customerjobnotification.CustomerJobNotificationMessageActivity.EXTRA_CONTACT_MOBILE_NUMBER", job!!.mobileNumber)
                    startActivity(notifyCustomerIntent)
                }
            }
        })

        bt_map_full  = findViewById(R.id.bt_job_client_mapit_full)
        bt_map_full.setOnClickListener(object : View.OnClickListener {
              override fun onClick(v: View?) {
                    if (GC.HelpGuideEnabled()) {
                        // The help guide advances only from exact steps. Opening the map on
                        // sub-status 1 at step 0 moves the job to step 10.
                        if (job!!.subStatusID == 1L && job!!.lastHelpGuideStep == 0) {
                            GC.dbHelper.updateJobLastHelpGuideStep(job!!.jobID, 10)
                        }
                    }

                    presenter.onMap()
              }
        })

        bt_email = findViewById(R.id.bt_job_client_email)
        bt_email.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The current email text is passed so the edit can start from it.
                changeClientEmail(tv_email.text.toString())
            }
        })

        bt_job_add_task = findViewById(R.id.bt_job_add_task)
        bt_job_add_task.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The task is created for whichever backend is active: SB360 or CEO.
                val task = Task.create(
                            if (GC.IsBackendSB360()) StateFragment.Backend.SB360 else StateFragment.Backend.CEO,
                            GC)

                // The customer link is built the same way and takes the same task id.
                val link = TaskToJobLink(true)
                link.setTaskId(task.id)
                link.setJobId(job!!.jobID)
                task.addJobLink(link)

                val link1 = TaskToCustomerLink(true)
                link1.setTaskId(task.id)

                // Company and customer names are trimmed and joined with ", ", and blank ones are
                // skipped. Company X with customer Y gives "X, Y". Only customer Y gives "Y".
                var description = ""
                if (!StringUtilis.strIsEmptyOrWhiteSpace(job!!.companyName)) description +=
                        "" + (if (StringUtilis.strIsEmptyOrWhiteSpace(description)) "" else ", ") + job!!.companyName.trim()
                if (!StringUtilis.strIsEmptyOrWhiteSpace(job!!.customerName)) description +=
                        "" + (if (StringUtilis.strIsEmptyOrWhiteSpace(description)) "" else ", ") + job!!.customerName.trim()
                link1.setCustomerDescription(description)
                link1.setCustomerId(job!!.customerID)
                task.addCustomerLink(link1)

                task.locationId = job!!.locationId
                task.contactId = job!!.contactId

                // For example, job 1234 for X and Y on a device assigned to team T gives "#1234,
                // X, Y, T". A team takes precedence over an employee. With neither, nothing is
                // appended.
                var summary =
                        "#" + (if (job!!.isEstimate) job!!.estimateNr else job!!.jobNumText) + ", " + description
                // A team name is appended when a team is assigned. An employee name is appended
                // only when no team is.
                if (GC.DeviceTeamAssigned()) {
                    summary += ", " + GC.deviceTeamName
                } else if (GC.DeviceEmployeeAssigned()) {
                    summary += ", " + GC.deviceEmployeeName
                }
                task.summary = summary
                // Marking the summary as user-edited keeps this composed text as the task summary.
                task.setSummaryEditedByUser(true)

                // A failed save is only logged. The task screen still opens with this task's id.
                try {
                    GC.dbHelper.dbService().saveTask(task)
                    AppGlobal.getInstance().GC.refreshTasks()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // This is set before the task screen starts so that screen can find the new task.
                TaskState.MagicId = task.id
                val intent = Intent(getActivity(), TaskActivity::class.java)
                // The task screen is filtered to tasks not yet synced, so a freshly created draft
                // is listed and preselected.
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
                presenter.onJobForms()
            }
        })

        bt_technicians = findViewById(R.id.bt_job_technicians)
        bt_technicians.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The member list is taken from the job as it is now.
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
                presenter.onJobCustomerCustomFields()
            }
        })

        bt_cu_notes = findViewById(R.id.bt_job_customer_notes)
        bt_cu_notes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onJobCustomerNotes()
            }
        })

        bt_cu_attachments = findViewById(R.id.bt_job_customer_attachments)
        bt_cu_attachments.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onJobCustomerAttachments()
                // The same detail bar state and title label are used by both customer attachment
                // buttons.
                AppGlobal.getInstance().setDetailBarState(1400)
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

        // This second button repeats the first one's action, so the two must be changed together.
        // The same holds for the other buttons ending in "2".
        bt_cu_attachments2 = findViewById(R.id.bt_job_customer_attachments2)
        bt_cu_attachments2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onJobCustomerAttachments()
                AppGlobal.getInstance().setDetailBarState(1400)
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
            presenter.onJobLocationAttachments()
            // Both location attachment buttons share this detail bar state and title label.
            AppGlobal.getInstance().setDetailBarState(1402)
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
            presenter.onJobLocationAttachments()
            AppGlobal.getInstance().setDetailBarState(1402)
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
                presenter.onJobLocationNotes()
            }
        })

        bt_cu_cf2 = findViewById(R.id.bt_job_customer_custom_fields2)
        bt_cu_cf2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onJobCustomerCustomFields()
            }
        })

        bt_cu_notes2 = findViewById(R.id.bt_job_customer_notes2)
        bt_cu_notes2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onJobCustomerNotes()
            }
        })

        bt_loc_cf = findViewById(R.id.bt_job_location_custom_fields)
        bt_loc_cf.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onJobLocationCF()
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
                presenter.onJobLocationCF()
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
                presenter.onJobLocationNotes()
            }
        })

        bt_kb = findViewById(R.id.bt_job_kb)
        bt_kb.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onJobKB()
            }
        })

        bt_attachments = findViewById(R.id.bt_job_attachments)
        bt_attachments.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onJobAttachments()
            }
        })

        initCompanyProfileSelector()

        bt_change_status = findViewById(R.id.bt_change_job_substatus)

        bt_change_status.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no job the permission check is skipped and the menu still opens. A job that
                // forbids sub-status changes returns before the menu.
                if (job != null) {
                    if (!job!!.canSubstatusBeChanged(GC)) return
                }

                // The menu needs a host activity. A detached fragment returns here.
                val activity = getActivity() ?: return

                activity.openContextMenu(this@FragmentJobClient.bt_change_status)

                // This continues the sequence started by the map button. On sub-status 1, step 10
                // becomes 20. On sub-status 4, step 85 becomes 90. Any other step is left
                // unchanged.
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
        // openContextMenu on this button shows a menu only if the button is registered for one.
        registerForContextMenu(bt_change_status)

        bt_change_duration = findViewById(R.id.bt_change_job_duration)
        bt_change_duration.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val activity = getActivity() ?: return

                // Unlike the new-job duration picker, this one passes the result, including null,
                // straight to the presenter.
                DurationPickerDialog.Builder(activity)
                    .setTile("Set Estimated Duration")
                    .setInitialDurationSeconds(job!!.estimatedDurationSeconds)
                    .setOnDurationPickerAction { timeDuration ->
                        presenter.onChangeDuration(timeDuration)
                    }
                    .build()
                    .show()
            }
        })

        bt_job_history = findViewById(R.id.bt_job_history)
        bt_job_history.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onJobHistory()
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
        // These sections start hidden. resetUI() at the end decides which ones to show.
        ll_ordinary_job_view.setVisibility(View.GONE)

        ll_create_job_view = findViewById(R.id.ll_created_job_view)
        ll_create_job_view.setVisibility(View.GONE)

        ll_crjob_frequency = findViewById(R.id.ll_crjob_frequency)
        ll_crjob_frequency.setVisibility(View.GONE)

        bt_refresh_clc = findViewById(R.id.ibt_crjob_refresh_clc)
        bt_refresh_clc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Refreshing requires a connection. Offline, the user is told and no refresh is
                // requested.
                if (!AppGlobal.getInstance().GC.isOnline()) {
                    showOffline()
                    return
                }
                presenter.onWantsRefreshCLC()
            }
        })


        layout_select_customer_arrow = findViewById(R.id.layout_select_customer_arrow)
        layout_select_customer = findViewById(R.id.btn_select_job_customer)
        layout_select_customer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The false argument is passed to all three customer, location and contact
                // selectors.
                presenter.onSelectCustomer(false)
                if (GC.TM()) {
                    onCLCSelect()
                }
            }
        })
        layout_select_customer.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // The long-press code identifies the field: 1 for customer, 2 for location, 3 for
                // contact.
                CLCLongPress(1)
                return true
            }
        })
        text_job_customer = findViewById(R.id.text_job_customer)

        bt_select_location = findViewById(R.id.btn_select_job_location)
        bt_select_location.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onSelectLocation(false)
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
                presenter.onSelectContact(false)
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
        // Start date and time can only be cleared on the SB360 backend with any-time jobs allowed.
        btn_select_job_startdate_clear.setVisibility(if (GC.IsBackendSB360() && GC.allowAnyTimeJobs()) View.VISIBLE else View.GONE)
        btn_select_job_starttime_clear.setVisibility(if (GC.IsBackendSB360() && GC.allowAnyTimeJobs()) View.VISIBLE else View.GONE)
        btn_select_job_startdate_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The cleared value is redrawn first and then saved silently, with no
                // confirmation.
                job!!.startDate = null;
                setJobData(job)
                presenter.silentSaveJob()
            }
        })
        btn_select_job_starttime_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                job!!.startTime = null;
                setJobData(job)
                presenter.silentSaveJob()
            }
        })

        bt_select_startDate = findViewById(R.id.btn_select_job_startdate)
        bt_select_startDate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val activity = getActivity() ?: return

                // With no start date, the picker opens on today.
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

                // With no start time, the picker opens on the current time. It uses the 24-hour
                // clock when the device does.
                val time: LocalTime = if (job!!.startTime == null) {
                    LocalTime.now()
                } else {
                    job!!.startTime!!
                }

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
        // The PBT backend shows requested schedule labels instead of start labels.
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

                DurationPickerDialog.Builder(activity)
                    .setTile("Set Estimated Duration")
                    .setInitialDurationSeconds(job!!.estimatedDurationSeconds)
                    .setOnDurationPickerAction { timeDuration ->
                            if (timeDuration != null) {
                                job!!.estimatedDurationSeconds = timeDuration
                                job!!.hasChanged(true, "duration")

                                setJobData(job)

                                // The keyboard is hidden only after a valid duration has been
                                // applied.
                                presenter.silentSaveJob()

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
        // The summary is capped at 100 characters on the CEO backend and 300 characters otherwise.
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

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (job == null) return

                // While _ignoreSummaryChange is set, edits do not flag the job as changed or
                // trigger a save. The text is still copied into job.summary below.
                if (!_ignoreSummaryChange) {
                    if (!StringUtilis.strEqual(
                                job!!.summary, et_select_subject.getText().toString()
                            )
                    ) {
                        job!!.hasChanged(true, "et_select_subject")

                        // A job with jobID below 1 is saved silently on every keystroke that
                        // changes the summary. Saved jobs are only flagged.
                        if (job!!.jobID < 1) {
                            presenter.silentSaveJob()
                        }
                    }
                }

                // The summary is copied on every text change, including ones that matched the old
                // value.
                job!!.summary = et_select_subject.getText().toString()

                // Text set through code with _isTextChangeSynthetic on must not count as a user
                // edit of the summary.
                if (!_isTextChangeSynthetic) {
                    job!!.setSummaryEditedByUser(true);
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })


        bt_select_frequency = findViewById(R.id.btn_select_job_frequency)
        bt_select_frequency.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // The keyboard is closed before the frequency selector opens so it does not cover
                // it.
                CFUtils.hideKeyboard(getActivity())
                presenter.onSelectFrequency()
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

                // Save, submit and delete all hide the keyboard first.
                presenter.onWantsSaveJob()
            }
        })

        bt_submit_new_job = findViewById(R.id.bt_submit_new_job)
        bt_submit_new_job.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hide keyboard when click on buttons if it is showing.
                CFUtils.hideKeyboard(getActivity())

                presenter.onWantsSubmitJob()
            }
        })
        // Submit and delete start hidden. resetUI() controls when they appear.
        bt_submit_new_job.setVisibility(View.GONE)

        bt_delete_new_job = findViewById(R.id.bt_delete_new_job)
        bt_delete_new_job.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hide keyboard when click on buttons if it is showing.
                CFUtils.hideKeyboard(getActivity())

                val activity = getActivity() ?: return

                // The prompt says "job" for a regular job and "estimate" otherwise. Only Yes
                // deletes.
                android.app.AlertDialog.Builder(activity)
                    .setTitle("Confirm")
                    .setMessage("Do you want to delete this " + (if (job!!.isRegular) "job" else "estimate") + "?")
                    .setPositiveButton(
                            getString(R.string.dlg_yes),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, id: Int) {
                                    presenter.deleteJob()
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
        val jobCategories = GC.jobCategoriesCashe
        ll_crjob_category = findViewById(R.id.ll_crjob_category)
        // The category row is hidden when there are no categories to choose from.
        if (jobCategories.isEmpty()) {
            ll_crjob_category.setVisibility(View.GONE)
        }
        bt_select_job_category = findViewById(R.id.bt_select_job_category)
        bt_select_job_category.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val idMap = SparseArrayCompat<Long?>()
                // One extra slot is reserved at index 0 for "<None>", so category i is shown at
                // index i + 1.
                val items = arrayOfNulls<CharSequence>(jobCategories.size + 1)

                // This stays 0 when the job's categoryId matches no category, so "<None>" is
                // preselected. If it matches the second category, it becomes 2.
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

                // checkedItem - checkedItem is always 0, so slot 0 always holds "<None>" and maps
                // to category id 0L. For example, with three categories the items are [<None>, c0,
                // c1, c2], and idMap is {0:0, 1:c0.id, 2:c1.id, 3:c2.id}.
                items[checkedItem - checkedItem] = "<None>"
                idMap.put(checkedItem - checkedItem, 0L)

                // The dialog requires the fragment to be attached, and throws if it is not.
                val builder = AlertDialog.Builder(getActivity()!!)
                builder.setTitle("Category")
                builder.setSingleChoiceItems(
                        items,
                        checkedItem,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                // idMap holds every index from 0 to jobCategories.size, so the
                                // lookup is non-null for any row the dialog offers.
                                val jobCategoryId = idMap.get(which, null)!!
                                if (which == 0) {
                                    bt_select_job_category.setText("<None>")
                                } else {
                                    // The list row is shifted by one from the category list
                                    // because of the "<None>" slot. Row 2 is therefore
                                    // jobCategories[1].
                                    bt_select_job_category.setText(jobCategories.get(which - 1).name)
                                }

                                // Choosing the category that is already set closes the dialog
                                // without flagging a change or saving.
                                if (job!!.categoryId != jobCategoryId) {
                                    job!!.categoryId = jobCategoryId
                                    job!!.hasChanged(true, "SP_CATEGORY")
                                    presenter.silentSaveJob()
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
        // The marketing code selector starts empty and is filled later from the job.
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
                equipmentItemListDialog.setListener(object: EquipmentItemListDialog.EquipmentItemListDialogListener {
                override fun onEquipmentItemSelected(equipmentItemEntityId: Long) {
                    if (equipmentItemEntityId != EquipmentItemListDialog.NO_PARENT_ENTITY_ID) {
                        // The new-job equipment field is updated only while a job exists and
                        // fromNewJobCame is set. Otherwise the pick is ignored.
                        if (job != null && fromNewJobCame) {

                            // Find the equipment item in database.
                            val equipmentItem =
                                GC.dbHelper.dbService().getEntityDB(
                                    EquipmentItem.getSelectByEntityId(equipmentItemEntityId),
                                    EquipmentItem::class.java) as EquipmentItem

                            // The change flag and save happen only when the chosen equipment id
                            // differs from the job's current one.
                            if (job!!.osEquipID !=
                                    equipmentItem.osEquipID
                            ) {
                                job!!.hasChanged(true, "SP_EQUIPMENT_NEW")
                                presenter.silentSaveJob()
                            }

                            job!!.osEquipID = equipmentItem.osEquipID

                            var oem = equipmentItem.toString().trim()
                            if (StringHelper.isEmptyOrWhiteSpace(oem) && equipmentItem.osEquipID != 0L) {
                                oem = "<No Display Name>"
                            }

                            tv_select_job_equipment.setText(oem)
                        }
                    } else {
                        if (job != null && fromNewJobCame) {
                            // An equipment id of 0 means no equipment. Clearing a job that already
                            // has none does nothing beyond the display.
                            if (job!!.osEquipID != 0L) {
                                job!!.hasChanged(true, "SP_EQUIPMENT_NEW")
                                presenter.silentSaveJob()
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
        // The new-job sales rep shows "<None>" until a rep is chosen.
        _createJobSalesRepButton.setText("<None>")
        _createJobSalesRepButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // With no job, the dialog opens with rep id 0, meaning none selected.
                showSalesRepSelectionDialog(
                    if (job == null) 0L else job!!.getSalesRepId(), true, object :
                    SalesRepSelectionListener {
                    override fun onSalesRepSelected(employee: Employee?) {
                        val job = job
                        // Selections are applied only while a job exists and fromNewJobCame is
                        // set. Otherwise the choice is dropped.
                        if (job != null && fromNewJobCame) {

                            if (employee != null) {
                                // Picking the rep who is already set returns early, with no change
                                // flag and no save.
                                if (job.getSalesRepId() == employee.employeeID) {
                                    return
                                }

                                job.setSalesRepId(employee.employeeID);

                                _createJobSalesRepButton.setText(employee.getDisplayName())

                                job.hasChanged(true, "CREATE_JOB_SALES_REP_CHANGE")
                                presenter.silentSaveJob()
                            } else {
                                // A null employee means "<None>", which is stored as sales rep id
                                // 0. Clearing an already empty rep does nothing.
                                if (job.getSalesRepId() == 0L) {
                                    return
                                }

                                job.setSalesRepId(0);

                                _createJobSalesRepButton.setText("<None>")

                                job.hasChanged(true, "CREATE_JOB_SALES_REP_CHANGE")
                                presenter.silentSaveJob()
                            }
                        }
                    }
                })
            }
        })

        // The new-job sales rep row appears only with the advanced commissions module.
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
        // The district, sales region and store selectors start empty.
        initServiceLocationSelectors("", "", "")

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

            // Job type descriptions and instructions are flagged as changed but not saved here,
            // unlike the summary of an unsaved job.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The local copy lets the mutable property be smart-cast after the null check.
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
        // The job type selectors start empty, with both type ids set to 0.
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
        bt_edit_estimate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val job = job
                if (job != null) {
                    // The backup must be taken before resetRecFieldsValues(). Otherwise it would
                    // hold the reset values, and cancel would restore those instead of the
                    // originals.
                    job.backupEditableEstimateFields()
                    job.resetRecFieldsValues()
                    job.inEstimateEditMode = true

                    presenter.estimateToEditMode()

                    // The views and bars are switched after the presenter enters edit mode.
                    controlJobViewsAndBars()
                }
            }
        })

        bt_won_lost_estimate = findViewById(R.id.bt_ee_won_lost)
        bt_won_lost_estimate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The won/lost menu is offered only when a job is loaded and the fragment is
                // attached.
                if (job != null) {
                    val activity = getActivity() ?: return

                    activity.openContextMenu(this@FragmentJobClient.bt_won_lost_estimate)
                }
            }
        })

        // Registration is needed for openContextMenu to show the won/lost menu.
        registerForContextMenu(bt_won_lost_estimate)

        bt_preview_estimate = findViewById(R.id.bt_preview_estimate)
        bt_preview_estimate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onOpenJobEstimatePrintPreview()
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
                    // A won/lost estimate goes through its own submit path. Every other job is
                    // submitted normally.
                    if (job.wonLostMode) {
                        presenter.onWantsSubmitWonLostEstimate()
                    } else {
                        presenter.onWantsSubmitJob()
                    }
                }
            }
        })
        bt_cancel_edit = findViewById(R.id.bt_cancel_edit)
        bt_cancel_edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val job = job
                if (job != null) {
                    // Fields backed up on entering edit mode are restored only in edit or won/lost
                    // mode. The view is redrawn from the job in every case.
                    if (job.inEstimateEditMode || job.wonLostMode) {
                        job.restoreEditableEstimateFields()
                        job.ResetEstimateEditMarkers()
                    }
                }
                // The job is redrawn even when nothing was restored, which drops unsaved text in
                // the view.
                setJobData(this@FragmentJobClient.job)
            }
        })

        bt_print_preview_doc = findViewById(R.id.bt_preview_doc)
        bt_print_preview_doc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onOpenDocPrintPreview()
            }
        })
        bt_print_preview_doc.setVisibility(View.GONE)

        // This runs last so every view above is bound before visibility is set.
        resetUI()
    }
}
