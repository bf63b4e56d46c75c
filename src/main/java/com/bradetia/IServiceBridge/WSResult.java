/*
 * Wraps the outcome of one web-service call as a success flag, an optional WSError (code plus
 * message) and a payload held either as an object (data) or as plain text (dataStr). The JSON
 * constructor reads "Success" and "Data" first and, if that fails, falls back to a
 * "status"/"Status" string. On failure it turns an "Error" object or string into a WSError. The
 * other constructors build a result straight from a flag and a message. The static helpers sort
 * error codes into groups that callers use to pick a reaction.
 */
package com.bradetia.IServiceBridge;

import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.sb.helpers.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class WSResult {
    public boolean isNetworkError = false;
    private boolean success;
    private WSError error;
    private Object data;

    private String dataStr;
    private org.w3c.dom.Document xmlDocument;

    public Document getXmlDocument() {
        return xmlDocument;
    }

    public void setXmlDocument(Document xmlDocument) {
        this.xmlDocument = xmlDocument;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns "" rather than null when the call succeeded or no error was recorded, so callers can
     * show the text without a null check.
     */
    public String getErrorMessage() {
        return (!isSuccess() && (this.error != null)) ? this.error.getMessage() : "";
    }

    /**
     * For code 120 and message "x" this yields "120 - x"; it is "" under the same conditions as
     * getErrorMessage.
     */
    public String getErrorCodeMessage() {
        return (!isSuccess() && (this.error != null)) ? this.error.getCode() + " - " + this.error.getMessage() : "";
    }

    /**
     * -1 means no error is available; it is not one of the RetCodes values.
     */
    public int getErrorCode() {
        return (!isSuccess() && (this.error != null)) ? this.error.getCode() : -1;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object obj) {
        this.data = obj;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public class WSError {
        private int code;
        private String message;

        public WSError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public class RetCodes {
        public static final int ResultRecieveError = -999;
        public static final int ResultJSonUnknownError = -777;
        public static final int ResultJSonParseError = -888;

        public static final int SessionInvalid_100 = 100;
        public static final int CouldNotAuthenticate_101 = 101;
        public static final int DeviceNotFound_110 = 110;
        public static final int CompanySubscriptionIsNotActive_120 = 120;
        public static final int DeviceSubscriptionIsNotActive_130 = 130;
        public static final int DeviceIsNotInActiveStatus_140 = 140;
        public static final int DemoDeviceStopNeedEnterEmail_150 = 150;

        public static final int RemoveRequestFromQueue_300 = 300;

        public RetCodes() {
        }
    }

    public WSResult(String strJSONResult) {
        parseJSON(strJSONResult);
    }

    /**
     * The outer catch only covers JSONException, which a malformed string raises in the JSONObject
     * constructor; the result then has success false and code -888.
     */
    private void parseJSON(String strJSONResult) {
        try {
            JSONObject jsonResult = new JSONObject(strJSONResult);
            try {
                // Success is set before Data is read, so a body with "Success": true but no "Data"
                // keeps success true after the fallback unless a status string overrides it.
                setSuccess(jsonResult.getBoolean("Success"));
                setData(jsonResult.get("Data"));

            } catch (Exception ex) {
                // Fallback format: a case-insensitive "OK" status means success, and the whole
                // JSON object becomes the data. With no status text, success keeps its default
                // false.
                String jsonStatus = JSONHelper.getOptionalStringValue(jsonResult, new String[]{"status", "Status"}, "");
                if (!StringUtilis.strIsEmptyOrWhiteSpace(jsonStatus)) {
                    setSuccess(jsonStatus.toUpperCase().equals("OK"));
                    setData(jsonResult);
                }
            }//try
            if (!isSuccess()) {
                // "Error" may be a nested object with Code/Message or a bare string; the string
                // form gets the fixed code 999.
                JSONObject error = jsonResult.optJSONObject("Error");
                if (error != null) {
                    setError(error);
                } else {
                    String err = JSONHelper.getOptionalStringValue(jsonResult, "Error");
                    setError(new WSError(999, err));
                }
            }
        } catch (JSONException ex) {
            setSuccess(false);
            setError(new WSError(RetCodes.ResultJSonParseError, "JSON parse exception: " + ex.getMessage()));
        }//try
    }//parseJSON

    /**
     * On success the message is stored in dataStr, not data. On failure it becomes the error text
     * with code -999 (ResultRecieveError).
     */
    public WSResult(boolean isSucc, String message) {
        setSuccess(isSucc);
        if (!isSucc) {
            setError(new WSError(RetCodes.ResultRecieveError, message));
        } else {
            setDataStr(message);
        }
    }

    public WSResult(boolean isSucc, String message, int code) {
        setSuccess(isSucc);
        if (!isSucc) {
            setError(new WSError(code, message));
        } else {
            setDataStr(message);
        }
    }

    /**
     * A null argument is ignored and leaves any earlier error in place; a missing "Code" becomes
     * -777 (ResultJSonUnknownError).
     */
    public void setError(JSONObject jsonError) {
        if (jsonError != null) {
            setError(new WSError(
                    jsonError.optInt("Code", RetCodes.ResultJSonUnknownError),
                    JSONHelper.getOptionalStringValue(jsonError, "Message")
            ));
        }
    }

    public void setError(WSError error) {
        this.error = error;
    }

    public void setError(int code, String message) {
        this.error = new WSError(code, message);
    }

    /**
     * Only codes 100..199 count as known. For example, 150 gives false, while 300 and -999 give
     * true.
     */
    public static boolean isUnknownError(int errorCode) {
        return !((errorCode >= 100) && (errorCode <= 199));
    }

    /**
     * True only for the three negative transport/parse codes -999, -777 and -888.
     */
    public static boolean isHostOrRouteError(int errorCode) {
        return (errorCode == RetCodes.ResultRecieveError) || (errorCode == RetCodes.ResultJSonUnknownError) || (errorCode == RetCodes.ResultJSonParseError);
    }

    /**
     * 110 and 150 always qualify, 120 and 140 qualify only for schedule jobs, and 130 never
     * qualifies here.
     */
    public static boolean NeedToShowNotActiveScreen(int errorCode, boolean isScheduleJob) {
        return
                (errorCode == RetCodes.DeviceNotFound_110) ||
                        (errorCode == RetCodes.DemoDeviceStopNeedEnterEmail_150) ||
                        (isScheduleJob && (
                                (errorCode == RetCodes.CompanySubscriptionIsNotActive_120) ||
                                        (errorCode == RetCodes.DeviceIsNotInActiveStatus_140)
                        ));
    }

    public static class OldNewIds {
        public String OldId;
        public String NewId;

        /**
         * Long.parseLong throws NumberFormatException when OldId is null or not a plain decimal
         * number.
         */
        public long getOldIdInt() {
            return Long.parseLong(OldId);
        }
    }

    public static class OldNewJobLines {
        public long OldLineID;
        public long NewLineID;
        public long ScheduleID;
        public long OldKitInstID;
        public long NewKitInstID;
    }
}//class
