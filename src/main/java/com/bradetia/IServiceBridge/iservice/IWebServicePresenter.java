/*
 * Declares the presenter layer over web calls. Its send methods mirror the shapes in IWebService
 * but declare Exception. downloadFile is the only method here that declares no exception.
 */
package com.bradetia.IServiceBridge.iservice;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSResult;
import com.bradetia.IServiceBridge.data.entity.Upload;
import com.bradetia.IServiceBridge.data.object.SystemWSParam;

import java.util.Map;
import java.util.Vector;

import okhttp3.MediaType;

public interface IWebServicePresenter {
    void getAppVersion(SystemWSParam wsParams, GlobalController glbCtlr) throws Exception;
    /**
     * Unlike IWebService.reqSendAPIRequest, this takes the GlobalController and has no timeout
     * overload.
     */
    WSResult sendAPIRequest(String url, GlobalController GC) throws Exception;
    WSResult sendAPIPost(String wsUrl, Map<String, String> params) throws Exception;
    WSResult sendAPIPost(String wsUrl, String postData, MediaType JSON) throws Exception;
    WSResult sendAPIPost(String wsUrl, String postData) throws Exception;
    WSResult sendAPIPost(String wsUrl, Upload uploadData) throws Exception;

    WSResult sendAPIEmptyPost(String wsUrl) throws Exception;

    WSResult sendAPILogPost(String wsUrl, String postData) throws Exception;

    String downloadFile(String wsUrl, String destinationPath);

    boolean readDeviceSettings(SystemWSParam wsParams, GlobalController glbCtlr) throws Exception;

    /**
     * Returns a raw Vector and takes a raw Class, so callers must cast each element themselves.
     */
    Vector getEntities(String data, GlobalController GC, Class parametersClass) throws Exception;
}
