/*
 * Maps each estimate status int to its EstimateSchemaRuleSet and converts that map to and from a
 * JSON array string. toString writes one object per entry, and fromString reads that same key
 * layout back. The string can therefore be stored and restored later. Lookups return null for a
 * status with no rule set, and adding a rule set for a status already present replaces the earlier
 * one.
 */
package com.bradetia.servicebridge.estimatestatusschema;

import androidx.collection.SparseArrayCompat;

import org.json.JSONArray;
import org.json.JSONObject;

public class EstimateSchemaRuleSetMap {

    /**
     * These keys define the stored string format shared by toString and fromString. They differ
     * from the key names that EstimateSchemaRuleSet.fromJsonReader reads, so the two formats are
     * not interchangeable.
     */
    private static final String KEY_JSON_STATUS = "Status";
    private static final String KEY_JSON_IS_GENERAL_INFO_LOCKED = "IsGeneralInfoLocked";
    private static final String KEY_JSON_IS_PRODUCTT_AND_SERVICES_LOCKED = "IsProductAndServicesLocked";
    private static final String KEY_JSON_IS_CUSTOM_FIELDS_LOCKED = "IsCustomFieldsLocked";
    private static final String KEY_JSON_IS_PICTURES_AND_SKETCHES_LOCKED = "IsPicturesAndSketchesLocked";
    private static final String KEY_JSON_IS_TODOS_LOCKED = "IsToDosLocked";
    private static final String KEY_JSON_IS_PAYMENTS_LOCKED = "IsPaymentsLocked";
    private static final String KEY_JSON_ALLOW_EMAIL_CUSTOMER = "AllowEmailCustomer";
    private static final String KEY_JSON_ALLOW_VIEW_PDF = "AllowViewPdf";
    private static final String KEY_JSON_ALLOW_REOPEN = "AllowReopen";
    private static final String KEY_JSON_REOPEN_TO_STATUS = "ReopenToStatus";

    /**
     * Keyed by the EstimateStatus int, and iterated in ascending key order by toString.
     */
    private SparseArrayCompat<EstimateSchemaRuleSet> _statusToRuleSetMap;

    private EstimateSchemaRuleSetMap() {
        _statusToRuleSetMap = new SparseArrayCompat<>();
    }

    public static EstimateSchemaRuleSetMap empty() {
        return new EstimateSchemaRuleSetMap();
    }

    /**
     * Parsing stops at the first bad or missing value and the exception is swallowed. Entries
     * added before that point are kept, so invalid input gives a partial or empty map rather than
     * an error.
     */
    public static EstimateSchemaRuleSetMap fromString(String string) {
        EstimateSchemaRuleSetMap estimateSchemaRuleSetMap = EstimateSchemaRuleSetMap.empty();
        try {
            JSONArray jsonArray = new JSONArray(string);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // ReopenToStatus is read with optInt because toString omits it when reopen is not
                // allowed. In that case optInt yields 0, which equals EstimateStatus.Undefined.
                // All other keys are required, and a missing one throws.
                estimateSchemaRuleSetMap.addRuleSet(jsonObject.getInt(KEY_JSON_STATUS), new EstimateSchemaRuleSet(
                        jsonObject.getBoolean(KEY_JSON_IS_GENERAL_INFO_LOCKED),
                        jsonObject.getBoolean(KEY_JSON_IS_PRODUCTT_AND_SERVICES_LOCKED),
                        jsonObject.getBoolean(KEY_JSON_IS_CUSTOM_FIELDS_LOCKED),
                        jsonObject.getBoolean(KEY_JSON_IS_PICTURES_AND_SKETCHES_LOCKED),
                        jsonObject.getBoolean(KEY_JSON_IS_TODOS_LOCKED),
                        jsonObject.getBoolean(KEY_JSON_IS_PAYMENTS_LOCKED),
                        jsonObject.getBoolean(KEY_JSON_ALLOW_EMAIL_CUSTOMER),
                        jsonObject.getBoolean(KEY_JSON_ALLOW_VIEW_PDF),
                        jsonObject.getBoolean(KEY_JSON_ALLOW_REOPEN),
                        jsonObject.optInt(KEY_JSON_REOPEN_TO_STATUS)));
            }
        } catch (Exception ignored) {

        }
        return estimateSchemaRuleSetMap;
    }

    /**
     * SparseArrayCompat.put overwrites any rule set already stored for this status.
     */
    public void addRuleSet(@EstimateStatus.EstimateStatusDef int status, EstimateSchemaRuleSet ruleSet) {
        _statusToRuleSetMap.put(status, ruleSet);
    }

    /**
     * Returns null when no rule set was added for the status, and callers must supply their own
     * fallback.
     */
    public EstimateSchemaRuleSet getForStatus(@EstimateStatus.EstimateStatusDef int status) {
        return _statusToRuleSetMap.get(status, null);
    }

    @Override
    public String toString() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < _statusToRuleSetMap.size(); i++) {
            // Each entry has its own try block, so an entry that fails to serialise is dropped
            // while the rest are still written.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(KEY_JSON_STATUS, _statusToRuleSetMap.keyAt(i));
                jsonObject.put(KEY_JSON_IS_GENERAL_INFO_LOCKED, _statusToRuleSetMap.valueAt(i).isGeneralInfoLocked());
                jsonObject.put(KEY_JSON_IS_PRODUCTT_AND_SERVICES_LOCKED, _statusToRuleSetMap.valueAt(i).isProductsAndServicesLocked());
                jsonObject.put(KEY_JSON_IS_CUSTOM_FIELDS_LOCKED, _statusToRuleSetMap.valueAt(i).isCustomFieldsLocked());
                jsonObject.put(KEY_JSON_IS_PICTURES_AND_SKETCHES_LOCKED, _statusToRuleSetMap.valueAt(i).isPicturesAndSketchesLocked());
                jsonObject.put(KEY_JSON_IS_TODOS_LOCKED, _statusToRuleSetMap.valueAt(i).isToDosLocked());
                jsonObject.put(KEY_JSON_IS_PAYMENTS_LOCKED, _statusToRuleSetMap.valueAt(i).isPaymentsLocked());
                jsonObject.put(KEY_JSON_ALLOW_EMAIL_CUSTOMER, _statusToRuleSetMap.valueAt(i).isCustomerEmailAllowed());
                jsonObject.put(KEY_JSON_ALLOW_VIEW_PDF, _statusToRuleSetMap.valueAt(i).isViewPdfAllowed());
                boolean reopenAllowed = _statusToRuleSetMap.valueAt(i).isReopenAllowed();
                jsonObject.put(KEY_JSON_ALLOW_REOPEN, reopenAllowed);
                // Matches the optInt read in fromString: a rule set without reopen is written with
                // no target and restored with 0.
                if (reopenAllowed) {
                    jsonObject.put(KEY_JSON_REOPEN_TO_STATUS, _statusToRuleSetMap.valueAt(i).getReopenStatus());
                }
                jsonArray.put(jsonObject);
            } catch (Exception ignored) {

            }
        }
        return jsonArray.toString();
    }

}
