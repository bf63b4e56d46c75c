package com.bradetia.IServiceBridge;
import com.bradetia.IServiceBridge.data.entity.CeoCustomerNotes;
import com.bradetia.IServiceBridge.data.entity.CeoLocationNotes;
import com.bradetia.IServiceBridge.data.entity.CompanyBranch;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.CustomerSubType;
import com.bradetia.IServiceBridge.data.entity.Employee;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobCategory;
import com.bradetia.IServiceBridge.data.entity.MarketingCode;
import com.bradetia.IServiceBridge.data.entity.TaxCode;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.data.entity.TimeCardDay;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.jobduration.JobDurationService;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.user.SessionState;
import com.bradetia.servicebridge.user.UserService;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class GlobalController {

    public UserService _userService;
    public JobDurationService _jobDurationService;


    public boolean TM() {
        return getPrfBoolean("THIS_RUNS_ON_TABLET", false);
    }

    /**
     * The PBT backend always has time cards off, whatever the preference says.
     */
    public boolean TimeCardsEnabled() {
        if (IsBackendPBT()) {
            return false;
        }
        return getPrfBoolean("TC_ENABLED", false);
    }

    public boolean WonLostEditEstimates() {
        return getPrfBoolean("WON_LOST_EDIT_ESTIMATE_2_4", false);
    }

    public boolean assignedJobEditingDisabled() {
        return getPrfBoolean("KITS_ASSIGNED_NOT_EDITABLE", false);
    }

    /**
     * Adds descendants depth-first, so each item is followed by its own subtree. The parent IDs
     * must not form a cycle, or the recursion never ends.
     */
    public void addChildren(Vector parentList, long structureId) {
        EquipmentItem item;
        for (int i = 0; i < EquipmentItemsCurrentCache.size(); i++) {
            item = (EquipmentItem) EquipmentItemsCurrentCache.elementAt(i);
            if (item.getParentID() == structureId) {
                parentList.addElement(item);
                addChildren(parentList, item.getOSEquipID());
            }
        }
    }

    private final DataBaseHelper dbHelper;

    private List<CustomField> _customFields = null;

    private Vector _CForms = new Vector();
    private Vector _CFProd = new Vector();
    private Vector _CFServ = new Vector();
    private Vector _SRTeams = new Vector();
    private List<MarketingCode> _MC = new Vector();
    private List<CustomerSubType> _CuST = new Vector();
    private Vector _NTempl = new Vector();
    private List<TaxCode> _TXC = new ArrayList();
    private Vector _TSSs = new Vector();
    public List<JobCategory> _jobCategories = Collections.emptyList();
    private Vector _TMs = new Vector();
    private List<Employee> _employees = new ArrayList();
    private Vector _TCRs = new Vector();
    private Vector _TCCs = new Vector();

    private Vector _jobsListCash = null;
    private Vector _jobsDueCash = new Vector();
    private Vector _jobsCreatedCash = new Vector();

    private Vector _jobsCreatedEstCash = new Vector();
    private Vector _dashboardJobsCash = new Vector();
    private Vector _CustomerNotesCache = null;
    private Vector _LocationNotesCache = null;
    private Vector _FormsListCash = null;
    public Vector jobListCache = new Vector();
    public Vector jobsHistoryCache = null;
    public Vector jobLocationGenDocsCache = null;
    public Vector taskListCache = new Vector();

    public Vector tcListWork = new Vector();
    public Vector tcDListWork = new Vector();

    public Vector formsCacheDashboard = new Vector();
    public Vector formsCacheJob = new Vector();
    public Vector EquipmentItemsCurrentCache = new Vector();
    private List<CompanyBranch> _companyBranches = null;
    private Vector _companyProfiles = null;
    private long LocationEquipmentItemsCacheLocationId;
    private long LocationEquipmentItemsCacheCustomerId;
    private long PBTJobEquipmentItemsCacheJobId;

    public boolean checkSession() {
        return _userService.getSessionState().getValue() instanceof SessionState.Active;
    }

    public static boolean AllowAnytimeJobsChanged = true;

    private static boolean AllowAnytimeJobs = false;

    /**
     * The preference is read once and kept in a static field shared by all instances. Whoever
     * changes the preference must set AllowAnytimeJobsChanged to true, or the old value stays in
     * use.
     */
    public boolean allowAnyTimeJobs() {
        if (AllowAnytimeJobsChanged) {
            AllowAnytimeJobs = getPrfBoolean("PRF_ALLOW_ANYTIME_JOB", false);
            AllowAnytimeJobsChanged = false;
        }
        return AllowAnytimeJobs;
    }

    public boolean allowCustomTimeCardsPeriod() {
        return getPrfBoolean("PRF_ALLOW_CUSTOM_TIME_CARDS_PERIOD", false);
    }

    public boolean allowCustomersGroup() {
        return getPrfBoolean("PRF_ALLOW_CUSTOMERS_GROUP", false);
    }

    public boolean allowEquipmentFrequencyManagement() {
        return getPrfBoolean("AllowEquipmentFrequencyManagement", false);
    }

    public boolean allowHourlyServicQuantitiessUpdateOnJobFinish() {
        return getPrfBoolean("PRF_ALLOW_HOURLY_SERVICE_QUANTITIES_UPDATE_ON_JOB_FINISH", false);
    }

    public boolean allowNewEstimate() {
        return getPrfBoolean("ALLOW_NEWESTIMATES", false);
    }

    public boolean allowTaskCreation() {
        return getPrfBoolean("ALLOW_TASK_CREATION", false);
    }

    /**
     * Unlike the other flags here, this one defaults to true when the preference is absent.
     */
    public boolean allowTimeLoggingForAllCustomers() {
        return getPrfBoolean("AllowTimeLoggingForAllCustomers", true);
    }

    /**
     * Requires the SB360 backend as well as the preference.
     */
    public boolean advancedCommissionsModuleEnabled() {
        return IsBackendSB360() && getPrfBoolean("AdvancedCommissionsModuleEnabled", false);
    }

    public boolean disallowQuantityChanges() {
        return getPrfBoolean("DisallowQuantityChanges", false);
    }

    /**
     * Records the check time before comparing. On any parse error the time is reset to 0, so the
     * next check is not held back by a failed one.
     */
    public boolean checkVersion() {
        setLastVTime(Calendar.getInstance().getTime().getTime());

        String serverVersion = getPrfString("NEWEST_VERSION", "");
        String currentVersion = getAppController().getAppVersion();
        SysLog.print("CheckVersion: current=" + currentVersion + " newest=" + serverVersion);

        // Returns true only when both versions are known, they differ, and the server's one is
        // newer. Equal strings or a missing value give false.
        if (!StringUtilis.strIsEmpty(serverVersion) &&
                !StringUtilis.strIsEmpty(currentVersion) &&
                !StringUtilis.strEqual(serverVersion, currentVersion)) {
            Double serverMajor = 0d;
            Double serverMinor = 0d;
            Double serverRevision = 0d;
            Double serverBuild = 0d;
            try {
                String[] sVers = StringUtilis.split(serverVersion, ".");
                serverVersion = sVers[0] + "." + sVers[1]; // Major . Minor

                String[] cVers = StringUtilis.split(currentVersion, ".");
                currentVersion = cVers[0] + "." + cVers[1];

                Double currentMajor, currentRevision, currentBuild;
                currentMajor = Double.valueOf(currentVersion);
                currentRevision = cVers.length > 2 ? Double.valueOf(cVers[2]) : 0d;
                currentBuild = cVers.length > 3 ? Double.valueOf(cVers[3]) : 0d;

                serverMajor = Double.valueOf(serverVersion);
                serverRevision = sVers.length > 2 ? Double.valueOf(sVers[2]) : 0d; //Revision
                serverBuild = sVers.length > 3 ? Double.valueOf(sVers[3]) : 0d;

                // Compared in order: major, then revision only when the majors are equal, then
                // build only when the revisions are equal.
                if (serverMajor > currentMajor) {
                    return true;
                } else if (serverMajor.doubleValue() == currentMajor.doubleValue() && serverRevision > currentRevision) {
                    return true;
                } else if (serverMajor.doubleValue() == currentMajor.doubleValue() && serverRevision.doubleValue() == currentRevision.doubleValue() && serverBuild > currentBuild) {
                    return true;
                }
            } catch (Exception e) {
                SysLog.print("GC=> checkVersion ERROR: " + e.getMessage());
                setLastVTime(0);
            }
        }
        return false;
    }

    /**
     * Duplicates are detected with contains, which uses Job.equals, so an equal job is added only
     * once.
     */
    public void add_jobsCreatedCash(Job job) {
        if (!_jobsCreatedCash.contains(job)) {
            _jobsCreatedCash.addElement(job);
        }
    }

    public void add_jobsCreatedEstCash(Job job) {
        if (!_jobsCreatedEstCash.contains(job)) {
            _jobsCreatedEstCash.addElement(job);
        }
    }

    public void add_jobsDueCash(Job job) {
        if (!_jobsDueCash.contains(job)) {
            _jobsDueCash.addElement(job);
        }
    }

    /**
     * A null list is ignored. An empty cache is replaced with a new Vector before adding, so
     * callers never add into a cache that was never set.
     */
    public void addJobsToHistoryCache(Vector jl) {
        if (jl == null) {
            return;
        }
        if (OtherUtils.vempty(jobsHistoryCache)) {
            jobsHistoryCache = new Vector();
        }
        jobsHistoryCache.addAll(jl);
    }

    /**
     * Same as the history cache: an empty cache is reset through clearJobLocationGenDocsCache
     * before the new entries are appended.
     */
    public void addToJobLocationGenDocsCache(Vector jl) {
        if (jl == null) {
            return;
        }
        if (OtherUtils.vempty(jobLocationGenDocsCache)) {
            clearJobLocationGenDocsCache();
        }
        jobLocationGenDocsCache.addAll(jl);
    }

    public void cleanTCCash() {
        SysLog.print("GC. cleanTCCash executed ==");
        clearCollection(_tcDaysCash());
        clearCollection(_tcBlockCash());
        clearCollection(tcListWork);
        clearCollection(tcDListWork);
    }

    /**
     * Custom fields are set to null as well as cleared, so they load again when next needed. Job
     * categories go back to the empty list they start with.
     */
    public void clearCash() {
        clearCollection(_customFields);
        _customFields = null;
        clearCollection(_TSSs);
        clearCollection(_TMs);
        clearCollection(_employees);
        clearCollection(_TCCs);
        clearCollection(_TCRs);
        clearCollection(_CForms);
        clearCollection(_SRTeams);
        clearCollection(_MC);
        clearCollection(_CuST);
        clearCollection(_NTempl);
        clearCollection(_TXC);
        clearCollection(_CFProd);
        clearCollection(_CFServ);
        clearCollection(_dashboardJobsCash);
        clearCollection(_jobsListCash);
        clearCollection(_jobsDueCash);
        clearCollection(_jobsCreatedCash);
        clearCollection(_jobsCreatedEstCash);
        clearCollection(jobListCache);
        clearCollection(taskListCache);
        clearCollection(EquipmentItemsCurrentCache);
        clearCollection(_tcDaysCash());
        clearCollection(_tcBlockCash());
        clearCollection(tcListWork);
        clearCollection(tcDListWork);
        clearCollection(_FormsListCash);
        clearCollection(formsCacheDashboard);
        clearCollection(formsCacheJob);
        _jobCategories = Collections.emptyList();
    }

    public void clearCollection(Collection<?> vec) {
        if (vec != null) {
            vec.clear();
        }
    }

    public void clearCompanyBranches() {
        _companyBranches = null;
    }

    public void clearCompanyProfiles() {
        _companyProfiles = null;
    }

    public void clearJobCategoriesCashe() {
        _jobCategories = Collections.emptyList();
    }

    public void clearJobLocationGenDocsCache() {
        jobLocationGenDocsCache = new Vector();
    }

    public void clearJobsHistoryCache() {
        jobsHistoryCache = new Vector();
    }

    public void clearLocationNotesCash() {
        clearCollection(_LocationNotesCache);
    }

    /**
     * Calendar.compareTo compares exact instants, so the date must match a time card day to the
     * millisecond. The same date at another time of day gives false.
     */
    public boolean dayBelongsToThisWeek(Calendar calendar) {
        if (calendar == null) {
            return false;
        }

        Vector vec = _tcDaysCash();
        if (OtherUtils.vempty(vec)) {
            return false;
        }

        for (int i = 0; i < vec.size(); i++) {
            TimeCardDay day = (TimeCardDay) vec.elementAt(i);
            if (calendar.compareTo(day.getTimeCardDate()) == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Nothing happens when the jobs cache is not loaded or the job is not found.
     */
    public void deleteCacheJob(long jobId) {
        if (_jobsListCash == null) {
            return;
        }

        Job job = findJob(jobId);
        if (job != null) {
            _jobsListCash.remove(job);
        }
    }

    public void deleteCashCustomerNotesMarkedForDeletion() {
        if (_CustomerNotesCache == null) {
            return;
        }

        boolean found;

        // The scan starts over after each removal because removing shifts the later indices.
        // Several marked notes take several passes.
        do {
            found = false;
            for (int i = 0; i < _CustomerNotesCache.size(); i++) {
                CeoCustomerNotes note = (CeoCustomerNotes) _CustomerNotesCache.elementAt(i);
                if (note.getDelete() > 0) {
                    _CustomerNotesCache.remove(note);
                    found = true;
                    break;
                }
            }
        } while (found);
    }

    public void deleteCashJobsMarkedForDeletion() {
        if (_jobsListCash == null) {
            return;
        }

        boolean found;

        // The scan restarts after each removal, as with the notes caches. The duration service is
        // told before the job leaves the cache, while the job is still in hand.
        do {
            found = false;
            for (int i = 0; i < _jobsListCash.size(); i++) {
                Job job = (Job) _jobsListCash.elementAt(i);
                if (job.getDelete() > 0) {
                    SysLog.print("Del job " + job.print());
                    _jobDurationService.onJobDelete(job.getJobID());
                    _jobsListCash.remove(job);
                    found = true;
                    break;
                }
            }
        } while (found);
    }

    public void deleteCashLocationNotesMarkedForDeletion() {
        if (_LocationNotesCache == null) {
            return;
        }

        boolean found;

        do {
            found = false;
            for (int i = 0; i < _LocationNotesCache.size(); i++) {
                CeoLocationNotes note = (CeoLocationNotes) _LocationNotesCache.elementAt(i);
                if (note.getDelete() > 0) {
                    _LocationNotesCache.remove(note);
                    found = true;
                    break;
                }
            }
        } while (found);
    }

    /**
     * Fields are updated in place. Every field gets parentId, and a field whose ID matches a saved
     * one takes its value. If several saved fields share an ID, the last one wins. savedFields
     * must not be null when allFields has entries.
     */
    public void fillSavedCustomFieldsValues(Vector allFields, Vector savedFields, long parentId) {
        CustomField allField;
        CustomField searchingField;

        if (OtherUtils.vempty(allFields)) {
            return;
        }

        for (int i = 0; i < allFields.size(); i++) {
            allField = (CustomField) allFields.elementAt(i);
            allField.setParentId(parentId);

            for (int j = 0; j < savedFields.size(); j++) {
                searchingField = (CustomField) savedFields.elementAt(j);
                if (StringUtilis.strEqual(allField.getID(), searchingField.getID())) {
                    allField.setValue(searchingField.getValue());
                }
            }
        }
    }

    /**
     * Location 1 rebuilds the job forms list, keeping only forms of the given job. Location 2
     * rebuilds the dashboard list. Forms of any other type are skipped.
     */
    public void filterCashForms(int _locationID, long jobID) {
        if (_locationID == 1) {
            formsCacheJob = new Vector();
        }
        if (_locationID == 2) {
            formsCacheDashboard = new Vector();
        }

        FormsDataH dataH;
        Vector forms = getFormsCash();

        Vector fIds = new Vector();

        for (int i = 0; i < forms.size(); i++) {
            dataH = (FormsDataH) forms.elementAt(i);
            if (dataH.getType() != _locationID) {
                continue;
            }
            if (dataH.getType() == 1) {
                // show forms related to current job only
                if (dataH.getJobID() == jobID) {
                    formsCacheJob.addElement(dataH);
                    if (fIds.indexOf(dataH.getFID()) < 0) {
                        fIds.add(dataH.getFID());
                    }
                } else {
                    continue;
                }
            } else {
                formsCacheDashboard.addElement(dataH);
            }
        }
        if (_locationID == 1) {
            getAppController().SortCustomFormsByDate(formsCacheJob);
        }
        if (_locationID == 2) {
            getAppController().SortCustomFormsByDate(formsCacheDashboard);
        }
    }

    // 4 - jobs list, 8 - estimates list, 9 - supervisor list, 5 / 7 - created jobs / estimates.
    public void filterCashJobs(LocalDateTime now, int _dashboardIndex) {
        LocalDate nowDate = now.toLocalDate();
        LocalDateTime bwStart = getWorkStartLocalDateTime(nowDate);
        LocalDateTime bwEnd = getWorkEndLocalDateTime(now);
        final boolean working_now = getIsWorkingNow(now);

        jobListCache = new Vector();
        Job job;

        Vector jobs;
        final boolean supervisorRoleEnabled = SupervisorRoleEnabled();

        final PrefNames.JobsFilterSettings wo_filter = new PrefNames.JobsFilterSettings(this, "WO_");

        // Only dashboard 1, and only during working time, reads the due-jobs cache. Lists 5 and 7
        // return the created caches sorted, without further filtering.
        if (working_now && _dashboardIndex == 1) {
            jobs = getJobsDueCash();
        } else if (_dashboardIndex == 5) {
            jobListCache = GetJobsCreatedCash();
            clearJobNeedDeleteFlag();
            getAppController().SortJobsByDate(jobListCache, false);
            return;
        } else if (_dashboardIndex == 7) {
            jobListCache = GetJobsCreatedEstCash();
            clearJobNeedDeleteFlag();
            getAppController().SortJobsByDate(jobListCache, false);
            return;
        } else {
            jobs = getJobsCash();
        }

        final PrefNames.IFilter est_filter = new PrefNames.JobsFilterSettings(this, "EST_");

        final PrefNames.SpecialJobFilterRoleSettings sf;
        if (_dashboardIndex == 9) {
            sf = new PrefNames.SupervisorRoleSettings(this);
        } else {
            sf = null;
        }

        final String teams = sf == null ? "" : sf.getTeams();
        final String substatuses = sf == null ? "" : sf.getSubstatuses();
        if (_dashboardIndex == 9) {
            // The supervisor list replaces the working-time window with its own date range,
            // aligned to whole days. For example, a range from the 3rd at 14:00 to the 5th at
            // 09:00 becomes the 3rd at 00:00 through the 5th at 23:59:59.
            bwStart = LocalDateTime.ofInstant(sf.getRangeFrom().toInstant(), ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS);
            bwEnd = LocalDateTime.ofInstant(sf.getRangeTo().toInstant(), ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS).plusDays(1).minusSeconds(1);
        }

        for (int i = 0; i < jobs.size(); i++) {
            job = (Job) jobs.elementAt(i);

            if ((_dashboardIndex == 4 || _dashboardIndex == 8) && _dashboardIndex != 9) {
                // Jobs and Estimates list

                if (_dashboardIndex == 4) {
                    if (job.getSubStatusID() <= 0 || !job.isRegular() || (supervisorRoleEnabled && !job.isMyJob())) {
                        continue;
                    }
                    if (job.isCreated()) {
                        if (!job.isSynced() || job.getJobID() <= 0) {
                            continue;
                        }
                    }
                    if (!wo_filter.jobFitsInFilter(job)) {
                        continue;
                    }
                    jobListCache.addElement(job);
                } else {
                    if (job.getSubStatusID() <= 0 || !job.isEstimate() || (supervisorRoleEnabled && !job.isMyJob())) {
                        continue;
                    }
                    if (job.isCreated()) {
                        if (!job.isSynced() || job.getJobID() <= 0) {
                            continue;
                        }
                    }
                    if (!est_filter.jobFitsInFilter(job)) {
                        continue;
                    }
                    jobListCache.addElement(job);
                }
                continue;
            }


            // The supervisor list also keeps jobs that have no sub-status.
            if (_dashboardIndex != 9 && job.getSubStatusID() <= 0) {
                continue;
            }

            final LocalDateTime startIndDT;
            if (job.getStartDate() != null) {
                if (job.getStartTime() != null) {
                    startIndDT = job.getStartDate().atTime(job.getStartTime());
                } else {
                    startIndDT = job.getStartDate().atStartOfDay();
                }
            } else {
                startIndDT = null;
            }

            // A job with no start date always passes the time window. A start with no time counts
            // as midnight of that day.
            if (startIndDT == null || (startIndDT.compareTo(bwStart) >= 0 && startIndDT.compareTo(bwEnd) <= 0)) {
            } else {
                // Filter out all jobs not fitting into current working time
                continue;
            }

            if (job.isCreated()) {
                // created jobs are shown only once synced with a real id
                if (!job.isSynced() || job.getJobID() <= 0) {
                    continue;
                }
            }

            if (_dashboardIndex == 9) {
                // apply only supervisor job list filter
                if (!StringUtilis.hasIdTagIn(substatuses, job.getSubStatusIDStrict())) {
                    continue;
                }
                if (!StringUtilis.hasIdTagIn(teams, job.getTeamId())) {
                    continue;
                }
            }

            // Since && binds tighter than ||, this reads (supervisor list and supervisor job) or
            // my job.
            boolean okayFor_2_19 =
                    _dashboardIndex == 9 && job.isSupervisorJob()
                            ||
                            job.isMyJob();

            if (!okayFor_2_19) {
                // Own jobs only, or supervised jobs in the supervisor list.
                continue;
            }

            // The supervisor list shows estimates only while they are open.
            if (_dashboardIndex == 9 &&
                    job.isEstimate() &&
                    !job.isOpenEstimate()) {
                continue;
            }

            jobListCache.addElement(job);
        }
        clearJobNeedDeleteFlag();

        if (_dashboardIndex == 9) {
            getAppController().SortJobsSuperVisor(jobListCache, sf.getSortBy());
        } else {
            getAppController().SortJobsByDate(jobListCache, false);
        }
    }

    /**
     * The cache is switched to the given job. The location and customer keys are zeroed so it is
     * no longer taken as a location's list. A new Vector is assigned, so anyone holding the old
     * one keeps the old items.
     */
    public void filterEquipmentItems(long jobId) {
        Vector equipmentItems;

        equipmentItems = dbHelper.getEquipmentItemsFromDB(jobId);

        EquipmentItemsCurrentCache = new Vector();
        LocationEquipmentItemsCacheCustomerId = 0;
        LocationEquipmentItemsCacheLocationId = 0;
        PBTJobEquipmentItemsCacheJobId = jobId;

        if (OtherUtils.vempty(equipmentItems)) {
            return;
        }

        EquipmentItem item;
        for (int i = 0; i < equipmentItems.size(); i++) {
            item = (EquipmentItem) equipmentItems.elementAt(i);
            EquipmentItemsCurrentCache.addElement(item);
        }

        getAppController().SortEquipmentItems(EquipmentItemsCurrentCache);
    }

    /**
     * tcListWork is emptied before any early return, so a missing date or an empty cache leaves no
     * stale blocks. An empty block cache is loaded once before filtering.
     */
    public void filterTCBlocksCarsh(Calendar currData, long employeeId) {
        tcListWork = new Vector();
        if (OtherUtils.vempty(_tcBlockCash())) {
            getTCBlocksCash();
        }
        if (OtherUtils.vempty(_tcBlockCash())) {
            return;
        }
        if (currData == null) {
            return;
        }

        TimeCardBlock cb;
        for (int i = 0; i < _tcBlockCash().size(); i++) {
            cb = (TimeCardBlock) _tcBlockCash().elementAt(i);
            // This is an exact instant match, as in dayBelongsToThisWeek. A block stamped at a
            // different time on the same day is left out.
            if (cb.getTimeBlockDate().compareTo(currData) == 0 &&
                    cb.getEmployeeId() == employeeId) {
                tcListWork.addElement(cb);
            }
        }

        getAppController().SortTimeCardsByDate(tcListWork);
        recalcTCDaySubmited();
    }

    /**
     * Like the block filter: the working list is reset first, the cache is loaded if empty, and
     * then it is filtered by employee and sorted.
     */
    public void filterTCDaysCash(long employee) {
        TimeCardDay cd;
        tcDListWork = new Vector();
        if (OtherUtils.vempty(_tcDaysCash())) {
            getTCDaysCash();
        }
        if (OtherUtils.vempty(_tcDaysCash())) {
            return;
        }
        for (int i = 0; i < _tcDaysCash().size(); i++) {
            cd = (TimeCardDay) _tcDaysCash().elementAt(i);
            if (cd.getEmployeeId() == employee) {
                tcDListWork.addElement(cd);
            }
        }
        getAppController().SortTimeCardDaysByDate(tcDListWork);
        recalcTCDaySubmited();
    }

    /**
     * Returns the first branch with this id, or null if none matches.
     */
    public CompanyBranch findCompanyBranch(long id) {
        for (CompanyBranch b : getCompanyBranches()) {
            if (b.getId() == id) {
                return b;
            }
        }
        return null;
    }

    public CustomerSubType findCustomerCategory(long id) {
        for (CustomerSubType st : getCustomerCategoriesCash()) {
            if (st.getCustSubTypeId() == id) {
                return st;
            }
        }
        return null;
    }

    /**
     * Returns the first notes entry for the customer, or null if there is none.
     */
    public CeoCustomerNotes findCustomerNotes(long customerID) {
        Vector cache = getCustomerNotesCash();
        for (int i = 0; i < cache.size(); i++) {
            CeoCustomerNotes cn = (CeoCustomerNotes) cache.elementAt(i);
            if (cn.getCustomerID() == customerID) {
                return cn;
            }
        }
        return null;
    }

}
