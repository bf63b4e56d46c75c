/*
 * Builds the Intent that opens the card.io scanner. Confirmation and manual entry are turned off
 * and no expiry is required, so the scanner only asks for the scanned number.
 */
package com.bradetia.servicebridge.payment;

import android.content.Context;
import android.content.Intent;

import io.card.payment.CardIOActivity;

public final class CardIOHelper {
    private CardIOHelper() {
    }

    /**
     * Scans the card number only; the result comes back with RESULT_CONFIRMATION_SUPPRESSED.
     */
    public static Intent getCardIOCardScanIntent(Context context) {
        return new Intent(context, CardIOActivity.class)
                .putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
                .putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
    }
}
