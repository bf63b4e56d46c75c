/*
 * Builds the request that stores a newly entered card for a customer. Every constructor value is
 * sent as a string body value, with the card number under CreditCardNumber and the postal code
 * under ZipCode, and there are no URL parameters. The expiration year, month and other fields pass
 * through unchecked.
 */
package com.bradetia.servicebridge.payment.savedcard.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network2.Request

class SaveCardRequest(
    customerId: Long,
    private val _nameOnCard: String,
    private val _cardNumber: String,
    private val _expirationYear: String,
    private val _expirationMonth: String,
    private val _securityCode: String,
    private val _note: String,
    private val _address: String,
    private val _city: String,
    private val _state: String,
    private val _postalCode: String,
) : Request {

    /**
     * The customer id stays a Long and becomes text only when the body map is built.
     */
    private val _customerId: Long = customerId

    override val urlParams: SimpleArrayMap<String, String>? = null

    override val bodyParams: SimpleArrayMap<String, String> = SimpleArrayMap<String, String>().apply {
        put("CustomerId", _customerId.toString())
        put("CreditCardNumber", _cardNumber)
        put("NameOnCard", _nameOnCard)
        put("SecurityCode", _securityCode)
        put("ExpirationYear", _expirationYear)
        put("ExpirationMonth", _expirationMonth)
        put("ZipCode", _postalCode)
        put("Address", _address)
        put("City", _city)
        put("State", _state)
        put("Note", _note)
    }

    override val name: String = "SaveCard"

}
