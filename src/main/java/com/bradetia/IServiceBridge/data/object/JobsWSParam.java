/*
 * Builds the query-string URLs for job-related web service calls: listing, paging and fetching
 * jobs; creating and changing jobs, estimates and job lines; and saving custom fields, locations,
 * contacts, customers, to-do items and payment receipts. Each method joins a Method name with
 * values read from a Job, JobLine, Location, Contact or Customer and passes free text through
 * URLUTF8Encoder. It also adds the shared Version, _cn platform name and _cv app version read from
 * WSParam and GlobalController.GCPublic(). The instance methods start from getUrlGET() and insert
 * a session key taken from a GlobalController. The static post builders start with the literal
 * {{THEURL}} and write SessionKey=XXX, and most of them also add the inherited newUUID() fragment.
 * Some builders ask DeviceSettingService or JobPartPricingGroupService through CoreApplication
 * which tax and pricing parameters to add.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.contact.data.Contact;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.jobpartpricinggroup.JobPartPricingGroupService;
import com.bradetia.servicebridge.location.data.Location;

import java.time.LocalDateTime;

import java.util.Calendar;

import org.joda.time.DateTimeFieldType;

/**
 * Subclass of WSParam whose constructor hands RetrieveAllJobs to the base class. getRequestParams
 * writes whatever getMethod() returns, and the other builders name their own Method in the URL
 * text.
 */
public class JobsWSParam extends WSParam {
	
 
	public JobsWSParam() {
		// Only the instance builders use state set up here: getRequestParams reads getMethod() and
		// getUrlGET(), and the other instance builders read getUrlGET(). The static builders
		// ignore this object entirely.
		super("RetrieveAllJobs");
	}
	/**
	 * Parameter prefixes reused across builders, each starting with & so it can be appended
	 * directly after another parameter. They are public static and not final, so assigning a new
	 * value to one changes every URL built afterwards that uses it.
	 */
	public static String strDefaultEquipment = "&OSEquipId="; 
	public static String strEstimateNr = "&EstimateNr="; 
	public static String strContactId = "&ContactId=";  
	public static String strLocationContactId = "&LocationContactId=";  
	public static String strLocationId = "&LocationId=";
	public static String strLineId = "&LineId="; 
	public static String strTableId = "&TableId=";
	public static String strCustomerId = "&CustomerId="; 
	public static String strJobId = "&JobId=";
	public static String strOrderId = "&OrderId=";
	public static String strJobNumText = "&JobNumText=";
	public static String strJobNumber = "&WorkOrderNumber=";
	public static String strBillingLocationId = "&BillingLocationId=";
	public static String strDefaultServiceLocationId = "&DefaultServiceLocationId=";
	public static String strPrimaryContactId = "&PrimaryContactId=";
	private static final String PARAMETER_NAME_PROFILE_ID = "&ProfileId=";
	public static String strScheduleId = "&ScheduleId="; 
	public static String strScheduleLineId = "&ScheduleLineId="; 
	public static String strKitInstId = "&KitInstId="; 
	//--------------------------------------------------------------------------------------------//
	private int Page=0;
	private int PageSize=0;
	public int getPage() {
		return Page;
	}
	public void setPage(int page) {
		Page = page;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	
	//--------------------------------------------------------------------------------------------//
	//---------------------   XML parameter fragments  -------------------------------------------//
	public static String getPBTAttachedToIdXmlParam(String Id) {
		return "<p>" + Id + "</p>";
	}

	public static String getPBTAttachedToXmlParam(long type) {
		return "<t>" + type + "</t>";
	}

	public static String getPBTCustomFieldInternalIdXmlParam(String Id) {
		return "<i>" + Id + "</i>";
	}

	public static String getPBTCustomFieldTempIdXmlParam(String tempId) {
		return "<x>" + tempId + "</x>";
	}
	
	//--------------------------------------------------------------------------------------------//
	public static String postCreateOrUpdateLocation(Location location, boolean savingNew) {
		
		// The savingNew flag picks exactly one key. A new location sends CustomerId so the server
		// knows which customer owns it, and an existing one sends LocationId instead. The
		// PrimaryContactId and TaxCodeId keys always appear and carry an empty value when the
		// getter returns null, while BranchId is left out completely when null. Unlike most
		// builders here, no newUUID() fragment is appended.
		String requestUrl = "{{THEURL}}?Method=SaveLocation" 
				+ (savingNew ? strCustomerId + location.getCustomerId() : "") 
				+ (!savingNew ? strLocationId + location.getId() : "")
				+ "&Name=" + URLUTF8Encoder.encode(location.getName())
				+ "&StreetAddress1=" + URLUTF8Encoder.encode(location.getAddress1())
				+ "&StreetAddress2=" + URLUTF8Encoder.encode(location.getAddress2())
				+ "&City=" + URLUTF8Encoder.encode(location.getCity())
				+ "&State=" + URLUTF8Encoder.encode(location.getState())
				+ "&ZipCode=" + URLUTF8Encoder.encode(location.getZipCode())
				+ strPrimaryContactId + (location.getPrimaryContactId() != null ? location.getPrimaryContactId() : "")
				+ (location.getBranchId() != null ? "&BranchId=" + location.getBranchId() : "")
				+ "&TaxCodeId=" + (location.getTaxCodeId() != null ? location.getTaxCodeId() : "")
				+ "&Version=" + WSParam.version()
				+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
				+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
				+ "&SessionKey=XXX"; 
		
		return requestUrl;
	}
	//--------------------------------------------------------------------------------------------//
	//---------------------   getRequestParams()  ------------------------------------------------//
	@Override
	public String getRequestParams(GlobalController GC) {
		
		String requestUrl;
		// The paging pair is added only when both fields are above zero. For example, Page 2 and
		// PageSize 50 add &Page=2&ResultsPerRetrieve=50, while Page 2 with PageSize 0 adds
		// nothing. ExcludePastNotFinishedJobs=true is always sent. The session key comes from the
		// GC argument, but _cn and _cv come from GlobalController.GCPublic(), so both controllers
		// are read.
		requestUrl = this.getUrlGET() 
				+ "?Method=" + this.getMethod()
				+ "&Version=" +  this.version() 
				+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
				+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
				+ "&SessionKey=" + GC.getSessionKey()
				+ ((getPage()>0 && getPageSize()>0) ? "&Page=" + getPage() + "&ResultsPerRetrieve=" + getPageSize() : "")
				+ "&ExcludePastNotFinishedJobs=true";
		
		return requestUrl;
	}
	
	
	
	//------------------------------------------------------------------------------------------------------
	//-------------------------------  Retrieve Job   --------------------------------------------
	//----------------------------------------------------------------------------------------------------
	public String postGetJob(long jobID) {
		String requestUrl;
		
		//service call
		String url = this.getUrlGET();
		
		// Instance method that uses getUrlGET() as the base but takes the session key from
		// GlobalController.GCPublic() rather than from a passed controller. Only JobId identifies
		// the job. postRefreshJob calls the same RetrieveJob method statically and adds ScheduleId
		// as well.
		requestUrl = url +  "?Method=RetrieveJob"
				+ "&Version=" + WSParam.version()
				+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
				+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() 
				+ "&SessionKey=" +  GlobalController.GCPublic().getSessionKey()
				+ strJobId + jobID
				+ newUUID();
		return requestUrl;	
	}
	//------------------------------------------------------------------------------------------------------
		public String getRequestByLocationParams(GlobalController GC, long locationID, int page, int pageSize) {
			
			String url = this.getUrlGET();
			// Unlike getRequestParams, Page and ResultsPerRetrieve are always written here, even
			// when page or pageSize is zero or negative. For example, page 0 and pageSize 25 give
			// &Page=0&ResultsPerRetrieve=25.
			String requestUrl = url +  "?Method=RetrieveJobsByLocation"
					+ "&Version=" + this.version() 
					+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
					 + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() 
					+ "&SessionKey=" +  GC.getSessionKey()
					+ "&LocationId=" +  locationID
					+ "&Page=" + page
					+ "&ResultsPerRetrieve=" + pageSize;
			return requestUrl;
		}
	//--------------------------------------------------------------------------------------------//
	//------------------------------------------------------------------------------------------------------
		public String getRequestSendSMSNotification(long jobID, String message) {
			
			//service call
			GlobalController GC = AppGlobal.getInstance().GC;
			String url = this.getUrlGET();
			// The session key is read from the GC held by AppGlobal.getInstance(). The URL
			// contains only the method name and the common version, client and session parameters.
			String requestUrl = url +  "?Method=SendJobCustomerSMSNotification"
					    	+ "&Version=" + this.version() 
						    + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
						    + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
						    + "&SessionKey=" +  GC.getSessionKey();
				                                                

			return requestUrl;
			
		}
	//----------------------------------------------------------------------------------------------------
		public static String postRefreshJob(Job Job) {
			String requestUrl;
			
			// Same RetrieveJob method as postGetJob, but built from a Job object. It sends both
			// the job id and its schedule id, so a job row is identified together with its
			// schedule.
			requestUrl = "{{THEURL}}?Method=RetrieveJob"
					+ "&Version=" + WSParam.version()
					+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
					+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
					+ "&SessionKey=XXX"
					+ strJobId + Job.getJobID()
					+ strScheduleId + Job.getScheduleID()
					+ newUUID();
			return requestUrl;
			
		}
	//---------------------------------------	Change Job Notes	----------------------------------------------//
	public static String postUpdateJobNotes(Job Job) {
		String requestUrl;
			// Only the job and schedule ids are placed in the URL, and no note text appears in it.
			requestUrl = "{{THEURL}}?Method=UpdateJobNotes"
			+ "&Version=" + WSParam.version()
			+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
			+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
			+ "&SessionKey=XXX"
			+ strJobId + Job.getJobID()
			+ strScheduleId + Job.getScheduleID()
			+ newUUID();	
		return requestUrl;	
	}

	/**
	 * Parameters are appended in stages because several are conditional. The substatus is sent by
	 * name and URL-encoded, not by id.
	 */
	public static String postUpdateJob4Supervisor(Job Job, boolean sendJobNotificationToTeammember) {
		String requestUrl = "{{THEURL}}?Method=UpdateJobForSupervisor";

		requestUrl += strJobId + Job.getJobID()
				+ "&NewSubstatusName=" + URLUTF8Encoder.encode(Job.getSubStatusName());
		// A team id of zero or below leaves TeamId out of the URL entirely rather than sending 0.
		if (Job.getTeamId() > 0) {

			requestUrl += "&TeamId=" + Job.getTeamId();
		}

		String startDateTime = "";

		// Exactly one start form is chosen. With both date and time, they are merged into a
		// LocalDateTime and sent as ISO 8601 StartDateTime. With only a date, StartDate is sent
		// using LocalDate.toString(). With only a time, StartTime is sent as seconds since
		// midnight, so 09:30 becomes 34200. With neither, nothing is added.
		if(Job.getStartDate() != null && Job.getStartTime() != null)  {

			LocalDateTime dateTime = Job.getStartDate().atTime(Job.getStartTime());
			startDateTime = "&StartDateTime=" + DateUtils.formatISO8601Date(dateTime);
		}
		else if(Job.getStartDate() != null && Job.getStartTime() == null) {

			startDateTime = "&StartDate=" + Job.getStartDate().toString();
		}
		else if(Job.getStartDate() == null && Job.getStartTime() != null) {

			startDateTime = "&StartTime=" + Job.getStartTime().toSecondOfDay();
		}

		requestUrl += startDateTime;

		// The boolean is written through string concatenation, so it appears as true or false in
		// lower case.
		requestUrl += "&SendJobConfirmation=" + sendJobNotificationToTeammember;

		// SalesRepId is sent only while the advanced commissions module is enabled; otherwise the
		// key is absent.
		if (GlobalController.GCPublic().advancedCommissionsModuleEnabled()) {

			requestUrl += "&SalesRepId=" + Job.getSalesRepId();
		}

		requestUrl += "&Version=" + WSParam.version()
				+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
				+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
				+ "&SessionKey=XXX"
				+ newUUID();
		return requestUrl;
	}
	//--------------------------------------------------------------------------------------------//
	//---------------------------------------	WIN
	public static String postWinEstimate(long jobId, org.joda.time.LocalDate winDate,
										 org.joda.time.LocalTime thisTime,
										 long duration, String summary, Long teamId) {

		StringBuilder postBuilder = new StringBuilder();
		// A StringBuilder is used here, and each optional part appends an empty string when its
		// value is null, so missing pieces simply drop out of the URL.
		postBuilder.append("{{THEURL}}?Method=WonEstimate&JobId=" + jobId);
		// winDate is a Joda LocalDate, and concatenation uses its toString() form.
		postBuilder.append(winDate != null ? "&Date=" + winDate : "");
		// The Joda time is sent as seconds of the day, so 14:00 gives 50400, matching the
		// toSecondOfDay form used for java.time elsewhere in this class.
		postBuilder.append(thisTime != null ? "&Time=" + thisTime.get(DateTimeFieldType.secondOfDay()) : "");

		postBuilder.append("&Duration=" + duration);
		postBuilder.append("&Summary=" + URLUTF8Encoder.encode(summary));
		// The won time is the device clock at the moment the URL is built, not a value taken from
		// the job.
		postBuilder.append("&WonLostDateTime=" + DateUtils.formatISO8601Date(Calendar.getInstance()) );
		// A null teamId leaves TeamId out entirely. A boxed Long is used so that absence can be
		// told apart from zero.
		postBuilder.append(teamId != null ?  "&TeamId=" + teamId : "");
		postBuilder.append("&Version=" + WSParam.version()
				+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
				+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
				+ newUUID()
				+ "&SessionKey=XXX");
		return postBuilder.toString();
	}
	//---------------------------------------	LOST
	public static String postWonLostEstimate(Job Job) {
		
		// The won or lost outcome is read straight from the job's public wonLost fields: the flag,
		// the note code id, the rank and the note. Only the note is URL-encoded. WonLostDateTime
		// is stamped with the current device time when the URL is built.
		String requestUrl = "{{THEURL}}?Method=EstimateWonLost"
				+ "&Version=" +  WSParam.version() 
				+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
				+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() 
				+ "&SessionKey=XXX"
				+ strJobId + Job.getJobID()
				+ "&Won=" + Job.wonLostFlag
				+ "&NoteCodeID=" + Job.wonLostNoteCodeID
				+ "&Rank=" + Job.wonLostRank
				+ "&Note=" + URLUTF8Encoder.encode(Job.wonLostNote) 
				+ "&WonLostDateTime=" + DateUtils.formatISO8601Date(Calendar.getInstance())
				+ WSParam.newUUID(); 

		return requestUrl;
	}
	//--------------------------------------------------------------------------------------------//
	//---------------------------------	Reopen Estimate-------------------------------------------------//
		public static String postReopenEstimate(long orderID) {
			
			// The argument is named orderID but is sent under the JobId key.
			String requestUrl = "{{THEURL}}?Method=ReopenEstimate"
					 + "&JobId=" + orderID
					 + "&Version=" +  WSParam.version()
					 + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
					 + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() 
					 + "&SessionKey=XXX"
					 + WSParam.newUUID(); 

			return requestUrl;
		}	
		//--------------------------------------------------------------------------------------------//
	//---------------------------------	UpdateJobEquipment-----------------------------------------------//						
		public static String postUpdateJobEquipment(Job Job) {
			
			String requestUrl;
			// Sends the job's default equipment id under OSEquipId, alongside the job and schedule
			// ids, so it is tied to that scheduled job.
			requestUrl = "{{THEURL}}?Method=UpdateJobEquipment"
					+ "&Version=" +  WSParam.version() 
					+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
					+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() 
					+ "&SessionKey=XXX"
					+ strJobId + Job.getJobID()
					+ strScheduleId + Job.getScheduleID()
					+ strDefaultEquipment + Job.getOSEquipID()
					+ newUUID();
				return requestUrl;
			
		}
		//--------------------------------------------------------------------------------------------//
	//---------------------------------	CreateJob-----------------------------------------------//			
				public static String postCreateNewJob(Job Job) {

					// The start date and time branching is the same three-way choice used in
					// postUpdateJob4Supervisor and postUpdateEstimate, so all three send start
					// values in the same formats.
					String startDateTime = "";

					if(Job.getStartDate() != null && Job.getStartTime() != null)  {

						LocalDateTime dateTime = Job.getStartDate().atTime(Job.getStartTime());
						startDateTime = "&StartDateTime=" + DateUtils.formatISO8601Date(dateTime);
					}
					else if(Job.getStartDate() != null && Job.getStartTime() == null) {

						startDateTime = "&StartDate=" + Job.getStartDate().toString();
					}
					else if(Job.getStartDate() == null && Job.getStartTime() != null) {

						startDateTime = "&StartTime=" + Job.getStartTime().toSecondOfDay();
					}

					// Whether price groups are enabled is read once, before the URL is built, and
					// decides later whether PricingGroupId is appended.
					boolean priceGroupsEnabled = CoreApplication.get()
							.requestService(JobPartPricingGroupService.class)
							.isPriceGroupsEnabled();

					// The job's own id is sent as TempId, so the server response can be matched
					// back to the local job. JobType is 1 for an estimate and 0 otherwise. Most
					// numeric ids are written unconditionally, so an unset id still appears with
					// its default value.
					String requestUrl = "{{THEURL}}?Method=CreateJob"
							+ "&Version=" + WSParam.version()
							+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
							+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
							+ "&SessionKey=XXX"
					        + strCustomerId + Job.getCustomerID()
							+ strLocationId + Job.getLocationId()
							+ strContactId + Job.getContactId()
							+ "&Subject=" + URLUTF8Encoder.encode(Job.getSummary())
							+ startDateTime
							+ "&Duration=" + Job.getEstimatedDurationSeconds()
							+ "&AutoAssign=" + Job.assign_me
					        + "&JobType="+(Job.isEstimate() ? "1" : "0")
					        + "&MarketingCodeId="+Job.getMarketingCodeId()
					        + strDefaultEquipment + Job.getOSEquipID()
							+ "&BatchJobId=" + Job.getBatchJobID()
							+ "&TeamId=" + Job.getTeamId()
							+ "&StatusId=" + Job.getStatusID()
							+ "&SubstatusId=" + Job.getSubStatusID()
							+ "&ProfileId=" + Job.getProfileId()
					        + "&TaxRate1=" + Job.getTaxRate1()
							+ "&OrderType=" + URLUTF8Encoder.encode(Job.getOrderType())
					        + "&District=" + URLUTF8Encoder.encode(Job.getDistrict())
					        + "&SalesRegion=" + URLUTF8Encoder.encode(Job.getSalesRegion())
					        + "&Store=" + URLUTF8Encoder.encode(Job.getStore())
							+ "&JobType1Id=" + Job.getJobType1Id()
							+ "&JobType1SKU=" + URLUTF8Encoder.encode(Job.getJobType1SKU())
							+ "&JobType1Description=" + URLUTF8Encoder.encode(Job.getJobType1Description())
							+ "&JobType2Id=" + Job.getJobType2Id()
							+ "&JobType2SKU=" + URLUTF8Encoder.encode(Job.getJobType2SKU())
							+ "&JobType2Description=" + URLUTF8Encoder.encode(Job.getJobType2Description())
							+ "&TempId=" + Job.getJobID()
							+ (GlobalController.GCPublic().advancedCommissionsModuleEnabled()
							? "&SalesRepId=" + Job.getSalesRepId()
							: "")
							+ "&JobCategoryId=" + Job.getCategoryId()
							+ newUUID();

					// tax model type 1 uses the global tax calculation
					if (CoreApplication.get()
							.requestService(DeviceSettingService.class)
							.getTaxModelType() == 1) {

						requestUrl +=  "&UseGlobalTaxCalculation=true" +
								"&TaxCalculation=" + Job.getTaxCalculationType();

					}

					// PricingGroupId is added only while price groups are enabled; otherwise the
					// job's price group id is not sent at all.
					if (priceGroupsEnabled) {

						requestUrl += "&PricingGroupId=" + Job.getPriceGroupId();
					}

					// Recurrence fields are sent only when the option is not Single and a start
					// date exists. A recurring job with no start date falls to the else branch and
					// is sent as Recur=False. The end date goes through formatISO8601Date, and the
					// custom rule text is URL-encoded.
					if (Job.getRecOption() != EnumSB.CeoReccurTypes.Single && Job.getStartDate() != null) {

						requestUrl += "&Recur=True"
						+ "&RecOption="+ Job.getRecOption()
						+ "&Daily=" + Job.getRecDaily()
						+ "&Weekly=" + Job.getRecWeekly()
						+ "&Monthly=" + Job.getRecMonthly()
						+ "&MonthlyNth=" + Job.getRecMonthlyNth()
						+ "&Custom=" + URLUTF8Encoder.encode(Job.getRecCustom())
						+ "&Occur=" + Job.getRecOccur()
						+ "&RecurEndDate=" +DateUtils.formatISO8601Date(Job.getRecEndDate());
					}else{
					    requestUrl += "&Recur=False";
                    }
						return requestUrl;
			
				}	
				
			

//--------------------------------------------------------------------------------------------//
	//---------------------------------	Change Job Status-----------------------------------------------//			
				
				public static String postChangeJobStatus(Job job, boolean sendEmailNotification) {
					
					// The job's substatus id, not its status id, is sent as NewStatus. The
					// feedback email parameter is added only when requested and is otherwise left
					// out rather than sent as False. ChangedDate is the device time when the URL
					// is built.
					String requestUrl = "{{THEURL}}?Method=ChangeJobStatus"
							+ "&Version=" +  WSParam.version() 
							+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
							+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
							+ "&SessionKey=XXX"
							+ "&NewStatus=" + job.getSubStatusID()
							+ strJobId + job.getJobID()
							+ (sendEmailNotification ? "&SendJobFinishedFeedbackEmail=True" : "")
							+ "&ChangedDate=" + DateUtils.formatISO8601Date(Calendar.getInstance())
							+ newUUID();

					return requestUrl;
				}		
				
				
				
			//--------------------------------------------------------------------------------------------//
				
	//---------------------------------	Change Email Address Job-----------------------------------------------//			
				public static String postChangeEmail(long orderID, String emailAddress) {
					
					// Updates the job's customer email. The address is URL-encoded so characters
					// such as @ and + survive in the query string.
					String requestUrl = "{{THEURL}}?Method=UpdateJobCustomerEmail"
							+ "&Version=" +  WSParam.version() 
							+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
							+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
							+ "&SessionKey=" + "XXX"
							+ strJobId + orderID
							+ "&Email=" + URLUTF8Encoder.encode(emailAddress)
							+ newUUID(); 
					return requestUrl;
				}		
				
			//--------------------------------------------------------------------------------------------//
		//--------------------------------------	Change Customer Custom Fields-------------------------------//
				public static String postChangeCustomerCustomFields(long customerID) {
					// UpdateCustomFields is shared by several builders below. TableId carries the
					// record id, and the Type number is fixed per builder: 0 here for a customer,
					// 8 for a location, 2 for a job, 3 for equipment and 7 for a job line.
					String requestUrl = "{{THEURL}}?Method=UpdateCustomFields"
									+ "&Version=" + WSParam.version()
									+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
									+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
									+ "&SessionKey=XXX"
									+ strTableId + customerID
									+ "&Type=" + 0
									+ newUUID();
					return requestUrl;
				}	
			//--------------------------------------------------------------------------------------------//
				//--------------------------------------	Change Location Custom Fields-------------------------------//
				public static String postChangeLocationCustomFields(long locationID) {
					// Same UpdateCustomFields request as the customer builder, with the location
					// id as TableId and Type 8.
					String requestUrl = "{{THEURL}}?Method=UpdateCustomFields"
									+ "&Version=" + WSParam.version()
									+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
									+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
									+ "&SessionKey=XXX"
									+ strTableId + locationID
									+ "&Type=" + 8
									+ newUUID();
					return requestUrl;
				}				
				
				
			//--------------------------------------------------------------------------------------------//
				
		//--------------------------------------	Change Job Custom Fields-------------------------------//			
				public static String postChangeJobCustomFields(Job Job) {
					
					
					// The job id is copied into its own local, which is then tested to decide
					// whether a ScheduleId parameter is added.
					long JobExtraId = Job.getJobID();

					// Sends the job id as TableId with Type 2.
					String requestUrl = "{{THEURL}}?Method=UpdateCustomFields"
									+ "&Version=" + WSParam.version()
									+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
									+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
									+ "&SessionKey=XXX"
									+ strTableId + Job.getJobID()
                                    + (JobExtraId<=0 ? strScheduleId + JobExtraId : "")
                                    + "&Type=" + 2
                                    + newUUID();
					return requestUrl;
				}		
								
							
			//--------------------------------------------------------------------------------------------//
		//--------------------------------------	Change Equipment Custom Fields-------------------------------//
					public static String postChangeEquipmentCustomFields(long equipmentID) {
						// Equipment custom fields use the equipment id as TableId and Type 3.
						String requestUrl = "{{THEURL}}?Method=UpdateCustomFields"
										+ "&Version=" + WSParam.version()
										+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
										+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
										+ "&SessionKey=XXX"
										+ strTableId + equipmentID
										+ "&Type=" + 3
										+ newUUID();
						return requestUrl;
					}			
			//--------------------------------------------------------------------------------------------//

			
				
	//--------------------------------------	Change Job Lines-------------------------------------------------//
				
				public static String postChangeJobLine(JobLine lineItem, long jobScheduleID) {
					
					String requestUrl;
					
					// An empty explanation leaves NewDescription out, so the server is not sent a
					// blank description.
					String strAlterDescription = (StringUtilis.strIsEmpty(lineItem.getExplanation()) ? "" : "&NewDescription=" + URLUTF8Encoder.encode(lineItem.getExplanation()) );
					// An equipment id of 0 becomes an empty string, so the URL carries OSEquipId=
					// with no value rather than OSEquipId=0.
					String stringEquipID = (lineItem.getOSEquipmentId() != 0 ? String.valueOf(lineItem.getOSEquipmentId()) : "");
				    // The line id is turned into text and sent under ScheduleLineId.
				    String strServiceLineId = (lineItem.getLineID() + "");
					
					
					// Price and quantity go through the inherited FORMAT_DOUBLE so decimal values
					// are written in one fixed format. The service-contract coverage fields are
					// always sent as they are stored on the line.
					requestUrl = "{{THEURL}}?Method=ChangeJobLine"
							+ "&Version=" +  WSParam.version() 
							+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
							+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
							+ strJobId + lineItem.getJobID() 
							+ strScheduleId + jobScheduleID
							+ strScheduleLineId + strServiceLineId
							+ "&NewPrice=" + FORMAT_DOUBLE.format(lineItem.getPrice())
							+ "&Quantity=" + FORMAT_DOUBLE.format(lineItem.getQuantity())
							+ strAlterDescription
							+ "&LineType=" + lineItem.getLineType()
							+ "&OSEquipId=" +  stringEquipID
							+ "&ServConLineId=" + lineItem.getServConLineId()
							+ "&ServConCovQty=" + lineItem.getServConCovQty()
							+ "&ServConCovChrg=" + lineItem.getServConCovChrg()
							+ "&ServConCovMatch=" + lineItem.isServConCovMatch()
							+ "&SessionKey=XXX"
							+ newUUID(); 
					// tax model type 1 sends the line's tax code and rate
					 if (CoreApplication.get()
							 .requestService(DeviceSettingService.class)
							 .getTaxModelType() == 1){
						 requestUrl += "&TaxCodeId=" + lineItem.getTaxCodeId()
								+ "&TaxRate=" + lineItem.getTaxRate();
					 }
							
				
					
					return requestUrl;
					
				}
				
	//--------------------------------------------------------------------------------------------//
		//--------------------------------------	Change Job Line Custom Fields-------------------------------//
					public static String postChangeJobLineCustomFields(long lineID, long jobID, long jobScheduleID) {
						// Job and schedule ids are optional here: each is added only when it is
						// non-zero, while the line id always goes in as TableId with Type 7.
						String requestUrl = "{{THEURL}}?Method=UpdateCustomFields"
										+ "&Version=" + WSParam.version()
										+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
										+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
										+ "&SessionKey=XXX"
										+ strTableId + lineID
										+ (jobID != 0 ? strJobId + jobID : "")
										+ (jobScheduleID != 0 ? strScheduleId + jobScheduleID : "")
										+ "&Type=" + 7
										+ newUUID();
						return requestUrl;
					}			

					public static String postChangeJobLineCustomFields(JobLine item, Job job) {
						// Uses the separate UpdateJobLineCustomFields method. Type is 5 when the
						// line type is 1 and 6 for every other line type, so for example line type
						// 0 gives Type 6.
						String requestUrl = "{{THEURL}}?Method=UpdateJobLineCustomFields"
										+ "&Version=" + WSParam.version()
										+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
										+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
										+ "&SessionKey=XXX"
										+ strJobId + job.getJobID()
										+ strScheduleId + job.getScheduleID()
										+ strTableId + item.getLineID()
										+ "&Type=" + (item.getLineType() == 1 ? 5 : 6)
										+ newUUID();
						return requestUrl;
					}
			//--------------------------------------------------------------------------------------------//
			//--------------------------------------	Remove Job Line-------------------------------------------------//
				public static String postRemoveJobLine(JobLine lineItem, long jobScheduleID) {
					
					String requestUrl;
		
					// The method name is chosen from the line type: type 0 calls RemoveService,
					// and every other type calls RemoveProduct.
					String method = "RemoveProduct";
					if (lineItem.getLineType() == 0) {
						
						method = "RemoveService";
					}
				    String strServiceLineId = (lineItem.getLineID() + "");
					
					
					// The line id goes under LineId here, not ScheduleLineId as in
					// postChangeJobLine.
					requestUrl = "{{THEURL}}?Method=" + method
							+ "&Version=" +  WSParam.version()  
							+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
							+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
							+ strJobId + lineItem.getJobID()
							+ strScheduleId + jobScheduleID
							+ strLineId + strServiceLineId
							+ "&SessionKey=XXX"
							+ newUUID(); 
							 
					return requestUrl;
					
				}
							
//--------------------------------------------------------------------------------------------//
		//--------------------------------------	add new Location Contact-------------------------------------------------//		
				public static String postSaveNewLocationContact(long locationId, long contactId, String role) {
					
					String requestUrl;
					
					
					// Adds an existing contact to a location by sending both ids plus the encoded
					// role.
					requestUrl = "{{THEURL}}?Method=SaveContactInLocation"
																					
			+ strLocationId + locationId
					+ strContactId + contactId
					+ "&Role=" + URLUTF8Encoder.encode(role)
							+ "&Version=" + WSParam.version()
							+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
							+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
							+ "&SessionKey=XXX"
							+ newUUID();		

				 return requestUrl;
					
				}
				
//--------------------------------------------------------------------------------------------//
		//--------------------------------------	updateLocationContact-------------------------------------------------//		
				public static String postUpdateLocationContact(long locationContactId, String role) {
					
					String requestUrl;
					
					
					// Uses the same SaveContactInLocation method as postSaveNewLocationContact but
					// identifies the existing link by LocationContactId, with no location or
					// contact id. Only the role changes.
					requestUrl = "{{THEURL}}?Method=SaveContactInLocation"
																					
			+ strLocationContactId + locationContactId
					+ "&Role=" + URLUTF8Encoder.encode(role)
							+ "&Version=" + WSParam.version()
							+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
							+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
							+ "&SessionKey=XXX"
							+ newUUID();		

				 return requestUrl;
					
				}
				
//--------------------------------------------------------------------------------------------//
		//------------------------------------	updateLocationPrimaryContact-----------------------------------------------//		
				public static String postUpdateLocationPrimaryContact(long locationId, long primaryContactID) {
					
					String requestUrl;
					
					
					// Reuses SaveLocation to change only the primary contact. No other location
					// fields are sent, and no newUUID() fragment is appended.
					requestUrl = "{{THEURL}}?Method=SaveLocation"
																					
			+ strLocationId + locationId
					+ strPrimaryContactId + primaryContactID
							+ "&Version=" + WSParam.version()
							+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
							+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
							+ "&SessionKey=XXX";		

				 return requestUrl;
					
				}
				
//--------------------------------------------------------------------------------------------//
					//--------------------------------------	Update Estimated Duration-------------------------------------------------//
						
				
				public static String postUpdateEstimatedDuration(Job Job) {
					
					String requestUrl;
						
						// Sends the job's estimated duration in seconds under Duration, the same
						// value postCreateNewJob sends.
						requestUrl = "{{THEURL}}?Method=UpdateJobDuration"
								+ "&Version=" +  WSParam.version() 
								+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
								+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
								+ "&SessionKey=XXX"
								+ strJobId + Job.getJobID()
								+ "&Duration=" + Job.getEstimatedDurationSeconds()
								+ newUUID(); 
	
					return requestUrl;
					
				}
		
		//--------------------------------------------------------------------------------------------//
		
		//--------------------------------------	update  Job Start Time-------------------------------------------------//
							
						
				public static String postUpdateStartTime(long jobId, LocalDateTime jobStartDateTime) {
					
						// The start time is a full LocalDateTime written through
						// formatISO8601Date, unlike the seconds-of-day form used when a job has
						// only a time.
						String requestUrl = "{{THEURL}}?Method=UpdateJobStartTime"
								+ strJobId + jobId
								+ "&StartTime=" +  DateUtils.formatISO8601Date(jobStartDateTime)
								+ "&Version=" + WSParam.version()
								+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
								+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
								+ "&SessionKey=XXX"
								+ newUUID(); 
						return requestUrl;
					
					
				}
			
		//--------------------------------------------------------------------------------------------//
							
			//--------------------------------------	update  Job Actual Duration-------------------------------------------------//
								
							
				public static String postUpdateJobActualDuration(long jobID, Long actualDuration) {
					
					String requestUrl;
					
					
					
						// A null duration is sent as an empty ActualDuration value rather than
						// left out or sent as zero.
						requestUrl = "{{THEURL}}?Method=UpdateJobActualDuration"
								+ strJobId + jobID
								+ "&ActualDuration=" +  (actualDuration == null ? "" : actualDuration)
								+ "&Version=" + WSParam.version()
								+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
								+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
								+ "&SessionKey=XXX"
								+ newUUID(); 
					
				
					return requestUrl;
					
				}
	//--------------------------------------------------------------------------------------------//
		//--------------------------------------	Create or Update Contact-------------------------------------------------//
						
						public static String postCreateOrUpdateContact(Contact contact, boolean savingNew) {
							
							// As in postCreateOrUpdateLocation, savingNew chooses CustomerId for a
							// new contact or ContactId for an existing one. All name and contact
							// fields are URL-encoded.
							String requestUrl = "{{THEURL}}?Method=SaveContact"
									+ (savingNew ? strCustomerId + contact.getCustomerId() : "") 
									+ (!savingNew ? strContactId + contact.getId() : "")
									+ "&FirstName=" + URLUTF8Encoder.encode(contact.getFirstName())
									+ "&LastName=" + URLUTF8Encoder.encode(contact.getLastName())
									+ "&Mobile=" + URLUTF8Encoder.encode(contact.getMobile())
									+ "&Phone=" + URLUTF8Encoder.encode(contact.getPhone())
									+ "&Fax=" + URLUTF8Encoder.encode(contact.getFax())
									+ "&Email=" + URLUTF8Encoder.encode(contact.getEmail())
									+ "&Version=" + WSParam.version()
									+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
									+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
									+ "&SessionKey=XXX"
									+ newUUID(); 
									
							
							return requestUrl;
						}
						
	

	//--------------------------------------------------------------------------------------------//
				//--------------------------------------	postAddJobLine-------------------------------------------------//
		public static String postAddJobLine(JobLine lineItem, long tempLineId, long jobScheduleId, boolean isJobTemplate) {
						
						String requestUrl;
						
						// Equipment id 0 is sent as an empty OSEquipId value, the same rule
						// postChangeJobLine follows.
						String stringEquipID = (lineItem.getOSEquipmentId() != 0 ? String.valueOf(lineItem.getOSEquipmentId()) : "");
						String kitInstId = "" + lineItem.getKitInstId();
                        // Job templates send JobId as the literal 0 instead of the line's job id.
                        String jobId = "0";
						// Line type 0 builds an AddService request with ServiceId and ServiceQty;
						// every other type builds AddProduct with ProductId and ProductQty. The
						// two branches otherwise send the same parameters, including TempLineID
						// for matching the server's reply to the local line.
						if (lineItem.getLineType() == 0) {
							requestUrl = "{{THEURL}}?Method=AddService"
									+ "&Version=" +  version() 
									+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
									+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
									+ strJobId + (isJobTemplate ? jobId : lineItem.getJobID()) 
									+ strScheduleId + jobScheduleId
									+ "&TempLineID=" + tempLineId
									+ strKitInstId + kitInstId
									+ "&ServiceId=" + lineItem.getPartId()
									+ "&ServiceQty=" + FORMAT_DOUBLE.format(lineItem.getQuantity())
									+ "&Price=" + FORMAT_DOUBLE.format(lineItem.getPrice())
									+ "&Description=" + URLUTF8Encoder.encode(lineItem.getExplanation())
									+ "&OSEquipId=" +  stringEquipID
									+ "&ServConLineId=" + lineItem.getServConLineId()
									+ "&ServConCovQty=" + lineItem.getServConCovQty()
									+ "&ServConCovChrg=" + lineItem.getServConCovChrg()
									+ "&ServConCovMatch=" + lineItem.isServConCovMatch()
									+ "&KitLinkId="+lineItem.getKitLinkId()
									+ "&SessionKey=XXX"
									+ newUUID(); 
						}
						else {
							requestUrl = "{{THEURL}}?Method=AddProduct"
									+ "&Version=" +  version() 
									+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
									+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
									+ strJobId + (isJobTemplate ? jobId : lineItem.getJobID())
									+ strScheduleId +  jobScheduleId
									+ "&TempLineID=" + tempLineId
									+ strKitInstId + kitInstId
									+ "&ProductId=" + lineItem.getPartId()
									+ "&ProductQty=" + FORMAT_DOUBLE.format(lineItem.getQuantity())
									+ "&Price=" + FORMAT_DOUBLE.format(lineItem.getPrice())
									+ "&Description=" + URLUTF8Encoder.encode(lineItem.getExplanation())
									+ "&OSEquipId=" +  stringEquipID
									+ "&ServConLineId=" + lineItem.getServConLineId()
									+ "&ServConCovQty=" + lineItem.getServConCovQty()
									+ "&ServConCovChrg=" + lineItem.getServConCovChrg()
									+ "&ServConCovMatch=" + lineItem.isServConCovMatch()
									+ "&KitLinkId="+lineItem.getKitLinkId()
									+ "&SessionKey=XXX"
									+ newUUID();
						}



						// tax model type 1 sends the line's tax code and rate
						 if (CoreApplication.get().requestService(DeviceSettingService.class)
								 .getTaxModelType() == 1){

							 // These tax parameters come after the newUUID() fragment. Query
							 // parameters are not ordered, so their position does not matter.
							 requestUrl += "&TaxCodeId=" + lineItem.getTaxCodeId()
									+ "&TaxRate=" + lineItem.getTaxRate();
						 }
						

						return requestUrl;
				
		}	
		
	//--------------------------------------------------------------------------------------------//
		//--------------------------------------	postPaymentReceipt-------------------------------------------------//		
				public static String postPaymentReceipt(long paymentID, String email) {
					// Here newUUID() is inserted before PaymentId and Email, and the receipt
					// address is URL-encoded.
					String requestUrl = "{{THEURL}}?Method=SendPaymentReceipt"
													+ "&Version=" +  version() 
													+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
													+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
													+ "&SessionKey=XXX"
													+ newUUID()
													+ "&PaymentId=" +  paymentID
													+ "&Email=" +  URLUTF8Encoder.encode(email);
												
					 return requestUrl;
				}		
		
		//--------------------------------------------------------------------------------------------//
            //--------------------------------------	postJobTodoItemCanDo-------------------------------------------------//		
				public static String postJobTodoItemCanDo(String todoID) {
					 
					// Marks the to-do item as possible by sending IsCanNotDo=false.
					// postJobTodoItemCanNotDo sends true, and postJobTodoItemUpdate leaves the
					// flag out. All three use UpdateJobTodoItem.
					String requestUrl =  "{{THEURL}}?Method=UpdateJobTodoItem"		
					+ "&Id=" + URLUTF8Encoder.encode(todoID)
					+ "&IsCanNotDo=" + "false"
								+ "&Version=" +  version() 
								+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
								+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
			        			+ newUUID()		        			
								+ "&SessionKey=XXX";
									   				 
					 return requestUrl;
				}
				
		//--------------------------------------------------------------------------------------------//
            //--------------------------------------	postJobTodoItemUpdate-------------------------------------------------//		
				public static String postJobTodoItemUpdate(String todoId) {

					
					// Sends only the encoded id, with no IsCanNotDo parameter at all.
					String requestUrl  =  "{{THEURL}}?Method=UpdateJobTodoItem"		
					+ "&Id=" + URLUTF8Encoder.encode(todoId)
							+ "&Version=" +  version() 
							+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
							+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
		        			+ newUUID()		        			
							+ "&SessionKey=XXX";
					
					 return requestUrl;
				}
				
		//--------------------------------------------------------------------------------------------//
            //--------------------------------------	postJobTodoItemCanNotDo-------------------------------------------------//		
				public static String postJobTodoItemCanNotDo(String todoID) {
					
				
					// Same request as postJobTodoItemCanDo, but with IsCanNotDo=true.
					String requestUrl  =  "{{THEURL}}?Method=UpdateJobTodoItem"		
					+ "&Id=" + URLUTF8Encoder.encode(todoID)
					+ "&IsCanNotDo=" + "true"
							+ "&Version=" +  version() 
							+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
							+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
		        			+ newUUID()		        			
							+ "&SessionKey=XXX";
					
					
					 return requestUrl;
				}
				
		//--------------------------------------------------------------------------------------------//
                   //--------------------------------------	postCreateCustomer-------------------------------------------------//		
				public static String postCreateCustomer() {
					
                    // No customer fields are included; only the method and the common version,
                    // client, session and newUUID() parameters are sent.
                    String requestUrl  = "{{THEURL}}?Method=CreateCustomer"
							+ "&Version=" +  version() 
							+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
							+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
		        			+ "&SessionKey=XXX"
		        			+ newUUID();

					
					 return requestUrl;
				}
				
		//--------------------------------------------------------------------------------------------//
			//-------------------------------------- postUpdateCustomer-------------------------------------------------//		
						public static String postUpdateCustomer(Customer customer) {
							
                            // The nullable ids (category, marketing campaign and default tax) are
                            // left out completely when null. BillingLocationId always appears,
                            // with an empty value when null, and DefaultServiceLocationId is
                            // always written as stored.
                            String requestUrl  = "{{THEURL}}?Method=SaveCustomer"
									+ strCustomerId + customer.getId()
									+ "&DisplayName=" + URLUTF8Encoder.encode(customer.getDisplayName())
							        + "&CompanyName=" + URLUTF8Encoder.encode(customer.getCompanyName())
							        + (customer.getCategoryId() != null ? "&CategoryId=" + customer.getCategoryId() : "")
							        + (customer.getMarketingCampaignId() != null ? "&MarketingCampaignId=" + customer.getMarketingCampaignId() : "")
							        + "&IsTaxable=" + customer.isTaxable()
							        + (customer.getDefaultTaxId() != null ? "&DefaultTaxId=" + customer.getDefaultTaxId() : "")
					        		+ strDefaultServiceLocationId + customer.getDefaultServiceLocationId()
			        		        + strBillingLocationId + (customer.getBillingLocationId() != null ? customer.getBillingLocationId() : "")
							        + "&Version=" +  version() 
									+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
									+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
				        			+ "&SessionKey=XXX"
				        			+ newUUID();

							
							 return requestUrl;
						}	
	//--------------------------------------------------------------------------------------------//
		//-------------------------------------- postSendWorkOrder -------------------------------------------------//
				public static String postSendWorkOrder(Job Job, String email, boolean IsNew) {

					// Short form that passes an empty other-emails string and false.
					// AfterEstimateWon then depends only on the job's won/lost mode and flag.
					return postSendWorkOrder(Job, email, IsNew, "", false);
			}

		//-------------------------------------- postSendWorkOrder -------------------------------------------------//
				public static String postSendWorkOrder(Job Job, String email, boolean IsNew,
													   String otherContactEmailsString, boolean afterEstimateWon) {

					   
					// A blank or whitespace-only work order number is sent as 0.
					// OtherContactEmails is added only when the string has content.
					// AfterEstimateWon is true when the caller says so; otherwise it is true only
					// when the job is in won/lost mode and its flag is set.
					String requestUrl = "{{THEURL}}?Method=SendWorkOrder"
					        + "&Version=" + WSParam.version()
							+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
							+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
							+ "&SessionKey=XXX"
							+ strJobId + Job.getJobID()
							+ strScheduleId + Job.getScheduleID()
							+ "&WorkOrderNumber=" + (!StringUtilis.strIsEmptyOrWhiteSpace(Job.getWorkOrderNumber()) ? URLUTF8Encoder.encode(Job.getWorkOrderNumber()) : "0")
							+ "&JobNumText=" + URLUTF8Encoder.encode(Job.getJobNumText())
							+ "&Email=" + URLUTF8Encoder.encode(email)
							+ ((!StringUtilis.strIsEmptyOrWhiteSpace(otherContactEmailsString)) ? "&OtherContactEmails=" +
							URLUTF8Encoder.encode(otherContactEmailsString) : "")
							+ "&SignatureName=" + URLUTF8Encoder.encode(Job.getSignatureName())
							+ "&IsNew=" + IsNew
							+ "&AfterEstimateWon=" + (afterEstimateWon ? afterEstimateWon : (Job.wonLostMode && Job.wonLostFlag))
							+ newUUID();
					  return requestUrl;
					  
				  }  
		
		
		
	//--------------------------------------------------------------------------------------------//
		//-------------------------------------- postUpdateEstimate-------------------------------------------------//
					public static String postUpdateEstimate(Job Job, boolean changeSubstatus) {
						
						
						// Uses the same three-way start choice as postCreateNewJob, so a job with
						// only a time sends StartTime in seconds, for example 34200 for 09:30.
						String startDateTime = "";

						if(Job.getStartDate() != null && Job.getStartTime() != null)  {

							LocalDateTime dateTime = Job.getStartDate().atTime(Job.getStartTime());
							startDateTime = "&StartDateTime=" + DateUtils.formatISO8601Date(dateTime);
						}
						else if(Job.getStartDate() != null && Job.getStartTime() == null) {

							startDateTime = "&StartDate=" + Job.getStartDate().toString();
						}
						else if(Job.getStartDate() == null && Job.getStartTime() != null) {

							startDateTime = "&StartTime=" + Job.getStartTime().toSecondOfDay();
						}

							// Both booleans are written with String.valueOf, giving lower-case
							// true or false. Team, status and substatus ids are always included.
							String requestUrl = "{{THEURL}}?Method=UpdateEstimate"
											+ "&Version=" +  version() 
											+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
											+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
											+ "&SessionKey=XXX"
											+ strJobId + Job.getJobID()
											+ "&Subject=" + URLUTF8Encoder.encode(Job.getSummary())
											+ startDateTime
											+ "&Duration=" + Job.getEstimatedDurationSeconds()
											+ "&ChangeSubStatus=" + String.valueOf(changeSubstatus)
											+ "&AutoAssign=" + String.valueOf(Job.assign_me)
											+ "&TeamId=" + Job.getTeamId()
											+ "&StatusId=" + Job.getStatusID()
											+ "&SubstatusId=" + Job.getSubStatusID()
							                + newUUID();
							
							return requestUrl;
						}
						
	//--------------------------------------------------------------------------------------------//
				//-------------------------------------- postUpdateWorkOrderCoordinates-------------------------------------------------//
							public static String postUpdateWorkOrderCoordinates (long jobID, String latitude, String longitude) {


								// Latitude and longitude are concatenated as the caller supplies
								// them, with no encoding or number formatting.
								String requestUrl =
									"{{THEURL}}?Method=UpdateWorkOrderCoordinates"
													+ "&JobId=" + jobID
													+ "&Latitude=" + latitude
													+ "&&Longitude=" + longitude
													+ "&Version=" +  version()
													+ "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
													+ "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
													+ "&SessionKey=XXX"
											        + newUUID();
									
									return requestUrl;
								}
								
	
}
