/*
 * Holds the per-status permissions for an estimate: which sections are locked, whether emailing
 * the customer, viewing the PDF and reopening are allowed, and which status a reopen moves to.
 * Instances are immutable and only set through the constructor. fromJsonReader parses one object
 * from a streamed JSON schema and pairs it with the status it applies to. It returns null when a
 * required key is absent or reading fails, so callers must check for null.
 */
package com.bradetia.servicebridge.estimatestatusschema;

import androidx.core.util.Pair;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

public class EstimateSchemaRuleSet {
    /**
     * Fallback rule set with no section locked, customer email and PDF view allowed, and reopen
     * disallowed. Its reopen target of 0 equals EstimateStatus.Undefined.
     */
    public static final EstimateSchemaRuleSet DEFAULT_RULESET = new EstimateSchemaRuleSet(false,false,false,false,false,false,true,true,false, 0);
    private final boolean _isGeneralInfoLocked;
    private final boolean _isProductsAndServicesLocked;
    private final boolean _isCustomFieldsLocked;

    private final boolean _isPicturesAndSketchesLocked;
    private final boolean _isToDosLocked;
    private final boolean _isPaymentsLocked;
    private final boolean _allowEmailCustomer;
    private final boolean _allowViewPdf;
    private final boolean _allowReopen;
    /**
     * Holds an EstimateStatus int. It is only meaningful when _allowReopen is true; otherwise it
     * is left at Undefined (0).
     */
    private final int _reopenToStatus;

    public EstimateSchemaRuleSet(boolean _isGeneralInfoLocked, boolean _isProductsAndServicesLocked, boolean _isCustomFieldsLocked,
                                 boolean _isPicturesAndSketchesLocked, boolean _isToDosLocked, boolean _isPaymentsLocked,
                                 boolean _allowEmailCustomer, boolean _allowViewPdf, boolean _allowReopen, int _reopenToStatus) {
        this._isGeneralInfoLocked = _isGeneralInfoLocked;
        this._isProductsAndServicesLocked = _isProductsAndServicesLocked;
        this._isCustomFieldsLocked = _isCustomFieldsLocked;
        this._isPicturesAndSketchesLocked = _isPicturesAndSketchesLocked;
        this._isToDosLocked = _isToDosLocked;
        this._isPaymentsLocked = _isPaymentsLocked;
        this._allowEmailCustomer = _allowEmailCustomer;
        this._allowViewPdf = _allowViewPdf;
        this._allowReopen = _allowReopen;
        this._reopenToStatus = _reopenToStatus;
    }

    /**
     * Reads rule set object from the provided {@link JsonReader}
     *
     * @param jr parser for the json data stream
     * @return Nullable in case if there were missing fields in the data stream. Otherwise returns pair of Status code and rule set
     */
    public static Pair<Integer, EstimateSchemaRuleSet> fromJsonReader(JsonReader jr) {
        // Stays false if an exception is thrown before the completeness check, so every failure
        // path falls through to the null return.
        boolean allFieldsRead = false;
        try {
            // "Status" is not among the required keys: if it is absent, the pair is still built
            // with Undefined (0) as its status.
            int status = EstimateStatus.Undefined;
            boolean isGeneralInfoLocked = false;
            boolean isProductsAndServicesLocked = false;
            boolean isCustomFieldsLocked = false;
            boolean isPicturesAndSketchesLocked = false;
            boolean isToDosLocked = false;
            boolean isPaymentsLocked = false;
            boolean allowEmailCustomer = false;
            boolean allowReopen = false;
            int reopenToStatus = EstimateStatus.Undefined;
            // One flag per required key, set only when that key is actually seen. A value of false
            // can't show whether the key was present, so these flags track presence.
            boolean isGeneralInfoLocked_read = false;
            boolean isProductsAndServicesLocked_read = false;
            boolean isCustomFieldsLocked_read = false;
            boolean isPicturesAndSketchesLocked_read = false;
            boolean isToDosLocked_read = false;
            boolean isPaymentsLocked_read = false;
            boolean allowEmailCustomer_read = false;
            boolean allowReopen_read = false;
            boolean reopenToStatus_read = false;
            jr.beginObject();
            while (jr.hasNext()) {
                String o = jr.nextName();
                if (o.equals("Status")) {
                    // Unrecognised names map to Undefined rather than failing. A JSON null here
                    // makes nextString throw, and the whole method then returns null.
                    status = EstimateStatus.fromName(jr.nextString());
                } else if (o.equals("LockGeneralInformation")) {
                    isGeneralInfoLocked = jr.nextBoolean();
                    isGeneralInfoLocked_read = true;
                } else if (o.equals("LockParts")) {
                    isProductsAndServicesLocked = jr.nextBoolean();
                    isProductsAndServicesLocked_read = true;
                } else if (o.equals("LockCustomFields")) {
                    isCustomFieldsLocked = jr.nextBoolean();
                    isCustomFieldsLocked_read = true;
                } else if (o.equals("LockPhotos")) {
                    isPicturesAndSketchesLocked = jr.nextBoolean();
                    isPicturesAndSketchesLocked_read = true;
                } else if (o.equals("LockTodos")) {
                    isToDosLocked = jr.nextBoolean();
                    isToDosLocked_read = true;
                } else if (o.equals("LockPayments")) {
                    isPaymentsLocked = jr.nextBoolean();
                    isPaymentsLocked_read = true;
                } else if (o.equals("AllowEmailCustomer")) {
                    allowEmailCustomer = jr.nextBoolean();
                    allowEmailCustomer_read = true;
                } else if (o.equals("AllowReopen")) {
                    allowReopen = jr.nextBoolean();
                    allowReopen_read = true;
                } else if (o.equals("ReopenToStatus")) {
                    // A JSON null is allowed for ReopenToStatus, but it leaves reopenToStatus_read
                    // false. A non-null name counts as read even when fromName maps it to
                    // Undefined.
                    String s = jr.peek() == JsonToken.NULL ? null : jr.nextString();
                    if (s != null) {
                        reopenToStatus = EstimateStatus.fromName(s);
                        reopenToStatus_read = true;
                    } else {
                        // Consumes the null token so the reader stays positioned on the next name.
                        jr.skipValue();
                    }
                } else {
                    // Keys this parser doesn't know are skipped, so extra server fields don't
                    // break parsing.
                    jr.skipValue();
                }
            }
            jr.endObject();
            // All eight lock and allow keys must appear; if a key is repeated, its last value
            // wins.
            allFieldsRead = isGeneralInfoLocked_read && isProductsAndServicesLocked_read && isCustomFieldsLocked_read && isPicturesAndSketchesLocked_read && isToDosLocked_read && isPaymentsLocked_read && allowEmailCustomer_read && allowReopen_read;
            // The reopen target is required only when reopen is allowed. For example, AllowReopen
            // true with ReopenToStatus null yields false here and a null result, while AllowReopen
            // false needs no ReopenToStatus at all.
            allFieldsRead = allFieldsRead && (!allowReopen || reopenToStatus_read);
            if (allFieldsRead) {
                return new Pair(status, new EstimateSchemaRuleSet(isGeneralInfoLocked, isProductsAndServicesLocked, isCustomFieldsLocked, isPicturesAndSketchesLocked, isToDosLocked, isPaymentsLocked, allowEmailCustomer, allowEmailCustomer, allowReopen, reopenToStatus));
            }
        } catch (Exception ignored) {

        }
        // Reached when the completeness check fails or any read throws, such as on a wrong token
        // type or malformed JSON.
        return null;
    }

    public int getReopenStatus() {
        return _reopenToStatus;
    }

    public boolean isCustomFieldsLocked() {
        return _isCustomFieldsLocked;
    }

    public boolean isCustomerEmailAllowed() {
        return _allowEmailCustomer;
    }

    public boolean isGeneralInfoLocked() {
        return _isGeneralInfoLocked;
    }

    public boolean isPaymentsLocked() {
        return _isPaymentsLocked;
    }

    public boolean isPicturesAndSketchesLocked() {
        return _isPicturesAndSketchesLocked;
    }

    public boolean isProductsAndServicesLocked() {
        return _isProductsAndServicesLocked;
    }

    public boolean isReopenAllowed() {
        return _allowReopen;
    }

    public boolean isToDosLocked() {
        return _isToDosLocked;
    }

    public boolean isViewPdfAllowed() {
        return _allowViewPdf;
    }
}
