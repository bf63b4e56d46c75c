// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
package com.mirivo.sharedsdk.data.model

import com.mirivo.consumersdk.network.ClientResultMessage
import org.json.JSONObject

/** What the SDK's server says about a request: its message and, for a card it keeps, the card's account. */
class ResponseMessage(var Message: String? = null, var AccountId: String? = null)

/** Reads a server answer's message and account (the answer's Data.AccountId, else Data.Id); null without an answer. */
fun getResponseMessage(result: ClientResultMessage?): ResponseMessage? {
    val body = result?.body ?: return null
    val json = JSONObject(body)
    val data = json.optJSONObject("Data")
    val account = data?.let { if (it.has("AccountId")) it.optString("AccountId") else it.opt("Id")?.toString() }
    return ResponseMessage(json.optJSONObject("Error")?.optString("Message"), account)
}
