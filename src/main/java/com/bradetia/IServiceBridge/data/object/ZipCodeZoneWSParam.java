/*
 * Builds the GET URLs for zip-code zone requests. A caller sets page, page size, ms and the order
 * flag through the PagedEntityRequest setters, then calls getRequestParams, which reads those
 * fields back into a paged URL. The other two builders ignore that state. Each URL repeats the
 * same Version, _cn, _cv and SessionKey block. The session key comes from the controller passed
 * in, while the platform name and app version come from GlobalController.GCPublic(), so these may
 * be two different controller objects.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;
import com.bradetia.core.network2.BaseUrlProvider;
import com.bradetia.servicebridge.entity.PagedEntityRequest;

public class ZipCodeZoneWSParam extends WSParam implements PagedEntityRequest{
    private int page;
    private int resultsPerRetrieve;
    /**
     * Starts at 0, but setMs never stores less than 1, so 0 reaches the URL only if setMs is never
     * called.
     */
    private long ms=0;
    private boolean _orderByDate;

    /**
     * Passes the paged method name to WSParam. Only getRequestParams uses getMethod(); the other
     * two builders write their Method value as a literal.
     */
    public ZipCodeZoneWSParam(){
        super("RetrieveZipCodeZonesPaged");
    };


    /**
     * Builds a complete absolute URL without getUrlGET(). Only the zip code
     * is URL-encoded; the session key is appended as is.
     */
    public static String getRetrieveZipCodeParams(GlobalController GC, String zipCode) {
        return BaseUrlProvider.baseUrl() + "?Method=RetrieveZipCode&ZipCode=" + URLUTF8Encoder.encode(zipCode) +
                "&Version=" + WSParam.version() +
                "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() +
                "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() +
                "&SessionKey=" + GC.getSessionKey();
    }

    @Override
    public void setMs(long value){
        // Zero or a negative value becomes 1. For example, setMs(0) and setMs(-5) both send ms=1,
        // while setMs(42) sends ms=42.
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
    public void setOrderByDate(boolean flag) {
        this._orderByDate=flag;
    }


    @Override
    public String getRequestParams(GlobalController GC) {
        // OrderByUpdatedOnDate is added only when the flag is true; when it is false the parameter
        // is left out, not sent as false. Page and ResultsPerRetrieve are sent as stored, with no
        // checks, and are 0 if never set. None of the values here pass through URLUTF8Encoder.
        return this.getUrlGET() + "?Method=" + this.getMethod() + "&Version=" + WSParam.version() +
                "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() +
                "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() +
                "&SessionKey=" + GC.getSessionKey() +
                "&Page=" + getPage() +
                "&ResultsPerRetrieve=" + getResultsPerRetrieve() +
                "&ms=" + getMs() +
                (_orderByDate?"&OrderByUpdatedOnDate=true":"");
    }

    public String getRetrieveOnlineParams(GlobalController GC, String contains) {
        // Uses the non-paged method name and ignores page, ms and the order flag. Only contains is
        // URL-encoded, and it is sent under the ZipCode key.
        return this.getUrlGET() + "?Method=" + "RetrieveZipCodeZones" + "&Version=" + WSParam.version() +
                        "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() +
                        "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() +
                        "&SessionKey=" + GC.getSessionKey() + "&ZipCode=" + URLUTF8Encoder.encode(contains);
    }
}
