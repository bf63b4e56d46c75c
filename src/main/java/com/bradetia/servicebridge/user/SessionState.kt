/*
 * A session is either active with its key, or inactive as logged out or expired.
 */
package com.bradetia.servicebridge.user

sealed class SessionState {
    sealed class Inactive : SessionState() {
        object LoggedOut : Inactive()
        object Expired : Inactive()
    }

    data class Active(val sessionKey: String) : SessionState()
}
