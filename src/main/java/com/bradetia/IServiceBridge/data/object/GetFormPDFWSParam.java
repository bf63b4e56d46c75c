package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;
import com.bradetia.core.network2.BaseUrlProvider;

public class GetFormPDFWSParam extends WSParam {
    public GetFormPDFWSParam(String method) {
        super(method);
    }

    /**
     * Static, so it ignores any method passed to the constructor. The method name is fixed in the
     * string, and only the guid is URL-encoded.
     */
    public static String getUrl(String guid, GlobalController GC) {
        return BaseUrlProvider.baseUrl() + "?Method=GetFormPDF&Guid=" + URLUTF8Encoder.encode(guid) + "&Version=" + version() +
                "&SessionKey=" + GC.getSessionKey() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
                + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
    }


    /**
     * Uses the same endpoint as getUrl, but calls RetrieveJobPreviewUrl with a numeric job
     * id, which needs no encoding.
     */
    public static String getUrlForLatest(long jobId, GlobalController GC){
        return BaseUrlProvider.baseUrl() + "?Method=RetrieveJobPreviewUrl&JobId=" + jobId + "&Version=" + version() +
                "&SessionKey=" + GC.getSessionKey() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
                + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
    }
}
