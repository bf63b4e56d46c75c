package com.bradetia.servicebridge.payment;

import static org.junit.Assert.assertEquals;

import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class CardReaderPaymentTest {

    @Test
    public void paysWithACardSwipedOnTheAudioJackReader() {
        PaymentScreen screen = new PaymentScreen(4);
        String track = "%B4111111111111111^RIVERS/JORDAN^2912101000000000?";
        screen.swipeFromTheCardMethod(track);

        Backend.waitFor(() -> screen.current() instanceof PaymentSuccessFragment);
        assertEquals(HexFormat.of().formatHex(track.getBytes()), PaymentScreen.last("CreateSwipedCardPayment").param("CardData"));
        assertEquals("45.00", PaymentScreen.last("CreateSwipedCardPayment").param("Amount"));
    }
}
