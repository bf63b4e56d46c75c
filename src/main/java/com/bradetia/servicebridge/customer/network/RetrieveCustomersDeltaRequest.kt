/*
 * Names the customer delta call, with optional fromId and toId bounds, for the shared delta
 * request.
 */
package com.bradetia.servicebridge.customer.network

import com.bradetia.servicebridge.deltasync.BaseDeltaRequest

internal class RetrieveCustomersDeltaRequest(
    fromId: Long?,
    toId: Long?
) : BaseDeltaRequest(
    fromId,
    toId
) {
    override val name: String = "RetrieveCustomersDelta"
}
