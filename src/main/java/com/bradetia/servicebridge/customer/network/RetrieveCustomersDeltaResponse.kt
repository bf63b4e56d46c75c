/*
 * Reads one customer object from a streaming Gson JsonReader and builds a Customer; the lambda is
 * handed to BaseDeltaResponse as its item parser. It takes name/value pairs until the object has
 * no more members. It reads a field only when the value is not JSON null; nulls and unknown names
 * are skipped, which keeps the reader in step with the stream. A field that is absent or null
 * keeps its starting value. A record with no CustomerId yields null rather than a Customer.
 */
package com.bradetia.servicebridge.customer.network

import com.bradetia.servicebridge.customer.data.Customer
import com.bradetia.servicebridge.deltasync.BaseDeltaResponse
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken

class RetrieveCustomersDeltaResponse : BaseDeltaResponse<Customer>({

    /**
     * The reader must already be inside an object, after its opening brace, because the loop calls
     * nextName directly.
     */
    jsonReader ->

    var customerId: Long? = null
    var displayName: String? = null
    var companyName: String? = null
    /**
     * These are the defaults when a flag is missing or null. isActive starts true, so a record
     * without IsActive is treated as active. The other flags start false.
     */
    var isPastDue = false
    var isNationalAccount = false
    var isTimesheetsEnabled = false
    var isActive = true
    var isMarketingCampaignLocked = false
    var isTaxable = false
    /**
     * The ids stay null when absent, because the Customer fields take nullable values.
     */
    var defaultServiceLocationId: Long? = null
    var billingLocationId: Long? = null
    var categoryId: Long? = null
    var marketingCampaignId: Long? = null
    var defaultTaxId: Long? = null
    var pricingGroupId: Long? = null
    var salesRepId: Long? = null

    /**
     * hasNext turns false at the object's closing brace, so the caller is left to consume that
     * brace.
     */
    while (jsonReader.hasNext()) {
        when (jsonReader.nextName()) {
            "CustomerId" -> {
                // Gson's nextLong throws on a NULL token, so it is peeked first; skipValue then
                // steps past the null.
                if (jsonReader.peek() != JsonToken.NULL) {
                    customerId = jsonReader.nextLong()
                }
                else {
                    jsonReader.skipValue()
                }
            }
            "DisplayName" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    displayName = jsonReader.nextString()
                }
                else {
                    jsonReader.skipValue()
                }
            }
            "CompanyName" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    companyName = jsonReader.nextString()
                }
                else {
                    jsonReader.skipValue()
                }
            }
            "IsTimesheetsEnabled" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    isTimesheetsEnabled = jsonReader.nextBoolean()
                }
                else {
                    jsonReader.skipValue()
                }
            }
            "IsNationalAccount" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    isNationalAccount = jsonReader.nextBoolean()
                }
                else {
                    jsonReader.skipValue()
                }
            }
            "IsPastDue" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    isPastDue = jsonReader.nextBoolean()
                }
                else {
                    jsonReader.skipValue()
                }
            }
            "IsActive" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    isActive = jsonReader.nextBoolean()
                }
                else {
                    jsonReader.skipValue()
                }
            }
            "IsMarketingCampaignLocked" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    isMarketingCampaignLocked = jsonReader.nextBoolean()
                }
                else {
                    jsonReader.skipValue()
                }
            }
            "IsTaxable" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    isTaxable = jsonReader.nextBoolean()
                }
                else {
                    jsonReader.skipValue()
                }
            }
            "DefaultServiceLocationId" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    defaultServiceLocationId = jsonReader.nextLong()
                }
                else {
                    jsonReader.skipValue()
                }
            }
            "BillingLocationId" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    billingLocationId = jsonReader.nextLong()
                }
                else {
                    jsonReader.skipValue()
                }
            }

            "CategoryId" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    categoryId = jsonReader.nextLong()
                }
                else {
                    jsonReader.skipValue()
                }
            }

            "MarketingCampaignId" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    marketingCampaignId = jsonReader.nextLong()
                }
                else {
                    jsonReader.skipValue()
                }
            }

            "DefaultTaxId" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    defaultTaxId = jsonReader.nextLong()
                }
                else {
                    jsonReader.skipValue()
                }
            }

            "PricingGroupId" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    pricingGroupId = jsonReader.nextLong()
                }
                else {
                    jsonReader.skipValue()
                }
            }

            "SalesRepId" -> {
                if (jsonReader.peek() != JsonToken.NULL) {
                    salesRepId = jsonReader.nextLong()
                }
                else {
                    jsonReader.skipValue()
                }
            }

            else -> {
                // Unknown members are skipped whole, nested objects or arrays included, so new
                // server fields do not break parsing.
                jsonReader.skipValue()
            }
        }
    }

    /**
     * A missing or null CustomerId makes the parser return null, so a record with no id gives no
     * Customer.
     */
    if (customerId != null) {
        // The arguments are positional and the booleans follow constructor order (timesheets,
        // national account, past due), not the order declared above. Swapping two of them would
        // compile and silently mix up the flags.
        Customer(
            customerId,
            displayName ?: "",
            companyName,
            isTimesheetsEnabled,
            isNationalAccount,
            isPastDue,
            isActive,
            isMarketingCampaignLocked,
            isTaxable,
            defaultServiceLocationId,
            billingLocationId,
            categoryId,
            marketingCampaignId,
            defaultTaxId,
            pricingGroupId,
            salesRepId
        )
    }
    else {
        null
    }
})
