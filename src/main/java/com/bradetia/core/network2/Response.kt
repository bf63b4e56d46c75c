/*
 * Holds a call's outcome as filled by NetworkService. Every instance reads Success, Error.Message
 * and Error.Code through commonProperties, and subclasses add their own by overriding properties.
 * Fields left unfilled keep their defaults: false, empty or null.
 */
package com.bradetia.core.network2

open class Response {
    internal val commonProperties: List<ResponseProperty<*>>
    open val properties: List<ResponseProperty<*>>? = null
    var apiErrorCode: Long? = null
        private set
    var apiErrorMessage = ""
        private set
    var isApiSuccess = false
        private set
    var isNetworkSuccess = false
        internal set

    init {
        commonProperties = listOf(
            ResponseProperty.Builder().boolean_("Success")
            { isApiSuccess = it },
            ResponseProperty.Builder().inObject("Error")
                .string("Message") { apiErrorMessage = it },
            ResponseProperty.Builder().inObject("Error").long_("Code") { apiErrorCode = it })
    }
}
