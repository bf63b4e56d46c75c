/*
 * Charges a card for the current job using the shared view model's card reader data, then shows
 * the success or failure screen. The request type depends on the processor type. A successful
 * response adds the captured amount to the job's payment total and opens PaymentSuccessFragment
 * with the new payment id. Any other response opens PaymentFailureFragment with error type 2 and
 * the server's message.
 */
package com.bradetia.servicebridge.payment

import androidx.core.os.bundleOf
import androidx.fragment.app.commit

import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.payment.manualcard.network.CreateCardPaymentRequest
import com.bradetia.servicebridge.payment.manualcard.network.CreateSwipedCardPaymentRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the request on Dispatchers.IO, so the network call does not block the caller's thread, and
 * the screen change on the main thread.
 */
suspend fun PaymentActivity.processCardPayment() {
    withContext(Dispatchers.IO) {
        // The job id is read once and used for both the request and the total update.
        val jobId = _sharedViewModel.jobId

        // The selected payment method is only sent for swipe capture type 2
        val paymentMethodId = if (_sharedViewModel.swipeCaptureType == 2)
            _sharedViewModel.selectedPaymentMethodId
        else
            0L

        val apiResponse =
        // Processor type 6 uses the card payment endpoint
            if (_sharedViewModel.paymentProcessorType == 6)
                // Two fields are sent as empty strings, and the expiration year and month are sent
                // as text; a null expiration becomes the text "null".
                _networkService2.executeRequest(
                    CreateCardPaymentRequest(
                        jobId,
                        paymentMethodId,
                        _sharedViewModel.cardReaderPaymentNameOnCard,
                        _sharedViewModel.cardReaderPaymentCardNumber,
                        "",
                        "${_sharedViewModel.cardReaderPaymentExpiration?.year}",
                        "${_sharedViewModel.cardReaderPaymentExpiration?.monthOfYear}",
                        "",
                        _sharedViewModel.captureAmount,
                        true),
                    ::PaymentIdResponse)
            else
                _networkService2.executeRequest(
                        CreateSwipedCardPaymentRequest(
                                jobId,
                                paymentMethodId,
                                _sharedViewModel.captureAmount,
                                _sharedViewModel.cardReaderPaymentRawData),
                        ::PaymentIdResponse)

        // Check response
        if (apiResponse.isApiSuccess) {
            // The id and amount are read here, before the switch to the main thread, so the UI
            // step only needs the id.
            val newPaymentId = apiResponse.paymentId
            // The job total is raised only on success, and before the screen changes.
            increaseJobPaymentTotal(jobId, _sharedViewModel.captureAmount)

            // Fragment transactions must run on the main thread, so only the UI work moves off
            // Dispatchers.IO.
            withContext(Dispatchers.Main) {
            hideKeyboard()
            // With allowStateLoss the commit still goes through if the activity saved its state
            // during the network call.
            supportFragmentManager.commit(allowStateLoss = true) {
                // Putting the transaction on the back stack lets Back return to the previous
                // payment screen.
                addToBackStack(null)
                setCustomAnimations(R.anim.fade_in_quick, R.anim.fade_out_quick, R.anim.fade_in_quick,
                        R.anim.fade_out_quick)
                replace(R.id.payment_activity_fragment_spot,
                        PaymentSuccessFragment().apply {
                            arguments = bundleOf(
                                    "com.bradetia.servicebridge.payment.PaymentSuccessFragment.ARG_PAYMENT_ID" to newPaymentId)
                        })
            }
            }
        } else {
            // The message may be null; PaymentFailureFragment receives it as is.
            val apiErrorMessage = apiResponse.apiErrorMessage

            withContext(Dispatchers.Main) {
            hideKeyboard()
            supportFragmentManager.commit(allowStateLoss = true) {
                addToBackStack(null)
                setCustomAnimations(R.anim.fade_in_quick, R.anim.fade_out_quick, R.anim.fade_in_quick,
                        R.anim.fade_out_quick)
                replace(R.id.payment_activity_fragment_spot,
                        PaymentFailureFragment().apply {
                            // Error type 2 marks a failed card charge; showSaveCardResult uses 3
                            // for a failed card save.
                            arguments = bundleOf(
                                    "com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_TYPE" to 2,
                                    "com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_MESSAGE" to apiErrorMessage)
                        })
            }
            }
        }
    }
}
