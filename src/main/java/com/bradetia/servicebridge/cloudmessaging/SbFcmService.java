/*
 * Receives Firebase push callbacks and splits them between FsmIntercom and CloudMessagingService.
 * Messages whose data FsmIntercom recognises go only to FsmIntercom, and all other messages go to
 * processMessage(). A new token is given to FsmIntercom at once, while saving it and registering
 * it with the backend is posted as a runnable through the app controller.
 */
package com.bradetia.servicebridge.cloudmessaging;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.FsmIntercom;
import com.bradetia.servicebridge.client.AppGlobal;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class SbFcmService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Intercom pushes never reach CloudMessagingService, so they cannot trigger job
        // notifications.
        if (FsmIntercom.INSTANCE.isIntercomPush(data)) {
            FsmIntercom.INSTANCE.handlePush(data);
        } else {
            CoreApplication.get()
                    .requestService(CloudMessagingService.class)
                    .processMessage(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String newToken) {
        try {
            // The token is set here synchronously and set again later by registerWithBackend()
            // once the posted runnable runs changeToken().
            FsmIntercom.INSTANCE.setFcmToken(newToken);
            // newToken is captured by the anonymous Runnable, which is allowed because the
            // parameter is never reassigned.
            AppGlobal.getInstance().GC.getAppController().postWSRunnable(new Runnable() {
                @Override
                public void run() {
                    CoreApplication.get()
                            .requestService(CloudMessagingService.class)
                            .changeToken(newToken);
                }
            });
        } catch (Exception ignored) {
        }
    }
}
