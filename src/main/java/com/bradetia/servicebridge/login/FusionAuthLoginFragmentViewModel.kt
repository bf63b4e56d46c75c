/*
 * ViewModel for a WebView-based FusionAuth login screen that builds the PKCE login page Uri, sorts
 * each navigated Uri into a handling type and hands authorization codes or the no-PIN path to
 * UserService. Page callbacks drive viewState through Loading, WebView and Error, while
 * isLoginInProgress tells observers that a login call is running or has succeeded. The expected
 * order is getInitialUri, then getUriHandlingType per navigation, then
 * loginWithFusionAuthAuthorizationCode for a returned code.
 */
package com.bradetia.servicebridge.login

import android.net.Uri

import androidx.lifecycle.ViewModel

import com.bradetia.servicebridge.logs.LogService
import com.bradetia.servicebridge.user.UserService

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class FusionAuthLoginFragmentViewModel(
    private val userService: UserService,
    private val logService: LogService,
    private val fusionAuthSettings: FusionAuthSettings,
) : ViewModel() {
    enum class ViewState { Loading, WebView, Error }

    sealed class UriHandlingType {
        data class LoginWithAuthorizationCode(
            val authorizationCode: String,
            val state: String?,
        ) : UriHandlingType()

        object ExternalBrowser : UriHandlingType()
        object DeviceIdentifierLogin: UriHandlingType()
        object None : UriHandlingType()
    }

    private val viewStateStateFlow = MutableStateFlow(value = ViewState.Loading)
    val viewState = viewStateStateFlow.asStateFlow()

    suspend fun attemptNoPinAuth(): Boolean {
        if (!userService.noPin) return false

        // Set before the suspending login so observers see progress during it; it is reset only on
        // failure, so it stays true after success.
        _isLoginInProgress.value = true

        // No-PIN users log in with an empty PIN.
        val isAuthenticated = userService.loginWithPin("")

        if (!isAuthenticated)
            _isLoginInProgress.value = false

        return isAuthenticated
    }

    private val _isLoginInProgress = MutableStateFlow(value = false)
    val isLoginInProgress = _isLoginInProgress.asStateFlow()

    fun getInitialUri(): Uri {
        val stateCodeChallenge = userService.getStateCodeChallenge()
        // Yields loginPageUri plus state, code_challenge and code_challenge_method=S256, for
        // example ...?state=s1&code_challenge=c1&code_challenge_method=S256.
        val uri = fusionAuthSettings.loginPageUri
            .buildUpon()
            .appendQueryParameter("state", stateCodeChallenge.state)
            .appendQueryParameter("code_challenge", stateCodeChallenge.codeChallenge)
            .appendQueryParameter("code_challenge_method", "S256")
            .build()
        return uri
    }

    /**
     * Checks run in order: a case-insensitive prefix match on the redirect Uri wins first, and
     * such a Uri without a non-blank code gives None rather than falling through to the later
     * checks.
     */
    fun getUriHandlingType(uri: Uri): UriHandlingType =
        if(uri.toString().startsWith(
                fusionAuthSettings.loginRedirectUri.toString(),
                ignoreCase = true)) {
            uri.getQueryParameter("code")
                ?.takeIf { it.isNotBlank() }
                ?.let { code ->
                    UriHandlingType.LoginWithAuthorizationCode(
                        authorizationCode = code,
                        state = uri.getQueryParameter("state")
                    )
                } ?: UriHandlingType.None
        } else if (uri == fusionAuthSettings.deviceIdentifierLoginUri) {
            UriHandlingType.DeviceIdentifierLogin
        } else {
            // Opaque Uris such as mailto: have no query parameters, and queryParameterNames would
            // throw on them, so they count as having none.
            val queryParametersLowercase = if (uri.isHierarchical) uri.queryParameterNames.map { it.lowercase() } else emptyList()

            val requiredQueryParameterExists  = ExternalAuthProviderUrlQueryParameterHint.lowercase() in queryParametersLowercase

            // The hint parameter forces the external browser even on the login page host.
            if (requiredQueryParameterExists) {
                UriHandlingType.ExternalBrowser
            } else if (uri.host != fusionAuthSettings.loginPageUri.host) {
                UriHandlingType.ExternalBrowser
            } else {
                UriHandlingType.None
            }
        }

    fun onInitialPageLoad() {
        viewStateStateFlow.value = ViewState.Loading
    }

    suspend fun loginWithFusionAuthAuthorizationCode(
        authorizationCode: String,
        state: String?,
    ): Boolean {
        logService.log(this, "loginWithFusionAuthAuthorizationCode")
        // Same progress rule as attemptNoPinAuth: cleared only when login fails.
        _isLoginInProgress.value = true
        val loginResult =  userService.loginWithFusionAuthAuthorizationCode(
            authorizationCode = authorizationCode,
            state = state
        )
        logService.log(this, "loginWithFusionAuthAuthorizationCode::success|$loginResult")
        if (!loginResult)
            _isLoginInProgress.value = false

        return loginResult
    }
    companion object {
        /**
         * Query parameter whose presence marks a Uri that is opened in an external browser
         * (external identity provider login).
         */
        @Deprecated("use / see description of constant")
        private const val ExternalAuthProviderUrlQueryParameterHint =
            "identityProviderId"
    }

    fun onPageLoadError() {
        viewStateStateFlow.value = ViewState.Error
    }

    fun onPageLoadSuccess() {
        viewStateStateFlow.value = ViewState.WebView
    }
}
