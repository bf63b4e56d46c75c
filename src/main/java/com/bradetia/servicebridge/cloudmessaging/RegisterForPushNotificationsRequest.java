/*
 * Describes the network call that tells the backend which push token belongs to this device.
 * NetworkService reads the request name and parameters from it, and the nested response type
 * discards the HTTP body.
 */
package com.bradetia.servicebridge.cloudmessaging;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.bradetia.core.network.NetworkRequest;
import com.bradetia.core.network.NetworkResponse;

import okhttp3.Response;

/**
 * Request to server for push notification registration
 */
public class RegisterForPushNotificationsRequest implements NetworkRequest<RegisterForPushNotificationsRequest.RegisterForPushNotificationsResponse> {

    private final String _token;
    private final String _deviceIdentifier;

    public RegisterForPushNotificationsRequest(String token, String deviceIdentifier)
    {
        _token = token;
        _deviceIdentifier = deviceIdentifier;
    }

    @Nullable
    @Override
    public SimpleArrayMap<String, String> getParameters()
    {
        // Builds a new map on each call with three entries: the push token (possibly ""), the
        // device identifier and a fixed platform value.
        return new SimpleArrayMap<String, String>(1)
        {{
            put("Key", _token);
            put("Identifier", _deviceIdentifier);
            // Fixed platform value, sent the same way on every registration.
            put("Platform", "3");
        }};
    }

    @Nullable
    @Override
    public SimpleArrayMap<String, String> getLargeParameters()
    {
        // This request has no large parameters.
        return null;
    }

    @Override
    public String getName()
    {
        // The name the network layer receives for this request.
        return "RegisterForPushNotifications";
    }

    /**
     * Response model for RegisterForPushNotificationsRequest; the body is ignored
     */
    public static class RegisterForPushNotificationsResponse extends NetworkResponse {

        /**
         * Left empty, so a successful response leaves nothing to read.
         */
        @Override
        public void parseHttpResponse(Response httpResponse)
        {

        }
    }
}
