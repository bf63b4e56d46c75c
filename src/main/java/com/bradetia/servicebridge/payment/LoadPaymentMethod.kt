/*
 * Suspends while the activity's payment method repository looks up one payment method by id,
 * returning null or the found method.
 */
package com.bradetia.servicebridge.payment

import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethod

internal suspend fun PaymentActivity.loadPaymentMethod(paymentMethodId: Long): PaymentMethod? =
    _paymentMethodRepository.getById(paymentMethodId)
