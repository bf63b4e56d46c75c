/*
 * Service that holds pairs of a request and its response class. Each trigger sends the pairs in
 * insertion order through the NetworkService fetched in setup, so setup must run first, as
 * CoreApplication.requestService does. Each response goes to the listener registered for that
 * request object, if any. Requests without a listener still run, but their responses are dropped.
 */
package com.bradetia.core.network;

import androidx.core.util.Pair;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;
import com.bradetia.servicebridge.estimatestatusschema.RetrieveEstimateStatusSchemaRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeriodicSyncService implements Service {

    private List<Pair<NetworkRequest, Class<? extends NetworkResponse>>> _periodicRequests = new ArrayList<>();
    private Map<NetworkRequest, PeriodicRequestResultListeners> _listeners = new HashMap<>();

    private NetworkService _networkService;

    public void addPeriodicRequest(NetworkRequest aRequest, Class<? extends NetworkResponse> aTargetClass) {
        _periodicRequests.add(new Pair<NetworkRequest, Class<? extends NetworkResponse>>(aRequest, aTargetClass));
    }

    /**
     * Listeners are keyed by request in a HashMap, so each request has one listener and a later
     * registration replaces an earlier one.
     */
    public void addPeriodicRequestResultListenerForRequest(RetrieveEstimateStatusSchemaRequest aRequest, PeriodicRequestResultListeners anAResultListener) {
        _listeners.put(aRequest, anAResultListener);
    }

    @Override
    public void setup() {
        _networkService = CoreApplication.get().requestService(NetworkService.class);
    }

    public void trigger() {
        for (Pair<NetworkRequest, Class<? extends NetworkResponse>> request : _periodicRequests) {
            NetworkResponse response = _networkService.makeRequest(request.first, request.second);
            // The lookup uses the request's equals and hashCode, so the listener must be
            // registered under the same request that was added as periodic.
            PeriodicRequestResultListeners listener = _listeners.get(request.first);
            if (listener != null) {
                listener.onRequestFinish(response);
            }
        }
    }

    public interface PeriodicRequestResultListeners {
        void onRequestFinish(NetworkResponse response);
    }
}
