/*
 * Parses a payment response, taking PaymentId from inside the Data object.
 */
package com.bradetia.servicebridge.payment

import com.bradetia.core.network2.Response
import com.bradetia.core.network2.ResponseProperty

class PaymentIdResponse : Response() {

    /**
     * The value stays 0 unless the property callback sets it.
     */
    var paymentId: Long = 0
        private set

    override val properties: List<ResponseProperty<Long>> = listOf(
        ResponseProperty.Builder()
            .inObject("Data")
            .long("PaymentId") { paymentId = it }
    )

}
