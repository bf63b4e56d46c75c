/*
 * Exercises card-reader payments on job 1001's payment screen and the fallback order of
 * CombinedCardReader. The first test starts a swipe from the card method. The second starts from
 * the start screen's reader, then forces a resync and checks the reduced balance. Both go through
 * PaymentScreen, which signs in, opens the screen and feeds the track to the UniMag reader stub,
 * and then read what the backend stub received. The third test builds the combined reader directly
 * with two fake readers that append each call to a shared list, so the order of calls can be
 * checked.
 */
package com.bradetia.servicebridge.payment;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.sb.cardreader.CardReader;
import com.bradetia.sb.cardreader.CombinedCardReader;
import com.bradetia.servicebridge.client.AppGlobal;

import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class CardReaderPaymentTest {

    @Test
    public void paysWithACardSwipedOnTheAudioJackReader() {
        PaymentScreen screen = new PaymentScreen(4);
        String track = "%B4111111111111111^RIVERS/JORDAN^2912101000000000?";
        screen.swipeFromTheCardMethod(track);

        Backend.waitFor(() -> screen.current() instanceof PaymentSuccessFragment);
        // The card data is sent as the hex of the track's bytes, so the expected value is built
        // from the same string, and Amount is the 45.00 that swipeFromTheCardMethod types.
        assertEquals(HexFormat.of().formatHex(track.getBytes()), PaymentScreen.last("CreateSwipedCardPayment").param("CardData"));
        assertEquals("45.00", PaymentScreen.last("CreateSwipedCardPayment").param("Amount"));
    }

    @Test
    public void paysThroughTheStartScreensReaderWithTheDefaultCardMethodAndTheBalanceDrops() {
        PaymentScreen screen = new PaymentScreen(4);
        // the balance due is the job's total from its lines less its payments
        assertEquals(NumberFormat.getCurrencyInstance().format(142.04), balanceDue(screen));
        screen.enterAmount("45.00");
        screen.waitForView(R.id.payment_start_fragment_user_card_reader).performClick();
        screen.swipe("%B4111111111111111^RIVERS/JORDAN^2912101000000000?");

        Backend.waitFor(() -> screen.current() instanceof PaymentSuccessFragment);
        // Paying through the start screen's reader sends payment method id "0", and the stub
        // records the tender against job 1001 with the name "Credit card".
        assertEquals("0", PaymentScreen.last("CreateSwipedCardPayment").param("PaymentMethodId"));
        assertEquals("Credit card", Backend.server().records("Tenders").stream().filter(t -> "1001".equals(String.valueOf(t.get("JobId"))))
                .findFirst().get().get("PaymentMethodOrg"));
        GlobalController gc = AppGlobal.getInstance().GC;
        // Counts RetrieveAllJobs requests before refreshing; each retry triggers a refresh and
        // waits, bounded by 1000, for at least two more such requests and for the job to show 45.0
        // paid out of 142.04, so the balance below is read from synced data.
        long before = Backend.server().received().stream().filter(r -> r.method.startsWith("RetrieveAllJobs")).count();
        Backend.waitFor(() -> {
            BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);
            return Backend.waitUntil(() -> Backend.server().received().stream().filter(r -> r.method.startsWith("RetrieveAllJobs")).count() > before + 1
                    && gc.findJob(1001).getPaymentsTotal() == 45.0 && gc.findJob(1001).getGrandTotal() == 142.04, 1000);
        });
        screen.reopen();
        // 142.04 less the 45.00 paid gives 97.04, formatted in the default locale's currency as
        // the screen shows it.
        assertEquals(NumberFormat.getCurrencyInstance().format(97.04), balanceDue(screen));
    }

    @Test
    public void aReaderTimingOutLastFallsBackToAutoConfiguration() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        // The silent reader's init returns false and the answering reader's returns true, and both
        // log their calls into the same list.
        CardReader silent = new TriedReader(context, "silent", false, calls);
        CardReader answering = new TriedReader(context, "answering", true, calls);
        new CombinedCardReader(context, Arrays.asList(silent, answering)).init();
        // A headset-plug broadcast with state 1, then an idle of the main looper so the combined
        // reader handles it before the timeout is raised.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        ShadowLooper.idleMainLooper();

        // The timeout comes from the reader listed last, and the last recorded call must then be
        // the first reader's auto-configuration.
        answering.notifyCardReaderConnectTimeout();

        assertEquals("silent auto", calls.get(calls.size() - 1));
    }

    /**
     * Minimal CardReader whose init result is fixed by answers and whose init and
     * initAutoConfiguration append "name init" or "name auto" to the shared list; swipe and
     * release do nothing.
     */
    private static class TriedReader extends CardReader {
        private final String _name;
        private final boolean _answers;
        private final List<String> _calls;

        TriedReader(Context context, String name, boolean answers, List<String> calls) {
            super(context);
            _name = name;
            _answers = answers;
            _calls = calls;
        }

        @Override public boolean init() { _calls.add(_name + " init"); return _answers; }
        @Override public void release() { }
        @Override public boolean initAutoConfiguration() { _calls.add(_name + " auto"); return true; }
        @Override public void initCardSwipe() { }
        @Override public void cancelCardSwipe() { }
    }

    /**
     * Waits for the balance-due view, then returns its text as the formatted currency string.
     */
    private static String balanceDue(PaymentScreen screen) {
        return ((TextView) screen.waitForView(R.id.payment_amount_edit_widget_balance_due_text)).getText().toString();
    }
}
