package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;

/**
 * A web request sent as a POST: the URL with its query comes from getRequestParams, the form body
 * from getBody.
 */
public interface IPostRequest {
    String getRequestParams(GlobalController GC);
    byte[] getBody();
}
