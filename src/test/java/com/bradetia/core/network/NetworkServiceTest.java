/*
 * Tests the network service's typed requests against the test backend. Without a session a request
 * reaches the backend but is refused. With an unreachable base URL it fails at the network level.
 * After sign-in the payment methods and a job delta come back parsed. Repeated requests for the
 * service return the same instance, which the helper checks on each call.
 */
package com.bradetia.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.network2.BaseUrlProvider;
import com.bradetia.servicebridge.job.RetrieveAllJobsDeltaRequest;
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethod;
import com.bradetia.servicebridge.payment.paymentmethod.network.RetrievePaymentMethodsRequest;
import com.bradetia.servicebridge.payment.paymentmethod.network.RetrievePaymentMethodsResponse;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Session;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class NetworkServiceTest {

    private static RetrievePaymentMethodsResponse paymentMethods() {
        NetworkService service = CoreApplication.get().requestService(NetworkService.class);
        assertSame(service, CoreApplication.get().requestService(NetworkService.class));
        // makeRequest returns the parsed response directly, so each result can be checked as soon
        // as the call returns.
        return service.makeRequest(new RetrievePaymentMethodsRequest(), RetrievePaymentMethodsResponse.class);
    }

    @Test
    public void typedRequestIsAnsweredOnlyForASessionAndItsAnswerIsRead() {
        Backend.start();
        RetrievePaymentMethodsResponse refused = paymentMethods();
        // Network success with API failure means the backend answered but refused the call without
        // a session.
        assertTrue(refused.isNetworkSuccess());
        assertFalse(refused.isApiSuccess());

        // The configured URL points at a local port with no server, so only the network flag is
        // checked.
        BaseUrlProvider.Companion.setConfiguredUrl("http://127.0.0.1:9/v4/");
        try {
            assertFalse(paymentMethods().isNetworkSuccess());
        } finally {
            // Setting null restores the default URL for the rest of the test, even if the
            // assertion fails.
            BaseUrlProvider.Companion.setConfiguredUrl(null);
        }

        Session.signIn("1234");
        // Idling the main looper lets main-thread work from the sign-in finish before the request
        // is made.
        shadowOf(Looper.getMainLooper()).idle();
        RetrievePaymentMethodsResponse response = paymentMethods();
        // If the API check fails, the message shows the network flag and the calls the backend
        // received.
        assertTrue(response.isNetworkSuccess() + " " + Backend.server().received(), response.isApiSuccess());
        assertEquals("[Cash, Check, Credit card]", response.getPaymentMethods().stream().map(PaymentMethod::getName).collect(Collectors.toList()).toString());

        // JobIdsText goes in the form body: the device's jobs the backend no longer holds come back to be removed.
        RetrieveAllJobsDeltaRequest delta = new RetrieveAllJobsDeltaRequest();
        delta.setJobIdsText("1001,999");
        RetrieveAllJobsDeltaRequest.RetrieveAllJobsDeltaRequestResponse jobs = CoreApplication.get().requestService(NetworkService.class)
                .makeRequest(delta, RetrieveAllJobsDeltaRequest.RetrieveAllJobsDeltaRequestResponse.class);
        // 999 is not on the backend, so it is the only id returned for removal, while 1001 comes
        // back among the jobs.
        assertEquals("[999]", String.valueOf(jobs.getJobIdsToRemove()));
        assertTrue(jobs.getJobs().stream().anyMatch(job -> job.getJobID() == 1001L));
    }
}
