/*
 * Keeps the device's account profile, subscription status and session state, saving every value
 * through UserServiceStorage and mirroring each one in a StateFlow that starts from storage. There
 * are three ways to log in. One exchanges an authorization code using the PKCE values from
 * getStateCodeChallenge. One checks a PIN and can fall back to an offline login. One runs in the
 * background, using the stored refresh token or, when noPin is set, an empty PIN. Each route that
 * succeeds stores a session key through setSessionKey. Device-info responses go to
 * applyDeviceInfoResult, which refreshes the profile or, on an API failure, marks the subscription
 * inactive and logs out.
 */
package com.bradetia.servicebridge.user

import android.util.Base64
import com.bradetia.IServiceBridge.BGUpdater
import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.core.network2.NetworkService
import com.bradetia.servicebridge.FsmIntercom
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.client.service.AndroidWebService
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService
import com.bradetia.servicebridge.login.FusionAuthSettings
import com.bradetia.servicebridge.login.network.AuthRequest
import com.bradetia.servicebridge.login.network.AuthResponse
import com.bradetia.servicebridge.login.network.CreateDeviceRequest
import com.bradetia.servicebridge.login.network.DeviceInfoRequest
import com.bradetia.servicebridge.login.network.DeviceInfoResponse
import com.bradetia.servicebridge.login.network.LoginRequest
import com.bradetia.servicebridge.login.network.LoginResponse
import com.bradetia.servicebridge.user.network.FusionAuthRefreshTokenToAccessTokenRequest
import com.google.gson.JsonParser
import java.security.MessageDigest
import java.security.SecureRandom
import javax.inject.Inject
import javax.inject.Provider
import kotlin.io.use
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * globalController is a Provider, so the controller is only resolved when an account change needs
 * a database purge.
 */
class UserService @Inject constructor(
    private val networkService: NetworkService,
    private val deviceInfoService: DeviceInfoService,
    private val storage: UserServiceStorage,
    private val fusionAuthSettings: FusionAuthSettings,
    private val globalController: Provider<GlobalController>,
) {

    /**
     * Active is set after any successful device-info API call, and Inactive always forces a logout
     * through setSubscriptionInactive.
     */
    enum class SubscriptionStatus {
        Active, Inactive
    }

    /**
     * Each private flow starts from the saved value, and its setter writes storage and the flow
     * together, so collectors and storage agree after every set.
     */
    private val _externalCompanyId = MutableStateFlow(storage.externalCompanyId)
    val externalCompanyId = _externalCompanyId.asStateFlow()

    private val _companyName = MutableStateFlow(storage.companyName)
    val companyName = _companyName.asStateFlow()

    private val _companyLogoUrl = MutableStateFlow(storage.companyLogoUrl)
    val companyLogoUrl = _companyLogoUrl.asStateFlow()

    private val _employeeId = MutableStateFlow(storage.employeeId)
    val employeeId = _employeeId.asStateFlow()

    private val _employeeName = MutableStateFlow(storage.employeeName)
    val employeeName = _employeeName.asStateFlow()

    private val _teamName = MutableStateFlow(storage.teamName)
    val teamName = _teamName.asStateFlow()

    private val _subscriptionStatus = MutableStateFlow(storage.subscriptionStatus)
    val subscriptionStatus = _subscriptionStatus.asStateFlow()

    /**
     * Holds Active with a key, or Inactive as Expired or LoggedOut, and only the setters in this
     * class change it.
     */
    private val _sessionState = MutableStateFlow(storage.sessionState)
    val sessionState = _sessionState.asStateFlow()

    /**
     * There is no in-memory copy: reads and writes go straight to storage, so the token survives
     * restarts until setSessionExpired or setSessionLoggedOut clears it.
     */
    private var fusionAuthRefreshToken: String?
        get() = storage.fusionAuthRefreshToken
        set(value) = run { storage.fusionAuthRefreshToken = value }

    /**
     * loginWithPin compares against this value to allow an offline login, and it is cleared on
     * purge and after an authorization-code login.
     */
    private var lastSuccessPin: String?
        get() = storage.lastSuccessPin
        set(value) = run { storage.lastSuccessPin = value }

    /**
     * When true, attemptSilentAuth skips the refresh-token exchange and authenticates with an
     * empty PIN.
     */
    var noPin: Boolean
        get() = storage.noPin
        set(value) = run { storage.noPin = value }

    /**
     * updateDeviceInformation resets this to false before fetching, and only a response that
     * reports the flag sets it back to true.
     */
    var isBackendSCEO = false
        private set

    /**
     * The flow is updated inside also, which runs before the storage assignment, so collectors can
     * see the new state just before it is saved.
     */
    private fun setSessionKey(sessionKey: String) {
        storage.sessionState = SessionState.Active(sessionKey).also {
            _sessionState.value = it
        }
    }

    data class AccountChange(
            val oldAccountId: String,
            val oldAccountName: String,
            val newAccountId: String,
            val newAccountName: String
    )

    /**
     * Only the two methods below change this flag; checkAccountChange does not set it.
     */
    private val _accountChangeDetected = MutableStateFlow(false)
    val accountChangeDetected = _accountChangeDetected.asStateFlow()

    fun setAccountChanged() {
        _accountChangeDetected.value = true
    }
    
    fun clearAccountChange() {
        _accountChangeDetected.value = false
    }

    /**
     * loginWithFusionAuthAuthorizationCode overwrites this on every successful login, so it goes
     * back to null when a later login finds no change.
     */
    var accountChange: AccountChange? = null

    /**
     * A network failure changes nothing. On API success, only non-null fields overwrite saved
     * values, so a missing name keeps the old one instead of clearing it. On API failure the
     * device is treated as unsubscribed.
     */
    fun applyDeviceInfoResult(deviceInfoResponse: DeviceInfoResponse) {
        if (!deviceInfoResponse.isNetworkSuccess) return

        if (deviceInfoResponse.isApiSuccess) {
            deviceInfoResponse.externalCompanyId?.let { setExternalCompanyId(it) }
            deviceInfoResponse.companyName?.let { setCompanyName(it) }
            deviceInfoResponse.companyLogoUrl?.let { setCompanyLogoUrl(it) }
            deviceInfoResponse.employeeId?.let { setEmployeeId(it) }
            deviceInfoResponse.employeeName?.let { setEmployeeName(it) }
            deviceInfoResponse.teamName?.let { setTeamName(it) }
            deviceInfoResponse.autoLogin?.let { noPin = it }
            // This only switches the flag on; updateDeviceInformation is what clears it.
            if (deviceInfoResponse.isBackendSCEO == true) {
                isBackendSCEO = true
            }

            setSubscriptionActive()
        } else {
            // With noPin off, the next silent login needs a refresh token again.
            noPin = false
            setSubscriptionInactive()
            FsmIntercom.setUnidentifiedIntercomUser()
        }
    }

    fun setSubscriptionInactive() {
        storage.subscriptionStatus = SubscriptionStatus.Inactive.also {
            _subscriptionStatus.value = it
        }
        // Losing the subscription also ends the session and drops the refresh token.
        setSessionLoggedOut()
    }

    fun setSubscriptionActive() {
        storage.subscriptionStatus = SubscriptionStatus.Active.also {
            _subscriptionStatus.value = it
        }
    }

    /**
     * Expired and LoggedOut differ only in the state they record; both discard the refresh token
     * so a silent login cannot resume the session.
     */
    fun setSessionExpired() {
        storage.sessionState = SessionState.Inactive.Expired.also {
            _sessionState.value = it
        }

        fusionAuthRefreshToken = null
    }

    fun setSessionLoggedOut() {
        storage.sessionState = SessionState.Inactive.LoggedOut.also {
            _sessionState.value = it
        }

        fusionAuthRefreshToken = null
    }

    fun setExternalCompanyId(value: Long?) {
        storage.externalCompanyId = value
        _externalCompanyId.value = value
    }

    fun setCompanyName(value: String?) {
        storage.companyName = value
        _companyName.value = value
    }

    fun setCompanyLogoUrl(value: String?) {
        storage.companyLogoUrl = value
        _companyLogoUrl.value = value
    }

    fun setEmployeeId(value: Long?) {
        storage.employeeId = value
        _employeeId.value = value
    }

    fun setEmployeeName(value: String?) {
        storage.employeeName = value
        _employeeName.value = value
    }

    fun setTeamName(value: String?) {
        storage.teamName = value
        _teamName.value = value
    }

    /**
     * The flag is cleared first, so a failed fetch leaves it false, because applyDeviceInfoResult
     * returns early on a network failure.
     */
    suspend fun updateDeviceInformation(quickTimeout: Boolean = false) {
        isBackendSCEO = false
        getDeviceInfo(quickTimeout).also {
            applyDeviceInfoResult(it)
        }
    }

    /**
     * Clears the profile fields and the offline-login PIN, but leaves the session state,
     * subscription status and refresh token as they are.
     */
    fun onPurge() {
        setExternalCompanyId(null)
        setCompanyName(null)
        setCompanyLogoUrl(null)
        setEmployeeId(null)
        setEmployeeName(null)
        setTeamName(null)
        lastSuccessPin = null
        noPin = false
    }

    fun attemptSilentAuth() {
        // The token is read once before launching, so the coroutine works with the value from call
        // time even if storage changes meanwhile.
        val fusionAuthRefreshToken = fusionAuthRefreshToken

        // In both branches a network failure leaves the session state unchanged; the session is
        // only marked expired when the server answers without a usable token or session key.
        GlobalScope.launch {
            if (!noPin) {
                if (fusionAuthRefreshToken == null) {
                    setSessionExpired()
                    return@launch
                }

                val fusionAuthRefreshTokenToAccessTokenResponse = withContext(Dispatchers.IO) {
                    try {
                        // use closes the response after the body is read, and a null body goes on
                        // to the parser as null.
                        val responseBody = AndroidWebService.HttpClient.newCall(
                            FusionAuthRefreshTokenToAccessTokenRequest.create(fusionAuthSettings, fusionAuthRefreshToken)
                        ).execute().use { response ->
                            response.body?.string()
                        }

                        // An unparseable body yields a success without tokens
                        val tokens = try {
                            // A missing access_token throws and drops both tokens, while a missing
                            // refresh_token only makes the second value null; for example, a body
                            // holding only access_token "a" gives the pair ("a", null).
                            JsonParser.parseString(responseBody).asJsonObject.run {
                                get("access_token").asString to try {
                                    get("refresh_token").asString
                                } catch (e: Exception) {
                                    null
                                }
                            }
                        } catch (e: Exception) {
                            null
                        }

                        FusionAuthRefreshTokenToAccessTokenRequest.TokenExchangeResponse.NetworkSuccess(
                            tokens?.first,
                            tokens?.second
                        )
                    } catch (e: Exception) {
                        // This is reached only when the call itself fails, which lets the caller
                        // tell an unreachable server from a rejected token.
                        FusionAuthRefreshTokenToAccessTokenRequest.TokenExchangeResponse.NetworkFailure
                    }
                }

                if (fusionAuthRefreshTokenToAccessTokenResponse is FusionAuthRefreshTokenToAccessTokenRequest.TokenExchangeResponse.NetworkSuccess) {
                    if (fusionAuthRefreshTokenToAccessTokenResponse.accessToken.isNullOrBlank()) {
                        setSessionExpired()
                        return@launch
                    }

                    // The backend login exchanges the access token for a session key bound to this
                    // device's identifier and name.
                    networkService.executeRequest(
                        LoginRequest(
                            fusionAuthRefreshTokenToAccessTokenResponse.accessToken,
                            deviceInfoService.identifier,
                            deviceInfoService.name
                        )
                    ) { LoginResponse() }.apply {
                        // If the backend cannot be reached, the session state and the refresh
                        // token are left as they were.
                        if (this.isNetworkSuccess) {
                            if (!sessionKey.isNullOrBlank()) {
                                setSessionKey(sessionKey!!)

                                // Store the newly issued refresh token, or keep the current one if none was issued
                                this@UserService.fusionAuthRefreshToken = fusionAuthRefreshTokenToAccessTokenResponse.refreshToken ?: fusionAuthRefreshToken

                                //get the jobs now that we are logged in
                                val _GC = AppGlobal.getInstance().GC
                                //make sure background service is running
                                _GC.appController.startBgService()
                                // This refresh runs only after the session key is stored, so it
                                // uses the new session.
                                BGUpdater.getInstance().refreshJobsAndTasksAndSettings(_GC, true)
                            } else {
                                setSessionExpired()
                            }
                        }
                    }
                }
            } else {
                // An empty PIN is sent here, and the server's response decides whether the device
                // gets a session key.
                withContext(Dispatchers.IO) {
                    networkService.executeRequest(
                        AuthRequest(
                            deviceInfoService.identifier,
                            ""
                        )
                    ) { AuthResponse() }
                }
                    .also {
                        if (it.isNetworkSuccess) {
                            if (!it.sessionKey.isNullOrBlank()) {
                                setSessionKey(it.sessionKey!!)

                                //get the jobs now that we are logged in
                                val _GC = AppGlobal.getInstance().GC
                                //make sure background service is running
                                _GC.appController.startBgService()
                                BGUpdater.getInstance().refreshJobsAndTasksAndSettings(_GC, true)
                            } else {
                                setSessionExpired()
                            }
                        }
                    }
            }
        }
    }

    /**
     * quickTimeout is passed through to executeRequest, and the lambda supplies the empty
     * DeviceInfoResponse the result is built on.
     */
    suspend fun getDeviceInfo(quickTimeout: Boolean = false): DeviceInfoResponse {
        return withContext(Dispatchers.IO) {
            networkService.executeRequest(
                DeviceInfoRequest(
                    deviceInfoService.identifier
                ),
                quickTimeout
            ) { DeviceInfoResponse() }
        }
    }

    /**
     * runBlocking holds the calling thread for the whole request, including its network time.
     */
    @Throws(InterruptedException::class)
    fun getDeviceInfoBLocking(quickTimeout: Boolean = false): DeviceInfoResponse {
        return runBlocking {
            getDeviceInfo(quickTimeout)
        }
    }

    /**
     * There are three outcomes. API success with a key logs in and remembers the PIN. A network
     * failure logs in with OFFLINE_SESSION_KEY only if the PIN equals the last one that succeeded
     * online. Anything else returns false and changes nothing. Example: after an online login with
     * 1234, an offline try with 1234 returns true and 4321 returns false.
     */
    suspend fun loginWithPin(pin: String): Boolean {
        return withContext(Dispatchers.IO) {
            networkService.executeRequest(
                AuthRequest(
                    deviceInfoService.identifier,
                    pin
                )
            ) { AuthResponse() }
        }.run {
            if (isApiSuccess) {
                if (sessionKey != null) {
                    setSessionKey(sessionKey!!)
                    lastSuccessPin = pin
                    true
                } else {
                    false
                }
            } else if (!isNetworkSuccess) {
                //on network error, check if we can login offline
                if (lastSuccessPin != null && pin == lastSuccessPin) {
                    setSessionKey(OFFLINE_SESSION_KEY)
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    suspend fun loginWithCreateDeviceToken(token: String): Boolean {
        return withContext(Dispatchers.IO) {
            networkService.executeRequest(
                CreateDeviceRequest(
                    token,
                    deviceInfoService.name,
                    deviceInfoService.identifier
                )
            ).isApiSuccess
        }.also {
            // This runs whether or not the device was created, so the profile and subscription are
            // refreshed from the server either way.
            updateDeviceInformation()
        }
    }

    fun logout() {
        setSessionLoggedOut()
    }

    /**
     * Marks the session active without contacting the server or touching the refresh token.
     */
    fun setOfflineSession() {
        storage.sessionState = SessionState.Active("OfflineSession").also {
            _sessionState.value = it
        }
    }

    /**
     * Compares a response with the values currently held, and a null on either side counts as no
     * change. Example: stored company 5 and response 7 gives AccountChange("5", old name, "7", new
     * name). With the same company but employee 10 against 12, it reports the employee change
     * instead.
     */
    fun checkAccountChange(deviceInfoResponse: DeviceInfoResponse): AccountChange? {
        var result: AccountChange? = null

        // Check if externalCompanyId has changed
        if (deviceInfoResponse.externalCompanyId != null && 
            externalCompanyId.value != null && 
            deviceInfoResponse.externalCompanyId != externalCompanyId.value) {
            
            result = AccountChange(
                oldAccountId = externalCompanyId.value?.toString() ?: "",
                oldAccountName = companyName.value ?: "",
                newAccountId = deviceInfoResponse.externalCompanyId.toString(),
                newAccountName = deviceInfoResponse.companyName ?: ""
            )
        }
        
        // If no external company id change detected, check employeeId
        if (result == null && deviceInfoResponse.employeeId != null && 
            employeeId.value != null && 
            deviceInfoResponse.employeeId != employeeId.value) {
            
            result = AccountChange(
                oldAccountId = employeeId.value?.toString() ?: "",
                oldAccountName = employeeName.value ?: "",
                newAccountId = deviceInfoResponse.employeeId.toString(),
                newAccountName = deviceInfoResponse.employeeName ?: ""
            )
        }
        
        return result
    }

    /**
     * Returns false when the state has no stored verifier, the token call or its parsing fails, or
     * the backend gives no session key. On success it stores the session key and the refresh token
     * from the token response.
     */
    suspend fun loginWithFusionAuthAuthorizationCode(
        authorizationCode: String,
        state: String?
    ): Boolean {
        val fusionAuthAccessToken = try {
            withContext(Dispatchers.IO) {
                // The token URL is built from hostUri with the path segments oauth2 and token
                // appended, then converted to an OkHttp URL.
                val request = Request.Builder().url(
                    fusionAuthSettings.hostUri.buildUpon().appendPath("oauth2").appendPath("token")
                        .build().toString().toHttpUrl()
                )

                val formBodyBuilder = FormBody.Builder()

                formBodyBuilder.add("grant_type", "authorization_code")
                formBodyBuilder.add("client_id", fusionAuthSettings.clientId)
                formBodyBuilder.add("redirect_uri", fusionAuthSettings.loginRedirectUri.toString())
                formBodyBuilder.add("code", authorizationCode)
                // An unknown or null state, or a blank stored verifier, ends the login without a
                // token request.
                val codeVerifier = state?.let { stateCodeVerifierMap[it] }?.takeIf { it.isNotBlank() }
                    ?: return@withContext null
                formBodyBuilder.add("code_verifier", codeVerifier)

                val formBody = formBodyBuilder.build()

                request.post(formBody)

                try {
                    // A response without access_token makes asString throw, and that is caught
                    // below as null, so the login returns false.
                    AndroidWebService.HttpClient.newCall(request.build()).execute().use { response ->
                        response.body?.string()?.let {
                            JsonParser.parseString(it).asJsonObject.run {
                                get("access_token").asString to try {
                                    get("refresh_token").asString
                                } catch (e: Exception) {
                                    null
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }


        // A null token pair skips the backend login, and the null session key below turns the
        // result into false.
        return withContext(Dispatchers.IO) {
            if (fusionAuthAccessToken != null) {
                networkService.executeRequest(
                    LoginRequest(
                        fusionAuthAccessToken.first,
                        deviceInfoService.identifier,
                        deviceInfoService.name
                    )
                ) { LoginResponse() }
            } else null
        }?.sessionKey?.let { sessionKey ->
            val deviceInfoResponse = getDeviceInfo()
            //check for an account change in case we logged into a different subscription
            accountChange = checkAccountChange(deviceInfoResponse)
            //if the account changed, purge the database
            if (accountChange != null) {
                // The purge runs before applyDeviceInfoResult and setSessionKey, so the new
                // account's values are written after it.
                withContext(Dispatchers.IO) {
                    globalController.get().purgeDatabaseNow()
                }
            }
            applyDeviceInfoResult(deviceInfoResponse)
            setSessionKey(sessionKey)

            // This is null when the token response had no refresh token, and then a later silent
            // login with noPin off marks the session expired.
            fusionAuthRefreshToken = fusionAuthAccessToken?.second

            // Require the user to capture a pin for offline login into app
            lastSuccessPin = null

            true
        } ?: false
    }

    data class StateAndCodeChallenge(
        val state: String,
        val codeChallenge: String,
    )

    /**
     * The map is rebuilt from storage on every read, and if a state appears twice, toMap keeps the
     * later pair.
     */
    private val stateCodeVerifierMap: Map<String, String>
        get() {
            return storage.stateCodeVerifierPairList.toMap()
        }

    /**
     * The verifier is 128 characters from the 66-character pool. Its 32-byte SHA-256 digest
     * encodes to a 43-character challenge, and 64 random bytes encode to an 86-character state.
     * Only the state and the challenge are returned; the verifier stays in storage under the state
     * for the later code exchange.
     */
    fun getStateCodeChallenge(): StateAndCodeChallenge {
        val codeVerifier = newRandomString(LENGTH_CODE_CHALLENGE)
        val messageDigest = MessageDigest.getInstance("SHA-256")
        val bytes = codeVerifier.toByteArray()
        val digest: ByteArray = messageDigest.digest(bytes)
        // The flags give unpadded, single-line, URL-safe Base64, the form used for S256 challenges
        // and safe inside a URL.
        val codeChallenge = Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

        val randomBytes = secureRandom.nextBytes(64)
        val state = Base64.encodeToString(randomBytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

        // The pair is saved before returning, so the state that comes back with the authorization
        // code can find its verifier.
        storage.putStateCodeVerifier(state, codeVerifier)

        return StateAndCodeChallenge(state, codeChallenge)
    }

    /**
     * Used when migrating users from the legacy app
     */
    fun setMigratedSessionKey(sessionKey: String) {
        setSessionKey(sessionKey)
        // The subscription is marked active directly, without a device-info call to confirm it.
        setSubscriptionActive()
    }

    /**
     * Used when migrating users from the legacy app
     */
    fun setMigratedNoPinRequired() {
        noPin = true
    }

    /**
     * Used when migrating users from the legacy app
     */
    fun setMigratedSubscriptionNotActive() {
        // Through setSubscriptionInactive this also logs the session out and clears the refresh
        // token.
        setSubscriptionInactive()
    }

    /**
     * Used when migrating users from the legacy app
     */
    fun setMigratedLastPinUsed(pin: String) {
        lastSuccessPin = pin
    }

    companion object {
        /**
         * loginWithPin stores this as the session key when the server cannot be reached and the
         * PIN matches.
         */
        const val OFFLINE_SESSION_KEY = "TempOffline"
        private const val LENGTH_CODE_CHALLENGE = 128
        private val secureRandom = SecureRandom().asKotlinRandom()
        /**
         * The pool has 26 + 26 + 10 + 4 = 66 characters, the unreserved set allowed in a code
         * verifier. It is shuffled once per process, which does not change the chance of drawing
         * any character.
         */
        private val charPool = (('a'..'z') + ('A'..'Z') + ('0'..'9') + listOf(
            '-',
            '.',
            '_',
            '~'
        )).shuffled()

        /**
         * The upper bound of nextInt is exclusive, so indexes run from 0 to 65, and each character
         * is drawn on its own from the secure source.
         */
        private fun newRandomString(length: Int): String {
            return (1..length).map { _ ->
                secureRandom.nextInt(0, charPool.size)
            }.map(charPool::get).joinToString("")
        }
    }
}
