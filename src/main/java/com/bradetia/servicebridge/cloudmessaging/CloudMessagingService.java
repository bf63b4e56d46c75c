/*
 * Stores the cloud messaging push token, registers it with the backend, and turns incoming push
 * data into new-job notifications. setup() must run first: it opens the key-value storage and asks
 * the app component to fill the injected user and device-info services, and the other methods use
 * all three. SbFcmService feeds it through changeToken() and processMessage(). changeToken()
 * always ends in registerWithBackend(), which reads the token back from storage, so storage is the
 * single place the token lives between calls.
 */
package com.bradetia.servicebridge.cloudmessaging;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;
import com.bradetia.core.applciation.ServiceRequestResult;
import com.bradetia.core.network.NetworkService;
import com.bradetia.servicebridge.FsmIntercom;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.newjobnotification.NewJobNotificationService;
import com.bradetia.servicebridge.storage.KeyValueStorage;
import com.bradetia.servicebridge.user.SessionState;
import com.bradetia.servicebridge.user.UserService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import javax.inject.Inject;

/**
 * This class handles receiving the new push messages and holds the cloud messaging token
 */
public class CloudMessagingService implements Service {

    /**
     * Storage key for the token; registerWithBackend() reads it with "" as the default, so a
     * missing or cleared token is sent as an empty string.
     */
    private static final String KEY_TOKEN = "TOKEN";

    @Inject public UserService _userService;
    @Inject public DeviceInfoService _deviceInfoService;

    private KeyValueStorage _storage;

    @Override
    public void setup() {
        // Without this assignment changeToken() and registerWithBackend() would fail on a null
        // _storage, so setup() has to run before either of them.
        _storage = CoreApplication.get().getKeyValueStorage("CloudMessagingService");

        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent()
                .inject(CloudMessagingService.this);
    }

    /**
     * Called by the system service to give us new cloud token so we can
     * post it to the service
     *
     * @param token push token
     */
    public void changeToken(String token)
    {
        if (token == null)
        {
            // A null token clears every entry in this storage, not just KEY_TOKEN, and the
            // following registration then sends "".
            _storage.beginTransaction()
                    .clear()
                    .commitTransaction();
        } else
        {
            _storage.beginTransaction()
                    .putString(KEY_TOKEN, token)
                    .commitTransaction();
        }

        // Runs on every change, including a cleared token, so the backend and FsmIntercom always
        // get the current stored value.
        registerWithBackend();
    }

    /**
     * Called by SbFcmService to pass the remote message
     * to the application
     *
     * @param message remote message
     */
    public void processMessage(RemoteMessage message)
    {
        // Pushes are dropped silently while the session is logged out; no parsing or logging
        // happens in that case.
        if (_userService.getSessionState()
                .getValue() instanceof SessionState.Inactive.LoggedOut)
        {
            return;
        }

        try
        {
            // Both locals are final because the anonymous callback below captures messageText.
            final String messageText;
            final int availableJobsCount;

            Map<String, String> extra = message.getData();

            // A missing or non-numeric "NewJobsAvailable" makes parseInt throw, which the catch
            // below logs. For example, "2" shows a notification, while "0" or "-1" shows nothing.
            availableJobsCount = Integer.parseInt(extra.get("NewJobsAvailable"));
            messageText = extra.get("NotificationMessage");

            if (availableJobsCount > 0)
            {
                // The notification service is delivered through a callback, so showNotification
                // runs once that service is ready, which may be after processMessage returns.
                CoreApplication.get()
                        .requestService(NewJobNotificationService.class,
                                new ServiceRequestResult<NewJobNotificationService>()
                                {

                                    @Override
                                    public void onServiceReady(NewJobNotificationService service)
                                    {
                                        service.showNotification(messageText);
                                    }
                                });
            }
        } catch (Exception e)
        {
            // Any failure while reading the payload or requesting the service is only logged, and
            // the push is dropped.
            SysLog.print(this, e.getMessage());
        }
    }

    /**
     * Sends the message to backend using network service so the backend knows
     * where to send the push notification.
     */
    public void registerWithBackend()
    {
        // Reads the value changeToken() just stored; it is "" when no token has been saved or the
        // storage was cleared.
        String cloudToken = _storage.getString(KEY_TOKEN, "");
        RegisterForPushNotificationsRequest request = new RegisterForPushNotificationsRequest(cloudToken,
                _deviceInfoService.getIdentifier());

        // The intercom receives the same token value that is sent to the backend.
        FsmIntercom.INSTANCE.setFcmToken(cloudToken);

        // The request is fired without inspecting its result; the response type parses nothing.
        CoreApplication
                .get()
                .requestService(NetworkService.class)
                .makeRequest(request, RegisterForPushNotificationsRequest.RegisterForPushNotificationsResponse.class);
    }
}
