/*
 * Names the location-contacts delta call and hands both optional starting timestamps on to
 * BaseDeltaRequest.
 */
package com.bradetia.servicebridge.locationcontact.netwrok

import com.bradetia.servicebridge.deltasync.BaseDeltaRequest

class RetrieveLocationContactsDeltaRequest(
    locationsFromTimestamp: Long?,
    deletesFromTimestamp: Long?
) : BaseDeltaRequest(locationsFromTimestamp, deletesFromTimestamp) {
    override val name = "RetrieveLocationContactsDelta"
}
