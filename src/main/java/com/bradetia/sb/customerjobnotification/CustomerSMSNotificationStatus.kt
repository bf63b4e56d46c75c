/*
 * Immutable record of a customer SMS send, where each method returns a new status instead of
 * changing this one. A success returns the defaults; a failure also clears the in-progress flag
 * and waits for acknowledgement, which keeps the message.
 */
package com.bradetia.sb.customerjobnotification

data class CustomerSMSNotificationStatus(
    val notificationInProgress: Boolean = false,
    val lastSendSuccess: Boolean = true,
    val lastSendFailureAcknowledged: Boolean = true,
    val lastSendErrorMessage: String? = null
) {
    fun startProgress() = copy(notificationInProgress = true)

    fun sendSuccess() = CustomerSMSNotificationStatus()

    fun sendFailure(errorMessage: String) = CustomerSMSNotificationStatus(lastSendSuccess = false, lastSendFailureAcknowledged = false, lastSendErrorMessage = errorMessage)

    fun acknowledgeFailure() = copy(lastSendFailureAcknowledged = true)
}
