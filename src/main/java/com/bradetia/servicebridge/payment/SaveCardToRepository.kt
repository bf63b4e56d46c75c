/*
 * Stores a card the user entered manually as a saved card for the current customer, combining the
 * server's saved-card id, the entered details and the last digits of the tokenized card number.
 */
package com.bradetia.servicebridge.payment

import com.bradetia.servicebridge.payment.savedcard.data.SavedCard
import com.bradetia.servicebridge.payment.savedcard.network.SaveCardResponse

import kotlin.jvm.internal.Ref

import org.joda.time.LocalDate

suspend fun PaymentActivity.saveCardToRepository(response: SaveCardResponse, data: ManualSaveCardData,
                                                 cardNumber: Ref.ObjectRef<String>) {
    // Store the saved card for the customer
    _savedCardRepository.saveCardForCustomer(
            _sharedViewModel.customerId,
            SavedCard(
                    response.savedCardId ?: "",
                    data.nameOnCard,
                    data.cardType,
                    cardNumber.element.takeLast(4),
                    LocalDate.now().withDayOfMonth(1).withYear(Integer.valueOf(data.expirationYear))
                            .withMonthOfYear(Integer.valueOf(data.expirationMonth)),
                    "",
                    "",
                    "",
                    "",
                    data.note,
                    false))
}
