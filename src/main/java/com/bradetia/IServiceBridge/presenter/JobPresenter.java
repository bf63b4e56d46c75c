/*
 * Drives the job screens: it loads the selected job, fills in derived data for the view in use,
 * and carries the user through status changes, saving, submitting and document downloads. Work
 * moves across threads in a fixed pattern: database work goes through postDBRunnable, web calls
 * through postWSRunnable, and every view update is posted back through postMainRunnable. The job
 * being shown is held in theJob and its id in jobID, and the id is kept in step with
 * GlobalController's selected job id. onRefresh reloads the job and then ends in gotoJob. The
 * finish, suspend and start actions run as a loop of dialogs: each answer code re-enters
 * onConfirmedStatusButton until every prompt is passed and the new status is saved.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.JTHelper;
import com.bradetia.IServiceBridge.data.IntStringObj;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.CustomFieldValue;
import com.bradetia.IServiceBridge.data.entity.CustomerCustomField;
import com.bradetia.IServiceBridge.data.entity.Employee;
import com.bradetia.IServiceBridge.data.entity.EmployeeMyTeam;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.IServiceBridge.data.entity.JobType;
import com.bradetia.IServiceBridge.data.entity.KBItem;
import com.bradetia.IServiceBridge.data.entity.NotesTemplate;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.data.entity.TimeCardCode;
import com.bradetia.IServiceBridge.data.entity.Upload;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.data.object.GetFormPDFWSParam;
import com.bradetia.IServiceBridge.data.object.KBItemsDBParam;
import com.bradetia.IServiceBridge.data.object.PhotosDBParam;
import com.bradetia.IServiceBridge.iview.IJobClientView;
import com.bradetia.IServiceBridge.iview.IJobCustomFieldsView;
import com.bradetia.IServiceBridge.iview.IJobGenDocView;
import com.bradetia.IServiceBridge.iview.IJobView;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.timetracker.TimeTracker;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.client.service.AndroidWebService;
import com.bradetia.servicebridge.contact.data.Contact;
import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.contact.data.FakeContactForJobReceiptSending;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.estimatestatusschema.EstimateSchemaService;
import com.bradetia.servicebridge.estimatestatusschema.EstimateStatusSchemaHelper;
import com.bradetia.servicebridge.job.DateChange;
import com.bradetia.servicebridge.job.SubStatusChange;
import com.bradetia.servicebridge.job.SupervisorJobChange;
import com.bradetia.servicebridge.job.TeamChange;
import com.bradetia.servicebridge.job.TimeChange;
import com.bradetia.servicebridge.jobduration.JobDurationService;
import com.bradetia.servicebridge.location.data.LocationRepository;
import com.bradetia.servicebridge.locationcontact.data.LocationContact;
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository;
import com.bradetia.servicebridge.logs.SysLog;

import java.time.Duration;
import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One presenter serves the job screen given by meIsInState. It registers itself with
 * GlobalController on creation and unregisters in onSaveState.
 */
public class JobPresenter implements IJobView.IJobPresenter {
	/**
	 * Passed as buttonNr when only a client email is wanted during job submission.
	 * onConfirmedStatusButton sends buttonNr 99 straight to onConfirmedEmail instead of changing a
	 * status.
	 */
	public static final int PseudoStatusButtonJustWantEmail = 99;

	/**
	 * Null until onRefresh or restoreCurrentJob looks it up, and null again if the lookup fails.
	 * Most handlers return early when it is null.
	 */
	public Job theJob = null;
	/**
	 * Id used with GC.findJob. It is read from and written back to GlobalController's selected job
	 * id, so another screen can change which job is shown.
	 */
	public long  jobID = 0;

	public GlobalController GC;
	public IJobView view;

	/**
	 * One of the JOB_* screen constants. gotoJob, onGotoTab and initiateScreenDataRefresh branch
	 * on it.
	 */
	public int meIsInState;
	/**
	 * Carried across dialog rounds of a finish or email action. Both flags are cleared only when
	 * such a round starts with answer A_NOTHING, so a yes given in an earlier round survives later
	 * prompts.
	 */
	public boolean  _shouldUpdateHourlyServices = false;
	public boolean  _sendJobFinishedFeedbackEmail = false;
	
	/**
	 * Filled on the database thread in onRefresh with the templates of type 1.
	 */
	public Vector<NotesTemplate> notesTemplates= new Vector<NotesTemplate>();	

	public int newSubStatusId = -1; // -1 when no change is pending. 1 - assigned, 2 - suspended, 3 - finished, 4 - in progress, 6 - completed
	public String newSubStatusName = "";

	// Dialog answers
	public static final int A_NOTHING = 0;
	/**
	 * Each prompt shown by onConfirmedStatusButton calls it again with one of these codes as the
	 * answer. Every check then re-runs from the top and uses the answer to tell whether its own
	 * prompt has already been passed.
	 */
	public static final int A_RESUME_DO_NOT_RESET =1;
	public static final int A_RESUME_RESET_TIME =2;
	/**
	 * Shares the value 99 with PseudoStatusButtonJustWantEmail but travels in the answer
	 * parameter. On a restart from finished or completed it still triggers the reset-time prompt,
	 * while the arrival reminder needs exactly A_NOTHING.
	 */
	public static final int A_NOTHING_ARRIVAL_ALERT_SHOWN = 99;

	// Close
	public static final int A_CLOSE_WITHOUT_SIGNATURE = 5;
	/**
	 * Answers that accept a missing item and let the finish go on. Later checks list these codes
	 * to know that the earlier prompts were passed.
	 */
	public static final int A_CLOSE_EMAIL_PROVIDED = 7;
	public static final int A_CLOSE_EMAIL_NOT_PROVIDED = 8;
	public static final int A_CLOSE_SEND_WORK_ORDER = 9;
	public static final int A_CLOSE_DO_NOT_SEND_WORK_ORDER = 10;
	public static final int A_CLOSE_WITHOUT_CUSTOM_FIELDS = 11;
	public static final int A_CLOSE_WITHOUT_BEFORE_PICS = 13;
	public static final int A_CLOSE_WITHOUT_AFTER_PICS = 15;
	public static final int A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED = 19;
	public static final int A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED_2 = 21;
	public static final int A_CLOSE_WITHOUT_DETAILS = 17;
	
	/**
	 * Answers that refuse to close: the matching tab is opened and the status change stops.
	 */
	public static final int A_DO_NOT_CLOSE_WITHOUT_SIGNATURE = 6;
	public static final int A_DO_NOT_CLOSE_WITHOUT_CUSTOM_FIELDS = 12;
	public static final int A_DO_NOT_CLOSE_WITHOUT_BEFORE_PICS = 14;
	public static final int A_DO_NOT_CLOSE_WITHOUT_AFTER_PICS = 16;
	public static final int A_DO_NOT_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED = 20;
	public static final int A_DO_NOT_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED_2 = 22;
	public static final int A_DO_NOT_CLOSE_WITHOUT_DETAILS = 18;
	
	public static final int A_UPDATE_SERVICES_YES = 23;
	public static final int A_UPDATE_SERVICES_NO = 24;
	public static final int A_SEND_JOB_FINISHED_FEEDBACK_EMAIL_YES = 25;
	public static final int A_SEND_JOB_FINISHED_FEEDBACK_EMAIL_NO = 26;
	public static final int A_SUSPENDED_REASON_ENTERED = 100;

	// Job screens
	public static final int JOB_CLIENT = 500;
	/**
	 * Used both as meIsInState values and as states passed to GC.showState.
	 */
	public static final int JOB_DETAIL = 510;
	public static final int JOB_NOTES = 520;
	public static final int JOB_PICS = 530;
	public static final int JOB_SKETCH = 535;
	public static final int JOB_SIGNATURE = 540;
	public static final int JOB_GENDOC = 541;
	public static final int JOB_CUSTOM_FIELDS = 545;

	/**
	 * Work order sending state built up during the finish dialogs. The database runnable reads it
	 * and resets the email fields once it finishes.
	 */
	public boolean sendWorkOrder = false;
	public boolean clientEmailOK = false;
	public String clientEmail2SaveAndSend = "";
	public List<FakeContactForJobReceiptSending> otherContacts = null;

	/**
	 * Filled by the inject call at the end of the constructor; they are null before that call.
	 */
	public CustomerRepository _customerRepository;
	public ContactRepository _contactRepository;
	public LocationContactRepository _locationContactRepository;
	public LocationRepository _locationRepository;
	public JobDurationService _jobDurationService;

	/**
	 * onRestoreState runs before injection, so nothing it calls may use the injected repositories
	 * or services.
	 */
	public JobPresenter(GlobalController globalController,
			IJobView viewImpl, int meInState) {
		super();
		GC = globalController;
		view = viewImpl;
		meIsInState = meInState;
		onRestoreState();

		((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);
	}
	
	public int getInWhatState(){
		return meIsInState;
	}

	@Override
	public void onRestoreState() {
		jobID = GC.getSelectedJobId();
		if (GC.closePSList) {
			GC.closePSList = false;
		}

		GC.setJobPresenter(this);
	}

	@Override
	public void onSaveState() {
		GC.putSelectedJobId(jobID);
		GC.setJobPresenter(null);
	}

	@Override
	public void restoreCurrentJob() {
		if (theJob == null) {
			theJob = GC.findJob(jobID);
			SysLog.print("JobPresenter=> restoreCurrentJob. "
					+ OtherUtils.printObject(theJob, "theJob"));
		}
	}

	/**
	 * Keeps the presenter and GlobalController on the same job id.
	 */
	public void setCurrentJobID(long jobid) {
		jobID = jobid;
		GC.putSelectedJobId(jobid);
	}

	/**
	 * Rereads the selected id but leaves theJob as it is. The refresh itself is posted to the main
	 * thread.
	 */
	public void  forceJobRefresh(){
		jobID = GC.getSelectedJobId();

		GC.getAppController().postMainRunnable(new Runnable() {
			@Override
			public void run() {
				view.doCurrentRefresh();
			}
		});

	}
	
	/**
	 * The refresh is posted to the main thread, so worker threads can call this too.
	 */
	public void initiateScreenDataRefresh(){// refreshes the current screen, except the job custom fields screen
		if(meIsInState == JOB_CUSTOM_FIELDS){
			return;
		}
		
		GC.getAppController().postMainRunnable(new Runnable() {
			@Override
			public void run() {
				view.doCurrentRefresh();
			}
		});
	}
	
	
	@Override
	public void onSelectLocation(boolean edit) {
		if(theJob == null){
			return;
		}
		if (!theJob.isCreated()) {
			return;
		}

		GC.putPrfInteger("VS_JOB_CUSTOMER_LIST_TYPE", 2);
		GC.putPrfBoolean("VS_JOB_CUSTOMER_LIST_MODE", edit);

		GC.putPrfLong("VS_JOB_CUSTOMER_LIST_CUSTOMER_ID", theJob.getCustomerID());
		GC.putPrfLong("VS_JOB_CUSTOMER_LIST_LOCATION_ID", theJob.getLocationId());
		GC.putPrfLong("VS_JOB_CUSTOMER_LIST_CONTACT_ID", theJob.getContactId());

		if(!GC.TM()){
			GC.showState(GlobalController.STATE_JOB_SELECT_CUSTOMER);
		}

	}

	@Override
	public void onSelectContact(boolean edit) {
		if(theJob == null){
			return;
		}
		if (!theJob.isCreated()) {
			return;
		}

		GC.putPrfInteger("VS_JOB_CUSTOMER_LIST_TYPE", 3);
		GC.putPrfBoolean("VS_JOB_CUSTOMER_LIST_MODE", edit);

		GC.putPrfLong("VS_JOB_CUSTOMER_LIST_CUSTOMER_ID", theJob.getCustomerID());
		GC.putPrfLong("VS_JOB_CUSTOMER_LIST_LOCATION_ID", theJob.getLocationId());
		GC.putPrfLong("VS_JOB_CUSTOMER_LIST_CONTACT_ID", theJob.getContactId());

		if(!GC.TM()){
			GC.showState(GlobalController.STATE_JOB_SELECT_CUSTOMER);
		}

	}

	@Override
	public void onSelectCustomer(boolean edit) {
		if(theJob == null){
			return;
		}
		if (!theJob.isCreated()) {
			return;
		}

		GC.putPrfInteger("VS_JOB_CUSTOMER_LIST_TYPE", 1);
		GC.putPrfBoolean("VS_JOB_CUSTOMER_LIST_MODE", edit);

		GC.putPrfLong("VS_JOB_CUSTOMER_LIST_CUSTOMER_ID", theJob.getCustomerID());
		GC.putPrfLong("VS_JOB_CUSTOMER_LIST_LOCATION_ID", theJob.getLocationId());
		GC.putPrfLong("VS_JOB_CUSTOMER_LIST_CONTACT_ID", theJob.getContactId());

		if(!GC.TM()){
			GC.showState(GlobalController.STATE_JOB_SELECT_CUSTOMER);
		}

	}

	public boolean gotoJob() {
		return gotoJob(true);
	}

	/**
	 * Pushes theJob into the view. It returns false when the job is gone, when the view is null,
	 * or when a pending new job first has to be saved.
	 */
	public boolean gotoJob(boolean setData) {
		theJob = adjustTheJob(theJob, GC);
		// When the new job has not been saved yet, saveNewJob posts the save and returns true. Its
		// callback calls gotoJob again, so this call stops here. The client screen skips this
		// step.
		if (meIsInState != JOB_CLIENT
				&& saveNewJob()){
			return false;
		}
		
		// Deleted or not saved
		if(theJob == null){
			SysLog.print("JobPresenter=> goto Job. theJob==null !!!!!!!!!! ");
			view.closeSelf();			
			return false;
		}
		if(view == null){
			SysLog.print("JobPresenter=> goto Job. View==null !!!!!!!!!! ");
			return false;
		}

		// While in the new-job flow the job is kept as GC.tempCreatedJob so that adjustTheJob can
		// fall back to it when theJob is null; outside that flow the fallback is cleared.
		if (FromNewJobCame(GC))
			GC.tempCreatedJob = theJob;
		else
			GC.tempCreatedJob = null;

		jobID = theJob.getJobID();

		SysLog.print("JobPresenter=> goto Job Id:" + jobID + " Nr:" + theJob.getJobNumText());

		if (theJob == null) {
			view.closeSelf();
			return false;
		}

		if (view == null) {
			SysLog.print("JobPresenter=> goto Job 2. View==null !!!!!!!!!! ");
			return false;
		}

		view.setTitleStatusArrows(theJob);

		//Edit Mode
		boolean newJobCame = FromNewJobCame(GC);
		
		boolean editable = isJobEditable(theJob, newJobCame, GC);
		
		view.setJobEditable(editable);


		// Inner functional buttons on the main job screen (Tasks, Forms, Knowledge Base, Attachments)
		boolean taskBtnVisible = ( GC.getPrfBoolean("ALLOW_TASK_CREATION", false)
				&& !GC.IsBackendPBT() && ( theJob.getJobID() > 0 ) && (theJob.isRegular() || theJob.isEstimate()) && !theJob.IsHistory);
		boolean formBtnVisible = (GC.ShowFormsOnJobs() && GC.CustomFormsEnabled() &&  !newJobCame && (theJob.isRegular() || theJob.isEstimate())  && !theJob.IsHistory);
		
		// KBItemsCount is filled in onRefresh only for client views, so the button stays hidden on
		// other views.
		boolean noteBtnVisible = GC.KnowledgeBaseEnabled() && theJob.KBItemsCount > 0; // Knowledge Base
		boolean attchBtnVisible = !OtherUtils.vempty( theJob.JobAttachments );

		view.setJobSpecFuncVisible(taskBtnVisible, formBtnVisible, noteBtnVisible, attchBtnVisible);


		// refreshJobChangeStatusMenu reads theJob without a null check; it is non-null at this
		// point.
		refreshJobChangeStatusMenu();

		beforeSettingJobData();

		view.setJobData(theJob);

		return true;
	}

	/**
	 * Empty hook that gotoJob calls just before view.setJobData, so subclasses can adjust the job
	 * or view first.
	 */
	public void beforeSettingJobData(){}

	// Removes the job from the cached job list or adds it back, depending on its delete flag
	private void deleteJobFromList()
	{ 
		// On the flagged path the job is removed with removeElement. On the other path jobs are
		// matched by id, so another Job object with the same id counts as present and nothing is
		// added. The cache is re-sorted by date only when it changed.
		if(theJob == null){
			return;
		}

		Vector jobList = GC.jobListCache;
		if (jobList == null)
			return;

		if (theJob.is_needDelete())
		{
			if(jobList.removeElement(theJob)){
				GC.getAppController().SortJobsByDate(GC.jobListCache, false);
			}
		} else {
			boolean exists = false;
			int i = 0;
			while(i < jobList.size()){
				Job j = (Job)jobList.elementAt(i);
				if(j.getJobID() == theJob.getJobID())
					exists = true;
				i++;
			}
			if(!exists)
			{
				jobList.addElement(theJob);				
				GC.getAppController().SortJobsByDate(GC.jobListCache, false);				
			}
		}		

	}

	/**
	 * Runs on the database thread and gathers reminders from four sources: the job's parts, its
	 * customer, its equipment and its location (type 102). It posts the total to the view only
	 * when at least one was found.
	 */
	private void displayKBReminders() {
		GC.getAppController().postDBRunnable(new Runnable() {
			@Override
			public void run() {
				if (theJob == null) {
					return;
				}
				// Starts at "0" so the id list is never empty. For parts 5 and 9 it becomes
				// "0,5,9".
				String partIds = "0";
				for (int i = 0; i < theJob.JobLineItems.size(); i++) {
					JobLine jobLine = theJob.JobLineItems.elementAt(i);
					partIds = partIds + "," + jobLine.getPartId();
				}
				Vector reminders = new Vector<>();
				Vector partItems = GC.getDBHelper().getKBItemsFromDB(0L, 0, partIds, true);
				if (partItems != null) {
					reminders.addAll(partItems);
				}
				// If one of these queries fails, the stack trace is printed and the reminders
				// gathered up to that point are still counted.
				try {
					// customer reminders
					for (Object item : GC.getDBHelper().dbService()
							.getEnitiesDB(KBItem.getSelectByCustomerId(theJob.getCustomerID()), KBItem.class, null)) {
						if (((KBItem) item).isReminder()) {
							reminders.add(item);
						}
					}
					// equipment reminders
					KBItemsDBParam equipmentParam = new KBItemsDBParam();
					equipmentParam.setId(theJob.getOSEquipID());
					equipmentParam.setType(EnumSB.KBItemType.Equipment);
					for (KBItem item : GC.getDBHelper().dbService()
							.getEnityList(KBItem.class, equipmentParam.getSelectSQL())) {
						if (item.isReminder()) {
							reminders.add(item);
						}
					}
					// location reminders
					KBItemsDBParam locationParam = new KBItemsDBParam();
					locationParam.setId(theJob.getLocationId());
					locationParam.setType(102);
					for (KBItem item : GC.getDBHelper().dbService()
							.getEnityList(KBItem.class, locationParam.getSelectSQL())) {
						if (item.isReminder()) {
							reminders.add(item);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!OtherUtils.vempty(reminders)) {
					final int count = reminders.size();
					GC.getAppController().postMainRunnable(new Runnable() {
						@Override
						public void run() {
							view.showKBReminder(count);
						}
					});
				}
			}
		});
	}

	/**
	 * Checks run in order and the first match decides. In help guide mode every job is locked
	 * unless the selected job passes isSelectedJobIdFirstFormToday. In the new-job flow a job is
	 * editable once saved and not yet submitted. Otherwise history and edit-locked jobs are
	 * read-only.
	 */
	public static boolean isJobEditable(Job job, boolean fromNewJobsCame, GlobalController GC) {
		if (GC.HelpGuideEnabled() && !GC.isSelectedJobIdFirstFormToday()) {
			return false;
		}
		if (job == null) {
			return false;
		}
		if (fromNewJobsCame) {
			return !job.notSavedYet && !job.isSubmited();
		}
		if (job.IsHistory) {
			return false;
		}
		if (job.isEditLocked()) {
			return false;
		}
		// Editable while in progress, while assigned unless assigned editing is disabled, or when
		// the job has no sub status (-1).
		boolean editable = job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_InProgress
				|| (job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Assigned && !GC.assignedJobEditingDisabled())
				|| job.getSubStatusID() == -1;
		// For estimates already on the server under SB360, the estimate status schema replaces the
		// status rule, with a separate rule when the job was opened from the supervisor list.
		if (job.isEstimate() && job.getJobID() > 0 && GC.IsBackendSB360()) {
			if (FromSupervisorListCame(GC)) {
				return EstimateStatusSchemaHelper.isSupervisorEstimateGeneralInfoEditable(job);
			}
			return EstimateStatusSchemaHelper.isRegularEstimateGeneralInfoEditable(job);
		}
		return editable;
	}

	@Override
	public void estimateToEditMode() {
		if (theJob == null) {
			return;
		}
		if (theJob.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_InProgress) {
			return;
		}
		theJob.setSubStatusID(4L);
		theJob.setSubStatusName("In Progress");
		// Marks the job for removal from the cached list when status 4 falls outside the list
		// filter chosen now. deleteJobFromList acts on the mark only when GC.TM() is true.
		boolean removeFromList = !JTHelper.isJobInFilter(
				JobListPresenter.correctFilter(GC.getPrfInteger("VS_JT_LIST_FILTER", -1)), 4);
		theJob.set_needDelete(removeFromList);
		GC.getAppController().postDBRunnable(new Runnable() {
			@Override
			public void run() {
				_jobDurationService.onArriveToJob(theJob.getJobID());
				GC.getDBHelper().saveJobSubStatus(theJob, false);
				if (GC.TM()) {
					SysLog.print(":: deleteJobFromList");
					deleteJobFromList();
				}
				GC.recountJobs();
				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						refreshJobChangeStatusMenu();
						view.setTitleStatusArrows(theJob);
						if (GC.TM()) {
							SysLog.print(":: refreshJobListView");
							GC.refreshJobListView();
						}
					}
				});
			}
		});
	}

	@Override
	public void onRefresh() {
		view.showProgress();
		view.setTitleStatusArrows(null);		

		view.setSpecialJobView(FromNewJobCame(GC),FromNewJobEstimateCame(GC),FromSupervisorListCame(GC));
		
		GC.getAppController().postDBRunnable(new Runnable() {

			@Override
			public void run() {

				notesTemplates = GC.get_notesTemplatesCashByType(1);

				// Replaces any job object held before with a fresh lookup, so unsaved in-memory
				// changes to the old object are not shown.
				theJob = GC.findJob(jobID);

				// Filling up CF elements on detail screen
				try {
					// Only views that show custom fields get the list. Any exception here,
					// including a null theJob, is logged and setCFList is skipped.
					if(view instanceof IJobCustomFieldsView){
						Vector res = null;

						if(GC.IsBackendPBT()){
							res = new Vector<>();
							if(!OtherUtils.vempty(theJob.CustomFields)){
								CustomField cf;
								JobLine jobLine;
								for(int i = 0; i < theJob.CustomFields.size(); i++){
									cf = (CustomField)theJob.CustomFields.elementAt(i);
									// PBT shows only system type 1 fields. Fields attached to the
									// customer appear only when customer custom fields are
									// enabled.
									if(cf.getSystemType() == 1
											&& (GC.CustomerCFEnabled()
												|| cf.getAttachedTo() != EnumSB.PBTCustomFieldAttachedTo.Customer)){
										if(cf.getAttachedTo() == EnumSB.PBTCustomFieldAttachedTo.OrderType){ // order type
											cf.setHeader1("Order Type - " + theJob.getOrderType());
										}else if(cf.getAttachedTo() == EnumSB.PBTCustomFieldAttachedTo.JobType1){ // job type 1
											cf.setHeader1("Job Type 1");
										}else  if(cf.getAttachedTo() == EnumSB.PBTCustomFieldAttachedTo.JobType2){ // job type 2
											cf.setHeader1("Job Type 2");
										}else  if(cf.getAttachedTo() == EnumSB.PBTCustomFieldAttachedTo.OrderPart){ // job line
											// The attachment id holds the part id as text. A
											// non-numeric value throws and the outer catch drops
											// the whole list.
											jobLine = theJob.searchJobLine(Long.parseLong(cf.getAttachedToId()));
											cf.setHeader1("Part - " + (jobLine == null ? "" : jobLine.getDescription()));
										}else  if(cf.getAttachedTo() == EnumSB.PBTCustomFieldAttachedTo.Customer){ // customer
											cf.setHeader1("Customer");
										}

										if(cf.getQuestionType() == EnumSB.PBTCustomFieldQuestionType.Field){
											cf.setHeader2("Custom Fields");
										}else if(cf.getQuestionType() == EnumSB.PBTCustomFieldQuestionType.Question){
											cf.setHeader2("Questions");
										}else if(cf.getQuestionType() == EnumSB.PBTCustomFieldQuestionType.QAQuestion){
											cf.setHeader1(cf.getHeader1() + " QA");
										}

										res.add(cf);
									}


									GC.getAppController().SortCustomFields(res);
								}
							}
						} else {
							// Copies the cached field definitions before the cache is rebuilt,
							// then fills in the values saved for this job under SB360.
							res = new Vector<>(GC.get_CustomFieldsCash());
							GC.recash_CustomFieldsCash();

							// Fill CustomField objects with saved values of the job
							Job adjustedJob = adjustTheJob(theJob, GC);
							if (GC.IsBackendSB360())
							{
								GC.fillSavedCustomFieldsValues(res, adjustedJob.CustomFields, adjustedJob.getJobID());
							}
						}

						((IJobCustomFieldsView) view).setCFList(res);
					}
				} catch (Exception ex) {
					SysLog.print("Failed setCFList: " + ex.getMessage());								
				}

				if( theJob != null )
				{
					// Cache equipment id
					GC.putPrfLong("VS_JOB_SELECTED_EQID", theJob.getOSEquipID());

					// The selectable receipt recipients are the job's own contact plus every
					// contact linked to the location. The HashSet removes duplicates, for example
					// when the job contact is also a location contact.
					if(GC.AllowWOMultipleCustomerEmails() && view instanceof IJobClientView) {
						SysLog.print("Job properties fill: LocationContacts");
						theJob.LocationContacts = new ArrayList<>();
						try {
							List<LocationContact> locationContacts = _locationContactRepository
									.getByLocationId(theJob.getLocationId());
							HashSet<Long> contactIds = new HashSet<>();
							contactIds.add(theJob.getContactId());
							for (LocationContact locationContact: locationContacts) {
								contactIds.add(locationContact.getContactId());
							}
							List<Contact> contacts = _contactRepository.getByIds(new ArrayList<>(contactIds));
							int primaryContactIndex = -1;
							// Index 0 needs no move, so the scan starts at 1. With contacts [A, B,
							// C] and C as the job contact, C moves to the front: [C, A, B].
							for (int i = 1; i < contacts.size(); i++) {
								if (contacts.get(i).getId()==theJob.getContactId()){
									primaryContactIndex = i;
								}
							}
							// the job contact goes first
							if (primaryContactIndex>0){
								Contact primaryContact = contacts.remove(primaryContactIndex);
								if(primaryContact!=null){
									contacts.add(0, primaryContact);
								}
							}
							theJob.LocationContacts = FakeContactForJobReceiptSending.Companion.fromContacts(contacts);
						} catch (Exception ex) {
							SysLog.print("OnRefresh. Fill flag theJob.LocationContacts error: " + ex.getMessage());
						}
					}

					if(GC.KnowledgeBaseEnabled() && view instanceof IJobClientView) {
						SysLog.print("Job properties fill: KBItemsCount");
						theJob.KBItemsCount = 0;
						try {
							Vector kbItems = JobKBListPresenter.GetJobKbItems(theJob, GC);
							theJob.KBItemsCount = OtherUtils.vempty(kbItems) ? 0 : kbItems.size();
						} catch (Exception ex) {
							SysLog.print("OnRefresh. Fill flag theJob.KBItemsCount error: " + ex.getMessage());
						}
					}

					if(view instanceof IJobClientView) {
						SysLog.print("Job properties fill: CustomerLocations");
						theJob.CustomerLocations = new ArrayList<>();
						try {
							theJob.CustomerLocations = _locationRepository.getByCustomerId(theJob.getCustomerID());
							// Reset first, so a customer id of 0 or a missing customer leaves the
							// flag false.
							theJob.setCustomerNationalAccount(false);

							long customerIdLong = theJob.getCustomerID();
							if (customerIdLong > 0) {
								Customer customer = _customerRepository.getById(customerIdLong);
								if (customer != null) {
									theJob.setCustomerNationalAccount(customer.isNationalAccount());
								}
							}
						} catch (Exception ex) {
							SysLog.print("OnRefresh. Fill flag theJob.CustomerLocations error: " + ex.getMessage());
						}
					}

					// Every view except the document view resets the document list page and clears
					// its cache, so the document list starts on its first page the next time it
					// opens.
					if(!(view instanceof IJobGenDocView)){
						GC.putPrfInteger("PRF_VS_GD_LIST_FILTER_PAGE", 0);
						GC.clearJobLocationGenDocsCache();
					}

					if(view instanceof IJobClientView && GC.IsBackendPBT()) {
						SysLog.print("Job properties fill: PBT JobType");
						// Blanked first, so a failed or empty name lookup shows an empty job type
						// instead of an old name.
						theJob.setJobType1("");
						theJob.setJobType2("");
						try {
							IntStringObj name = GC.getDBHelper().dbService().getIntStringObj(JobType.getSelectIdNameSQL(theJob.getJobType1Id()));
							if(name != null){
								theJob.setJobType1(name.StrVal);
							}

							name = GC.getDBHelper().dbService().getIntStringObj(JobType.getSelectIdNameSQL(theJob.getJobType2Id()));
							if(name != null){
								theJob.setJobType2(name.StrVal);
							}
						}catch (Exception ex) {
							SysLog.print("OnRefresh. Fill flag theJob.JobType1/2 error: " + ex.getMessage());
						}
					}

					// Sales rep and team names are built only for non-PBT backends; the PBT branch
					// above fills job type names instead.
					if(view instanceof IJobClientView && !GC.IsBackendPBT()) {
						SysLog.print("Job properties fill: Sales Reps, Team members");

						FillJobSalesRepInfo(theJob, GC);

						// Adding info about team and member's names who are assigned to job
						FillJobTeamInfo(theJob, GC);

					}
				}

				// Check theJob Notes and Technician notes
				GC.getAppController().postMainRunnable(new Runnable() {

					@Override
					public void run() {
						CheckNotesEmpty(theJob, GC);
						view.hideProgress();

						gotoJob();
					}
				});

			}
		});
	}

	// will change button style on job screen for changing job status
	private void refreshJobChangeStatusMenu() {
		// Each of the three status buttons and the email button gets a style code and an enabled
		// flag. A status not listed below leaves every code at -1 and every button disabled.
		int change1 = -1;
		boolean change1Enabled = false;
		int change2 = -1;
		boolean change2Enabled = false;
		int change3 = -1;
		boolean change3Enabled = false;
		int emailBtn= -1;
		boolean emailEnabled = false;

		// Reads theJob without a null check, so callers must have a loaded job.
		long currentStatusID = theJob.getSubStatusID();

		if( currentStatusID == EnumSB.JobTaskStatuses.JobSubStatus_Assigned ){ // assigned
			change1 = 0; change1Enabled = true;
			change2 = 0; change2Enabled = true;
			change3 = 0; change3Enabled = true;
			// The email button appears only for non-estimates with completed work orders enabled.
			// The Completed branch never shows it.
			if (!theJob.isEstimate() && GC.isCompletedWorkOrderEnabled()) {
				emailBtn = 0;
				emailEnabled = true;
			}
		}
		else if (currentStatusID == EnumSB.JobTaskStatuses.JobSubStatus_InProgress) // in progress
		{
			change1 = 1; change1Enabled = false;
			change2 = 0; change2Enabled = true;
			change3 = 0; change3Enabled = true;
			if (!theJob.isEstimate() && GC.isCompletedWorkOrderEnabled()) {
				emailBtn = 0;
				emailEnabled = true;
			}
		}
		else if (currentStatusID == EnumSB.JobTaskStatuses.JobSubStatus_Suspended) // suspended
		{
			change1 = 2; change1Enabled = true;
			change2 = 0; change2Enabled = true;
			change3 = 1; change3Enabled = false;
			if (!theJob.isEstimate() && GC.isCompletedWorkOrderEnabled()) {
				emailBtn = 0;
				emailEnabled = true;
			}
		}
		else if (currentStatusID == EnumSB.JobTaskStatuses.JobSubStatus_Finished) // finished
		{
			change1 = 2; change1Enabled = true;
			change2 = 1; change2Enabled = false;
			change3 = 0; change3Enabled = true;
			if (!theJob.isEstimate() && GC.isCompletedWorkOrderEnabled()) {
				emailBtn = 0;
				emailEnabled = true;
			}
		}
		else if (currentStatusID == EnumSB.JobTaskStatuses.JobSubStatus_Completed) // completed
		{
			change1 = 2; change1Enabled = true;
			change2 = 0; change2Enabled = true;
			change3 = 0; change3Enabled = true;
		}

		view.setJobStatusButtons(change1,change1Enabled,change2,change2Enabled,change3,change3Enabled,emailBtn,emailEnabled);
	}

	@Override
	public void onWantsSubmitWonLostEstimate() {
		// Full validation (not light) must pass before the confirmation prompt appears.
		if( !checkJob(false) ) return;

		view.confirmSubmitWonLostEstimate();
	}

	@Override
	public void onConfirmedSubmitWonLostEstimate() {
		GC.getAppController().postDBRunnable(new Runnable()
		{

			@Override
			public void run() {
				if(theJob == null){
					SysLog.print("onConfirmedSubmitWonLostEstimate thejob==null!!??");
					return;
				}
				// Runs the won/lost change on the database thread, recounts the job lists, then
				// redraws the job and refreshes the list when GC.TM() is true.
				GC.getDBHelper().wonLostEstimate(theJob);
				GC.recountJobs();
				GC.getAppController().postMainRunnable(new Runnable() {

					@Override
					public void run() {
						gotoJob();		

						if(GC.TM())
						{
							SysLog.print(":: onConfirmedSubmitWonLostEstimate - refreshJobListView");
							GC.refreshJobListView();
						}		
					}			
				});																				

			}			
		});
	}	

	@Override
	public void onWantsSubmitJob()
	{
		// Three paths. A server job in estimate edit mode gets full validation and the team-assign
		// option. Any other server job gets only the supervisor check and no assign option. A
		// negative id means the job is new, and it is handled like the first path. theJob must be
		// non-null.
		if(theJob.getJobID() >= 0)
		{
			if(theJob.inEstimateEditMode)
			{
				if( !checkJob(false) ) return;
				view.confirmSubmitJob(theJob, GC.DeviceTeamAssigned());
			}
			else 
			{
				if( !checkSupervisorJob() ) return;
				view.confirmSubmitJob(theJob, false);				
			}			
		}
		else // just created
		{
			if( !checkJob(false) ) return;
			view.confirmSubmitJob(theJob, GC.DeviceTeamAssigned());
		}
	}

	/**
	 * Supervisor submissions need a start date, a start time and a team id above 0; codes 4 and 10
	 * tell the view which one is missing.
	 */
	private boolean checkSupervisorJob() {
		if(theJob == null){
			return false;
		}
		if(theJob.getStartDate() == null || theJob.getStartTime() == null){
			view.showJobNotSaved(4,theJob); // start time absent
			return false;
		}
		if(theJob.getTeamId() <= 0){
			view.showJobNotSaved(10,theJob); // team absent
			return false;
		}			
		return true;
	}

	/**
	 * Checks stop at the first failure and pass its code to showJobNotSaved. In light mode
	 * (saving) only the start date/time and, outside PBT, the summary are checked; everything else
	 * applies only to the full check used for submitting.
	 */
	private boolean checkJob( boolean light){

		if(theJob == null){
			return false;
		}

		if(!light && theJob.getCustomerID() == 0 ){
			view.showJobNotSaved(1,theJob); // customer absent
			return false;
		}

		if(!light && theJob.getLocationId() == 0 ){
			view.showJobNotSaved(2,theJob); // location absent
			return false;
		}

		if(!light && theJob.getContactId() == 0 ){
			view.showJobNotSaved(3,theJob); // contact absent
			return false;
		}


		if(theJob.getStartDate() == null || theJob.getStartTime() == null){
			// A missing start date or time is allowed only under SB360 with any-time jobs enabled.
			if( !(GC.IsBackendSB360() && GC.allowAnyTimeJobs()) )
			{
				view.showJobNotSaved(4,theJob); // start time absent
				return false;
			}
		}

		if(!GC.IsBackendPBT())
		{
			if(!light && theJob.getEstimatedDurationSeconds() < 0){
				view.showJobNotSaved(5,theJob); // estimated duration absent
				return false;
			}	

			if (StringUtilis.strIsEmptyOrWhiteSpace(theJob.getSummary())){ 
				view.showJobNotSaved(6,theJob); // summary absent
				return false;
			}							
		}

		//Conditionaly Required
		if(GC.IsBackendPBT())
		{
			if(!light && StringUtilis.strIsEmptyOrWhiteSpace(theJob.getOrderType())){
				view.showJobNotSaved(7,theJob); // order type absent
				return false;
			}	

			if(!light && theJob.getJobType1Id() <= 0){
				view.showJobNotSaved(8,theJob); // job type 1 absent
				return false;
			}	
		}

		if (!light && theJob.isEstimate() && (GC.isSalesRepRequiredForEstimates() && theJob.getSalesRepId() == 0)){
			view.showJobNotSaved(11,theJob); // sales rep absent
			return false;
		}	

		// line level tax model: every line needs a tax code unless the job is not taxed
		if (!light && CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1 && theJob.getTaxCalculationType() != 2)
		{
			for(JobLine jl : theJob.JobLineItems)
			{
				if (jl.getTaxCodeId() < 1)
				{
					view.showJobNotSaved(12, theJob);
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public void onWantsStatusButton(final int buttonNr){
		if(theJob == null){
			return;
		}
		if(!theJob.canSubstatusBeChanged(GC)){
			return;
		}

		// Action
		switch (buttonNr) {
			// Case 4 falls through into case 2: email and finish both load fresh custom field
			// values and, in help guide mode, the before and after photos. The finish dialogs
			// check these later.
			case 4: // email job ticket
			case 2: { // if click on finish 
				GC.getAppController().postDBRunnable(new Runnable()
				{
					@Override
					public void run() {
						
						// updating custom field values
						GC.get_CustomFieldsCash();
						theJob.setCFCash(GC);
						
						if(GC.HelpGuideEnabled()){							
							PhotosDBParam param = new PhotosDBParam();
							param.setJobID(theJob.getJobID());

							param.setType(EnumSB.UploadPictureType.BeforePicture); // before
							theJob.PicsBefore = GC.getDBHelper().getPhotosFromDB(param);
							
							param = new PhotosDBParam(); 
							param.setJobID(theJob.getJobID());
							param.setType(EnumSB.UploadPictureType.AfterPicture); // after
							theJob.PicsAfter = GC.getDBHelper().getPhotosFromDB(param);
						}

						GC.getAppController().postMainRunnable(new Runnable()
						{
							@Override
							public void run() {
								view.confirmStatusButton(buttonNr,theJob);
							}			
						});

					}			
				});

			}
			break;
			case 1: {
				// In help guide mode any job in the cache that is in progress blocks the start,
				// and the scan does not skip this job itself.
				if(GC.HelpGuideEnabled()){ // only one job may be in progress
					final int buttonNrFinal = buttonNr;
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							final Vector jobs = GC.getJobsCash();
							for (int i = 0; i < jobs.size(); i++) {
								final Job job = (Job)jobs.elementAt(i);															
								if(job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_InProgress){ // if another job is in progress - disallow the action
									GC.getAppController().postMainRunnable(new Runnable() {
										@Override
										public void run() {
											view.showOtherJobInProgress(job.getJobNumText(),job.getStartDate());
										}
									});
									return;
								}
							}

							GC.getAppController().postMainRunnable(new Runnable() {
								@Override
								public void run() {
									view.confirmStatusButton(buttonNrFinal,theJob);										
								}
							});
						}
					});
				}else if(theJob.isRegular() && GC.DisallowArriveAtTwoJobs()){ // only one of today's own regular jobs may be in progress
					final int buttonNrFinal = buttonNr;
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							final Vector jobs = GC.getJobsCash();
							for (int i = 0; i < jobs.size(); i++) {
								final Job job = (Job)jobs.elementAt(i);				

								if(job.isRegular()
										&& job.isMyJob()
										&& job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_InProgress
										&& JTHelper.checkIfItemForToday(job.getStartDate(), job.getStartTime(), job.getDisplayOrder(), GC)
									){
									GC.getAppController().postMainRunnable(new Runnable() {
										@Override
										public void run() {
											view.showOtherJobInProgress27(job.getJobNumText(),job.getJobID());
										}
									});
									return;
								}
							}

							GC.getAppController().postMainRunnable(new Runnable() {
								@Override
								public void run() {
									view.confirmStatusButton(buttonNrFinal,theJob);										
								}
							});
						}
					});
				}else{
					view.confirmStatusButton(buttonNr,theJob);
				}	
			}
			break;
			default: {
				view.confirmStatusButton(buttonNr,theJob);
			}
		}
	}

	@Override
	public void onConfirmedStatusButton(final int buttonNr) {
		// Entry from the first confirmation: answer 0 is A_NOTHING, so every prompt is still to
		// come.
		onConfirmedStatusButton(buttonNr, 0, "");
	}

	@Override
	public void onConfirmedStatusButton(final int buttonNr,final int answer) {
		onConfirmedStatusButton(buttonNr, answer, "");
	}
	
	@Override
	public void onConfirmedStatusButton(final int buttonNr, int answer,String providedValue) {
		onConfirmedStatusButton(buttonNr,answer,providedValue,null);
	}

	// General changing state method for state detail views and for Job Manager
	public void onConfirmedStatusButton(final int buttonNr,int answer, String providedValue, Object providedObject) {
		if(theJob == null){
			return;
		}
		// not save to DB if we have filled not submited forms 
		GC.filterCashForms(EnumSB.FormTypes.Job,theJob.getJobID());

		if( GC.formsCacheJob !=null && GC.formsCacheJob.size() > 0 )
		{
			FormsDataH fdh;
			for (Object aFormsCacheJob : GC.formsCacheJob) {
				fdh = (FormsDataH) aFormsCacheJob;
				if (!fdh.isSubmited()) {
					view.showNotSubmitedForm(fdh.getName(), fdh.getHID(), fdh.getFID());
					return;
				}
			}
		}

		if( buttonNr  == 99)
		{
			onConfirmedEmail(answer, providedValue);			
			return;
		}

		// Default
		newSubStatusId = -1;
		newSubStatusName = "";

		sendWorkOrder = false;						

		boolean sendingReceiptEnabled = false;
		if (theJob.isRegular())
			sendingReceiptEnabled = GC.getPrfBoolean("SENDING_RECIEPT_ENABLED",
					false);
		else
			sendingReceiptEnabled = GC.getPrfBoolean("SENDING_ESTIMATES_ENABLED",
					false);										

		boolean jobStartTimeUpdateEnabled = GC.isJobStartTimeUpdateEnabled();
		boolean updateJobStartOnResume = GC.getPrfBoolean("UPDATE_JOB_START_ON_RESUME", false);

		boolean justChangeStatusToFinishedOrCompleted = false;
		LocalDateTime currentTrackingDurationStart = null;
		LocalDateTime currentTrackingDurationEnd = null;
		boolean jobStartDateTimeChanged = false;
		boolean jobActualDurationChanged = false;

		if(buttonNr  == 1){ // if click on Start

			long currentStatusID = theJob.getSubStatusID();

			if(currentStatusID  == EnumSB.JobTaskStatuses.JobSubStatus_Assigned) { // assigned
				newSubStatusId = 4; newSubStatusName="In Progress";

				// Alert on arrival if the configured job custom field has a value
				int CF_Arrival_ID = GC.JobCFArrivalAlert();
				SysLog.print("JobPresenter: Job Arrival custom field idx=" + CF_Arrival_ID + " Value=" + theJob.getExtraFieldValue(CF_Arrival_ID));
				// The arrival reminder appears only on the first round for regular jobs. Any later
				// answer goes past it.
				if(CF_Arrival_ID > 0 && !StringUtilis.strIsEmptyOrWhiteSpace(theJob.getExtraFieldValue(CF_Arrival_ID))				    
						&& theJob.isRegular()  && answer == A_NOTHING){ // in case if in process of confirmation - just continue further
					String CF_Title = GC.getCustomFieldTitle(CF_Arrival_ID);
					view.showJobCFArrivalReminder(buttonNr, "Please enter the following: " + CF_Title + ": " + theJob.getExtraFieldValue(CF_Arrival_ID));
					return;
				}

				// With start time updating enabled, arriving sets the job start to now.
				if( jobStartTimeUpdateEnabled )
				{
					LocalDateTime now = LocalDateTime.now();
					theJob.setStartDate(now.toLocalDate());
					theJob.setStartTime(now.toLocalTime());
					jobStartDateTimeChanged = true;
				}

				// start the job duration tracking
				_jobDurationService.onArriveToJob(theJob.getJobID());
				if(GC.KnowledgeBaseEnabled()){
					displayKBReminders();
				}
			}else if(currentStatusID  == EnumSB.JobTaskStatuses.JobSubStatus_Suspended) // suspended
			{
				if(updateJobStartOnResume)
				{
					LocalDateTime now = LocalDateTime.now();
					theJob.setStartDate(now.toLocalDate());
					theJob.setStartTime(now.toLocalTime());
					jobStartDateTimeChanged = true;
				}
				newSubStatusId = 4; newSubStatusName="In Progress";

				_jobDurationService.onResumeSuspendedJob(theJob.getJobID());
			}
			else if(currentStatusID  == EnumSB.JobTaskStatuses.JobSubStatus_Completed || currentStatusID == EnumSB.JobTaskStatuses.JobSubStatus_Finished) // completed or finished
			{
				newSubStatusId = 4; newSubStatusName="In Progress";

				// If the job already has tracked time, ask the user whether to reset it
				if( (answer == A_NOTHING || answer == A_NOTHING_ARRIVAL_ALERT_SHOWN)
						&& theJob.getActualDurationSeconds() != null && theJob.getActualDurationSeconds() > 0 ) 
				{
					view.askResetTime(buttonNr);
					return;
				} else if( answer == A_RESUME_RESET_TIME ) // Reset
				{
					_jobDurationService.resetJobDuration(theJob.getJobID());
					theJob.setActualDurationSeconds(null);

					if( jobStartTimeUpdateEnabled )
					{
						LocalDateTime now = LocalDateTime.now();
						theJob.setStartDate(now.toLocalDate());
						theJob.setStartTime(now.toLocalTime());
						jobStartDateTimeChanged = true;
					}	

					jobActualDurationChanged = true;
				}
				
				_jobDurationService.onResumeFinishedJob(theJob.getJobID());
			}
		} else if(buttonNr  == 2 || buttonNr  == 4){ // if click on finish or Email
			long currentStatusID = theJob.getSubStatusID();

			// Button 2 targets status 3 "Finished" and button 4 targets status 6 "Completed",
			// matching the codes listed on newSubStatusId.
			newSubStatusId = buttonNr == 2 ? 3 : 6; newSubStatusName = buttonNr == 2 ? "Finished" : "Completed";

			if(answer == A_NOTHING){
				_shouldUpdateHourlyServices = false;
				_sendJobFinishedFeedbackEmail = false;
			}				
			if(currentStatusID == EnumSB.JobTaskStatuses.JobSubStatus_Finished || currentStatusID == EnumSB.JobTaskStatuses.JobSubStatus_Completed)
			{					
				// A switch between Finished and Completed skips the rest of the chain. Answer 26
				// matches none of the prompt lists below, no duration is recorded, and the
				// database step does not send a work order.
				justChangeStatusToFinishedOrCompleted = true;

				// skip the prompts below
				answer = A_SEND_JOB_FINISHED_FEEDBACK_EMAIL_NO;
			}

			if(theJob.isEstimate() && GC.IsBackendSB360()){
				EstimateSchemaService estimateSchemaService = CoreApplication.get().requestService(EstimateSchemaService.class);
				// Estimates under SB360 may email the customer only when the estimate schema's
				// rule set for status 4 allows it.
				sendingReceiptEnabled = sendingReceiptEnabled && estimateSchemaService.getRuleSetByStatus(4).isCustomerEmailAllowed();
			}

			// Check fields
			if (GC.getPrfBoolean("ALLOW_CUSTOM_FIELDS",false) == true) {
				if (theJob.areAllExtraFieldsOK() == false) {
					if (answer == A_NOTHING) {
						view.confirmNoExtraFields(buttonNr);
						return;
					} else if (answer == A_DO_NOT_CLOSE_WITHOUT_CUSTOM_FIELDS) { // jump to CF screen
						view.openJobCustomFieldsFragmentOrTab();
						return;
					}
				}
			}

			//Job Custom Field Reminder if Empty Job Finished
			int CF_emptyOnFinished_ID = GC.JobCustomFieldEmptyOnFinishedReminderIndex();
			int CF_emptyOnFinished_ID2 = GC.JobCustomFieldEmptyOnFinishedReminder2Index();
			SysLog.print("JobPresenter: Job Finished custom field idx=" +  CF_emptyOnFinished_ID + " prompt=" + GC.JobCustomFieldEmptyOnFinishedPrompt() +  " Value=" + theJob.getExtraFieldValue(CF_emptyOnFinished_ID));
			SysLog.print("JobPresenter: Job Finished custom field idx2=" +  CF_emptyOnFinished_ID2 + " prompt=" + GC.JobCustomFieldEmptyOnFinished2Prompt() +  " Value=" + theJob.getExtraFieldValue(CF_emptyOnFinished_ID2));
			if(CF_emptyOnFinished_ID > 0 && !StringUtilis.strIsEmptyOrWhiteSpace(GC.JobCustomFieldEmptyOnFinishedPrompt()) 
					&& StringUtilis.strIsEmptyOrWhiteSpace(theJob.getExtraFieldValue(CF_emptyOnFinished_ID)) 
					&& theJob.isRegular()){ // if has custom field and prompt, field is empty and current job is regular
				if(answer == A_NOTHING){
					view.confirmEmptyCustomFieldX(buttonNr, GC.JobCustomFieldEmptyOnFinishedPrompt(),A_DO_NOT_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED,A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED);
					return;
				}else if(answer == A_DO_NOT_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED){
					view.openJobCustomFieldsFragmentOrTab();
					return;
				}
			}

			if(CF_emptyOnFinished_ID2 > 0 && !StringUtilis.strIsEmptyOrWhiteSpace(GC.JobCustomFieldEmptyOnFinished2Prompt())
					&& StringUtilis.strIsEmptyOrWhiteSpace(theJob.getExtraFieldValue(CF_emptyOnFinished_ID2))
					&& theJob.isRegular()){
				if(answer == A_NOTHING || answer == A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED){ // second field could be ignored too
					view.confirmEmptyCustomFieldX(buttonNr, GC.JobCustomFieldEmptyOnFinished2Prompt(),A_DO_NOT_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED_2,A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED_2);
					return;
				}else if(answer ==  A_DO_NOT_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED_2){
					view.openJobCustomFieldsFragmentOrTab(); // move to the screen
					return;
				}
			}


			// Things should be checked if this option is enabled
			if (GC.HelpGuideEnabled()){

				// Check before pic
				if (OtherUtils.vempty(theJob.PicsBefore)){
					// Help guide mode asks in order about before photos, after photos and details.
					// Each step accepts the close-anyway answers of the steps before it.
					if (answer == A_NOTHING || answer == A_CLOSE_WITHOUT_CUSTOM_FIELDS  || answer == A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED || answer ==  A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED_2) {
						view.confirmNoPicsBefore(buttonNr);
						return;
					}else if (answer == A_DO_NOT_CLOSE_WITHOUT_BEFORE_PICS) {
						view.openJobPicsFragmentOrTab();
						return;
					}
				}

				// Check after pic
				if (OtherUtils.vempty(theJob.PicsAfter)){
					if (answer == A_NOTHING
							|| answer == A_CLOSE_WITHOUT_CUSTOM_FIELDS
							|| answer == A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED || answer == A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED_2
							|| answer == A_CLOSE_WITHOUT_BEFORE_PICS) {
						view.confirmNoPicsAfter(buttonNr);
						return;
					}else if (answer == A_DO_NOT_CLOSE_WITHOUT_AFTER_PICS) {
						view.openJobPicsFragmentOrTab();
						return;
					}
				}

				// Check details
				if (answer == A_NOTHING ||
						answer == A_CLOSE_WITHOUT_CUSTOM_FIELDS
						|| answer == A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED || answer ==  A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED_2
						|| answer == A_CLOSE_WITHOUT_BEFORE_PICS
						|| answer == A_CLOSE_WITHOUT_AFTER_PICS 
						) {
					view.confirmNoDetails(buttonNr);
					return;
				}else if (answer == A_DO_NOT_CLOSE_WITHOUT_DETAILS) {
					view.openJobDetailFragmentOrTab();
					return;
				}
			}


			// Outside help guide mode, regular jobs without a signature get a prompt before the
			// work order step.
			if(!theJob.hasSignature() && theJob.isRegular() && !GC.HelpGuideEnabled()) {
				if (answer == A_NOTHING 
						|| answer == A_CLOSE_WITHOUT_CUSTOM_FIELDS 
						|| answer == A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED || answer == A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED_2
						|| answer == A_CLOSE_WITHOUT_BEFORE_PICS 
						|| answer == A_CLOSE_WITHOUT_AFTER_PICS 
						|| answer == A_CLOSE_WITHOUT_DETAILS
						) {
					view.confirmNoSignature(buttonNr);
					return;
				}else if (answer == A_DO_NOT_CLOSE_WITHOUT_SIGNATURE) {
					view.openJobSignatureFragmentOrTab();
					return;
				} 
			}

			// With receipts enabled, the user is first asked whether to send the work order.
			// Answering send opens the contact selector when there is more than one location
			// contact, asks for an email when the job has none, and otherwise uses the job's
			// email.
			if (sendingReceiptEnabled) {
				if (answer == A_NOTHING
						|| answer == A_CLOSE_WITHOUT_SIGNATURE
						|| answer == A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED  || answer == A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED_2
						|| answer == A_CLOSE_WITHOUT_CUSTOM_FIELDS 
						|| answer == A_CLOSE_WITHOUT_BEFORE_PICS 
						|| answer == A_CLOSE_WITHOUT_AFTER_PICS 
						|| answer == A_CLOSE_WITHOUT_DETAILS
						 ) {
					
					// first ask about sending the work order to the client
					view.askIfSendWorkPrder(buttonNr,theJob);
					return;
				} else if (answer == A_CLOSE_SEND_WORK_ORDER) {
					
					// several customer emails
					if(GC.AllowWOMultipleCustomerEmails() && !OtherUtils.vempty(theJob.LocationContacts)){
						if(theJob.LocationContacts.size()>1){
							view.showContactsSelector(buttonNr, theJob.LocationContacts);
							return;
						}
					}


					// no email - prompt the user
					if( StringUtilis.strIsEmpty(theJob.getEmail()) ){
						view.askClientEmail(buttonNr);
						return;
					}						
					clientEmail2SaveAndSend = theJob.getEmail();
					clientEmailOK = true;		
				}
				// clientEmailOK is set here as well, so sendWorkOrder becomes true and the
				// database step calls sendWorkOrder with an empty address and an empty contact
				// list.
				if (answer == A_CLOSE_DO_NOT_SEND_WORK_ORDER) {
					clientEmail2SaveAndSend = "";
					clientEmailOK = true;
					otherContacts = new Vector<>();
				}
				if (answer == A_CLOSE_EMAIL_PROVIDED) {
					clientEmail2SaveAndSend = providedValue;
					clientEmailOK = true;
					// With a contact selection, the first entry is the job contact (onRefresh put
					// it first). Its email replaces the typed value when it is selected.
					if(providedObject != null){
						otherContacts = (List<FakeContactForJobReceiptSending>)providedObject;
						FakeContactForJobReceiptSending focus = otherContacts.get(0);
						if(focus.getSelected()) {
							clientEmail2SaveAndSend = focus.getEmail();
						}
					}
				} else if (answer == A_CLOSE_EMAIL_NOT_PROVIDED) {
					view.askClientEmail(buttonNr);
					return;
				}

				if (clientEmailOK) {
					sendWorkOrder = true;
				} 				
			} else {
                // Receipts disabled: the address and contacts are cleared, and the database step
                // sends the work order with an empty address.
                clientEmail2SaveAndSend = "";
                otherContacts = new Vector<>();
			}

			if( GC.allowHourlyServicQuantitiessUpdateOnJobFinish() )
			{
				// Check whether the job has an hourly service item
				if (answer == A_NOTHING || answer == A_CLOSE_EMAIL_NOT_PROVIDED  || answer == A_CLOSE_EMAIL_PROVIDED
						|| answer == A_CLOSE_DO_NOT_SEND_WORK_ORDER  || answer == A_CLOSE_SEND_WORK_ORDER
						|| answer == A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED || answer == A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED_2
						|| answer == A_CLOSE_WITHOUT_SIGNATURE || answer == A_CLOSE_WITHOUT_CUSTOM_FIELDS || answer == A_CLOSE_WITHOUT_BEFORE_PICS || answer == A_CLOSE_WITHOUT_AFTER_PICS
						|| answer == A_CLOSE_WITHOUT_DETAILS
						) {

					// Ask whether the hourly services quantity should be updated from the estimated duration
					boolean jobHasHourlyServicesItem = false;
					for(JobLine jobLine : theJob.JobLineItems)
					{
						// Line type 0 with charge type 2 is treated as an hourly service line. The
						// same test chooses which lines get a new quantity later.
						if ( jobLine.getLineType() == 0 && jobLine.getChargeTypeId() == 2) {
							jobHasHourlyServicesItem = true;
						}
					}

					if (jobHasHourlyServicesItem)
					{
						view.askIfUpdateHourlyServices(buttonNr,theJob);
						return;
					}					
				}else if (answer == A_UPDATE_SERVICES_YES)
				{
					_shouldUpdateHourlyServices = true;
				}
			}

			if( GC.showPromtForFinalVisit() && !theJob.isEstimate() )
			{
				// Non-estimates are asked about the feedback email once the earlier prompts are
				// answered, including either answer to the hourly services prompt.
				if( answer == A_NOTHING || 
						answer == A_CLOSE_WITHOUT_AFTER_PICS  || answer == A_UPDATE_SERVICES_NO
						||  answer == A_CLOSE_EMAIL_NOT_PROVIDED  || answer == A_CLOSE_EMAIL_PROVIDED
						|| answer == A_CLOSE_DO_NOT_SEND_WORK_ORDER  || answer == A_CLOSE_SEND_WORK_ORDER
						|| answer == A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED || answer == A_CLOSE_WITHOUT_CUSTOM_FIELD_X_ENTERED_2
						|| answer == A_CLOSE_WITHOUT_SIGNATURE || answer == A_CLOSE_WITHOUT_CUSTOM_FIELDS  || answer == A_CLOSE_WITHOUT_BEFORE_PICS
						|| answer == A_CLOSE_WITHOUT_DETAILS
						|| answer == A_UPDATE_SERVICES_YES
						)
				{
					// Ask whether a job finished feedback email should be sent to the customer
					view.askSendJobFinishedFeedbackEmail(buttonNr,theJob);
					return;
				}else if (answer == A_SEND_JOB_FINISHED_FEEDBACK_EMAIL_YES)
				{
					_sendJobFinishedFeedbackEmail = true;
				}
			}

			// Closes the current tracking span. The time saved by the duration service is added to
			// the stored duration and rounded to a minute. Example: 600 s stored plus 95 s tracked
			// gives 695, which rounds to 720. With nothing tracked, a missing duration becomes 0
			// instead of null.
			if(!justChangeStatusToFinishedOrCompleted){
				currentTrackingDurationEnd = LocalDateTime.now();
				currentTrackingDurationStart = _jobDurationService.getCurrentJobDurationTrackingStart(theJob.getJobID());
				_jobDurationService.onJobFinish(theJob.getJobID(), currentTrackingDurationEnd);

				Long savedDuration = _jobDurationService.getSavedDuration(theJob.getJobID()) ;// in seconds
				if(savedDuration != null){
					Long jobActualDurationSeconds = theJob.getActualDurationSeconds();
					savedDuration = (jobActualDurationSeconds == null ? 0 : jobActualDurationSeconds) + savedDuration;//add existing and new
					savedDuration = roundSecondsToNearestMinute(savedDuration);
					theJob.setActualDurationSeconds(savedDuration);
					_jobDurationService.clearData(theJob.getJobID());
					jobActualDurationChanged = true;
				}else if(theJob.getActualDurationSeconds() == null || theJob.getActualDurationSeconds() <= 0){// set duration to zero, not to null
					theJob.setActualDurationSeconds(Long.valueOf(0));
					jobActualDurationChanged = true;
				}
			}

		}
		else
			if(buttonNr == 3){
				// Suspending asks for a reason when notifications are enabled; the second round
				// brings the reason in providedValue.
				newSubStatusId = 2; newSubStatusName="Suspended";

				if (GC.JobSuspendedNotificationEnabled()) 
				{
					if (StringUtilis.strIsEmptyOrWhiteSpace(providedValue)) // ask about suspension reason
					{
						view.askSuspensionReason(buttonNr);
						return;
					}
					theJob.SuspensionReason = providedValue;
				}

				currentTrackingDurationEnd = LocalDateTime.now();
				currentTrackingDurationStart = _jobDurationService.getCurrentJobDurationTrackingStart(theJob.getJobID());
				_jobDurationService.onSuspendJob(theJob.getJobID());

				// Same accumulate-and-round step as on finish, but a job with nothing tracked
				// keeps its duration as it is.
				Long savedDuration = _jobDurationService.getSavedDuration(theJob.getJobID()) ;// in seconds
				if(savedDuration != null){
					Long jobActualDurationSeconds = theJob.getActualDurationSeconds();
					savedDuration = (jobActualDurationSeconds == null ? 0 : jobActualDurationSeconds) + savedDuration;//add existing and new
					savedDuration = roundSecondsToNearestMinute(savedDuration);
					theJob.setActualDurationSeconds(savedDuration);
					_jobDurationService.clearData(theJob.getJobID());
					jobActualDurationChanged = true;
				}
			}

		if(newSubStatusId < 0) return;

		// Re-applying the current status with the same name does nothing.
		if(theJob.getSubStatusID() == newSubStatusId && newSubStatusName.equals(theJob.getSubStatusName()))
		{
			return;
		}

		theJob.setSubStatusID(newSubStatusId);
		theJob.setSubStatusName(newSubStatusName);			

		// mark for removal from the list if the new status is out of the current filter
		int filter = GC.getPrfInteger("VS_JT_LIST_FILTER", -1);
		filter = JobListPresenter.correctFilter(filter);
		boolean inFiltered = JTHelper.isJobInFilter(filter, newSubStatusId);
		theJob.set_needDelete(!inFiltered);

		//Variables for local runnable
		final boolean shouldUpdateHourlyServicesFinal =_shouldUpdateHourlyServices;
		final boolean sendJobFeedbackForm =_sendJobFinishedFeedbackEmail;
		final boolean justChangeStatusToFinishedOrCompletedFinal = justChangeStatusToFinishedOrCompleted;
		final LocalDateTime finalCurrentTrackingDurationStart = currentTrackingDurationStart;
		final LocalDateTime finalCurrentTrackingDurationEnd = currentTrackingDurationEnd;
		final boolean finalJobStartDateTimeChanged = jobStartDateTimeChanged;
		final  boolean finalJobActualDurationChanged = jobActualDurationChanged;
		final boolean finalSendingReceipt = sendingReceiptEnabled;

		GC.getAppController().postDBRunnable(new Runnable()
		{
			@Override
			public void run() {
				// The status is saved before any time card, duration or work order work, so those
				// steps see the new status.
				GC.getDBHelper().saveJobSubStatus(theJob,sendJobFeedbackForm);

				// Tracking. Time card creation
				if(!justChangeStatusToFinishedOrCompletedFinal){
					if( GC.IsBackendSB360() && theJob.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_InProgress ) // in progress
					{
						TimeTracker.get().stopStracking();
					}
					if(GC.IsBackendSB360() && GC.TimeCardsEnabled()){
						// A time card block is written only when a tracking span was closed in
						// this round and the new status is suspended, finished or completed.
						if(finalCurrentTrackingDurationStart != null  && finalCurrentTrackingDurationEnd != null){
							if(theJob.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Suspended 
									|| theJob.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Finished 
									|| theJob.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Completed
							){
								// Span length in whole seconds; the block ends now and starts that
								// many seconds earlier.
								int differenceSeconds = (int) Duration.between(finalCurrentTrackingDurationStart, finalCurrentTrackingDurationEnd).getSeconds();
								TimeCardBlock currentBlock = new TimeCardBlock(true,true);
								// The id is the negated time value from DateUtils.getTimeAsInt.
								currentBlock.setTimeBlockId(-1 * DateUtils.getTimeAsInt()); // negative id for locally created blocks
								for (TimeCardCode theCode : (Vector<TimeCardCode>) GC.get_TimeCardCodesCash()) {
									// Uses the first cached time code of type 3. If none exists,
									// the block keeps no time code.
									if (theCode.getTimeCodeType() == 3) { // job time
										currentBlock.setTimeCodeId(theCode.getTimeCodeId());
										currentBlock.setTimeCodeName(theCode.getCodeName());
										break;
									}
								}
								Calendar timeIn = Calendar.getInstance();
								timeIn.add(Calendar.SECOND, -differenceSeconds);
								currentBlock.setDateTimeIn( timeIn );
								currentBlock.setDateTimeOut( Calendar.getInstance() );

								// The notes hold only the customer name when there is one, and
								// otherwise company, job number and summary joined with " - ".
								currentBlock.setNotes(
										theJob.getCustomerName().length() != 0 ? theJob.getCustomerName() :
												theJob.getCompanyName() + " - " + theJob.getJobNumText() + " - " + theJob.getSummary()
								);

								// The same block object is saved once per cached team member, with
								// only the employee id changed each time.
								for(EmployeeMyTeam emt : (Vector<EmployeeMyTeam>) AppGlobal.getInstance().GC.get_TeamMembersCash()){
									currentBlock.setEmployeeId(emt.getEmployeeID());
									AppGlobal.getInstance().GC.getDBHelper().saveTimeBlock360(currentBlock);
								}
							}
						}
					}
					if(finalJobStartDateTimeChanged){
						GC.getDBHelper().saveJobStartDateTime(theJob);
					}
					if(finalJobActualDurationChanged){
						GC.getDBHelper().saveJobActualDuration(theJob);
					}
					if(shouldUpdateHourlyServicesFinal)
					{
						for(JobLine jobLine : theJob.JobLineItems)
						{
							if ( jobLine.getLineType() == 0 && jobLine.getChargeTypeId() == 2) {
								// quantity in hours, rounded to a hundredth
								jobLine.setQuantity(Math.round(theJob.getEstimatedDurationSeconds() / 36.0) / 100.0);
								GC.getDBHelper().changeJobLine(jobLine, theJob, null);
							}
						}
					}
				}

				//Send finish job and send work order
				if(!justChangeStatusToFinishedOrCompletedFinal
						&& ( theJob.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Finished || theJob.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Completed  )	) {
					if (finalSendingReceipt)	{
						if (sendWorkOrder) {
							GC.getDBHelper().sendWorkOrder(theJob, clientEmail2SaveAndSend,otherContacts);
						}
					}else{ // receipt sending is not enabled
						GC.getDBHelper().sendWorkOrder(theJob, "",null);
					}
				}
				// Cleared after every run so the next finish starts without the previous
				// recipient.
				clientEmailOK = false;
				clientEmail2SaveAndSend = "";
				otherContacts = new Vector<>();

				if (GC.TM()) {
					SysLog.print(":: deleteJobFromList");
					deleteJobFromList();
				}
				GC.recountJobs();

				GC.getAppController().postMainRunnable(new Runnable() {

					@Override
					public void run() {

						gotoJob();		

						if(GC.TM())
						{
							SysLog.print(":: refreshJobListView");
							GC.refreshJobListView();
						}		
					}			
				});																				

			}			
		});


	}




	@Override
	public void onGotoTab(int item) {
		if (meIsInState != JOB_CLIENT) {
			view.closeSelf();

			if (item == JOB_CLIENT) {
				return;
			}
		}
		GC.showState(item);
	}

	/**
	 * Updates the notes indicators for the job. A null job leaves them unchanged.
	 */
	public static void CheckNotesEmpty(Job jobTemp,GlobalController GC) {
		if(jobTemp != null)
		{
			GC.notifyJobNotesIndicatorHandler(jobTemp.hasSomeNotes(GC.ShowInvoiceNotes()));		

			GC.notifyJobNotesTabsIndicatorHandler(
					jobTemp.hasWorkOrderNotes(),
					jobTemp.hasPrivateNotes(),
					jobTemp.hasInvoiceNotes(GC.ShowInvoiceNotes())
					);
		}
	}	

	/**
	 * Preference flags that say how the job screen was opened. The screen reads them to choose
	 * new-job, new-estimate or supervisor behaviour.
	 */
	public static boolean FromNewJobCame(GlobalController GC){
		return GC.getPrfBoolean("VS_JOB_SHOW_NEW", false);
	}

	public static boolean FromNewJobEstimateCame(GlobalController GC){
		return GC.getPrfBoolean("VS_JOB_SHOW_NEW_ESTIMATE", false);
	}

	public static boolean FromSupervisorListCame(GlobalController GC) {
		return GC.getPrfBoolean("VS_JOB_SHOW_SUPERVISOR", false);
	}

	@Override
	public void onJobHistory() {
		if(theJob == null){
			return;
		}
		GC.putLastNormalSelectedJobId(GC.getSelectedJobId());
		GC.putPrfLong("PRF_VS_JT_LIST_FILTER_LOC_ID",theJob.getLocationId());
		GC.putPrfInteger("PRF_VS_JT_LIST_FILTER_PAGE", 0); // reset page filter
		GC.clearJobsHistoryCache();
		GC.showState(GlobalController.STATE_JOB_LIST_HISTORY);

	}

	@Override
	public void onDocumentPreview(String guid,final String saveAs) {
		if(theJob == null){
			return;
		}
		if(StringUtilis.strIsEmptyOrWhiteSpace(guid)){
			return;
		}

		SysLog.print("onDocumentPreview guid="+guid);
		view.showDownloadProgress();
		final String theURL = GetFormPDFWSParam.getUrl(guid,GC) + "";
		GC.getAppController().postWSRunnable(new Runnable() {
			@Override
			public void run() {
				String path = GC.getWSP().downloadFile(theURL, saveAs);							
				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						view.hideDownloadProgress();
						GC.getAppController().openKnownFile(path,1);
					}
				});				
			}
		});
	}

	/**
	 * Two requests: the first returns JSON whose "Data" field holds the URL of the job's latest
	 * document, and the second downloads that file.
	 */
	public void onLatestDocumentPreview(final long jobId,final String saveAs) {
		SysLog.print("onLatestDocumentPreview jobId="+jobId);
		view.showDownloadProgress();
		GC.getAppController().postWSRunnable(new Runnable() {
			@Override
			public void run() {
				final String latestURL = GetFormPDFWSParam.getUrlForLatest(jobId,GC);

				Request.Builder builder = new Request.Builder();
				builder.url(latestURL);
				Request request = builder.build();
				// the response holds the URL of the latest document
				try(Response latestResponse = AndroidWebService.HttpClient.newCall(request).execute()) {
					JSONObject latestObject = new JSONObject(latestResponse.body().string());
					path = GC.getWSP().downloadFile(latestObject.getString("Data"), saveAs);
				} catch (Exception e) {
					e.printStackTrace();
				}

				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						view.hideDownloadProgress();
						GC.getAppController().openKnownFile(path,1);
					}
				});
			}

			// A field of the anonymous Runnable, because the nested main-thread Runnable cannot
			// read a local variable that is assigned inside the try block.
			private String path;
		});
	}

	/**
	 * Each prompt is shown only while its answer field on the change is still null, so calling
	 * again with that field filled moves on to the next check. When none applies, the change is
	 * submitted.
	 */
	public void onSupervisorJobChange(SupervisorJobChange supervisorJobChange) {
		SysLog.print(this, "onSupervisorJobChange::supervisorJobChange|" + supervisorJobChange);
		Job job = supervisorJobChange.getJob();
		TeamChange teamChange = supervisorJobChange.getTeamChange();
		DateChange dateChange = supervisorJobChange.getDateChange();
		TimeChange timeChange = supervisorJobChange.getTimeChange();
		SubStatusChange subStatusChange = supervisorJobChange.getSubStatusChange();
		// Without a status change the job's current status decides whether the confirmation email
		// prompt applies; it is asked only for status 1 and only when team, date, time or status
		// changed.
		long newStatusId = subStatusChange != null ? subStatusChange.getNewId() : job.getSubStatusID();
		if (GC.JobConfirmationEmailsEnabled() && supervisorJobChange.getSendCustomerNotification() == null && newStatusId == 1
				&& (teamChange != null || dateChange != null || timeChange != null || subStatusChange != null)) {
			view.askShouldSendJobNotification(job.getCustomerName(), supervisorJobChange);
			return;
		}
		if (GC.JobSuspendedNotificationEnabled() && supervisorJobChange.getSuspensionReason() == null
				&& subStatusChange != null && subStatusChange.getNewId() == 2) {
			view.askSuspensionReason(supervisorJobChange);
			return;
		}
		if (GC.isLostCancelReasonRequired() && supervisorJobChange.getCancellationReason() == null
				&& subStatusChange != null && subStatusChange.getNewName().toLowerCase().contains("cancelled")) {
			view.askCancelReason(supervisorJobChange);
			return;
		}
		submitSupervisorJobChange(supervisorJobChange);
	}

	/**
	 * Writes the change on the database thread, then redraws the job, runs the onJobSubmit hook
	 * and refreshes the list when GC.TM() is true.
	 */
	private void submitSupervisorJobChange(SupervisorJobChange supervisorJobChange) {
		GC.getAppController().postDBRunnable(() -> {
			GC.getDBHelper().updateSupervisorJob(supervisorJobChange);
			GC.recountJobs();
			GC.getAppController().postMainRunnable(() -> {
				gotoJob();
				onJobSubmit();
				if (GC.TM()) {
					SysLog.print(":: submitJobNow - refreshJobListView");
					GC.refreshJobListView();
				}
			});
		});
	}

	@Override
	public void onWantsSaveJob() {
		if( !checkJob(true) ) return;

		GC.getAppController().postDBRunnable(new Runnable() {

			@Override
			public void run() {
				GC.getDBHelper().saveNewJob(theJob);
				GC.getAppController().postMainRunnable(new Runnable() {

					@Override
					public void run() {
						gotoJob();
						if(GC.TM())
						{
							SysLog.print(":: onWantsSaveJob - refreshJobListView");
							GC.refreshJobListView();
						}
					}
				});

			}
		});

	}

	/**
	 * Returns true when a save was posted; the posted work calls gotoJob again after the save
	 * finishes.
	 */
	private boolean saveNewJob() {

		if( !needSaveNewJob(theJob, GC) ) return false;

		GC.getAppController().postDBRunnable(new Runnable() {

			@Override
			public void run() {
				SysLog.print("Saving not saved new job before showing job data "+theJob.print());
				GC.getDBHelper().saveNewJob(theJob);

				GC.getAppController().postMainRunnable(new Runnable() {

					@Override
					public void run() {
						gotoJob();
					}
				});

			}
		});
		return true;
	}

	@Override
	public void onTakeToJobById(long jobid) {
		setCurrentJobID(jobid);
		if( GC.TM() )
			GC.refreshJobListView();
		onRefresh();
	}

	/**
	 * True only in the new-job flow for a job whose notSavedYet flag is still set.
	 */
	public static boolean needSaveNewJob(Job currJob, GlobalController GC)
	{
		if( currJob == null ) return false;

		if(!FromNewJobCame(GC)
				|| !currJob.notSavedYet) return false;

		return true;
	}

	/**
	 * Falls back to the job kept by gotoJob during the new-job flow, but only when the given job
	 * is null.
	 */
	public static Job adjustTheJob(Job theJob, GlobalController GC){// shared logic for save methods
		return ( theJob == null ) && (GC.tempCreatedJob != null)
				? GC.tempCreatedJob
				: theJob;
	}

	@Override
	public void onWantsRefreshCLC() {

		view.confirmCLCRefresh();
	}

	@Override
	public void onConfirmedRefreshCLC() {
		view.showCLCProgress();
		GC.getAppController().postWSRunnable(new Runnable() {

			@Override
			public void run() {
				GC.getDBHelper().readProdsServsKitsZPCLCFromWeb(true, true, false, false);// blocking call
				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						view.setJobData(theJob);
						view.hideCLCProgress();
						if(!GC.isOnlineNoErrors()) // sync error
							view.showOffline();
					}
				});
			}
		});
	}

	/**
	 * The stack trace is captured on the calling thread, before the work moves to the database
	 * thread, so the unknown-action branch can log who called it.
	 */
	private void submitJobNow() {	
		String sStack = "";
		try {sStack = CFUtils.printStackTrace(new Exception("StackTrace"));
		}catch (Exception e){}
		
		//Callback of confirmation when Submit Job on job edit screen
		final String fsStack = sStack;
		GC.getAppController().postDBRunnable(new Runnable() {

			@Override
			public void run() {

				Job tmpJob = theJob;
				if(tmpJob == null){
					SysLog.print("submitJobNow thejob==null!!??");
					return;
				}
				boolean doAfter = false;

				// A server estimate in edit mode is updated in place. A negative id means a new
				// job or estimate, which is marked submitted, saved and then submitted. Any other
				// server job is only logged, and the view is not refreshed.
				if( tmpJob.getJobID() > 0 && tmpJob.isEstimate() && tmpJob.inEstimateEditMode )
				{
					GC.getDBHelper().updateEstimate(theJob);
					GC.recountJobs();
					// Failures while copying the job's email to its contact are ignored, so they
					// do not stop the submission.
					try {
						_contactRepository.updateEmail(theJob.getContactId(), theJob.getEmail());
					} catch (Exception e) {
					}
					doAfter = true;
				}
				else 
				{
					if( tmpJob.getJobID() >= 0 )
					{
						SysLog.print(":: submitJobNow - unknown action !!!!!",true, false);
						SysLog.print("jobid="+tmpJob.getJobID()+ " theJob.isEstimate()=" + tmpJob.isEstimate() + " theJob.inEstimateEditMode="+tmpJob.inEstimateEditMode,false, true);
						try { if(fsStack != null) SysLog.print(fsStack,false, true); }catch (Exception ex){}
					}
					else // new estimate or new job
					{
						tmpJob.setSubmited(true);
						GC.getDBHelper().saveNewJob(theJob);

						try {
							_contactRepository.updateEmail(theJob.getContactId(), theJob.getEmail());
						} catch (Exception e) {
						}

						GC.getDBHelper().submitNewJob(theJob);
						doAfter = true;
					}
				}

				if( doAfter )
				{
					GC.getAppController().postMainRunnable(new Runnable() {

						@Override
						public void run() {

							gotoJob();		
							onJobSubmit();

							if(GC.TM())
							{
								SysLog.print(":: submitJobNow - refreshJobListView");
								GC.refreshJobListView();
							}
						}
					});	
				}

			}			
		});																				
	}

	/**
	 * Empty hook run on the main thread after a submission has been redrawn; subclasses override
	 * it.
	 */
	public void onJobSubmit(){}

	public void onConfirmedSubmitJob(boolean assignTo, boolean sendToClient) {
		theJob.assign_me = assignTo;
		theJob.send_to_customer = sendToClient;

		// Sending to the client needs an email that the backend's rules accept (CEO or SB360).
		// Otherwise the email prompt returns through button 99 to onConfirmedEmail, which submits
		// afterwards.
		if( sendToClient && (StringUtilis.strIsEmptyOrWhiteSpace(theJob.getEmail()) 
				|| !StringHelper.isEmailAddress(theJob.getEmail(),GC.IsBackendServiceCEO() ? StateFragment.Backend.CEO : StateFragment.Backend.SB360 ) ))
		{
			view.askClientEmail(PseudoStatusButtonJustWantEmail);
			return;
		}

		submitJobNow();
	}

	@Override
	public void onConfirmedEmail(final int answer,String providedValue) {
		if ( answer == A_CLOSE_EMAIL_PROVIDED ){
			if(theJob != null){
				theJob.setEmail(providedValue);
			}
			submitJobNow();			
		}

		if ( answer == A_CLOSE_EMAIL_NOT_PROVIDED ){
			view.askClientEmail(PseudoStatusButtonJustWantEmail);
		}
	}

	public void silentSaveJob()
	{		
		GC.getAppController().postDBRunnable(new Runnable() {

			@Override
			public void run() {
				// Read before saving so that the changed flag the user had is set again after the
				// save.
				boolean hasChanged = theJob.hasChanged();

				GC.getDBHelper().saveNewJob(theJob);

				if(hasChanged == true)
				{// restore the changed flag
					theJob.hasChanged(true, "change_restore");
				}				

				GC.getAppController().postMainRunnable(new Runnable() {

					@Override
					public void run() {
						view.refreshJobActionButtons();
					}		
				});	
			}
		});  
	}

	/**
	 * Resolves the comma-separated sales rep ids to employees and joins their display names with
	 * ", ". Blank entries and unknown ids are skipped: "3,,7" with 7 unknown gives only employee
	 * 3. A non-numeric id throws, keeping the names collected up to that point and leaving
	 * IsSalesRepAssigned true.
	 */
	public static void FillJobSalesRepInfo(Job inJob,GlobalController gc) {
		inJob.IsSalesRepAssigned = true;

		inJob.SalesReps = "";
		inJob.SalesRepsEmpl = new Vector<>();
		try {
			String[] temp = StringUtilis.split(inJob.getSalesRepIdsSafe(), ",");
			Employee emp;
			for (int i = 0; i < temp.length; i++) {
				if (StringUtilis.strIsEmptyOrWhiteSpace(temp[i])) {
					continue;
				}

				emp = gc.findEmployee(Long.parseLong(temp[i]));													
				if (emp != null) {
					inJob.SalesRepsEmpl.add(emp);
					inJob.SalesReps += (StringUtilis.strIsEmptyOrWhiteSpace(inJob.SalesReps)) ? "" : ", ";
					inJob.SalesReps += emp.getDisplayName();
				}					
			}
			inJob.IsSalesRepAssigned = inJob.IsSalesRepAssigned && !OtherUtils.vempty(inJob.SalesRepsEmpl);
		} catch (Exception ex) {
			SysLog.print("OnRefresh. Fill Sales Reps error: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Same resolution for team members. A team counts as assigned only with a team id above 0 and
	 * at least one member found.
	 */
	public static void FillJobTeamInfo(Job inJob, GlobalController gc) {
		inJob.IsTeamAssigned = !(inJob.getTeamId() <= 0);

		inJob.TeamMembers = "";
		inJob.TeamMembersEmpl = new Vector<>();
		try {
			String[] temp = StringUtilis.split(inJob.getTeamMembersIdsSafe(),",");
			Employee emp;
			for (int i = 0; i < temp.length; i++) {
				if (StringUtilis.strIsEmptyOrWhiteSpace(temp[i])) {
					continue;
				}

				emp = gc.findEmployee(Long.parseLong(temp[i]));
				if (emp != null) {
					inJob.TeamMembersEmpl.add(emp);
					inJob.TeamMembers += (StringUtilis.strIsEmptyOrWhiteSpace(inJob.TeamMembers)) ? "" : ", ";
					inJob.TeamMembers += emp.getDisplayName();
				}					
			}
			inJob.IsTeamAssigned = inJob.IsTeamAssigned && !OtherUtils.vempty(inJob.TeamMembersEmpl);
		} catch (Exception ex) {
			SysLog.print("OnRefresh. Fill team members error: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Rounds half a minute up. 89 s has remainder 29 and becomes 60; 90 s has remainder 30 and
	 * becomes 120.
	 */
	public static long roundSecondsToNearestMinute(long seconds) {
		long minuteRemainder =  seconds % 60;//60 seconds per minute
		if (minuteRemainder < 30){ // if less then 30 seconds
			return seconds - minuteRemainder; // round down
		} else {
			return seconds - minuteRemainder + 60; // else round up
		}
	}


	/**
	 * Rebuilds a PBT job's custom fields from the field templates. It deletes the job's stored
	 * fields, values and pending upload operations, collects templates for job type 1, job type 2,
	 * order type, the customer and each part, and saves the result. An exception stops at that
	 * point, and deletions already done stay done.
	 */
	public static void  pullAndSavePBTCustomFields(Job curJob, GlobalController GC){
		if( !GC.IsBackendPBT() ) return;

		if( curJob == null ) return;

		SysLog.print("pullAndSavePBTCustomFields");

		try {
			// mark Job that CF are up-to-date during next sync
			curJob.setDirty_extra(0);
			GC.getDBHelper().dbService().executePlainSQL(Job.getJustDirtyExtraUpdateSQL(0, curJob.getJobID()));

			curJob.CustomFields.clear();
			// clearing old data
			GC.getDBHelper().dbService().executePlainSQL(curJob.getJobCFDeleteSQL());
			GC.getDBHelper().dbService().executePlainSQL(curJob.getJobCFValuesDeleteSQL());
			GC.getDBHelper().dbService().executePlainSQL(Upload.getDeletePBTJobCustomFieldsOperationsSQL(curJob.getJobID()));

			//pull needed objects from CustomField table
			Vector getJobType1List = GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectForPBTJobTypeSQL(curJob.getJobType1Id()), CustomField.class,null);
			Vector getJobType2List = GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectForPBTJobTypeSQL(curJob.getJobType2Id()), CustomField.class,null);
			Vector getOrderCustomersList = GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectForPBTJobOrderTypeSQL(curJob.getOrderType()), CustomField.class,null);
			// Company-wide customer fields. Per-customer records then supply the id, temp id and
			// value for the matching fields.
			Vector getJobCustomersList = GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectForPBTJobCustomerSQL(), CustomField.class,null);// company wide custom fields

			// Company wide custom fields for individual customers
			Vector getCompanyWideListForIndividualCustomer = GC.getDBHelper().dbService().getEnitiesDB(CustomerCustomField.getSelectByCustomerIdSQL(curJob.getCustomerID()), CustomerCustomField.class,null);

			//Add each kind of CF to job
			if( !OtherUtils.vempty(getJobType1List) )
				for(int i = 0; i < getJobType1List.size(); i++) {
					convertAndAddCompanyWideToJobCustomField(curJob,null, GC,(CustomField)getJobType1List.elementAt(i), 2);
				}

			if( !OtherUtils.vempty(getJobType2List) )
				for(int i = 0; i < getJobType2List.size(); i++){
					convertAndAddCompanyWideToJobCustomField(curJob,null, GC,(CustomField)getJobType2List.elementAt(i), 3);
				}

			if( !OtherUtils.vempty(getOrderCustomersList) )
				for(int i = 0; i < getOrderCustomersList.size(); i++){
					convertAndAddCompanyWideToJobCustomField(curJob,null, GC,(CustomField)getOrderCustomersList.elementAt(i), 1);
				}

			if( !OtherUtils.vempty(getJobCustomersList) )
				for(int i = 0; i < getJobCustomersList.size(); i++){
					CustomField candidate = (CustomField)getJobCustomersList.elementAt(i);
					// The candidate object itself is added to the job, so the values copied onto
					// it below also reach the saved list. When several per-customer records match,
					// the last one wins.
					convertAndAddCompanyWideToJobCustomField(curJob,null, GC,candidate, 5);

					// take over the customer's own value
					for (int j=0;j< getCompanyWideListForIndividualCustomer.size(); j++){
						CustomerCustomField perCustomerCustomField = (CustomerCustomField)getCompanyWideListForIndividualCustomer.elementAt(j);
						if(perCustomerCustomField.isCustomFieldForThisCustomerCustomField(candidate)){
							candidate.setID(perCustomerCustomField.getID());
							candidate.setTempId(perCustomerCustomField.getTempId());
							candidate.setValue(perCustomerCustomField.getValue());
						}
					}
				}

			// item custom fields
			JobLine jbitem = null;
			Vector vItemTypeCF = null;
			// Each job line adds the templates of its part, attached with code 4 and that part's
			// id.
			for(int i = 0; i < curJob.JobLineItems.size(); i++){// for each item
				jbitem = curJob.JobLineItems.elementAt(i);

				vItemTypeCF = GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectForPBTJobPartSQL(jbitem.getPartId()), CustomField.class,null);

				if( !OtherUtils.vempty(vItemTypeCF) ){
					for(int m = 0; m < vItemTypeCF.size(); m++){
						convertAndAddCompanyWideToJobCustomField(curJob,jbitem, GC,(CustomField)vItemTypeCF.elementAt(m), 4);
					}
				}					
			}

			//Save Custom Fields locally
			GC.getDBHelper().dbService().saveEntitiesToDB(curJob.CustomFields,CustomField.class);

		}catch (Exception ex){
			ex.printStackTrace();
		}
	}




	/**
	 * Changes the template object in place rather than copying it. The id is cleared, the field is
	 * linked to the job (parent type -1), and the attachment id becomes the customer id for code
	 * 5, the part id for code 4, and the job id otherwise. Each possible answer also gets the job
	 * id.
	 */
	private static void convertAndAddCompanyWideToJobCustomField( Job curJob,JobLine item , GlobalController GC, CustomField cf, int attachedTo){
		try{
			cf.setID("");
			cf.setParentId(curJob.getJobID()); // attach to the job
			cf.setParentType(-1);
			cf.setAttachedTo(attachedTo);

			if( attachedTo == 5 ){ // customer
				cf.setAttachedToId(curJob.getCustomerID()+"");
			}else if( attachedTo == 4 ){ // job line
				cf.setAttachedToId(item.getPartId()+"");
			}else{
				cf.setAttachedToId(curJob.getJobID()+"");
			}
			curJob.CustomFields.add(cf);

			if(!OtherUtils.vempty(cf.CustomFieldValues)){// possible answers
				CustomFieldValue cfv;
				for(int i =0 ; i < cf.CustomFieldValues.size();i++ ){
					cfv = (CustomFieldValue)cf.CustomFieldValues.elementAt(i);
					cfv.setJobID(curJob.getJobID());
				}
			}

		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Runs pullAndSavePBTCustomFields on the database thread, only for PBT backends and a loaded
	 * job.
	 */
	public void formPBTCustomFields() {
		 
		if( !GC.IsBackendPBT() ) return;
		
		if( theJob == null ) return;
				
		GC.getAppController().postDBRunnable(new Runnable() {
			@Override
			public void run() {
				pullAndSavePBTCustomFields(theJob, GC);
			}
		});
		
		
	}
}
