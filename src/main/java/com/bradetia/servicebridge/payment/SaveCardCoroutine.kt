/*
 * Saves a manually entered card in one IO-bound pass. For processor type 6 it first asks the
 * consumer SDK for a token and blocks on a latch until either callback fires. It then sends the
 * save request, and only on API success stores the card locally on the main thread. The result is
 * always reported back to the activity on the main thread, whether or not the save succeeded.
 */
package com.bradetia.servicebridge.payment

import com.mirivo.consumersdk.CCConsumer
import com.mirivo.consumersdk.CCConsumerTokenCallback
import com.mirivo.consumersdk.domain.CCConsumerAccount
import com.mirivo.consumersdk.domain.CCConsumerError
import com.bradetia.servicebridge.payment.savedcard.network.SaveCardRequest
import com.bradetia.servicebridge.payment.savedcard.network.SaveCardResponse
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class SaveCardCoroutine(
    private val data: ManualSaveCardData,
    private val activity: PaymentActivity,
    private val consumer: CCConsumer,
    private val customerId: Long
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            var errorMessage: String? = null
            var operationSuccessful = true
            // The entered card number is sent as is, unless the token callback replaces it.
            var newCardToken = data.cardNumber
            var savedCardId: String? = null
            var deviceAccountGenerateErrorMessage: String? = null

            // Processor type 6 needs the card turned into a token through the CardConnect consumer API first
            val lock = if (activity._sharedViewModel.paymentProcessorType == 6) {
                // Each callback counts the latch down exactly once, so the await below returns
                // after either success or error.
                CountDownLatch(1).also {
                    consumer.api.generateAccountForCard(data.cardConnectCardInfo, object : CCConsumerTokenCallback {
                        override fun onCCConsumerTokenResponse(consumerAccount: CCConsumerAccount) {
                            newCardToken = consumerAccount.token
                            it.countDown()
                        }

                        override fun onCCConsumerTokenResponseError(error: CCConsumerError) {
                            operationSuccessful = false
                            deviceAccountGenerateErrorMessage = error.responseMessage
                            it.countDown()
                        }
                    })
                }
            } else {
                null
            }
            // Block until the token callback has answered
            lock?.await()
            // If token generation failed, the save request is skipped entirely.
            if (operationSuccessful) {
                val saveCardRequest = SaveCardRequest(
                    customerId,
                    data.nameOnCard,
                    newCardToken,
                    data.expirationYear,
                    data.expirationMonth,
                    data.cardCode,
                    data.note,
                    data.address,
                    data.city,
                    data.state,
                    data.postalCode
                )

                val response = activity._networkService2.executeRequest(saveCardRequest, ::SaveCardResponse)
                // The API's success flag replaces the earlier true, so a rejected save is reported
                // as a failure.
                operationSuccessful = response.isApiSuccess
                savedCardId = response.savedCardId
                errorMessage = response.apiErrorMessage
                if (operationSuccessful) {
                    // saveCardToRepository runs on the main thread and only after the API reports
                    // success.
                    withContext(Dispatchers.Main) {
                        // The token used in the request is passed inside a Ref holder.
                        activity.saveCardToRepository(response, data, Ref.ObjectRef<String>().also { it.element = newCardToken })
                    }
                }
            }
            // The tokenizer error takes priority. When it is set, no request was sent and
            // errorMessage is still null.
            val finalErrorMessage = deviceAccountGenerateErrorMessage ?: errorMessage

            // This block runs on every path, so the UI always receives a result: the success flag,
            // a saved card id that may be null, and an error message.
            withContext(Dispatchers.Main) {
                activity.hideKeyboard()
                activity.showSaveCardResult(
                    Ref.BooleanRef().also { it.element = operationSuccessful },
                    Ref.ObjectRef<String>().also { it.element = savedCardId },
                    finalErrorMessage
                )
            }
        }
    }

}
