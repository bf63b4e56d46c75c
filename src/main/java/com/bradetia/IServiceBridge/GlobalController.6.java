package com.bradetia.IServiceBridge;

import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.IServiceBridge.data.entity.TaskAssignee;
import com.bradetia.IServiceBridge.data.entity.TaskStatus;
import com.bradetia.IServiceBridge.data.entity.TaskTaskAssignee;
import com.bradetia.IServiceBridge.data.entity.TaskToCustomerLink;
import com.bradetia.IServiceBridge.data.entity.TaskToJobLink;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.data.entity.TimeCardDay;
import com.bradetia.IServiceBridge.data.entity.TimeCardRole;
import com.bradetia.IServiceBridge.presenter.CustomFormListPresenter;
import com.bradetia.IServiceBridge.presenter.CustomFormPresenter;
import com.bradetia.IServiceBridge.presenter.DashBoardPresenter;
import com.bradetia.IServiceBridge.presenter.EntityNotesPresenter;
import com.bradetia.IServiceBridge.presenter.EquipmentItemsListPresenter;
import com.bradetia.IServiceBridge.presenter.JobListPresenter;
import com.bradetia.IServiceBridge.presenter.JobPresenter;
import com.bradetia.IServiceBridge.presenter.TCBlocksPresenter;
import com.bradetia.IServiceBridge.presenter.TCPresenter;
import com.bradetia.servicebridge.entity.PagedEntityHelper;
import com.bradetia.servicebridge.job.JobWorkflowSettings;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.settingstorage.SettingStorage;
import com.bradetia.servicebridge.user.UserService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class GlobalController  {

    private boolean APICallError = false;
    private boolean BGRunning = false;
    public IHandlers.JobNotesTabsIndicatorHandler jobNotesTabsIndicatorHandler;

    private final IAppController appController;

	public Map<Long, TaskStatus> _taskStatusIdToTaskStatusMap = new HashMap< Long, TaskStatus >();
	private List<Task> _tasks = new ArrayList<Task>();
	private List<Task> _totalTasks = new ArrayList<Task>();
	private List<Task> _activeTasks = new ArrayList<Task>();
	private List<Task> _completedTasks = new ArrayList<Task>();
	private List<Task> _newTasks = new ArrayList<Task>();
	public IHandlers.JobNotesIndicatorHandler jobNotesIndicatorHandler;
	public IHandlers.InternetStatusHandler isH;
	public JobWorkflowSettings _jobWorkflowSettings;
	public SettingStorage _globalSettings;
	public UserService _userService;
	
	public String LastScreenOnPause = ""; //Here we'll store last screen onPause ACTIVITY name
	public String LastFragmentOnPause = ""; //Here we'll store last screen onPause FRAGMENT name
	
	public Vector jobListCache = new Vector(); // in-memory cache of jobs
	public Vector tcListWork = new Vector(); // in-memory cache of time card blocks
	public Vector tcDListWork = new Vector(); // in-memory cache of time card days
	
	private JobListPresenter jobLisPresenter;
	private TCBlocksPresenter tcBlocksPresenter;
	private CustomFormListPresenter CFListTPresenter;
	private CustomFormPresenter CFPresenter;
	private DashBoardPresenter dashbPresenter;
	private EquipmentItemsListPresenter eiListPresenter;
	private TCPresenter tcPresenter;
	public EntityNotesPresenter cuNotesPresenter;


	/**
	 * The constructor is private, so only GlobalController can create this comparator.
	 */
	public class TaskComparator implements Comparator<Task> {
		private TaskComparator() {}

		// tasks without a due date go first
		@Override
		public int compare(Task task1, Task task2) {
			org.joda.time.LocalDate dueDate1 = task1.getDueDate();
			org.joda.time.LocalDate dueDate2 = task2.getDueDate();
			
			if(dueDate1 == null && dueDate2 == null) {
				return 0;
			}else if(dueDate1 == null && dueDate2 != null) {
				return -1;
			}else if(dueDate1 != null && dueDate2 == null) {
				return 1;
			}
			
			// Both dates are present here, so dated tasks follow in ascending order. Example: a
			// task due on the 3rd sorts before one due on the 5th.
			return dueDate1.compareTo(dueDate2);
		}
	}   
	
	/**
	 * Presenter refreshes are posted to the main thread. magic is passed only to the dashboard. An
	 * exception from one presenter skips the ones after it.
	 */
	public void refreshJTScreenAfterUpdates(final boolean magic){
		getAppController().postMainRunnable(new Runnable() {
			@Override
			public void run() {
				try{
					if(dashbPresenter!=null)
						dashbPresenter.onRefresh(false, magic);
					if(jobPresenter!=null)
						jobPresenter.initiateScreenDataRefresh();					
					if(jobLisPresenter!=null)
						jobLisPresenter.onRefresh(false);
				}catch (Exception e) {
				}
			}
		});
	}


	
	public void refreshJobInMemory(long jobID){ //refresh internal cache list of jobs after the job is synced in the background

		// Only positive job ids are looked up. If the id is not in the cache, the cache is left
		// alone but the job screen is still refreshed below.
		if (this.jobListCache!=null && jobID>0){
			for(int i=0; i<jobListCache.size(); i++){
				Job J = ((Job)jobListCache.elementAt(i));
				if (J.getJobID()== jobID){
					//now before the refresh we need to check whether the job is in edit mode in this particular installation.
					if (J.inEstimateEditMode){
						SysLog.print("GC=> refreshJobInMemory job.inEstimateEditMode=true return");
						return;
					}
					if (J.inNotesEditMode){ //preventing refresh when job is in notes EDITING mode - to prevent override user input
						SysLog.print("GC=> refreshJobInMemory job.inNotesEditMode=true return");
						return;
					}
					Job uJ = findJob(jobID);
					if (uJ!=null)
						jobListCache.setElementAt(uJ, i);
					// Pushes the index past the end to stop after the first match, so a duplicate
					// id later in the cache is never replaced.
					i=jobListCache.size()+1;
				}
			}			
			
			if (jobPresenter==null) {
				SysLog.print("GC=> refreshJobInMemory jobPresenter==null return");
				return;
			}
			try{
				SysLog.print("GC=> refreshJobInMemory");
				// Runs on the caller's thread, unlike refreshJTScreenAfterUpdates, which posts to
				// the main thread.
				jobPresenter.initiateScreenDataRefresh(); //no runnable here - it is just called in this thread
			}catch(Exception j){
			}
		}
	}

	public void refreshJobListView() {
		SysLog.print(":: GC.refreshJobListView jobLisPresenter="+jobLisPresenter);
		if (jobLisPresenter!=null){
			jobLisPresenter.refreshList();
		}
		if (dashbPresenter!=null){
			dashbPresenter.onRefreshInUIThread(false);
		}
	}

	public void refreshJobView(){
		if (jobPresenter!=null){
			jobPresenter.forceJobRefresh();
		}
		if (eiListPresenter!=null){
			eiListPresenter.forceJobRefresh();		
		}		
	}
	
	/**
	 * Only the first entry whose block id equals either the old or the new id is replaced, with
	 * the block loaded by the new id. If that lookup returns null, the old entry stays in place
	 * and the scan still stops.
	 */
	public void refreshTCInMemory(long tNewBlockID, long tOldBlockID, Calendar tcDay, long emplId){ //refresh internal cache list of TC records after the blocks are synced in the background
		if (tcListWork!=null){
			for(int i=0; i<tcListWork.size(); i++){
				TimeCardBlock T = ((TimeCardBlock)tcListWork.elementAt(i));
				
				if (T.getTimeBlockId()== tOldBlockID || T.getTimeBlockId()== tNewBlockID ){
					TimeCardBlock uT = findTimeCardBlock(tNewBlockID);
					if (uT!=null){
						tcListWork.setElementAt(uT, i);
						SysLog.print("GC=> refreshTCInMemory TimeCardBlock found. replaced in tcListWork");
					}	
					
					i=tcListWork.size()+1;
				}
			}
			if (tcBlocksPresenter==null) {
				SysLog.print("GC=> refreshTCInMemory tcBlocksPresenter==null return");
			} else {
				try{
					SysLog.print("GC=> refreshTCInMemory tcBlocksPresenter");
					// Runs on the caller's thread, unlike refreshTCScreenAfterUpdates.
					tcBlocksPresenter.initiateScreenDataRefresh(); //no runnable here - it is just called in this thread
				}catch(Exception j){
				}
			}
		}
		
		if (tcDListWork!=null && tcDay!=null){
			for(int i=0; i<tcDListWork.size(); i++){
				TimeCardDay T = ((TimeCardDay)tcDListWork.elementAt(i));
				// A day matches only when the Calendar values compare as the same instant and the
				// employee matches. A tcDay carrying a different time of day will not match.
				if (T.getTimeCardDate().compareTo(tcDay)==0 && T.getEmployeeId()==emplId){
					TimeCardDay uT = findTimeCardDay(tcDay, emplId);
					if (uT!=null){
						tcDListWork.setElementAt(uT, i);
						SysLog.print("GC=> refreshTCInMemory TimeCardDay found. replaced in tcDListWork");
					}	
					
					i=tcDListWork.size()+1;
				}
			}
			// Returning here is harmless because the day presenter refresh is the last step.
			if (tcPresenter==null) {
				SysLog.print("GC=> refreshTCInMemory tcPresenter==null return");
				return;
			}
			try{
				SysLog.print("GC=> refreshTCInMemory tcPresenter");
				tcPresenter.initiateScreenDataRefresh(); //no runnable here - it is just called in this thread
			}catch(Exception j){
			}		
		}		
	}
	
	public void refreshTCScreenAfterUpdates(){
		// Posted to the main thread. A failure in the day presenter skips the blocks presenter.
		getAppController().postMainRunnable(new Runnable() {
			@Override
			public void run() {
				try{					
					if(tcPresenter!=null)
						tcPresenter.onRefresh(false, false);
					if(tcBlocksPresenter!=null)
						tcBlocksPresenter.onRefresh();
				}catch(Exception e){
				}
			}
		});
	}
	
	public void refreshTasks(){
		try{
			// Statuses are reloaded first because the SB360 branch below resolves each task's
			// status id to a name through this map.
			recashTaskStatuses();

			// Every link table is read once up front and then filtered per task in memory. The
			// cost grows with tasks times links.
			List<TaskAssignee> 	taskAssignees 	    = getDBHelper().dbService().getEnitiesDB(TaskAssignee.getSelectSQL(), TaskAssignee.class, null);
			List<TaskTaskAssignee> taskTaskAssignees = getDBHelper().dbService().getEnitiesDB(TaskTaskAssignee.getSelectSQL(), TaskTaskAssignee.class, null);
			List<TaskToJobLink> taskToJobLinks 		= getDBHelper().dbService().getEnitiesDB(TaskToJobLink.getSelectSQL(), TaskToJobLink.class, null);
			List<TaskToCustomerLink> taskToCustomerLinks = getDBHelper().dbService().getEnitiesDB(TaskToCustomerLink.getSelectSQL(), TaskToCustomerLink.class, null);

			this._tasks  = getDBHelper().dbService().getEnitiesDB(Task.getSelectSQL(), Task.class, null);

			// New list objects are created rather than cleared. Anyone still holding the previous
			// lists keeps the old contents.
			this._totalTasks = new ArrayList<Task>();
			this._activeTasks = new ArrayList<Task>();
			this._completedTasks = new ArrayList<Task>();
			this._newTasks = new ArrayList<Task>();
			
			// Sorting comes before the split, so the active, completed, new and total lists all
			// keep the comparator's order.
			Collections.sort(this._tasks, new TaskComparator());
	
			List<TaskTaskAssignee> 	      cTaskTaskAssignees	;
			
			org.joda.time.LocalDate today = org.joda.time.LocalDate.now();
			for (Task task : this._tasks) {
				// Only tasks due today that are already synced can become active or completed. A
				// task with no due date never matches.
				if(today.equals(task.getDueDate())&& task.getSyncStatus() == IEntity.SyncStatus.Synced) { 
					//add to active
					if(IsBackendServiceCEO()&& task.getStatusId() == 9) {
						_activeTasks.add(task);
					}
					//add to completed
					if(IsBackendServiceCEO() && task.getStatusId() == 10){
						_completedTasks.add(task);
					}
					if (IsBackendSB360()){
						String statusName = this._taskStatusIdToTaskStatusMap.get(task.getStatusId()).getName();
						//add to active
						if ("Assigned".equals(statusName) || "In Progress".equals(statusName) || "Suspended".equals(statusName)){
							_activeTasks.add(task);
						}
						//add to completed
						if ("Finished".equals(statusName)){
							_completedTasks.add(task);
						}
					}
				}
				
				// A new task needs both a negative id and Created status. A synced task can be in
				// both the today lists and the total list.
				if( task.getId() < 0 && task.getSyncStatus() == IEntity.SyncStatus.Created) {
					_newTasks.add(task);
				}
				
				if(task.getSyncStatus() == IEntity.SyncStatus.Synced) {
					_totalTasks.add(task);
				}
				
				// Each task gets only the assignee links carrying its own id. An assignee is
				// attached only when both its id and its type match the link.
				cTaskTaskAssignees = new ArrayList<TaskTaskAssignee>();
				for (TaskTaskAssignee tta : taskTaskAssignees) {
					if(tta.getTaskId() == task.getId()) {
						cTaskTaskAssignees.add(tta);
					}
				}
				
				for (TaskTaskAssignee tta : cTaskTaskAssignees) {
					for (TaskAssignee taskAssignee : taskAssignees) {
						if(taskAssignee.getId() == tta.getTaskAssigneeId() && 
								taskAssignee.getType() == tta.getTaskAssigneeType()) {
							task.addAssignee(taskAssignee, tta.isOwner());
						}				
					}
				}
			
				
				for (TaskToJobLink taskToJobLink : taskToJobLinks) {
					
					if(taskToJobLink.getTaskId() == task.getId()) {
						
						task.addJobLink(taskToJobLink);
					}				
				}
				
				for (TaskToCustomerLink taskToCustomerLink : taskToCustomerLinks) {
					if(taskToCustomerLink.getTaskId() == task.getId()) {
						task.addCustomerLink(taskToCustomerLink);
					}				
				}

			}
		}catch(final Exception e){
		}
	}
	
	public synchronized void setLastScreenOnPause(String pLastScreenOnPause){
		this.LastScreenOnPause = pLastScreenOnPause;		
	}	
	public synchronized void setLastFragmentOnPause(String pLastFragmentOnPause){
		this.LastFragmentOnPause = pLastFragmentOnPause;		
	}
	
	
	
	
	public void removePrf(String key) {
		appController.PreferencesRemove(key);
	}


	/**
	 * Listeners are notified even when the value does not change.
	 */
	public void setBGRunning(boolean bgRunning) {
		this.BGRunning = bgRunning;
		this.isHOnChange();
	}

	public void resetLargeListsRetrievals(){
		SysLog.print("-- resetLargeListsRetrievals");
		PagedEntityHelper.clear();
	}
	
	public void resetListRetrievals(){
		SysLog.print("-- resetListRetrievals");
		// The writes between DoNotCommitPreferences and CommitPreferencesNow are meant to be
		// committed together. New keys belong inside that pair.
		this.DoNotCommitPreferences();
		Calendar z = Calendar.getInstance();
		// Every list timestamp is set 100 years back, so any comparison against these values
		// treats them as long past.
		z.add(Calendar.YEAR, -100);
		putPrfDate("TSS_LAST_REFRESH", z); 
		putPrfDate("CF_LAST_REFRESH", z); 
		putPrfDate("TM_LAST_REFRESH", z); 
		putPrfDate("TCS_LAST_REFRESH", z);
		putPrfDate("CFORMS_LAST_REFRESH", z);				
		putPrfDate("EQS_LAST_REFRESH", z);
		putPrfDate("NOTE_CODES_LAST_REFRESH", z);
		putPrfDate("CUSTOMER_SUBTYPES_LAST_REFRESH", z);
		putPrfDate("TAX_CODES_LAST_REFRESH", z);
		
		
		putPrfDate("AGREEMENT_TEXTS_LAST_REFRESH", z);
		
		putPrfString("AGREEMENT_TEXT_WO", "");
		putPrfString("AGREEMENT_TEXT_EST", "");
		
		putPrfDate("OT_LAST_REFRESH", z);
		putPrfDate("NT_LAST_REFRESH", z);
		putPrfDate("EqFN_LAST_REFRESH ", z);
		putPrfDate("EqCon_LAST_REFRESH ", z);
		putPrfDate("Slots_LAST_REFRESH ", z);
		putPrfDate("TC_LAST_REFRESH", z);
				

		// Unlike the other timestamps, this one is cleared to null rather than backdated.
		putPrfDate("JT_LAST_REFRESH_DATE", null);
		
		this.CommitPreferencesNow();
	}
	
	public void resetPrivilegies() {
		SysLog.print("-- resetPrivilegies");
		this.DoNotCommitPreferences();
		putPrfBoolean("CAN_CHANGE_PS_PRICE", false);
		putPrfBoolean("CAN_DELETE_PS", false);
		putPrfBoolean("TIME_LOGGING_ENABLED", false);
		putPrfBoolean("SENDING_RECIEPT_ENABLED", false);
		putPrfBoolean("SHOW_INVOICE_NOTE", false);
		putPrfBoolean("CAN_CHANGE_INVOICE_NOTE", false);
		putPrfBoolean("HIDE_TPB", false);
		putPrfBoolean("SplitBillingEnabled", false);
		putPrfBoolean("ALLOW_SIGNATURE_NAME", false);
		putPrfBoolean("ALLOW_CUSTOM_FIELDS", false);
		putPrfBoolean("ALLOW_TASK_CREATION", false);
                
		putPrfBoolean("DEVICE_TEAM_ASSIGNED", false);
		putPrfBoolean("DEVICE_EMPL_ASSIGNED", false);
        
		putPrfBoolean("SHOW_JOB_CAMPAIGN", false);
        
		putPrfBoolean("TC_ENABLED", false);        
        
		putPrfBoolean("KITS_ASSIGNED_NOT_EDITABLE", false);
        
		putPrfBoolean("HIDE_PRICES", false);
        putPrfBoolean("HIDE_CAPTURE_PAYMENT", false);
        
		putPrfBoolean("KITS_ENABLED", false);
		putPrfBoolean("INVENTORY_ENABLED", false);       
		putPrfBoolean("EQUIPMENT_ENABLED", false);
		
		putPrfBoolean("CEO_TAKE_WON_NOTES", false);
		putPrfBoolean("CEO_TAKE_LOST_NOTES", false);
		putPrfBoolean("ALLOW_NEWJOB", false);		
		
		putPrfBoolean("_CUSTOM_FORMS_ENABLED", false);
		putPrfInteger("JOB_CF_ARRIVAL_ALERT_2_1", 0);
		putPrfBoolean("ALLOW_NEWESTIMATES", false);
		putPrfBoolean("SENDING_ESTIMATES_ENABLED", false);
		putPrfBoolean("ALLOW_CUSTOMER_CF_2_2_1", false);
		putPrfBoolean("HELP_GUIDE_2_2_1", false); //HelpGuide feature
		
		putPrfBoolean("WON_LOST_EDIT_ESTIMATE_2_4", false); //edit documents for won and lost job statuses
		putPrfBoolean("DISPLAY_JOB_DURATION_AND_PRICE_2_5", false);
		putPrfBoolean("JOB_SUSPENDED_NOTIFICATION_ENABLED_2_5", false);
		putPrfBoolean("SUPERVISOR_ROLE_ENABLED_2_5", false);
		putPrfBoolean("CUSTOMER_NOTES_ENABLED_2_5", false);
		putPrfBoolean("LOCATION_NOTES_ENABLED_2_5", false);
		putPrfBoolean("DOCS_PRINT_PREVIEW_2_5", false);
		putPrfBoolean("DisallowJobTimeBlocksEdit_2_6", false);
		putPrfBoolean("KnowledgeBaseEnabled_2_6", false);
		putPrfBoolean("AllowWOMultipleCustomerEmails_2_6", false);
		
		putPrfBoolean("DisallowArriveAtTwoJobs_2_7", false);
		putPrfBoolean("AllowJobHistory_2_7", false);
		putPrfBoolean("AllowNewProjectVisits_2_7", false);
		putPrfBoolean("AllowViewCoworkers_2_7", false);
		putPrfBoolean("AllowJobLinesCustomFields_2_7", false);
		putPrfBoolean("AgreementOnSignatureEnabled_2_7", false);
		putPrfBoolean("DisplayJobEditor_2_7", false); //Job editor
		
		putPrfString("DeviceTeamMembers_2_7", "");
		putPrfBoolean("DisplayInFieldPayment_2_7", false);
		// This is not a privilege flag. It is reset to 30 retries, not to zero or false.
		putPrfInteger("MaxOperationsRetries", 30);
		
		putPrfBoolean("AllowJobDrawings_2_7", false);
		putPrfBoolean("HidePricesAndPaymentForTPBCustomer_2_7", false);
		
		// Zero ms makes the next job delta sync start from the epoch.
		setLastJobDeltaSyncMs(0);
		
		// The settings and user caches are purged before the commit, while the batch is still
		// open.
		_globalSettings.clear();
		_userService.onPurge();
		
		
		this.CommitPreferencesNow();		
	}	
	public void setAPICallError(boolean APICallError) {
		// Listeners are notified only when the flag actually flips. setBGRunning, by contrast,
		// notifies on every call.
		boolean APICallErrorPrev = this.APICallError;
		this.APICallError = APICallError;
		if (APICallErrorPrev!=APICallError)
			this.isHOnChange();
	}

	public void setInternetStatusHandler(IHandlers.InternetStatusHandler isH) {
		this.isH = isH;
	}
	
	
	public void setJobNotesIndicatorHandler(IHandlers.JobNotesIndicatorHandler jobNotesIndicatorHandler) {
		this.jobNotesIndicatorHandler = jobNotesIndicatorHandler;
	}

	public void setJobNotesTabsIndicatorHandler(IHandlers.JobNotesTabsIndicatorHandler jobNotesTabsIndicatorHandler) {
		this.jobNotesTabsIndicatorHandler = jobNotesTabsIndicatorHandler;
	}

	
	public void setJobToDoItemsCompletionRequired(boolean enable){ 
		this._jobWorkflowSettings.setJobToDoItemCompletionRequired(enable);
	}	


	public void setJobStartTimeUpdateEnabled(boolean enable) {
		putPrfBoolean("TIME_LOGGING_ENABLED", enable);
	}

	public void setSelectedJobIdFirstFormToday(boolean val){
		putPrfBoolean("VS_JOB_SELECTED_JOBID_IS_FIRST_FROM_TODAY", val);
	}
	public void setLastJobDeltaSyncMs(long pSystemMillis){
		putPrfLong("LastJobDeltaSyncMS", pSystemMillis);
	}
	public void setCurrentJobHistory(boolean enable){
		putPrfBoolean("VS_CurrentJobHistory", enable);
	}
	public void setChangeJobStatusWhenTeamChanges(boolean val){
		putPrfBoolean("ChangeJobStatusWhenTeamChanges", val);
	}

	public void setOnline(boolean online){
		// Delegates with the second argument set to true.
		this.setOnline(online, true);
	}


    public void setCustomFormListPresenter(CustomFormListPresenter P) {
		this.CFListTPresenter = P;
    	
    }
    public void setJobListPresenter(JobListPresenter P, String J) {
		this.jobLisPresenter = P;
    	
    }    
    public void setCeoCustomerNotesPresenter(EntityNotesPresenter P) {
		this.cuNotesPresenter = P;
    	
    }
    public void setEquipmentItemsListPresenter(EquipmentItemsListPresenter P) {
		this.eiListPresenter = P;    	
    }    
    private JobPresenter jobPresenter;
    public void setJobPresenter(JobPresenter jobp) {
    	this.jobPresenter = jobp;
    }   
    
    public void setTCBlocksPresenter(TCBlocksPresenter P) {
		this.tcBlocksPresenter = P;    	
    }    	
    public void setCustomFormPresenter(CustomFormPresenter P) {
		this.CFPresenter = P;
    	
    }
    public void setDashBoardPresenter(DashBoardPresenter P) {
		this.dashbPresenter = P;
    	
    }
    public void setTCPresenter(TCPresenter P){
    	tcPresenter = P;
    }

    /**
     * The first role matching both employee and subtype supplies the rate and payment type. With
     * no match, the block is left unchanged.
     */
    public void setRoleParamsOnTCBlock(TimeCardBlock tcBlock){
		Vector roleCash = this.get_TimeCardRolesCash();
		for (int i=0; i<roleCash.size(); i++){
			TimeCardRole tcR = (TimeCardRole)roleCash.elementAt(i);
			if (
				tcR.getEmployeeId()==tcBlock.getEmployeeId() &&
				tcR.getSubTypeId()==tcBlock.getSubTypeId()){
				//copy next data:
				tcBlock.setBaseRate(tcR.getBillingRate());
				tcBlock.setPaymentTypeID(tcR.getPaymentTypeId());
				return;
			}
		}
	}
    
	public boolean showJobPrices() {
		return !getPrfBoolean("HIDE_PRICES", false);
	}     
    
    public boolean showPromtForFinalVisit(){
    	// The customer portal must be enabled before the stored preference is consulted at all.
    	if (!this.isCustomerPortalEnabled()) return false;
    	return getPrfBoolean("PRF_SHOW_PROMT_FOR_FINAL_VISIT", false);
    }
    public void setPaymentProcessorType(int val){
        this.putPrfInteger("CCPaymentType_2_8", val);
    }
}
