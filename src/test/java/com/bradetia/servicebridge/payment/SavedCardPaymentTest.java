/*
 * Pays with a saved card, using the processor type from settings. The test checks that the list
 * shows the customer's saved card and the add entry, and that the card's texts and actions menu
 * lie apart on screen. It then picks the first card, enters 30.00 and checks both the
 * CreateSavedCardPayment request and the new tender.
 */
package com.bradetia.servicebridge.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class SavedCardPaymentTest {

    @Test
    public void listsTheCustomersSavedCardAndPaysWithIt() {
        PaymentScreen screen = new PaymentScreen(-1);
        Backend.waitFor(() -> screen.find("x-1111") != null);
        assertNotNull(screen.find("12/29"));
        // Two rows: the saved card and the add-card entry whose text is checked below.
        screen.assertRowsShown(R.id.saved_card_list_fragment_item_container, 2);
        // assertApart fails if any of these views is not shown or if any two of their screen
        // rectangles intersect.
        PaymentScreen.assertApart(screen.find("Jordan Rivers"), screen.find("Bakery card"), screen.find("x-1111"), screen.find("12/29"),
                screen.activity.findViewById(R.id.saved_card_list_item_actions_menu));
        ViewGroup cards = screen.activity.findViewById(R.id.saved_card_list_fragment_item_container);
        assertNotNull(screen.find(screen.activity.getString(R.string.payment_saved_card_add)));
        cards.getChildAt(0).performClick();
        View process = screen.waitForView(R.id.saved_card_payment_fragment_process_button);
        screen.enterAmount("30.00");
        // The process button must be enabled once an amount has been entered.
        assertTrue(process.isEnabled());
        process.performClick();

        Backend.waitFor(() -> screen.current() instanceof PaymentSuccessFragment);
        BackendServer.Request sent = PaymentScreen.last("CreateSavedCardPayment");
        assertEquals("1", sent.param("CardId"));
        assertEquals("30.00", sent.param("Amount"));
        // Tender index 1 is the one this payment adds after the seed's.
        assertEquals("Visa 1111", Backend.server().records("Tenders").get(1).get("PaymentMethodOrg"));
    }
}
