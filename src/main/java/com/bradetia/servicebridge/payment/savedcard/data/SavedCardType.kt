/*
 * Lists the card brands the app shows, each tied to the drawable used for the row's type icon,
 * with OTHER for unmapped issuers.
 */
package com.bradetia.servicebridge.payment.savedcard.data

import com.bradetia.servicebridge.R

enum class SavedCardType(val iconResource: Int) {
    VISA(R.drawable.ic_card_visa),
    MASTERCARD(R.drawable.ic_card_mastercard),
    AMEX(R.drawable.ic_amex),
    DISCOVER(R.drawable.ic_discover),
    JCB(R.drawable.ic_jcb),
    DINERS(R.drawable.ic_diner),
    OTHER(R.drawable.ic_saved_card_other)
}
