/*
 * Parses a settings JSON object into two raw Vectors, one of time-card codes and one of time-card
 * roles. Each element is built by its entity's JSONObject constructor. A missing array is logged
 * and leaves its vector empty, and array entries that are not objects are skipped.
 */
package com.bradetia.IServiceBridge.data.entity;

import com.bradetia.servicebridge.logs.SysLog;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeCardSettings {
    public Vector TimeCardCodes = new Vector();
    public Vector TimeCardRoles = new Vector();

    public TimeCardSettings() {
    }

    /**
     * The boolean is ignored, so this behaves like the no-argument constructor.
     */
    public TimeCardSettings(boolean dummy) {
    }

    public TimeCardSettings(JSONObject jsson) {
        inflateJSON(jsson);
    }

    /**
     * Adds to the vectors rather than replacing them, so calling it twice on one instance
     * duplicates every entry.
     */
    public void inflateJSON(JSONObject json) {
        JSONArray timeCardCodes = json.optJSONArray("TimeCardCodes");
        if (timeCardCodes == null) {
            SysLog.print("JSON array TimeCardCodes not found");
        } else {
            for (int i = 0; i < timeCardCodes.length(); i++) {
                JSONObject object = timeCardCodes.optJSONObject(i);
                if (object != null) {
                    this.TimeCardCodes.addElement(new TimeCardCode(object));
                }
            }
        }
        JSONArray timeCardRoles = json.optJSONArray("TimeCardRoles");
        if (timeCardRoles == null) {
            SysLog.print("JSON array TimeCardRoles not found");
            // Returning here skips only the roles; codes already added stay in place.
            return;
        }
        for (int j = 0; j < timeCardRoles.length(); j++) {
            JSONObject roleObject = timeCardRoles.optJSONObject(j);
            if (roleObject != null) {
                this.TimeCardRoles.addElement(new TimeCardRole(roleObject));
            }
        }
    }
}
