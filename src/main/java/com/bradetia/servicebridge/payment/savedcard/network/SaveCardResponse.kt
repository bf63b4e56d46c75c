/*
 * Captures the new card's id: the single declared property targets CardId inside Data, and its
 * callback sets savedCardId, which otherwise stays null.
 */
package com.bradetia.servicebridge.payment.savedcard.network

import com.bradetia.core.network2.Response
import com.bradetia.core.network2.ResponseProperty

class SaveCardResponse : Response() {

    var savedCardId: String? = null
        private set

    override val properties: List<ResponseProperty<String>> = listOf(
        ResponseProperty.Builder().inObject("Data").string("CardId") { savedCardId = it }
    )

}
