/*
 * Reads the saved-card list reply as a stream. parseHttpResponse walks the top-level object:
 * Success goes into isApiSuccess, each Data array entry goes through readSavedCard into the card
 * list, and Error.Message goes into apiErrorMessage. readSavedCard sits in the companion so
 * SaveSwipedCardResponse can reuse it for a single card. At every level, keys whose value is JSON
 * null are skipped, so the matching field keeps its earlier value.
 */
package com.bradetia.servicebridge.payment.savedcard.network

import com.bradetia.core.network.NetworkResponse
import com.bradetia.servicebridge.payment.savedcard.data.SavedCard
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardType
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import okhttp3.Response
import org.joda.time.LocalDate

class RetrieveSavedCardListResponse : NetworkResponse() {

    private val _savedCards: MutableList<SavedCard> = mutableListOf()
    /**
     * savedCards is the same list object as _savedCards, seen read-only, so it reflects every add
     * and the clear on failure.
     */
    val savedCards: List<SavedCard> = _savedCards
    var apiErrorMessage: String? = null
        private set

    override fun parseHttpResponse(response: Response?) {
        // Any exception stops parsing; the response is then marked unsuccessful and any cards
        // read before it are discarded.
        try {
            // A null response or body throws here and reaches the catch below.
            JsonReader(response?.body!!.charStream()).run {
                beginObject()
                while (hasNext()) {
                    val key = nextName()
                    if (peek() == JsonToken.NULL) {
                        skipValue()
                        continue
                    }
                    when (key) {
                        "Success" -> isApiSuccess = nextBoolean()
                        "Data" -> {
                            beginArray()
                            while (hasNext()) {
                                beginObject()
                                // Entries that lack a required field come back null and are
                                // dropped, so the list can be shorter than the Data array.
                                // endObject is called here because readSavedCard stops at the
                                // closing brace without consuming it.
                                readSavedCard(this)?.let { _savedCards.add(it) }
                                endObject()
                            }
                            endArray()
                        }
                        "Error" -> {
                            beginObject()
                            while (hasNext()) {
                                val errorKey = nextName()
                                if (peek() == JsonToken.NULL) {
                                    skipValue()
                                    continue
                                }
                                when (errorKey) {
                                    "Message" -> apiErrorMessage = nextString()
                                    else -> skipValue()
                                }
                            }
                            endObject()
                        }
                        else -> skipValue()
                    }
                }
                close()
            }
        } catch (e: Exception) {
            // apiErrorMessage is not reset here, so a message read before the failure stays
            // available.
            _savedCards.clear()
            isApiSuccess = false
        }
    }

    companion object {

        /**
         * Expects the reader just inside a card object and reads names until that object ends,
         * leaving the closing brace to the caller. Id, CardType, Last4Digits, ExpirationYear and
         * ExpirationMonth are required; the text fields default to empty and
         * IsUsedInRecurringInvoices defaults to false.
         */
        fun readSavedCard(jsonReader: JsonReader): SavedCard? = with(jsonReader) {
            var id: String? = null
            var nameOnCard = ""
            var type: SavedCardType? = null
            var last4Digits: String? = null
            var expirationYear: Int? = null
            var expirationMonth: Int? = null
            var address = ""
            var city = ""
            var state = ""
            var postalCode = ""
            var note = ""
            var isUsedInRecurringInvoices = false
            while (hasNext()) {
                val key = nextName()
                if (peek() == JsonToken.NULL) {
                    skipValue()
                    continue
                }
                when (key) {
                    "Id" -> id = nextString()
                    "Note" -> note = nextString()
                    "State" -> state = nextString()
                    "City" -> city = nextString()
                    "Address" -> address = nextString()
                    "ZipCode" -> postalCode = nextString()
                    "NameOnCard" -> nameOnCard = nextString()
                    "CardType" -> {
                        // Matching runs top to bottom and ignores case: "VISA" gives VISA,
                        // "American Express" gives AMEX through the contains check, "Diners Club"
                        // gives DINERS, and "Master Card" matches nothing and falls to OTHER.
                        val cardTypeName: String = nextString()
                        when {
                            cardTypeName.equals("visa", true) -> type = SavedCardType.VISA
                            cardTypeName.equals("mastercard", true) -> type = SavedCardType.MASTERCARD
                            cardTypeName.equals("amex", true) || cardTypeName.contains("american", true) -> type = SavedCardType.AMEX
                            cardTypeName.equals("discover", true) -> type = SavedCardType.DISCOVER
                            cardTypeName.equals("jcb", true) -> type = SavedCardType.JCB
                            cardTypeName.contains("diner", true) -> type = SavedCardType.DINERS
                            else -> type = SavedCardType.OTHER
                        }
                    }
                    "Last4Digits" -> last4Digits = nextString()
                    "ExpirationYear" -> expirationYear = nextInt()
                    "ExpirationMonth" -> expirationMonth = nextInt()
                    "IsUsedInRecurringInvoices" -> isUsedInRecurringInvoices = nextBoolean()
                    else -> skipValue()
                }
            }
            // A missing required field, including one sent as JSON null, yields null instead of a
            // card.
            if (id == null || type == null || last4Digits == null || expirationYear == null || expirationMonth == null) {
                null
            } else {
                // The day is set to 1 before the year and month change, so the expiry is always
                // the first of its month whatever today's date is; for example, ExpirationMonth 4
                // gives the first of April in ExpirationYear. A month outside 1..12 makes Joda
                // throw, and the caller's catch turns that into a failed parse.
                SavedCard(
                    id = id,
                    nameOnCard = nameOnCard,
                    type = type,
                    digits = last4Digits,
                    expirationDate = LocalDate.now().withDayOfMonth(1).withYear(expirationYear).withMonthOfYear(expirationMonth),
                    address = address,
                    city = city,
                    state = state,
                    postalCode = postalCode,
                    note = note,
                    isUsedInRecurringInvoices = isUsedInRecurringInvoices,
                )
            }
        }

    }

}
