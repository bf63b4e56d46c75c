/*
 * Publishes sync progress as LiveData of SyncState and keeps the time of the last successful sync
 * in key-value storage. setup must run first, because it opens the storage that setSyncSuccess
 * writes to and loads the saved time. Each later call posts a new SyncState that carries that
 * time. The step setters mark a sync as running, while the fail, success and stop calls mark it
 * finished and also stop BackgroundDownloadService. Those calls use postValue, so they can run off
 * the main thread.
 */
package com.bradetia.servicebridge.sync;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;
import com.bradetia.servicebridge.backgroundrefresh.BackgroundDownloadService;
import com.bradetia.servicebridge.storage.KeyValueStorage;

import org.joda.time.LocalDateTime;

public class SyncStateService implements Service {

    /**
     * Stays null until setup loads a saved value or setSyncSuccess records one.
     */
    private LocalDateTime _lastSyncSuccessDateTime;
    private MutableLiveData<SyncState> _currentState = new MutableLiveData<>();

    private KeyValueStorage _storage;

    private static final String STORAGE_ID = "SyncStateService";
    private static final String STORAGE_KEY_LAST_SUCCESS_DATE_TIME = "LAST_SUCCESS_DATE_TIME";

    public LiveData<SyncState> getSyncState() {
        return _currentState;
    }

    public void setSaveStep(String step) {
        // For example, setSaveStep("Tasks") posts a running state whose step is "Saving: Tasks"
        // and whose failure reason is empty.
        _currentState.postValue(new SyncState(true, "Saving: " + step, false, "", _lastSyncSuccessDateTime));
    }

    public void setSyncFail(String step) {
        // The step text becomes the failure reason, so setSyncFail("Tasks") gives "Sync Failed:
        // Tasks" and leaves the step empty.
        _currentState.postValue(new SyncState(false, "", false, "Sync Failed: " + step, _lastSyncSuccessDateTime));
        BackgroundDownloadService.stop();
    }

    public void setSyncNetworkFailed() {
        _currentState.postValue(new SyncState(false, "", false, "Connection error, check your connection and manually refresh.", _lastSyncSuccessDateTime));
        BackgroundDownloadService.stop();
    }

    public void setSyncStep(String step) {
        _currentState.postValue(new SyncState(true, "Syncing: " + step, false, "", _lastSyncSuccessDateTime));
    }

    public void setSyncSuccess() {
        // The time is taken once, so the stored value and the posted state match.
        _lastSyncSuccessDateTime = LocalDateTime.now();
        // The text from toString is what setup later parses back with the LocalDateTime string
        // constructor.
        _storage.beginTransaction().putString(STORAGE_KEY_LAST_SUCCESS_DATE_TIME, _lastSyncSuccessDateTime.toString()).commitTransaction();
        _currentState.postValue(new SyncState(false, "", true, "", _lastSyncSuccessDateTime));
        BackgroundDownloadService.stop();
    }

    public void setup() {
        _storage = CoreApplication.get().getKeyValueStorage(STORAGE_ID);
        if (_storage.contains(STORAGE_KEY_LAST_SUCCESS_DATE_TIME)) {
            // Load last success date time from storage; an invalid value throws and is ignored
            try {
                _lastSyncSuccessDateTime = new LocalDateTime(_storage.getString(STORAGE_KEY_LAST_SUCCESS_DATE_TIME, ""));
            } catch (Exception e) {
            }
        }
        // setValue delivers the first state right away. It reports success even when no sync has
        // ever run, in which case the time is null.
        _currentState.setValue(new SyncState(false, "", true, "", _lastSyncSuccessDateTime));
    }

    public void stopSync() {
        // Reports success without updating the stored time, so a stopped sync keeps the previous
        // success time.
        _currentState.postValue(new SyncState(false, "", true, "", _lastSyncSuccessDateTime));
        BackgroundDownloadService.stop();
    }
}
