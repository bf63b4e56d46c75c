/*
 * Holds paging state for the RetrievePricingGroupPartsPaged call and renders it as a GET URL. The
 * PagedEntityRequest setters fill the page, page size, ms and date-order fields, and
 * getRequestParams reads them all when it builds the query, so the setters should run before it.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.servicebridge.entity.PagedEntityRequest;

public class JobPartGroupPriceWSParam extends WSParam implements PagedEntityRequest {

    private int _page;
    private int _pageSize;
    private long _ms;
    private boolean _orderByDate;

    public JobPartGroupPriceWSParam()
    {
        super("RetrievePricingGroupPartsPaged");
    }

    /**
     * Gets the params.
     *
     * @param GC the Gc
     * @return the params
     */
    public String getRequestParams( GlobalController GC) {
        // Fields never set render as Java defaults, e.g. Page=0&ResultsPerRetrieve=0&ms=0, and the
        // OrderByUpdatedOnDate pair appears only when the flag is true.
        return getUrlGET() + "?Method=" + getMethod() + "&Version=" + version()
                + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=" +GC.getSessionKey()
                + "&Page=" + _page + "&ResultsPerRetrieve=" + _pageSize + "&ms=" + _ms
                + (_orderByDate ? "&OrderByUpdatedOnDate=true":"");

    }

    @Override
    public void setPage(int page) {
        this._page = page;
    }

    @Override
    public void setResultsPerRetrieve(int resultsPerRetrieve) {
        this._pageSize = resultsPerRetrieve;
    }

    @Override
    public void setOrderByDate(boolean orderByDate) {
        this._orderByDate = orderByDate;
    }

    @Override
    public void setMs(long ms) {
        this._ms = ms;
    }
}
