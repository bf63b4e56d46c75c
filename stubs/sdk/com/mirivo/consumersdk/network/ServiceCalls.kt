// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
// Its server calls go to the app's backend stand-in (the host of BaseUrlProvider's base URL, under /cardconnect/),
// which keeps the saved cards.
package com.mirivo.consumersdk.network

import com.bradetia.core.network2.BaseUrlProvider
import com.mirivo.consumersdk.CCConsumerApi
import com.mirivo.sharedsdk.data.model.ResponseMessage
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

/** The outcome of one call to the SDK's server. */
open class ServiceCallResult<T, E>(open val message: String? = null) {
    open val throwable: Throwable? get() = null
}

class ServiceCallSuccess<T, E>(val value: T) : ServiceCallResult<T, E>()

class ServiceCallClientError<T, E>(override val throwable: Throwable) : ServiceCallResult<T, E>(throwable.message)

/** The server's answer, as sent. */
class ClientResultMessage(val body: String)

/** A refused call: the server's answer is its body. */
class RetrofitError(val body: String?) : Exception(body?.let { getBodyAs(it, ResponseMessage::class.java)?.Message })

fun <T> RetrofitError.getBodyAs(type: Class<T>): T? = body?.let { getBodyAs(it, type) }

@Suppress("UNCHECKED_CAST")
private fun <T> getBodyAs(body: String, type: Class<T>): T? = when {
    type == ResponseMessage::class.java ->
        ResponseMessage(JSONObject(body).optJSONObject("Error")?.optString("Message")) as T
    type.isInstance(body) -> body as T
    else -> null
}

/** Runs the SDK's background jobs, one thread each. */
class JobManager {
    fun addJob(job: Runnable) = Thread(job).start()
}

object ClientRequest {
    @JvmField
    val jobManager = JobManager()

    /** Posts the fields to the server's operation and answers what it says: success or a refusal carrying its answer. */
    fun <T> send(operation: String, fields: Map<String, Any?>, answer: (String) -> T): ServiceCallResult<T, Error> = try {
        val base = URL(BaseUrlProvider.baseUrl())
        val connection = URL(base, "/cardconnect/$operation").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { out ->
            out.write(fields.filterValues { it != null }
                    .map { (k, v) -> k + "=" + URLEncoder.encode(v.toString(), "UTF-8") }
                    .joinToString("&").toByteArray())
        }
        val body = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        if (JSONObject(body).optBoolean("Success")) ServiceCallSuccess(answer(body))
        else ServiceCallClientError(RetrofitError(body))
    } catch (e: Exception) {
        ServiceCallClientError(e)
    }
}

/** Removes a customer's card on the server. */
class DeleteCardJob(private val api: CCConsumerApi, private val customerId: Long, private val merchantId: String?,
                    private val accountId: String?) : Runnable {
    override fun run() {
        ClientRequest.send("deleteCreditCard",
                mapOf("CustomerId" to customerId, "MerchantId" to merchantId, "AccountId" to accountId)) { it }
    }
}
