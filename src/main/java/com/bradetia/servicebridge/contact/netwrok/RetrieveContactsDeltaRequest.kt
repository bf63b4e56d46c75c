/*
 * Delta request named RetrieveContactsDelta; both nullable version bounds pass unchanged to
 * BaseDeltaRequest.
 */
package com.bradetia.servicebridge.contact.netwrok

import com.bradetia.servicebridge.deltasync.BaseDeltaRequest

class RetrieveContactsDeltaRequest(lastVersion: Long?, newVersion: Long?) : BaseDeltaRequest(lastVersion, newVersion) {
    override val name: String
        get() = "RetrieveContactsDelta"
}
