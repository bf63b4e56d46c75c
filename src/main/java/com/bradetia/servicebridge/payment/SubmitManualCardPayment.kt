/*
 * Submits a manually entered card payment and shows the success or failure screen. When the
 * processor type is 6, the card is first tokenized through the consumer SDK, and this coroutine
 * blocks on a latch until CardConnectTokenCallback fills the shared refs. The token then replaces
 * the raw card number in the payment request. The request is sent only if tokenization did not
 * fail, and the job's payment total grows only on success. The UI switches to Main last, and a
 * tokenization error message takes precedence over the API's.
 */
package com.bradetia.servicebridge.payment

import android.os.Bundle
import androidx.fragment.app.commit
import com.mirivo.consumersdk.CCConsumer
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.payment.manualcard.network.CreateCardPaymentRequest
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun submitManualCardPayment(data: ManualCardPaymentData, activity: PaymentActivity, ccConsumer: CCConsumer) = withContext(Dispatchers.IO) {
    // Starts as the raw card number and is overwritten by the token on successful tokenization.
    val cardNumber = Ref.ObjectRef<String>().also { it.element = data.cardNumber }
    // Starts true; only the token error callback or the API result can clear it.
    val success = Ref.BooleanRef().also { it.element = true }
    val ccErrorMessage = Ref.ObjectRef<String>()

    // CardConnect replaces the card number with a token asynchronously; wait for its callback
    (if (activity._sharedViewModel.paymentProcessorType == 6) CountDownLatch(1) else null)?.also {
        ccConsumer.api.generateAccountForCard(data.cardConnectCardInfo, CardConnectTokenCallback(success, activity, ccErrorMessage, it, cardNumber))
    }?.await()

    var paymentId = 0L
    // If tokenization failed, the request is skipped, paymentId stays 0 and the message starts as
    // null.
    var apiErrorMessage = if (success.element) {
        val response = activity._networkService2.executeRequest(CreateCardPaymentRequest(
            jobId = activity._sharedViewModel.jobId,
            paymentMethodId = activity._sharedViewModel.selectedPaymentMethodId,
            nameOnCard = data.nameOnCard,
            cardNumber = cardNumber.element,
            cardCode = data.cardCode,
            expirationYear = data.expirationYear,
            expirationMonth = data.expirationMonth,
            postalCode = data.postalCode,
            amount = data.amount,
            isCardReaderPayment = false
        ), { PaymentIdResponse() })
        success.element = response.isApiSuccess
        paymentId = response.paymentId
        response.apiErrorMessage
    } else null

    // ccErrorMessage is set only by the token error callback, so it replaces the API message only
    // on that path.
    ccErrorMessage.element?.let { apiErrorMessage = it }

    // The total is updated while still on IO, before the result screen is shown.
    if (success.element) {
        activity.increaseJobPaymentTotal(activity._sharedViewModel.jobId, data.amount)
    }
    withContext(Dispatchers.Main) {
    activity.hideKeyboard()
    if (success.element) {
        // allowStateLoss lets the commit proceed even if the activity saved its state while the
        // request was running.
        activity.supportFragmentManager.commit(allowStateLoss = true) {
            addToBackStack(null)
            setCustomAnimations(R.anim.fade_in_quick, R.anim.fade_out_quick, R.anim.fade_in_quick, R.anim.fade_out_quick)
            replace(R.id.payment_activity_fragment_spot, PaymentSuccessFragment().apply {
                arguments = Bundle().apply {
                    putLong("com.bradetia.servicebridge.payment.PaymentSuccessFragment.ARG_PAYMENT_ID", paymentId)
                }
            })
        }
    } else {
        activity.supportFragmentManager.commit(allowStateLoss = true) {
            addToBackStack(null)
            setCustomAnimations(R.anim.fade_in_quick, R.anim.fade_out_quick, R.anim.fade_in_quick, R.anim.fade_out_quick)
            replace(R.id.payment_activity_fragment_spot, PaymentFailureFragment().apply {
                arguments = Bundle().apply {
                    // Failure here uses error type 2, unlike the 4 used when deleting a saved
                    // card.
                    putInt("com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_TYPE", 2)
                    putString("com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_MESSAGE", apiErrorMessage)
                }
            })
        }
    }
    }
}
