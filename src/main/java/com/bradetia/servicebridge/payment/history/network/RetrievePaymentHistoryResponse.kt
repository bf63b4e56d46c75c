/*
 * Stream-parses the JSON reply of the tender lookup into HistoryPayment records and the API
 * success flag. The top-level object is read key by key: "Success" sets isApiSuccess, and "Data"
 * is an array whose objects each become one payment. Keys it does not know are skipped, so extra
 * fields in the reply do no harm. Callers read the results through historyPayments after
 * parseHttpResponse has run.
 */
package com.bradetia.servicebridge.payment.history.network

import com.bradetia.IServiceBridge.utils.DateUtils
import com.bradetia.core.network.NetworkResponse
import com.bradetia.servicebridge.payment.history.data.HistoryPayment
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.math.BigDecimal
import okhttp3.Response
import org.joda.time.LocalDateTime

class RetrievePaymentHistoryResponse : NetworkResponse() {

    private val _historyPayments = mutableListOf<HistoryPayment>()
    /**
     * A read-only view of the same backing list, so it shows entries added by later parses; the
     * list is never cleared, so parsing twice keeps both sets.
     */
    val historyPayments: List<HistoryPayment> = _historyPayments

    /**
     * Any exception is swallowed: payments parsed before the failure stay in the list and
     * apiSuccess is set to false.
     */
    override fun parseHttpResponse(response: Response?) {
        try {
            if (response == null) return
            // A missing body makes !! throw, which the catch turns into isApiSuccess = false.
            val reader = JsonReader(response.body!!.charStream())
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "Success" -> isApiSuccess = reader.nextBoolean()
                    "Data" -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            reader.beginObject()
                            var id: Long? = null
                            var dateTime: LocalDateTime? = null
                            var paymentMethod: String? = null
                            var amount: BigDecimal? = null
                            while (reader.hasNext()) {
                                val name = reader.nextName()
                                // A JSON null is consumed and its variable stays null, so the
                                // fallbacks below apply instead of nextLong or nextString
                                // throwing.
                                if (reader.peek() == JsonToken.NULL) {
                                    reader.skipValue()
                                    continue
                                }
                                when (name) {
                                    "TenderId" -> id = reader.nextLong()
                                    "PaymentMethodOrg" -> paymentMethod = reader.nextString()
                                    "DateTendered" -> {
                                        // The date string goes through DateUtils.parseMSEvilDate
                                        // and the resulting calendar is converted to a Joda
                                        // LocalDateTime.
                                        dateTime = LocalDateTime.fromCalendarFields(
                                            DateUtils.parseMSEvilDate(reader.nextString())
                                        )
                                    }
                                    "Amount" -> amount = BigDecimal(reader.nextString())
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()

                            // Entries without a TenderId are dropped. For example {"TenderId": 7}
                            // alone gives id 7, the current time, an empty method name and amount
                            // 0.
                            if (id != null) {
                                _historyPayments.add(
                                    HistoryPayment(
                                        id,
                                        dateTime ?: LocalDateTime.now(),
                                        paymentMethod ?: "",
                                        amount ?: BigDecimal.ZERO
                                    )
                                )
                            }
                        }
                        reader.endArray()
                    }
                    else -> reader.skipValue()
                }
            }
            // The reader is closed only on the success path; after an exception it is left open.
            reader.close()
        } catch (e: Exception) {
            isApiSuccess = false
        }
    }
}
