// Stand-in for the Intercom SDK (not served): only the members this app calls.
package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.Map;

public class IntercomPushClient {
    private String token;

    public boolean isIntercomPush(Map<String, String> message) {
        if (message == null) {
            return false;
        }
        for (String key : message.keySet()) {
            if (key != null && key.startsWith("intercom")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty body, while the real SDK shows the Intercom notification here.
     */
    public void handlePush(Application application, Map<String, String> message) {
    }

    public void sendTokenToIntercom(Application application, String token) {
        this.token = token;
    }
}
