/*
 * Runs submitNonCardPayment on Dispatchers.IO, suspending the caller until it finishes.
 */
package com.bradetia.servicebridge.payment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PaymentActivity.submitNonCardPaymentInBackground(
    data: NonCardPaymentData
) {
    withContext(Dispatchers.IO) { submitNonCardPayment(data) }
}
