package com.bradetia.servicebridge.payment

import java.math.BigDecimal

/** A payment was taken on the job: the amount it added and the method it was paid with. */
class PaymentChangedEvent(val jobId: Long) {
    var amountChanged: BigDecimal? = null
    var paymentMethodName: String? = null
}
