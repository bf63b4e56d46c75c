/*
 * Bundles a supervisor's edits to one job, each part optional. A reason or a notification answer
 * is attached through the with-methods, and each of them returns a new copy rather than changing
 * this instance.
 */
package com.bradetia.servicebridge.job

import com.bradetia.IServiceBridge.data.entity.Job

data class SupervisorJobChange(
    val job: Job,
    val teamChange: TeamChange?,
    val dateChange: DateChange?,
    val timeChange: TimeChange?,
    val subStatusChange: SubStatusChange?,
    val salesRepChange: SalesRepChange?
) {
    /**
     * These body properties are left out of equals, hashCode and copy, and only the with-methods
     * below set them.
     */
    var cancellationReason: String? = null
        private set
    var suspensionReason: String? = null
        private set
    var sendCustomerNotification: Boolean? = null
        private set

    fun withCancellationReason(cancellationReason: String): SupervisorJobChange {
        // copy() carries only constructor values, so the result has the other two body fields
        // null, and chained with-calls keep only the last one.
        val returnValue = this.copy()
        returnValue.cancellationReason = cancellationReason
        return returnValue
    }

    fun withSuspensionReason(suspensionReason: String): SupervisorJobChange {
        val returnValue = this.copy()
        returnValue.suspensionReason = suspensionReason
        return returnValue
    }

    fun withCustomerNotificationAnswer(sendCustomerNotification: Boolean): SupervisorJobChange {
        val returnValue = this.copy()
        returnValue.sendCustomerNotification = sendCustomerNotification
        return returnValue
    }
}
