/*
 * Sends a non-card payment for the shared view model's job and selected method, with the entered
 * amount and reference and today's date. On API success it raises the job's payment total and
 * shows the success screen, otherwise the failure screen. The call is made without suspending, so
 * callers use submitNonCardPaymentInBackground to run it on Dispatchers.IO.
 */
package com.bradetia.servicebridge.payment

import androidx.lifecycle.lifecycleScope
import com.bradetia.servicebridge.payment.noncardpayment.network.CreateNonCardPaymentRequest
import org.joda.time.LocalDate

internal fun PaymentActivity.submitNonCardPayment(data: NonCardPaymentData) {
    val request = CreateNonCardPaymentRequest(
        jobId = _sharedViewModel.jobId,
        paymentMethodId = _sharedViewModel.selectedPaymentMethodId,
        amount = data.amount,
        date = LocalDate.now(),
        referenceNumber = data.referenceNumber
    )

    val paymentIdResponse = _networkService2.executeRequest(request) { PaymentIdResponse() }

    // The job total is raised only on success and before the screen change is scheduled.
    if (paymentIdResponse.isApiSuccess) {
        hideKeyboard()
        increaseJobPaymentTotal(_sharedViewModel.jobId, data.amount)
        // lifecycleScope runs on the main thread and launchWhenStarted waits for the started
        // state, so the fragment commit is not made from the IO thread or after state is saved.
        lifecycleScope.launchWhenStarted {
            showPaymentSuccess(paymentIdResponse)
        }
    } else {
        hideKeyboard()
        lifecycleScope.launchWhenStarted {
            showPaymentFailure(paymentIdResponse)
        }
    }
}
