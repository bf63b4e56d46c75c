package com.bradetia.servicebridge.client.screens

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bradetia.IServiceBridge.data.entity.CeoNoteCodes
import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.IServiceBridge.iview.IJobClientView
import com.bradetia.IServiceBridge.presenter.JobClientPresenter
import com.bradetia.IServiceBridge.presenter.JobPresenter
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.core.network.NetworkService
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.customer.data.Customer
import com.bradetia.servicebridge.estimatestatusschema.EstimateStatusSchemaHelper
import com.bradetia.servicebridge.job.JobViewModelFactory
import com.bradetia.servicebridge.job.general.GeneralJobFragmentViewModel
import com.bradetia.servicebridge.logs.SysLog
import com.google.android.material.snackbar.Snackbar
import java.text.DecimalFormat
import java.util.Locale
import java.util.Vector

/**
 * Job detail screen. It builds the status and estimate context menus, routes spinner picks into
 * the job, and keeps the action buttons in step with the job's state.
 */
class FragmentJobClient(): FragmentJob(), IJobClientView, SpinnerSelector.ISpinnerUser {

    private lateinit var _estimateWonMessageDialogMessage: AlertDialog
    private lateinit var _jobCopyProgress: ProgressDialog
    lateinit var _jobSubmittedSnackBar: Snackbar
    private lateinit var _model: GeneralJobFragmentViewModel
    lateinit var _modelFactory: JobViewModelFactory
    @JvmField var activeReasonList: Vector<CeoNoteCodes>? = null
    lateinit var bt_change_status: Button
    lateinit var bt_delete_new_job: Button
    lateinit var bt_edit_estimate: Button
    lateinit var bt_save_new_job: Button
    lateinit var bt_submit_edit: Button
    lateinit var bt_submit_new_job: Button
    lateinit var bt_won_lost_estimate: Button
    @JvmField var districtSelectorNew: SpinnerSelector? = null
    lateinit var et_select_jobtype1_desc: EditText
    lateinit var et_select_jobtype2_desc: EditText
    @JvmField var job: Job? = null
    lateinit var jobtype1Selector: SpinnerSelector
    lateinit var jobtype2Selector: SpinnerSelector
    lateinit var ll_focus: LinearLayout
    @JvmField var presenter: JobClientPresenter? = null
    lateinit var rankSelector: SpinnerSelector
    @JvmField var salesRegionSelectorNew: SpinnerSelector? = null
    @JvmField var storeSelectorNew: SpinnerSelector? = null


   private lateinit var tv_actual_duration: TextView


    override fun initializePresenter() {
        presenter = JobClientPresenter(this, AppGlobal.getInstance().GC)
        super.setPresenter(presenter)
    }

    override fun onAttach(context: Context) {
        (CoreApplication.get() as ServiceBridgeApplication).appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {

        // The branches below use presenter!!, so the presenter is rebuilt here if it is missing.
        if (presenter == null) {
            SysLog.print("FragmentJobClient=> presenter is null. Initialize onContextItemSelected.", false, true)
            initializePresenterAndGetJob()
        }


        // The sub-status is read before any action runs. With no job it is -1, which never matches
        // the skip checks below.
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
            111 -> {
                SysLog.print("JobClientScreen=> Estimate Won pressed.")
                // When the past-due dialog is shown, the won action is deferred into the Runnable
                // and runs only from that dialog. Lost never goes through the past-due check.
                if (_isCustomerPastDue && GC.getPastDuePolicy() != Customer.PastDuePolicy.Hide) {

                    showPastDueDialog(Runnable {
                        EstimateWonLostOptionSelected(true) })

                } else {
                    EstimateWonLostOptionSelected(true)
                }

                return true;
            }
            222 -> {
                SysLog.print("JobClientScreen=> Estimate Lost pressed.")
                EstimateWonLostOptionSelected(false)
                return true
            }
            333 -> {
                SysLog.print("JobClientScreen=> Estimate Won/Lost Cancel pressed.")
                // Returning false leaves the Cancel item unconsumed.
                return false
            }

            else ->return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needs _modelFactory, which is injected in onAttach.
        _model = ViewModelProviders.of(this, _modelFactory).get(GeneralJobFragmentViewModel::class.java)

        // Not cancelable, so the user cannot dismiss it while a copy runs.
        _jobCopyProgress = ProgressDialog(activity)
        _jobCopyProgress.setMessage("Copying job")
        _jobCopyProgress.isIndeterminate = true
        _jobCopyProgress.setCancelable(false)

        // Built once here and reused, not rebuilt for each use.
        _estimateWonMessageDialogMessage = AlertDialog.Builder(activity)
                .setMessage(R.string.schedule_estimate_work_order_offline_win_message)
                .setPositiveButton("ok", null)
                .create()

        // The presenter is normally created here. The other callbacks rebuild it if it is null.
        initializePresenter()
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {

        if (presenter == null) {
            SysLog.print("FragmentJobClient=> presenter is null. Initialize onCreateContextMenu.", false, true)
            initializePresenterAndGetJob()
        }

        if (v === bt_won_lost_estimate) {
            // These ids must match the 111, 222 and 333 cases in onContextItemSelected.
            menu.add(Menu.NONE, 111, Menu.NONE, "Won Estimate")
            menu.add(Menu.NONE, 222, Menu.NONE, "Lost Estimate")
            menu.add(Menu.NONE, 333, Menu.NONE, "Cancel")
            return
        }

        if (v === bt_change_status) {

            menu.setHeaderTitle(getString(R.string.jobd_change_status))

            // The item ids 1, 2, 4 and 3 must match onContextItemSelected. The label value only
            // picks the text, and a label outside the listed cases adds no item even when the
            // button is visible.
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


        thisFragmentView = theInflater.inflate(R.layout.job_client, theContainer, false)
        // If inflation yields no view, the fragment closes itself and returns no view.
        if (thisFragmentView == null) {
            closeSelf()
            return null
        }

        initAndSetUI()

        // Seconds are shown as h:mm:ss plus decimal hours. For 3725 the text is "1:02:05 (1.03)".
        // A null value clears the text.
        _model.actualDurationSeconds.observe(viewLifecycleOwner, Observer<Long> { durationSeconds ->
            if (durationSeconds != null) {
                val h = durationSeconds / 3600
                val m = (durationSeconds % 3600) / 60
                val s = durationSeconds % 60
                // Locale.US keeps the digits ASCII. The DecimalFormat below uses the default
                // locale, so its decimal separator can differ.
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

    override fun onJobSubmited() {
        // The snackbar shows only for a job with a negative ID. job must be non-null here.
        if (job!!.getJobID() < 0) {

            val view = view
            if (view != null) {
                _jobSubmittedSnackBar = Snackbar.make(view, "Job has been submitted", Snackbar.LENGTH_INDEFINITE)
                        .setAction("OK") { }

                _jobSubmittedSnackBar.show()
            }
        }
    }

    override fun onPause() {

        // Pairs with the addConnectivityListener call in onResume.
        CoreApplication.get().requestService(NetworkService::class.java).removeConnectivityListener(_networlListener)
        super.onPause()
    }

    override fun onResume() {

        // When the flag is set, the job data is reloaded once and the flag is then cleared. job
        // must be non-null whenever the flag is set.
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

        updateMessage()

        val networkService = CoreApplication.get().requestService(NetworkService::class.java)
        networkService.addConnectivityListener(_networlListener)
        // Pushes the current online state right away, so the screen does not wait for the next
        // connectivity change.
        _networlListener.onConnectivityChange(networkService.isOnline)
    }

    override fun onSelected(id: Long, title: String, spinnerCode: Int) {

        if (spinnerCode == 1) {
            // Finds the reason with the chosen ID and loads its rank into the rank selector. If no
            // reason matches, the rank selector is left as is. activeReasonList must be non-null
            // when spinner 1 fires.
            for (i in 0 until activeReasonList!!.size) {
                if (activeReasonList!!.elementAt(i).getID() == id) {
                    val newRank = activeReasonList!!.elementAt(i).getRank()
                    rankSelector.compile(newRank)
                    break
                }
            }
        }

        if (spinnerCode == 4) {

            // Except for spinner 26, spinner changes reach the job only when a job exists and
            // fromNewJobCame is set.
            if (job != null && fromNewJobCame) {
                // The changed flag and the silent save happen only when the marketing code
                // differs. The new id and title are stored in every case.
                if (job!!.getMarketingCodeId() != id) {
                    job!!.hasChanged(true, "SP_CAMPAIGN_NEW")
                    presenter!!.silentSaveJob()
                }
                job!!.setMarketingCodeId(id)
                job!!.setCampaing(title)
            }
        }

        if (spinnerCode == 8) {
            if (job != null && fromNewJobCame) {
                // A new order type clears both job types (id 0, empty SKU and description) and
                // rebuilds their selectors for that order type, so no job type from the old order
                // type remains.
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

                // Custom fields are rebuilt because the job type selection changed.
                presenter!!.formPBTCustomFields()
            }
        }

        if (spinnerCode == 12) {
            if (job != null && fromNewJobCame) {
                job!!.setJobType1Id(id)
                job!!.setJobType1SKU(jobtype1Selector.getSelectedStringId())
                job!!.setJobType1Description(jobtype1Selector.getSelectedTitle2())
                et_select_jobtype1_desc.setText(job!!.getJobType1Description())

                job!!.hasChanged(true, "SP_JOBTYPE1")

                refreshJobActionButtons()

                presenter!!.formPBTCustomFields()
            }
        }

        if (spinnerCode == 13) {
            if (job != null && fromNewJobCame) {
                job!!.setJobType2Id(id)
                job!!.setJobType2SKU(jobtype2Selector.getSelectedStringId())
                job!!.setJobType2Description(jobtype2Selector.getSelectedTitle2())
                et_select_jobtype2_desc.setText(job!!.getJobType2Description())

                job!!.hasChanged(true, "SP_JOBTYPE2")

                refreshJobActionButtons()

                presenter!!.formPBTCustomFields()
            }
        }

        // Choosing a district, sales region or store recompiles the other two selectors with the
        // chosen id.
        if (spinnerCode == 9 || spinnerCode == 10 || spinnerCode == 11) {

           if (job != null && fromNewJobCame) {

                if (spinnerCode == 9) {
                    presenter!!.onDistrictChange(id, title)
                    job!!.hasChanged(true, "SP_DISTRICT_NEW")
                    salesRegionSelectorNew?.compile(id)
                    storeSelectorNew?.compile(id)
                }
                if (spinnerCode == 10) {
                    presenter!!.onRegionChange(id, title)
                    job!!.hasChanged(true, "SP_SALES_REGION_NEW")
                    districtSelectorNew?.compile(id)
                    storeSelectorNew?.compile(id)
                }
                if (spinnerCode == 11) {
                    presenter!!.onStoreChange(id, title)
                    job!!.hasChanged(true, "SP_STORE_NEW")
                    districtSelectorNew?.compile(id)
                    salesRegionSelectorNew?.compile(id)
                }

                refreshJobActionButtons()
            }
        }

        if (spinnerCode == 26) {
            // Applies only when the profile id differs, and does not need fromNewJobCame. The job
            // is saved, then the whole screen is reloaded from it.
            if (job != null && id != job!!.getProfileId()) {
                job!!.setProfileId(id)
                job!!.hasChanged(true, "companyProfile")
                presenter!!.silentSaveJob()

                setJobData(job!!)
            }
        }
    }

    override fun refreshJobActionButtons() {
        // With no job, every action is disabled or hidden.
        if (this.job == null) {

            bt_save_new_job.isEnabled = false

            bt_submit_new_job.visibility = View.GONE
            bt_delete_new_job.visibility = View.GONE

            bt_submit_edit.isEnabled = false
            bt_edit_estimate.isEnabled = false
            bt_won_lost_estimate.isEnabled = false

        }else{

            // Won/Lost and Edit need the setting on, an open estimate and a sub-status above 0.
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

              // Supervisor-list jobs get an enabled submit-edit only when unsaved changes exist.
              if (fromSupervisorList) {
                    bt_submit_edit.isEnabled = job!!.hasChanged()
                    bt_edit_estimate.isEnabled = isWonLostEstimateEnabled
                    bt_won_lost_estimate.isEnabled = isWonLostEstimateEnabled
                } else {

                    // Submit and Delete stay hidden for a job that is submitted or not saved yet.
                    // Save hides only once the job is submitted.
                    bt_submit_new_job.visibility = if (job!!.isSubmited || job!!.notSavedYet) View.GONE else View.VISIBLE
                    bt_save_new_job.visibility = if (job!!.isSubmited) View.GONE else View.VISIBLE
                    bt_save_new_job.isEnabled = job!!.hasChanged()
                    bt_delete_new_job.visibility = if (job!!.isSubmited || job!!.notSavedYet) View.GONE else View.VISIBLE

                    bt_edit_estimate.isEnabled = isWonLostEstimateEnabled
                    bt_won_lost_estimate.isEnabled = isWonLostEstimateEnabled
                }
            }
        }

        // This block runs after the branches above and overrides them. For a saved estimate on the
        // SB360 backend, the schema helpers decide the edit and won/lost buttons.
        var isEditButtonVisible = false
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
        // The edit button stays visible only for a saved SB360 estimate whose schema allows it.
        // Every other job hides it.
        bt_edit_estimate.visibility = if (isEditButtonVisible) View.VISIBLE else View.GONE

    }

}
