// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
// Every call is sent to the SDK's server (ClientRequest.send), which here is the backend stand-in.
package com.mirivo.consumersdk

import com.mirivo.consumersdk.network.ClientRequest
import com.mirivo.consumersdk.network.ClientResultMessage
import com.mirivo.consumersdk.network.ServiceCallResult
import com.mirivo.sharedsdk.data.model.ResponseMessage
import com.mirivo.sharedsdk.data.model.getResponseMessage
import java.math.BigDecimal
import org.joda.time.LocalDate

enum class PaymentMethod { CREDIT }

class Card {
    var cardNumber: String? = null
    var cardExp: LocalDate? = null
    var cvv: String? = null
    var cVV: String?
        get() = cvv
        set(value) { cvv = value }
    var cardHolderName: String? = null
    var addressStreet: String? = null
    var addressZip: String? = null
    var track2: String? = null
    var accountId: String? = null
    var customerGuid: Long = 0

    internal fun fields(): Map<String, Any?> = mapOf("CardNumber" to cardNumber, "Expiry" to cardExp?.toString("MMyy"),
            "Cvv" to cvv, "NameOnCard" to cardHolderName, "Address" to addressStreet, "ZipCode" to addressZip,
            "Track2" to track2, "AccountId" to accountId, "CustomerId" to customerGuid)
}

class Customer(var customerGuid: Long) {
    private val cards = mutableListOf<Card>()

    fun addCard(card: Card) {
        card.customerGuid = customerGuid
        cards.add(card)
    }

    /** Adds the customer with its cards on the server. */
    fun addCustomer(realmCode: String?, callback: (ServiceCallResult<ClientResultMessage, Error>) -> Unit) {
        callback(ClientRequest.send("addCustomer", mapOf("Realm" to realmCode, "CustomerId" to customerGuid,
                "Cards" to cards.size), ::ClientResultMessage))
    }

    /** Reads the customer's cards back from the server. */
    fun syncCustomer(realmCode: String?, callback: (ServiceCallResult<ClientResultMessage, Error>) -> Unit) {
        callback(ClientRequest.send("customer", mapOf("Realm" to realmCode, "CustomerId" to customerGuid), ::ClientResultMessage))
    }
}

class Payment {
    var orderInfo: String? = null
    var customerId: Long = 0
    var merchantId: String? = null
    var amount: BigDecimal? = null
    var externalMerchantReferenceId: String? = null
    var feeAmount: BigDecimal? = null
    var paymentMethod: PaymentMethod? = null
    var card: Card? = null
    var customer: Customer? = null

    fun fields(): Map<String, Any?> = (card?.fields() ?: emptyMap()) + mapOf("OrderInfo" to orderInfo,
            "CustomerId" to (customer?.customerGuid ?: customerId), "MerchantId" to merchantId, "Amount" to amount,
            "Reference" to externalMerchantReferenceId, "Fee" to feeAmount, "Method" to paymentMethod)
}

/** One transaction with the SDK's server. */
class TransactionCreate {
    var clientId: String? = null
    var realmCode: String? = null
    var jobId: Long = 0

    private fun send(operation: String, fields: Map<String, Any?>) =
            ClientRequest.send(operation, fields + mapOf("ClientId" to clientId, "Realm" to realmCode, "JobId" to jobId), ::ClientResultMessage)

    fun requestPayment(payment: Payment, callback: (ServiceCallResult<ClientResultMessage, Error>) -> Unit) =
            callback(send("requestPayment", payment.fields()))

    fun recordPayment(paymentMethod: String?, amount: BigDecimal?, feeAmount: BigDecimal?, referenceNumber: String?,
                      callback: (ServiceCallResult<ClientResultMessage, Error>) -> Unit) =
            callback(send("recordPayment", mapOf("Method" to paymentMethod, "Amount" to amount, "Fee" to feeAmount,
                    "ReferenceNumber" to referenceNumber)))

    fun saveCreditCard(card: Card, callback: (ServiceCallResult<ClientResultMessage, Error>) -> Unit) =
            callback(send("saveCreditCard", card.fields()))

    fun removeCustomerCardOnServer(card: Card) {
        send("deleteCreditCard", card.fields())
    }

    fun authorizeCreditCard(card: Card, callback: (ServiceCallResult<ResponseMessage, Error>) -> Unit) =
            callback(ClientRequest.send("authorizeCreditCard", card.fields()) { getResponseMessage(ClientResultMessage(it))!! })

    /**
     * Changes a saved card (blockId) on the server; a null value leaves that field as it is. mmYY is the expiry
     * as month and two-digit year.
     */
    fun updateCreditCard(blockId: String, cardholderName: String?, accountId: String?, mmYY: String?, postalCode: String?,
                         customerId: Long, merchantId: String?, address: String? = null, city: String? = null,
                         region: String? = null, note: String? = null,
                         callback: (ServiceCallResult<ClientResultMessage, Error>) -> Unit) =
            callback(send("updateCreditCard", mapOf("Id" to blockId, "NameOnCard" to cardholderName, "AccountId" to accountId,
                    "ExpirationMonth" to mmYY?.take(2), "ExpirationYear" to mmYY?.takeLast(2), "ZipCode" to postalCode,
                    "CustomerId" to customerId, "MerchantId" to merchantId, "Address" to address, "City" to city,
                    "State" to region, "Note" to note)))
}
