/*
 * Builds an OkHttp POST to the host's oauth2/token path that trades a refresh token for new tokens
 * through the refresh_token grant. The nested sealed type lets callers tell a network failure from
 * a success, whose token fields may still be null.
 */
package com.bradetia.servicebridge.user.network

import com.bradetia.servicebridge.login.FusionAuthSettings

import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

object FusionAuthRefreshTokenToAccessTokenRequest {

    fun create(
        settings: FusionAuthSettings,
        refreshToken: String
    ): Request {
        return Request.Builder()
            .url(
                settings.hostUri.buildUpon()
                    .appendPath("oauth2")
                    .appendPath("token").build().toString().toHttpUrl()
            )
            .post(
                FormBody.Builder()
                    .add("grant_type", "refresh_token")
                    .add("client_id", settings.clientId)
                    .add("redirect_uri", settings.loginRedirectUri.toString())
                    .add("refresh_token", refreshToken)
                    .build()
            )
            .build()
    }


    sealed class TokenExchangeResponse {
        data class NetworkSuccess(val accessToken: String?, val refreshToken: String?) :
            TokenExchangeResponse()

        object NetworkFailure : TokenExchangeResponse()
    }
}
