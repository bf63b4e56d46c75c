/*
 * Builds the CreateNonCardPayment request, whose body carries the job id, payment method id,
 * amount, date and reference number as strings and which has no URL parameters.
 */
package com.bradetia.servicebridge.payment.noncardpayment.network

import androidx.collection.SimpleArrayMap

import com.bradetia.core.network2.Request

import java.math.BigDecimal

import org.joda.time.LocalDate

class CreateNonCardPaymentRequest(private val jobId: Long, private val paymentMethodId: Long, private val amount: BigDecimal, private val date: LocalDate, private val referenceNumber: String)
  : Request {
    override val name = "CreateNonCardPayment"
    override val urlParams: SimpleArrayMap<String, String>? = null
    /**
     * Every value is turned into text once, when the request is built; the LocalDate renders in
     * ISO year-month-day form.
     */
    override val bodyParams: SimpleArrayMap<String, String> = SimpleArrayMap<String, String>().apply {
        put("JobId", jobId.toString())
        put("PaymentMethodId", paymentMethodId.toString())
        put("Amount", amount.toString())
        put("Date", date.toString())
        put("ReferenceNumber", referenceNumber)
    }
}
