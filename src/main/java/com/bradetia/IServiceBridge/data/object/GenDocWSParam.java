/*
 * Builds the GET URL for the RetrieveDocumentsByLocations call, whose method name is given to the
 * WSParam base constructor and read back through getMethod.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;

public class GenDocWSParam extends WSParam {
    public GenDocWSParam(){
        super("RetrieveDocumentsByLocations");
    }

    /**
     * A single location is sent, so locationId 42 gives LocationIds=42; Page and
     * ResultsPerRetrieve are copied into the query as given.
     */
    public String getRequestParams(GlobalController GC, long locationId, int Page, int ResultsPerRetrieve) {
        return getUrlGET() + "?Method=" + getMethod() + "&Version="
                + version() + "&_cn=" +GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=" + GC.getSessionKey() + "&LocationIds=" + locationId
                + "&Page="+ Page + "&ResultsPerRetrieve=" + ResultsPerRetrieve;

    }
}
