/*
 * Holds one snapshot of sync progress: whether a sync is running, the current step label, the
 * success flag, a failure reason and the time of the last success. SyncStateService builds a fresh
 * instance for each change and publishes it, and nothing here changes a field after construction.
 */
package com.bradetia.servicebridge.sync;

import org.joda.time.LocalDateTime;

public class SyncState {

    private final boolean _isSyncing;
    private final String _step;
    private final boolean _isSyncSuccess;
    private final String _failureReason;
    /**
     * Can be null when no successful sync has been loaded or recorded yet.
     */
    private LocalDateTime _lastSyncSuccessDateTime;

    public SyncState(boolean isSyncing, String step, boolean isSyncSuccess, String failureReason, LocalDateTime lastSyncSuccessDateTime) {
        _isSyncing = isSyncing;
        _step = step;
        _isSyncSuccess = isSyncSuccess;
        _failureReason = failureReason;
        _lastSyncSuccessDateTime = lastSyncSuccessDateTime;
    }

    public String getFailureReason() {
        return _failureReason;
    }

    public LocalDateTime getLastSyncSuccessDateTime() {
        return _lastSyncSuccessDateTime;
    }

    public String getStep() {
        return _step;
    }

    public boolean isSyncSuccess() {
        return _isSyncSuccess;
    }

    public boolean isSyncing() {
        return _isSyncing;
    }
}
