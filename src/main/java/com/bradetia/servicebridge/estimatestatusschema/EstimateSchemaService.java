package com.bradetia.servicebridge.estimatestatusschema;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;
import com.bradetia.core.network.NetworkResponse;
import com.bradetia.core.network.PeriodicSyncService;
import com.bradetia.servicebridge.storage.KeyValueStorage;

public class EstimateSchemaService implements Service {
    private static final String STORAGE_ID = "EstimateSchemaService";
    private static final String STORAGE_KEY_RULE_SET_MAP = "EstimateSchemaRuleSetMap";

    private KeyValueStorage _storage;

    /**
     * Starts empty, so every lookup gives DEFAULT_RULESET until a stored or fetched map replaces
     * it.
     */
    private EstimateSchemaRuleSetMap _statusToRuleSetMap = EstimateSchemaRuleSetMap.empty();

    public EstimateSchemaService() {
    }

    private void onRetrieveResult(RetrieveEstimateStatusSchemaRequest.RetrieveEstimateStatusSchemaResponse response) {
        // Failed responses keep the current map, so a network or API error never clears rules
        // already known.
        if (response.isNetworkSuccess() && response.isApiSuccess()) {
            _statusToRuleSetMap = response.getRuleSetMap();
            // Persisted so the next setup() starts from the last good map before any sync
            // completes. Requires setup() to have assigned _storage.
            _storage.beginTransaction().putString(STORAGE_KEY_RULE_SET_MAP, _statusToRuleSetMap.toString())
                    .commitTransaction();
        }
    }

    /**
     * @return rule set for the provided status. In case if rule set is not received from the server by some reason default one is used.
     * Use caution by interpreting the return value as it has different meaning depending on the situation.
     * EstimateSchemaRuleSet.DEFAULT_RULESET means either the status has all the fields read/write or it has no rules
     */
    public EstimateSchemaRuleSet getRuleSetByStatus(@EstimateStatus.EstimateStatusDef int status) {
        // Undefined is rejected rather than looked up, because parsing and optInt both use 0 as
        // their fallback value.
        if (status != EstimateStatus.Undefined) {
            EstimateSchemaRuleSet estimateSchemaRuleSet = _statusToRuleSetMap.getForStatus(status);
            return estimateSchemaRuleSet != null ? estimateSchemaRuleSet : EstimateSchemaRuleSet.DEFAULT_RULESET;
        }
        throw new IllegalArgumentException("Undefined status should never be used");
    }


    @Override
    public void setup() {
        _storage = CoreApplication.get().getKeyValueStorage(STORAGE_ID);
        // The cached map is loaded before the periodic request is registered, so lookups use it
        // until the first successful response.
        if (_storage.contains(STORAGE_KEY_RULE_SET_MAP)) {
            _statusToRuleSetMap = EstimateSchemaRuleSetMap.fromString(_storage.getString(STORAGE_KEY_RULE_SET_MAP, ""));
        }
        //use periodic update
        RetrieveEstimateStatusSchemaRequest rqt = new RetrieveEstimateStatusSchemaRequest();
        CoreApplication.get().requestService(PeriodicSyncService.class)
                .addPeriodicRequest(rqt, RetrieveEstimateStatusSchemaRequest.RetrieveEstimateStatusSchemaResponse.class);
        CoreApplication.get().requestService(PeriodicSyncService.class)
                .addPeriodicRequestResultListenerForRequest(rqt, (NetworkResponse response) -> {
                    onRetrieveResult((RetrieveEstimateStatusSchemaRequest.RetrieveEstimateStatusSchemaResponse) response);
                });
    }
}
