/*
 * Builds GET URLs for zone requests in the same way as the zip-code variant. The
 * PagedEntityRequest setters store page, page size, ms and the order flag, and getRequestParams
 * turns them into a URL based on getUrlGET(). getRetrieveOnlineParams builds the non-paged zones
 * URL and takes no filter argument.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.servicebridge.entity.PagedEntityRequest;

public class ZoneWSParam extends WSParam implements PagedEntityRequest{
    private int page;
    private int resultsPerRetrieve;
    /**
     * Holds 0 only until the first setMs call, because the setter stores at least 1.
     */
    private long ms=0;
    private boolean _orderByDate;

    public ZoneWSParam(){
        super("RetrieveZonesPaged");
    };


    @Override
    public void setMs(long value){
        // For example, setMs(0) stores 1, while setMs(500) stores 500.
        if (value<=0) this.ms=1;
        else
            this.ms=(value);
    }
    public long getMs(){
        return this.ms;
    }
    @Override
    public void setPage(int value){
        this.page=value;
    }
    public int getPage(){
        return this.page;
    }
    @Override
    public void setResultsPerRetrieve(int value){ this.resultsPerRetrieve=value;}
    public int getResultsPerRetrieve(){
        return this.resultsPerRetrieve;
    }

    @Override
    public String getRequestParams(GlobalController GC) {
        // Page and ResultsPerRetrieve are 0 unless set. OrderByUpdatedOnDate=true is appended only
        // when the flag is set; a false flag omits the parameter.
        return this.getUrlGET() + "?Method=" + this.getMethod() +
                "&Version=" + WSParam.version() +
                "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() +
                "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() +
                "&SessionKey=" + GC.getSessionKey() +
                "&Page=" + getPage() +
                "&ResultsPerRetrieve=" + getResultsPerRetrieve() +
                "&ms=" + getMs() +
                (_orderByDate?"&OrderByUpdatedOnDate=true":"");
    }

    public String getRetrieveOnlineParams(GlobalController GC) {
        // Reads none of this object's fields, so the URL depends only on the controllers and the
        // version.
        return this.getUrlGET() + "?Method=" + "RetrieveZones" + "&Version=" + WSParam.version() +
                        "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() +
                        "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() +
                        "&SessionKey=" + GC.getSessionKey();
    }

    @Override
    public void setOrderByDate(boolean flag) {
        this._orderByDate=flag;
    }
}
