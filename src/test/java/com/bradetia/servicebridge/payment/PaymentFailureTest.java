/*
 * Covers failure paths of the payment screen: a declined swipe, an unreachable backend, and a
 * payment method whose IsActive flag arrives as a number. Each case checks what the screen shows:
 * the failure fragment, or an error row in the methods list. The two list cases select the job
 * without opening the screen, so the URL or stub data can be changed before the activity loads the
 * list.
 */
package com.bradetia.servicebridge.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.bradetia.core.network2.BaseUrlProvider;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.net.ServerSocket;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class PaymentFailureTest {

    @Test
    public void aDeclinedCardShowsTheFailureScreenAndLeavesTheJobUnpaid() {
        PaymentScreen screen = new PaymentScreen(4);
        double paidBefore = AppGlobal.getInstance().GC.findJob(1001).getPaymentsTotal();
        // The track differs from the one accepted in the other tests only in the digits after the
        // second caret, and this one must be declined.
        screen.swipeFromTheCardMethod("%B4111111111111111^RIVERS/JORDAN^1912101000000000?");

        Backend.waitFor(() -> screen.current() instanceof PaymentFailureFragment);
        assertNotNull(screen.find("The card was declined"));
        // A decline must leave the job's payments total exactly as it was, with zero tolerance.
        assertEquals(paidBefore, AppGlobal.getInstance().GC.findJob(1001).getPaymentsTotal(), 0.0);
    }

    @Test
    public void theMethodsListSaysSoWhenTheOfficeCantBeReached() throws Exception {
        // -1 keeps the processor type from settings; the job is selected, but the screen is not
        // opened yet.
        PaymentScreen.onJob1001(-1);
        // Binding port 0 picks a free port, and closing the socket at the end of this block leaves
        // nothing listening there, so requests to it fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            BaseUrlProvider.setConfiguredUrl("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class).setup().get();
            Backend.waitFor(() -> screen.findViewById(R.id.payment_error_list_item_error_text) != null);
            TextView error = screen.findViewById(R.id.payment_error_list_item_error_text);
            assertEquals("The list could not be loaded.", error.getText().toString());
        } finally {
            // Resets the configured URL to null even when the assertion fails, so later tests are
            // not pointed at the closed port.
            BaseUrlProvider.setConfiguredUrl(null);
        }
    }

    @Test
    public void theMethodsListSaysSoWhenAMethodsFlagComesAsANumber() {
        PaymentScreen.onJob1001(-1);
        // IsActive is the number 1 rather than a boolean, and the methods container must then show
        // the error row.
        Backend.server().add("PaymentMethods", Map.of("Name", "Gift card", "IsActive", 1));
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        Backend.waitFor(() -> {
            View methods = screen.findViewById(R.id.payment_method_fragment_payment_method_container);
            return methods != null && methods.findViewById(R.id.payment_error_list_item_error_text) != null;
        });
    }
}
