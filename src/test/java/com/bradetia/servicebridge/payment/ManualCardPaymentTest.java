/*
 * Pays job 1001 with a keyed card under processor type 6. The test picks the credit card method
 * and fills in amount, name, number, expiry and code. It then presses process and waits for the
 * success screen. Finally it checks that the CreateCardPayment request did not carry the typed
 * number.
 */
package com.bradetia.servicebridge.payment;

import static org.junit.Assert.assertTrue;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.google.android.material.textfield.TextInputEditText;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ManualCardPaymentTest {

    @Test
    public void paysWithAKeyedCardTokenizedByCardConnect() {
        PaymentScreen screen = new PaymentScreen(6);
        screen.click("Credit card");
        screen.waitForView(R.id.manual_card_payment_fragment_process_button);
        screen.enterAmount("45.00");
        // The name field has no id of its own here, so it is taken as the first TextInputEditText
        // inside its layout.
        PaymentScreen.first(screen.activity.findViewById(R.id.manual_card_payment_fragment_name_edit_layout),
                TextInputEditText.class).setText("Jordan Rivers");
        screen.type(R.id.manual_card_payment_fragment_card_number_edit, "4111111111111111");
        screen.type(R.id.manual_card_payment_fragment_expiration_edit, "12/29");
        screen.type(R.id.manual_card_payment_fragment_card_code_edit, "123");
        screen.activity.findViewById(R.id.manual_card_payment_fragment_process_button).performClick();

        Backend.waitFor(() -> screen.current() instanceof PaymentSuccessFragment);
        String number = PaymentScreen.last("CreateCardPayment").param("CreditCardNumber");
        // The sent number must be a token: it starts with 9, keeps the last four digits 1111 and
        // differs from the typed number, and it serves as the failure message.
        assertTrue(number, number.startsWith("9") && number.endsWith("1111") && !number.equals("4111111111111111"));
    }
}
