package com.bradetia.IServiceBridge;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.EmployeeMyTeam;
import com.bradetia.IServiceBridge.data.entity.FormJson;
import com.bradetia.IServiceBridge.data.entity.JobSubStatus;
import com.bradetia.IServiceBridge.data.entity.NotesTemplate;
import com.bradetia.IServiceBridge.data.entity.TaxCode;
import com.bradetia.IServiceBridge.data.entity.Team;
import com.bradetia.IServiceBridge.data.entity.TimeCardCode;
import com.bradetia.IServiceBridge.data.entity.TimeCardRole;
import com.bradetia.IServiceBridge.presenter.TCBlocksPresenter;
import com.bradetia.IServiceBridge.presenter.TCPresenter;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.user.UserService;

import java.time.LocalDate;
import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

/**
 * Holds the app-wide state: lazily filled lookup caches, online and background flags, and typed
 * access to preference values. The caches are plain fields with no locking, and only the Vector or
 * list references are swapped.
 */
public class GlobalController{

	/**
	 * This is static, so one value is shared by every instance. Until it is assigned it is 0.
	 */
	public static int Backend_ServiceCEO;

	public UserService _userService;

	private TCBlocksPresenter tcBlocksPresenter;
	private TCPresenter       tcPresenter;

	//------------------------------------------------------   LISTs CACHE - to avoid retrieving from DB every time.

	private List<CustomField>     _customFields = null;

	private Vector                _CForms       = new Vector(); 
	private Vector                _CFProd       = new Vector(); 
	private Vector                _CFServ       = new Vector(); 

	private Vector                _SRTeams      = new Vector();
	private Vector                _NTempl       = new Vector();

	private List<TaxCode>         _TXC          = new ArrayList<>();
	private Vector                _TSSs         = new Vector();

	private Vector                _TMs          = new Vector();
	private Vector                _TCRs         = new Vector();
	private Vector                _TCCs         = new Vector();

	/**
	 * This starts as null rather than an empty Vector. isJobCacheReady depends on
	 * OtherUtils.vempty to report it as not ready.
	 */
	private Vector                _jobsListCash = null;

	//------------------------------------------------- ONLINE status -----------------------------------------------
	private boolean       OnLine = false;
	/**
	 * This is used to detect API call errors.
	 */
	private boolean APICallError = false;

	/**
	 * There is no setter in this class. Only isBGRunning reads it.
	 */
	private boolean BGRunning = false;

	private final IAppController appController;


	//------------------------------ Background process flag --------------------------------------------------------
	public boolean isBGRunning()                     { return BGRunning;       }


	//--------------------------------------------------------------------------------------------------------------
	public boolean isJobCacheReady()                 { return !OtherUtils.vempty(_jobsListCash); }

	//--------------------------------------------------------------------------------------------------------------

	public List<CustomField>     get_CustomFieldsCash()       {
		// Null, not emptiness, marks this list as not loaded. Once the query succeeds, even an
		// empty result is kept and never queried again.
		if(_customFields == null) {
			try {
				_customFields = getDBHelper().dbService().getEnityList(CustomField.class, CustomField.getSelectByTypeSQL( 2) );
			} catch (Exception e) {
				SysLog.print("LIST CASH ERROR get_CustomFieldsCash " + e.getMessage());
				// The failure result is not stored. The field stays null, so the next call runs
				// the query again.
				return new ArrayList<CustomField>();
			}
		}

		return _customFields;
	}

	public Vector                get_CustomFormsCash(){
		// The Vector caches below treat an empty result as not loaded. A table with no rows is
		// queried again on every call. After an exception the field is reset to an empty Vector,
		// so the next call retries.
		if (OtherUtils.vempty(_CForms) ){ 
			try { 
				_CForms = getDBHelper().dbService().getEnitiesDB( FormJson.getSelectSQL(), FormJson.class, null    ); }
			catch ( Exception e) { SysLog.print("LIST CASH ERROR get_CustomFormsCash " + e.getMessage() );
				_CForms = new Vector(); }
		}

		return _CForms;
	}


	public Vector                get_CustomFieldsProdCash()   {  if(OtherUtils.vempty(_CFProd) ) { try {
				_CFProd = getDBHelper().dbService().getEnitiesDB( CustomField.getSelectByTypeSQL( 5), CustomField.class, null    ); }
			catch ( Exception e) { SysLog.print("LIST CASH ERROR get_CustomFieldsProdCash " + e.getMessage() );
				_CFProd = new Vector(); }
		}

		return _CFProd;
	}

	public Vector                get_CustomFieldsServCash() { 
		if (OtherUtils.vempty(_CFServ) ) {
			try {
				_CFServ = getDBHelper().dbService().getEnitiesDB( CustomField.getSelectByTypeSQL( 6), CustomField.class, null);
			} catch (Exception e) {
				SysLog.print("LIST CASH ERROR get_CustomFieldsServCash " + e.getMessage());
				_CFServ = new Vector();
			}
		}

		return _CFServ;
	}

	public Vector                get_NotesTemplatesCash()     { 
		if ( OtherUtils.vempty(_NTempl) ) {
			try { 
				_NTempl = getDBHelper().dbService().getEnitiesDB( NotesTemplate.getSelectSQL(), NotesTemplate.class, null  ); }
			catch ( Exception e) { SysLog.print("LIST CASH ERROR get_NotesTemplatesCash " + e.getMessage() );
				_NTempl = new Vector(); }
		}

		return _NTempl;
	}

	public Vector                get_notesTemplatesCashByType(int type)  {
		Vector veTmp = get_NotesTemplatesCash();
		// When the cache is empty, the cached Vector itself is returned rather than a copy.
		// Callers must not add to it.
		if (OtherUtils.vempty(veTmp) )
			return veTmp;

		// A new Vector is built on every call. Changes to it do not touch the cache.
		Vector vRet = new Vector();
		for (int i = 0; i < veTmp.size(); i++) {
			NotesTemplate tmp = (NotesTemplate) veTmp.elementAt(i);
			// Entries are compared with ==, so the type must match exactly.
			if(tmp.getType() == type)   vRet.add(tmp);
		}

		return vRet;

	}

	public Vector                get_TeamsCash()              { 
		if ( OtherUtils.vempty(_SRTeams) ){ 
			try { 
				_SRTeams = getDBHelper().dbService().getEnitiesDB( Team.getSelectSQL(), Team.class, null     ); }
			catch ( Exception e) { SysLog.print("LIST CASH ERROR get_TeamsCash " + e.getMessage() );
				_SRTeams = new Vector(); }
		}

		return _SRTeams;
	}

	/**
	 * The filtered Vector is rebuilt from the team cache on every call and is never stored.
	 */
	public Vector              get_TeamsCashSupervisor() { Vector vAll = get_TeamsCash(); Vector vRez = new Vector();

		for ( int i=0; i < vAll.size(); i++ ) {
			Team tt = (Team) vAll.elementAt(i);
			if (tt.isSupervisorTeam() )   vRez.add(tt);
		}

		return vRez;       
	}


	public List<TaxCode>         get_TaxCodeCash()            { 
		// An empty tax-code result is not kept as loaded. It is fetched again on the next call.
		if ( OtherUtils.vempty(_TXC) ) { 
			try{   _TXC = getDBHelper().dbService().getEnityList( TaxCode.class, TaxCode.getSelectSQL(), null    );  }
			catch (Exception e) { SysLog.print("LIST CASH ERROR get_TaxCodeCash " + e.getMessage() );
				_TXC = new ArrayList<>();
			}
		}

		return   _TXC;
	}


	public Vector                get_TaskSubStatuses()        { 
		if ( OtherUtils.vempty(_TSSs) ) { 
			try { 
				_TSSs = getDBHelper().dbService().getEnitiesDB( JobSubStatus.getSelectSQL(), JobSubStatus.class, null   );  }
			catch (Exception e) { SysLog.print("LIST CASH ERROR get_TaskSubStatuses " + e.getMessage() );
				_TSSs = new Vector(); }
		}

		return _TSSs;

	}


	public Vector                get_TeamMembersCash()        { 
		if ( OtherUtils.vempty(_TMs) ) { 
			try { 
				_TMs = getDBHelper().dbService().getEnitiesDB( EmployeeMyTeam.getSelectSQL(), EmployeeMyTeam.class, null   );  }
			catch (Exception e) { SysLog.print("LIST CASH ERROR get_TeamMembersCash " + e.getMessage() );
				_TMs = new Vector(); }
		}

		return _TMs;
	}



	public Vector                get_TimeCardRolesCash()      { 
		if ( OtherUtils.vempty(_TCRs) ) { 
			try {_TCRs = getDBHelper().dbService().getEnitiesDB( TimeCardRole.getSelectSQL(), TimeCardRole.class, null   );  }
			catch (Exception e) { SysLog.print("LIST CASH ERROR get_TimeCardRolesCash " + e.getMessage() );
				_TCRs = new Vector(); }
		}

		return _TCRs;
	}

	public Vector                get_TimeCardCodesCash()      { 
		if ( OtherUtils.vempty(_TCCs) ) { 
			try {_TCCs = getDBHelper().dbService().getEnitiesDB( TimeCardCode.getSelectSQL(), TimeCardCode.class, null   );  }
			catch (Exception e) { SysLog.print("LIST CASH ERROR get_TimeCardCodesCash " + e.getMessage() );
				_TCCs = new Vector(); }
		}

		return _TCCs;
	}

	//--------------------------------------------------------------------------------------------------------------
	public boolean hasPrfValue(String key) {
		return appController.PreferencesHasValue(key);
	}

	public boolean isMarketingCampaignRequired()     { return getPrfBoolean("isMarketingCampaignRequired", false);    }

	/**
	 * The time-card screen counts as active while either presenter is set.
	 */
	public boolean isTCScreenActive()               {
		if ( tcPresenter != null )       return true;
		if ( tcBlocksPresenter != null ) return true;

		return false;

	}


	public boolean isTimeSheetsEnabled()             { return getPrfBoolean("TimeSheetsEnabled", false);              }

	public boolean isCurrentJobHistory()             { return getPrfBoolean("VS_CurrentJobHistory", false);           }

	public boolean isSelectedJobIdFirstFormToday()   { return getPrfBoolean("VS_JOB_SELECTED_JOBID_IS_FIRST_FROM_TODAY", false);}

	public boolean isCompanyBranchesEnabled()        { return getPrfBoolean("ShowCompanyDivisions", false);           }

	public boolean isGlobalTodosActive()             { return getPrfBoolean("isGlobalTodosActive", false);            }

	public boolean isJobStartTimeUpdateEnabled()     { return getPrfBoolean("TIME_LOGGING_ENABLED", false);           }

	public boolean isCompletedWorkOrderEnabled()     { return (getPrfBoolean("AllowCompleteWorkOrders", false));      }

	public boolean isPhotoLibraryDisabled()          { return getPrfBoolean("PhotoLibraryDisabled", false);           }

	public boolean isEquipmentItemCategoryRequired() { return getPrfBoolean("IsEquipmentCategoryRequired", false);    }

	public boolean isEquipmentItemModelRequired()    { return getPrfBoolean("IsEquipmentModelRequired", false);       }

	public boolean isSalesRepRequiredForEstimates()  { return getPrfBoolean("SalesRepRequiredForEstimates", false);   }

	public boolean isLostCancelReasonRequired()      { return getPrfBoolean("LostCancelReasonRequired", false);       }

	/**
	 * The preference alone is not enough. The backend check must also pass.
	 */
	public boolean isZipCodeSuggestEnabled()         { return getPrfBoolean("EnableZipCodeSuggest", false) && IsBackendSB360();    }

	public boolean isCustomerJobSMSNotificationAllowed()      { return getPrfBoolean("AllowCustomerSMSNotification", false);     }

	public boolean hideJobPrice()                    { return getPrfBoolean("HIDE_PRICES", false);                    }

	// ----------------------------- Online status --------------------------------------------------------------

	public boolean isOnline()                        { return OnLine;                                                 }

	/**
	 * This is false while any API call error is flagged, even when the connection is up.
	 */
	public boolean isOnlineNoErrors()                { return (OnLine && !APICallError);                              }


	public boolean isSyncedBackendCEO()     {
		// The -1 default means an unset BACKEND preference is never treated as synced, unless
		// Backend_ServiceCEO is itself -1.
		long bck = getPrfLong("BACKEND", -1);

		return (bck == Backend_ServiceCEO);
	}

	public boolean isDateYoungEnough(String sDatePRFName, int minutesGap) {

		Calendar  dNow    = Calendar.getInstance();

		Calendar dt = Calendar.getInstance();
		dt.add(Calendar.YEAR, -10);

		// With no saved date, the fallback is now minus ten years. An unset preference therefore
		// reads as too old for any realistic gap.
		dt = getPrfDate( sDatePRFName, dt);

		long lest = dt.getTime().getTime();

		// The product is computed in int before being added to the long. minutesGap must stay
		// below 35792 (about 24.8 days) to avoid overflow. Example: minutesGap 15 adds 900000 ms.
		// A date saved 10 minutes ago then counts as young enough.
		lest += minutesGap*60*1000;

		return (lest >= dNow.getTime().getTime());
	}

	//-----------------------------------------------------------
	// Work day hours

	public LocalDateTime getWorkStartLocalDateTime(LocalDate dWorkDay) {
		// If work-day hours are disabled, the workday begins at midnight of the given date.
		LocalDateTime dtWDStart = dWorkDay.atStartOfDay();     // 00:00

		if ( isWorkDayHoursEnabled() ) {
			int secondsOffset = getWorkDayHoursStartOffset();

			// The offset is in seconds from midnight, and any leftover seconds are dropped.
			// Example: 30600 gives hour 8 and minute 30. An offset of 86400 or more gives an hour
			// above 23, which makes withHour throw a DateTimeException.
			dtWDStart = dtWDStart.withHour(secondsOffset/3600);
			dtWDStart = dtWDStart.withMinute((secondsOffset%3600)/60);
		}

		return dtWDStart;
	}

	public boolean isWorkDayHoursEnabled()    { return getPrfBoolean("WORK_DAY_HOURS_ENABLED", false);   }


	//-------------------------------------------------------------------------------------------------
	public void lastPreferences() { DoNotCommitPreferences();  // forget all changes and commit known values.

		putPrfBoolean("CAN_CHANGE_PS_PRICE",           getPrfBoolean("LAST_CAN_CHANGE_PS_PRICE", false) );
		putPrfBoolean("CAN_DELETE_PS",                 getPrfBoolean("LAST_CAN_DELETE_PS", false) );
		putPrfBoolean("TIME_LOGGING_ENABLED",          getPrfBoolean("LAST_TIME_LOGGING_ENABLED", false)  );
		putPrfBoolean("SENDING_RECIEPT_ENABLED",       getPrfBoolean("LAST_SENDING_RECIEPT_ENABLED", false)  );
		putPrfBoolean("SHOW_INVOICE_NOTE",             getPrfBoolean("LAST_SHOW_INVOICE_NOTE", false)  );
		putPrfBoolean("CAN_CHANGE_INVOICE_NOTE",       getPrfBoolean("LAST_CAN_CHANGE_INVOICE_NOTE", false) );
		putPrfBoolean("HIDE_TPB",                      getPrfBoolean("LAST_HIDE_TPB", false) );
		putPrfBoolean("SplitBillingEnabled",           getPrfBoolean("LAST_SplitBillingEnabled", false) );
		putPrfBoolean("ALLOW_SIGNATURE_NAME",          getPrfBoolean("LAST_ALLOW_SIGNATURE_NAME", false) );
		putPrfBoolean("ALLOW_CUSTOM_FIELDS",           getPrfBoolean("LAST_ALLOW_CUSTOM_FIELDS", false) );
		putPrfBoolean("ALLOW_TASK_CREATION",           getPrfBoolean("LAST_ALLOW_TASK_CREATION", false) );
		putPrfBoolean("DEVICE_TEAM_ASSIGNED",          getPrfBoolean("LAST_DEVICE_TEAM_ASSIGNED", false) );
		putPrfBoolean("DEVICE_EMPL_ASSIGNED",          getPrfBoolean("LAST_DEVICE_EMPL_ASSIGNED", false) );
		putPrfBoolean("SHOW_JOB_CAMPAIGN",             getPrfBoolean("LAST_SHOW_JOB_CAMPAIGN", false) );
		putPrfBoolean("TC_ENABLED",                    getPrfBoolean("LAST_TC_ENABLED", false) );
		putPrfBoolean("KITS_ASSIGNED_NOT_EDITABLE",    getPrfBoolean("LAST_KITS_ASSIGNED_NOT_EDITABLE", false) );
		putPrfBoolean("HIDE_PRICES",                   getPrfBoolean("LAST_HIDE_PRICES", false) );
		putPrfBoolean("HIDE_CAPTURE_PAYMENT",          getPrfBoolean("LAST_HIDE_CAPTURE_PAYMENT", false) );
		// These three keys are read from themselves, not from a LAST_ copy. They keep their
		// current value.
		putPrfBoolean("KITS_ENABLED",                  getPrfBoolean("KITS_ENABLED", false) );
		putPrfBoolean("INVENTORY_ENABLED",             getPrfBoolean("INVENTORY_ENABLED", false) );
		putPrfBoolean("EQUIPMENT_ENABLED",             getPrfBoolean("EQUIPMENT_ENABLED", false) );

		putPrfBoolean("CEO_TAKE_WON_NOTES",            getPrfBoolean("LAST_CEO_TAKE_WON_NOTES", false) );

		putPrfBoolean("CEO_TAKE_LOST_NOTES",           getPrfBoolean("LAST_CEO_TAKE_LOST_NOTES", false) );

		putPrfBoolean("ALLOW_NEWJOB",                  getPrfBoolean("LAST_ALLOW_NEWJOB", false) );

		putPrfBoolean("_CUSTOM_FORMS_ENABLED",         getPrfBoolean("LAST__CUSTOM_FORMS_ENABLED", false) );

		putPrfInteger("JOB_CF_ARRIVAL_ALERT_2_1",      getPrfInteger("LAST_JOB_CF_ARRIVAL_ALERT_2_1", 0) );

		putPrfBoolean("ALLOW_NEWESTIMATES",            getPrfBoolean("LAST_ALLOW_NEWESTIMATES", false) );
		putPrfBoolean("SENDING_ESTIMATES_ENABLED",     getPrfBoolean("LAST_SENDING_ESTIMATES_ENABLED", false) );
		putPrfBoolean("ALLOW_CUSTOMER_CF_2_2_1",       getPrfBoolean("LAST_ALLOW_CUSTOMER_CF_2_2_1", false) );

		putPrfBoolean("HELP_GUIDE_2_2_1",              getPrfBoolean("LAST_HELP_GUIDE_2_2_1", false) );

		putPrfBoolean("WON_LOST_EDIT_ESTIMATE_2_4",    getPrfBoolean("LAST_WON_LOST_EDIT_ESTIMATE_2_4", false) );

		putPrfBoolean("DISPLAY_JOB_DURATION_AND_PRICE_2_5",       getPrfBoolean("LAST_DISPLAY_JOB_DURATION_AND_PRICE_2_5", false) );
		putPrfBoolean("JOB_SUSPENDED_NOTIFICATION_ENABLED_2_5",   getPrfBoolean("LAST_JOB_SUSPENDED_NOTIFICATION_ENABLED_2_5", false) );
		putPrfBoolean("SUPERVISOR_ROLE_ENABLED_2_5",              getPrfBoolean("LAST_SUPERVISOR_ROLE_ENABLED_2_5", false) );
		putPrfBoolean("CUSTOMER_NOTES_ENABLED_2_5",               getPrfBoolean("LAST_CUSTOMER_NOTES_ENABLED_2_5", false) );
		putPrfBoolean("LOCATION_NOTES_ENABLED_2_5",               getPrfBoolean("LAST_LOCATION_NOTES_ENABLED_2_5", false) );
		putPrfBoolean("DOCS_PRINT_PREVIEW_2_5",                   getPrfBoolean("LAST_DOCS_PRINT_PREVIEW_2_5", false));

		putPrfBoolean("DisallowJobTimeBlocksEdit_2_6",            getPrfBoolean("LAST_DisallowJobTimeBlocksEdit_2_6",false));

		putPrfBoolean("KnowledgeBaseEnabled_2_6",                 getPrfBoolean("LAST_KnowledgeBaseEnabled_2_6",false));

		putPrfBoolean("AllowWOMultipleCustomerEmails_2_6",        getPrfBoolean("LAST_AllowWOMultipleCustomerEmails_2_6",false));

		putPrfBoolean("DisallowArriveAtTwoJobs_2_7",              getPrfBoolean("LAST_DisallowArriveAtTwoJobs_2_7",false));

		putPrfBoolean("AllowJobHistory_2_7",                      getPrfBoolean("LAST_AllowJobHistory_2_7",false));
		putPrfBoolean("AllowNewProjectVisits_2_7",                getPrfBoolean("LAST_AllowNewProjectVisits_2_7",false));
		putPrfBoolean("AllowViewCoworkers_2_7",                   getPrfBoolean("LAST_AllowViewCoworkers_2_7",false));
		putPrfBoolean("AllowJobLinesCustomFields_2_7",            getPrfBoolean("LAST_AllowJobLinesCustomFields_2_7",false));
		putPrfBoolean("AgreementOnSignatureEnabled_2_7",          getPrfBoolean("LAST_AgreementOnSignatureEnabled_2_7",false));
		putPrfBoolean("DisplayJobEditor_2_7",                     getPrfBoolean("LAST_DisplayJobEditor_2_7",false));
		// The default is an empty string, so a missing LAST_ value clears the member list.
		putPrfString("DeviceTeamMembers_2_7",                     getPrfString("LAST_DeviceTeamMembers_2_7",""));
		putPrfBoolean("DisplayInFieldPayment_2_7",                getPrfBoolean("LAST_DisplayInFieldPayment_2_7",false));
		// This is the only restored value whose default is not false, 0 or an empty string. With
		// no LAST_ value saved, up to 30 retries are allowed.
		putPrfInteger("MaxOperationsRetries",                     getPrfInteger("LAST_MaxOperationsRetries", 30));
		putPrfBoolean("AllowJobDrawings_2_7",                     getPrfBoolean("LAST_AllowJobDrawings_2_7",false));
		putPrfBoolean("HidePricesAndPaymentForTPBCustomer_2_7",   getPrfBoolean("LAST_HidePricesAndPaymentForTPBCustomer_2_7",false));

		putPrfBoolean("DisplayNoProductsServicesReminder_2_8",             getPrfBoolean("LAST_DisplayNoProductsServicesReminder_2_8",false));
		putPrfInteger("JobCustomFieldEmptyOnFinishedReminder_2_8",         getPrfInteger("LAST_JobCustomFieldEmptyOnFinishedReminder_2_8", 0));
		putPrfString("JobCustomFieldEmptyOnFinishedPrompt_2_8",            getPrfString("LAST_JobCustomFieldEmptyOnFinishedPrompt_2_8", ""));
		putPrfInteger("JobCustomFieldEmptyOnFinishedReminder2",            getPrfInteger("LAST_JobCustomFieldEmptyOnFinishedReminder2", 0));
		putPrfString("JobCustomFieldEmptyOnFinishedPrompt2",               getPrfString("LAST_JobCustomFieldEmptyOnFinishedPrompt2", ""));
		putPrfBoolean("AllowChangeJobDuration_2_8",                        getPrfBoolean("LAST_AllowChangeJobDuration_2_8",false));
		putPrfBoolean("HideJobPhonesAndEmail_2_8",                         getPrfBoolean("LAST_HideJobPhonesAndEmail_2_8",false));
		putPrfBoolean("ShowDocumentsHistory_2_8",                          getPrfBoolean("LAST_ShowDocumentsHistory_2_8",false));

		putPrfBoolean("AllowCreateEstimateFromJob_3_0", getPrfBoolean("LAST_AllowCreateEstimateFromJob_3_0",false));
		putPrfBoolean("JobConfirmationEmailsEnabled_3_0", getPrfBoolean("LAST_JobConfirmationEmailsEnabled_3_0",false));

		putPrfBoolean("WORK_DAY_HOURS_ENABLED", getPrfBoolean("LAST_WORK_DAY_HOURS_ENABLED", false));
		// Worked example: 30600 seconds means 08:30. getWorkStartLocalDateTime reads this value
		// back.
		putPrfInteger("WORK_DAY_HOURS_START_OFFSET", getPrfInteger("LAST_WORK_DAY_HOURS_START_OFFSET", 0));       // seconds from 00:00
		putPrfInteger("WORK_DAY_HOURS_DURATION", getPrfInteger("LAST_WORK_DAY_HOURS_DURATION", 0));

		// Without this commit the restored values would stay pending. An earlier
		// DoNotCommitPreferences call would then leave them unsaved.
		CommitPreferencesNow();  // do save!
	}

	public void logout() {
		// The user service logs out first. The registrations and cached lists are cleared
		// afterwards, so the next user's data is fetched fresh.
		_userService.logout();

		clearRegistered();
		// Resetting the lists forces the caches to reload on the next access.
		resetListRetrievals();
	}
}
