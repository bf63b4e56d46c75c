/*
 * Receives the consumer SDK's card tokenization result and passes it back to a thread waiting on a
 * CountDownLatch. On success the token overwrites the shared card number. On error the shared
 * success flag is cleared and a message is stored. Each path counts the latch down last, so the
 * waiter reads the refs only after they are written.
 */
package com.bradetia.servicebridge.payment

import com.mirivo.consumersdk.CCConsumerTokenCallback
import com.mirivo.consumersdk.domain.CCConsumerAccount
import com.mirivo.consumersdk.domain.CCConsumerError
import com.bradetia.sb.helpers.StringHelper
import com.bradetia.servicebridge.R
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class CardConnectTokenCallback(
    private val success: Ref.BooleanRef,
    private val activity: PaymentActivity,
    private val ccErrorMessage: Ref.ObjectRef<String>,
    private val startSignal: CountDownLatch,
    private val cardNumber: Ref.ObjectRef<String>
) : CCConsumerTokenCallback {

    override fun onCCConsumerTokenResponse(consumerAccount: CCConsumerAccount) {
        cardNumber.element = consumerAccount.token
        startSignal.countDown()
    }

    override fun onCCConsumerTokenResponseError(error: CCConsumerError) {
        success.element = false
        // If reading responseMessage throws, the message is treated as null, which selects the
        // resource text below.
        val responseMessage = try {
            error.responseMessage
        } catch (e: Exception) {
            null
        }
        // A blank or null message falls back to the string resource; otherwise it is prefixed, so
        // "Declined" becomes "CardConnect: Declined".
        ccErrorMessage.element = if (StringHelper.isEmptyOrWhiteSpace(responseMessage))
            activity.getString(R.string.payment_failure_fragment_error_text_cardconnect_token)
        else
            "CardConnect: $responseMessage"
        startSignal.countDown()
    }

}
