/*
 * Names the delta request that fetches locations between an optional start and end version.
 */
package com.bradetia.servicebridge.location.netwrok

import com.bradetia.servicebridge.deltasync.BaseDeltaRequest

class RetrieveLocationsDeltaRequest(
    startVersion: Long?, endVersion: Long?
) : BaseDeltaRequest(startVersion, endVersion) {

    override val name: String = "RetrieveLocationsDelta"
}
