package com.bradetia.servicebridge.login

import android.net.Uri

interface FusionAuthSettings {
    /**
     * The root Uri of the FusionAuth authentication server.
     */
    val hostUri: Uri

    /**
     * The FusionAuth client id for the current client application.
     */
    val clientId: String

    /**
     * The uri to redirect to after a successful login.
     */
    val loginRedirectUri: Uri

    /**
     * The login page url for OAuth2 authorization code flow
     */
    val loginPageUri: Uri

    /**
     * Matched by exact Uri equality, unlike loginRedirectUri, which is a case-insensitive prefix.
     */
    val deviceIdentifierLoginUri: Uri
}
