package com.bradetia.servicebridge.client.screens

import android.app.AlertDialog
import android.app.ProgressDialog
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.bradetia.IServiceBridge.data.entity.CeoNoteCodes
import com.bradetia.IServiceBridge.data.entity.CustomField
import com.bradetia.IServiceBridge.data.entity.Employee
import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.IServiceBridge.data.entity.KBItem
import com.bradetia.IServiceBridge.iview.IJobClientView
import com.bradetia.IServiceBridge.presenter.JobClientPresenter
import com.bradetia.IServiceBridge.utils.OtherUtils
import com.bradetia.IServiceBridge.utils.StringUtilis
import com.bradetia.sb.helpers.StringHelper
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.client.CFUtils
import com.bradetia.servicebridge.logs.SysLog
import java.util.Vector

class FragmentJobClient : FragmentJob(), IJobClientView, SpinnerSelector.ISpinnerUser {

    lateinit var dialogCLCRefresh: ProgressDialog
    private var _jobCopyProgress: ProgressDialog? = null


    lateinit var bt_job_add_task: Button
    lateinit var bt_attachments: Button
    lateinit var bt_job_forms: Button
    lateinit var bt_cu_attachments: Button
    lateinit var bt_loc_notes: Button
    lateinit var bt_cu_attachments2: Button
    lateinit var bt_loc_notes2: Button
    lateinit var bt_cu_notes: Button
    lateinit var bt_kb: Button
    lateinit var bt_cu_notes2: Button
    lateinit var bt_email: Button

    lateinit var bt_change_job_equipment: Button

    lateinit var bt_change_duration: Button
    
    lateinit var bt_loc_cf: Button
    lateinit var bt_cu_cf: Button
    lateinit var bt_cu_cf2: Button
    lateinit var bt_job_location_attachments: Button
    lateinit var bt_loc_cf2: Button
    lateinit var bt_job_location_attachments2: Button

    lateinit var bt_job_client_location_capture: Button

    lateinit var bt_map_full: Button

    lateinit var tv_job_status: TextView


    /**
     * These flags are only stored here, each by the matching show* override.
     */
    var showJobCampaign: Boolean = false
    var showJobServCon: Boolean = false
    var showNewJobVisit: Boolean = false
    var showJobEditor: Boolean = false
    var showAddNewEstimate: Boolean = false

    lateinit var presenter: JobClientPresenter

    lateinit var job: Job

    /**
     * Assigned only by setReasons. Reading either list before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wonReasons: Vector<CeoNoteCodes>
    lateinit var lostReasons: Vector<CeoNoteCodes>

    interface SalesRepSelectionListener {
        fun onSalesRepSelected(employee: Employee?)
    }
    override fun setJobEditable(editable: Boolean) {
        super.setJobEditable(editable)

        bt_job_add_task.visibility = if (newTaskBut && jobEditable) View.VISIBLE else View.GONE
        bt_email.isEnabled = jobEditable
        bt_change_job_equipment.isEnabled = jobEditable
        bt_change_duration.visibility = if (GC.AllowChangeJobDuration() && jobEditable) View.VISIBLE else View.GONE

        // Location capture checks the editable argument directly, not jobEditable, and shows only
        // on the SB360 backend.
        bt_job_client_location_capture.visibility = if (GC.IsBackendSB360() && editable) View.VISIBLE else View.GONE
    }

    override fun setJobSpecFuncVisible(newTask: Boolean, jobForms: Boolean, jobkb: Boolean, jobAttachments: Boolean) {
        super.setJobSpecFuncVisible(newTask, jobForms, jobkb, jobAttachments)

        // Custom field and attachment buttons are shown only when matching records exist in the local DB
        val hasCustomerFields = try
        {
            GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeSQL(10), CustomField::class.java, null).size > 0
        } catch (e:Exception) {
            // A failed query counts as no records, so the button stays hidden and the remaining
            // visibility updates still run.
            false
        }
        // Both copies of each button always get the same visibility.
        bt_cu_cf.visibility = if (GC.JobCustomerCustomFieldsVisibleNow && hasCustomerFields) View.VISIBLE else View.GONE
        bt_cu_cf2.visibility = if (GC.JobCustomerCustomFieldsVisibleNow && hasCustomerFields) View.VISIBLE else View.GONE

        val hasKBAttachments = try
        {
            // Reads the customer from the presenter's job, not from the job field.
            GC.getDBHelper().dbService().getEnitiesDB(KBItem.getSelectByCustomerId(presenter.theJob.customerID), KBItem::class.java, null).size > 0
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
            GC.getDBHelper().dbService().getEnitiesDB(KBItem.getSelectByLocationId(presenter.theJob.locationId), KBItem::class.java, null).size > 0
        } catch (e:Exception) {
            false
        }
        bt_job_location_attachments.visibility = if (GC.IsBackendSB360() && hasLocationAttachments) View.VISIBLE else View.GONE
        bt_job_location_attachments2.visibility = if (GC.IsBackendSB360() && hasLocationAttachments) View.VISIBLE else View.GONE

        // The same rule as in setJobEditable, so whichever of the two methods runs last decides
        // this button.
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
        // The map button stays visible and is only enabled or disabled.
        bt_map_full.isEnabled=map
    }

    override fun setReasons(wonReasons: Vector<*>?, lostReasons: Vector<*>?) {
        // Null or empty input gives a fresh empty Vector. Otherwise the field holds a shallow
        // clone, so later changes to the caller's Vector do not show here. The !! relies on vempty
        // treating null as empty. The cast is unchecked, so element types are not verified here.
        if(OtherUtils.vempty(wonReasons))this.wonReasons= Vector<CeoNoteCodes>()
        else this.wonReasons=wonReasons!!.clone() as Vector<CeoNoteCodes>
        if(OtherUtils.vempty(lostReasons))this.lostReasons= Vector<CeoNoteCodes>()
        else this.lostReasons=lostReasons!!.clone() as Vector<CeoNoteCodes>
    }


    override fun setTitleStatusArrows(job: Job?) {
        super.setTitleStatusArrows(job)
        var sn = if(job==null)"" else job.subStatusName
        val st = if(job==null)"" else job.statusNameDictionarized
        try {

            // Reset to "None" in grey first, so a failure past this point leaves that default
            // instead of the previous job's status.
            tv_job_status.text="None"
            tv_job_status.setTextColor(resources.getColor(R.color.grey_lighter))
            // The first true flag wins, so a job flagged both Assigned and In Progress shows
            // "Assigned".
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
                    // On SB360 the sub-status wins unless blank, then the status name. Otherwise
                    // both are joined. For example, "Open" and "Waiting" give "Open / Waiting",
                    // and if either is blank the other stands alone.
                    sn = if(StringHelper.isEmptyOrWhiteSpace(sn)) st else sn
                } else {
                    sn =st+(if ((!StringUtilis.strIsEmptyOrWhiteSpace(sn)) && (!StringUtilis.strIsEmptyOrWhiteSpace(st))) " / " else "")+sn
                }
                tv_job_status .text= sn
                tv_job_status.setTextColor(resources.getColor(R.color.grey_lighter))
            }
        } catch (e: Exception) {
            // Any failure is only logged and the screen keeps whatever text was set so far.
            SysLog.print("FragmentJobClient. setTitleStatusArrows failed: ${e.message} ${CFUtils.printStackTrace(e)}")
        }

    }
    override fun showAddNewEstimate(show: Boolean) {
        this.showAddNewEstimate=show
    }
    override fun showCLCProgress() {
        // When the fragment is detached, no dialog is shown and dialogCLCRefresh keeps its earlier
        // value or stays uninitialized.
        val activity = this.activity ?: return
        // Indeterminate spinner with an empty title.
        this.dialogCLCRefresh = ProgressDialog.show(activity, "", getString(R.string.str_wait_clc_loading), true)

    }
    override fun showCopyProgress() {
        // Throws NullPointerException if _jobCopyProgress was never assigned.
        _jobCopyProgress!!.show()
    }
    override fun showJobCampaign(show: Boolean) {
        showJobCampaign=show
    }

    override fun showJobEditor(show: Boolean) {
        showJobEditor=show
    }
    fun showJobInformationCopySelectionDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Duplicate to estimate:")

        // Index 0 copies client information only and any other index copies everything. The label
        // depends on job, which must already be set.
        builder.setItems(arrayOf<CharSequence>("Client information only", if (job.isEstimate) "All estimate information" else "All job information")) { _, which ->
            if (which == 0)
                presenter.onNewJob(2, false)
            else
                presenter.onNewJob(2, true)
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
        val alertDialog = AlertDialog.Builder(activity).create()
        alertDialog.setButton(getString(R.string.dlg_ok)) { dialog, _ -> dialog.cancel() }
        alertDialog.setMessage(getString(R.string.str_ps_refresh_offline))
        alertDialog.show()
    }
    override fun confirmSubmitWonLostEstimate() {
        SysLog.print("DIALOG: confirmSubmitWonLostEstimate")
        confirmSubmitWonLostEstimate(false)
    }

    fun thiss(): SpinnerSelector.ISpinnerUser {
        return this
    }
}
