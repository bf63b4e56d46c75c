package com.bradetia.IServiceBridge;

import android.content.Context;
import com.bradetia.IServiceBridge.data.entity.CeoCustomerNotes;
import com.bradetia.IServiceBridge.data.entity.CeoLocationNotes;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.CustomerSubType;
import com.bradetia.IServiceBridge.data.entity.Employee;
import com.bradetia.IServiceBridge.data.entity.IEntityNotes;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.MarketingCode;
import com.bradetia.IServiceBridge.data.entity.TaskStatus;
import com.bradetia.IServiceBridge.data.entity.TaxCode;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.data.entity.TimeCardDay;
import com.bradetia.IServiceBridge.presenter.CustomFormListPresenter;
import com.bradetia.IServiceBridge.presenter.CustomFormPresenter;
import com.bradetia.IServiceBridge.presenter.DashBoardPresenter;
import com.bradetia.IServiceBridge.presenter.EquipmentItemsListPresenter;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.screens.BaseScreen;
import com.bradetia.servicebridge.equipment.entity.EquipmentItemCategory;
import com.bradetia.servicebridge.equipment.entity.EquipmentItemModel;
import com.bradetia.servicebridge.logs.SysLog;
import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Holds in-memory caches of lookup lists, jobs, notes, time cards and equipment. It also holds the
 * presenters and handlers that get refresh calls, and passes preference writes on to the app
 * controller.
 */
public class GlobalController {

    public static int Backend_ServiceCEO;

    private final IAppController appController;
    private final DataBaseHelper dbHelper;

    private List<CustomField> _customFields = null;
    private Vector _CForms = new Vector();
    private Vector _CFProd = new Vector();
    private Vector _CFServ = new Vector();
    private Vector _SRTeams = new Vector();
    private List<MarketingCode> _MC = new Vector<>();
    private List<CustomerSubType> _CuST = new Vector<>();

    private Vector _NTempl = new Vector();
    private List<TaxCode> _TXC = new ArrayList<TaxCode>();
    private Vector _TSSs = new Vector();
    public Map<Long, TaskStatus> _taskStatusIdToTaskStatusMap = new HashMap<Long, TaskStatus>();
    private Vector _TMs = new Vector();

    private List<Employee> _employees = new ArrayList<Employee>();
    private Vector _TCRs = new Vector();
    private Vector _TCCs = new Vector();

    private Vector _jobsListCash = null;
    private Vector _jobsDueCash = new Vector();
    private Vector _jobsCreatedCash = new Vector();
    private Vector _jobsCreatedEstCash = new Vector();
    private Vector _dashboardJobsCash = new Vector();

    private Vector _CustomerNotesCache = null;
    private Vector _LocationNotesCache = null;

    private DashBoardPresenter dashbPresenter;
    private CustomFormListPresenter CFListTPresenter;
    private CustomFormPresenter CFPresenter;


    // Employee time card working lists
    public Vector tcListWork = new Vector();
    public Vector tcDListWork = new Vector();


    public IHandlers.JobNotesIndicatorHandler jobNotesIndicatorHandler;
    public IHandlers.JobNotesTabsIndicatorHandler jobNotesTabsIndicatorHandler;


    public Vector EquipmentItemsCurrentCache = new Vector();
    private long LocationEquipmentItemsCacheCustomerId;
    private long LocationEquipmentItemsCacheLocationId;
    private long PBTJobEquipmentItemsCacheJobId;


    private List<EquipmentItemCategory> _equipmentItemCategoriesCash;
    private List<EquipmentItemModel> _equipmentItemModelsCash;
    private EquipmentItemsListPresenter eiListPresenter;


    public void markCashCustomerNotesForDeletion() {
        // A null cache has not been loaded, so there is nothing to mark.
        if (_CustomerNotesCache == null)
            return;

        for (int i=0;i<_CustomerNotesCache.size();i++) {
            CeoCustomerNotes N = (CeoCustomerNotes) _CustomerNotesCache.elementAt(i);
            N.markForDeletion();
        }
    }

    public void markCashJobsForDeletion() {
        if (_jobsListCash == null)
            return;

        for (int i=0;i<_jobsListCash.size();i++) {
            Job J = (Job) _jobsListCash.elementAt(i);
            J.markForDeletion();
        }
    }

    public void markCashLocationNotesForDeletion() {
        if (_LocationNotesCache == null)
            return;

        for (int i=0;i<_LocationNotesCache.size();i++) {
            CeoLocationNotes N = (CeoLocationNotes) _LocationNotesCache.elementAt(i);
            N.markForDeletion();
        }
    }


    // check version every 1 hour
    public boolean needCheckVersion() {


        long n = Calendar.getInstance().getTime().getTime();
        long time = getLastVTime();
        // 3600000 ms is one hour. With a last check at T, this is true only once the current time
        // is after T + 3600000.
        return time + 3600000 < n;

    }

    public void notifyJobNotesIndicatorHandler(boolean withIndicator) {

        if (jobNotesIndicatorHandler!=null) {

            // The anonymous Runnable needs final copies of the arguments.
            final boolean _withIndicator = withIndicator;
            getAppController().postMainRunnable(new Runnable(){
                @Override
                public void run() {
                    // Checked again because the handler may be cleared before the posted runnable
                    // runs on the main thread.
                    if (jobNotesIndicatorHandler!=null) {
                        jobNotesIndicatorHandler.onChange(_withIndicator);
                    }
                }
            });

        }
    }

    public void notifyJobNotesTabsIndicatorHandler(boolean withIndicatorWO,boolean withIndicatorPr,boolean withIndicatorInv) {

        if (jobNotesTabsIndicatorHandler!=null) {

            final boolean _withIndicatorWO = withIndicatorWO;
            final boolean _withIndicatorPr = withIndicatorPr;
            final boolean _withIndicatorInv = withIndicatorInv;
            getAppController().postMainRunnable(new Runnable(){
                @Override
                public void run() {
                    if (jobNotesTabsIndicatorHandler!=null) {
                        jobNotesTabsIndicatorHandler.onChangeWorkOrder(_withIndicatorWO);
                        jobNotesTabsIndicatorHandler.onChangePrivate(_withIndicatorPr);
                        jobNotesTabsIndicatorHandler.onChangeInvoice(_withIndicatorInv);
                    }
                }
            });

        }
    }

    public void onSaveEntityNotes(final IEntityNotes _entityNotes, final Runnable afterSave) {


        if (_entityNotes == null)
            return;

        // Goes on only when private or main notes changed. Otherwise nothing is saved and
        // afterSave never runs.
        if (_entityNotes.isPrivateNotesChanged() || _entityNotes.isMainNotesChanged()) {
        } else {

            return;
        }

        // The modified flag is cleared on the caller's thread before the write is queued. The
        // write itself runs later on the DB thread.
        _entityNotes.notesModified(false);

        SysLog.print("GC.onSaveEntityNotes=> EntityNotes modifications saved");

        getAppController().postDBRunnable(new Runnable(){
            public void run() {

                // Type 1 is written as customer notes and type 2 as location notes. Any other type
                // is not written, but still gets the setter calls and afterSave.
                if (_entityNotes.getType() == 1)// customerNotes
                {
                    GlobalController.this.getDBHelper().saveJobCustomerNotes((CeoCustomerNotes) _entityNotes);
                }

                if (_entityNotes.getType() == 2)// CeoLocationNotes
                {
                    GlobalController.this.getDBHelper().saveJobLocationNotes((CeoLocationNotes) _entityNotes);
                }


                // After the write, the current values are set again with true as the second
                // argument. afterSave is posted to the main thread only after that.
                _entityNotes.setPrivateNotes(_entityNotes.getPrivateNotes(), true);
                _entityNotes.setMainNotes(_entityNotes.getMainNotes(), true);

                if (afterSave == null)
                    return;

                getAppController().postMainRunnable(afterSave);

            }

        });

    }

    public void onSaveJobNotes(final Job _job, final Runnable afterSave) {

        if (_job == null)
            return;

        // Goes on only when private, work order or invoice notes changed. Otherwise afterSave
        // never runs.
        if (_job.isPrivateNotesChanged() || _job.isWorkOrderNotesChanged() || _job.isInvoiceNotesChanged()) {
        } else {

            return;
        }

        _job.notesModified = false;

        SysLog.print("GC.onSaveJobNotes=> JobNotes modifications saved");

        getAppController().postDBRunnable(new Runnable() {
            public void run() {


                GlobalController.this.getDBHelper().saveJobNotes(_job);

                _job.setPrivateNotes(_job.getPrivateNotes(), true);
                _job.setWorkOrderNotes(_job.getWorkOrderNotes(), true);
                _job.setInvoiceNotes(_job.getInvoiceNotes(), true);

                if (afterSave == null)
                    return;

                getAppController().postMainRunnable(afterSave);

            }

        });

    }


    /**
     * Cancels edits by restoring the old private and main notes. Unlike a save, afterSaveNot runs
     * at once on the caller's thread.
     */
    public void onSaveNotEntityNotes(final IEntityNotes _entityNotes, Runnable afterSaveNot) {
        if (_entityNotes == null)
            return;

        // Cancel all modifications

        if (_entityNotes.notesModified()) {
            // The dirty marker is changed only when the notes were flagged as modified. The
            // restore below always happens.
            _entityNotes.SetDirtyUpdate(-1);
            SysLog.print("GC.onSaveNotEntityNotes=> CustomerNotes modifications canceled");
        }
        _entityNotes.notesModified(false);


        _entityNotes.setPrivateNotes(_entityNotes.get_privateNotes_old(), true);
        _entityNotes.setMainNotes(_entityNotes.get_mainNotes_old(), true);


        if (afterSaveNot != null)
            afterSaveNot.run();

    }

    public void onSaveNotJobNotes(final Job _job, Runnable afterSaveNot) {

        if (_job == null)
            return;


        // Cancel all modifications
        if (_job.notesModified) {
            // Only a job flagged as modified gets the dirty marker. The three old note values are
            // restored in every case.
            _job.SetDirtyNotes(-1);
            SysLog.print("JobNotesPresenter=> JobNotes modifications canceled");
        }
        _job.notesModified = false;

        _job.setPrivateNotes(_job.get_privateNotes_old(), true);
        _job.setWorkOrderNotes(_job.get_workOrderNotes_old(), true);
        _job.setInvoiceNotes(_job.get_invoiceNotes_old(), true);


        if (afterSaveNot != null)
            afterSaveNot.run();

    }




    /**
     * Builds a block of diff milliseconds starting at fromDate. It gets time code 5, the
     * employee's default role, empty notes and an empty parent description.
     */
    public  TimeCardBlock produceNewBlock(long id,long employeeId, Calendar selectedDate, Calendar fromDate, long diff) {
        TimeCardBlock tmp = new TimeCardBlock(true, true);
        tmp.setTimeBlockId(id);
        tmp.setEmployeeId(employeeId);

        tmp.setTimeBlockDate(DateUtils.produceNewCal(selectedDate));

        tmp.setDateTimeIn(DateUtils.produceNewCal(fromDate));

        Calendar tmpToDate = DateUtils.produceNewCal(fromDate);
        // diff is cast to int, so it must fit in an int number of milliseconds, under about 24.8
        // days.
        tmpToDate.add(Calendar.MILLISECOND, (int) diff);

        tmp.setDateTimeOut(tmpToDate);

        tmp.setTimeCodeId(5);
        tmp.setSubTypeId(getDefaultRoleCodeCash(tmp.getEmployeeId()));
        setRoleParamsOnTCBlock(tmp);

        tmp.setNotes("");

        tmp.setTimeCodeName(getTimeCodeNameCash(tmp.getTimeCodeId(), tmp.getEmployeeId()));
        tmp.setRoleName(getRoleNameCash(tmp.getSubTypeId(), tmp.getEmployeeId()));
        tmp.setParentDesc("");

        return tmp;
    }

    public  TimeCardBlock produceNewBlockAfter(Calendar selectedDate, long employeeId, long afterBlockId) {

        // Sorts the shared working list in place, so every other user of tcListWork sees the new
        // order.
        getAppController().SortTimeCardsByDate(tcListWork);
        TimeCardBlock tmp = null;

        Calendar prevIsDate, tmpToDate, tmpFrom;
        Calendar endOfDay;
        for (int i = 0; i < tcListWork.size(); i++) {
            tmp = null;
            TimeCardBlock prevTB = (TimeCardBlock) tcListWork.elementAt(i);

            // new block follows the given block, or the last one when it is not found
            if (prevTB.getTimeBlockId() == afterBlockId || i == tcListWork.size() - 1) {
                prevIsDate = DateUtils.produceNewCal(prevTB.getDateTimeOut());
                prevIsDate.set(Calendar.SECOND, 0);
                prevIsDate.set(Calendar.MILLISECOND, 0);

                // This reading of a field makes Calendar recompute after the set calls. The value
                // is discarded.
                prevIsDate.get(Calendar.MINUTE);

                endOfDay = DateUtils.produceNewCal(selectedDate);
                endOfDay.set(Calendar.HOUR_OF_DAY, 23);
                endOfDay.set(Calendar.MINUTE, 59);
                endOfDay.set(Calendar.SECOND, 0);
                endOfDay.set(Calendar.MILLISECOND, 0);

                endOfDay.get(Calendar.MINUTE);

                // The new block runs from the end of the chosen block, cut to the whole minute,
                // for 30 minutes or up to 23:59 of the selected day if that is nearer. For
                // example, a block ending at 23:40:30 gives a start of 23:40 and a diff of 19
                // minutes.
                long diff = (endOfDay.getTimeInMillis() - prevIsDate.getTimeInMillis());

                if (diff < 1800000) // 30 min
                {
                    // This expression equals diff, so a gap under 30 minutes is used as it is.
                    diff = 1800000 - (1800000 - diff);
                } else {
                    diff = 1800000;
                }

                // Create block
                tmp = produceNewBlock(-1 * DateUtils.getTimeAsInt(), employeeId, selectedDate, prevIsDate, diff);


                // This replaces the time code 5 that produceNewBlock set, so the code name and
                // role name are looked up again.
                tmp.setTimeCodeId(1);
                tmp.setSubTypeId(getDefaultRoleCodeCash(tmp.getEmployeeId()));
                setRoleParamsOnTCBlock(tmp);

                tmp.setNotes("");

                tmp.setTimeCodeName(getTimeCodeNameCash(tmp.getTimeCodeId(), tmp.getEmployeeId()));
                tmp.setRoleName(getRoleNameCash(tmp.getSubTypeId(), tmp.getEmployeeId()));

                return tmp;
            }
        }

        // Reached only when tcListWork is empty. The block then starts at 08:00 on the selected
        // date and lasts 30 minutes.
        if (tmp == null) {

            prevIsDate = Calendar.getInstance();
            prevIsDate.setTimeInMillis(selectedDate.getTimeInMillis());

            prevIsDate.set(Calendar.HOUR_OF_DAY, 8);
            prevIsDate.set(Calendar.MINUTE, 0);
            prevIsDate.set(Calendar.SECOND, 0);
            prevIsDate.set(Calendar.MILLISECOND, 0);


            // Adding and removing one second leaves the time unchanged.
            prevIsDate.add(Calendar.SECOND, 1);
            prevIsDate.add(Calendar.SECOND, -1);

            long diff = 30 * 60 * 1000; // 30 min

            // Create block
            tmp = produceNewBlock(-1 * DateUtils.getTimeAsInt(), employeeId, selectedDate, prevIsDate, diff);


            tmp.setTimeCodeId(1);
            tmp.setSubTypeId(getDefaultRoleCodeCash(tmp.getEmployeeId()));
            tmp.setNotes("");

            tmp.setTimeCodeName(getTimeCodeNameCash(tmp.getTimeCodeId(), tmp.getEmployeeId()));
            tmp.setRoleName(getRoleNameCash(tmp.getSubTypeId(), tmp.getEmployeeId()));

        }
        return tmp;
    }

    public void purgeDatabaseNow() {

        // PURGE_DB is stored before the close, so it stays set even if closing or reopening
        // throws. PURGE_UPLOADS_DB is stored only once closeDB has returned.
        putPrfBoolean("PURGE_DB",true);

        try {

            dbHelper.dbService().closeDB();
            putPrfBoolean("PURGE_UPLOADS_DB",true);
            dbHelper.createOrOpenDatabase();

        }catch(Exception e){
            SysLog.print("GC=>  purgeDatabaseNow error:"+e);
            }
    }

    public void putLastNormalSelectedJobId(long jid) {
        putPrfLong("VS_JOB_LAST_SELECTED_NORMAL_JOBID",jid);
    }

    public void putPrfBoolean(String key, boolean value){
        appController.PreferencesPutBoolean(key,value);
    }

    public void putPrfDate(String key, Calendar value){
        appController.PreferencesPutDate(key,value);
    }

    public void putPrfInteger(String key, int value){
        appController.PreferencesPutInteger(key,value);
    }

    public void putPrfLocalDateTime(String key, LocalDateTime value){
        appController.PreferencesPutLocalDateTime(key,value);
    }

    public void putPrfLong(String key, long value){

        // Saving BACKEND with the ServiceCEO value first calls roadblockCeo on the current screen,
        // but only when that screen is a BaseScreen. Backend_ServiceCEO is 0 until something
        // assigns it.
        if ("BACKEND".equals(key) && value == Backend_ServiceCEO){
            Context ctx= AppGlobal.getInstance().getContext("Setting backendto ceo");
            if (ctx instanceof BaseScreen)
                ((BaseScreen) ctx).roadblockCeo();
        }

        appController.PreferencesPutLong(key,value);
    }

    public void putPrfString(String key, String value){
        appController.PreferencesPutString(key,value);
    }

    /**
     * The selected job id goes both to the application object and to preferences.
     */
    public void putSelectedJobId(long jid){
        ((ServiceBridgeApplication) CoreApplication.get()).setJobTodoItemsJobId(jid);
        putPrfLong("VS_JOB_SELECTED_JOBID",jid);
    }

    /**
     * Reloads only these lookup lists. Teams, notes templates, notes, jobs, time cards and
     * equipment are not reloaded here.
     */
    public  void recacheLists(){

        SysLog.print("Reading cache list end");

        recash_CustomFieldsCash();
        recash_TaskSubStatuses();
        recash_TeamMembersCash();

        recash_TimeCardCodesCash();
        recash_TimeCardRolesCash();


        recash_CustomFormsCash();
        recash_CustomFieldsProdCash();
        recash_CustomFieldsServCash();
        recash_MarketingCodeCash();
        recashCustomerCategoriesCash();
        recash_TaxCodeCash();

        SysLog.print("Read cache list start");


    }

    public void recalcTCDaySubmited() {
        try {

            for (int k = 0; k < tcDListWork.size(); k++) {
                TimeCardDay tmp = (TimeCardDay) tcDListWork.elementAt(k);
                tmp.allSaved = true;
                TimeCardBlock mtmp = null;
                for (int i = 0; i < getTCBlocksCash().size(); i++) {
                    mtmp = (TimeCardBlock) getTCBlocksCash().elementAt(i);
                    // A day counts as fully saved unless some block with the same employee and
                    // date has dirty 0 and an id of zero or below.
                    if (tmp.getEmployeeId() == mtmp.getEmployeeId() && tmp.getTimeCardDate().compareTo(mtmp.getTimeBlockDate()) == 0) {

                        if (mtmp.getDirty() == 0 && mtmp.getTimeBlockId() <= 0) {
                            tmp.allSaved = false;
                            // Setting i to the size ends the inner loop at the first such block.
                            i = getTCBlocksCash().size();
                        }
                    }
                }

            }

        } catch (Exception ex) {

            SysLog.print("Error on recalcTCDaySubmited(): " + ex);
        }
    }


    public  void recashCustomerCategoriesCash(){
        clearCollection(_CuST);
        getCustomerCategoriesCash();
    }

    public  void recashCustomerNotes(){
        SysLog.print("GC> recashCustomerNotes");
        clearCollection(_CustomerNotesCache);
        getCustomerNotesCash();
    }



        public void recashEmployees(){

        _employees.clear();
        getEmployees();
    }

    public  void recashEquipmentItemCategories(){

        try {
            // On failure the previous list, or null, is kept and the exception is dropped.
            _equipmentItemCategoriesCash = getDBHelper().dbService().getEnityList(EquipmentItemCategory.class, EquipmentItemCategory.getSelectSQL());
        }catch (Exception e) {

        }
    }

    public  void recashEquipmentItemModels(){

        try {
            // On failure the previous list, or null, is kept and the exception is dropped.
            _equipmentItemModelsCash = getDBHelper().dbService().getEnityList(EquipmentItemModel.class, EquipmentItemModel.getSelectSQL());
        }catch (Exception e) {

        }
    }

    public  void recashEquipmentItems(){
        SysLog.print("GC> recashEquipmentItems");
        clearCollection(EquipmentItemsCurrentCache);
        // The reload uses the ids kept from the last filter. A PBT backend filters by job, any
        // other backend by customer and location.
        if( IsBackendPBT())
            filterEquipmentItems(PBTJobEquipmentItemsCacheJobId);
        else
            filterEquipmentItems(LocationEquipmentItemsCacheCustomerId,LocationEquipmentItemsCacheLocationId);
    }

    public  void recashLocationNotes(){
        SysLog.print("GC> recashLocationNotes");
        clearCollection(_LocationNotesCache);
        getLocationNotesCash();
    }

    public  void recashTaskStatuses(){
         try {
                String sql = TaskStatus.getSelectSQL();
                // The map is replaced only when the query succeeds, so on an exception the
                // previous map stays. With a duplicate id, the later row wins.
                List v1 = getDBHelper().dbService().getEnitiesDB(sql, TaskStatus.class, null);

                _taskStatusIdToTaskStatusMap = new HashMap<Long, TaskStatus>();
                for (TaskStatus t : (List<TaskStatus>)v1) {
                    _taskStatusIdToTaskStatusMap.put(t.getId(), t);
                }
            }catch (Exception e) {
            }
    }

    public  void recash_CustomFieldsCash(){
        clearCollection(_customFields);
        // Unlike the other lists, which are only cleared, this list is also set to null after
        // clearing.
        _customFields = null;
        get_CustomFieldsCash();
    }

    public  void recash_CustomFieldsProdCash(){
        clearCollection(_CFProd);
        get_CustomFieldsProdCash();
    }

    public  void recash_CustomFieldsServCash(){
        clearCollection(_CFServ);
        get_CustomFieldsServCash();
    }


    public  void recash_CustomFormsCash(){
        clearCollection(_CForms);
        get_CustomFormsCash();
    }



    public  void recash_CustomerNotesCash(){
        clearCollection(_CustomerNotesCache);
        getCustomerNotesCash();
    }

    public  void recash_LocationNotesCash(){
        clearCollection(_LocationNotesCache);
        getLocationNotesCash();
    }

    public  void recash_MarketingCodeCash(){
        clearCollection(_MC);
        getMarketingCodeCash();
    }


    public  void recash_NotesTemplatesCash(){
        clearCollection(_NTempl);
        get_NotesTemplatesCash();
    }

    public  void recash_TCBlocksCash(){
        clearCollection(_tcBlockCash());
        getTCBlocksCash();
    }


    public  void recash_TCDaysCash(){
        clearCollection(_tcDaysCash());
        getTCDaysCash();
    }

    public  void recash_TaskSubStatuses(){
        clearCollection(_TSSs);
        get_TaskSubStatuses();
    }

    public  void recash_TaxCodeCash(){
        clearCollection(_TXC);
        get_TaxCodeCash();
    }

    public  void recash_TeamMembersCash(){
        clearCollection(_TMs);

        get_TeamMembersCash();
    }

    public void recash_TeamsCash(){
        clearCollection(_SRTeams);
        get_TeamsCash();
    }

    public  void recash_TimeCardCodesCash(){


        clearCollection(_TCCs);

        get_TimeCardCodesCash();
    }

    public  void recash_TimeCardRolesCash(){
        clearCollection(_TCRs);

        get_TimeCardRolesCash();
    }

    public  void recountJobs()
    {
        // The due and created lists are replaced with new empty vectors before counting. The job
        // list is sorted in place.
        _jobsCreatedCash = new Vector();
        _jobsCreatedEstCash = new Vector();
        _jobsDueCash = new Vector();
        getAppController().SortJobsByDate(_jobsListCash, false);

        // _jobsListCash starts as null and is passed on as it is.
        _dashboardJobsCash = JTHelper.countJobs(_jobsListCash,this );
    }

    public  void refreshCFListView()
    {
        SysLog.print(":: GC.refreshCFListView CFListTPresenter=" + CFListTPresenter);
        if (CFListTPresenter != null)
            CFListTPresenter.refreshList();
    }

    public  void refreshCFView()
    {
        SysLog.print(":: GC.refreshCFView CFPresenter=" + CFPresenter);
        if (CFPresenter != null)
            CFPresenter.initiateScreenDataRefresh();
    }



    public void refreshDashboardData() {
        if (dashbPresenter != null) {
            dashbPresenter.onRefreshInUIThread(true);
        }
    }

    public void refreshDashboardList() {
        if (dashbPresenter != null) {
            dashbPresenter.refreshList();
        }
    }

    public  void refreshEquipmentInMemory(){
        SysLog.print(":: GC.refreshEquipmentInMemory eiListPresenter=" + this.eiListPresenter);
        if (eiListPresenter != null) {
            eiListPresenter.refreshList();
        };
    }


}
