/*
 * Immutable record for one past payment: its id, when it happened, the payment method name and the
 * amount.
 */
package com.bradetia.servicebridge.payment.history.data

import org.joda.time.LocalDateTime
import java.math.BigDecimal

data class HistoryPayment(
    val id: Long,
    val dateTime: LocalDateTime,
    val paymentMethodName: String,
    val amount: BigDecimal
)
