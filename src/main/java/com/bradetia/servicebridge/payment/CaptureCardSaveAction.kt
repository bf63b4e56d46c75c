/*
 * Saves a card read by the card reader for the current customer, then shows a success or failure
 * screen in the payment activity. It builds one of two save requests, depending on the shared view
 * model's processor type, from the IO dispatcher. Either response is reduced to a triple of
 * success flag, card and error message. Only when the save succeeds and a card is present does it
 * store the card, reload the list and show the success fragment on the main thread; otherwise it
 * shows the failure fragment.
 */
package com.bradetia.servicebridge.payment

import android.os.Bundle
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.core.network.NetworkService
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.payment.savedcard.SavedCardSaveSuccessFragment
import com.bradetia.servicebridge.payment.savedcard.data.SavedCard
import com.bradetia.servicebridge.payment.savedcard.network.SaveCardRequest
import com.bradetia.servicebridge.payment.savedcard.network.SaveCardResponse
import com.bradetia.servicebridge.payment.savedcard.network.SaveSwipedCardRequest
import com.bradetia.servicebridge.payment.savedcard.network.SaveSwipedCardResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate

class CaptureCardSaveAction(
    private val activity: PaymentActivity,
    private val data: CaptureCardReaderData
) {
    suspend operator fun invoke() {
        // The network requests run on the IO dispatcher, and each UI step below switches to Main
        // on its own.
        withContext(Dispatchers.IO) {
            with(activity) {
                // Processor type 6 saves the card from its parsed fields instead of the raw swipe data
                val (savedCardSaved, savedCard, message) =
                    if (_sharedViewModel.paymentProcessorType != 6) {
                        // Sends the raw reader data, so the card comes back from the server; it
                        // may be null, and the check below then shows the failure screen even when
                        // the API reports success.
                        val saveSwipedCardRequest =
                            SaveSwipedCardRequest(_sharedViewModel.customerId, data.rawData)
                        CoreApplication.get()
                            .requestService(NetworkService::class.java)
                            .makeRequest(saveSwipedCardRequest, SaveSwipedCardResponse::class.java)
                            .run {
                                // Both branches must give the same three-part shape, because the
                                // result is destructured into savedCardSaved, savedCard and
                                // message.
                                Triple(isApiSuccess, savedCard, apiErrorMessage)
                            }
                    } else {
                        // Expiry year and month are sent as text taken from the parsed expiration
                        // date, and every other field is sent empty.
                        val saveCardRequest =
                            SaveCardRequest(
                                _sharedViewModel.customerId,
                                data.nameOnCard,
                                data.cardNumber,
                                data.expirationDate?.year.toString(),
                                data.expirationDate?.monthOfYear.toString(),
                                "",
                                "",
                                "",
                                "",
                                "",
                                ""
                            )
                        _networkService2.executeRequest(saveCardRequest)
                        { SaveCardResponse() }
                            .run {
                                // The card is built locally from the reader data, so it is never
                                // null here and success rests only on isApiSuccess. A missing
                                // server id becomes "-1", only the last four digits are kept
                                // (4111111111111111 gives 1111), and a missing expiry falls back
                                // to today.
                                Triple(
                                    isApiSuccess, SavedCard(
                                        savedCardId ?: "-1",
                                        data.nameOnCard,
                                        data.type,
                                        data.cardNumber.takeLast(4),
                                        data.expirationDate
                                            ?: LocalDate.now(),
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        false
                                    ), apiErrorMessage
                                )
                            }
                    }

                // Both conditions must hold, so a successful response without a card still goes to
                // the failure branch.
                if (savedCardSaved && savedCard != null) {
                    // The repository update, the list reload and the fragment transaction all run
                    // on the main thread.
                    withContext(Dispatchers.Main)
                    {
                        _savedCardRepository.saveCardForCustomer(_sharedViewModel.customerId, savedCard)
                        _savedCardListModel.reload()
                        hideKeyboard()
                        // Replaces whatever fills the activity's fragment slot and adds the step
                        // to the back stack, so Back returns to the earlier screen.
                        supportFragmentManager
                            .beginTransaction()
                            .addToBackStack(null)
                            .setCustomAnimations(
                                R.anim.fade_in_quick,
                                R.anim.fade_out_quick,
                                R.anim.fade_in_quick,
                                R.anim.fade_out_quick
                            )
                            .replace(
                                R.id.payment_activity_fragment_spot,
                                SavedCardSaveSuccessFragment().apply {
                                    // On the type-6 path this id is "-1" when the server returned
                                    // none.
                                    arguments = Bundle().apply {
                                        putString(
                                            "com.bradetia.servicebridge.payment.savedcard.SavedCardSaveSuccessFragment.ARG_SAVED_CARD_ID",
                                            savedCard.id
                                        )
                                    }
                                }
                            )
                            .commit()
                    }
                } else withContext(Dispatchers.Main) {
                    hideKeyboard()
                    supportFragmentManager
                        .beginTransaction()
                        .addToBackStack(null)
                        .setCustomAnimations(
                            R.anim.fade_in_quick,
                            R.anim.fade_out_quick,
                            R.anim.fade_in_quick,
                            R.anim.fade_out_quick
                        )
                        .replace(
                            R.id.payment_activity_fragment_spot,
                            PaymentFailureFragment().apply {
                                // Passes the fixed error type 3 together with the response's error
                                // message, which may be null.
                                arguments = Bundle().apply {
                                    putInt(
                                        "com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_TYPE",
                                        3
                                    )
                                    putString(
                                        "com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_MESSAGE",
                                        message
                                    )
                                }
                            }
                        )
                        .commit()
                }
            }
        }
    }
}
