/*
 * Sends a named API call to the backend and maps its JSON reply onto a Response. executeRequest
 * builds the URL from the base URL, the method name, the request's URL parameters, the session key
 * and fixed client parameters. It posts any body parameters as a form and runs the call
 * synchronously on OkHttp. On a successful status it streams the body through readObject, which
 * fills each declared ResponseProperty from the value at its path and name. Failures never throw;
 * the response is returned as it stands.
 */
package com.bradetia.core.network2

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.StateFlow
import okhttp3.FormBody
import okhttp3.OkHttpClient

class NetworkService(
    _connectivityObserver: ConnectivityObserver,
    private val _baseUrlProvider: BaseUrlProvider,
    private val _sessionKeyProvider: SessionKeyProvider,
    private val _okHttpclient: OkHttpClient,
) {
    companion object {
        const val SessionKeyUrlParamName = "SessionKey"
    }

    // Reads the current JSON object, feeding values to the properties declared at this path
    // and descending into nested objects that lie on the path of a remaining property.
    private fun readObject(
        reader: JsonReader, path: List<String>,
        properties: List<ResponseProperty<*>>
    ) {
        // Properties declared at this exact path are read here; the rest can only be reached by
        // descending into a nested object.
        val currentProps = properties.filter { it.path == path }
        val nestedProps = properties - currentProps

        reader.beginObject()

        while (reader.hasNext()) {
            val name = reader.nextName()

            when (reader.peek()) {
                JsonToken.BOOLEAN,
                JsonToken.NUMBER,
                JsonToken.STRING -> {
                    // The value is skipped unless a property read it through the provider, so the
                    // reader always ends up at the next name.
                    val valueProvider = ValueProvider(reader)
                    val props =
                        currentProps.filter { it.name.equals(name, ignoreCase = true) }

                    props.forEach { it.pullValue(valueProvider) }

                    if (!valueProvider.isValueRead) reader.skipValue()
                }

                JsonToken.BEGIN_OBJECT -> {
                    val props =
                        currentProps.filter {
                            it.isObject && it.path == path &&
                                    it.name.equals(name, ignoreCase = true)
                        }

                    // An object-valued key goes whole to properties flagged isObject; only when
                    // none claims it does the reader descend into it.
                    if (props.isNotEmpty()) {
                        val valueProvider = ValueProvider(reader)

                        props.forEach { it.pullValue(valueProvider) }

                        if (!valueProvider.isValueRead) reader.skipValue()
                    } else {
                        // Example: a property at path ["Error"] named "Message" is nested at the
                        // root; on key "Error" the new path becomes ["Error"], the prefix filter
                        // keeps it, and the recursive call treats it as current.
                        val newPath = path + name
                        val newNestedProps =
                            nestedProps.filter {
                                it.path.size >= newPath.size &&
                                        it.path.take(newPath.size) == newPath
                            }

                        readObject(reader, newPath, newNestedProps)
                    }
                }

                // Arrays are never descended into, so only isObjectArray properties named here can
                // read anything from them.
                JsonToken.BEGIN_ARRAY -> {
                    val props =
                        currentProps.filter {
                            it.isObjectArray &&
                                    it.path == path &&
                                    it.name.equals(name, ignoreCase = true)
                        }

                    if (props.isNotEmpty()) {
                        val valueProvider = ValueProvider(reader)

                        props.forEach { it.pullValue(valueProvider) }

                        if (!valueProvider.isValueRead) reader.skipValue()
                    } else reader.skipValue()
                }

                else -> reader.skipValue()
            }
        }

        // Consuming the closing brace lets the caller's loop resume at the parent's next name.
        reader.endObject()
    }

    val connectivity: StateFlow<Boolean> = _connectivityObserver.connectivity

    /** The backend this device works for, as the card processor's SDK names its client. */
    fun getClientId(): String = _baseUrlProvider.provide().toString()

    /** The device's session at the backend, the SDK's realm. */
    fun getRealm(): String = _sessionKeyProvider.provide()

    fun executeRequest(request: Request): Response {
        // A plain Response fills only the common Success and Error properties.
        return executeRequest(request) { Response() }
    }

    fun <T : Response> executeRequest(
        request: Request,
        responseFactory: () -> T
    ): T {
        return executeRequest(request, false, responseFactory)
    }

    fun <T : Response> executeRequest(
        request: Request,
        useHttpTimeout5s: Boolean,
        responseFactory: () -> T
    ): T {
        // Each call starts from a fresh builder, so query parameters never carry over between
        // calls.
        val baseUrlBuilder = _baseUrlProvider.provide().newBuilder()

        baseUrlBuilder.addQueryParameter(
            "Method",
            request.name
        )

        // Parameters are added in index order; a null or empty map adds nothing.
        request.urlParams?.takeIf { !it.isEmpty() }?.let {
            for (i in 0 until it.size())
                baseUrlBuilder.addQueryParameter(it.keyAt(i), it.valueAt(i))
        }

        // The "_q" timestamp in milliseconds makes the URL of each call differ.
        baseUrlBuilder
            .addQueryParameter(SessionKeyUrlParamName, _sessionKeyProvider.provide())
            .addQueryParameter("Version", "4.1")
            .addQueryParameter("_cn", "a")
            .addQueryParameter("_cv", "4.18.3")
            .addQueryParameter("_q", System.currentTimeMillis().toString())

        val httpRequestBuilder = okhttp3.Request.Builder()

        httpRequestBuilder.url(baseUrlBuilder.build())

        // With body parameters the call becomes a form POST; otherwise OkHttp's builder keeps its
        // default GET.
        request.bodyParams?.takeIf { !it.isEmpty() }?.let { bodyParams ->
            val formBodyBuilder = FormBody.Builder()

            for (i in 0 until bodyParams.size()) {
                val name = bodyParams.keyAt(i)
                val value = bodyParams.valueAt(i)

                formBodyBuilder.add(name, value)
            }

            httpRequestBuilder.post(formBodyBuilder.build())
        }

        // The response exists before the call so every early return hands back its defaults, with
        // isNetworkSuccess false.
        val response = responseFactory()
        val httpResponse: okhttp3.Response

        try {
            // The 5-second option builds a derived client with a total call timeout; otherwise the
            // injected client's settings apply.
            val okHttpClient =
                if (useHttpTimeout5s) _okHttpclient.newBuilder()
                    .callTimeout(5, TimeUnit.SECONDS).build()
                else _okHttpclient

            httpResponse = okHttpClient.newCall(httpRequestBuilder.build()).execute()
        } catch (t: Exception) {
            return response
        }

        try {
            httpResponse.use {
                // A non-2xx status returns before isNetworkSuccess is set.
                if (!it.isSuccessful) return response

                // This is set before parsing, so a body that later fails to parse still reports
                // network success.
                response.isNetworkSuccess = true

                val body = it.body ?: return response

                body.charStream().use { charStream ->
                    JsonReader(charStream).use { jsonReader ->
                        val properties =
                            response.properties?.let { responseProperties -> response.commonProperties + responseProperties }
                                ?: response.commonProperties

                        // With no properties to fill, the body is closed unread.
                        if (properties.isNullOrEmpty())
                            return response

                        // Only a top-level JSON object is parsed; any other shape leaves every
                        // field at its default.
                        if (jsonReader.peek() != JsonToken.BEGIN_OBJECT)
                            return response

                        readObject(jsonReader, emptyList(), properties)
                    }
                }
            }
        } catch (t: Exception) {
            // Parse errors are swallowed, and values already pulled before the error are kept.
            return response
        }

        return response
    }
}
