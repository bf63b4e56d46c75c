/*
 * Reads the Auth reply: the string at the top-level "Data" key becomes sessionKey, which stays
 * null unless that callback runs.
 */
package com.bradetia.servicebridge.login.network

import com.bradetia.core.network2.Response
import com.bradetia.core.network2.ResponseProperty

class AuthResponse : Response() {

    var sessionKey: String? = null
        private set

    override val properties = listOf(
        ResponseProperty.Builder().string("Data") { sessionKey = it }
    )
}
