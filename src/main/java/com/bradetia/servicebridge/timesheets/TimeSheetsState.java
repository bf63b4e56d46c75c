/*
 * Drives a two-pane master/detail screen for timesheets and their time cards, holding navigation
 * stacks of fragment states and reacting to the fragments' callbacks. The master stack starts at
 * the timesheet list; clicking a sheet pushes that sheet's time card list, and clicking or adding
 * a card puts a card editor in the detail pane. The selected sheet and card ids are shared by the
 * titles, back handling, save validation and a service change listener, which pops panes whose
 * sheet or card no longer exists. Submitting a sheet checks its cards for overlaps, collects a
 * signature from a separate activity, and completes in onActivityResult. The listener is
 * registered in the no-argument constructor and must be removed through onRemove.
 */
package com.bradetia.servicebridge.timesheets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.entity.Entity;
import com.bradetia.core.ui.listfragment.ListFragment;
import com.bradetia.sb.ui.activity.StateActivity;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.state.FragmentBaseAction;
import com.bradetia.sb.ui.state.FragmentState;
import com.bradetia.sb.ui.state.State;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.screens.JobDrawSignatureView;
import com.bradetia.servicebridge.helper.DateTimeHelper;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Parcelable navigation state for the timesheet screens; its extra fields are saved and restored
 * through writeToParcel and readFromParcel on top of the base State data.
 */
@SuppressLint("ParcelCreator")
public class TimeSheetsState extends State {

    //region FIELDS

    private static final int REQUEST_CODE_SIGNATURE = 55;

    /**
     * Fixed at construction; when true every pushed fragment gets read-only arguments and no add
     * buttons, and titles switch to the archived wording.
     */
    private boolean _showArchived;

    /**
     * Local id of the sheet whose card list is on the master stack; 0 means no sheet is selected,
     * and it is reset to 0 whenever that list is popped.
     */
    private long _selectedTimeSheetLocalId;

    /**
     * Local id of the card open in the detail pane, 0 when none; only the change listener reads
     * it.
     */
    private long _selectedTimeSheetEntryLocalId;

    /**
     * Remembers which sheet is being signed while the signature activity is open, because
     * onActivityResult receives no sheet id; it is parcelled so it outlives recreation of this
     * state.
     */
    private long _submitTimeSheetLocalId;

    /**
     * Change callback registered with TimeSheetService; it checks whether the selected sheet or
     * card still exists and pops the panes that show something deleted.
     */
    private Runnable _timeSheetChangeListener = new Runnable() {
        @Override
        public void run() {
            // With no sheet selected only the root list is on screen, so there is nothing to pop.
            if(_selectedTimeSheetLocalId!=0){
                boolean emptyMaster = false;
                boolean emptyDetail = false;
                TimeSheetService timeSheetService = CoreApplication.get().requestService(TimeSheetService.class);
                TimeSheet timeSheet = timeSheetService.getTimeSheet(_selectedTimeSheetLocalId);
                // A missing sheet invalidates both its card list and any open card, so with a
                // detail shown both panes go; otherwise only the master is popped, and only if the
                // card list is on top.
                if(timeSheet == null){
                    if(getTopDetailState()!=null){
                        emptyDetail = true;
                        emptyMaster = true;
                    }
                    else{
                        if(getTopMasterState().getFragmentClass().equals(TimeSheetEntryListFragment.class)){
                            emptyMaster = true;
                        }
                    }
                }
                else{
                    // The sheet still exists, so only the open card can have gone; the master card
                    // list stays.
                    if(_selectedTimeSheetEntryLocalId!=0){
                        TimeSheetEntry timeSheetEntry = timeSheetService.getEntry(_selectedTimeSheetEntryLocalId);
                        if(timeSheetEntry==null){
                            if(getTopDetailState()!=null){
                                emptyDetail = true;
                            }
                        }
                    }
                }

                // Copied into final locals because the anonymous Runnable can only capture
                // effectively final values.
                if(emptyDetail || emptyMaster){
                    final boolean finalEmptyDetail = emptyDetail;
                    final boolean finalEmptyMaster = emptyMaster;
                    // Posting to the UI thread makes the fragment pops run there whatever thread
                    // the service invokes this listener on.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Detail is popped before master inside one transaction so both panes
                            // change together; the ids are cleared so later title and back calls
                            // don't look up the deleted records.
                            beginTransaction();
                            if(finalEmptyDetail) {
                                _selectedTimeSheetEntryLocalId = 0;
                                popDetail();
                            }
                            if(finalEmptyMaster) {
                                _selectedTimeSheetLocalId = 0;
                                popMaster();
                            }
                            commitTransaction();
                        }
                    });
                }
            }
        }
    };

    //endregion

    //region PROPERTIES

    @Override
    public String getMasterFragmentTitle() {
        // When the card list is on top the title is the selected sheet's start date, so this
        // lookup assumes _selectedTimeSheetLocalId names a sheet that still exists.
        if(getTopMasterState().getFragmentClass().equals(TimeSheetEntryListFragment.class)){
            TimeSheetService timeSheetService = CoreApplication.get().requestService(TimeSheetService.class);
            TimeSheet timeSheet = timeSheetService.getTimeSheet(_selectedTimeSheetLocalId);
            return DateTimeHelper.formatDate(CoreApplication.get(), timeSheet.StartDateTime.get());
        }
        else{
            return this._showArchived ? "Archived Timesheets": "Active Timesheets";
        }
    }

    @Override
    public String getMasterFragmentSubtitle() {
        // A subtitle appears only under a sheet's card list; the root list has a title alone.
        if(getTopMasterState().getFragmentClass().equals(TimeSheetEntryListFragment.class)){
            return this._showArchived ? "Archived Timesheet": "Active Timesheet";
        }
        else{
            return null;
        }
    }

    @Override
    public String getDetailFragmentTitle() {
        FragmentState topDetailState = getTopDetailState();
        if(topDetailState!=null){
            // Editing versus creating is told apart by the card-id argument, which is set when an
            // existing card is clicked and absent when the add button opens the editor; archived
            // cards get the plain read-only title.
            if(topDetailState.getFragmentArguments()!=null && topDetailState.getFragmentArguments().containsKey("com.bradetia.ServiceBridge.timesheets.TimeSheetEntryFragment.ARG_TIME_SHEET_ENTRY_LOCAL_ID")){
                return this._showArchived ? "Time Card" : "Edit Time Card";
            }
            else{
                return "New Time Card";
            }
        }
        else{
            return null;
        }
    }

    @Override
    public String getDetailFragmentSubtitle() {
        // Any detail is a card of the selected sheet, so the subtitle is that sheet's start date.
        FragmentState topDetailState = getTopDetailState();
        if(topDetailState!=null){
            TimeSheetService timeSheetService = CoreApplication.get().requestService(TimeSheetService.class);
            TimeSheet timeSheet = timeSheetService.getTimeSheet(_selectedTimeSheetLocalId);
            return DateTimeHelper.formatDate(CoreApplication.get(), timeSheet.StartDateTime.get());
        }
        else{
            return null;
        }
    }

    @Override
    public List<FragmentBaseAction> getMasterFragmentActions() {
        return null;
    }

    @Override
    public List<FragmentBaseAction> getDetailFragmentActions() {
        return null;
    }

    @Override
    public List<FragmentBaseAction> getTopFragmentActions() {
        return null;
    }

    //endregion

    //region CONSTRUCTOR

    public TimeSheetsState(boolean showArchived){
        // Chaining to the no-argument constructor registers the change listener before the root
        // list is pushed.
        this();
        this._showArchived = showArchived;

        Bundle bundle = new Bundle();
        // Archived mode passes the archived flag to the list; active mode passes the add-new flag
        // instead, so an archived list never shows the add button.
        if(showArchived){
            bundle.putBoolean("com.bradetia.ServiceBridge.timesheets.TimeSheetListFragment.ARG_KEY_SHOW_ARCHIVED", true);
        }
        else{
            bundle.putBoolean("com.bradetia.core.ui.listfragment.ListFragment.ARG_ENABLE_ADD_NEW_ITEM", true);
        }
        pushMasterState(new FragmentState(TimeSheetListFragment.class, null, bundle));
    }

    /**
     * Restoration through readFromParcel presumably goes through this constructor too, which is
     * why the listener registration lives here rather than in the argument constructor.
     */
    public TimeSheetsState(){
        super();
        CoreApplication.get().requestService(TimeSheetService.class).addChangeListener(this._timeSheetChangeListener);
    }

    //endregion

    //region METHODS

    @Override
    public void onRemove() {
        // Removes the listener added in the constructor; without it the service keeps a reference
        // to this state and would keep popping panes after the screen is gone.
        CoreApplication.get().requestService(TimeSheetService.class).removeChangeListener(this._timeSheetChangeListener);
    }

    /**
     * Unwinds the detail pane first, then the master stack down to the root list, clearing the id
     * that belonged to the popped fragment; returns false only at the root so the caller can
     * handle back itself.
     */
    @Override
    public boolean onBackPressed() {
        if(getDetailHistorySize()>0) {
            if(getTopDetailState().getFragmentClass().equals(TimeSheetEntryFragment.class)){
                _selectedTimeSheetEntryLocalId = 0;
            }
            beginTransaction();
            popDetail();
            commitTransaction();
            return true;
        }
        else if(getMasterHistorySize()>1){
            if(getTopMasterState().getFragmentClass().equals(TimeSheetEntryListFragment.class)){
                _selectedTimeSheetLocalId = 0;
            }
            beginTransaction();
            popMaster();
            commitTransaction();
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Handles only the signature request and returns true for it; any other request code returns
     * false for other handlers.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE_SIGNATURE) {

            if (resultCode == Activity.RESULT_OK) {
                //rename signature image file
                String signatureFileName = "TimeSheet_" + this._submitTimeSheetLocalId + "_signature_" + UUID.randomUUID().toString();

                File oldFile = AppGlobal.getInstance().getPictureFile("jbSigTmp.jpg");
                File newFile = AppGlobal.getInstance().getPictureFile(signatureFileName);
                AppGlobal.getInstance().moveFile(oldFile, newFile);

                // Submission happens only after the move, so the stored file name points at the
                // renamed image.
                CoreApplication.get().requestService(TimeSheetService.class).submitTimeSheet(this._submitTimeSheetLocalId, signatureFileName);
                showDialog("Success", "Timesheet has been submitted");
            }
            // Cleared on both success and cancel, so a cancelled signature leaves the sheet
            // unsubmitted and no stale id behind.
            this._submitTimeSheetLocalId = 0;
            return true;
        }

        return false;
    }

    @Override
    public void bindFragment(StateFragment fragment, final boolean isMaster) {
        // Every bound fragment, in either pane, pops itself when loading its data fails; isMaster
        // decides which stack is popped.
        fragment.setStateFragmentLsitener(new StateFragment.StateFragmentListener() {
            @Override
            public void onDataLoaded() {

            }

            @Override
            public void onDataLoadFailure() {
                beginTransaction();
                if(isMaster){
                    popMaster();
                }
                else{
                    popDetail();
                }
                commitTransaction();
            }
        });
        // A fragment may match more than one of these instanceof checks only if its class extends
        // another; each check attaches the listeners for that fragment type.
        if(fragment instanceof TimeSheetListFragment){
            TimeSheetListFragment f = (TimeSheetListFragment)fragment;
            f.setListener(new TimeSheetListFragment.TimeSheetListFragmentListener() {
                @Override
                public void onTimeSheetClicked(long timeSheetLocalId) {
                    // Set before the push so the title lookups for the new card list find the
                    // right sheet.
                    _selectedTimeSheetLocalId = timeSheetLocalId;
                    beginTransaction();
                    // Any open card belongs to the previously selected sheet, so the detail pane
                    // is emptied in the same transaction.
                    clearDetails();
                    Bundle bundle = new Bundle();
                    // Active sheets let the user add cards; archived sheets get a delete-disabled
                    // flag instead.
                    if(!_showArchived){
                        bundle.putBoolean("com.bradetia.core.ui.listfragment.ListFragment.ARG_ENABLE_ADD_NEW_ITEM", true);
                    }
                    bundle.putLong("com.bradetia.ServiceBridge.timesheets.TimeSheetEntryListFragment.ARG_TIME_SHEET_LOCAL_ID", timeSheetLocalId);
                    if(_showArchived){
                        bundle.putBoolean("com.bradetia.ServiceBridge.timesheets.TimeSheetEntryListFragment.ARG_DISABLE_DELETE", true);
                    }
                    pushMasterState(new FragmentState(TimeSheetEntryListFragment.class, null, bundle));
                    commitTransaction();

                }

                @Override
                public void onDeleteTimeSheet(long timeSheetLocalEntityId) {
                    // No navigation happens here; panes showing a deleted sheet are left to
                    // _timeSheetChangeListener.
                    CoreApplication.get().requestService(TimeSheetService.class).deleteTimeSheet(timeSheetLocalEntityId);
                }

                @Override
                public void onTimeSheetSubmit(long timeSheetLocalId) {
                    //validate that no time cards of the timesheet overlap
                    boolean hasOverlap = false;
                    TimeSheetService timeSheetService = CoreApplication.get().requestService(TimeSheetService.class);
                    // The list is consumed by the pairwise loop below, which removes items from it
                    // as it goes.
                    List<TimeSheetEntry> timeSheetEntries = timeSheetService.getTimeSheetEntries(timeSheetLocalId);
                    if(timeSheetEntries.size()>1){
                        // Each outer pass removes the head card and compares it with every card
                        // still in the list, so each pair is compared exactly once; with cards A,
                        // B, C the passes compare A with B and C, then B with C.
                        int entryCount = timeSheetEntries.size();
                        for(int i=0; i<entryCount-1; i++){
                            TimeSheetEntry o1 = timeSheetEntries.remove(0);
                            for(TimeSheetEntry o2 : timeSheetEntries){
                                boolean entry1StartDateTimeRightDriverEntry2StartDateTime = o1.StartDateTime.get().compareTo(o2.StartDateTime.get())>0;
                                boolean entry1StartDateTimeLeftDriverEntry2EndDateTime = o1.StartDateTime.get().compareTo(o2.EndDateTime.get())<0;
                                // checkStart: o1 starts strictly inside o2, e.g. o1 10:00-11:00
                                // against o2 09:00-12:00.
                                boolean checkStart = entry1StartDateTimeRightDriverEntry2StartDateTime && entry1StartDateTimeLeftDriverEntry2EndDateTime;

                                boolean entry1EndDateTimeRightDriverEntry2StartDateTime = o1.EndDateTime.get().compareTo(o2.StartDateTime.get())>0;
                                boolean entry1EndDateTimeLeftDriverEntry2EndDateTime = o1.EndDateTime.get().compareTo(o2.EndDateTime.get())<0;
                                // checkEnd: o1 ends strictly inside o2, e.g. o1 09:00-11:00
                                // against o2 10:00-12:00, since 11:00 lies between 10:00 and
                                // 12:00.
                                boolean checkEnd = entry1EndDateTimeRightDriverEntry2StartDateTime && entry1EndDateTimeLeftDriverEntry2EndDateTime;

                                boolean entry1StartDateTimeLeftDriverEntry2StartDateTime = o1.StartDateTime.get().compareTo(o2.StartDateTime.get())<0;
                                boolean entry1EndDateTimeRightDriverEntry2EndDateTime = o1.EndDateTime.get().compareTo(o2.EndDateTime.get())>0;
                                // checkMiddle: o1 strictly encloses o2 on both sides, e.g. o1
                                // 09:00-12:00 against o2 10:00-11:00.
                                boolean checkMiddle = entry1StartDateTimeLeftDriverEntry2StartDateTime && entry1EndDateTimeRightDriverEntry2EndDateTime;

                                boolean timesAreIdentical = o1.StartDateTime.get().equals(o2.StartDateTime.get()) && o1.EndDateTime.get().equals(o2.EndDateTime.get());

                                // Shared-endpoint cases the strict comparisons above miss: same
                                // start with o1 ending later, or same end with o1 starting
                                // earlier.
                                boolean checkStartTimeCollision = o1.StartDateTime.get().equals(o2.StartDateTime.get()) && o1.EndDateTime.get().compareTo(o2.EndDateTime.get())>0;
                                boolean checkEndTimeCollision = o1.EndDateTime.get().equals(o2.EndDateTime.get()) && o1.StartDateTime.get().compareTo(o2.StartDateTime.get())<0;

                                // Cards that only touch, such as 09:00-10:00 and 10:00-11:00,
                                // match none of these conditions and are not treated as
                                // overlapping.
                                if(checkStart || checkEnd || (checkMiddle) || timesAreIdentical || checkStartTimeCollision || checkEndTimeCollision){
                                    hasOverlap = true;
                                    break;
                                }
                            }
                            // Stops the outer loop too once one overlapping pair is found; a
                            // single conflict is enough to refuse submission.
                            if(hasOverlap){
                                break;
                            }
                        }
                    }

                    if(hasOverlap){
                        showDialog("Timesheet Could Not Be Submitted", "Timesheet has overlapping time cards");
                    }
                    else{
                        // Stored before launching so onActivityResult knows which sheet the
                        // signature belongs to.
                        _submitTimeSheetLocalId = timeSheetLocalId;

                        Intent intent = new Intent(getActivity(), JobDrawSignatureView.class);
                        // Submission itself is deferred until the signature activity returns with
                        // REQUEST_CODE_SIGNATURE.
                        startActivityForResult(intent, REQUEST_CODE_SIGNATURE);
                    }
                }
            });
            f.setListFragmentListener(new ListFragment.ListFragmentListener() {
                @Override
                public void onAddNewItemClicked() {
                    showDateDialog("Choose Timesheet Date", new StateActivity.DatePickerDialogListener() {
                        @Override
                        public void onDatePicked(int year, int monthOfYear, int dayOfMonth) {
                            LocalDate date = new LocalDate(year, monthOfYear, dayOfMonth);
                            TimeSheetService timeSheetService = CoreApplication.get().requestService(TimeSheetService.class);
                            List<TimeSheet> timeSheets = timeSheetService.getTimeSheets();
                            boolean timeSheetExists = false;
                            // Only one sheet per day is allowed: any sheet the service returns
                            // whose start falls on the picked date blocks creation.
                            for(TimeSheet sheet : timeSheets){
                                if(sheet.StartDateTime.get().toLocalDate().equals(date)){
                                    timeSheetExists = true;
                                    break;
                                }
                            }
                            if(timeSheetExists){
                                showDialog("Could Not Create New Timesheet", "Timesheet for selected date already exists");
                            }
                            else{
                                TimeSheet timeSheet = new TimeSheet();
                                // A new sheet covers the whole picked day, from midnight to one
                                // second before the next midnight (00:00:00 to 23:59:59), which is
                                // the range every card saved later must fit in.
                                timeSheet.StartDateTime.set(date.toLocalDateTime(LocalTime.MIDNIGHT));
                                timeSheet.EndDateTime.set(date.toLocalDateTime(LocalTime.MIDNIGHT).plusDays(1).minusSeconds(1));
                                timeSheet.Status.set(Status.NotSubmitted);
                                CoreApplication.get().requestService(TimeSheetService.class).saveTimeSheet(timeSheet, true);
                                // Saving is followed by an explicit change notification, so
                                // registered change listeners run after the new sheet is stored.
                                CoreApplication.get().requestService(TimeSheetService.class).pushChangeNotification();
                            }
                        }
                    });
                }
            });
        }
        if(fragment instanceof TimeSheetEntryListFragment){
            TimeSheetEntryListFragment f = (TimeSheetEntryListFragment)fragment;
            f.setListFragmentListener(new ListFragment.ListFragmentListener() {
                @Override
                public void onAddNewItemClicked() {
                    beginTransaction();
                    clearDetails();
                    TimeSheetService timeSheetService = CoreApplication.get().requestService(TimeSheetService.class);
                    // The new card editor needs the sheet's date to seed its times; no card-id
                    // argument is added, which makes the detail title read as a new card.
                    TimeSheet timeSheet = timeSheetService.getTimeSheet(_selectedTimeSheetLocalId);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("com.bradetia.ServiceBridge.timesheets.TimeSheetEntryFragment.ARG_TIME_SHEET_DATE", timeSheet.StartDateTime.get().toLocalDate());
                    pushDetailsState(new FragmentState(TimeSheetEntryFragment.class, null, bundle));
                    commitTransaction();
                }
            });
            f.setListener(new TimeSheetEntryListFragment.TimeSheetEntryListFragmentListener() {
                @Override
                public void onTimeSheetEntryClicked(long timeSheetEntryLocalId) {
                    // Remembered so the change listener can pop this editor if the card is deleted
                    // while open.
                    _selectedTimeSheetEntryLocalId = timeSheetEntryLocalId;
                    beginTransaction();
                    clearDetails();
                    Bundle bundle = new Bundle();
                    bundle.putLong("com.bradetia.ServiceBridge.timesheets.TimeSheetEntryFragment.ARG_TIME_SHEET_ENTRY_LOCAL_ID", timeSheetEntryLocalId);
                    // Archived cards open read-only through the disable-edit flag.
                    if(_showArchived){
                        bundle.putBoolean("com.bradetia.ServiceBridge.timesheets.TimeSheetEntryFragment.ARG_DISABLE_EDIT", true);
                    }
                    pushDetailsState(new FragmentState(TimeSheetEntryFragment.class, null, bundle));
                    commitTransaction();
                }

                @Override
                public void onTimeSheetEntryDelete(long timeSheetEntryLocalId) {
                    CoreApplication.get().requestService(TimeSheetService.class).deleteTimeSheetEntry(timeSheetEntryLocalId);
                }
            });
        }
        if(fragment instanceof TimeSheetEntryFragment){
            TimeSheetEntryFragment f = (TimeSheetEntryFragment)fragment;
            f.setListener(new TimeSheetEntryFragment.TimeSheetEntryFragmentListener() {
                @Override
                public void onSaveClicked(TimeSheetEntry timeSheetEntry) {
                    // Saving runs three gates in order: the card's own validity, fitting inside
                    // the sheet's range, and no overlap with the sheet's other cards; only when
                    // all pass is it stored.
                    Entity.EntityValidityResponse validityResponse = timeSheetEntry.checkValidity();
                    if(validityResponse == Entity.EntityValidityResponse.Valid){
                        TimeSheetService timeSheetService = CoreApplication.get().requestService(TimeSheetService.class);
                        //Check if time card start and end is within timesheet range
                        TimeSheet timeSheet = timeSheetService.getTimeSheet(_selectedTimeSheetLocalId);
                        // Bounds are inclusive: a card may start exactly at the sheet start and
                        // end exactly at its end, e.g. a card ending at 23:59:59 still fits a
                        // whole-day sheet.
                        if(timeSheet.StartDateTime.get().compareTo(timeSheetEntry.StartDateTime.get())<=0 && timeSheet.EndDateTime.get().compareTo(timeSheetEntry.EndDateTime.get())>=0){
                            //Check for conflicts with the other time cards of the timesheet
                            boolean hasOverlap = false;
                            List<TimeSheetEntry> timeSheetEntries = timeSheetService.getTimeSheetEntries(_selectedTimeSheetLocalId);
                            for(TimeSheetEntry timeSheetEntry2 : timeSheetEntries){
                                // Skips the stored copy of the card being edited, so re-saving an
                                // existing card does not count as overlapping itself.
                                if(timeSheetEntry.LocalEntityId.get()==timeSheetEntry2.LocalEntityId.get()){
                                    continue;
                                }

                                // Same six overlap conditions as in the submit check, comparing
                                // the edited card against each other card of the sheet.
                                boolean entry1StartDateTimeRightDriverEntry2StartDateTime = timeSheetEntry.StartDateTime.get().compareTo(timeSheetEntry2.StartDateTime.get())>0;
                                boolean entry1StartDateTimeLeftDriverEntry2EndDateTime = timeSheetEntry.StartDateTime.get().compareTo(timeSheetEntry2.EndDateTime.get())<0;
                                boolean checkStart = entry1StartDateTimeRightDriverEntry2StartDateTime && entry1StartDateTimeLeftDriverEntry2EndDateTime;

                                boolean entry1EndDateTimeRightDriverEntry2StartDateTime = timeSheetEntry.EndDateTime.get().compareTo(timeSheetEntry2.StartDateTime.get())>0;
                                boolean entry1EndDateTimeLeftDriverEntry2EndDateTime = timeSheetEntry.EndDateTime.get().compareTo(timeSheetEntry2.EndDateTime.get())<0;
                                boolean checkEnd = entry1EndDateTimeRightDriverEntry2StartDateTime && entry1EndDateTimeLeftDriverEntry2EndDateTime;

                                boolean entry1StartDateTimeLeftDriverEntry2StartDateTime = timeSheetEntry.StartDateTime.get().compareTo(timeSheetEntry2.StartDateTime.get())<0;
                                boolean entry1EndDateTimeRightDriverEntry2EndDateTime = timeSheetEntry.EndDateTime.get().compareTo(timeSheetEntry2.EndDateTime.get())>0;
                                boolean checkMiddle = entry1StartDateTimeLeftDriverEntry2StartDateTime && entry1EndDateTimeRightDriverEntry2EndDateTime;

                                boolean timesAreIdentical = timeSheetEntry.StartDateTime.get().equals(timeSheetEntry2.StartDateTime.get()) && timeSheetEntry.EndDateTime.get().equals(timeSheetEntry2.EndDateTime.get());

                                boolean checkStartTimeCollision = timeSheetEntry.StartDateTime.get().equals(timeSheetEntry2.StartDateTime.get()) && timeSheetEntry.EndDateTime.get().compareTo(timeSheetEntry2.EndDateTime.get())>0;
                                boolean checkEndTimeCollision = timeSheetEntry.EndDateTime.get().equals(timeSheetEntry2.EndDateTime.get()) && timeSheetEntry.StartDateTime.get().compareTo(timeSheetEntry2.StartDateTime.get())<0;

                                if(checkStart || checkEnd || (checkMiddle) || timesAreIdentical || checkStartTimeCollision || checkEndTimeCollision){
                                    hasOverlap = true;
                                    break;
                                }
                            }

                            if(hasOverlap){
                                showDialog("Time Card Could Not Be Saved", "Time card overlaps with another time card");
                            }
                            else{
                                // The card is tied to the selected sheet only here, just before
                                // saving, so a new card gets its sheet from the current selection.
                                timeSheetEntry.LocalTimeSheetId.set(_selectedTimeSheetLocalId);
                                timeSheetService.saveTimeSheetEntry(timeSheetEntry, true);
                                // Notifies listeners after the save, then closes the editor by
                                // popping the detail pane.
                                timeSheetService.pushChangeNotification();
                                beginTransaction();
                                popDetail();
                                commitTransaction();
                            }
                        }
                        else{
                            // The message shows the sheet's full start and end date-times so the
                            // user can see the allowed range.
                            String message = "Time card must fit to timesheet bounds between "
                                    + com.bradetia.servicebridge.helper.DateTimeHelper.formatDateTime(CoreApplication.get(), timeSheet.StartDateTime.get())
                                    + " and "
                                    + com.bradetia.servicebridge.helper.DateTimeHelper.formatDateTime(CoreApplication.get(), timeSheet.EndDateTime.get());
                            showDialog("Time Card Could Not Be Saved", message);
                        }
                    }
                    else{
                        // Default text for any validity result not matched below; each matched
                        // result replaces it with a field-specific message.
                        String message = "Time card could not be saved";
                        if(validityResponse == TimeSheetEntry.TimeSheetEntryValidityResponse.CustomerNotSet){
                            message = "Customer must be set";
                        }
                        else if(validityResponse == TimeSheetEntry.TimeSheetEntryValidityResponse.EndDateTimeNotSet){
                            message = "End time must be set";
                        }
                        else if(validityResponse == TimeSheetEntry.TimeSheetEntryValidityResponse.EndDateTimeMustBeGreaterThanStartDateTime){
                            message = "End time must be greater than start time";
                        }
                        else if(validityResponse == TimeSheetEntry.TimeSheetEntryValidityResponse.StartDateTimeNotSet){
                            message = "Start time must be set";
                        }
                        else if(validityResponse == TimeSheetEntry.TimeSheetEntryValidityResponse.TimeCodeNotSet){
                            message = "Time code must be set";
                        }
                        showDialog("Time Card Could Not Be Saved", message);
                    }

                }

                @Override
                public void onCancelClicked() {
                    // Discards the edit by popping the editor without saving anything.
                    beginTransaction();
                    popDetail();
                    commitTransaction();
                }
            });
        }
    }

    //endregion

    //region PARCELABLE IMPLEMENTATION

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state is written first; readFromParcel must read the same fields in the same order
        // (long, int, long), and the boolean travels as 1 or 0.
        super.writeToParcel(dest, flags);
        dest.writeLong(this._selectedTimeSheetLocalId);
        dest.writeInt(this._showArchived ? 1 : 0);
        dest.writeLong(this._submitTimeSheetLocalId);
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Reads mirror writeToParcel exactly; changing the order on one side shifts every later
        // value on restore.
        super.readFromParcel(source);
        this._selectedTimeSheetLocalId = source.readLong();
        this._showArchived = source.readInt()!=0;
        this._submitTimeSheetLocalId = source.readLong();
    }

    //endregion
}
