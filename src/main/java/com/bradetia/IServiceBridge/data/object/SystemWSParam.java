/*
 * Builds GET URLs for the web service calls that fetch reference and configuration data such as
 * employees, branches, teams, job types, tax codes and device settings. The constructor takes the
 * running application from CoreApplication, casts it to ServiceBridgeApplication and asks its
 * component to inject this object, which fills _deviceInfoService. Each request method starts a
 * StringBuilder and lets SystemWSParamRequestHelper write the base URL, method name, version,
 * platform name and app version. It then appends call-specific parameters, in most cases the
 * session key taken from the GlobalController passed in.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;

import javax.inject.Inject;

public class SystemWSParam extends WSParam {
	/**
	 * Filled by injection in the constructor. getRequestParamsDeviceSettings reads it, so that
	 * method depends on the injection having run.
	 */
	@Inject
	public DeviceInfoService _deviceInfoService;

	public SystemWSParam() {
		super("XXX");
		// The cast requires the application object to be a ServiceBridgeApplication; any other
		// type makes the constructor throw ClassCastException.
		ServiceBridgeApplication serviceBridgeApplication = (ServiceBridgeApplication) CoreApplication
				.get();
		serviceBridgeApplication.getAppComponent().inject(this);
	}

	/**
	 * Produces <GET URL>?Method=RetrieveEmployees&Version=<version>&_cn=<platform name>&_cv=<app
	 * version>&SessionKey=<session key>. The other session-key methods below differ only in the
	 * Method value unless noted.
	 */
	public String getRequestEmployees(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveEmployees&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	/**
	 * Like every method here that reads the session key, this needs a non-null GC, or
	 * getSessionKey throws NullPointerException.
	 */
	public String getRequestParamsActiveSubStatuses(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveActiveSubStatuses&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	/**
	 * Unlike the other requests, this one takes no GlobalController and sends no session key; it
	 * ends with a fixed Platform parameter instead.
	 */
	public String getRequestParamsAppVersion() {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveAppVersion&Version=", "&_cn=", "&_cv=");
		builder.append("&Platform=3");
		return builder.toString();
	}

	public String getRequestParamsBranches(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveBranches&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	/**
	 * The method name sent is RetrieveNoteCodes, which does not match the Java method name.
	 */
	public String getRequestParamsCeoNoteCodes(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveNoteCodes&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	public String getRequestParamsCompanyProfiles(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveCompanyProfiles&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	/**
	 * The pt argument is sent unchanged after the session key, so pt 2 gives &ParentType=2.
	 */
	public String getRequestParamsCustomFields(GlobalController GC, int pt) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveCustomFields&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		builder.append("&ParentType=").append(pt);
		return builder.toString();
	}

	/**
	 * Sends Method=RetrieveForms, a shorter name than the Java method suggests.
	 */
	public String getRequestParamsCustomForms(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveForms&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	public String getRequestParamsCustomerSubTypes(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveCustomerSubTypes&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	/**
	 * The device parameters from _deviceInfoService go between the app version and the session
	 * key, written exactly as that service returns them.
	 */
	public String getRequestParamsDeviceSettings(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveDeviceSettings&Version=", "&_cn=", "&_cv=");
		builder.append(_deviceInfoService.getDeviceParams());
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	/**
	 * Besides the session key this request always carries tree=true, appended as the text of the
	 * boolean.
	 */
	public String getRequestParamsEquipmentStatuses(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveEquipmentStatuses&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		builder.append("&tree=").append(true);
		return builder.toString();
	}

	/**
	 * The method name is GetAgreementTexts, the only one in this class without the Retrieve
	 * prefix.
	 */
	public String getRequestParamsGetAgreementTexts(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=GetAgreementTexts&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	public String getRequestParamsJobTypes(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveJobTypes&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	public String getRequestParamsMarketingCodes(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveMarketingCodes&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	public String getRequestParamsNotesTemplates(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveNotesTemplates&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	public String getRequestParamsOrderTypes(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveOrderTypes&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	public String getRequestParamsRetrieveAssigneeTree(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveAssigneeTree&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	/**
	 * A single method name, RetrieveTaskStatusesAndSubStatuses, covers both statuses and
	 * sub-statuses in one request.
	 */
	public String getRequestParamsRetrieveTaskStatusesAndSubStatuses(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveTaskStatusesAndSubStatuses&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	public String getRequestParamsServiceLocations(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveServiceLocations&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	public String getRequestParamsTaxCodes(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveTaxCodes&Version=", "&_cn=", "&_cv=");

		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	public String getRequestParamsTeams(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveTeams&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	public String getRequestTeamMembers(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveTeamMembers&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}

	public String getRequestTimeCardSettings(GlobalController GC) {
		StringBuilder builder = new StringBuilder();
		SystemWSParamRequestHelper.appendCommonParams(this, builder,
				"?Method=RetrieveTimeCardSettings&Version=", "&_cn=", "&_cv=");
		builder.append("&SessionKey=").append(GC.getSessionKey());
		return builder.toString();
	}
}
