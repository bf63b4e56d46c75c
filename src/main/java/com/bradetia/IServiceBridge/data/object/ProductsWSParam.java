/*
 * Builds the GET query that fetches products from the web service, either one page at a time or by
 * product name. The PagedEntityRequest setters store paging values, ms and the date-order switch,
 * and getRequestParams reads them only when it assembles the URL. setName switches the request to
 * the name search, which sends none of those values.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;
import com.bradetia.servicebridge.entity.PagedEntityRequest;

public class ProductsWSParam extends WSParam implements PagedEntityRequest{
    private int page;
    private int resultsPerRetrieve;

    //Search by product name
    private String name;
    /**
     * Raised by setName and never cleared, so an instance stays a name search once it has been
     * given a name.
     */
    public boolean byName = false;

    private boolean _orderByDate;
    private long ms = 0;

    public ProductsWSParam() {
        super("RetrieveProductsPaged");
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
        if (byName) {
            // The name is URL-encoded; page, page size, ms and date ordering are left out of this
            // request.
            return getUrlGET() + "?Method=RetrieveProducts" + "&Version=" + version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() + "&SessionKey=" + GC.getSessionKey() + "&ProductName=" + URLUTF8Encoder.encode(getName());
        } else {
            return getUrlGET() + "?Method=" + getMethod() + "&Version=" + version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() + "&SessionKey=" + GC.getSessionKey() + "&Page=" + getPage() + "&ResultsPerRetrieve=" + getResultsPerRetrieve() + "&ms=" + getMs() + (_orderByDate ? "&OrderByUpdatedOnDate=true" : "");
        }
    }
    public int getResultsPerRetrieve() {
        return resultsPerRetrieve;
    }
    @Override
    public void setMs(long value) {
        ms = value;
        // Non-positive values become 1: setMs(0) and setMs(-5) both send ms=1, while an instance
        // never given setMs sends ms=0.
        if (ms <= 0) ms = 1;
    }
    public void setName(String value) {
        name = value;
        byName = true;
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

}
