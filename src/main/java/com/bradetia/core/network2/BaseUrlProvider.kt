package com.bradetia.core.network2

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The default URL ends with a slash. Requests only append query parameters to it, so the path
 * stays as given.
 */
open class BaseUrlProvider {
    open fun provide(): HttpUrl = baseUrl().toHttpUrl()

    companion object {
        private const val DEFAULT_URL = "https://api.backend.example/v4/"

        /** Set by a run or a test; otherwise the "backend.url" system property, then the default. */
        @JvmStatic
        var configuredUrl: String? = null

        @JvmStatic
        fun baseUrl(): String = configuredUrl ?: System.getProperty("backend.url") ?: DEFAULT_URL

        /** FusionAuth sign-in is served by the host of a configured backend URL. */
        @JvmStatic
        fun fusionAuthHost(): String {
            val url = baseUrl()
            if (url == DEFAULT_URL) return "https://auth.fieldservice.example"
            return url.toHttpUrl().let { "${it.scheme}://${it.host}:${it.port}" }
        }
    }
}
