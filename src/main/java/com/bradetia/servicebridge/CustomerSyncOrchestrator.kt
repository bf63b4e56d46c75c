/*
 * Declares one sync trigger whose flag concerns bypassing the frequency limit.
 */
package com.bradetia.servicebridge

interface CustomerSyncOrchestrator {
    fun makeSyncHappen(ignoreFrequencyLimit: Boolean)
}
