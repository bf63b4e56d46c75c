/*
 * Declares the persisted user-session values (session state, PIN settings, refresh token, company
 * and employee details, subscription status) and an ordered list of state and code-verifier pairs.
 */
package com.bradetia.servicebridge.user

import kotlin.Pair
import org.json.JSONException

interface UserServiceStorage {
    var sessionState: SessionState

    var noPin: Boolean

    var lastSuccessPin: String?

    var fusionAuthRefreshToken: String?

    var companyLogoUrl: String?
    var companyName: String?

    var employeeId: Long?
    var externalCompanyId: Long?
    var employeeName: String?
    var teamName: String?

    var subscriptionStatus: UserService.SubscriptionStatus

    @Throws(JSONException::class)
    fun putStateCodeVerifier(state: String, codeVerifier: String)

    val stateCodeVerifierPairList: List<Pair<String, String>>
}
