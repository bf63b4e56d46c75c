// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
package com.mirivo.consumersdk;

public class CCConsumer {
    private static CCConsumer instance;

    private final CCConsumerApi api = new CCConsumerApi();

    public static synchronized CCConsumer getInstance() {
        if (instance == null) {
            instance = new CCConsumer();
        }
        return instance;
    }

    public CCConsumerApi getApi() {
        return api;
    }
}
