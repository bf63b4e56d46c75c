/*
 * Swaps the payment activity's fragment area for a success screen whose only argument is the
 * payment id from the response, with quick fades both ways.
 */
package com.bradetia.servicebridge.payment

import android.os.Bundle
import androidx.fragment.app.commit
import com.bradetia.servicebridge.R

internal fun PaymentActivity.showPaymentSuccess(
    paymentIdResponse: PaymentIdResponse
) {
    supportFragmentManager.commit {
        // Because the transaction is on the back stack, pressing back removes the success screen
        // and brings back the prior fragment.
        addToBackStack(null)
        setCustomAnimations(
            R.anim.fade_in_quick,
            R.anim.fade_out_quick,
            R.anim.fade_in_quick,
            R.anim.fade_out_quick
        )
        replace(
            R.id.payment_activity_fragment_spot,
            PaymentSuccessFragment().apply {
                arguments = Bundle().apply {
                    putLong(
                        "com.bradetia.servicebridge.payment.PaymentSuccessFragment.ARG_PAYMENT_ID",
                        paymentIdResponse.paymentId
                    )
                }
            }
        )
    }
}
