/*
 * Base for responses that keep separate network-level and API-level success flags, both false
 * until set. Subclasses read their data from an OkHttp Response in parseHttpResponse.
 */
package com.bradetia.core.network;

import okhttp3.Response;

public abstract class NetworkResponse {

    private boolean _isApiSuccess;
    private boolean _isNetworkSuccess;

    public boolean isApiSuccess() {
        return _isApiSuccess;
    }

    public boolean isNetworkSuccess() {
        return _isNetworkSuccess;
    }

    public void setApiSuccess(boolean apiSuccess) {
        _isApiSuccess = apiSuccess;
    }

    public void setNetworkSuccess(boolean networkSuccess) {
        _isNetworkSuccess = networkSuccess;
    }

    public abstract void parseHttpResponse(Response httpResponse);
}
