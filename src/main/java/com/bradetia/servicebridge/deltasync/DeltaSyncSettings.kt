/*
 * Sync progress that DeltaSyncer reads and writes to resume later.
 */
package com.bradetia.servicebridge.deltasync

interface DeltaSyncSettings {
    var initialSyncCompleted: Boolean
    var initialSyncInitialMs: Long?
    var lastRecordId: Long?
    var ms: Long?
}
