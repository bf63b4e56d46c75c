/*
 * Records the outcome of a card tokenization request into shared reference holders and then
 * releases a latch, so a thread waiting on startSignal can read the token, the success flag and
 * any error text. Both callbacks count the latch down exactly once.
 */
package com.bradetia.servicebridge.payment

import com.mirivo.consumersdk.CCConsumerTokenCallback
import com.mirivo.consumersdk.domain.CCConsumerAccount
import com.mirivo.consumersdk.domain.CCConsumerError
import com.bradetia.sb.helpers.StringHelper
import com.bradetia.servicebridge.R

import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

/**
 * A response callback for the CardConnect request to obtain a card token
 */
class CardTokenCallback(private val success: Ref.BooleanRef,
                        private val activity: PaymentActivity,
                        private val ccErrorMessage: Ref.ObjectRef<String?>,
                        private val startSignal: CountDownLatch,
                        private val cardNumber: Ref.ObjectRef<String>) : CCConsumerTokenCallback {

    /**
     * On success the token is written into cardNumber, and success is left as it was.
     */
    override fun onCCConsumerTokenResponse(consumerAccount: CCConsumerAccount) {
        cardNumber.element = consumerAccount.token
        // The latch is released only after the token is stored, so a waiting thread sees the
        // token.
        startSignal.countDown()
    }

    override fun onCCConsumerTokenResponseError(error: CCConsumerError) {
        success.element = false
        // Reading responseMessage is guarded, so an exception there falls back to the generic
        // error text.
        val errorML: String? = try {
            error.responseMessage
        } catch (e: Exception) {
            null
        }

        // A null, empty or whitespace message selects the localized resource string; otherwise the
        // message is prefixed with "CardConnect: ".
        ccErrorMessage.element = if (StringHelper.isEmptyOrWhiteSpace(errorML))
            activity.getString(R.string.payment_failure_fragment_error_text_cardconnect_token)
        else
            "CardConnect: $errorML"

        // The latch is released after both success and ccErrorMessage are set.
        startSignal.countDown()
    }
}
