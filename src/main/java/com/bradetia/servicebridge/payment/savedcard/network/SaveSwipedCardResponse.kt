/*
 * Parses the reply to a swiped-card save. Like the list reply, it walks the top-level object and
 * takes Success, Error.Message and a single card object under Data, which it reads with the shared
 * RetrieveSavedCardListResponse.readSavedCard. JSON null values are skipped, which leaves their
 * fields unchanged.
 */
package com.bradetia.servicebridge.payment.savedcard.network

import com.bradetia.core.network.NetworkResponse
import com.bradetia.servicebridge.payment.savedcard.data.SavedCard
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import okhttp3.Response

class SaveSwipedCardResponse : NetworkResponse() {

    var savedCard: SavedCard? = null
        private set
    var apiErrorMessage: String? = null
        private set

    override fun parseHttpResponse(response: Response?) {
        try {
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
                            beginObject()
                            // savedCard is null when the object lacks a required field, even if
                            // Success is true, so a true isApiSuccess does not guarantee a card.
                            savedCard = RetrieveSavedCardListResponse.readSavedCard(this)
                            endObject()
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
            // Any exception, including a null body, clears savedCard and marks the reply
            // unsuccessful, while apiErrorMessage keeps whatever was read before.
            isApiSuccess = false
            savedCard = null
        }
    }

}
