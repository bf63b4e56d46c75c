// Stand-in for the Intercom SDK (not served): only the members this app calls.
package io.intercom.android.sdk;

import android.app.Application;
import android.content.Intent;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {
    private static Intercom client;

    private final Application application;
    private final String apiKey;
    private final String appId;
    private Registration registration;
    private boolean unidentified;

    private Intercom(Application application, String apiKey, String appId) {
        this.application = application;
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(application, apiKey, appId);
    }

    public static synchronized Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Intercom.initialize has not been called");
        }
        return client;
    }

    /**
     * Only stores the registration, while the real SDK also registers the user with Intercom's
     * servers.
     */
    public void registerIdentifiedUser(Registration registration) {
        this.registration = registration;
        this.unidentified = false;
    }

    public void registerUnidentifiedUser() {
        this.registration = null;
        this.unidentified = true;
    }

    public void logout() {
        this.registration = null;
        this.unidentified = false;
    }

    /**
     * Opens a plain stub screen rather than Intercom's real messenger.
     */
    public void displayMessenger() {
        application.startActivity(new Intent(application, MessengerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    String user() {
        return registration != null ? registration.userId() : unidentified ? "unidentified user" : "no user";
    }
}
