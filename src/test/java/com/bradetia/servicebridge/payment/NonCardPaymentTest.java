/*
 * Records a cash payment on job 1001 and sends its receipt, then checks the payment history. The
 * flow uses PaymentScreen with processor type 0, reads the requests the backend stub received, and
 * compares the job's payments total before and after paying.
 */
package com.bradetia.servicebridge.payment;

import static org.junit.Assert.assertEquals;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.google.android.material.textfield.TextInputEditText;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class NonCardPaymentTest {

    @Test
    public void recordsACashPaymentAndEmailsItsReceipt() {
        PaymentScreen screen = new PaymentScreen(0);
        // Captured first, so the check below depends only on the added 40.0 and not on the seed's
        // payments.
        double paidBefore = AppGlobal.getInstance().GC.findJob(1001).getPaymentsTotal();
        screen.click("Cash");
        screen.waitForView(R.id.non_card_payment_fragment_record_button);
        screen.enterAmount("40.00");
        screen.activity.findViewById(R.id.non_card_payment_fragment_record_button).performClick();

        Backend.waitFor(() -> screen.current() instanceof PaymentSuccessFragment);
        BackendServer.Request sent = PaymentScreen.last("CreateNonCardPayment");
        // Cash is sent with payment method id "1".
        assertEquals("1", sent.param("PaymentMethodId"));
        assertEquals("40.00", sent.param("Amount"));
        assertEquals(paidBefore + 40.0,
                AppGlobal.getInstance().GC.findJob(1001).getPaymentsTotal(), 0.001);
        // Two tenders: the seed's and this payment's, at index 1, whose TenderId the receipt below
        // must carry.
        assertEquals(2, Backend.server().records("Tenders").size());

        PaymentScreen.first(screen.waitForView(R.id.payment_success_fragment_email_edit_layout), TextInputEditText.class)
                .setText("jordan@example.com");
        screen.activity.findViewById(R.id.payment_success_fragment_send_receipt_button).performClick();
        // Waits until SendPaymentReceipt has arrived, because last fails the test if no such
        // request exists yet.
        Backend.waitFor(() -> Backend.server().received().stream().anyMatch(r -> "SendPaymentReceipt".equals(r.method)));
        BackendServer.Request receipt = PaymentScreen.last("SendPaymentReceipt");
        assertEquals("jordan@example.com", receipt.param("Email"));
        assertEquals(String.valueOf(Backend.server().records("Tenders").get(1).get("TenderId")), receipt.param("PaymentId"));
        // The activity finishes after the receipt is sent; reopening it must then list two
        // payments in the history.
        Backend.waitFor(() -> screen.activity.isFinishing());

        screen.reopen();
        screen.assertRowsShown(R.id.payment_history_fragment_item_container, 2);
    }
}
