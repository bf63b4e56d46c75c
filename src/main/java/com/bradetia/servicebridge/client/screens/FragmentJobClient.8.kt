package com.bradetia.servicebridge.client.screens

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bradetia.IServiceBridge.data.entity.EquipmentItem
import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.IServiceBridge.data.`object`.EnumSB
import com.bradetia.IServiceBridge.iview.IJobClientView
import com.bradetia.IServiceBridge.utils.StringUtilis
import com.bradetia.IServiceBridge.utils.StringUtilis.strIsEmpty
import com.bradetia.IServiceBridge.utils.StringUtilis.strIsEmptyOrWhiteSpace
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.core.network.NetworkService
import com.bradetia.sb.customerjobnotification.CustomerSMSNotificationService
import com.bradetia.sb.customerjobnotification.CustomerSMSNotificationStatus
import com.bradetia.sb.helpers.PhoneNumberHelper
import com.bradetia.sb.helpers.StringHelper
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.customaction.CustomActionOnClickListener
import com.bradetia.servicebridge.customaction.CustomActionService
import com.bradetia.servicebridge.customer.data.Customer
import com.bradetia.servicebridge.estimatestatusschema.EstimateStatusSchemaHelper
import com.bradetia.servicebridge.helper.DateTimeHelper
import com.bradetia.servicebridge.job.general.GeneralJobFragmentViewModel
import com.bradetia.servicebridge.jobduration.JobDurationService
import com.bradetia.servicebridge.jobpartpricinggroup.JobPartPricingGroupService
import com.bradetia.servicebridge.locationcontact.data.LocationContact
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository
import com.bradetia.servicebridge.phonenumber.UsCanadaPhoneNumberFormatter
import com.bradetia.servicebridge.phonenumber.UsCanadaUnformattedPhoneNumberDetector
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.UUID

class FragmentJobClient : FragmentJob(), IJobClientView, SpinnerSelector.ISpinnerUser {
    lateinit var profileSelector: SpinnerSelector
    lateinit var bt_sales_reps: Button
    lateinit var text_job_customer: TextView
    lateinit var bt_select_location: Button
    lateinit var bt_select_contact: Button
    lateinit var bt_select_startDate: Button
    lateinit var bt_select_startTime: Button
    lateinit var bt_select_duration: Button
    lateinit var et_select_subject: EditText
    lateinit var bt_select_job_category: Button
    lateinit var bt_technicians: Button
    lateinit var bt_job_history: Button
    lateinit var bt_select_frequency: Button
    lateinit var layout_customer_tag: View
    lateinit var layout_select_customer: View
    lateinit var tv_job_client_profile_name: TextView
    lateinit var tv_clientname_full: TextView
    lateinit var tv_location_name: TextView
    lateinit var tv_customer_subtype: TextView
    lateinit var tv_address_full: TextView
    lateinit var tv_contact_name: TextView
    lateinit var tv_phone: TextView
    lateinit var tv_mobile: TextView
    lateinit var tv_fax: TextView
    lateinit var tv_phone_label: TextView
    lateinit var tv_mobile_label: TextView
    lateinit var tv_fax_label: TextView
    lateinit var ll_phones: LinearLayout
    lateinit var tv_summary: TextView
    lateinit var tv_equipment: TextView
    lateinit var tv_select_job_equipment: TextView
    lateinit var tv_campaing: TextView
    lateinit var tv_job_ordertype: TextView
    lateinit var tv_jobtype1: TextView
    lateinit var tv_jobtype2: TextView
    lateinit var tv_editor: TextView
    lateinit var tv_email: TextView
    lateinit var tv_category: TextView
    lateinit var ll_job_category: LinearLayout
    lateinit var tv_job_duration: TextView
    private lateinit var tv_actual_duration: TextView
    private lateinit var layout_job_actual_arrival_time: View
    lateinit var tv_job_actual_arrival_time: TextView
    lateinit var tv_job_time: TextView
    lateinit var tv_job_client_spec_inst: TextView
    lateinit var tv_job_client_addi_inst: TextView
    lateinit var tv_mapCode: TextView
    lateinit var ll_mapCode: LinearLayout
    lateinit var bt_change_status: Button
    lateinit var bt_ee_reopen: Button
    lateinit var bt_new_estimate: Button
    lateinit var bt_email: Button
    lateinit var tv_access: TextView
    lateinit var ll_access: LinearLayout
    lateinit var ll_mapcode_access: LinearLayout
    lateinit var sv_container: ScrollView
    lateinit var tv_servcon: TextView
    lateinit var ll_servcon: LinearLayout
    lateinit var ll_editor: LinearLayout
    lateinit var ll_campaign: LinearLayout
    lateinit var read_only_job_customer_past_due_tag: View
    lateinit var ll_project: LinearLayout

    lateinit var ll_customer_paymethod: LinearLayout
    lateinit var tv_customer_paymethod: TextView
    lateinit var ll_contact: LinearLayout

    var showJobCampaign = false
    var showJobServCon = false
    var showNewJobVisit = false
    var showJobEditor = false
    var showAddNewEstimate = false
    lateinit var ll_customer_subtype: LinearLayout
    private lateinit var _createJobSalesRepButton: Button
    private lateinit var ll_contact_role: LinearLayout
    private lateinit var tv_contact_role: TextView
    private var _isTextChangeSynthetic = false
    private lateinit var _supervisorTimeClearButton: View
    private lateinit var _supervisorDateClearButton: View
    private lateinit var _supervisorDateButton: TextView
    private lateinit var _supervisorTimeButton: TextView

    lateinit var _jobDurationService: JobDurationService

    lateinit var _locationContactRepository: LocationContactRepository

    private lateinit var _supervisorTeamButton: TextView
    private lateinit var _supervisorSubStatusButton: TextView
    private lateinit var _supervisorSalesRepButton: TextView

    private lateinit var _model: GeneralJobFragmentViewModel

    /**
     * Starts at -1, so the first job shown scrolls to the top unless its id is also -1.
     */
    private var lastJobId = (-1).toLong()

    var job: Job? = null

    lateinit var _customerNotifyButton: View
    lateinit var _customerNotifyFlipper: ViewFlipper
    lateinit var _customerNotifyLastDate: TextView

    var _jobSubmittedSnackBar: Snackbar? = null

    private var _currentCustomerNotificationLiveData: LiveData<CustomerSMSNotificationStatus>? = null
    /**
     * Starts at 0, so a job whose jobID is 0 gets no notification observer on its first call.
     */
    private var _currentCustomerNotificationObserverJobId: Long = 0
    private var _lastNotificationStateWasInProgress = false

    private var _ignoreSummaryChange = false

    override fun setJobData(job: Job?) {
        // Below STARTED the call is ignored entirely, and this.job keeps its old value.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        val previousJob = this.job
        this.job = job

        // this.job is set to null before closing, so later reads of job see no job.
        if (job == null) {
            closeSelf()
            return
        }

        super.setJobData(job)

        // Notification controls are hidden for history jobs or when the company setting disallows
        // SMS notification.
        val customerNotificationEnabled = (GC.isCustomerJobSMSNotificationAllowed()
                && !job.IsHistory)

        _customerNotifyButton.visibility = if (customerNotificationEnabled) View.VISIBLE else View.GONE
        _customerNotifyLastDate.visibility = if (customerNotificationEnabled) View.VISIBLE else View.GONE

        val customerJobSMSNotificationAllowed = StringHelper.isNotEmpty(job.mobileNumber)

        // While offline nothing is written here; the observer shows the no-network text instead.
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

        // Re-subscribe only when the job id changes. For repeated calls with the same jobID the
        // old observer stays, and it keeps reading the Job instance and the
        // customerJobSMSNotificationAllowed value captured when it was registered.
        if (_currentCustomerNotificationObserverJobId != job.jobID) {
            // Reset so a send that was in progress for the previous job can't trigger the
            // confirmation view for this one.
            _lastNotificationStateWasInProgress = false

            // Detach this fragment's observers from the previous job's LiveData before attaching
            // to the new one. Otherwise both jobs' statuses would drive the same views.
            _currentCustomerNotificationLiveData?.removeObservers(this)

            _currentCustomerNotificationLiveData = CoreApplication.get().requestService(CustomerSMSNotificationService::class.java)
                    .getJobCustomerSMSNotificationLiveStatus(job.jobID)
            // Observed with the fragment as owner, so callbacks arrive only while it is at least
            // STARTED. While offline, the observer replaces the text with the no-network reason
            // and returns early, leaving the flipper and in-progress flag untouched.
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
                        // The confirmation is shown only on the transition from in progress to not
                        // in progress, and only when a success time is recorded.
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

                // Must be stored after the branches above, because they compare against the state
                // of the previous emission.
                _lastNotificationStateWasInProgress = customerSMSNotificationStatus.notificationInProgress

                // Without a mobile number, keep the disabled-reason text written by setJobData
                // instead of overwriting it.
                if (customerJobSMSNotificationAllowed) {
                    val lastSuccessTime = job.lastSMSNotificationSuccessTime
                    if (lastSuccessTime != null) {
                        _customerNotifyLastDate.text = getString(R.string.customer_job_notification_last_sent,
                                DateTimeHelper.formatTimeForToday(activity, lastSuccessTime))
                    } else {
                        _customerNotifyLastDate.text = ""
                    }
                }

                // Shown on every emission until the failure is acknowledged through the service,
                // which happens only from the dialog's button.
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

        // Compared by reference: a different Job instance dismisses the submitted snackbar, even
        // when it carries the same jobID.
        if (_jobSubmittedSnackBar != null && job !== previousJob) {
            _jobSubmittedSnackBar!!.dismiss()
            _jobSubmittedSnackBar = null
        }

        updateMessage()

        val sbAPI = CoreApplication.get().requestService(CustomActionService::class.java)
        // The argument is 1 for estimates and 0 for work orders.
        val actions = sbAPI.getCustomActions(if (job.isEstimate) 1 else 0)
        // Sorting by plugin name puts each plugin's actions next to each other. The grouping loop
        // below starts a new group whenever the name changes, so unsorted input would split a
        // plugin into several groups.
        actions.sortWith { lhs, rhs -> lhs.pluginName.compareTo(rhs.pluginName) }

        // Any exception while building the plugin views is swallowed, and the rest of setJobData
        // still runs.
        try {
            val v = findViewById<ViewGroup>(R.id.job_client_plugin_layout)

            // Cleared on every call, so repeated setJobData calls rebuild the plugin list instead
            // of appending duplicates.
            v.removeAllViews()
            if (actions.size > 0) {
                // recreate actions UI
                val listener: CustomActionOnClickListener.DataSource = if (job.isEstimate) {
                    CustomActionOnClickListener.DataSource.fromEstimate(job)
                } else {
                    CustomActionOnClickListener.DataSource.fromWorkOrder(job)
                }
                // The first action of each plugin goes on the group's own button. Later actions
                // with the same plugin name are appended as extra items inside that group.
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

        initCompanyProfileSelector()
        profileSelector.compile(job.profileId)
        tv_job_client_profile_name!!.text = profileSelector.selectedTitle

        // update Job pages
        var caption = ""
        // Company and customer names are trimmed and joined with a newline. The newline is added
        // only when a name already precedes, e.g. " North " and "West" give "North\nWest".
        if (!strIsEmptyOrWhiteSpace(job.companyName))
            caption += (if (strIsEmptyOrWhiteSpace(caption)) "" else "\n") + job.companyName.trim { it <= ' ' }

        if (!strIsEmptyOrWhiteSpace(job.customerName))
            caption += (if (strIsEmptyOrWhiteSpace(caption)) "" else "\n") + job.customerName.trim { it <= ' ' }

        // Empty state or postal code drops its ", " separator, while city is always appended.
        // Example: city "Austin", state "TX", postal "78701" gives "Austin, TX, 78701"; with an
        // empty state it gives "Austin, 78701".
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
                    // The branch line is added only on the SB360 backend, and only for the branch
                    // whose id matches the job's companyBranchId.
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

        var contacts = job.contactName

        // On the PBT backend the contact name is dropped, but the role, phone, fax and email lines
        // are still added.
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
        // Only numbers the detector reports as unformatted US/Canada numbers are reformatted.
        // Anything else is shown as stored.
        if (UsCanadaUnformattedPhoneNumberDetector.detect(mobilePhone)) {
            mobilePhone = UsCanadaPhoneNumberFormatter.format(mobilePhone)
        }
        // Each line gets a leading newline only when contacts is already non-empty, so the first
        // line has none.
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

        // An id of 0 means nothing is selected yet, so the button shows a prompt instead of the
        // built text.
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

        // The same label goes to both the regular and the supervisor date button. A null date
        // reads "No Date" only when any-time jobs are allowed.
        val startDateLabel = if (job.startDate == null) (if (GC.allowAnyTimeJobs()) "No Date" else "Select...") else (job.startDate?.format(fullDatePattern))
        bt_select_startDate!!.text = startDateLabel
        _supervisorDateButton.text = startDateLabel

        val startTimeLabel = if (job.startTime == null) (if (GC.allowAnyTimeJobs()) "No Time" else "Select...") else job.startTime?.format(fullTimePattern)
        bt_select_startTime!!.text = startTimeLabel
        _supervisorTimeButton.text = startTimeLabel

        // A negative duration is treated as not set.
        if (job.estimatedDurationSeconds < 0) bt_select_duration!!.text = "Select..." else {
            bt_select_duration!!.text = getDurationNumber(true)
        }

        // Both flags are raised around setText because the text-change callbacks fire
        // synchronously inside it. This lets the listeners tell a programmatic fill from user
        // typing, and the flags are lowered right after.
        _isTextChangeSynthetic = true
        _ignoreSummaryChange = true
        et_select_subject.setText(job.summary)
        _isTextChangeSynthetic = false
        _ignoreSummaryChange = false

        // Category id 0 means none. If the id is not in the cache, the button keeps whatever text
        // it had before.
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

        // The past-due tag is hidden whenever the policy is Hide, even for past-due customers.
        val showPastDueTag = _isCustomerPastDue && GC.getPastDuePolicy() != Customer.PastDuePolicy.Hide
        layout_customer_tag.visibility = if (showPastDueTag) View.VISIBLE else View.GONE
        read_only_job_customer_past_due_tag.visibility = if (showPastDueTag) View.VISIBLE else View.GONE

        // When fromNewJobCame is set, the selector buttons are filled. The other branch below
        // fills the read-only labels instead.
        if (fromNewJobCame) {
            // A marketing code id of 0 or below is treated as none.
            if (job.marketingCodeId <= 0L) {
                initMarketingCodeSelector(1, 0, 0)
            } else {
                initMarketingCodeSelector(1, job.marketingCodeId, job.marketingCodeId)
            }
            try {
                // A failed lookup or cast is swallowed, leaving the equipment label unchanged.
                if (job.getOSEquipID() > 0L) {
                    val entity = GC.getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(job.getOSEquipID()), EquipmentItem::class.java) as EquipmentItem
                    var displayName = entity.toString().trim { it <= ' ' }
                    // The placeholder is used only when the entity has a nonzero id but an empty
                    // display text.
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

            // A teamId of 0 or less shows "No Team" instead of the stored team name.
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

            // Locked for edit-locked jobs, and for saved SB360 estimates whose status schema
            // disallows supervisor controls. The assignments below set the final enabled state and
            // clear-button visibility.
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

            // Clearing date or time is offered only when any-time jobs are allowed, matching the
            // "No Date"/"No Time" labels used for a null value.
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

        if (fromNewJobCame) {
            // Scroll to the top only when a different job is shown, so refreshing the same job
            // keeps the user's scroll position.
            if (lastJobId != job.jobID) {
                sv_container.smoothScrollTo(0, 0)
                lastJobId = job.jobID
            }
        } else {
            tv_actual_duration!!.text = ""

            if (job.canSubstatusBeChanged(GC) && !job.IsHistory && !job.isEditLocked) {
                // Enabled only when not already enabled, so an enabled button is not touched
                // again.
                if (!bt_change_status!!.isEnabled) bt_change_status!!.isEnabled = true
            } else {
                bt_change_status!!.isEnabled = false
            }

            bt_change_status!!.visibility = if (job.IsHistory) View.INVISIBLE else View.VISIBLE

            var visibilityStatusChange = !job.IsHistory
            var visibilityEstimateReopen = false
            // Saved SB360 estimates take their status-change and reopen visibility from the status
            // schema. Unsaved estimates (jobID 0 or below) keep the defaults.
            if (job.isEstimate && job.jobID > 0L && GC.IsBackendSB360()) {
                visibilityStatusChange = EstimateStatusSchemaHelper.getRegularEstimateChangeStatusButtonVisibility(job)
                visibilityEstimateReopen = EstimateStatusSchemaHelper.getEstimateReopenButtonVisibility(job)
            }

            // This visibility replaces the one set just above.
            bt_change_status!!.visibility = if (visibilityStatusChange) View.VISIBLE else View.INVISIBLE
            bt_ee_reopen!!.visibility = if (visibilityEstimateReopen) View.VISIBLE else View.GONE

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

            // The phones row is hidden only when mobile, phone and fax are all empty.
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

            // The "h" is a literal suffix. Example: 5400 seconds / 3600 = 1.5, shown as "1.50h".
            val formatNum = DecimalFormat("0.00h")
            val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

            // The start time is shown with the arrival window end when one exists, e.g. "9:00 AM -
            // 11:00 AM". Without a start time the text is empty.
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

            val actualArrival: LocalDateTime? = _jobDurationService.getActualArrival(job.jobID);
            if (actualArrival != null) {
                layout_job_actual_arrival_time.visibility = View.VISIBLE
                // An arrival today shows only the time. Earlier days show the short date and time.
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

            controlPBTLabelsVisibility()

            // Help Guide
            if (GC.HelpGuideEnabled() && GC.isSelectedJobIdFirstFormToday()) {
                // The status-1 hints appear once per resume because the flag is cleared here. The
                // status-4 and status-3 hints below are not gated by it.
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
                        // Persists step 30 so the notes hint does not repeat once the job is
                        // reloaded. The in-memory lastHelpGuideStep is not changed here.
                        GC.getDBHelper().updateJobLastHelpGuideStep(job.jobID, 30)
                    }

                    // if jobStep is 85: show message for Finish button
                    if (job.lastHelpGuideStep == 85) {
                        BaseScreen.showHelpGuideMessage(activity, "Click \"Change\" button and then select \"Finish\".", null)
                    }
                }

                // if job status is 3 and jobStep is 90: show completed message
                if (job.subStatusID == 3.toLong() && job.lastHelpGuideStep == 90) {
                    BaseScreen.showHelpGuideMessage(activity, "Proceed to the next newJob.",
                            DialogInterface.OnClickListener { dlg, i ->
                                if (!GC.TM()) closeSelf()
                                else {
                                    AppGlobal.getInstance().HGJobListFirstShow = true
                                    AppGlobal.getInstance().GC.refreshJobListView()
                                }
                            })
                    // Persists step 100 so the completion message is shown only once per job.
                    GC.getDBHelper().updateJobLastHelpGuideStep(job.jobID, 100)
                }
            }
        }

        val pricingGroupService = CoreApplication.get().requestService(JobPartPricingGroupService::class.java)
        // No long click on the customer for national account jobs.
        if (job.isCustomerNationalAccount) layout_select_customer.isLongClickable =
            false else layout_select_customer.isLongClickable = true

        // Listeners are reassigned on every call. Each one sets type to STATUS and saves pending
        // changes before navigating away.
        _supervisorTeamButton.setOnClickListener { v ->
            type = GeneralJobFragmentViewModel.ChangableFields.STATUS
            _model.saveJobChanges(this)

            NavHelper.openJobSelectTeamView(activity, supervisorControlsEditable)
        }

        _supervisorDateButton.setOnClickListener { v ->
            type = GeneralJobFragmentViewModel.ChangableFields.STATUS
            _model.saveJobChanges(this)

            NavHelper.openJobFragmentSelectDateView(
                activity, DateTimeAction.JOB_DATES_UPDATED,
                UUID.randomUUID().toString(), job!!.startDate, supervisorControlsEditable
            ) }

        _supervisorDateClearButton.setOnClickListener { v ->
            type = GeneralJobFragmentViewModel.ChangableFields.STATUS
            _model.saveJobChanges(this)

            // Clearing saves pending edits first, nulls the date, reports it through the
            // activity's date callback, then saves again.
            job!!.startDate = null
            (activity as ActivityJobBase).onDateSelected(DateTimeAction.JOB_DATES_UPDATED, job!!.summary, job!!.startDate)
            _model.saveJobChanges(this)
        }

        _supervisorTimeButton.setOnClickListener { v ->
            type = GeneralJobFragmentViewModel.ChangableFields.STATUS
            _model.saveJobChanges(this)

            NavHelper.openJobFragmentSelectTimeView(
                activity, DateTimeAction.JOB_START_TIME_UPDATED,
                UUID.randomUUID().toString(), job!!.startTime, job!!.arrivalWindowEndTime, supervisorControlsEditable
            ) }

        _supervisorTimeClearButton.setOnClickListener { v ->
            type = GeneralJobFragmentViewModel.ChangableFields.STATUS
            _model.saveJobChanges(this)

            // Clearing the time reuses the date-updated callback and passes the unchanged start
            // date.
            job!!.startTime = null
            (activity as ActivityJobBase).onDateSelected(DateTimeAction.JOB_DATES_UPDATED, job!!.summary, job!!.startDate)
            _model.saveJobChanges(this)
        }

        _supervisorSubStatusButton.setOnClickListener { v ->
            type = GeneralJobFragmentViewModel.ChangableFields.STATUS
            _model.saveJobChanges(this)
            // Workflow jobs open the status change screen. Other jobs open estimate amount entry
            // instead.
            if (job != null && job!!.isJobProcessingWorkflow) {
                NavHelper.openChangeStatusActivity(activity, job!!.subStatusID, job!!.jobID, true, supervisorControlsEditable)
            } else {
                NavHelper.openJobActionEnterEstimateAmount(activity, job!!.estimateAmount, supervisorControlsEditable)
            }
        }

        _supervisorSalesRepButton.setOnClickListener { v ->
            type = GeneralJobFragmentViewModel.ChangableFields.STATUS
            _model.saveJobChanges(this)
            NavHelper.openJobSelectSalesRepActivity(activity, supervisorControlsEditable)
        }

        // The view model receives the job only after all views are filled.
        _model.setJobData(job)
    }

}
