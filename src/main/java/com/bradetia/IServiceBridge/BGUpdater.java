package com.bradetia.IServiceBridge;

import android.util.Pair;

import com.bradetia.IServiceBridge.data.entity.CLCTemp;
import com.bradetia.IServiceBridge.data.entity.FormsDataD;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.IServiceBridge.data.entity.Upload;
import com.bradetia.IServiceBridge.data.object.JobsWSParam;
import com.bradetia.IServiceBridge.data.object.SystemWSParam;
import com.bradetia.IServiceBridge.data.object.TasksWSParam;
import com.bradetia.IServiceBridge.presenter.WebServicePresenter;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.network.NetworkResponse;
import com.bradetia.core.network.NetworkService;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.contact.data.Contact;
import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;
import com.bradetia.servicebridge.entity.PagedEntity;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleItem;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleKitInstance;
import com.bradetia.servicebridge.equipment.serviceschedule.fragment.ServiceScheduleDetailsFragment;
import com.bradetia.servicebridge.file.FileService;
import com.bradetia.servicebridge.job.RetrieveAllJobsDeltaRequest;
import com.bradetia.servicebridge.job.RetrievePastNotFinishedJobsRequest;
import com.bradetia.servicebridge.location.data.Location;
import com.bradetia.servicebridge.location.data.LocationRepository;
import com.bradetia.servicebridge.locationcontact.data.LocationContact;
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.sync.SyncStateService;
import com.bradetia.servicebridge.timesheets.TimeSheetService;
import com.bradetia.servicebridge.user.UserService;

import io.reactivex.subjects.PublishSubject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Keeps the device and the backend in step: refreshJobsAndTasksAndSettings reads from the backend
 * on the heavy executor, sendPendingRequests sends the Upload queue on the web service executor.
 * A created customer, location, contact or form gets its server id from the answer to its upload;
 * the id streams tell open screens about the swap.
 */
public class BGUpdater {

	public static class EntityIdChangeMessage {
		public final long oldId;
		public final long newId;

		public EntityIdChangeMessage(long oldId, long newId) {
			this.oldId = oldId;
			this.newId = newId;
		}
	}

	public static final PublishSubject<EntityIdChangeMessage> CustomerIdChangeStream = PublishSubject.create();
	public static final PublishSubject<EntityIdChangeMessage> LocationIdChangeStream = PublishSubject.create();
	public static final PublishSubject<EntityIdChangeMessage> ContactIdChangeStream = PublishSubject.create();
	public static final PublishSubject<Pair<Long, Long>> CustomFormIdChange = PublishSubject.create();
	public static final PublishSubject<Long> CustomFormSyncCompleted = PublishSubject.create();

	private static final int CLC_CUSTOMER = 1;
	private static final int CLC_LOCATION = 2;
	private static final int CLC_CONTACT = 3;
	private static final int JOBS_PAGE_SIZE = 100;
	private static final String NO_ID = "-2";

	private static BGUpdater _instance;

	@Inject CustomerRepository _customerRepository;
	@Inject LocationRepository _locationRepository;
	@Inject ContactRepository _contactRepository;
	@Inject LocationContactRepository _locationContactRepository;
	@Inject DeviceInfoService _deviceInfoService;
	@Inject UserService _userService;
	@Inject FileService _fileService;

	private final AtomicBoolean _refreshQueued = new AtomicBoolean();
	private final AtomicBoolean _sendQueued = new AtomicBoolean();
	private final Object _sendLock = new Object();
	/**
	 * Jobs, schedules and custom fields whose upload the server refused in this pass. The queue's
	 * select already holds an item's later uploads behind its first; these keep the refused one
	 * from being sent again before the pass ends.
	 */
	private final Set<Long> _delayedJobs = ConcurrentHashMap.newKeySet();
	private final Set<Long> _delayedSchedules = ConcurrentHashMap.newKeySet();
	private final Set<Long> _delayedCustomFields = ConcurrentHashMap.newKeySet();

	private BGUpdater() {
		((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);
	}

	public static synchronized BGUpdater getInstance() {
		if (_instance == null) {
			_instance = new BGUpdater();
		}
		return _instance;
	}

	/**
	 * A call made while a refresh is still queued is dropped unless forced. The run ends with a
	 * SyncStateService report, which also stops BackgroundDownloadService.
	 */
	public void refreshJobsAndTasksAndSettings(final GlobalController gc, boolean force) {
		if (!_refreshQueued.compareAndSet(false, true) && !force) {
			return;
		}
		gc.getAppController().postHeavyRunnable(new Runnable() {
			@Override
			public void run() {
				_refreshQueued.set(false);
				refreshNow(gc);
			}
		});
	}

	private void refreshNow(GlobalController gc) {
		SyncStateService syncState = CoreApplication.get().requestService(SyncStateService.class);
		if (!gc.checkSession()) {
			syncState.stopSync();
			return;
		}
		String step = "Settings";
		try {
			syncState.setSyncStep(step);
			sendPendingNow(gc);
			gc.getWSP().readDeviceSettings(new SystemWSParam(), gc);

			step = "Jobs";
			syncState.setSyncStep(step);
			// a job's kit instances take their kit's name and number from the device's kits: those come first
			gc.getDBHelper().readPagedEntities(gc.getWSP(), PagedEntity.PagedEntityType.KIT);
			// no upload ends between the jobs' read and their save, so a change the read missed still has its marker up
			synchronized (_sendLock) {
				readJobs(gc);
			}

			step = "Tasks";
			syncState.setSyncStep(step);
			Vector tasks = gc.getWSP().getEntities(new TasksWSParam().getRequestParams(gc), gc, Task.class);
			gc.getDBHelper().dbService().saveTasks(tasks, gc, true);

			step = "To-do items";
			syncState.setSyncStep(step);
			gc.getDBHelper()._syncOrchestrator.makeSyncHappen(currentJobIdsText(gc), queuedJobTodoItemIds(gc));
			gc.refreshJTScreenAfterUpdates(false);

			step = "Catalogue";
			syncState.setSyncStep(step);
			gc.getDBHelper().readProdsServsKitsZPCLCFromWeb(true, false, false, false);
			// the schedule on screen shows what was read, its kits under the backend's ids
			gc.getAppController().postMainRunnable(() -> {
				if (ServiceScheduleDetailsFragment.Instance != null) ServiceScheduleDetailsFragment.Instance.reload();
			});
			syncState.setSyncSuccess();
		} catch (WebServicePresenter.NetworkException e) {
			syncState.setSyncNetworkFailed();
		} catch (Exception e) {
			SysLog.print(this, "refresh failed at " + step + ": " + e.getMessage());
			syncState.setSyncFail(step);
		}
	}

	/**
	 * The job delta (or the legacy full list) and the past unfinished jobs are saved together, so
	 * the save's clean-up keeps both.
	 */
	private void readJobs(GlobalController gc) throws Exception {
		Vector jobs = new Vector();
		List<Long> jobIdsToRemove = new ArrayList<>();
		long syncMs = 0;
		NetworkService ns = CoreApplication.get().requestService(NetworkService.class);
		if (gc.getJobSyncMethod() == 1) {
			String jobIdsText = currentJobIdsText(gc);
			int page = 1;
			int count;
			do {
				RetrieveAllJobsDeltaRequest request = new RetrieveAllJobsDeltaRequest();
				request.setMs(gc.getLastJobDeltaSyncMs());
				request.setPage(page++);
				request.setPageSize(JOBS_PAGE_SIZE);
				request.setJobIdsText(jobIdsText);
				RetrieveAllJobsDeltaRequest.RetrieveAllJobsDeltaRequestResponse response = checked(ns.makeRequest(request, RetrieveAllJobsDeltaRequest.RetrieveAllJobsDeltaRequestResponse.class));
				count = response.getJobs().size();
				jobs.addAll(response.getJobs());
				syncMs = Math.max(syncMs, response.getSyncMs());
				if (response.getJobIdsToRemove() != null) {
					jobIdsToRemove.addAll(response.getJobIdsToRemove());
				}
			} while (count >= JOBS_PAGE_SIZE);
		} else {
			jobs.addAll(gc.getWSP().getEntities(new JobsWSParam().getRequestParams(gc), gc, Job.class));
		}
		int page = 1;
		int count;
		do {
			RetrievePastNotFinishedJobsRequest request = new RetrievePastNotFinishedJobsRequest();
			request.setPage(page++);
			RetrievePastNotFinishedJobsRequest.PastNotFinishedJobsResponse response = checked(ns.makeRequest(request, RetrievePastNotFinishedJobsRequest.PastNotFinishedJobsResponse.class));
			count = response.getJobs().size();
			jobs.addAll(response.getJobs());
		} while (count >= JOBS_PAGE_SIZE);
		gc.getDBHelper().dbService().saveJobs(jobs, gc, true, false, jobIdsToRemove, syncMs);
	}

	private static <T extends NetworkResponse> T checked(T response) throws Exception {
		if (!response.isNetworkSuccess()) {
			throw new WebServicePresenter.NetworkException();
		}
		if (!response.isApiSuccess()) {
			throw new Exception("request refused");
		}
		return response;
	}

	private static String currentJobIdsText(GlobalController gc) {
		StringBuilder sb = new StringBuilder();
		for (Object o : new Vector(gc.getJobsCash())) {
			long id = ((Job) o).getJobID();
			if (id > 0) {
				sb.append(sb.length() > 0 ? "," : "").append(id);
			}
		}
		return sb.toString();
	}

	/**
	 * The ids of to-do items whose change still waits in the queue; the server's copy must not
	 * overwrite them.
	 */
	private static List<String> queuedJobTodoItemIds(GlobalController gc) throws Exception {
		List<String> ids = new ArrayList<>();
		int[] opTypes = {Upload.OperType.JOB_TODO_ITEM_VALUE_UPDATE, Upload.OperType.JOB_TODO_ITEM_CAN_DO, Upload.OperType.JOB_TODO_ITEM_CAN_NOT_DO};
		for (int opType : opTypes) {
			for (Object o : gc.getDBHelper().dbService().getEnitiesDB(Upload.getSelectByOperationTypeSQL(opType), Upload.class, null)) {
				String id = queryParam(((Upload) o).plainRequest(), "Id");
				if (id != null) {
					ids.add(id);
				}
			}
		}
		return ids;
	}

	private static String queryParam(String request, String name) throws Exception {
		Matcher m = Pattern.compile("[?&]" + name + "=([^&]*)").matcher(request);
		return m.find() ? URLDecoder.decode(m.group(1), "UTF-8") : null;
	}

	/**
	 * Calls made while a send is still queued are dropped: that send reads the queue when it
	 * starts.
	 */
	public void sendPendingRequests(final GlobalController gc) {
		if (gc == null || !_sendQueued.compareAndSet(false, true)) {
			return;
		}
		gc.getAppController().postWSRunnable(new Runnable() {
			@Override
			public void run() {
				_sendQueued.set(false);
				sendPendingNow(gc);
			}
		});
	}

	/**
	 * Sends the queue oldest first through DataBaseHelper.sendUpload: what the server takes, or
	 * answers with code 300, leaves the queue; what the server refuses stays with one more retry,
	 * what never reached it keeps its retries. A failed transport or session ends the pass.
	 */
	private void sendPendingNow(GlobalController gc) {
		if (!gc.checkSession()) {
			return;
		}
		synchronized (_sendLock) {
			clearDelayed();
			DBService db = gc.getDBHelper().dbService();
			gc.setBGRunning(true);
			try {
				while (true) {
					Upload upload = db.getEntity(Upload.class, Upload.getSelectSQL(gc.MaxOperationsRetries(),
							idList(_delayedJobs), idList(_delayedSchedules), NO_ID, idList(_delayedCustomFields), false));
					if (upload == null) {
						break;
					}
					db.executePlainSQL(Upload.getInProgressSQL(String.valueOf(upload.getRID())));
					WSResult result = gc.getDBHelper().sendUpload(upload);
					int code = result.getErrorCode();
					gc.setAPICallError(!result.isSuccess() && WSResult.isHostOrRouteError(code));
					if (result.isSuccess()) {
						onSent(gc, upload, result);
					}
					if (result.isSuccess() || code == WSResult.RetCodes.RemoveRequestFromQueue_300) {
						continue;
					}
					SysLog.print(this, "upload " + upload.getOpType() + " failed: " + code + " " + result.getErrorMessage());
					if (code == WSResult.RetCodes.SessionInvalid_100) {
						_userService.attemptSilentAuth();
						break;
					}
					if (WSResult.isHostOrRouteError(code) || !delay(upload)) {
						break;
					}
				}
			} catch (Exception e) {
				SysLog.print(this, "sendPendingRequests: " + e.getMessage());
			} finally {
				gc.setBGRunning(false);
			}
		}
	}

	private boolean delay(Upload upload) {
		if (upload.getJobID() > 0) {
			return _delayedJobs.add(upload.getJobID());
		}
		if (upload.getScheduleID() > 0) {
			return _delayedSchedules.add(upload.getScheduleID());
		}
		return upload.getCFID() > 0 && _delayedCustomFields.add(upload.getCFID());
	}

	private static String idList(Set<Long> ids) {
		StringBuilder sb = new StringBuilder(NO_ID);
		for (Long id : ids) {
			sb.append(',').append(id);
		}
		return sb.toString();
	}

	/**
	 * A created item answers with its server id: a number for a job, location, contact or location
	 * contact, CustomerId and the Service/Billing LocationId and ContactId for a new customer, Id
	 * and Guid for a form, NewId for a job or schedule line, kit instance, task or time card block. The
	 * temporary ids stand in the upload. A created job is read back by the next refresh under its
	 * server id.
	 */
	private void onSent(GlobalController gc, Upload upload, WSResult result) throws Exception {
		Object data = result.getData();
		JSONObject ids = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
		long newId = data instanceof Number ? ((Number) data).longValue() : ids.optLong("NewId");
		DataBaseHelper db = gc.getDBHelper();
		switch (upload.getOpType()) {
			case Upload.OperType.SEND_LOG:
				_fileService.deleteLogFile(upload.getFileName());
				break;
			case Upload.OperType.FORM_SAVE:
				onFormSaved(gc, upload.getItemID(), ids);
				break;
			case Upload.OperType.NEW_CLC:
				customerIdChanged(gc, upload.getItemID(), ids.optLong("CustomerId"));
				locationIdChanged(gc, upload.getItemID2(), ids.optLong("ServiceLocationId"));
				contactIdChanged(gc, toLong(upload.Extra1), ids.optLong("ServiceContactId"));
				locationIdChanged(gc, toLong(upload.Extra2), ids.optLong("BillingLocationId"));
				contactIdChanged(gc, toLong(upload.Extra3), ids.optLong("BillingContactId"));
				break;
			case Upload.OperType.NEW_LOCATION:
				locationIdChanged(gc, upload.getItemID(), newId);
				break;
			case Upload.OperType.NEW_CONTACT:
				contactIdChanged(gc, upload.getItemID(), newId);
				break;
			case Upload.OperType.NEW_JOB:
				long jobId = newId > 0 ? newId : ids.optLong("JobId");
				if (upload.getJobID() < 0 && jobId > 0) {
					replaceInQueue(gc.getDBHelper().dbService(), upload.getJobID(), jobId);
					gc.getDBHelper().dbService().executePlainSQL(Upload.proceedNewJobPendingOtherUploads(upload.getJobID()));
					gc.getDBHelper().dbService().deleteJob(upload.getJobID(), gc);
					refreshJobsAndTasksAndSettings(gc, false);
				}
				break;
			case Upload.OperType.JOB_DETS_A:
				if (idChanged(db, upload.getItemID2(), newId)) db.jobLineIdChanged(upload.getJobID(), upload.getItemID2(), newId);
				break;
			case Upload.OperType.KITS_A:
				synchronized (db) {
					if (idChanged(db, upload.getItemID2(), newId)) db.kitInstanceIdChanged(upload.getJobID(), upload.getItemID2(), newId);
				}
				break;
			case Upload.OperType.EQ_DETS_A:
				if (idChanged(db, upload.getItemID2(), newId)) db.dbService().executePlainSQL(ServiceScheduleItem.getUpdateLineIdSql(upload.getItemID2(), newId));
				break;
			case Upload.OperType.EQ_KIT_A:
				if (idChanged(db, upload.getItemID2(), newId)) {
					db.dbService().executePlainSQL(ServiceScheduleKitInstance.getUpdateLineIdSql(upload.getItemID2(), newId));
					db.dbService().executePlainSQL(ServiceScheduleItem.getUpdateKitInstanceIdSql(upload.getItemID2(), newId));
				}
				break;
			case Upload.OperType.TASK_CREATE:
				if (idChanged(db, upload.getItemID(), newId)) db.taskIdChanged(upload.getItemID(), newId);
				break;
			case Upload.OperType.TCB_A:
				if (idChanged(db, upload.getItemID(), newId)) db.timeCardBlockIdChanged(upload.getItemID(), newId);
				break;
			case Upload.OperType.SAVE_TIME_SHEET:
			case Upload.OperType.SAVE_TIME_SHEET_ENTRY:
				CoreApplication.get().requestService(TimeSheetService.class).setServerId(upload, ids.optLong("Id"));
				break;
			case Upload.OperType.SAVE_NEW_LOCATION_CONTACT:
				if (upload.getItemID() < 0 && newId > 0) {
					_locationContactRepository.updateId(upload.getItemID(), newId);
					replaceInQueue(gc.getDBHelper().dbService(), upload.getItemID(), newId);
				}
				break;
		}
	}

	/** Queued requests that name a temporary id go out under the server's; says whether one was replaced. */
	private static boolean idChanged(DataBaseHelper db, long oldId, long newId) throws Exception {
		if (oldId >= 0 || newId <= 0) return false;
		replaceInQueue(db.dbService(), oldId, newId);
		return true;
	}

	private static long toLong(String value) {
		return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
	}

	private void customerIdChanged(GlobalController gc, long oldId, long newId) throws Exception {
		if (oldId >= 0 || newId <= 0) {
			return;
		}
		_customerRepository.updateId(oldId, newId);
		for (Location location : _locationRepository.getByCustomerId(oldId)) {
			_locationRepository.updateCustomerId(location.getId(), newId);
		}
		for (Contact contact : _contactRepository.getByCustomerId(oldId)) {
			_contactRepository.updateCustomerId(contact.getId(), newId);
		}
		replaceId(gc, CLC_CUSTOMER, oldId, newId);
		CustomerIdChangeStream.onNext(new EntityIdChangeMessage(oldId, newId));
	}

	private void locationIdChanged(GlobalController gc, long oldId, long newId) throws Exception {
		if (oldId >= 0 || newId <= 0) {
			return;
		}
		_locationRepository.updateId(oldId, newId);
		for (LocationContact locationContact : _locationContactRepository.getByLocationId(oldId)) {
			_locationContactRepository.updateLocationId(locationContact.getId(), newId);
		}
		// The stored CustomerDao_Impl rewrites every customer that holds the first id.
		_customerRepository.updateBillingLocationId(oldId, newId);
		_customerRepository.updateDefaultServiceLocationId(oldId, newId);
		replaceId(gc, CLC_LOCATION, oldId, newId);
		LocationIdChangeStream.onNext(new EntityIdChangeMessage(oldId, newId));
	}

	private void contactIdChanged(GlobalController gc, long oldId, long newId) throws Exception {
		if (oldId >= 0 || newId <= 0) {
			return;
		}
		_contactRepository.updateId(oldId, newId);
		for (LocationContact locationContact : _locationContactRepository.getByContactIds(Collections.singletonList(oldId))) {
			_locationContactRepository.updateContactId(locationContact.getId(), newId);
		}
		Contact contact = _contactRepository.getById(newId);
		for (Location location : contact == null ? new ArrayList<Location>() : _locationRepository.getByCustomerId(contact.getCustomerId())) {
			if (Long.valueOf(oldId).equals(location.getPrimaryContactId())) {
				_locationRepository.updatePrimaryContactId(location.getId(), newId);
			}
		}
		replaceId(gc, CLC_CONTACT, oldId, newId);
		ContactIdChangeStream.onNext(new EntityIdChangeMessage(oldId, newId));
	}

	private void onFormSaved(GlobalController gc, long hid, JSONObject data) throws Exception {
		DBService db = gc.getDBHelper().dbService();
		long newHid = data.optLong("Id", hid);
		FormsDataH form = gc.findForm(hid);
		if (newHid != hid) {
			db.executePlainSQL(FormsDataH.getUpdateHId(hid, newHid, data.optString("Guid"), true));
			db.executePlainSQL(FormsDataD.getUpdateHId(hid, newHid));
			db.executePlainSQL(FormsDataH.getUpdateParentHId(hid, newHid));
			replaceInQueue(db, hid, newHid);
			if (form != null) {
				form.setHID(newHid);
				form.setGuid(data.optString("Guid"));
			}
			CustomFormIdChange.onNext(new Pair<>(hid, newHid));
		}
		db.executePlainSQL(FormsDataH.getUpdateSynced(newHid));
		db.executePlainSQL(Upload.unblockFormUpload(hid));
		if (form != null) {
			form.setSynced(true);
		}
		CustomFormSyncCompleted.onNext(newHid);
	}

	/**
	 * The temporary id resolves to the server id through CLCTemp, and queued requests that name it
	 * are rewritten.
	 */
	private void replaceId(GlobalController gc, int clcType, long oldId, long newId) throws Exception {
		DBService db = gc.getDBHelper().dbService();
		if (db.getEntity(CLCTemp.class, CLCTemp.getByTypeAndId(clcType, oldId)) == null) {
			db.executePreparedInsertStatement(CLCTemp.getPrepareInsertSQL(), new CLCTemp(clcType, newId, oldId));
		} else {
			db.executePlainSQL(CLCTemp.getTempIDUpdateSQL(clcType, oldId, newId));
		}
		replaceInQueue(db, oldId, newId);
	}

	private static void replaceInQueue(DBService db, long oldId, long newId) throws Exception {
		Pattern id = Pattern.compile("(?<![0-9])" + Pattern.quote(String.valueOf(oldId)) + "(?![0-9])");
		for (Object o : db.getEnitiesDB("SELECT * FROM " + Upload.DB_TABLE_NAME, Upload.class, null)) {
			Upload upload = (Upload) o;
			String request = id.matcher(upload.plainRequest()).replaceAll(String.valueOf(newId));
			String extra = upload.getExtraString() == null ? null : id.matcher(upload.getExtraString()).replaceAll(String.valueOf(newId));
			if (!request.equals(upload.plainRequest())) {
				upload.setRequest(request);
				db.executePreparedSQL(Upload.getPrepareUpdateRequest(), upload.getPrepareUpdateRequestStatementBinders());
			}
			if (extra != null && !extra.equals(upload.getExtraString())) {
				upload.setExtraString(extra);
				db.executePreparedSQL(Upload.getPrepareUpdateExtraStringAndOpTypeSQL(), upload.getPrepareUpdateExtraStringAndOpTypeStatementBinders());
			}
		}
	}

	/**
	 * The number of queued changes the server has not taken yet, logs left out.
	 */
	public int getPendingStatus(GlobalController gc) {
		int pending = gc.getDBHelper().dbService().getTableRecordCount(Upload.getPendingCountSQL());
		SysLog.print(this, "pending uploads: " + pending);
		return pending;
	}

	public void clearDelayed() {
		_delayedJobs.clear();
		_delayedSchedules.clear();
		_delayedCustomFields.clear();
	}
}
