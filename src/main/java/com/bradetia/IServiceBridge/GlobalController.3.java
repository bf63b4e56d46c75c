package com.bradetia.IServiceBridge;
import com.bradetia.IServiceBridge.data.entity.CeoLocationNotes;
import com.bradetia.IServiceBridge.data.entity.CompanyBranch;
import com.bradetia.IServiceBridge.data.entity.CompanyProfile;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.CustomerSubType;
import com.bradetia.IServiceBridge.data.entity.Employee;
import com.bradetia.IServiceBridge.data.entity.EmployeeMyTeam;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobCategory;
import com.bradetia.IServiceBridge.data.entity.MarketingCode;
import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.IServiceBridge.data.entity.TaskStatus;
import com.bradetia.IServiceBridge.data.entity.TaxCode;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.data.entity.TimeCardCode;
import com.bradetia.IServiceBridge.data.entity.TimeCardDay;
import com.bradetia.IServiceBridge.data.entity.TimeCardRole;
import com.bradetia.IServiceBridge.presenter.WebServicePresenter;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.equipment.entity.EquipmentItemCategory;
import com.bradetia.servicebridge.equipment.entity.EquipmentItemModel;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.user.SessionState;
import com.bradetia.servicebridge.user.UserService;
import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class GlobalController
{
	private List<EquipmentItemCategory> _equipmentItemCategoriesCash;
	private List<EquipmentItemModel> _equipmentItemModelsCash;
	public UserService _userService;
	public Job tempCreatedJob = null;
	private List<MarketingCode> _MC = new Vector<>();
	private List<CustomerSubType> _CuST = new Vector<>();
	public Map<Long, TaskStatus> _taskStatusIdToTaskStatusMap = new HashMap<>();
	/**
	 * The field starts as an immutable empty list. It is only ever replaced, never modified in
	 * place.
	 */
	public List<JobCategory> _jobCategories = Collections.emptyList();
	private List<Task> _tasks = new ArrayList<>();
	private List<Task> _totalTasks = new ArrayList<>();
	private List<Task> _activeTasks = new ArrayList<>();
	private List<Task> _completedTasks = new ArrayList<>();
	private List<Task> _newTasks = new ArrayList<>();
	private List<Employee> _employees = new ArrayList<>();
	public String LastScreenOnPause = "";
	public String LastFragmentOnPause = "";
	private Vector _jobsListCash = null;
	private Vector _jobsDueCash = new Vector<>();
	private Vector _CustomerNotesCache = null;
	private Vector _LocationNotesCache = null;
	private Vector _FormsListCash = null;
	public Vector jobsHistoryCache = null;
	public Vector jobLocationGenDocsCache = null;
	public Vector EquipmentItemsCurrentCache = new Vector<>();
	private List<CompanyBranch> _companyBranches = null;
	private Vector _companyProfiles = null;
	private final IDevice device;
	private final IAppController appController;
	private final WebServicePresenter wsPresenter;
	private final DataBaseHelper dbHelper;

	public IAppController getAppController()
	{
		return appController;
	}

	public IDevice getDevice()
	{
		return device;
	}

	public DataBaseHelper getDBHelper()
	{
		return dbHelper;
	}

	public WebServicePresenter getWSP()
	{
		return wsPresenter;
	}

	public List<MarketingCode> getMarketingCodeCash()
	{
		// When vempty holds, the list is read again. On error an empty Vector is stored, so the
		// next call retries the query.
		if (OtherUtils.vempty(_MC))
		{
			try {
				_MC = (List<MarketingCode>)getDBHelper().dbService().getEnitiesDB(MarketingCode.getSelectSQL(), MarketingCode.class,null);
			} catch (Exception e) {
				SysLog.print("LIST CASH ERROR get_MarketingCodeCash "+e.getMessage());
				_MC = new Vector<>();
			}
		}
		
		return _MC;
	}
	
	public List<CustomerSubType> getCustomerCategoriesCash()
	{		
		// When vempty holds, the list is reloaded. A failure stores an empty list, so the next
		// call tries again.
		if (OtherUtils.vempty(_CuST))
		{
			// load customer sub types from DB
			try {
				_CuST = getDBHelper().dbService().getEnityList(CustomerSubType.class, CustomerSubType.getSelectSQL(), null);
			} catch (Exception e) {
				SysLog.print("LIST CASH ERROR get_CustomerSubTypesCash "+e.getMessage());
				_CuST = new ArrayList<CustomerSubType>();
			}
		}
		
		return _CuST;
	}

	public List<CompanyBranch> getCompanyBranches()
	{
		// If the query throws, the field stays null, so this method can return null and retries on
		// the next call.
		if (_companyBranches == null)
		{
			try {
				_companyBranches = getDBHelper().dbService().getEnityList(CompanyBranch.class, CompanyBranch.getSelectSQL(), null);
			} catch (Exception e) {
			}
		}

		return _companyBranches;
	}

	public Vector getCompanyProfiles()
	{
		// Same as the branches above: a failure returns null and the load is retried next time.
		if (_companyProfiles == null)
		{
			try {
				_companyProfiles = getDBHelper().dbService().getEnitiesDB(CompanyProfile.getSelectSQL(), CompanyProfile.class, null);
			} catch (Exception e) {
			}
		}

		return _companyProfiles;
	}

	public List<JobCategory> getJobCategoriesCashe()
	{
		// An empty list counts as not loaded. An empty table or a failed load is queried again on
		// every call, and on failure the previous list is kept.
		if (_jobCategories.isEmpty())
		{
			try {
				_jobCategories = getDBHelper().dbService().getEnitiesDB(JobCategory.getSelectSQL(), JobCategory.class, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return _jobCategories;
	}

	public String getCustomFieldTitle(int index)
	{
		for (CustomField field : get_CustomFieldsCash())
		{
			if (field.getFieldIndex() == index)
				return field.getFieldName();
		}
		// An index with no matching field yields an empty title, not null.
		return "";
	}

	public Vector getCustomerCustomFields(long customerId)
	{
		Vector customFields = null;
		try
		{
			Vector fields = getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeSQL(10), CustomField.class, null);
			// customer values are stored under the negated customer id
			fillSavedCustomFieldsValues(fields,
					getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeAndJobIdSQL(-10, customerId), CustomField.class, null),
					customerId);
			customFields = fields;
		}
		catch (Exception e)
		{
			SysLog.print("getCustomerCustomFields " + e.getMessage());
		}
		// This returns null, not an empty Vector, when either query throws.
		return customFields;
	}

	public Vector getCustomerNotesCash()
	{
		if (OtherUtils.vempty(_CustomerNotesCache))
		{
			_CustomerNotesCache = dbHelper.getCustomerNotesFromDB();
		}
		return _CustomerNotesCache;
	}

	public Vector getLocationNotesCash()
	{
		if (OtherUtils.vempty(_LocationNotesCache))
		{
			_LocationNotesCache = dbHelper.getLocationNotesFromDB();
		}
		return _LocationNotesCache;
	}

	public Vector getFormsCash()
	{
		if (OtherUtils.vempty(_FormsListCash))
		{
			_FormsListCash = dbHelper.getFormDataFromDB();
		}
		return _FormsListCash;
	}

	public Vector getJobsCash()
	{
		if (OtherUtils.vempty(_jobsListCash))
		{
			_jobsListCash = dbHelper.getJobsFromDB();
			// The recount runs only right after a fresh load, so the derived data matches the list
			// just read.
			recountJobs();
		}
		return _jobsListCash;
	}

	public Vector getJobsDueCash()
	{
		// makes sure the jobs and their due list are loaded
		getJobsCash();
		return _jobsDueCash;
	}

	public Vector getJobsHistoryCache()
	{
		if (OtherUtils.vempty(jobsHistoryCache))
		{
			jobsHistoryCache = new Vector<>();
		}
		return jobsHistoryCache;
	}

	public Vector getJobLocationGenDocsCache()
	{
		if (OtherUtils.vempty(jobLocationGenDocsCache))
		{
			clearJobLocationGenDocsCache();
		}
		return jobLocationGenDocsCache;
	}

	public Vector getTCBlocksCash()
	{
		if (OtherUtils.vempty(_tcBlockCash()))
		{
			_tcBlockCash(dbHelper.getTimeCardsFromDB());
		}
		return _tcBlockCash();
	}

	public Vector getTCDaysCash()
	{
		if (OtherUtils.vempty(_tcDaysCash()))
		{
			try
			{
				// load the days of the current time card period
				Calendar periodStart = Calendar.getInstance();
				Calendar periodEnd = Calendar.getInstance();
				getDBHelper().adjustTCPeriod(periodStart, periodEnd);
				_tcDaysCash(dbHelper.dbService().getEnitiesDB(TimeCardDay.getSelectSQL(periodStart, periodEnd), TimeCardDay.class, null));
			}
			catch (Exception e)
			{
				// A failed load stores an empty Vector, so the next call goes through the load
				// again.
				_tcDaysCash(new Vector());
			}
		}
		return _tcDaysCash();
	}
	
	public MarketingCode findMarketingCode(long marketingCodeID)
	{
		List<MarketingCode> codes = getMarketingCodeCash();
		for (MarketingCode cc : codes)
		{
			if (cc.getMarketingCodeId() == marketingCodeID)
				return cc;
		}
		return null;
	}

	public EquipmentItem findEquipmentItemInCache(long OSEquipID)
	{
		// This lookup never reloads. It only searches what was last placed in
		// EquipmentItemsCurrentCache.
		if (OtherUtils.vempty(EquipmentItemsCurrentCache))
			return null;

		Vector items = EquipmentItemsCurrentCache;
		for (int i=0;i<items.size();i++)
		{
			EquipmentItem item = (EquipmentItem)items.elementAt(i);
			if (item.getOSEquipID() == OSEquipID)
				return item;
		}
		return null;
	}

	public FormsDataH findForm(long HID)
	{
		Vector forms = getFormsCash();
		for (int i=0;i<forms.size();i++)
		{
			FormsDataH h = (FormsDataH)forms.elementAt(i);
			if (h.getHID() == HID)
				return h;
		}
		return null;
	}

	public Job findJob(long jobid)
	{
		Job job = findJob(jobid, true);
		// fall back to a job created but not yet cached
		if (job == null && tempCreatedJob != null && tempCreatedJob.getJobID() == jobid)
		{
			// The temporary job is used only when the lookup misses and its id matches exactly.
			job = tempCreatedJob;
		}
		return job;
	}

	public CeoLocationNotes findLocationNotes(long LocationId)
	{
		Vector notesList = getLocationNotesCash();
		for (int i=0;i<notesList.size();i++)
		{
			CeoLocationNotes notes = (CeoLocationNotes)notesList.elementAt(i);
			if (notes.getLocationID() == LocationId)
				return notes;
		}
		return null;
	}

	public TaxCode findTaxCode(long taxCodeId)
	{
		List<TaxCode> codes = get_TaxCodeCash();
		for (int i=0;i<codes.size();i++)
		{
			TaxCode code = codes.get(i);
			if (code.getTaxCodeId() == taxCodeId)
				return code;
		}
		return null;
	}

	public Double getTaxRate(long taxCodeId)
	{
		List<TaxCode> codes = get_TaxCodeCash();
		for (int i=0;i<codes.size();i++)
		{
			TaxCode code = codes.get(i);
			if (code.getTaxCodeId() == taxCodeId)
				return code.getTaxRate();
		}
		// An unknown code yields 0.0, the same as a code whose rate is zero.
		return 0.0;
	}
	
	public TimeCardDay findTimeCardDay(Calendar operDate, long employeeId)
	{
		if (operDate == null)
			return null;
		
		Vector tcdays = getTCDaysCash();
		
		for (int i=0;i<tcdays.size();i++)
		{
			TimeCardDay td = (TimeCardDay)tcdays.elementAt(i);
			
			// Calendar.compareTo compares exact instants in milliseconds. The stored date must
			// match operDate to the millisecond, not just fall on the same day.
			if (td.getTimeCardDate().compareTo(operDate) == 0 && td.getEmployeeId() == employeeId)
				return td;
		}
		return null;
	}
	
	public TimeCardBlock findTimeCardBlock(long timeBlockID)
	{
		Vector tcblocks = getTCBlocksCash();
		
		for (int i=0;i<tcblocks.size();i++)
		{
			TimeCardBlock tcb = (TimeCardBlock)tcblocks.elementAt(i);
			if (tcb.getTimeBlockId() == timeBlockID)
				return tcb;
		}
		return null;
	}

	public long getDefaultRoleCodeCash(long emplId)
	{
		Vector roles = get_TimeCardRolesCash();
		for (int i=0;i<roles.size();i++)
		{
			TimeCardRole role = (TimeCardRole)roles.elementAt(i);
			if (role.getEmployeeId() == emplId && role.isDefault())
				return role.getSubTypeId();
		}
		// -1 means the employee has no default role in the cache.
		return -1;
	}

	public String getRoleNameCash(long roleId, long emplId)
	{
		Vector roles = get_TimeCardRolesCash();
		for (int i=0;i<roles.size();i++)
		{
			TimeCardRole role = (TimeCardRole)roles.elementAt(i);
			if (role.getEmployeeId() == emplId && role.getSubTypeId() == roleId)
				return role.getSubType();
		}
		return "";
	}

	public EmployeeMyTeam getTeamMemeberCash(long emplId)
	{
		Vector members = get_TeamMembersCash();
		for (int i=0;i<members.size();i++)
		{
			EmployeeMyTeam team = (EmployeeMyTeam)members.elementAt(i);
			if (team.getEmployeeID() == emplId)
				return team;
		}
		return null;
	}

	public String getTeamMemeberNameCash(long emplId)
	{
		Vector members = get_TeamMembersCash();
		for (int i=0;i<members.size();i++)
		{
			EmployeeMyTeam team = (EmployeeMyTeam)members.elementAt(i);
			if (team.getEmployeeID() == emplId)
				return team.getEmployeeName();
		}
		return "";
	}

	public String getTimeCodeNameCash(long codeId, long emplId)
	{
		Vector codes = get_TimeCardCodesCash();
		for (int i=0;i<codes.size();i++)
		{
			TimeCardCode code = (TimeCardCode)codes.elementAt(i);
			// SB360 time codes are not bound to an employee
			if ((code.getEmployeeId() == emplId || IsBackendSB360()) && code.getTimeCodeId() == codeId)
				return code.getCodeName();
		}
		return "";
	}
	
	public String getCompanyName()
	{
		// A missing value becomes an empty string, so callers never get null.
		String result = _userService.getCompanyName().getValue();
		return result == null ? "" : result;
	}
	
	public long getSelectedJobId() 
	{
		long jobId = getPrfLong("VS_JOB_SELECTED_JOBID", 0);
		
		return jobId; 
	}

	public long getLastNormalSelectedJobId() 
	{
		long jobId = getPrfLong("VS_JOB_LAST_SELECTED_NORMAL_JOBID", 0);
		
		return jobId; 
	}
	
	public long getDeviceTeamId()
	{
		return getPrfLong("DEVICE_TEAM_ID",0); 
	}

	public String getDeviceTeamName()
	{
		String result = _userService.getTeamName().getValue();
		return result == null ? "" : result;
	}

	public long getCompanyId() 
	{
		long companyId = getPrfLong("CompanyId", 0);
		
		return companyId;
	}

	public long getDeviceEmployeeId()
	{
		Long result = _userService.getEmployeeId().getValue();
		// A missing employee id is reported as 0.
		return result == null ? 0 : result.longValue();
	}

	public String getDeviceEmployeeName()
	{
		String result = _userService.getEmployeeName().getValue();
		return result == null ? "" : result;
	}

	public String getSessionKey()
	{
		String result = "";
		// Any state other than Active gives an empty key.
		SessionState sessionState = _userService.getSessionState().getValue();
		if (sessionState instanceof SessionState.Active) {
			result = ((SessionState.Active)sessionState).getSessionKey();
		}
		return result;
	}

	public synchronized String getLastScreenOnPause()
	{
		return LastScreenOnPause;
	}

	public synchronized String getLastFragmentOnPause()
	{
		return LastFragmentOnPause;
	}

	public int getJobDaysForward()
	{
		int jobdaysf = 7;
		
		// The default is 7 days forward when the preference is unset.
		jobdaysf = getPrfInteger("JobDaysFoward_2_7", 7);
		return jobdaysf;
	}
	
	public int getJobDaysBack()
	{
		int jobdaysf = 2;
		
		// The default is 2 days back when the preference is unset.
		jobdaysf = getPrfInteger("JobDaysBack_2_7", 2);
		return jobdaysf;
	}
	
	public int getJobSyncMethod()
	{
		// The preference is inverted. 1 means full sync and is the default, and 0 means the legacy
		// flag is set.
		boolean isFullSync = !getPrfBoolean("UseLegacyFullJobSync", false);
		
		return isFullSync ? 1 : 0;
		
	}
	
	public long getLastJobDeltaSyncMs()
	{
		long lastsynctime = getPrfLong("LastJobDeltaSyncMS", 0);
		
		return lastsynctime;
	}
	
	
	public String getCustomerJobSMSNotificationTemplate()
	{
		String jobsms = "";
		
		jobsms = getPrfString("JobCustomerSMSNotificationTemplate", "");
		
		return jobsms;
	}
	
	public boolean getChangeJobStatusWhenTeamChanges()
	{
		boolean changeStatus = false;
		
		changeStatus = getPrfBoolean("ChangeJobStatusWhenTeamChanges", false);

		return changeStatus;
	}
	
	public String getCardConnectSubdomain()
	{
		String ccSubdomain = "";
		
		ccSubdomain = getPrfString("CCIndustryType_2_8", "");
		
		return ccSubdomain;
	}

	public int getPaymentProcessorType()
	{
		int ppType = 0;
		
		ppType = getPrfInteger("CCPaymentType_2_8", 0);

		return ppType;
	}
	
	public int getCustomFormEngineVersion()
	{
		int version = 1;
		
		version = getPrfInteger("CustomFormsEngineVersion", 1);

		return version;
	}

	public StateFragment.Backend getBackend()
	{
		return IsBackendSB360() ? StateFragment.Backend.SB360 : StateFragment.Backend.CEO;
	}

	public Map<Long,TaskStatus> getTaskStatusMap()
	{
		if (_taskStatusIdToTaskStatusMap.isEmpty()) {
			recashTaskStatuses();
		}

		// Callers get a new map, so adding or removing entries never touches the cache. The
		// TaskStatus objects themselves are shared.
		return new HashMap<>(_taskStatusIdToTaskStatusMap);
	}

	public List<Task> getTasks()
	{
		// The task getters each return a fresh list, so callers can change it without affecting
		// the cached lists.
		return new ArrayList<>(_tasks);
	}

	public List<Task> getTasksTotal()
	{
		return new ArrayList<>(_totalTasks);
	}

	public List<Task> getTasksActive()
	{
		return new ArrayList<>(_activeTasks);
	}

	public List<Task> getTasksCompleted()
	{
		return new ArrayList<>(_completedTasks);
	}

	public List<Task> getTasksNew()
	{
		return new ArrayList<>(_newTasks);
	}

	public Task getTask(long taskId)
	{
		// This searches only the tasks already cached and never triggers a load. It returns null
		// when the id is absent.
		for (int i = 0; i < _tasks.size(); i++)
		{
			Task curTask = _tasks.get(i);

			if (curTask.getId() == taskId)
			{
				return curTask;
			}
		}

		return null;
	}

	public Employee findEmployee(long employeeId)
	{
		for (Employee employee : getEmployees()) {
			if (employee.getEmployeeID() == employeeId)
				return employee;
		}

		return null;
	}

	public List<Employee> getEmployees()
	{
		// An empty employee list triggers a reload. On failure the immutable empty list is stored,
		// which is never added to and makes the next call retry.
		if (_employees.isEmpty()) {
			try {
				_employees = getDBHelper().dbService().getEnityList(Employee.class, Employee.getSelectSQL());
			} catch (Exception e) {
				SysLog.print("LIST CASH ERROR get_EmployeesCash " + e.getMessage());
				_employees = Collections.emptyList();
			}
		}

		return _employees;
	}

	public boolean getPrfBoolean(String code, boolean def) {
		return appController.PreferencesGetBoolean(code, def);
	}

	public int getPrfInteger(String code, int def) {
		return appController.PreferencesGetInteger(code, def);
	}

	public long getPrfLong(String code, long def) {
		return appController.PreferencesGetLong(code, def);
	}

	public String getPrfString(String code, String def) {
		return appController.PreferencesGetString(code, def);
	}

	public Calendar getPrfDate(String code, Calendar def) {
		return appController.PreferencesGetDate(code, def);
	}

	public LocalDateTime getPrfLocalDateTime(String code, LocalDateTime def) {
		return appController.PreferencesGetLocalDateTime(code, def);
	}

	public Customer.PastDuePolicy getPastDuePolicy() {
		// default to warning
		final int result = getPrfInteger("PastDuePolicy", 0);
		if (result == 1) {
			return Customer.PastDuePolicy.Refuse.INSTANCE;
		}
		if (result == 2) {
			return Customer.PastDuePolicy.Hide.INSTANCE;
		}
		return Customer.PastDuePolicy.Warn.INSTANCE;
	}

	public EquipmentItemCategory getEquipmentItemCategory(long id) {
		for (EquipmentItemCategory eic : getEquipmentItemCategories()) {
			if (eic.getId() == id) return eic;
		}
		return null;
	}

	public List<EquipmentItemCategory> getEquipmentItemCategories() {
		if (_equipmentItemCategoriesCash == null) {
			recashEquipmentItemCategories();
		}
		// recashEquipmentItemCategories must leave the field non-null, or the copy constructor
		// throws.
		return new ArrayList<>(_equipmentItemCategoriesCash);
	}

	public EquipmentItemModel getEquipmentItemModel(long id) {
		for (EquipmentItemModel eim : getEquipmentItemModels()) {
			if (eim.getId() == id) return eim;
		}
		return null;
	}

	public List<EquipmentItemModel> getEquipmentItemModels() {
		if (_equipmentItemModelsCash == null) {
			recashEquipmentItemModels();
		}
		// recashEquipmentItemModels must leave the field non-null before the copy is made.
		return new ArrayList<>(_equipmentItemModelsCash);
	}

	public int getWorkDayHoursDuration() {
		return getPrfInteger("WORK_DAY_HOURS_DURATION", 0);
	}

	public int getWorkDayHoursStartOffset() {
		return getPrfInteger("WORK_DAY_HOURS_START_OFFSET", 0);
	}

	public boolean getIsWorkingNow(LocalDateTime forDateTime) {
		// When work-day hours are off, every moment counts as working.
		boolean workDayHoursEnabled = isWorkDayHoursEnabled();
		boolean isWorking = true;
		if (workDayHoursEnabled) {
			// The start is built from the date alone, while the end also takes the time of day, so
			// it can fall on the following date.
			LocalDateTime startWork = getWorkStartLocalDateTime(forDateTime.toLocalDate());
			LocalDateTime endWork = getWorkEndLocalDateTime(forDateTime);
			// The start is inclusive and the end exclusive. A time equal to startWork counts as
			// working, and a time equal to endWork does not.
			if (forDateTime.compareTo(startWork) <= -1 || forDateTime.compareTo(endWork) >= 0) {
				isWorking = false;
			}
		}
		return isWorking;
	}

	public LocalDateTime getWorkEndLocalDateTime(LocalDateTime reportedNow) {
		if (!isWorkDayHoursEnabled()) {
			// With work-day hours off, the day ends at 23:59:59 of the reported date. For example,
			// noon on a given date yields 23:59:59 of that same date.
			return reportedNow.toLocalDate().plusDays(1).atStartOfDay().minusSeconds(1);
		}

		LocalDateTime now = reportedNow;
		LocalDateTime startWork = getWorkStartLocalDateTime(now.toLocalDate());

		int offsetSec = getWorkDayHoursStartOffset();
		int durationSec = getWorkDayHoursDuration();
		// Offset and duration are read as seconds and split into hour and minute, with leftover
		// seconds dropped. For example, an offset of 28800 plus a duration of 32400 gives 61200,
		// which is 17:00. withHour accepts only 0 to 23, so the sum must stay below 86400 or this
		// call throws.
		LocalDateTime endWork = now.toLocalDate().atStartOfDay()
				.withHour((offsetSec + durationSec) / 3600)
				.withMinute(((offsetSec + durationSec) % 3600) / 60);

		// When the work day runs past midnight, endWork falls before startWork.
		// If reportedNow is already past endWork and not before startWork, the work day ends tomorrow.
		if (startWork.isAfter(endWork) && now.isAfter(endWork) && !now.isBefore(startWork)) {
			// The shift is applied only when the start is later than the end and now lies at or
			// after the start, so the end moves to the next day's date.
			endWork = endWork.plusDays(1);
		}

		return endWork;
	}

}
