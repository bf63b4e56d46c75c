/*
 * Builds request URLs for the kit web-service methods. An instance holds paging, timestamp,
 * ordering and name settings, and getRequestParams turns them into a GET query. The two nested
 * subclasses choose the services or the products paged method by passing a flag to the
 * constructor. Static helpers build POST URLs that save or delete a kit instance from a
 * KitInstance and a schedule id, with the {{THEURL}} placeholder in place of a base URL.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.data.entity.KitInstance;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;
import com.bradetia.servicebridge.entity.PagedEntityRequest;

public class KitsWSParam extends WSParam implements PagedEntityRequest {
    /**
     * Set by setName. When true, getRequestParams ignores all paging settings and asks
     * RetrieveKits for a single kit name.
     */
    public boolean byName = false;

    public static class KitServicesWSParam extends KitsWSParam {
        public KitServicesWSParam() {
            super(false);
        }
    }

    public static class KitProductsWSParam extends KitsWSParam {
        public KitProductsWSParam() {
            super(true);
        }
    }

    /**
     * Appends the kit instance id, the instance's own job id and the given schedule id to a
     * DeleteKitInstance query. The generated UUID text is appended directly after the session key
     * value.
     */
    public static String postRemoveKitInstance(KitInstance kitInst, long ScheduleID) {
		String kitInstID = "" + kitInst.getKitInstID();

		return "{{THEURL}}?Method=DeleteKitInstance&Version=" + WSParam.version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
				+ strKitInstId + kitInstID + JobsWSParam.strJobId + kitInst.getJobID() + JobsWSParam.strScheduleId + ScheduleID + "&SessionKey=XXX" + WSParam.newUUID();
	}

	public static String postSaveKitInstance(KitInstance kitInst, long ScheduleID, boolean saveToTemplate) {
        String kitInstID = "" + kitInst.getKitInstID();
        String oSEquipId = "";
        StringBuilder sb = new StringBuilder();
        
		String endpoint = "{{THEURL}}?Method=SaveKitInstance&Version=";
		
		sb.append(endpoint);
		sb.append(WSParam.version());
		sb.append("&_cn=");
		sb.append(GlobalController.GCPublic().getDevice().getPlatformName());
		sb.append("&_cv=");
		sb.append(GlobalController.GCPublic().getAppController().getAppVersion());
		sb.append(JobsWSParam.strJobId);
		// A save to a template sends job id 0 instead of the instance's own job id.
		sb.append(saveToTemplate ? "0" : kitInst.getJobID());

		sb.append(JobsWSParam.strScheduleId);
		sb.append(ScheduleID);
		sb.append("&KitId=");
		sb.append(kitInst.getKitID());
		sb.append(strKitInstId);
		sb.append(kitInstID);
		sb.append("&Qty=");
		// The quantity goes through the shared FORMAT_DOUBLE format rather than Double's default
		// text.
		sb.append(FORMAT_DOUBLE.format(kitInst.getQty()));
		sb.append("&InvPrintMode=");
		sb.append(kitInst.getInvPrintMode());
		sb.append("&Explanation=");
		sb.append(URLUTF8Encoder.encode(kitInst.getExplanation()));

		// An equipment id of 0 is sent as an empty OSEquipId value rather than as "0".
		if (kitInst.getOSEquipmentId() != 0)
			oSEquipId = String.valueOf(kitInst.getOSEquipmentId());
		sb.append("&OSEquipId=");
		sb.append(oSEquipId);

		sb.append("&SessionKey=");
		sb.append("XXX");
		sb.append(WSParam.newUUID());
		
		return sb.toString();
	}

	/**
	 * Query fragment used by both static URL builders; it is public and can be reassigned.
	 */
	public static String strKitInstId = "&KitInstId=";
	private String name;
	private int page;
    private long ms = 0;
    private int resultsPerRetrieve;
    private boolean _orderByDate;

    public KitsWSParam() {
        super("RetrieveKitsPaged");
    }

    /**
     * true selects RetrieveKitProductsPaged and false selects RetrieveKitServicesPaged. The
     * no-argument constructor uses RetrieveKitsPaged instead.
     */
    public KitsWSParam(boolean isRetriveKitProducts) {
		super(isRetriveKitProducts ? "RetrieveKitProductsPaged" 
				: "RetrieveKitServicesPaged");
	}

    public long getMs() {
        return ms;
    }

	public String getName() {
		return name;
	}

    public int getPage() {
        return page;
    }

    @Override
    public String getRequestParams(GlobalController GC) {
        // The name lookup sends only the URL-encoded kit name with the session key.
        if (byName)
            return getUrlGET() + "?Method=RetrieveKits&Version=" + WSParam.version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                    + "&SessionKey=" + GC.getSessionKey() + "&KitName=" + URLUTF8Encoder.encode(getName());
        // The paged form uses the method passed to the constructor. OrderByUpdatedOnDate is
        // appended only after setOrderByDate(true).
        return getUrlGET() + "?Method=" + getMethod() + "&Version=" + WSParam.version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=" + GC.getSessionKey() + "&Page=" + getPage() + "&ResultsPerRetrieve=" + getResultsPerRetrieve() + "&ms=" + getMs() + (_orderByDate ? "&OrderByUpdatedOnDate=true" : "");
    }

    public int getResultsPerRetrieve() {
        return resultsPerRetrieve;
    }

    @Override
    public void setMs(long ms) {
        // Values of zero or below are stored as 1. For example, setMs(0) sends ms=1, while
        // setMs(1500) sends ms=1500.
        this.ms = ms > 0 ? ms : 1;
    }

	public void setName(String name) {
		this.name = name;
        byName = true;
	}

    @Override
    public void setOrderByDate(boolean orderByDate) {
        this._orderByDate = orderByDate;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setResultsPerRetrieve(int resultsPerRetrieve) {
        this.resultsPerRetrieve = resultsPerRetrieve;
    }
}
