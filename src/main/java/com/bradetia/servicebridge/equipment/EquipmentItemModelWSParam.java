/*
 * Builds the GET request URL that fetches one page of equipment item models, using the method name
 * "RetrieveEquipmentModelsPaged". Paging, the ms value and ordering are set through the
 * PagedEntityRequest setters and are read only when getRequestParams assembles the URL, so the
 * setters must run first.
 */
package com.bradetia.servicebridge.equipment;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.servicebridge.entity.PagedEntityRequest;

/**
 * Request settings to retrieve page of equipment item models from server
 */
public class EquipmentItemModelWSParam extends WSParam implements PagedEntityRequest {

    public EquipmentItemModelWSParam() {
        super("RetrieveEquipmentModelsPaged");
    }

    /**
     * Fields never set keep Java defaults: page 0, page size 0, ms 0 and ordering off.
     */
    private int  _page;
    private int  _pageSize;
    private long _ms;
    private boolean _orderByDate;

    @Override
    public String getRequestParams(GlobalController GC) {
        // The ordering parameter is appended only when true; for example, page 1, size 25, ms 0
        // and unordered ends with "&Page=1&ResultsPerRetrieve=25&ms=0".
        return getUrlGET() + "?Method=" + getMethod() +
                "&Version=" + version() +
                "&" + "_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() +
                "&" + "_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() +
                "&SessionKey=" + GC.getSessionKey() +
                "&Page=" + _page +
                "&ResultsPerRetrieve=" + _pageSize +
                "&ms=" + _ms +
                (_orderByDate ? "&OrderByUpdatedOnDate=true" : "");
    }

    @Override
    public void setMs(long ms) {
        _ms = ms;
    }

    @Override
    public void setOrderByDate(boolean orderByDate) {
        _orderByDate = orderByDate;
    }

    @Override
    public void setPage(int page) {
        _page = page;
    }

    @Override
    public void setResultsPerRetrieve(int pageSize) {
        _pageSize = pageSize;
    }
}
