/*
 * Charges a saved card for the shared view model's current job with the given card id and amount.
 * On API success it raises the job's payment total and shows the success screen with the payment
 * id; otherwise it shows the failure screen with the API message. The fragment transactions are
 * written out here rather than calling showPaymentSuccess and showPaymentFailure, and hideKeyboard
 * runs inside the launched block on the main thread.
 */
package com.bradetia.servicebridge.payment

import android.os.Bundle
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.payment.savedcard.network.CreateSavedCardPaymentRequest

/**
 * Same flow as submitNonCardPayment; the fragment transactions here are also committed
 * through launchWhenStarted.
 */
internal fun PaymentActivity.submitSavedCardPayment(data: SavedCardPaymentData) {
    // Unlike the non-card request, no payment method id, date or reference number is sent.
    val request = CreateSavedCardPaymentRequest(
        jobId = _sharedViewModel.jobId,
        savedCardId = data.savedCardId,
        amount = data.amount
    )

    val paymentIdResponse = _networkService2.executeRequest(request) { PaymentIdResponse() }

    if (paymentIdResponse.isApiSuccess) {
        // This runs on the calling thread, before the launched block, and only on success.
        increaseJobPaymentTotal(_sharedViewModel.jobId, data.amount)
        // The block waits until the activity is started, then hides the keyboard and commits the
        // transaction on the main thread.
        lifecycleScope.launchWhenStarted { hideKeyboard(); supportFragmentManager.commit {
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
        } }
    } else {
        // On failure the job total is left unchanged.
        lifecycleScope.launchWhenStarted { hideKeyboard(); supportFragmentManager.commit {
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
                        // This path passes error type 2, where showPaymentFailure passes 1.
                        putInt("com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_TYPE", 2)
                        putString(
                            "com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_MESSAGE",
                            paymentIdResponse.apiErrorMessage
                        )
                    }
                }
            )
        } }
    }
}
