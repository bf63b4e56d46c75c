/*
 * Opens job 1001's payment screen and checks that the history lists the customer's seed payment of
 * $25.00 with its card label. It also checks that the history was fetched for customer 100 and
 * that three payment methods are listed.
 */
package com.bradetia.servicebridge.payment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class PaymentHistoryTest {

    @Test
    public void showsTheCustomersPayments() {
        PaymentScreen screen = new PaymentScreen(0);
        Backend.waitFor(() -> screen.find("$25.00") != null);
        // The amount text's parent is the row, in which the method name view is looked up.
        View row = (View) screen.find("$25.00").getParent();
        assertEquals("Visa 1111", ((TextView) row.findViewById(R.id.history_payment_list_item_payment_method_name)).getText().toString());
        assertEquals("100", PaymentScreen.last("RetrieveTender").param("CustomerId"));
        screen.assertRowsShown(R.id.payment_history_fragment_item_container, 1);
        screen.assertRowsShown(R.id.payment_method_fragment_payment_method_container, 3);
    }
}
