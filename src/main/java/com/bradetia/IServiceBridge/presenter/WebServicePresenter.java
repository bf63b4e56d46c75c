/*
 * Bridges the app to the remote API: most calls go through the injected IWebService, and JSON
 * replies are turned into entity vectors either by reflection over a (boolean) constructor plus
 * inflateJSON, or by streaming the response with Gson's JsonReader. readDeviceSettings drives one
 * settings sync. It first writes the key/value device settings into GlobalController preferences
 * inside one batched commit. It then refreshes reference lists such as custom fields, statuses,
 * teams and tax codes, and for non-PBT backends ends in readTCSettings. Most lists are gated by a
 * last-refresh timestamp preference and a 720-minute window; their database writes are posted to
 * the DB thread, where the timestamp is stamped only after a save succeeds. A NetworkException is
 * rethrown so callers can tell a receive failure apart, while most other list failures make the
 * sync return false.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.utils.MessageBuilder;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.WSResult;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.data.entity.CeoNoteCodes;
import com.bradetia.IServiceBridge.data.entity.CompanyBranch;
import com.bradetia.IServiceBridge.data.entity.CompanyProfile;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.CustomFieldValue;
import com.bradetia.IServiceBridge.data.entity.CustomerSubType;
import com.bradetia.IServiceBridge.data.entity.Employee;
import com.bradetia.IServiceBridge.data.entity.EmployeeMyTeam;
import com.bradetia.IServiceBridge.data.entity.EquipmentStatus;
import com.bradetia.IServiceBridge.data.entity.EquipmentSubstatus;
import com.bradetia.IServiceBridge.data.entity.FormJson;
import com.bradetia.IServiceBridge.data.entity.GenDoc;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobSubStatus;
import com.bradetia.IServiceBridge.data.entity.JobType;
import com.bradetia.IServiceBridge.data.entity.KitItem;
import com.bradetia.IServiceBridge.data.entity.MarketingCode;
import com.bradetia.IServiceBridge.data.entity.NotesTemplate;
import com.bradetia.IServiceBridge.data.entity.OrderType;
import com.bradetia.IServiceBridge.data.entity.QuestionAssociation;
import com.bradetia.IServiceBridge.data.entity.ServiceLocation;
import com.bradetia.IServiceBridge.data.entity.TaskAssignee;
import com.bradetia.IServiceBridge.data.entity.TaskStatus;
import com.bradetia.IServiceBridge.data.entity.TaskSubstatus;
import com.bradetia.IServiceBridge.data.entity.TaxCode;
import com.bradetia.IServiceBridge.data.entity.TaxType;
import com.bradetia.IServiceBridge.data.entity.Team;
import com.bradetia.IServiceBridge.data.entity.TimeCardCode;
import com.bradetia.IServiceBridge.data.entity.TimeCardRole;
import com.bradetia.IServiceBridge.data.entity.TimeCardSettings;
import com.bradetia.IServiceBridge.data.entity.Upload;
import com.bradetia.IServiceBridge.data.object.GenDocWSParam;
import com.bradetia.IServiceBridge.data.object.IPostRequest;
import com.bradetia.IServiceBridge.data.object.JobsWSParam;
import com.bradetia.IServiceBridge.data.object.SystemWSParam;
import com.bradetia.IServiceBridge.iservice.IWebService;
import com.bradetia.IServiceBridge.iservice.IWebServicePresenter;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.ServiceRequestResult;
import com.bradetia.core.entity.Entity2;
import com.bradetia.core.network.NetworkService;
import com.bradetia.core.network.PeriodicSyncService;
import com.bradetia.core.network2.BaseUrlProvider;
import com.bradetia.sb.helpers.JSONHelper;
import com.bradetia.servicebridge.FsmIntercom;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.service.AndroidWebService;
import com.bradetia.servicebridge.cloudmessaging.CloudMessagingService;
import com.bradetia.servicebridge.customaction.CustomActionService;
import com.bradetia.servicebridge.customaction.network.RetrieveCustomActionsRequest;
import com.bradetia.servicebridge.devicelocation.DeviceLocationService;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.jobpartpricinggroup.JobPartPricingGroupService;
import com.bradetia.servicebridge.login.network.DeviceInfoResponse;
import com.bradetia.servicebridge.logs.AppLogService;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.timesheets.RetrieveTimeSheetEntryCodesRequest;
import com.bradetia.servicebridge.timesheets.RetrieveTimeSheetEntryTagsRequest;
import com.bradetia.servicebridge.timesheets.RetrieveTimeSheetsRequest;
import com.bradetia.servicebridge.timesheets.TimeSheetService;
import com.bradetia.servicebridge.user.UserService;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IWebServicePresenter on top of one IWebService; the UserService field is filled by
 * the application component's inject call in the constructor, so it is usable from the first
 * method call.
 */
public class WebServicePresenter implements IWebServicePresenter {
	/**
	 * Used for blocking device-info fetches, for account and subscription state, for the user
	 * identity values written during the settings sync, and for attemptSilentAuth whenever a reply
	 * reports an invalid session.
	 */
	@Inject public UserService _userService;
	/**
	 * Most requests go through this service; the streaming getEntities overload uses
	 * AndroidWebService.HttpClient, and the time-sheet and custom-action calls use NetworkService
	 * instead.
	 */
	private IWebService service;
	/**
	 * Freshness window in minutes for cached reference lists, 720 minutes being 12 hours; it is
	 * passed to isDateYoungEnough together with each list's timestamp key, and a young enough
	 * stamp skips that list's download.
	 */
	private static final int StaticListsRetrievalMins = 720;
	
	/**
	 * Returns false only for a failed reply with error code 100, which callers treat as an expired
	 * server session: they call attemptSilentAuth and throw. Any other non-null reply records in
	 * the API error flag whether the call failed, and wakes the background service. A null reply
	 * returns true without touching GC, leaving the caller's own null handling to report it.
	 */
	private boolean checkSession(WSResult result, GlobalController GC) {
		if(result!=null && !result.isSuccess() && result.getErrorCode() == 100) {
			SysLog.print("WSP=> checkSession: SessionInvalid >> resetSession()");
			return false;
		} else if(result!=null){
			GC.setAPICallError(!result.isSuccess());
			GC.getAppController().wakeUpBgService("From WebServerPresenter.checkSession");
		}
		return true;
	}

	// Appends the exception message to the given prefix and writes it to the system log.
	private static void logError(Exception e, String message) {
		SysLog.print(message + e.getMessage());
	}

	/**
	 * Injection must run before setService and before any method uses _userService;
	 * CoreApplication.get() is cast to ServiceBridgeApplication, so the running application object
	 * has to be of that type.
	 */
	public WebServicePresenter(IWebService service) {
		((ServiceBridgeApplication)CoreApplication.get()).getAppComponent().inject(this);
		this.setService(service);
	}

	/**
	 * Any Exception or Error thrown by the download is swallowed and reported as an empty path, so
	 * callers must treat an empty return as a failed download.
	 */
	@Override
	public String downloadFile(String fileUrl, String fileNamePrefix) {
		try {
			return service.downloadFile(fileUrl, fileNamePrefix);
		} catch (Exception | Error e) {
			return "";		
		}
	}
	
	/**
	 * NEWEST_VERSION is cleared first, so a failed or non-string reply leaves it empty rather than
	 * holding a value from an earlier check. Only String data is stored. Failures are rethrown as
	 * a plain Exception carrying just the original message.
	 */
	@Override
	public void getAppVersion( SystemWSParam params, GlobalController GC) throws Exception{
		GC.putPrfString("NEWEST_VERSION", "");
		try {
			String request = params.getRequestParamsAppVersion();
			WSResult res = service.reqSendAPIRequest( request);
			if(res!=null && res.isSuccess() && res.getData() instanceof  String) {
				GC.putPrfString("NEWEST_VERSION", (String) res.getData());
			}
		} 
		catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}
	public void setService(IWebService service) {
		this.service = service;
	}

	/**
	 * Scans the change list in order and returns the NewValue of the first entry whose FieldName
	 * equals fieldName, or null when nothing matches. For [{FieldName:"Status",NewValue:"Open"}]
	 * and fieldName "Status" it returns "Open". Any exception while reading, such as a non-object
	 * element, ends the scan with null, since a match breaks out at once.
	 */
	private static String getEquipmentHistoryChangeActionProperty(JSONArray changes, String fieldName) {
		String result = null;
		try {
			for (int i = 0; i < changes.length(); i++) {
				JSONObject jso = changes.getJSONObject(i);
				String _fieldName = JSONHelper.getOptionalStringValue(jso, "FieldName", null);
				if (_fieldName != null && _fieldName.equals(fieldName)) {
					result = JSONHelper.getOptionalStringValue(jso, "NewValue", null);
					break;
				}

			}
		} catch (Exception ignore) {}
		return result;
	}

	/**
	 * Linear search for the substatus whose parent status ID equals parentStatusID and whose name
	 * equals subStatusName exactly, case included. It returns that ID boxed, or null when none
	 * matches. Elements are cast to EquipmentSubstatus, so any other element type throws
	 * ClassCastException.
	 */
	private static Long getEquipmentSubStatusId(Vector substatuses,
												long parentStatusID, String subStatusName) {
		for (int i = 0; i < substatuses.size(); i++) {
			EquipmentSubstatus x = (EquipmentSubstatus)substatuses.elementAt(i);
			if (parentStatusID == x.getStatusID()) {
				if (x.getSubStatusName().equals(subStatusName)) {
					return Long.valueOf(x.getSubStatusID());
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first EquipmentStatus with the given ID, or null; the vector must hold only
	 * EquipmentStatus objects, because each element is cast before it is compared.
	 */
	private static EquipmentStatus getEquipmentStatus(Vector statuses,
			long statusId) {
		for (int i = 0; i < statuses.size(); i++) {
			EquipmentStatus x = (EquipmentStatus)statuses.elementAt(i);
			if (statusId == x.getStatusID())
				return x;
		}
		return null;
	}

	/**
	 * Builds a POST for the streaming parser. The URL comes from getRequestParams(null), and the
	 * body is a form-urlencoded payload written from postRequest.getBody(). OkHttp calls writeTo
	 * when the request is sent, so getBody() is read at send time rather than while this method
	 * runs.
	 */
	public <T extends WSParam & IPostRequest, TT extends Entity2> Vector<TT> getEntities2(final T postRequest, GlobalController GC, Class<TT> entityClass) throws Exception {
		Request.Builder builder = new Request.Builder();
		builder.url(postRequest.getRequestParams(null));
		builder.post(new RequestBody() {
			@Override
			public MediaType contentType() {
				return MediaType.parse("application/x-www-form-urlencoded");
			}

			@Override
			public void writeTo(BufferedSink sink) throws IOException {
				sink.write(postRequest.getBody());
			}
		});

		return getEntities(builder.build(), entityClass, GC);
	}

	/**
	 * Sends a POST through the service and inflates a JSONArray reply into entities of the given
	 * class. The order is: local session check, request, server session check, then parsing. A
	 * transport exception sets the API error flag and is rethrown with only its message. Unlike
	 * the String overload, every failed reply here ends in a plain Exception rather than a
	 * NetworkException.
	 */
	public <T extends WSParam & IPostRequest> Vector getEntities (T postRequest, GlobalController GC, Class entity) throws Exception {
		// GC.checkSession() is the local session test; when it fails, no request is sent at all.
		if (!GC.checkSession()) {
			throw new Exception(MessageBuilder.start("Local session is over! getEntities of ").append(entity.toString()).toString());
		}
		WSResult result;
		try {
			result = service.reqSendAPIPost(postRequest);
		}catch(Exception e){
			GC.setAPICallError(true);
			SysLog.print(MessageBuilder.start("<=WSP=> Error: ").append(e.getMessage()).toString());
			throw new Exception(e.getMessage());
		}
		// Expired server session: a silent re-authentication is started, but this call still
		// fails, so the caller has to retry later.
		if(!checkSession(result, GC)) {
			_userService.attemptSilentAuth();
			throw new Exception("Session expired!!");
		}
		// The entity class must have a public constructor taking one boolean, and each entity is
		// created with false. The lookup runs before the success check, so a class without that
		// constructor throws NoSuchMethodException even when the reply failed.
		Constructor c = entity.getConstructor(new Class[]{boolean.class});
		Object[] arg = new Object[]{Boolean.valueOf(false)};
		if (result != null && result.isSuccess()) {
			if (result.getData() instanceof JSONArray) {
				Vector collection = new Vector();
				JSONArray jsonCollection = (JSONArray) result.getData();
				// A JSONException inside one element only drops that element after logging, so the
				// returned vector can be shorter than the reply array.
				for (int i = 0; i < jsonCollection.length(); i++) {
					try {
						// For SB360CustomField on an SB360 backend, each array item is a parent
						// holding a CustomFields array. Its fields are flattened into the result,
						// and each one gets the parent's CustomerId. Example: parents with 3 and 1
						// fields give 4 entities, the first three carrying the first parent's id.
						if(StringUtilis.isClass(CustomField.SB360CustomField.class, entity) && GC.IsBackendSB360()) {
							JSONObject parent = jsonCollection.getJSONObject(i);
							JSONArray sb360CfsArray = parent.getJSONArray("CustomFields");
							for(int j = 0; j < sb360CfsArray.length(); j++){
								IEntity tmp = (IEntity)c.newInstance(arg);
								tmp.inflateJSON(sb360CfsArray.getJSONObject(j));
								((CustomField)tmp).setParentId(parent.getLong("CustomerId"));
								collection.addElement(tmp);
							}
						}else {
							IEntity tmp = (IEntity) c.newInstance(arg);
							tmp.inflateJSON((jsonCollection.getJSONObject(i)));
							collection.addElement(tmp);
						}
					} catch (JSONException e) {
						SysLog.print(MessageBuilder.start("WSP=> Error: ").append(e.getMessage()).toString());
						SysLog.print("WSP=> Error in WebServicePresenter." + StringUtilis.getClassName(entity) + ": " + e.getMessage());
					}
				}
				return collection;
			} else {
				// A successful reply whose data is absent or JSONObject.NULL yields an empty
				// vector; any other non-array data is an error.
				if (result.getData() != null && result.getData() != JSONObject.NULL) {
					throw new Exception("Result data is not JSONArray");
				}
			}
			return new Vector();
		}
		// Reached for a failed or null reply; the server's error message becomes the exception
		// text.
		throw new Exception(result != null?result.getErrorMessage():"result is null");
		
	}
	/**
	 * Marks a receive failure. readDeviceSettings and readTCSettings rethrow it untouched while
	 * turning most other exceptions into false, so a caller can tell a network outage apart from a
	 * bad reply.
	 */
	public static class NetworkException extends Exception {}
	
	/**
	 * Runs one full settings sync in a fixed order. First come the device info and account check,
	 * then the device settings written into preferences, then the reference lists, then time
	 * sheets, custom actions and, for non-PBT backends, readTCSettings. It returns false at the
	 * first list step that fails with an ordinary exception, leaving later lists untouched until
	 * the next call. List writes are posted to the DB thread, so they may still be pending when
	 * the method returns.
	 */
	@Override
	public boolean readDeviceSettings (SystemWSParam params, final GlobalController GC) throws Exception {
		DeviceInfoResponse response;
		// Set when the supervisor role flips or the supervisor team set differs from the cached
		// one; when it is true near the end, the delta-sync timestamp is reset to 0.
		boolean supervisorRoleTeamsChangeDetected = false;

		try {
			// Blocking fetch. A reply that checkAccountChange reports as a different account marks
			// the account changed and aborts through the generic catch, which returns false.
			response = _userService.getDeviceInfoBLocking(false);

			if (_userService.checkAccountChange(response) != null) {
				_userService.setAccountChanged();
				throw new Exception("Device account changed");
			}
			_userService.applyDeviceInfoResult(response);
			// Push registration is best effort; any failure is ignored so that the settings still
			// load.
			try {
				CloudMessagingService cloudMessagingService = CoreApplication.get().requestService(CloudMessagingService.class);
				cloudMessagingService.registerWithBackend();
			} catch (Exception ignore) {}

			WSResult result = service.reqSendAPIRequest(params.getRequestParamsDeviceSettings(GC));
			// The inactive-subscription test runs before the session test, so an inactive device
			// is reported as inactive even if its session is also stale.
			if (WSResult.NeedToShowNotActiveScreen(result.getErrorCode(), true)) {
				_userService.setSubscriptionInactive();
				throw new Exception("Device no longer active");
			}
			if(!checkSession(result, GC)) {
				_userService.attemptSilentAuth();
				throw new Exception("Session expired!!");
			}
			// Receive errors escape as NetworkException; the outer catch rethrows that type before
			// the generic handler can turn it into false.
			if (result.getErrorCode() == WSResult.RetCodes.ResultRecieveError) {
				throw new NetworkException();
			}
			// A failed reply or non-array data returns false before any preference is touched.
			if (!result.isSuccess() || !(result.getData() instanceof JSONArray)) {
				SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: setting not saved: ").append(OtherUtils.printObject(result, "result")).toString());
				return false;
			}

			JSONArray data = (JSONArray) result.getData();
			// Preference writes are batched from here until CommitPreferencesNow after the loop.
			// If any exception reaches the generic catch first, GC.lastPreferences() is called
			// instead of committing.
			GC.DoNotCommitPreferences();
			String val = null;
			String key = null;
			long longVal = 0L;
			// Geo-tracking values are collected over the whole loop and applied once after the
			// commit; keys absent from the reply leave these zeros and an all-false week.
			int geoTrackingIntervalParam = 0;
			int geoTrackingStartHourHours = 0;
			int geoTrackingStartHourMins = 0;
			int geoTrackingEndHourHours = 0;
			int geoTrackingEndHourMins = 0;
			boolean[] geoTrackingWeekDays = new boolean[7];
			for (int i = 0; i < data.length(); i++) {
				// Each array item is an object with a key and a value. Every if below tests the
				// key on its own, so a key only triggers the blocks that name it, and unknown keys
				// are ignored.
				key = JSONHelper.getOptionalStringValue(data.getJSONObject(i), "key");
				val = JSONHelper.getOptionalStringValue(data.getJSONObject(i), "value");

				//for Integer values:
				longVal = 0L;
				try{ longVal = data.getJSONObject(i).getLong("value"); } catch (Exception e){ }
				// boolVal is true for "true" in any letter case, for "1", or for a value that
				// parses as the integer 1; for example "TRUE" gives true, while "yes" and "0" give
				// false. Keys below that test val.equals("1") instead accept only the string "1".
				boolean boolVal = false;
				if(val.toLowerCase().equals("true") || val.equals("1")){
					boolVal = true;
				}else
					try{ if(data.getJSONObject(i).getInt("value")==1) boolVal = true; } catch (Exception e2){}

				if (key.equals("BackendType")) GC.putPrfLong("BACKEND", longVal);
				if (key.equals("AutoLogin")) _userService.setNoPin(boolVal);
				// Most flags are written twice, once under the key and once under a LAST_ copy of
				// it.
				if (key.equals("AllowPricingChanges")) { GC.putPrfBoolean("CAN_CHANGE_PS_PRICE", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_CAN_CHANGE_PS_PRICE", val.equals("1") ? true:false);}
				if (key.equals("AllowProductRemoval")) {GC.putPrfBoolean("CAN_DELETE_PS", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_CAN_DELETE_PS", val.equals("1") ? true:false); }
				if (key.equals("IsTimeLoggingEnabled")) GC.setJobStartTimeUpdateEnabled(val.equals("1") ? true:false);
				if (key.equals("SendingRecieptEnabled")) {GC.putPrfBoolean("SENDING_RECIEPT_ENABLED", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_SENDING_RECIEPT_ENABLED", val.equals("1") ? true:false); }
				if (key.equals("ShowInvoiceNote")) {GC.putPrfBoolean("SHOW_INVOICE_NOTE", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_SHOW_INVOICE_NOTE", val.equals("1") ? true:false); }
				if (key.equals("AllowInvoiceNoteChanges")) {GC.putPrfBoolean("CAN_CHANGE_INVOICE_NOTE", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_CAN_CHANGE_INVOICE_NOTE", val.equals("1") ? true:false); }
				if (key.equals("HideThirdPartyResponsibility")) {GC.putPrfBoolean("HIDE_TPB", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_HIDE_TPB", val.equals("1") ? true:false); }
				if (key.equals("SplitBillingEnabled")) {GC.putPrfBoolean("SplitBillingEnabled", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_SplitBillingEnabled", val.equals("1") ? true:false); }
				if (key.equals("AllowSignatureName")) {GC.putPrfBoolean("ALLOW_SIGNATURE_NAME", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_ALLOW_SIGNATURE_NAME", val.equals("1") ? true:false); }
				// Turning custom fields on backdates CF_LAST_REFRESH by 100 years, so the
				// freshness check later in this method no longer skips the custom-field lists, and
				// they download in this same call. Turning the flag off leaves the timestamp
				// alone.
				if (key.equals("AllowJobCustomFields")) {
					if (!GC.getPrfBoolean("ALLOW_CUSTOM_FIELDS", false) && val.equals("1")) {
						Calendar cal = Calendar.getInstance();
						cal.add(Calendar.YEAR, -100);
						GC.putPrfDate("CF_LAST_REFRESH", cal);
						SysLog.print("WSP=> DeviceSettings: AllowJobCustomFields changed, reseted list retrieval time");
					}
					GC.putPrfBoolean("ALLOW_CUSTOM_FIELDS", val.equals("1") ? true:false);
					GC.putPrfBoolean("LAST_ALLOW_CUSTOM_FIELDS", val.equals("1") ? true:false);
				}
				// Same off-to-on backdating, here for TSS_LAST_REFRESH, which gates job
				// substatuses, task statuses and task assignees below.
				if (key.equals("AllowTaskCreation")) {
					if (!GC.getPrfBoolean("ALLOW_TASK_CREATION", false) && val.equals("1")) {
						Calendar cal = Calendar.getInstance();
						cal.add(Calendar.YEAR, -100);
						GC.putPrfDate("TSS_LAST_REFRESH", cal);
						SysLog.print("WSP=> DeviceSettings: AllowTaskCreation changed, reseted list retrieval time");
					}
					GC.putPrfBoolean("ALLOW_TASK_CREATION", val.equals("1") ? true:false);
					GC.putPrfBoolean("LAST_ALLOW_TASK_CREATION", val.equals("1") ? true:false);
				}
				if (key.equals("DeviceTeamAssigned")) { GC.putPrfBoolean("DEVICE_TEAM_ASSIGNED", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_DEVICE_TEAM_ASSIGNED", val.equals("1") ? true:false);}
				if (key.equals("DeviceTeamName")) _userService.setTeamName(val);
				if (key.equals("DeviceEmployeeAssigned")) { GC.putPrfBoolean("DEVICE_EMPL_ASSIGNED", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_DEVICE_EMPL_ASSIGNED", val.equals("1") ? true:false);}
				if (key.equals("DeviceEmployeeName")) _userService.setEmployeeName(val);
				// Numeric settings come from longVal, so a non-numeric value stores 0.
				if (key.equals("EmployeeId")) _userService.setEmployeeId(longVal);
				if (key.equals("TeamId" )) {GC.putPrfLong("DEVICE_TEAM_ID", longVal); GC.putPrfLong("LAST_DEVICE_TEAM_ID", longVal);}
				if (key.equals("PrintJobPictures")) {GC.putPrfBoolean("PrintJobPictures", boolVal); GC.putPrfBoolean("LAST_PrintJobPictures", boolVal);}
				if (key.equals("EstimatesPrintJobPictures")) {GC.putPrfBoolean("EstimatesPrintJobPictures", boolVal); GC.putPrfBoolean("LAST_EstimatesPrintJobPictures", boolVal);}
				if (key.equals("CustomWorkOrder")) {GC.putPrfBoolean("CustomWorkOrder", boolVal); GC.putPrfBoolean("LAST_CustomWorkOrder", boolVal);}
				if (key.equals("EstimatesCustomEstimates")) {GC.putPrfBoolean("EstimatesCustomEstimates", boolVal); GC.putPrfBoolean("LAST_EstimatesCustomEstimates", boolVal);}
				if (key.equals("ShowJobCampaign")) {GC.putPrfBoolean("SHOW_JOB_CAMPAIGN", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_SHOW_JOB_CAMPAIGN", val.equals("1") ? true:false);}

				// Enabling time cards backdates both timestamps that readTCSettings checks, so the
				// settings and the team members are reloaded together.
				if (key.equals("AllowTimeCards")) {
					if (!GC.getPrfBoolean("TC_ENABLED", false) && val.equals("1")) {
						Calendar cal = Calendar.getInstance();
						cal.add(Calendar.YEAR, -100);
						GC.putPrfDate("TCS_LAST_REFRESH", cal);
						GC.putPrfDate("TM_LAST_REFRESH", cal);
						SysLog.print("WSP=> DeviceSettings: AllowTimeCards changed, reseted list retrieval time");
					}
					GC.putPrfBoolean("TC_ENABLED", val.equals("1") ? true:false);
					GC.putPrfBoolean("LAST_TC_ENABLED", val.equals("1") ? true:false);
				}

				if (key.equals("DisallowAssignedJobEdit")) { GC.putPrfBoolean("KITS_ASSIGNED_NOT_EDITABLE", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_KITS_ASSIGNED_NOT_EDITABLE", val.equals("1") ? true:false); }
				if (key.equals("HideJobPrices")) { GC.putPrfBoolean("HIDE_PRICES", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_HIDE_PRICES", val.equals("1") ? true:false); }
				if (key.equals("HidePaymentCapture")) { GC.putPrfBoolean("HIDE_CAPTURE_PAYMENT", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_HIDE_CAPTURE_PAYMENT", val.equals("1") ? true:false); }
				if (key.equals("CeoKitsEnabled")) { GC.putPrfBoolean("KITS_ENABLED", val.equals("1") ? true:false); GC.putPrfBoolean("KITS_ENABLED", val.equals("1") ? true:false); }
				if (key.equals("CeoInventoryEnabled")) { GC.putPrfBoolean("INVENTORY_ENABLED", val.equals("1") ? true:false); GC.putPrfBoolean("INVENTORY_ENABLED", val.equals("1") ? true:false); }


				// The prior state is read through GC.EquipmentEnabled() rather than a raw
				// preference. Enabling backdates both CF_LAST_REFRESH and EQS_LAST_REFRESH, since
				// equipment custom fields and statuses both depend on the equipment flag. No LAST_
				// copy is written for this key.
				if (key.equals("CeoEquipmentEnabled")) {
					if (!GC.EquipmentEnabled() && val.equals("1")) {
						Calendar cal = Calendar.getInstance();
						cal.add(Calendar.YEAR, -100);
						GC.putPrfDate("CF_LAST_REFRESH", cal);
						GC.putPrfDate("EQS_LAST_REFRESH", cal);
						SysLog.print("WSP=> DeviceSettings: CeoEquipmentEnabled changed, reseted list retrieval time");
					}
					GC.putPrfBoolean("EQUIPMENT_ENABLED", val.equals("1") ? true:false);

				}
				// Won and loss notes share NOTE_CODES_LAST_REFRESH, so enabling either one reloads
				// the single note-code list.
				if (key.equals("CeoTakeWonNotes")) {
					if (!GC.CeoTakeWonNotes() && val.equals("1")) {
						Calendar cal = Calendar.getInstance();
						cal.add(Calendar.YEAR, -100);
						GC.putPrfDate("NOTE_CODES_LAST_REFRESH", cal);
						SysLog.print("WSP=> DeviceSettings: CeoTakeWonNotes changed, reseted list retrieval time");
					}
					GC.putPrfBoolean("CEO_TAKE_WON_NOTES", val.equals("1") ? true:false);
					GC.putPrfBoolean("LAST_CEO_TAKE_WON_NOTES", val.equals("1") ? true:false);
				}
				if (key.equals("CeoTakeLossNotes")) {
					if (!GC.CeoTakeLossNotes() && val.equals("1")) {
						Calendar cal = Calendar.getInstance();
						cal.add(Calendar.YEAR, -100);
						GC.putPrfDate("NOTE_CODES_LAST_REFRESH", cal);
						SysLog.print("WSP=> DeviceSettings: CeoTakeLossNotes changed, reseted list retrieval time");
					}
					GC.putPrfBoolean("CEO_TAKE_LOST_NOTES", val.equals("1") ? true:false);
					GC.putPrfBoolean("LAST_CEO_TAKE_LOST_NOTES", val.equals("1") ? true:false);
				}

				if (key.equals("AllowNewJob")) { GC.putPrfBoolean("ALLOW_NEWJOB", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_ALLOW_NEWJOB", val.equals("1") ? true:false);}

				// Off-to-on for custom forms backdates CFORMS_LAST_REFRESH, so the form list
				// downloads further down.
				if (key.equals("AllowCustomForms")) {
					if (!GC.CustomFormsEnabled() && val.equals("1")) {
						Calendar cal = Calendar.getInstance();
						cal.add(Calendar.YEAR, -100);
						GC.putPrfDate("CFORMS_LAST_REFRESH", cal);
						SysLog.print("WSP=> DeviceSettings: AllowCustomForms changed, reseted list retrieval time");
					}
					GC.putPrfBoolean("_CUSTOM_FORMS_ENABLED", val.equals("1") ? true:false);
					GC.putPrfBoolean("LAST__CUSTOM_FORMS_ENABLED", val.equals("1") ? true:false);
				}
				// The numeric value is narrowed from long to int by the cast, so values outside
				// the int range wrap.
				if (key.equals("JobCustomFieldArrivalReminder")) { GC.putPrfInteger("JOB_CF_ARRIVAL_ALERT_2_1", (int)longVal); GC.putPrfInteger("LAST_JOB_CF_ARRIVAL_ALERT_2_1", (int)longVal);}

				if (key.equals("AllowNewEstimate")) { GC.putPrfBoolean("ALLOW_NEWESTIMATES", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_ALLOW_NEWESTIMATES", val.equals("1") ? true:false);}

				if (key.equals("SendingEstimatesEnabled")) { GC.putPrfBoolean("SENDING_ESTIMATES_ENABLED", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_SENDING_ESTIMATES_ENABLED", val.equals("1") ? true:false);}

				// Same backdating for customer custom fields, which share CF_LAST_REFRESH with the
				// other custom-field lists.
				if (key.equals("AllowCustomerCustomFields"))
				{
					if (!GC.getPrfBoolean("ALLOW_CUSTOMER_CF_2_2_1", false) && val.equals("1"))
					{
						Calendar cal = Calendar.getInstance();
						cal.add(Calendar.YEAR, -100);
						GC.putPrfDate("CF_LAST_REFRESH", cal);
						SysLog.print("WSP=> DeviceSettings: AllowCustomerCustomFields changed, reseted list retrieval time");
					}
					GC.putPrfBoolean("ALLOW_CUSTOMER_CF_2_2_1", val.equals("1") ? true:false);
					GC.putPrfBoolean("LAST_ALLOW_CUSTOMER_CF_2_2_1", val.equals("1") ? true:false);
				}
				if (key.equals("AllowLocationCustomFields")) { GC.putPrfBoolean("AllowLocationCustomFields", val.equals("1") ? true:false); }
				if (key.equals("BulletProofEnabled")) { GC.putPrfBoolean("HELP_GUIDE_2_2_1", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_HELP_GUIDE_2_2_1", val.equals("1") ? true:false);}


				if (key.equals("WonLostEditEstimatesEnabled")) { GC.putPrfBoolean("WON_LOST_EDIT_ESTIMATE_2_4", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_WON_LOST_EDIT_ESTIMATE_2_4", val.equals("1") ? true:false);}


				if (key.equals("DisplayJobDurationAndPrice")) { GC.putPrfBoolean("DISPLAY_JOB_DURATION_AND_PRICE_2_5", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_DISPLAY_JOB_DURATION_AND_PRICE_2_5", val.equals("1") ? true:false);}
				if (key.equals("JobSuspendedNotificationEnabled")) { GC.putPrfBoolean("JOB_SUSPENDED_NOTIFICATION_ENABLED_2_5", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_JOB_SUSPENDED_NOTIFICATION_ENABLED_2_5", val.equals("1") ? true:false);}
				// A change in either direction, not only off-to-on, marks supervisor data as
				// changed, which later zeroes the last job delta-sync time.
				if (key.equals("SupervisorRoleEnabled")) {
					if (GC.SupervisorRoleEnabled() != val.equals("1")) {
						supervisorRoleTeamsChangeDetected = true;
					}
					GC.putPrfBoolean("SUPERVISOR_ROLE_ENABLED_2_5", val.equals("1") ? true:false);
					GC.putPrfBoolean("LAST_SUPERVISOR_ROLE_ENABLED_2_5", val.equals("1") ? true:false);
				}
				if (key.equals("AllowCustomerNotes")) { GC.putPrfBoolean("CUSTOMER_NOTES_ENABLED_2_5", val.equals("1") ? true:false);	GC.putPrfBoolean("LAST_CUSTOMER_NOTES_ENABLED_2_5", val.equals("1") ? true:false);}
				if (key.equals("AllowLocationNotes")) { GC.putPrfBoolean("LOCATION_NOTES_ENABLED_2_5", val.equals("1") ? true:false);	GC.putPrfBoolean("LAST_LOCATION_NOTES_ENABLED_2_5", val.equals("1") ? true:false);}
				if (key.equals("AllowDocsPrintPreview")) { GC.putPrfBoolean("DOCS_PRINT_PREVIEW_2_5", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_DOCS_PRINT_PREVIEW_2_5", val.equals("1") ? true:false);}

				if (key.equals("DisallowJobTimeBlocksEdit")) {GC.putPrfBoolean("DisallowJobTimeBlocksEdit_2_6", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_DisallowJobTimeBlocksEdit_2_6", val.equals("1") ? true:false);}

				// Cast from longVal and passed unchanged to DeviceLocationService.setSettings
				// after the loop.
				if (key.equals("GeoTrackingInterval")) {
					geoTrackingIntervalParam = (int) longVal;
				}
				// The value is in decimal hours; the fraction is turned into minutes as 60 times
				// the fraction digits divided by 10 to the digit count, then rounded. Example:
				// "8.5" gives 8 h 30 min, "17.25" gives 17 h 15 min, and "7.05" gives 7 h 3 min. A
				// value without a dot throws on xxx[1] and is logged. Both start fields are
				// assigned only after parsing succeeds, so they keep their values.
				if (key.equals("GeoTrackingStartHour")) {
					try {
						String[] xxx = val.split("\\.");
						int hours = Integer.valueOf(xxx[0]);
						String minF = xxx[1];
						int pow = minF.length();
						minF = String.valueOf((int)Math.round(60*Integer.valueOf(minF)/Math.pow(10, pow)));
						geoTrackingStartHourMins = Integer.valueOf(minF);
						geoTrackingStartHourHours = hours;
					} catch (Exception e) {
						SysLog.print("GeoTrackingStartHour parse error. " + e.getMessage(), false, true);
					}
				}
				// Parsed the same way as the start hour; a whole number such as "18" has no
				// fraction part, so it fails with a log entry and the previous end values stay.
				if (key.equals("GeoTrackingEndHour")) {
					try {
						String[] xxx = val.split("\\.");
						int hours = Integer.valueOf(xxx[0]);
						String minF = xxx[1];
						int pow = minF.length();
						minF = String.valueOf((int)Math.round(60*Integer.valueOf(minF)/Math.pow(10, pow)));
						geoTrackingEndHourMins = Integer.valueOf(minF);
						geoTrackingEndHourHours = hours;
					} catch (Exception e) {
						SysLog.print("GeoTrackingEndHour parse error. " + e.getMessage(), false, true);
					}
				}
				// Days are found by digit presence anywhere in the string: digits 1 to 6 set slots
				// 0 to 5, and 0 sets slot 6. Example: "1,3,0" sets slots 0, 2 and 6. The array is
				// recreated first, so a later GeoTrackingWeekDays item replaces an earlier one
				// rather than adding to it, and other characters are ignored.
				if (key.equals("GeoTrackingWeekDays")) {
					try {
						geoTrackingWeekDays = new boolean[7];

						if (val.contains("1")) {
							geoTrackingWeekDays[0] = true;
						}
						if (val.contains("2")) {
							geoTrackingWeekDays[1] = true;
						}
						if (val.contains("3")) {
							geoTrackingWeekDays[2] = true;
						}
						if (val.contains("4")) {
							geoTrackingWeekDays[3] = true;
						}
						if (val.contains("5")) {
							geoTrackingWeekDays[4] = true;
						}
						if (val.contains("6")) {
							geoTrackingWeekDays[5] = true;
						}
						if (val.contains("0")) {
							geoTrackingWeekDays[6] = true;
						}
					} catch (Exception e) {
						SysLog.print("GeoTrackingWeekDays parse error. " + e.getMessage(), false, true);
					}
				}
				if (key.equals("KnowledgeBaseEnabled")) { GC.putPrfBoolean("KnowledgeBaseEnabled_2_6", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_KnowledgeBaseEnabled_2_6", val.equals("1") ? true:false); }
				if (key.equals("AllowWOMultipleCustomerEmails")) { GC.putPrfBoolean("AllowWOMultipleCustomerEmails_2_6", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_AllowWOMultipleCustomerEmails_2_6", val.equals("1") ? true:false); }

				if (key.equals("DisallowArriveAtTwoJobs")) { GC.putPrfBoolean("DisallowArriveAtTwoJobs_2_7", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_DisallowArriveAtTwoJobs_2_7", val.equals("1") ? true:false); }
				if (key.equals("AllowJobHistory")) { GC.putPrfBoolean("AllowJobHistory_2_7", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_AllowJobHistory_2_7", val.equals("1") ? true:false); }
				if (key.equals("AllowNewProjectVisits")) { GC.putPrfBoolean("AllowNewProjectVisits_2_7", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_AllowNewProjectVisits_2_7", val.equals("1") ? true:false); }
				if (key.equals("AllowViewCoworkers")) { GC.putPrfBoolean("AllowViewCoworkers_2_7", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_AllowViewCoworkers_2_7", val.equals("1") ? true:false); }
				if (key.equals("AllowJobLinesCustomFields")) { GC.putPrfBoolean("AllowJobLinesCustomFields_2_7", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_AllowJobLinesCustomFields_2_7", val.equals("1") ? true:false); }
				if (key.equals("AgreementOnSignatureEnabled")) { GC.putPrfBoolean("AgreementOnSignatureEnabled_2_7", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_AgreementOnSignatureEnabled_2_7", val.equals("1") ? true:false); }
				if (key.equals("DisplayJobEditor")) { GC.putPrfBoolean("DisplayJobEditor_2_7", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_DisplayJobEditor_2_7", val.equals("1") ? true:false); }
				// DeviceTeamMembers is stored as the raw string, without parsing.
				if (key.equals("DeviceTeamMembers")) { GC.putPrfString("DeviceTeamMembers_2_7", val); GC.putPrfString("LAST_DeviceTeamMembers_2_7", val); }
				if (key.equals("DisplayInFieldPayment")) { GC.putPrfBoolean("DisplayInFieldPayment_2_7", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_DisplayInFieldPayment_2_7", val.equals("1") ? true:false); }

				if (key.equals("JobDaysBack")) { GC.putPrfInteger("JobDaysBack_2_7", (int)longVal);}
				if (key.equals("JobDaysFoward")) { GC.putPrfInteger("JobDaysFoward_2_7", (int)longVal);}
				if (key.equals("MaxOperationsRetries")) { GC.putPrfInteger("MaxOperationsRetries", (int)longVal); GC.putPrfInteger("LAST_MaxOperationsRetries",(int)longVal);}
				if (key.equals("AllowJobDrawings")) { GC.putPrfBoolean("AllowJobDrawings_2_7", val.equals("1") ? true:false); GC.putPrfBoolean("LAST_AllowJobDrawings_2_7", val.equals("1") ? true:false); }
				if (key.equals("HidePricesAndPaymentForTPBCustomer")) { GC.putPrfBoolean("HidePricesAndPaymentForTPBCustomer_2_7", boolVal); GC.putPrfBoolean("LAST_HidePricesAndPaymentForTPBCustomer_2_7", boolVal); }

				// The processor type goes through a GC setter instead of a plain preference write.
				if (key.equals("CCPaymentType")) { GC.setPaymentProcessorType((int)longVal); }
				if (key.equals("CCIndustryType")) { GC.putPrfString("CCIndustryType_2_8", val); }
				if (key.equals("DisplayNoProductsServicesReminder")) { GC.putPrfBoolean("DisplayNoProductsServicesReminder_2_8", boolVal); GC.putPrfBoolean("LAST_DisplayNoProductsServicesReminder_2_8", boolVal); }
				if (key.equals("JobCustomFieldEmptyOnFinishedReminder")) { GC.putPrfInteger("JobCustomFieldEmptyOnFinishedReminder_2_8", (int)longVal); GC.putPrfInteger("LAST_JobCustomFieldEmptyOnFinishedReminder_2_8", (int)longVal);}
				if (key.equals("JobCustomFieldEmptyOnFinishedPrompt")) { GC.putPrfString("JobCustomFieldEmptyOnFinishedPrompt_2_8", val); GC.putPrfString("LAST_JobCustomFieldEmptyOnFinishedPrompt_2_8", val);}
				if (key.equals("JobCustomFieldEmptyOnFinishedReminder2")) { GC.putPrfInteger("JobCustomFieldEmptyOnFinishedReminder2", (int) longVal); GC.putPrfInteger("LAST_JobCustomFieldEmptyOnFinishedReminder2", (int) longVal); }
				if (key.equals("JobCustomFieldEmptyOnFinishedPrompt2")) { GC.putPrfString("JobCustomFieldEmptyOnFinishedPrompt2", val); GC.putPrfString("LAST_JobCustomFieldEmptyOnFinishedPrompt2", val);}
				if (key.equals("AllowChangeJobDuration")) { GC.putPrfBoolean("AllowChangeJobDuration_2_8", boolVal); GC.putPrfBoolean("LAST_AllowChangeJobDuration_2_8", boolVal); }
				if (key.equals("HideJobPhonesAndEmail")) { GC.putPrfBoolean("HideJobPhonesAndEmail_2_8", boolVal); GC.putPrfBoolean("LAST_HideJobPhonesAndEmail_2_8", boolVal); }
				if (key.equals("ShowDocumentsHistory")) { GC.putPrfBoolean("ShowDocumentsHistory_2_8", boolVal); GC.putPrfBoolean("LAST_ShowDocumentsHistory_2_8", boolVal); }
				if (key.equals("AllowCreateEstimateFromJob")) { GC.putPrfBoolean("AllowCreateEstimateFromJob_3_0", boolVal); GC.putPrfBoolean("LAST_AllowCreateEstimateFromJob_3_0", boolVal); }
				if (key.equals("JobConfirmationEmailsEnabled")) { GC.putPrfBoolean("JobConfirmationEmailsEnabled_3_0", boolVal); GC.putPrfBoolean("LAST_JobConfirmationEmailsEnabled_3_0", boolVal); }
				if (key.equals("UseWorkDayHours")) { GC.putPrfBoolean("WORK_DAY_HOURS_ENABLED", boolVal); }
				if (key.equals("WorkDayStart")) { GC.putPrfInteger("WORK_DAY_HOURS_START_OFFSET", (int)longVal); }
				if (key.equals("WorkDayDuration")) { GC.putPrfInteger("WORK_DAY_HOURS_DURATION", (int)longVal); }
				if (key.equals("ShowDailyRoute")) { GC.putPrfBoolean("DAILY_ROUTE", boolVal); }
				if (key.equals("UpdateJobStartOnResume")) { GC.putPrfBoolean("UPDATE_JOB_START_ON_RESUME", boolVal); }
				if (key.equals("AllowHourlyServiceQuantitiesUpdateOnJobFinish")) { GC.putPrfBoolean("PRF_ALLOW_HOURLY_SERVICE_QUANTITIES_UPDATE_ON_JOB_FINISH", boolVal); }
				if (key.equals("AllowCustomTimeCardsPeriod")) { GC.putPrfBoolean("PRF_ALLOW_CUSTOM_TIME_CARDS_PERIOD", boolVal); }
				// The static AllowAnytimeJobsChanged flag is raised whenever this key arrives,
				// whatever its value, so it is set even when the setting did not change.
				if (key.equals("AllowAnyTimeJobs")) { GlobalController.AllowAnytimeJobsChanged = true; GC.putPrfBoolean("PRF_ALLOW_ANYTIME_JOB", boolVal); }
				if (key.equals("ShowCustomerPortal")) { GC.putPrfBoolean("PRF_SHOW_CUSTOMER_PORTAL", boolVal); }
				if (key.equals("AllowCustomersGroup")) { GC.putPrfBoolean("PRF_ALLOW_CUSTOMERS_GROUP", boolVal); }
				if (key.equals("ShowPromptForFinalVisit")) { GC.putPrfBoolean("PRF_SHOW_PROMT_FOR_FINAL_VISIT", boolVal); }
				if (key.equals("DisallowQuantityChanges")) { GC.putPrfBoolean("DisallowQuantityChanges", boolVal); }
				if (key.equals("IsMarketingCampaignRequiredField")) { GC.putPrfBoolean("isMarketingCampaignRequired", boolVal); }

				if (key.equals("AdvancedCommissionsModuleEnabled")) { GC.putPrfBoolean("AdvancedCommissionsModuleEnabled", boolVal); }
				if (key.equals("DisablePhotoLibrary")) { GC.putPrfBoolean("PhotoLibraryDisabled", boolVal); }
				if (key.equals("SalesRepRequiredForEstimates")) { GC.putPrfBoolean("SalesRepRequiredForEstimates", boolVal); }
				if (key.equals("LostCancelReasonRequired")) { GC.putPrfBoolean("LostCancelReasonRequired", boolVal); }
				if (key.equals("ShowCompanyDivisions")) { GC.putPrfBoolean("ShowCompanyDivisions", boolVal); }
				if (key.equals("EnableZipCodeSuggest")) { GC.putPrfBoolean("EnableZipCodeSuggest", boolVal); }
				// Log upload is switched on AppLogService directly rather than written as a
				// preference.
				if (key.equals("LogUploadEnabled")) { CoreApplication.get().requestService(AppLogService.class).setLoggingEnabled(boolVal); }
				if (key.equals("ShouldGlobalTaxCalculationBeUsed")) {
					// boolVal changes on each loop pass and the callback may run later, so its
					// value is copied into a final local first. true selects tax model 1 and false
					// selects model 0.
					final boolean finalBoolValue = boolVal;
					CoreApplication.get().requestService(DeviceSettingService.class, new ServiceRequestResult<DeviceSettingService>() {
						@Override
						public void onServiceReady(DeviceSettingService deviceSettingService) {
							if (finalBoolValue) {
								deviceSettingService.setTaxModelType(1);
							} else {
								deviceSettingService.setTaxModelType(0);
							}
						}
					});
				}
				if (key.equals("TimeSheetsEnabled")) { GC.putPrfBoolean("TimeSheetsEnabled", boolVal); }
				if (key.equals("PricingGroupsEnabled")) { CoreApplication.get().requestService(JobPartPricingGroupService.class).setPriceGroupsEnabled(boolVal); }
				if (key.equals("CompanyName")) { _userService.setCompanyName(val); }
				if (key.equals("IsTimesheetCustomerRequired")) { GC.putPrfBoolean("TimesheetCustomerRequired", boolVal); }
				if (key.equals("AllowTimeLoggingForAllCustomers")) { GC.putPrfBoolean("AllowTimeLoggingForAllCustomers", boolVal); }
				if (key.equals("CompanyId")) { GC.putPrfLong("CompanyId", longVal); }
				if (key.equals("ExternalCompanyId")) { _userService.setExternalCompanyId(longVal); }
				if (key.equals("PastDuePolicy")) { GC.putPrfInteger("PastDuePolicy", (int)longVal); }




				if (key.equals("IsEquipmentModelRequired")) { GC.putPrfBoolean("IsEquipmentModelRequired", boolVal); }
				if (key.equals("IsEquipmentCategoryRequired")) { GC.putPrfBoolean("IsEquipmentCategoryRequired", boolVal); }
				if (key.equals("UseEquipmentModelList")) { GC.putPrfBoolean("UseEquipmentModelList", boolVal); }
				if (key.equals("AllowEquipmentFrequencyManagement")) { GC.putPrfBoolean("AllowEquipmentFrequencyManagement", boolVal); }

				if (key.equals("CustomFormsEngineVersion")) { GC.putPrfInteger("CustomFormsEngineVersion", (int) longVal); }

				//Customer SMS notification
				if (key.equals("CustomerSMSNotificationEnabled")) { GC.putPrfBoolean("AllowCustomerSMSNotification", boolVal); }
				if (key.equals("JobCustomerSMSNotificationTemplate")) { GC.putPrfString("JobCustomerSMSNotificationTemplate", val); }

				//Legacy full sync
				if (key.equals("UseLegacyFullJobSync")) {
					GC.putPrfBoolean("UseLegacyFullJobSync", boolVal);
					// Turning legacy full sync on zeroes the last job delta-sync time, so the next
					// job sync does not continue from the old delta point.
					if (boolVal) {
						GC.setLastJobDeltaSyncMs(0L);
					}
				}

				//Global todos
				if (key.equals("IsGlobalTodosActive")) {
					GC.putPrfBoolean("isGlobalTodosActive", boolVal);
				}
				if (key.equals("IsJobToDoItemsCompletionRequired")) {
					GC.setJobToDoItemsCompletionRequired(boolVal);
				}

				//Allow complete Work Orders
				if (key.equals("AllowCompleteWorkOrders")) {
					// The old state is read before the write, so only an off-to-on change adds
					// substatus tag 6 to SUPERVISOR_ROLE_SUBSTATUSES and turns on the
					// completed-jobs filter. The "x" default means the substatus preference was
					// never set, and it is then left unset. An existing list gets tag 6 appended
					// only when the tag is absent, so repeated syncs do not duplicate it.
					boolean completedWorkOrderEnabledOld = GC.isCompletedWorkOrderEnabled();
					GC.putPrfBoolean("AllowCompleteWorkOrders", boolVal);
					if (!completedWorkOrderEnabledOld && boolVal) {
						String assignedSubs = GC.getPrfString("SUPERVISOR_ROLE_SUBSTATUSES", "x");
						if (!StringUtilis.strEqual("x", assignedSubs)) {
							if (!StringUtilis.hasIdTagIn(assignedSubs, 6L)) {
								assignedSubs += StringUtilis.dressIdTag(6L);
								GC.putPrfString("SUPERVISOR_ROLE_SUBSTATUSES", assignedSubs);
							}
						}
						GC.putPrfBoolean("WO_PRF_JOBS_FILTER_COMPLETED", true);
					}
				}

				if (key.equals("ChangeJobStatusWhenTeamChanges")) {
					GC.setChangeJobStatusWhenTeamChanges(boolVal);
				}
			}

			// Ends the batch opened by DoNotCommitPreferences; anything after this point writes
			// preferences outside that batch.
			GC.CommitPreferencesNow();

			// Reads back the employee and company values set in the loop, so this line must stay
			// after it.
			FsmIntercom.INSTANCE.setIntercomUser(new FsmIntercom.IntercomUser(_userService.getEmployeeId().getValue(), _userService.getEmployeeName().getValue(), GC.getCompanyId(), _userService.getCompanyName().getValue()));

			// Geo-tracking settings are applied only here, with zero defaults for any key the
			// reply did not contain.
			DeviceLocationService.setSettings(geoTrackingIntervalParam, geoTrackingStartHourHours, geoTrackingStartHourMins, geoTrackingEndHourHours, geoTrackingEndHourMins, geoTrackingWeekDays);

			SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: setting saved.").toString());
		} catch (NetworkException ne) {
			throw ne;
		} catch (Exception e) {
			GC.lastPreferences();
			logError(e, "WSP=> error in device settings read: ");
			return false;
		}

		// A periodic sync is triggered for SB360 backends; any failure while requesting or
		// triggering it is ignored.
		try {
			if (GC.IsBackendSB360()) {
					PeriodicSyncService periodicSyncService = CoreApplication.get().requestService(PeriodicSyncService.class);
					periodicSyncService.trigger();
			}
		} catch (Exception ignore) {

		}


		final Vector companyProfiles;
			try {
				// Company profiles have no freshness gate and are fetched whenever the sync gets
				// this far. The DB runnable clears the table and the in-memory list, saves the new
				// rows, and reloads the list through getCompanyProfiles. A failure inside the
				// runnable is swallowed.
				companyProfiles = getEntities(params.getRequestParamsCompanyProfiles(GC), GC, CompanyProfile.class);
				if (companyProfiles != null) {
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								GC.getDBHelper().dbService().executePlainSQL(CompanyProfile.getClearSQL());
								GC.clearCompanyProfiles();
								GC.getDBHelper().dbService().saveEntitiesToDB(companyProfiles, CompanyProfile.class);
								GC.getCompanyProfiles();
							} catch (Exception ex) { }
						}
					});
				}
			} catch (NetworkException ne) {
				throw ne;
			} catch (Exception e) {
				return false;
			}

		// Branches are kept only for SB360 with branches enabled. Otherwise the table and cache
		// are cleared synchronously on the calling thread rather than through postDBRunnable.
		if (GC.IsBackendSB360() && GC.isCompanyBranchesEnabled()) {
			final Vector companyBraches;
			try {
				companyBraches = getEntities(params.getRequestParamsBranches(GC), GC, CompanyBranch.class);
				if (companyBraches != null) {
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								GC.getDBHelper().dbService().executePlainSQL(CompanyBranch.getClearSQL());
								GC.clearCompanyBranches();
								GC.getDBHelper().dbService().saveEntitiesToDB(companyBraches, CompanyBranch.class);
								GC.getCompanyBranches();
							} catch (Exception ex) { }
						}
					});
				}
			} catch (NetworkException ne) {
				throw ne;
			} catch (Exception e) {
				return false;
			}
		} else {
			GC.getDBHelper().dbService().executePlainSQL(CompanyBranch.getClearSQL());
			GC.clearCompanyBranches();
		}

		// Job substatuses, task statuses and task assignees share TSS_LAST_REFRESH and are skipped
		// together on PBT or while the stamp is fresh. Each of their runnables restamps it, so the
		// stamp moves forward as soon as any one of them saves.
		if(GC.IsBackendPBT() || GC.isDateYoungEnough("TSS_LAST_REFRESH", StaticListsRetrievalMins)){
				SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: JobSubStatuses: Not SCEO backend or LAST REFRESH Date Young Enough or Create New Task disabled. Not retrieved").toString());
		} else {
			final Vector jobSubStatuses;
			try {
				jobSubStatuses = getEntities(params.getRequestParamsActiveSubStatuses(GC), GC, JobSubStatus.class);
				if (jobSubStatuses != null) {
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								GC.getDBHelper().dbService().executePlainSQL(JobSubStatus.getClearSQL());
								GC.getDBHelper().dbService().saveEntitiesToDB(jobSubStatuses, JobSubStatus.class);
								GC.recash_TaskSubStatuses();
								GC.putPrfDate("TSS_LAST_REFRESH", Calendar.getInstance());
							} catch (Exception e2) {
							}
						}
					});
				}
			} catch (NetworkException ne) {
				throw ne;
			} catch (Exception e) {
				return false;
			}

			final Vector taskSubStatuses;
			try {
				taskSubStatuses = getEntities(params.getRequestParamsRetrieveTaskStatusesAndSubStatuses(GC), GC, TaskStatus.class);
				if (taskSubStatuses != null) {
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								// Task substatus rows are cleared together with the statuses, and
								// then only the TaskStatus entities are passed to the save call.
								GC.getDBHelper().dbService().executePlainSQL(TaskStatus.getClearSQL());
								GC.getDBHelper().dbService().executePlainSQL(TaskSubstatus.getClearSQL());
								GC.getDBHelper().dbService().saveEntitiesToDB(taskSubStatuses, TaskStatus.class);
								GC.recashTaskStatuses();
								GC.putPrfDate("TSS_LAST_REFRESH", Calendar.getInstance());
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					});
				}
			} catch (NetworkException ne) {
				throw ne;
			} catch (Exception e) {
				return false;
			}

			final Vector taskAssignee;
			try {
				// Unlike the other lists, any failure here, NetworkException included, is ignored,
				// and the sync goes on without assignees.
				taskAssignee = getEntities(params.getRequestParamsRetrieveAssigneeTree(GC), GC, TaskAssignee.class);
				if (taskAssignee != null) {
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								GC.getDBHelper().dbService().executePlainSQL(TaskAssignee.getClearSQL());
								GC.getDBHelper().dbService().saveEntitiesToDB(taskAssignee, TaskAssignee.class);
								GC.putPrfDate("TSS_LAST_REFRESH", Calendar.getInstance());
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					});
				}
			} catch (Exception e) {}

		}
		// One CF_LAST_REFRESH stamp gates every custom-field kind below, and any successful save
		// restamps it, so these lists refresh as a group.
		if(GC.isDateYoungEnough("CF_LAST_REFRESH", StaticListsRetrievalMins)){
			SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: P/S CustomFields: LAST REFRESH Date Young Enough. Not retrieved").toString());
		} else {
			// Job custom fields, requested with type 2, are skipped only when custom fields are
			// off, the arrival alert is 0 or less, and the backend is not PBT.
			if (!GC.getPrfBoolean("ALLOW_CUSTOM_FIELDS", false) && GC.JobCFArrivalAlert() <= 0 && !GC.IsBackendPBT()) {
				SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: Job CustomFields: Job Custom Fields Disabled AND Job CG Arrival Alert==0. Not retrieved").toString());
			} else {
				final Vector jobCustomFields;
				try {
					jobCustomFields = getEntities(params.getRequestParamsCustomFields(GC, 2), GC, CustomField.class);
					if (jobCustomFields != null) {
						GC.getAppController().postDBRunnable(new Runnable() {
							@Override
							public void run() {
								try {
									// PBT clears every stored custom field and value; other
									// backends clear only the type 2 rows before saving.
									if(GC.IsBackendPBT()){
										GC.getDBHelper().dbService().executePlainSQL(CustomFieldValue.getClearForPBTSQL());
										GC.getDBHelper().dbService().executePlainSQL(CustomField.getClearForPBTSQL());
									}else {
										GC.getDBHelper().dbService().executePlainSQL(CustomFieldValue.getClearSQL(2));
										GC.getDBHelper().dbService().executePlainSQL(CustomField.getClearDescriptionsByTypeSQL(2));
									}
									GC.getDBHelper().dbService().saveEntitiesToDB(jobCustomFields, CustomField.class);
									GC.recash_CustomFieldsCash();
									GC.putPrfDate("CF_LAST_REFRESH", Calendar.getInstance());
									SysLog.print(MessageBuilder.start("DBServ=> XXX ").append(DateUtils.Cal2Str(GC.getPrfDate("CF_LAST_REFRESH", null))).toString());
								} catch (Exception e2) {
								}
							}
						});
					}
				} catch (NetworkException ne) {
					throw ne;
				} catch (Exception e) {
					logError(e, "WSP=> get Job Custom Fields: ");
					return false;
				}
			}

			// Equipment custom fields use request type 3 and are skipped on PBT or while equipment
			// is disabled; after saving, their runnable recaches equipment items.
			if(GC.IsBackendPBT() || !GC.EquipmentEnabled()){
				SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: Equ CustomFields: Not SCEO backend or Equipment Disabled. Not retrieved").toString());
			} else {
				final Vector equipmentCustomFields;
				
		
				try {
					equipmentCustomFields = getEntities(params.getRequestParamsCustomFields(GC, 3), GC, CustomField.class);
					if (equipmentCustomFields != null) {
						GC.getAppController().postDBRunnable(new Runnable() {
							@Override
							public void run() {
								try {
									GC.getDBHelper().dbService().executePlainSQL(CustomFieldValue.getClearSQL(3));
									GC.getDBHelper().dbService().executePlainSQL(CustomField.getClearDescriptionsByTypeSQL(3));
									GC.getDBHelper().dbService().saveEntitiesToDB(equipmentCustomFields, CustomField.class);
									GC.recashEquipmentItems();
									GC.putPrfDate("CF_LAST_REFRESH", Calendar.getInstance());
								} catch (Exception e2) {
								}
							}
						});
					}
				} catch (NetworkException ne) {
					throw ne;
				} catch (Exception e) {
					logError(e, "WSP=> get equipment custom fields: ");
					return false;
				}
			}
			if(GC.CustomerCFEnabled()){
				final Vector customerCustomFields;
				try {
					// Customer custom fields are requested with type 0, but each one is stored
					// with parent type 10, and the type 10 rows are cleared first. When the
					// feature is off, the type 10 rows are cleared without any download.
					customerCustomFields = getEntities(params.getRequestParamsCustomFields(GC, 0), GC, CustomField.class);
					if (customerCustomFields != null) {
						GC.getAppController().postDBRunnable(new Runnable() {
							@Override
							public void run() {
								try {
									GC.getDBHelper().dbService().executePlainSQL(CustomFieldValue.getClearSQL(10));
									GC.getDBHelper().dbService().executePlainSQL(CustomField.getClearDescriptionsByTypeSQL(10));
									for(CustomField cf : (Vector<CustomField>)customerCustomFields)
										cf.setParentType(10);
									GC.getDBHelper().dbService().saveEntitiesToDB(customerCustomFields, CustomField.class);
									GC.putPrfDate("CF_LAST_REFRESH", Calendar.getInstance());
								} catch (Exception e2) {}
							}
						});
					}
				} catch (NetworkException ne) {
					throw ne;
				} catch (Exception e) {
					logError(e, "WSP=> get  Customer Custom Fields: ");
					return false;
				}
			} else {
				SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: Cus CustomFields: not SCEO backend or Customer Custom Fields Disabled. Not retrieved").toString());
				GC.getAppController().postDBRunnable(new Runnable() {
					@Override
					public void run() {
						try {
							GC.getDBHelper().dbService().executePlainSQL(CustomFieldValue.getClearSQL(10));
							GC.getDBHelper().dbService().executePlainSQL(CustomField.getClearDescriptionsByTypeSQL(10));                                      	
						} catch (Exception e2) {}
					}
				});
			}
			
			if(GC.LocationCFEnabled()){
				final Vector cuLocationFields;
				try {
					// Location fields follow the same pattern: requested as type 8, then stored
					// and cleared as parent type 9.
					cuLocationFields = getEntities(params.getRequestParamsCustomFields(GC, 8), GC, CustomField.class);
					if (cuLocationFields != null) {
						GC.getAppController().postDBRunnable(new Runnable() {
							@Override
							public void run() {
								try {
									GC.getDBHelper().dbService().executePlainSQL(CustomFieldValue.getClearSQL(9));
									GC.getDBHelper().dbService().executePlainSQL(CustomField.getClearDescriptionsByTypeSQL(9));
									for(CustomField cf : (Vector<CustomField>)cuLocationFields)
										cf.setParentType(9);
									GC.getDBHelper().dbService().saveEntitiesToDB(cuLocationFields, CustomField.class);
									GC.putPrfDate("CF_LAST_REFRESH", Calendar.getInstance());
								} catch (Exception e2) {}
							}
						});
					}
				} catch (NetworkException ne) {
					throw ne;
				} catch (Exception e) {
					logError(e, "WSP=> get  Location Custom Fields: ");
					return false;
				}
			} else {
				GC.getAppController().postDBRunnable(new Runnable() {
					@Override
					public void run() {
						try {
							GC.getDBHelper().dbService().executePlainSQL(CustomFieldValue.getClearSQL(9));
							GC.getDBHelper().dbService().executePlainSQL(CustomField.getClearDescriptionsByTypeSQL(9));
						} catch (Exception e2) {}
					}
				});
			}
			// Job-line custom fields need IsBackendServiceCEO or IsBackendSB360 together with the
			// job-line flag; product fields use type 5 and service fields use type 6.
			if ((!GC.IsBackendServiceCEO() && !GC.IsBackendSB360()) || !GC.AllowJobLinesCustomFields()) {
				SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: P/S CustomFields: Not SCEO backend or jobline Custom Fields Disabled. Not retrieved").toString());
				} else {
				final Vector produCustomFields;
				try {
					produCustomFields = getEntities(params.getRequestParamsCustomFields(GC, 5), GC, CustomField.class);
					if (produCustomFields != null) {
						GC.getAppController().postDBRunnable(new Runnable() {
							@Override
							public void run() {
								try {
									// Stored values are cleared for each incoming field id before
									// the type-wide clears and the save, and the matching cache is
									// rebuilt afterwards.
									for(CustomField cf : (Vector<CustomField>)produCustomFields)
										GC.getDBHelper().dbService().executePlainSQL(CustomFieldValue.getClearByFieldIdSQL(cf.getID()));
									GC.getDBHelper().dbService().executePlainSQL(CustomFieldValue.getClearSQL(5));
									GC.getDBHelper().dbService().executePlainSQL(CustomField.getClearDescriptionsByTypeSQL(5));
									GC.getDBHelper().dbService().saveEntitiesToDB(produCustomFields, CustomField.class);
									GC.recash_CustomFieldsProdCash();
									GC.putPrfDate("CF_LAST_REFRESH", Calendar.getInstance());
								} catch (Exception e2) {}
							}
						});
					}
				} catch (NetworkException ne) {
					throw ne;
				} catch (Exception e) {
					logError(e, "WSP=> get  product Custom Fields: ");
					return false;
				}
				
				final Vector servCustomFields;
				try {
					servCustomFields = getEntities(params.getRequestParamsCustomFields(GC, 6), GC, CustomField.class);
					if (servCustomFields != null) {
						GC.getAppController().postDBRunnable(new Runnable() {
							@Override
							public void run() {
								try {
									for(CustomField cf : (Vector<CustomField>)servCustomFields)
										GC.getDBHelper().dbService().executePlainSQL(CustomFieldValue.getClearByFieldIdSQL(cf.getID()));
									GC.getDBHelper().dbService().executePlainSQL(CustomFieldValue.getClearSQL(6));
									GC.getDBHelper().dbService().executePlainSQL(CustomField.getClearDescriptionsByTypeSQL(6));
									GC.getDBHelper().dbService().saveEntitiesToDB(servCustomFields, CustomField.class);
									GC.recash_CustomFieldsServCash();
									GC.putPrfDate("CF_LAST_REFRESH", Calendar.getInstance());
								} catch (Exception e2) {}
							}
						});
					}
				} catch (NetworkException ne) {
					throw ne;
				} catch (Exception e) {
					logError(e, "WSP=> get  product Custom Fields: ");
					return false;
				}
			}
		}
		//Custom Forms
		if(GC.isDateYoungEnough("CFORMS_LAST_REFRESH", StaticListsRetrievalMins) || !GC.CustomFormsEnabled()){
			SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: CustomForms: LAST REFRESH Date Young Enough || Custom Forms Disabled. Not retrieved").toString());
		} else {
			final Vector customForms;
			try {
				customForms = getEntities(params.getRequestParamsCustomForms(GC), GC, FormJson.class);
				if (customForms != null) {
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								GC.getDBHelper().dbService().executePlainSQL(FormJson.getClearSQL());
								GC.getDBHelper().dbService().saveEntitiesToDB(customForms, FormJson.class);
								GC.recash_CustomFormsCash();
								GC.putPrfDate("CFORMS_LAST_REFRESH", Calendar.getInstance());                                       	
							} catch (Exception e2) {}
						}
					});
				}
			} catch (NetworkException ne) {
				throw ne;
			} catch (Exception e) {
				logError(e, "WSP=> getCustomForms: ");
				return false;
			}

		}

		//equ statuses
		if(GC.isDateYoungEnough("EQS_LAST_REFRESH", StaticListsRetrievalMins) || !GC.EquipmentEnabled()){
			SysLog.print (MessageBuilder.start("WSP=> DeviceSettings: equipment statuses: Not SCEO backend or LAST REFRESH Date Young Enough or Equipment Disabled. Not retrieved").toString());
		} else {
			final Vector eqStatus;
			try {
				eqStatus = getEntities(params.getRequestParamsEquipmentStatuses(GC), GC, EquipmentStatus.class);
				if (eqStatus != null) {
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								GC.getDBHelper().dbService().executePlainSQL(EquipmentStatus.getClearSQL());
								GC.getDBHelper().dbService().executePlainSQL(EquipmentSubstatus.getClearSQL());
								GC.getDBHelper().dbService().saveEntitiesToDB(eqStatus, EquipmentStatus.class);
								GC.putPrfDate("EQS_LAST_REFRESH", Calendar.getInstance());
							} catch (Exception e2) {
							}
						}
					});
				}
			} catch (NetworkException ne) {
				throw ne;
			} catch (Exception e) {
				logError(e, "WSP=> getEquipmentStatuses: ");
				return false;
			}
		}

		//Note codes
		if (GC.IsBackendServiceCEO()
			&& !GC.isDateYoungEnough("NOTE_CODES_LAST_REFRESH", StaticListsRetrievalMins)
			&& (GC.CeoTakeWonNotes() || GC.CeoTakeLossNotes())) {
			final Vector noteCodes;
			try {
				noteCodes = getEntities(params.getRequestParamsCeoNoteCodes(GC), GC, CeoNoteCodes.class);
				if (noteCodes != null) {
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								GC.getDBHelper().dbService().executePlainSQL(CeoNoteCodes.getClearSQL());
								GC.getDBHelper().dbService().saveEntitiesToDB(noteCodes, CeoNoteCodes.class);
								GC.putPrfDate("NOTE_CODES_LAST_REFRESH", Calendar.getInstance());
							} catch (Exception e2) {}
						}
					});
				}
			} catch (NetworkException ne) {
				throw ne;
			} catch (Exception e) {
				logError(e, "WSP=> getNoteCodes: ");
				return false;
			}
		} else {
			SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: note codes: Not SCEO backend or LAST REFRESH Date Young Enough or (CeoTakeWonNotes and CeoTakeLossNotes) Disabled. Not retrieved").toString());
		}

		//Supervisor Role teams
		if (!GC.SupervisorRoleEnabled()) {
			SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: Supervisor teams: Not SCEO backend or Supervisor Role disabled. Not retrieved").toString());
		} else {
			final Vector webTeams;
			try {
				webTeams = getEntities(params.getRequestParamsTeams(GC), GC, Team.class);
				// The current supervisor teams come from GC's cache, read before the runnable
				// below replaces the Team table.
				Vector currentDeviceTeams = GC.get_TeamsCashSupervisor();

				HashSet<Long> currentSupervisorTeamIds = new HashSet<>();
				for (Team t : (Vector<Team>)currentDeviceTeams) {
					currentSupervisorTeamIds.add(t.getTeamID());
				}

				HashSet<Long> webSupervisorTeamIds = new HashSet<>();
				for (Team t : (Vector<Team>)webTeams) {
					if (t.isSupervisorTeam()) {
						webSupervisorTeamIds.add(t.getTeamID());
					}
				}

				// New ids are the server's supervisor teams that the device did not have, and a
				// change is detected when the two sets differ in size or content. Example: cached
				// {1,2} and server {2,3} give new {3} and a detected change; cached {1,2} and
				// server {1,2} give neither.
				HashSet<Long> newSupervisorTeamIdsSinceLastSync = new HashSet<>();
				for (Long webSupervisorId : webSupervisorTeamIds) {
					if (!currentSupervisorTeamIds.contains(webSupervisorId)) {
						newSupervisorTeamIdsSinceLastSync.add(webSupervisorId);
					}
				}

				if (currentSupervisorTeamIds.size() != webSupervisorTeamIds.size() || !currentSupervisorTeamIds.containsAll(webSupervisorTeamIds)) {
					supervisorRoleTeamsChangeDetected = true;
				}

				GC.getAppController().postDBRunnable(new Runnable() {
					@Override
					public void run() {
						try {
							// All server teams are saved, not only supervisor ones; only the
							// supervisor ids feed the merge below.
							GC.getDBHelper().dbService().executePlainSQL(Team.getClearSQL());
							GC.getDBHelper().dbService().saveEntitiesToDB(webTeams, Team.class);
							GC.recash_TeamsCash();

							// Merge current (selected) supervisor team ids with new ones from backend
							GlobalController.PrefNames.SupervisorRoleSettings supervisorRoleSettings = new GlobalController.PrefNames.SupervisorRoleSettings(GC);
							// Rebuilds the selected-team list. Tag 0 stays if it was selected, and
							// a server supervisor id is kept when it is new or was already
							// selected, so ids that are no longer supervisor teams drop out.
							// Example: selected tags 0, 1 and 2, with server ids {2,3} where 3 is
							// new, give tags 0, 2 and 3, the last two in HashSet order.
							String selectedIdsString = supervisorRoleSettings.getTeams();
							String mergedTeamIds = "";
							if (StringUtilis.hasIdTagIn(selectedIdsString, 0L)) {
								mergedTeamIds += StringUtilis.dressIdTag(0L);
							}
							for (Long id : webSupervisorTeamIds) {
								if (newSupervisorTeamIdsSinceLastSync.contains(id) || StringUtilis.hasIdTagIn(selectedIdsString, id)) {
									mergedTeamIds += StringUtilis.dressIdTag(id);
								}
							}
							GC.putPrfString("SUPERVISOR_ROLE_TEAMS_v2", mergedTeamIds);
						} catch (Exception e2) {}
					}
				});
			} catch (NetworkException ne) {
				throw ne;
			} catch (Exception e) {
				logError(e, "WSP=> getCeoTeam: ");
				return false;
			}
		}

		// Resets the last job delta-sync time to 0 after a supervisor role or team change, as
		// UseLegacyFullJobSync does in the loop.
		if (supervisorRoleTeamsChangeDetected) {
			GC.setLastJobDeltaSyncMs(0L);
		}

		// Retrieve marketing codes, refreshed on every sync
		final Vector marketingCodes;
		try {
			marketingCodes = getEntities(params.getRequestParamsMarketingCodes(GC), GC, MarketingCode.class);
			if (marketingCodes != null) {
				GC.getAppController().postDBRunnable(new Runnable() {
					@Override
					public void run() {
						try {
							GC.getDBHelper().dbService().executePlainSQL(MarketingCode.getClearSQL());
							GC.getDBHelper().dbService().saveEntitiesToDB(marketingCodes, MarketingCode.class);
							GC.recash_MarketingCodeCash();
						} catch (Exception ex) {
						}
					}
				});
			}
		} catch (NetworkException ne) {
			throw ne;
		} catch (Exception e) {
			logError(e, "WSP=> getMarketingCode: ");
			return false;
		}

		//tax codes
		if(GC.IsBackendPBT() || GC.isDateYoungEnough("TAX_CODES_LAST_REFRESH", StaticListsRetrievalMins)){
			SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: Tax Codes: Not SCEO backend or LAST REFRESH Date Young Enough. Not retrieved").toString());
		} else {
			final Vector taxTypes;
			try {
				// Tax codes arrive nested in TaxType objects. The runnable clears all tax codes
				// once, then saves each type's TaxCodes list and recaches after every type. A
				// failure partway through leaves the earlier types saved and the stamp unset.
				taxTypes = getEntities(params.getRequestParamsTaxCodes(GC), GC, TaxType.class);
				if (taxTypes != null) {
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								GC.getDBHelper().dbService().executePlainSQL(TaxCode.getClearSQL());
								TaxType tx;
								for(int i = 0; i < taxTypes.size(); i++){
									tx = (TaxType)taxTypes.elementAt(i);
									GC.getDBHelper().dbService().saveEntitiesToDB(tx.TaxCodes, TaxCode.class);
									GC.recash_TaxCodeCash();
								}
								GC.putPrfDate("TAX_CODES_LAST_REFRESH", Calendar.getInstance());
							} catch (Exception e) {
							}
						}
					});
				}
			} catch (NetworkException ne) {
				throw ne;
			} catch (Exception e) {
				logError(e, "WSP=> getTaxCode: ");
				return false;
			}
		}

		if(GC.AgreementOnSignatureEnabled()) {
			if (GC.isDateYoungEnough("AGREEMENT_TEXTS_LAST_REFRESH", StaticListsRetrievalMins)) {
				SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: Agreement Texts: LAST REFRESH Date Young Enough. Not retrieved").toString());
			} else {
				// Agreement texts are fetched directly and stored in preferences on the calling
				// thread, not via postDBRunnable. A failed reply throws and returns false. A
				// successful non-array reply stores nothing and leaves the stamp unset, so the
				// texts are requested again on the next sync.
				WSResult responceData;
				try{
					responceData = service.reqSendAPIRequest(params.getRequestParamsGetAgreementTexts(GC));
					if (!responceData.isSuccess()) {
						throw new Exception();
					}
					if (responceData.isSuccess() && (responceData.getData() instanceof JSONArray)) {
						String key = null;
						String val = null;
						JSONArray data = (JSONArray) responceData.getData();
						for (int i = 0; i < data.length(); i++) {
							key = JSONHelper.getOptionalStringValue(data.getJSONObject(i), "key");
							val = JSONHelper.getOptionalStringValue(data.getJSONObject(i), "value");

							// Only the work-order and estimate agreement keys are stored; other
							// keys in the reply are ignored.
							if (key.equals("WorkOrderCustomerAgreement")) { 
								GC.putPrfString("AGREEMENT_TEXT_WO", val); 
							}
							if (key.equals("EstimateCustomerAgreement")) { 
								GC.putPrfString("AGREEMENT_TEXT_EST", val); 
							}
						}
						GC.putPrfDate("AGREEMENT_TEXTS_LAST_REFRESH", Calendar.getInstance());
					}
				} catch (NetworkException ne) {
					throw ne;
				} catch (Exception e) {
					logError(e, "WSP=> GetAgreementTexts: ");
					return false;
				}
			}
		} else {
			SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: Agreement Texts: Not SCEO backend or Agreement On Signature disabled. Not retrieved").toString());
		}

		//CustomerSubType
		if(GC.IsBackendPBT() || GC.isDateYoungEnough("CUSTOMER_SUBTYPES_LAST_REFRESH", StaticListsRetrievalMins)){
			SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: CustomerSubTypes: Not SCEO backend or LAST REFRESH Date Young Enough. Not retrieved").toString());
		} else {	
			final Vector customerSubTypes;
			try{
				customerSubTypes = getEntities(params.getRequestParamsCustomerSubTypes(GC), GC, CustomerSubType.class);
				if (customerSubTypes != null) {
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								GC.getDBHelper().dbService().executePlainSQL(CustomerSubType.getClearSQL());
								GC.getDBHelper().dbService().saveEntitiesToDB(customerSubTypes, CustomerSubType.class);
								GC.recashCustomerCategoriesCash();
								GC.putPrfDate("CUSTOMER_SUBTYPES_LAST_REFRESH", Calendar.getInstance());                                       	
							} catch (Exception e) {}
						}
					});
				}
			} catch (NetworkException ne) {
				throw ne;
			} catch (Exception e) {
				logError(e, "WSP=> getCustomerSubTypes: ");
                return false;
			}		
		}
		
		//NotesTemplates
		if(GC.IsBackendPBT() || GC.isDateYoungEnough("NT_LAST_REFRESH", StaticListsRetrievalMins)){
			SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: Notes Templates: Not SCEO backend or LAST REFRESH Date Young Enough. Not retrieved").toString());
		} else {
			final Vector noteTemplates;
			try {
				noteTemplates = getEntities(params.getRequestParamsNotesTemplates(GC), GC, NotesTemplate.class);
				if (noteTemplates != null) {
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								GC.getDBHelper().dbService().executePlainSQL(NotesTemplate.getClearSQL());
								GC.getDBHelper().dbService().saveEntitiesToDB(noteTemplates, NotesTemplate.class);
								GC.recash_NotesTemplatesCash();
								GC.putPrfDate("NT_LAST_REFRESH", Calendar.getInstance());                                       	
							} catch (Exception e) {}
						}
					});
				}
			} catch (NetworkException ne) {
				throw ne;
			} catch (Exception e) {
				logError(e, "WSP=> NotesTemplates: ");
                return false;
			}		
		}

		//Order types (with their question associations), job types and service locations: PBT only
		if(!GC.IsBackendPBT() || GC.isDateYoungEnough("OT_LAST_REFRESH", StaticListsRetrievalMins)){
			SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: Order Types, Job Types, Service Locations: Not PBT backend or LAST REFRESH Date Young Enough. Not retrieved").toString());
		} else {
			final Vector orderTypes, jobTypes, serviceLocations;
			// All three PBT lists are fetched before any of them is saved, so one failure returns
			// false and none is written. The runnable replaces the order types with their question
			// associations, the job types and the service locations together under one stamp.
			try {
				orderTypes = getEntities(params.getRequestParamsOrderTypes(GC), GC, OrderType.class);
				jobTypes = getEntities(params.getRequestParamsJobTypes(GC), GC, JobType.class);
				serviceLocations = getEntities(params.getRequestParamsServiceLocations(GC), GC, ServiceLocation.class);
				if (orderTypes != null && jobTypes != null && serviceLocations != null) {
					GC.getAppController().postDBRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								GC.getDBHelper().dbService().executePlainSQL(QuestionAssociation.getClearSQLByParentType(QuestionAssociation.QuestionAssociationParent.OrderType));
								GC.getDBHelper().dbService().executePlainSQL(OrderType.getClearSQL());
								GC.getDBHelper().dbService().saveEntitiesToDB(orderTypes, OrderType.class);
								GC.getDBHelper().dbService().executePlainSQL(JobType.getClearSQL());
								GC.getDBHelper().dbService().saveEntitiesToDB(jobTypes, JobType.class);
								GC.getDBHelper().dbService().executePlainSQL(ServiceLocation.getClearSQL());
								GC.getDBHelper().dbService().saveEntitiesToDB(serviceLocations, ServiceLocation.class);
								GC.putPrfDate("OT_LAST_REFRESH", Calendar.getInstance());
							} catch (Exception e) {}
						}
					});
				}
			} catch (NetworkException ne) {
				throw ne;
			} catch (Exception e) {
				logError(e, "WSP=> OrderTypes, JobTypes, ServiceLocations: ");
				return false;
			}
		}
		
		//Employees
		final Vector empls;
		try {
			// Employees have no freshness gate and are replaced whenever the sync reaches this
			// step.
			empls = getEntities(params.getRequestEmployees(GC), GC, Employee.class);
			if (empls != null) {
				GC.getAppController().postDBRunnable(new Runnable() {
					@Override
					public void run() {
						try {
							GC.getDBHelper().dbService().executePlainSQL(Employee.getClearSQL());
							GC.getDBHelper().dbService().saveEntitiesToDB(empls, Employee.class);
							GC.recashEmployees();
						} catch (Exception e) {}
					}
				});
			}
		} catch (NetworkException ne) {
			throw ne;
		} catch (Exception e) {
			logError(e, "WSP=> getEmployees: ");
                    return false;
		}

		// The time-sheet and custom-action requests below have no try block, so their exceptions
		// propagate to the caller instead of producing false.
		TimeSheetService tss = null;

		// NetworkService is requested on every call, because both the time-sheet and the
		// custom-action requests use it.
		NetworkService ns = CoreApplication.get().requestService(NetworkService.class);

		if (GC.isTimeSheetsEnabled()) {
			tss = CoreApplication.get().requestService(TimeSheetService.class);
			RetrieveTimeSheetEntryCodesRequest requestTsec = new RetrieveTimeSheetEntryCodesRequest();
			// Entry codes and tags are saved from their replies without a success test, unlike the
			// time sheets below.
			RetrieveTimeSheetEntryCodesRequest.RetrieveTimeSheetEntryCodesResponse responseTsec = ns.makeRequest(requestTsec, RetrieveTimeSheetEntryCodesRequest.RetrieveTimeSheetEntryCodesResponse.class);

			RetrieveTimeSheetEntryTagsRequest requestTset = new RetrieveTimeSheetEntryTagsRequest();
			RetrieveTimeSheetEntryTagsRequest.RetrieveTimeSheetEntryTagsResponse responseTset = ns.makeRequest(requestTset, RetrieveTimeSheetEntryTagsRequest.RetrieveTimeSheetEntryTagsResponse.class);

			tss.saveEntryCodes(responseTsec.getCodes());
			tss.saveEntryTags(responseTset.getTags());

			RetrieveTimeSheetsRequest requestTsr = new RetrieveTimeSheetsRequest();
			RetrieveTimeSheetsRequest.RetrieveTimeSheetsResponse responseTsr = ns.makeRequest(requestTsr, RetrieveTimeSheetsRequest.RetrieveTimeSheetsResponse.class);
			// Only a fully parsed reply replaces the stored sheets; otherwise the stored ones stay.
			if (responseTsr.isApiSuccess()) {
				tss.saveTimeSheetsAndEntries(responseTsr.getTimeSheets(), responseTsr.getTimeSheetIdToEntryMap());
			}
		}

		if (GC.IsBackendSB360()) {
			RetrieveCustomActionsRequest requestCa = new RetrieveCustomActionsRequest();
			RetrieveCustomActionsRequest.RetrieveCustomActionsResponse responseRca = ns.makeRequest(requestCa, RetrieveCustomActionsRequest.RetrieveCustomActionsResponse.class);

			// Custom actions are replaced only when the reply reports API success.
			if (responseRca.isApiSuccess()) {
				CustomActionService cas = CoreApplication.get().requestService(CustomActionService.class);
				cas.saveCustomActions(responseRca.getCustomActions());
			}
		}
		// For non-PBT backends the time-card result decides the return value; a PBT backend ends
		// with true.
		if (!GC.IsBackendPBT()) {
			return readTCSettings(params, GC, true);
		}
		return true;
	}

	// With saveInDB the results are saved on the DB thread, otherwise they are saved right away.
	public boolean readTCSettings(SystemWSParam params, final GlobalController GC, boolean saveInDB) throws NetworkException {
		if (GC.TimeCardsEnabled()) {
			{
				if (GC.isDateYoungEnough("TCS_LAST_REFRESH", StaticListsRetrievalMins)) {
					SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: TimeCardSettings LAST REFRESH Date Young Enough. Not retrieved").toString());
				} else {
					final TimeCardSettings tcs;


						try {
							// The TimeCardSettings branch of getEntities returns at most one
							// element, so an empty reply makes elementAt(0) throw, which the
							// generic catch logs and turns into false.
							tcs = (TimeCardSettings) getEntities(params.getRequestTimeCardSettings(GC), GC, TimeCardSettings.class).elementAt(0);
							if ( tcs!= null) {
								if (saveInDB) {
									GC.getAppController().postDBRunnable(new Runnable() {
										@Override
										public void run() {
											try {
												// Roles and codes arrive inside the settings object
												// and are replaced table by table; both caches are
												// rebuilt before the stamp is set.
												GC.getDBHelper().dbService().executePlainSQL(TimeCardRole.getClearSQL());
												GC.getDBHelper().dbService().executePlainSQL(TimeCardCode.getClearSQL());
												GC.getDBHelper().dbService().saveEntitiesToDB(tcs.TimeCardRoles, TimeCardRole.class);
												GC.getDBHelper().dbService().saveEntitiesToDB(tcs.TimeCardCodes, TimeCardCode.class);
												GC.recash_TimeCardCodesCash();
												GC.recash_TimeCardRolesCash();
												GC.putPrfDate("TCS_LAST_REFRESH", Calendar.getInstance());
											} catch (Exception e) {
											}
										}
									});
								}
								else {
									try {
										GC.getDBHelper().dbService().executePlainSQL(TimeCardRole.getClearSQL());
										GC.getDBHelper().dbService().executePlainSQL(TimeCardCode.getClearSQL());
										GC.getDBHelper().dbService().saveEntitiesToDB(tcs.TimeCardRoles, TimeCardRole.class);
										GC.getDBHelper().dbService().saveEntitiesToDB(tcs.TimeCardCodes, TimeCardCode.class);
										GC.recash_TimeCardCodesCash();
										GC.recash_TimeCardRolesCash();
										GC.putPrfDate("TCS_LAST_REFRESH", Calendar.getInstance());
									} catch (Exception e) {
									} 
									
								}
							}
						}catch (NetworkException ne) {
							throw ne;
						} catch (Exception e) {
							logError(e, "WSP=> getTimeCardSettings: ");
                   return false;
					}
					
				}
			}
			
			{
				// Checked even when the settings part skipped its download, so the two lists
				// refresh on independent schedules.
				if (GC.isDateYoungEnough("TM_LAST_REFRESH", StaticListsRetrievalMins)) {
					SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: TeamMembers LAST REFRESH Date Young Enough. Not retrieved").toString()); 
				} else {
					final Vector teamMembers;

						try {
							teamMembers = getEntities(params.getRequestTeamMembers(GC), GC, EmployeeMyTeam.class);
							if (teamMembers != null) {
								if (saveInDB) {
								GC.getAppController().postDBRunnable(new Runnable() {
									@Override
									public void run() {
										try {
											GC.getDBHelper().dbService().executePlainSQL(EmployeeMyTeam.getClearSQL());
											GC.getDBHelper().dbService().saveEntitiesToDB(teamMembers, EmployeeMyTeam.class);
											GC.recash_TeamMembersCash();
											// A stored active employee of -1, the default, or one
											// no longer in the team list is replaced by the first
											// team member. With an empty team list, elementAt(0)
											// throws and the error is swallowed, so
											// TM_LAST_REFRESH stays unset and the list is fetched
											// again next time.
											long currentTeamMemberID = GC.getPrfLong("TC_ACTIVE_EMPLOYEE_ID", -1L);
											SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: TCEmplID=").append(currentTeamMemberID).toString());
											
											SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: GC.getTeamMemeberCash(TCEmplID)==null: ").append(GC.getTeamMemeberCash(currentTeamMemberID)==null).toString());

											if(currentTeamMemberID < 0 || GC.getTeamMemeberCash(currentTeamMemberID) == null){
												EmployeeMyTeam firstTeamMemeber = (EmployeeMyTeam)GC.get_TeamMembersCash().elementAt(0);
												currentTeamMemberID = firstTeamMemeber.getEmployeeID();
												GC.putPrfLong("TC_ACTIVE_EMPLOYEE_ID", currentTeamMemberID);
												SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: NEW! TCEmplID=").append(currentTeamMemberID).toString());
											}
											GC.putPrfDate("TM_LAST_REFRESH", Calendar.getInstance());
										} catch (Exception e) {
										}
									}
								});
								}
								else {
									// Same steps as the posted runnable, run synchronously on the
									// calling thread.
									try {
										GC.getDBHelper().dbService().executePlainSQL(EmployeeMyTeam.getClearSQL());
										GC.getDBHelper().dbService().saveEntitiesToDB(teamMembers, EmployeeMyTeam.class);
										GC.recash_TeamMembersCash();
										long currentTeamMemberID = GC.getPrfLong("TC_ACTIVE_EMPLOYEE_ID", -1L);
										SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: TCEmplID=").append(currentTeamMemberID).toString());

										SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: GC.getTeamMemeberCash(TCEmplID)==null: ").append(GC.getTeamMemeberCash(currentTeamMemberID) == null).toString());

										if (currentTeamMemberID < 0 || GC.getTeamMemeberCash(currentTeamMemberID) == null) {
											EmployeeMyTeam firstTeamMemeber = (EmployeeMyTeam) GC.get_TeamMembersCash().elementAt(0);
											currentTeamMemberID = firstTeamMemeber.getEmployeeID();
											GC.putPrfLong("TC_ACTIVE_EMPLOYEE_ID", currentTeamMemberID);
											SysLog.print(MessageBuilder.start("WSP=> DeviceSettings: NEW! TCEmplID=").append(currentTeamMemberID).toString());
										}
										GC.putPrfDate("TM_LAST_REFRESH", Calendar.getInstance());
									} catch (Exception e) {
									}
								}
							}
						}  catch (NetworkException ne) {
							throw ne;
						} catch (Exception e) {
							logError(e, "WSP=> getTeamMembers: ");
                   return false;
					}
					
				}
			}
			

		}
		return true;
	}
	
	/**
	 * Fetches one page of jobs for a location through GC.getWSP() and flags each job as history.
	 * It returns null when the request fails, since the exception is only logged, and an empty
	 * vector when the page has no jobs, so callers must handle both.
	 */
	public Vector readHisoryJobs ( GlobalController GC, long locationId, int pagenumber, int pageSize) {
		
		JobsWSParam params = new JobsWSParam();
		Vector jobs = null;
		try {
			jobs = GC.getWSP().getEntities(params.getRequestByLocationParams(GC, locationId, pagenumber,pageSize), GC, Job.class);
			if(!OtherUtils.vempty(jobs)) {
				
				SysLog.print(MessageBuilder.start("HISTORY JOB: size:".concat(String.valueOf(jobs.size()))).toString());
				for(int i=0;i<jobs.size(); i++) {
					((Job) jobs.elementAt(i)).IsHistory=true;
				}
			}
		} catch (Exception e) {
			logError(e, "readHisoryJobs exception:");
		}
		
		return jobs;
	}
	
	/**
	 * Same pattern for a location's generated documents: null on failure, possibly empty
	 * otherwise, with no processing beyond a size log.
	 */
	public Vector readJobLocationGenDocs ( GlobalController GC, long locationId, int pagenumber, int pageSize) {
		GenDocWSParam params = new GenDocWSParam();
		Vector genDocs = null;
		try {
			genDocs = GC.getWSP().getEntities(params.getRequestParams(GC, locationId, pagenumber,pageSize), GC, GenDoc.class);
			if(!OtherUtils.vempty(genDocs)) {
				SysLog.print(MessageBuilder.start("LOCATION GENDOCS: size:").append(genDocs.size()).toString());
			}
		} catch (Exception e) {
			logError(e, "readJobLocationGenDocs exception:");
		}
		
		return genDocs;
	}

	/**
	 * Default overload: forwards with forceJsonParsing set to false.
	 */
	@Override
	public Vector getEntities(String request, GlobalController GC, Class entityclass) throws Exception {
		return getEntities(request, GC, entityclass, false);
	}

		/**
		 * GET counterpart with entity-specific reply shapes: TimeCardSettings expects a single
		 * JSONObject, kit items a JSONArray inflated through KitItem, and every other class a
		 * JSONArray inflated by reflection. Failed replies with a receive error become
		 * NetworkException, which the settings sync rethrows; other failures become plain
		 * Exceptions.
		 */
		public Vector getEntities(String request, GlobalController GC, Class entityclass, boolean forceJsonParsing) throws Exception {
		if (!GC.checkSession()) {
			throw new Exception(MessageBuilder.start("Local session is over! getEntities of ").append(entityclass.toString()).toString());
		}
		WSResult result;
		try {
			result = service.reqSendAPIRequest(request);
		}catch(Exception e){
			GC.setAPICallError(true);
			SysLog.print(MessageBuilder.start("<=WSP=> Error: ").append(e.getMessage()).toString());
			throw new Exception(e.getMessage());
		}
		if(!checkSession(result, GC)) {
			_userService.attemptSilentAuth();
			throw new Exception("Session expired!!");
		}
		// Looked up for every entity class, including TimeCardSettings and kit items, which are
		// then created with new, so those classes still need a public (boolean) constructor.
		Constructor c = entityclass.getConstructor(new Class[]{boolean.class});
		Object[] arg;
		
		arg = new Object[]{Boolean.valueOf(false)};
		// A null reply or one without success fails; only ResultRecieveError is mapped to
		// NetworkException, and any other failure carries the server's error message.
		if (result == null || !result.isSuccess()) {
			if (result != null && result.getErrorCode() == WSResult.RetCodes.ResultRecieveError) {
				throw new NetworkException();
			}
			throw new Exception(result != null?result.getErrorMessage():"result is null");
		}
		else if (StringUtilis.isClass(TimeCardSettings.class, entityclass))
			if ((result.getData() instanceof JSONObject)) {
				// The unbraced else-if above owns this whole if/else chain, and each branch
				// returns or throws, so control reaches the kit check only for other classes. A
				// single object becomes a one-element vector; if inflating it fails, the error is
				// logged and an empty vector is returned.
				Vector collection = new Vector();
				
				JSONObject jsonCollection = (JSONObject)result.getData();
				TimeCardSettings tcs = new TimeCardSettings();
				
				try {
					tcs.inflateJSON(jsonCollection);
					collection.add(tcs);
				} catch (Exception e) {
					SysLog.print(MessageBuilder.start("WSP=> Error: ").append(e.getMessage()).toString());
					logError(e, "WSP=> Error in WebServicePresenter.getTimeCardSettings: ");
				}
				return collection;
			} else if ((result.getData() == null) || (result.getData() == JSONObject.NULL))
			{
				return new Vector();
			}
			else {
				throw new Exception("Result data is not JSONObject");
			}
		if (StringUtilis.isClass(KitItem.KitProductItem.class, entityclass) || StringUtilis.isClass(KitItem.KitServiceItem.class, entityclass)) {
			if ((result.getData() instanceof JSONArray)) {
				Vector collection = new Vector();
				
				JSONArray jsonCollection = (JSONArray)result.getData();
				for (int i = 0; i < jsonCollection.length(); i++) {
					// Kit product and kit service rows are both built as plain KitItem, and the
					// boolean passed to inflateJSON tells them apart, so the result holds KitItem
					// objects rather than the requested nested class.
					KitItem tmp = new KitItem();
					try {
						tmp.inflateJSON(jsonCollection.getJSONObject(i), StringUtilis.isClass(KitItem.KitProductItem.class, entityclass));
					
						collection.addElement(tmp);
					} catch (JSONException e) {
						SysLog.print(MessageBuilder.start("WSP=> Error: ").append(e.getMessage()).toString());
						SysLog.print(MessageBuilder.start("WSP=> Error in WebServicePresenter.getKitItems: ").append(e.getMessage()).toString());
					}
				}
				
				return collection;
			} else if ((result.getData() == null) || (result.getData() == JSONObject.NULL))
			{
				return new Vector();
			}
			else {
				throw new Exception("Result data is not JSONArray");
			}
		}
		if ((result.getData() instanceof JSONArray)) {
			Vector collection = new Vector();
			
			JSONArray jsonCollection = (JSONArray)result.getData();
			// Elements that throw JSONException are logged and skipped, as in the POST overload.
			for (int i = 0; i < jsonCollection.length(); i++) {
				try {
					if(StringUtilis.isClass(CustomField.SB360CustomField.class, entityclass) && GC.IsBackendSB360()) {
						// On SB360, a SB360CustomField reply nests fields under parents; the
						// fields are flattened, and each is tagged with its parent's CustomerId.
						JSONObject parent = jsonCollection.getJSONObject(i);
						JSONArray sb360CfsArray = parent.getJSONArray("CustomFields");
						for(int j = 0; j < sb360CfsArray.length(); j++){
							IEntity tmp = (IEntity)c.newInstance(arg);
							tmp.inflateJSON(sb360CfsArray.getJSONObject(j));
							if(StringUtilis.isClass(CustomField.SB360CustomField.class, entityclass))
								((CustomField)tmp).setParentId(parent.getLong("CustomerId"));
							else
								((CustomField)tmp).setParentId(parent.getLong("LocationId"));
							collection.addElement(tmp);
						}
					}else {
						IEntity tmp = (IEntity)c.newInstance(arg);
						tmp.inflateJSON(jsonCollection.getJSONObject(i));
						collection.addElement(tmp);
					}
				} catch (JSONException e) {
					SysLog.print(MessageBuilder.start("WSP=> Error: ").append(e.getMessage()).toString());
					SysLog.print(MessageBuilder.start("WSP=> Error in WebServicePresenter.").append(StringUtilis.getClassName(entityclass)).append(": ").append(e.getMessage()).toString());
				}
			}
			return collection;
		}
		if ((result.getData() == null) || (result.getData() == JSONObject.NULL))
		{
			return new Vector();
		}
		throw new Exception("Result data is not JSONArray");
	}

	/**
	 * Fills two placeholders when a GC is given: "&SessionKey=XXX" becomes the current session
	 * key, and "{{THEURL}}" becomes the base URL. Example: "{{THEURL}}/Jobs?x=1&SessionKey=XXX"
	 * becomes the base URL followed by "/Jobs?x=1&SessionKey=" and the key. With a null GC the
	 * string is sent unchanged, placeholders included, and no session check runs on the reply.
	 */
	@Override
	public WSResult sendAPIRequest(String params, GlobalController GC) throws Exception {
		if(GC != null)
			params = StringUtilis.replaceAll(params, "&SessionKey=XXX",MessageBuilder.start("&SessionKey=").append(GC.getSessionKey()).toString());
		if (GC != null) {
			params = StringUtilis.replaceAll(params, "{{THEURL}}", BaseUrlProvider.baseUrl());
		}
		try {
			return service.reqSendAPIRequest(params);
		}catch(Exception e){
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * These post overloads, together with sendAPILogPost and sendAPIEmptyPost below, pass straight
	 * to the service and rewrap any exception as a plain Exception carrying its message, so
	 * callers see one exception type.
	 */
	@Override
	public WSResult sendAPIPost(String params, String uploadJSON) throws Exception {
		try {
			return service.reqSendAPIPost(params, uploadJSON);
		}catch(Exception e){
			throw new Exception(e.getMessage());
		}
	}
	@Override
	public WSResult sendAPIPost(String params, Upload updatesJSON) throws Exception {
		try {
			return service.reqSendAPIPost(params, updatesJSON);
		}catch(Exception e){
			throw new Exception(e.getMessage());
		}
	}
	@Override
	public WSResult sendAPIPost(String params, Map<String, String> bodyParameters) throws Exception {
		try {
			return service.reqSendAPIPost(params, bodyParameters);
		}catch(Exception e){
			throw new Exception(e.getMessage());
		}
	}
	@Override
	public WSResult sendAPILogPost(String params, String uploadJSON) throws Exception {
		try {
			return service.reqSendAPILogPost(params, uploadJSON);
		}catch(Exception e){
			throw new Exception(e.getMessage());
		}
	}
	@Override
	public WSResult sendAPIEmptyPost(String params) throws Exception {
		try {
			return service.reqSendAPIEmptyPost(params);
		}catch(Exception e){
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Streaming GET: Request.Builder defaults to GET when no body is set, and the reply is parsed
	 * by the private JsonReader overload.
	 */
	public <T extends Entity2> Vector<T> getEntities2(String request, GlobalController GC, Class<T> entity) throws Exception {
		Request.Builder builder = new Request.Builder();
		builder.url(request);

		return getEntities(builder.build(), entity, GC);
	}

	/**
	 * Same pass-through for a body sent with an explicit media type.
	 */
	@Override
	public WSResult sendAPIPost(String params, String body, MediaType mediaType) throws Exception {
		try {
			return service.reqSendAPIPost(params, body, mediaType);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Streams the reply with Gson's JsonReader instead of building a JSON tree. Only a top-level
	 * "data" key, matched case-insensitively, is read as an array, and all other keys are skipped.
	 * Each element is created through the no-argument constructor and inflated from the reader.
	 * This path checks no success flag, error code or server session, and a reply without a data
	 * key yields an empty vector.
	 */
	private <T extends Entity2> Vector<T> getEntities(Request request, Class<T> entity, GlobalController GC) throws Exception {
		if (!GC.checkSession()) {
			throw new Exception(MessageBuilder.start("Local session is over! getEntities of ").append(entity.toString()).toString());
		}



		Vector<T> result = new Vector<>();
		Response response;
		try {
			// Uses the shared static client from AndroidWebService, bypassing the injected
			// service.
			response = AndroidWebService.HttpClient.newCall(request).execute();
			try {

				JsonReader jsonReader = new JsonReader(response.body().charStream());

				jsonReader.beginObject();

				while (jsonReader.hasNext()) {
					String key = jsonReader.nextName();

					if (key.toLowerCase().equals("data")) {
						jsonReader.beginArray();
						while (jsonReader.hasNext()) {
							// SB360 custom-field parents are read key by key: CustomFields entries
							// are collected first, and CustomerId is applied only after the parent
							// object ends, so the two keys may arrive in either order. Null values
							// are skipped, which leaves the parent id at 0 when CustomerId is null
							// or absent.
							if(StringUtilis.isClass(CustomField.SB360CustomField.class, entity) && GC.IsBackendSB360()) {
								long parentId = 0L;
								Vector<CustomField.SB360CustomField> sb360ParentResult = new Vector<>();
								jsonReader.beginObject();
								while (jsonReader.hasNext()) {
									String cfkey = jsonReader.nextName();
									if (jsonReader.peek() == JsonToken.NULL) {
										jsonReader.skipValue();
										continue;
									}

									if (cfkey.equals("CustomFields")) {
										jsonReader.beginArray();
										while (jsonReader.hasNext()) {

											CustomField.SB360CustomField tmp = new CustomField.SB360CustomField();
											tmp.inflateFromReader(jsonReader);
											sb360ParentResult.add(tmp);
										}
										jsonReader.endArray();
									} else if (cfkey.equals("CustomerId")) {
										parentId = jsonReader.nextLong();
									} else {
										jsonReader.skipValue();
									}

								}
								jsonReader.endObject();
								for (CustomField.SB360CustomField cf : sb360ParentResult) {
									cf.setParentId(parentId);
									result.add((T) cf);
								}
							} else {
								// newInstance needs an accessible no-argument constructor, unlike
								// the reflection path, which uses the (boolean) one.
								T tmp = entity.newInstance();
								tmp.inflateFromReader(jsonReader);
								result.add(tmp);
							}
						}
						jsonReader.endArray();
					} else {
						jsonReader.skipValue();
					}
				}

				jsonReader.endObject();

				jsonReader.close();
			} catch (Throwable readError) {
				if (response != null) {
					try {
						response.close();
					} catch (Throwable closeError) {
						readError.addSuppressed(closeError);
					}
				}

				throw readError;
			}

			// Successful reads close the response here; the reader was closed just before.
			response.close();
			return result;
		} catch (Exception e) {
			// Marks the API error and rethrows with only the message. An Error rethrown from the
			// Throwable handler above is not an Exception, so it leaves without this flag being
			// set.
			GC.setAPICallError(true);
			SysLog.print(MessageBuilder.start("<=WSP=> Error: ").append(e.getMessage()).toString(), false, false);
			throw new Exception(e.getMessage());
		}
	}

}
