package com.bradetia.servicebridge.client.screens

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.bradetia.IServiceBridge.data.entity.CeoNoteCodes
import com.bradetia.IServiceBridge.data.entity.CompanyProfile
import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.IServiceBridge.iview.IJobClientView
import com.bradetia.IServiceBridge.presenter.JobClientPresenter
import com.bradetia.IServiceBridge.presenter.JobPresenter
import com.bradetia.IServiceBridge.utils.StringUtilis
import com.bradetia.sb.ui.dialog.EditTextDialog
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.client.CFUtils
import com.bradetia.servicebridge.customer.data.Customer
import com.bradetia.servicebridge.estimate.JobScheduleEstimateWorkOrderFragment
import com.bradetia.servicebridge.estimate.ScheduleEstimateWorkOrderActivity
import com.bradetia.servicebridge.estimatestatusschema.EstimateStatusSchemaHelper
import com.bradetia.servicebridge.job.general.GeneralJobFragmentViewModel
import com.bradetia.servicebridge.logs.SysLog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.DecimalFormat
import java.util.Vector

class FragmentJobClient : FragmentJob(), IJobClientView,
    SpinnerSelector.ISpinnerUser {
    @JvmField
    var job: Job? = null
    private var localProfileCache: Vector<CompanyProfile>? = null

    private var _model: GeneralJobFragmentViewModel? = null
    var presenter: JobClientPresenter? = null

    var profileSelector: SpinnerSelector? = null

    private fun EstimateWonLostOptionSelected(won: Boolean)
    {
        SysLog.print("EstimateWonLostSelected. won=" + won)
        // On SB360 a win never asks for notes and goes straight to scheduling the work order.
        if (won && GC.IsBackendSB360()) {
            if (!GC.TM()) {
                val intent = Intent(
                    activity,
                    ScheduleEstimateWorkOrderActivity::class.java
                )
                intent.putExtra(
                    "com.bradetia.ServiceBridge.estimate.ScheduleEstimateWorkOrderActivity.EXTRA_JOB_ID",
                    job!!.jobID
                )
                startActivity(intent)
            } else {
                // NextJobId is set before the state change so the job id is already in place when
                // that state is shown.
                JobScheduleEstimateWorkOrderFragment.NextJobId = job!!.jobID
                GC.showState(1403)
            }
            return
        }
        // On ServiceCEO, notes are asked for a win only when CeoTakeWonNotes is set and for a loss
        // only when CeoTakeLossNotes is set. On other backends they are asked only for a loss, and
        // only when a lost/cancel reason is required.
        if (!if (GC.IsBackendServiceCEO()) {
                won && GC.CeoTakeWonNotes() || !won && GC.CeoTakeLossNotes()
            } else {
                !won && GC.isLostCancelReasonRequired()
            }) {
            // Earlier note code, rank and note are cleared so values from a previous selection are
            // not submitted with this one.
            job!!.wonLostNoteCodeID = 0
            job!!.wonLostRank = 0
            job!!.wonLostNote = ""
            job!!.wonLostFlag = won
            if (!won && GC.IsBackendSB360()) {
                showConfirmSubmitWonLostEstimate()
            } else {
                AfterEstimateWonSelected()
            }
            return
        }
        // The dialogs need an attached activity; when the fragment is detached the selection is
        // dropped silently.
        val activity = activity ?: return
        if (GC.IsBackendServiceCEO()) {
            val builder = android.app.AlertDialog.Builder(getActivity())
            val inflater = activity.layoutInflater
            @SuppressLint("InflateParams") val dialogView =
                inflater.inflate(R.layout.won_lost_notes, null)
            val sp_note_code = dialogView.findViewById<Spinner>(R.id.sp_note_code_id)
            val sp_rank = dialogView.findViewById<Spinner>(R.id.sp_rank)
            val et_note_reason = dialogView.findViewById<EditText>(R.id.et_note_reason)
            val vNoteCode: Vector<SpinnerSelector.SpinnerDataSource> =
                Vector<SpinnerSelector.SpinnerDataSource>()
            activeReasonList = if (won) wonReasons else lostReasons
            // -99 means no rank has been taken yet, so the first reason in the list supplies the
            // initial rank. With an empty list -99 is passed on, which is outside the -10..10
            // options built below.
            var activeRank: Long = -99
            // wonReasons and lostReasons must be filled before this point, because
            // activeReasonList is dereferenced with !!.
            for (i in activeReasonList!!.indices) {
                val cc: CeoNoteCodes = activeReasonList!!.elementAt(i)
                vNoteCode.add(SpinnerSelector.SpinnerDataSource(cc.getID(), cc.description))
                if (activeRank == -99L) activeRank = cc.rank
            }
            noteCodeSelector = SpinnerSelector(sp_note_code, vNoteCode, thiss(), 1)
            noteCodeSelector!!.compile(0)
            val vRank: Vector<SpinnerSelector.SpinnerDataSource> =
                Vector<SpinnerSelector.SpinnerDataSource>()
            // There are 21 rank options, -10 through 10, and each option's id equals the number it
            // shows.
            for (i in -10..10) vRank.add(SpinnerSelector.SpinnerDataSource(i.toLong(), "" + i))
            rankSelector = SpinnerSelector(sp_rank, vRank, thiss(), 2)
            rankSelector!!.compile(activeRank)
            builder.setTitle(if (won) "Win Explanation" else "Loss Explanation")
                .setMessage("Please enter a reason as to why the customer wishes to " + (if (won) "accept the following services." else "decline the following services."))
                .setView(dialogView) // Add action buttons
                .setPositiveButton(getString(R.string.dlg_ok),
                    DialogInterface.OnClickListener { dialog, id ->
                        val sNotes: String = et_note_reason.getText().toString()
                        // The recursive call builds a new dialog with fresh spinners and an empty
                        // note field, so the earlier code and rank choices are not carried over.
                        if (StringUtilis.strIsEmptyOrWhiteSpace(sNotes)) {
                            // refuse to close
                            EstimateWonLostOptionSelected(won)
                            dialog.dismiss()
                        } else if (job != null) {
                            job!!.wonLostNoteCodeID = noteCodeSelector!!.getSelectedId()
                            job!!.wonLostRank = rankSelector!!.getSelectedId()
                            job!!.wonLostNote = sNotes
                            job!!.wonLostFlag = won
                            // A loss from this dialog is submitted directly through the presenter,
                            // without the confirmation that the other branches show.
                            if (won) AfterEstimateWonSelected() else presenter!!.onWantsSubmitWonLostEstimate()
                        }
                    })
                .setNegativeButton(getString(R.string.dlg_cancel),
                    DialogInterface.OnClickListener { dialog, id ->
                        // User cancelled the dialog
                    })
            val alert: android.app.AlertDialog = builder.create()
            et_note_reason.setFocusable(true)
            // The soft keyboard follows the note field's focus: shown while it has focus, hidden
            // when focus leaves.
            et_note_reason.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    alert.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    )
                } else {
                    alert.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    )
                }
            })
            alert.show()
        } else {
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

    var supervisor_job_sales_rep: View? = null

    var rankSelector: SpinnerSelector? = null

    var noteCodeSelector: SpinnerSelector? = null

    var wonReasons: Vector<CeoNoteCodes>? = null
    var lostReasons: Vector<CeoNoteCodes>? = null

    var activeReasonList: Vector<CeoNoteCodes>? = null

    /**
     * Returns false when a required to-do item is still open. A dialog is then shown and the
     * caller must not change status itself. In forced mode the user can only open the items or
     * dismiss. In unforced mode the positive button continues through onConfirmedStatusButton. A
     * direction of 2 picks the "finish" wording; any other value picks "complete".
     */
    private fun checkJobTodoItemComlpetion(jobStatusChangeDirection: Int): Boolean {
        if (_model!!.hasRequiredNotCompletedJobTodoItem) {
            if (_model!!.isJobToDoItemCompletionRequired) {
                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(R.string.job_finish_required_job_todo_item_forced_dialog_title)
                    .setMessage(R.string.job_finish_required_job_todo_item_forced_dialog_message)
                    .setNeutralButton(R.string.job_finish_required_job_todo_item_dialog_button_neutral, null)
                    .setPositiveButton(R.string.job_finish_required_job_todo_item_forced_dialog_button_positive) { dialog: DialogInterface?, which: Int -> openRequiredIncompletedJobToDoItems() }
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
                    .setNegativeButton(R.string.job_finish_required_job_todo_item_not_forced_dialog_button_negative) { dialog: DialogInterface?, which: Int -> openRequiredIncompletedJobToDoItems() }
                    .setNeutralButton(R.string.job_finish_required_job_todo_item_dialog_button_neutral, null)
                    .show()
            }
            return false
        }
        return true
    }

    /**
     * The past-due warning is skipped when skipPastDue is set or the policy is Hide. Its callback
     * goes to showConfirmSubmitWonLostEstimate, not back here, so the warning cannot repeat.
     */
    private fun confirmSubmitWonLostEstimate(skipPastDue: Boolean) {
        SysLog.print("DIALOG: confirmSubmitWonLostEstimate")
        if (activity == null || job == null) return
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
     * Picks one of three layouts: new-job creation, estimate edit, or ordinary view. Outside
     * creation mode, job must be non-null, because several lines below dereference it with !!.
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
                ll_ee_bar!!.visibility =
                    if (job!!.isEstimate && GC.WonLostEditEstimates() && !job!!.IsHistory) View.VISIBLE else View.GONE
                // For SB360 estimates the status schema decides the bar's visibility, replacing
                // the value set on the line above.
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

        refreshJobActionButtons()
        refreshJobOrEstimateEditFields()

        // This runs after the mode branches and the refresh calls, so a locked or missing job
        // hides the won/lost bar even where it was made visible above.
        if (job == null || job!!.isEditLocked) {
            ll_ee_bar!!.visibility = View.GONE
        }
        // Frequency is offered only when creating a new job that is not a new estimate, not part
        // of a batch, and not on PBT. On SB360 a start date must also be set.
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
        ll_crjob_spec_inst!!.visibility = if (GC.IsBackendPBT()) View.VISIBLE else View.GONE
        ll_crjob_addi_inst!!.visibility = if (GC.IsBackendPBT()) View.VISIBLE else View.GONE
        controlPBTLabelsVisibility()
        bt_print_preview_doc!!.text = if (job!!.isRegular) "Print Work Order" else "Print Estimate"
        // The PDF button needs a saved job (jobID > 0) and job prices enabled; SB360 estimates
        // must also pass the status schema check.
        val canShowViewEstimatePdfButton = job!!.jobID > 0 &&
                (if (job!!.isEstimate && GC.IsBackendSB360() && job!!.jobID > 0) EstimateStatusSchemaHelper.getViewEstimatePdfButtonVisibility(job) else true)

        bt_print_preview_doc!!.visibility =
            if (canShowViewEstimatePdfButton && GC.showJobPrices()) View.VISIBLE else View.GONE

        // The estimate preview applies to a regular job that came from an estimate, which shows as
        // a non-blank parentEstimateDocGuid.
        val canShowPreviewEstimatePdfButton =
            job!!.isRegular && !StringUtilis.strIsEmptyOrWhiteSpace(job!!.parentEstimateDocGuid) && GC.showJobPrices()

        bt_preview_estimate!!.visibility =
            if (canShowPreviewEstimatePdfButton) View.VISIBLE else View.GONE

        // This stays false outside estimate edit mode and feeds the customer-hint check at the
        // end.
        var inEstimateEditMode = false
        if (job != null && job!!.inEstimateEditMode) {
            // 9 dp is converted to pixels; for example, density 2.0 gives 18 px of padding.
            val density = resources.displayMetrics.density
            val fDp = 9.0f * density
            val iPadding = Math.round(fDp)
            inEstimateEditMode = job!!.inEstimateEditMode
            val customerHint = findViewById(R.id.tv_select_job_location_hint)
            if (customerHint != null) {
                customerHint.visibility =
                    if (job!!.inEstimateEditMode) View.GONE else View.VISIBLE
                (findViewById(R.id.btn_select_job_location) as Button)
                    .setTextColor(Color.BLACK)
                findViewById(R.id.btn_select_job_location)
                    .setPadding(iPadding, iPadding, iPadding, iPadding)
            }
            val contactHint = findViewById(R.id.tv_select_job_contact_hint)
            if (contactHint != null) {
                contactHint.visibility =
                    if (job!!.inEstimateEditMode) View.GONE else View.VISIBLE
                (findViewById(R.id.btn_select_job_contact) as Button)
                    .setTextColor(Color.BLACK)
                findViewById(R.id.btn_select_job_contact)
                    .setPadding(iPadding, iPadding, iPadding, iPadding)
            }
        }

        // The customer hint is hidden in estimate edit mode and for national accounts
        val customerHint = findViewById(R.id.tv_select_job_customer_hint)
        if (customerHint != null) {
            customerHint.visibility =
                if (inEstimateEditMode || job!!.isCustomerNationalAccount) View.GONE else View.VISIBLE
        }
    }

    /**
     * PBT rows show only on the PBT backend and only when their text is non-blank, so the texts
     * must be filled before this runs.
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

    var ll_job_summary: LinearLayout? = null
    var ll_job_supervisor_edit: LinearLayout? = null
    var ll_job_substatus: LinearLayout? = null
    var ll_job_duration: LinearLayout? = null
    var ll_crjob_duration: LinearLayout? = null
    var ll_crjob_summary: LinearLayout? = null
    var ll_crjob_district: LinearLayout? = null
    var ll_crjob_sales_region: LinearLayout? = null
    var ll_crjob_store: LinearLayout? = null
    var ll_crjob_spec_inst: LinearLayout? = null
    var ll_crjob_addi_inst: LinearLayout? = null
    var ll_crjob_frequency: LinearLayout? = null
    var ll_crjob_campaign: LinearLayout? = null
    var ll_crjob_equipment: LinearLayout? = null
    var ll_job_equipment: LinearLayout? = null
    var ll_job_ordertype: LinearLayout? = null
    var ll_job_jobtype1: LinearLayout? = null
    var ll_job_jobtype2: LinearLayout? = null
    var tv_job_ordertype: TextView? = null
    var ll_job_client_spec_inst: LinearLayout? = null
    var tv_job_client_spec_inst: TextView? = null
    var ll_job_client_addi_inst: LinearLayout? = null
    var tv_job_client_addi_inst: TextView? = null
    var ll_create_job_view: LinearLayout? = null
    var ll_ordinary_job_view: LinearLayout? = null
    var bt_print_preview_doc: Button? = null

    var bt_preview_estimate: Button? = null

    var ll_crjob_bar: LinearLayout? = null
    var ll_ee_bar: LinearLayout? = null
    var ll_submit_bar: LinearLayout? = null
    var tv_jobtype1: TextView? = null
    var tv_jobtype2: TextView? = null
    /**
     * Returns the index of the first case-insensitive match, or -1 when there is none.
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
     * Hours mode turns exactly 3600 s into "1 Hour"; any other value goes through "0.0#", so 5400
     * s gives "1.5 Hours", 7200 s gives "2.0 Hours" and 4000 s gives "1.11 Hours". Minutes mode
     * drops leftover seconds by integer division, so 150 s gives "2 Minutes" and only exactly 60 s
     * gives "1 Minute". With addUnitus false only the number is returned.
     */
    private fun getDurationNumber(addUnitus: Boolean): String {
        var duration = ""
        duration = if (isDurationInHours()) {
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
     * "<None>" with id 0 always comes first. The selection falls back to 0 when there is no job or
     * no profile.
     */
    private fun initCompanyProfileSelector() {
        localProfileCache = GC.getCompanyProfiles()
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
        // The selector is created once, with its label; later calls reinitialise the same instance
        // with the new list.
        if (profileSelector == null) {
            profileSelector = SpinnerSelector(
                btn_select_job_company_profile,
                profiles,
                this,
                26,
                "Company profile"
            )
        } else {
            profileSelector!!.reinit(
                btn_select_job_company_profile,
                profiles,
                this,
                26
            )
        }
        profileSelector!!.compile(selectedProfileId, null)

        // The rows are hidden only when no profiles exist at all. If every profile is inactive,
        // the rows still show with just "<None>".
        if (localProfileCache!!.size == 0) {
            ll_job_client_company_profile!!.visibility = View.GONE
            ll_crjob_company_profile!!.visibility = View.GONE
        }
    }

    var ll_crjob_company_profile: LinearLayout? = null
    var btn_select_job_company_profile: Button? = null
    var ll_job_client_company_profile: LinearLayout? = null

}
