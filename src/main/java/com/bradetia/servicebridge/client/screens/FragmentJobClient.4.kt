package com.bradetia.servicebridge.client.screens

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bradetia.IServiceBridge.data.entity.CustomField
import com.bradetia.IServiceBridge.data.entity.Employee
import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.IServiceBridge.data.entity.KBItem
import com.bradetia.IServiceBridge.data.entity.Photo
import com.bradetia.IServiceBridge.data.`object`.PhotosDBParam
import com.bradetia.IServiceBridge.iview.IJobClientView
import com.bradetia.IServiceBridge.presenter.JobClientPresenter
import com.bradetia.sb.helpers.StringHelper
import com.bradetia.sb.ui.dialog.EditTextDialog
import com.bradetia.sb.ui.fragment.StateFragment
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.job.SubStatusChange
import com.bradetia.servicebridge.job.SupervisorJobChange
import com.bradetia.servicebridge.job.TeamChange
import com.bradetia.servicebridge.job.TimeChange
import com.bradetia.servicebridge.logs.SysLog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.FileInputStream
import java.io.FileOutputStream
import java.time.LocalTime
import java.util.UUID

class FragmentJobClient : FragmentJob(), IJobClientView, SpinnerSelector.ISpinnerUser {
    var dialogCLCRefresh: ProgressDialog? = null
    private lateinit var _alertDialog: AlertDialog
    private lateinit var _createJobSalesRepButton: Button
    lateinit var bt_cu_attachments2: Button
    lateinit var bt_loc_cf2: Button
    lateinit var bt_loc_notes2: Button
    lateinit var bt_cu_cf2: Button
    lateinit var bt_cu_notes2: Button
    lateinit var bt_job_location_attachments2: Button
    lateinit var et_select_addi_inst: EditText
    lateinit var et_select_spec_inst: EditText
    lateinit var et_select_jobtype1_desc: EditText
    lateinit var et_select_jobtype2_desc: EditText
    lateinit var btn_select_job_starttime_clear: ImageButton
    lateinit var btn_select_job_startdate_clear: ImageButton
    lateinit var bt_select_startDate: Button
    lateinit var bt_select_startTime: Button
    private lateinit var _estimateWonMessageDialogMessage: AlertDialog
    lateinit var bt_select_frequency: Button
    lateinit var bt_select_duration: Button
    lateinit var et_select_subject: EditText
    lateinit var bt_select_contact: Button
    lateinit var bt_select_location: Button
    var job: Job? = null
    lateinit var presenter: JobClientPresenter
    private lateinit var _jobCopyProgress: ProgressDialog
    lateinit var bt_select_job_jobtype1: Button
    lateinit var bt_select_job_jobtype2: Button

    lateinit var bt_select_job_category: Button
    lateinit var bt_select_job_marketingcode: Button
    lateinit var bt_select_job_district: Button
    lateinit var bt_select_job_sales_region: Button
    lateinit var bt_select_job_store: Button
    lateinit var text_job_customer: TextView
    lateinit var layout_select_customer: View
    lateinit var layout_select_customer_arrow: View
    lateinit var tv_select_job_equipment: TextView
    lateinit var tv_select_job_date_title: TextView
    lateinit var tv_select_job_time_title: TextView

    interface SalesRepSelectionListener {
        fun onSalesRepSelected(salesRep: Employee?)
    }

    override fun copyJobPictures() {
        val photoParam = PhotosDBParam()
        photoParam.jobID = job!!.jobID
        val photosFromDB = GC.dbHelper.getPhotosFromDB(photoParam)
        for (i in photosFromDB.indices) {
            val photoFromDropDB = photosFromDB[i] as Photo
            var photoName = ""
            // New names follow JobPic_<letter>_<new jobID>_<index>_<UUID>.jpg, so two copies of
            // the same source never collide. For example, type 1 at index 0 of job 42 gives
            // JobPic_B_42_0_<uuid>.jpg.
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
            // Types 3 and 4 are never copied to the new job. Any type other than 1, 2, 5, 6, 7 or
            // these two reaches this point with an empty name.
            if (photoFromDropDB.type == 3 || photoFromDropDB.type == 4) {
                continue
            }
            var error: Exception? = null
            var photo: Photo? = null
            try {
                photo = Photo(false)
                photo.jobID = GC.tempCreatedJob.jobID
                photo.name = photoName
                photo.notes = photoFromDropDB.notes
                photo.type = photoFromDropDB.type
                when {
                    // An online photo keeps its source URL and no local file is copied. Only
                    // offline photos need their picture file duplicated under the new name.
                    photoFromDropDB.isOnline -> {
                        photo.url = photoFromDropDB.url
                        photo.setOnline(true)
                    }

                    else -> {
                        // A failed file copy does not stop the photo record from being saved
                        try {
                            FileInputStream(
                                AppGlobal.getInstance().getPictureFile(photoFromDropDB.name)
                            ).use { input ->
                                FileOutputStream(
                                    AppGlobal.getInstance().getPictureFile(photoName)
                                ).use { output ->
                                    val buffer = ByteArray(1024)
                                    // Copies in 1024-byte chunks. read returns -1 at end of
                                    // stream, which ends the loop. Each chunk writes only the
                                    // bytesRead bytes actually filled.
                                    var bytesRead = 0
                                    while (input.read(buffer).also { bytesRead = it } > 0) {
                                        output.write(buffer, 0, bytesRead)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (e: Exception) {
                error = e
            }
            // Runs only when building the record succeeded. A failure in saving or uploading is
            // caught so the remaining photos are still copied.
            try {
                if (error == null) {
                    GC.dbHelper.savePhotoToDB(photo!!)
                    // An online copy passes the source job ID and source name to the upload. A
                    // local copy passes nulls, since its file already exists under the new name.
                    if (photoFromDropDB.isOnline) GC.dbHelper.uploadSavedPhoto(
                        photo, GC.tempCreatedJob,
                        job!!.jobID, photoFromDropDB.name
                    ) else GC.dbHelper.uploadSavedPhoto(photo, GC.tempCreatedJob, null, null)
                    // The photo joins tempCreatedJob.Photos only after both save and upload
                    // succeed. A failed photo is logged and left out.
                    GC.tempCreatedJob.Photos
                        .add(photo)
                }
            } catch (e: Exception) {
                error = e
            }
            error?.printStackTrace()
        }
    }

    override fun hideCopyProgress() {
        // _jobCopyProgress is lateinit, so calling this before it is assigned throws
        // UninitializedPropertyAccessException.
        _jobCopyProgress.dismiss()
    }

    private fun onSupervisorSubStatusChange(
        subStatusChange: SubStatusChange,
        job: Job,
    ) {
        SysLog.print(this, "onSupervisorSubStatusChange::subStatusChange|$subStatusChange")

        // Names are compared ignoring case, and IDs are not compared at all. A change that only
        // alters letter case raises no supervisor change.
        if (!subStatusChange.getCurrentName().equals(subStatusChange.getNewName(), true)) {
            val change: SupervisorJobChange = SupervisorJobChange(job, null, null, null, subStatusChange, null)
            this.onSupervisorJobChange(change)
        }
    }

    private fun onSupervisorTeamChange(
        teamChange: TeamChange,
        targetJob: Job,
    ) {
        SysLog.print(this, "onSupervisorTeamChange::teamChange|$teamChange")
        // An unchanged team ID raises no change. Otherwise the team change is always forwarded,
        // with or without a suggested sub-status.
        if (teamChange.currentId != teamChange.newId) {
            var change = teamChange
            var suggestedSubStatusChange: SubStatusChange? = null
            if (change.newId > 0) {
                // Assigning a team to a job that had none (currentId below 1) suggests moving it
                // to sub-status 1 "Assigned". This happens only when the setting is on and the job
                // sits at sub-status -1 with "open" in its name, in any case.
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
                // Clearing the team from a job at sub-status 1 suggests returning it to -1. The
                // label depends on whether the job is an estimate.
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
        // A change fires when exactly one of the two times is null, or when both are set and
        // differ. Both null means no change.
        if (oldStartTime == null && newStartTime != null || oldStartTime != null && newStartTime == null || oldStartTime != null && !oldStartTime.equals(
                newStartTime
            )
        ) {
            val change = SupervisorJobChange(job, null, null, timeChange, null, null)
            this.onSupervisorJobChange(change)
        }
    }

    private fun refreshJobOrEstimateEditFields() {
        val job = this.job
        // Job fields are editable only for an unsubmitted job opened from the new-job flow that
        // has no schedule (scheduleID below 0).
        val allowJobFieldChanges: Boolean = (job != null && !job.isSubmited &&
                fromNewJobCame && job.scheduleID < 0)

        // Estimate fields use the same rule but are also editable whenever the job is in estimate
        // edit mode, even if submitted or scheduled.
        val allowEstimateEdit: Boolean = ((job != null && !job.isSubmited &&
                fromNewJobCame && job.scheduleID < 0) || job!!.inEstimateEditMode)
        val isBatchJob: Boolean = (job != null && job.batchJobID > 0)

        // The customer of a batch job cannot be changed
        layout_select_customer!!.isEnabled = allowJobFieldChanges && !isBatchJob
        layout_select_customer_arrow!!.visibility =
            if ((allowJobFieldChanges && !isBatchJob)) View.VISIBLE else View.GONE
        text_job_customer!!.isEnabled = allowJobFieldChanges && !isBatchJob
        // Location and contact can only be picked once a customer is set (customerID not 0).
        bt_select_location!!.isEnabled = allowJobFieldChanges && job!!.customerID != 0L
        bt_select_contact!!.isEnabled = allowJobFieldChanges && job!!.customerID != 0L
        bt_cu_notes2!!.visibility =
            if ((((job!!.customerID != 0L) && GC.JobCustomerNotesVisibleNow))) View.VISIBLE else View.GONE
        bt_loc_notes2!!.visibility =
            if ((((job!!.locationId != 0L) && GC.JobLocationNotesVisibleNow))) View.VISIBLE else View.GONE

        // The custom-field button is shown only if at least one type 10 custom field exists
        // locally. A failed query counts as none and hides the button.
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

        // Customer attachments are shown only on the SB360 backend, and only when the local
        // database holds at least one item for the customer.
        var isAttachmentsInBase = false
        try {
            isAttachmentsInBase = GC.dbHelper.dbService().getEnitiesDB(
                KBItem.getSelectByCustomerId(
                    presenter.theJob.customerID
                ), KBItem::class.java, null
            ).size > 0
        } catch (e: Exception) {
            isAttachmentsInBase = false
        }

        bt_cu_attachments2!!.visibility = if ((job!!.customerID != 0L && GC.IsBackendSB360() && isAttachmentsInBase)) View.VISIBLE else View.GONE

        // Reuses the flag for type 9 custom fields, which gate the location custom-field button.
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
                    presenter.theJob.locationId
                ), KBItem::class.java, null
            ).size > 0
        } catch (e: Exception) {
            isAttachmentsInBase = false
        }

        bt_job_location_attachments2!!.visibility = if (job!!.locationId != 0L && GC.IsBackendSB360() && isAttachmentsInBase) View.VISIBLE else View.GONE

        bt_select_startDate.isEnabled = allowEstimateEdit
        bt_select_startTime.isEnabled = allowEstimateEdit
        btn_select_job_startdate_clear.isEnabled = allowEstimateEdit
        btn_select_job_starttime_clear.isEnabled = allowEstimateEdit

        bt_select_duration.isEnabled = allowEstimateEdit

        et_select_subject.isEnabled = allowEstimateEdit

        bt_select_job_category.isEnabled = allowJobFieldChanges
        bt_select_job_marketingcode.isEnabled = allowJobFieldChanges
        tv_select_job_equipment.isEnabled = allowJobFieldChanges
        _createJobSalesRepButton.isEnabled = allowJobFieldChanges

        bt_select_frequency.isEnabled = allowEstimateEdit

        bt_select_job_district.isEnabled = allowEstimateEdit
        bt_select_job_sales_region.isEnabled = allowEstimateEdit
        bt_select_job_store.isEnabled = allowEstimateEdit
        bt_select_job_jobtype1.isEnabled = allowEstimateEdit
        bt_select_job_jobtype2.isEnabled = allowEstimateEdit
        et_select_jobtype1_desc!!.isEnabled = allowEstimateEdit
        et_select_jobtype2_desc!!.isEnabled = allowEstimateEdit
        et_select_spec_inst!!.isEnabled = allowEstimateEdit
        et_select_addi_inst!!.isEnabled = allowEstimateEdit

        // On the PBT backend a submitted job shows its date and time as start values.
        if (GC.IsBackendPBT() && job!!.isSubmited) {
            tv_select_job_date_title!!.setText("Start Date:")
            tv_select_job_time_title!!.setText("Start Time:")
        }
    }

    private fun showConfirmSubmitWonLostEstimate() {
        val alertDialogBuilder: android.app.AlertDialog.Builder =
            android.app.AlertDialog.Builder(activity)

        // wonLostFlag picks both title and message. Won creates a new job record, while lost
        // closes the estimate.
        alertDialogBuilder.setTitle(if (this.job!!.wonLostFlag) "Win Estimate" else "Lost Estimate")

        alertDialogBuilder
            .setMessage(if (this.job!!.wonLostFlag) "This Estimate will be saved as won and a new job record will be created. Would you like to proceed with this operation?" else "This Estimate will be saved as Lost and closed. Would you like to proceed with this operation?")
            .setCancelable(true)
            .setPositiveButton(this.getString(R.string.dlg_yes),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, id: Int) {
                        SysLog.print("DIALOG: confirmSubmitWonLostEstimate. <Yes> pressed.")
                        presenter.onConfirmedSubmitWonLostEstimate()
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

    private fun showReopenDialog() {
        AlertDialog.Builder(getActivity()!!)
            .setTitle(R.string.str_confirm_estimate_reopen_title)
            .setMessage(R.string.str_confirm_estimate_reopen_message)
            .setPositiveButton(
                "Yes",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        presenter.reopenEstimate()
                    }
                }
            )
            .setNegativeButton("No", null)
            .show()
    }

    private fun showSalesRepSelectionDialog(
        currentSalesRepId: Long, showNone: Boolean,
        listener: SalesRepSelectionListener,
    ) {
        var showNone = showNone
        // Works on a copy of the employee list, so filtering does not touch GC's list.
        val salesReps: MutableList<Employee> = ArrayList<Employee>(GC.getEmployees())
        val filteredReps: MutableList<Employee> = ArrayList<Employee>()
        for (employee in salesReps) {
            // The current rep is kept even if inactive or no longer a sales rep, so the current
            // choice still appears and can be preselected.
            if ((employee.employeeID == currentSalesRepId)
                || (employee.isActive && employee.isSalesRep)
            ) {
                filteredReps.add(employee)
            }
        }
        val filteredRepsRef: MutableList<Employee> = filteredReps
        // With no reps at all, "<None>" is forced so the list is never empty.
        if (filteredReps.size == 0) {
            showNone = true
        }
        // -1 means nothing preselected. It is replaced below if the current rep is found in the
        // list.
        var selectedIndex =
            if ((showNone && currentSalesRepId == 0L)) 0 else -1

        val optionsSize = filteredRepsRef.size + (if (showNone) 1 else 0)
        val options: Array<String?> = arrayOfNulls<String>(optionsSize)
        val noneOption = options
        val hasNoneOption = showNone
        if (showNone) {
            noneOption[0] = "<None>"
        }

        // When "<None>" occupies slot 0, every rep sits one slot later. For example, with two reps
        // the options are <None>, rep0, rep1, and which 2 maps to filteredRepsRef[1].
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

    private fun updateMessage() {
        // The won message shows once, for the job whose ID was stored, and the stored ID is then
        // reset to 0 so it does not show again. Any other job hides it. With no job or a stored ID
        // of 0 nothing changes.
        if (this.job != null && EstimateWonMessageJobId != 0L) if (EstimateWonMessageJobId == this.job!!.jobID) {
            _estimateWonMessageDialogMessage.show()
            EstimateWonMessageJobId = 0L
        } else {
            _estimateWonMessageDialogMessage.hide()
        }
    }

    fun changeClientEmail(current: String?) {
        val builder = EditTextDialog.Builder(this.activity)
        builder.setTitle("Contact Email")
        builder.setInputHint(R.string.job_fragment_contact_email_edit_hint)
        builder.setInputType(2)
        builder.setSaveEmptyText(false)
        builder.setInitialText(current)
        builder.setPositiveButton(R.string.dlg_ok,
            object : EditTextDialog.OnPositiveButtonClickListener {
                // Hides the keyboard before passing the new email to the presenter. _alertDialog
                // is already assigned by the time any button can be pressed.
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
                    presenter.onClientEmailChange(text)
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
        // The email format rule depends on the backend, SB360 or CEO.
        builder.setTextValidator(object : EditTextDialog.TextValidator {
            override fun isValid(text: String): Boolean {
                return StringHelper.isEmailAddress(
                    text,
                    if (GC.IsBackendSB360()) StateFragment.Backend.SB360 else StateFragment.Backend.CEO
                )
            }
        }, R.string.email_validation_label)
        // Kept in a field so the button callbacks can reach the dialog's window token.
        this._alertDialog = builder.build()
        this._alertDialog.show()
    }

    override fun confirmCLCRefresh() {
        // The dialog needs an attached activity, so nothing is shown once the fragment is
        // detached.
        if (activity == null) return
        val alertDialogBuilder: android.app.AlertDialog.Builder =
            android.app.AlertDialog.Builder(this.getActivity())

        // Not cancelable, so the user must choose Refresh or Cancel explicitly.
        alertDialogBuilder
            .setMessage(this.getString(R.string.str_confirm_clc_loading))
            .setCancelable(false)
            .setPositiveButton("Refresh",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, id: Int) {
                        view!!.clearFocus()
                        presenter.onConfirmedRefreshCLC()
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
        // The refresh progress dialog may never have been created, so null is checked before
        // dismissing.
        if (this.dialogCLCRefresh != null) this.dialogCLCRefresh!!.dismiss()
    }

    companion object {
        /**
         * Shared by every instance of this fragment and exposed to Java as a static field. 0 means
         * no pending won message.
         */
        @JvmField
        var EstimateWonMessageJobId: Long = 0
    }
}
