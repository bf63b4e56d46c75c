/*
 * Builds the GET query for service contract lines, either page by page or for a single contract.
 * The PagedEntityRequest setters hold page, page size, ms and date ordering. setServConId switches
 * getRequestParams to the unpaged RetrieveServiceContractLines method keyed by contract id, which
 * ignores those paging values.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.servicebridge.entity.PagedEntityRequest;

public class ServConLineWSParam extends WSParam implements PagedEntityRequest{
    private int page;
    private int resultsPerRetrieve;

    //Search Service Contract Lines
    private long ServConId = 0;
    /**
     * Raised by setServConId and never lowered, so once it is true every request targets that one
     * contract.
     */
    public boolean byServConId = false;

    private long ms = 0;
    private boolean _orderByDate;
    public ServConLineWSParam() {
        super("RetrieveServiceContractLinesPaged");
    }

    public long getMs() {
        return ms;
    }
    public int getPage() {
        return page;
    }
    @Override
    public String getRequestParams(GlobalController GC) {
        if (byServConId) {
            // Returns early, so Page, ResultsPerRetrieve, ms and OrderByUpdatedOnDate are not
            // sent; after setServConId(42) the query ends in &ServConId=42.
            return getUrlGET() + "?Method=RetrieveServiceContractLines" + "&Version=" + version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() + "&SessionKey=" + GC.getSessionKey() + "&ServConId=" + getServConId();
        }
        return getUrlGET() + "?Method=" + getMethod() + "&Version=" + version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() + "&SessionKey=" + GC.getSessionKey() + "&Page=" + getPage() + "&ResultsPerRetrieve=" + getResultsPerRetrieve() + "&ms=" + getMs()+(_orderByDate?"&OrderByUpdatedOnDate=true":"");
    }
    public int getResultsPerRetrieve() {
        return resultsPerRetrieve;
    }
    public long getServConId() {
        return ServConId;
    }
    @Override
    public void setMs(long value) {
        ms = value;
        // Non-positive values are stored as 1, so setMs(0) sends ms=1.
        if (ms <= 0) ms = 1;
    }
    @Override
    public void setOrderByDate(boolean value) {
        _orderByDate = value;
    }
    @Override
    public void setPage(int value) {
        page = value;
    }
    @Override
    public void setResultsPerRetrieve(int value) {
        resultsPerRetrieve = value;
    }
    public void setServConId(long value) {
        ServConId = value;
        byServConId = true;
    }
}
