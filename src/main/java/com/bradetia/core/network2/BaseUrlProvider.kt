package com.bradetia.core.network2

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The default URL ends with a slash. Requests only append query parameters to it, so the path
 * stays as given.
 */
open class BaseUrlProvider {
    open fun provide(): HttpUrl = "https://api.backend.example/v4/".toHttpUrl()
}
