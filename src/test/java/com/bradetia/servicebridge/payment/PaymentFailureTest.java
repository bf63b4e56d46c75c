package com.bradetia.servicebridge.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class PaymentFailureTest {

    @Test
    public void aDeclinedCardShowsTheFailureScreenAndLeavesTheJobUnpaid() {
        PaymentScreen screen = new PaymentScreen(4);
        double paidBefore = AppGlobal.getInstance().GC.findJob(1001).getPaymentsTotal();
        screen.swipeFromTheCardMethod("%B4111111111111111^RIVERS/JORDAN^1912101000000000?");

        Backend.waitFor(() -> screen.current() instanceof PaymentFailureFragment);
        assertNotNull(screen.find("The card was declined"));
        assertEquals(paidBefore, AppGlobal.getInstance().GC.findJob(1001).getPaymentsTotal(), 0.0);
    }
}
