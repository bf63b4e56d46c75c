package com.bradetia.servicebridge.client.screens

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.bradetia.IServiceBridge.data.entity.Employee
import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.IServiceBridge.data.entity.JobSubStatus
import com.bradetia.IServiceBridge.data.entity.MarketingCode
import com.bradetia.IServiceBridge.data.entity.ServiceLocation
import com.bradetia.IServiceBridge.data.entity.Team
import com.bradetia.IServiceBridge.iview.IJobClientView
import com.bradetia.IServiceBridge.presenter.JobClientPresenter
import com.bradetia.IServiceBridge.utils.StringUtilis
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.job.DateChange
import com.bradetia.servicebridge.job.SalesRepChange
import com.bradetia.servicebridge.job.SubStatusChange
import com.bradetia.servicebridge.job.SupervisorJobChange
import com.bradetia.servicebridge.job.TeamChange
import com.bradetia.servicebridge.job.TimeChange
import com.bradetia.servicebridge.job.general.GeneralJobFragmentViewModel
import com.bradetia.servicebridge.logs.SysLog
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.google.android.material.datepicker.Month
import com.google.android.material.datepicker.SingleDateSelector
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.google.android.material.timepicker.TimeModel
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.Vector
import android.content.DialogInterface

open class FragmentJobClient : FragmentJob(), IJobClientView, SpinnerSelector.ISpinnerUser {
    //Component
    private lateinit var _model: GeneralJobFragmentViewModel

    /**
     * Filled on the DB thread and read later on the main thread.
     */
    private var locaMarketingCodeCache: MutableList<MarketingCode>? = null
    private var localServiceLocationCache: Vector<ServiceLocation>? = null


    //data
    lateinit var presenter: JobClientPresenter
    var job: Job? = null

    //controls
    //ui components
    lateinit var ll_crjob_jobtype1: LinearLayout
    lateinit var ll_crjob_jobtype2: LinearLayout
    lateinit var ll_crjob_jobtype1_desc: LinearLayout
    lateinit var ll_crjob_jobtype2_desc: LinearLayout


    lateinit var bt_select_job_marketingcode: Button
    lateinit var bt_select_job_district: Button
    var districtSelectorNew: SpinnerSelector? = null
    lateinit var bt_select_job_sales_region: Button
    var salesRegionSelectorNew: SpinnerSelector? = null
    lateinit var bt_select_job_store: Button
    @JvmField
    var storeSelectorNew: SpinnerSelector? = null
    @JvmField
    var campaignSelectorNew: SpinnerSelector? = null


    private fun initJobTypeSelectors(
        orderType: String?,
        jobtypeId1: Long,
        jobtypeId2: Long
    ) {
        //Show job type controls only for the PBT backend and a job with an order type
        val job = this.job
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
            // The job type data is loaded only when the controls are visible.
            return
        }
        GC.appController.postDBRunnable(FragmentJobClient66(this@FragmentJobClient, orderType, jobtypeId1, jobtypeId2))
    }

    private fun initMarketingCodeSelector(selectorCase: Int, includeNotAvailableId: Long, selectedId: Long) {
        // The cache is read on the DB thread; the spinner data is built on the main thread, where
        // the button is updated.
        GC.appController.postDBRunnable(Runnable {
            locaMarketingCodeCache = GC.marketingCodeCash
            GC.appController.postMainRunnable(Runnable {
                //init data source

                val data = Vector<SpinnerSelector.SpinnerDataSource>()

                var fSelectedId = selectedId
                // "<None>" (id 0) is offered only when a campaign is not required.
                if (!GC.isMarketingCampaignRequired) {
                    data.add(SpinnerSelector.SpinnerDataSource(0, "<None>"))
                }


                for (e in locaMarketingCodeCache!!) {
                    // Unavailable codes are dropped, except the one whose id equals
                    // includeNotAvailableId, so an existing selection still appears.
                    if (e.isAvailable || e.marketingCodeId == includeNotAvailableId) {
                        data.add(
                            SpinnerSelector.SpinnerDataSource(
                                e.marketingCodeId,
                                e.description
                            )
                        )
                    }
                }

                // Ensures data[0] exists for the default selection below, even when a campaign is
                // required and no code qualifies.
                if (data.isEmpty()) {
                    data.add(SpinnerSelector.SpinnerDataSource(0, "<None>"))
                }

                // When a campaign is required and none is selected, the first entry is chosen and
                // reported through onSelected with selector id 4, so the job gets a value without
                // user input. For example, available codes with ids 7 and 9 select 7. With no
                // available codes this reports the "<None>" entry, id 0.
                if (GC.isMarketingCampaignRequired && fSelectedId == 0L) {
                    fSelectedId = data.get(0).id
                    onSelected(fSelectedId, data[0].title, 4)
                }

                // Only case 1 builds the campaign selector. Other values still run the default
                // selection above.
                when (selectorCase) {
                    1 -> {
                        // The selector is created once with its title, and later loads
                        // reinitialize it with fresh data.
                        if (campaignSelectorNew == null) {
                            campaignSelectorNew = SpinnerSelector(
                                bt_select_job_marketingcode,
                                data,
                                thiss(),
                                4,
                                "Campaign"
                            )
                        } else {
                            campaignSelectorNew!!.reinit(
                                bt_select_job_marketingcode,
                                data,
                                thiss(),
                                4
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
     * Loads the service locations on the DB thread and fills the district, region and store selectors.
     */
    private fun initServiceLocationSelectors(district: String?, region: String?, store: String?) {
        // Locations are read on the DB thread, and the selectors are built on the main thread
        // because they touch the buttons.
        GC.appController.postDBRunnable(Runnable {
            // Other backends get an empty list, leaving only the "<None>" entries.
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

                // Every list starts with "<None>" (id 0), so each selector has an empty choice
                // even with no locations.
                sdistrict.add(SpinnerSelector.SpinnerDataSource(0, "<None>"))
                sregion.add(SpinnerSelector.SpinnerDataSource(0, "<None>"))
                sstore.add(SpinnerSelector.SpinnerDataSource(0, "<None>"))


                // Each location adds one entry to all three lists under the same locationID.
                // Indices line up across lists, and repeated district, region or store names
                // appear once per location.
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
                        9,
                        "District"
                    )
                } else {
                    districtSelectorNew!!.reinit(bt_select_job_district, sdistrict, thiss(), 9)
                }
                districtSelectorNew!!.compile(district, true)

                if (salesRegionSelectorNew == null) {
                    salesRegionSelectorNew = SpinnerSelector(
                        bt_select_job_sales_region,
                        sregion,
                        thiss(),
                        10,
                        "Sales Region"
                    )
                } else {
                    salesRegionSelectorNew!!.reinit(bt_select_job_sales_region, sregion, thiss(), 10)
                }
                salesRegionSelectorNew!!.compile(region, true)

                if (storeSelectorNew == null) {
                    storeSelectorNew = SpinnerSelector(
                        bt_select_job_store,
                        sstore,
                        thiss(),
                        11,
                        "Store"
                    )
                } else {
                    storeSelectorNew!!.reinit(bt_select_job_store, sstore, thiss(), 11)
                }
                storeSelectorNew!!.compile(store, true)
            })
        })
    }

    /**
     * 3600 seconds is one hour: 5400 gives true, 1800 gives false. Requires job to be set.
     */
    private val isDurationInHours: Boolean
        get() = job!!.estimatedDurationSeconds >= 3600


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

    private fun onSupervisorTeamButtonClick(job: Job, v: View) {
        SysLog.print(this, "_supervisorTeamButton::clicked" + "::jobId|" + job.jobID)

        val teams: MutableList<Team> = GC._TeamsCashSupervisor
        val noTeam =
            Team( /* teamId = */0, /* teamName = */"No Team")
        // "No Team" (id 0) sits at index 0, which is the default selection below.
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
        // If the job's team is not in the list, the selection stays -1 and no item is checked. The
        // handler then reports a null current team name.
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
        // Fixed copy captured by the click handler.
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
                    // Both arrays were filled in the same order, so position i gives the matching
                    // id and name.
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
                    // Single-choice dialog with no confirm button: the first tap applies the
                    // change and closes it.
                    di.dismiss()
                }).show()
    }

    private fun onSupervisorSalesRepButtonClick(job: Job, v: View) {
        SysLog.print(this, "_supervisorSalesRepButton::clicked")
        // Hides the empty choice when the job is an estimate and a sales rep is required for
        // estimates.
        val showNone =
            !(job.isEstimate && GC.isSalesRepRequiredForEstimates)
        val currentSalesRepId = job.salesRepId
        showSalesRepSelectionDialog(
            this.job!!.salesRepId,
            showNone,
            object : SalesRepSelectionListener {
                override fun onSalesRepSelected(salesRep: Employee?) {
                    // No selection maps to id 0.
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

    private fun onSupervisorDateButtonClick(job: Job, v: View) {
        SysLog.print(this, "_supervisorDateButton::clicked")

        val dateSelector: DateSelector<Long> = SingleDateSelector()
        val selectedDate = job.startDate
        // Encodes the start date as midnight UTC in epoch millis, the form the single-date
        // selector holds.
        val selectedDateMillis: Long? = if (selectedDate != null) {
            selectedDate.atStartOfDay()
                .toInstant(ZoneOffset.UTC)
                .toEpochMilli()
        } else {
            null
        }

        val calendarConstraints = CalendarConstraints.Builder().build()

        val titleRes = dateSelector.defaultTitleResId

        if (selectedDateMillis != null) {
            dateSelector.setSelection(selectedDateMillis)
        }
        // Opens at the selected date's month if it lies within the range. Otherwise it opens at
        // the current month if that is within range, else at the range start.
        if (calendarConstraints.openAt == null) {
            val start = calendarConstraints.start.timeInMillis
            val end = calendarConstraints.end.timeInMillis
            val firstOpenAt: Month?
            val initialSelectedMonthMillis =
                if (dateSelector.selectedDays.isNotEmpty()) dateSelector.selectedDays.iterator().next() else null
            firstOpenAt =
                if (initialSelectedMonthMillis == null || initialSelectedMonthMillis < start || initialSelectedMonthMillis > end) {
                    val current = Month.current().timeInMillis
                    val d =  /* is current month inside range? */
                        if (start <= current && current <= end) {
                            current
                        } else {
                            start
                        }
                    Month.create(d)
                } else {
                    Month.create(initialSelectedMonthMillis)
                }
            calendarConstraints.openAt = firstOpenAt
        }
        val datePicker: MaterialDatePicker<Long> = MaterialDatePicker()

        val overrideThemeResId = 0
        val args = Bundle()
        args.putInt("OVERRIDE_THEME_RES_ID", overrideThemeResId)
        // The picker takes its selector, constraints and title from these argument keys, so the
        // names must match the ones it reads.
        args.putParcelable("DATE_SELECTOR_KEY", dateSelector)
        args.putParcelable("CALENDAR_CONSTRAINTS_KEY", calendarConstraints)
        args.putInt("TITLE_TEXT_RES_ID_KEY", titleRes)
        val titleText: CharSequence? = null
        args.putCharSequence("TITLE_TEXT_KEY", titleText)
        val inputMode = 0
        args.putInt("INPUT_MODE_KEY", inputMode)
        datePicker.arguments = args
        val picked = object : MaterialPickerOnPositiveButtonClickListener<Long?> {
            override fun onPositiveButtonClick(selection: Long?) {
                SysLog.print(this@FragmentJobClient, "_supervisorDate::selection" + "|" + selection)
                // Reads the selection back in UTC, just as line 345 encodes it. This returns the
                // same calendar day; a local zone could shift it by one.
                val selectedDatePick =
                    Instant.ofEpochMilli(selection!!)
                        .atOffset(ZoneOffset.UTC)
                        .toLocalDateTime()

                SysLog.print(this@FragmentJobClient, "_supervisorDate::selection" + "|" + selectedDatePick.toString())

                val dateChange = DateChange(
                    selectedDate, selectedDatePick.toLocalDate()
                )
                onSupervisorDateChange(dateChange, job)
            }
        }
        datePicker.onPositiveButtonClickListeners.add(picked)
        datePicker.show(
            childFragmentManager, null
        )
    }

    private fun onSupervisorDateClearButtonClick(job: Job, v: View) {
        SysLog.print(this, "_supervisorDateClearButton::clicked")
        val currentDate = job.startDate
        // Clearing sends a null date. Nothing is sent when the job had no date.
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
        val selectedHour: Int
        val selectedMinute: Int

        val time = picker.time

        // Keeps the hour within 0..23, since LocalTime.of throws outside that range.
        selectedHour = time.hour % 24
        selectedMinute = time.minute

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

    private fun onSupervisorTimeButtonClick(job: Job, v: View) {
        SysLog.print(this, "_supervisorTimeButton::clicked")

        val currentSelectedTimeModel = TimeModel()

        val isSystem24Hour = DateFormat.is24HourFormat(
            activity
        )
        val clockFormat =
            if (isSystem24Hour) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H

        val currentTimeModelHour = currentSelectedTimeModel.hour
        val currentTimeModelMinute = currentSelectedTimeModel
            .minute

        val timeModel = TimeModel(clockFormat)
        timeModel.minute = currentTimeModelMinute % 60
        timeModel.period = if (currentTimeModelHour >= 12) 1 else 0
        timeModel.hour = currentTimeModelHour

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


        // Period 0 before noon and 1 from noon on. For example, 14:30 gives period 1, hour 14,
        // minute 30.
        timeModel.period = if (selectedHour < 12) 0 else 1
        timeModel.hour = selectedHour
        // The values set here replace those copied from the default model above.
        timeModel.minute = selectedMinute % 60

        val picker: MaterialTimePicker = MaterialTimePicker()
        val args = Bundle()
        // The picker is configured through its argument bundle, so these keys must match the ones
        // it reads.
        args.putParcelable("TIME_PICKER_TIME_MODEL", timeModel)
        args.putInt("TIME_PICKER_INPUT_MODE", 0)
        args.putInt("TIME_PICKER_TITLE_RES", 0)
        args.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0)
        picker.arguments = args

        val pickerFinal: MaterialTimePicker = picker
        // The job's time before the change, which TimeChange carries alongside the picked one.
        val selectedTimeFinal = selectedTime
        picker.positiveButtonListeners.add(
            View.OnClickListener { v: View ->
                onSupervisorTimePicked(
                    pickerFinal,
                    selectedTimeFinal, job, v
                )
            }
        )
        picker.show(childFragmentManager, null)
    }

    private fun onSupervisorTimeClearButtonClick(job: Job, v: View) {
        SysLog.print(this, "_supervisorTimeClearButton::clicked")
        val currentTime: LocalTime? = job.startTime
        // Clearing sends a null time as the new value, with the job's current time as the old one.
        val newTime: LocalTime? = null
        val timeChange = TimeChange(currentTime, newTime)
        onSupervisorTimeChange(timeChange, job)
    }

    // endregion


    private fun onSupervisorSubStatusButtonClick(job: Job, v: View) {
        SysLog.print(this, "_supervisorSubStatusButton::clicked")
        val subStatusIds: MutableList<Long>
        val subStatusNames: MutableList<String> = ArrayList()
        // The ids and the names at the same index must stay aligned, because the dialog position
        // picks both.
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
        // "Completed" is offered only for non-estimates, and only when the setting is enabled.
        if (!job.isEstimate && GC.isCompletedWorkOrderEnabled) {
            subStatusIds.add(6L)
            subStatusNames.add("Completed")
        }
        val jobSubStatuses = GC._TaskSubStatuses
        // Only sub-statuses whose type matches this value are added, so estimates and other jobs
        // get different lists.
        val substatusType = if (job.isEstimate) 3 else 2
        for (i in jobSubStatuses.indices) {
            val javaSubStatus: JobSubStatus = jobSubStatuses[i]
            if (javaSubStatus.substatusType == substatusType) {
                val subStatusName = javaSubStatus.subStatusName
                val subStatusIndex =
                    firstIndexOfCaseInsensitiveString(
                        subStatusNames, subStatusName
                    )
                // Adds only names not already listed, compared ignoring case, with id -1. A custom
                // name equal to a built-in one is skipped.
                if (subStatusIndex < 0) {
                    subStatusIds.add(-1L)
                    subStatusNames.add(subStatusName)
                }
            }
        }

        val currentSubStatusId = job.subStatusID
        val currentSubStatusName = job.subStatusName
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
                    onSupervisorSubStatusChange(
                        subStatusChange,
                        job
                    )
                    di.dismiss()
                }).show()
    }

    //region supervisor helpers
    private fun onFrequencySelect() {
        val f = FragmentJobFrequency()
        AppGlobal.getInstance().showDetailFragment(f)
        // The fragment job is cleared after the frequency screen is shown.
        AppGlobal.getInstance().setFragmentJob(null)
        AppGlobal.getInstance().setDetailBarState(1100)
    }


    private fun onSupervisorDateChange(dateChange: DateChange, job: Job) {
        SysLog.print(this, "onSupervisorDateChange::dateChange" + "|" + dateChange)

        val currentDate = dateChange.currentDate
        val newDate = dateChange.newDate
        // Sends a change only when the date really differs: one side null and the other set, or
        // both set and unequal. Null to null sends nothing. The second clause catches a null new
        // date, so isEqual is never reached with null.
        val dateChanged = currentDate == null && newDate != null
                || currentDate != null && newDate == null
                || currentDate != null && !currentDate.isEqual(newDate)

        if (dateChanged) {
            // Only the date slot is filled; the other change slots stay null.
            val supervisorJobChange = SupervisorJobChange(job, null, dateChange, null, null, null)
            onSupervisorJobChange(supervisorJobChange)
        }
    }

    private fun onSupervisorJobChange(supervisorJobChange: SupervisorJobChange) {
        SysLog.print(this, "onSupervisorJobChange::supervisorJobChange" + "|" + supervisorJobChange)
        presenter.onSupervisorJobChange(supervisorJobChange)
    }

    private fun onSupervisorSalesRepChange(
        salesRepChange: SalesRepChange,
        job: Job
    ) {
        SysLog.print(this, "onSupervisorSalesRepChange::salesRepChange" + "|" + salesRepChange)

        // Compared with the job's current rep, so picking the same rep, or none when the job
        // already has 0, sends nothing.
        val salesRepChanged = salesRepChange.newId != job.salesRepId

        if (salesRepChanged) {
            // Only the sales rep slot is filled.
            val supervisorJobChange = SupervisorJobChange(job, null, null, null, null, salesRepChange)
            onSupervisorJobChange(supervisorJobChange)
        }
    }

    //endregion
}
