/*
 * Declares the HTTP layer. The reqSendAPIPost overloads take a string with a media type, a
 * parameter map, an Upload, or a WSParam that is also an IPostRequest. Every send method returns a
 * WSResult.
 */
package com.bradetia.IServiceBridge.iservice;

import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.WSResult;
import com.bradetia.IServiceBridge.data.entity.Upload;
import com.bradetia.IServiceBridge.data.object.IPostRequest;

import java.util.Map;

import okhttp3.MediaType;

public interface IWebService {
    WSResult reqSendAPIPost(String https3, String strSession, MediaType MEDIA_TYPE);
    WSResult reqSendAPIPost(String https3, Map<String, String> params);
    WSResult reqSendAPIPost(String wsUrl, String strSession);
    <T extends WSParam & IPostRequest> WSResult reqSendAPIPost(T param);
    WSResult reqSendAPIEmptyPost(String wsUrl);
    WSResult reqSendAPILogPost(String wsUrl, String strSession);
    WSResult reqSendAPIRequest(String wsUrl);
    WSResult reqSendAPIRequest(String wsUrl, int connectionTimeout);
    /**
     * Returns a String rather than a WSResult, unlike every other method here.
     */
    String downloadFile(String url, String destinationPath);
    WSResult reqSendAPIPost(String https3, Upload upload);
}
