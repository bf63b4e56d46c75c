/*
 * Swaps the payment activity's fragment area for a failure screen, handing it the response's API
 * error message and a fixed error type as arguments.
 */
package com.bradetia.servicebridge.payment

import android.os.Bundle
import androidx.fragment.app.commit
import com.bradetia.servicebridge.R

internal fun PaymentActivity.showPaymentFailure(
    paymentIdResponse: PaymentIdResponse
) {
    supportFragmentManager.commit {
        // Adding to the back stack lets back restore the previous fragment; the four fades cover
        // enter, exit, pop enter and pop exit.
        addToBackStack(null)
        setCustomAnimations(
            R.anim.fade_in_quick,
            R.anim.fade_out_quick,
            R.anim.fade_in_quick,
            R.anim.fade_out_quick
        )
        replace(
            R.id.payment_activity_fragment_spot,
            PaymentFailureFragment().apply {
                arguments = Bundle().apply {
                    // This path passes error type 1, while the saved card flow passes 2 under the
                    // same key.
                    putInt("com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_TYPE", 1)
                    putString(
                        "com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_MESSAGE",
                        paymentIdResponse.apiErrorMessage
                    )
                }
            }
        )
    }
}
