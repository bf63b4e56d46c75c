/*
 * Turns job events into timing updates through the repository. Arriving and resuming start a
 * tracking period; suspending and finishing add it to the saved seconds. The getters read single
 * fields and return null when the job has no row.
 */
package com.bradetia.servicebridge.jobduration

import java.time.LocalDateTime

class JobDurationService(
    private val _repository: JobDurationRepository
) {
    fun getActualArrival(jobId: Long): LocalDateTime? {
        return _repository.getById(jobId)?.actualArrival
    }

    fun getSavedDuration(jobId: Long): Long? {
        return _repository.getById(jobId)?.savedDurationSeconds
    }

    fun getCurrentJobDurationTrackingStart(jobId: Long): LocalDateTime? {
        return _repository.getById(jobId)?.durationTrackingStart
    }

    fun onArriveToJob(jobId: Long) {
        val now = LocalDateTime.now()

        // This must run first: it creates the row if none exists, and setActualArrivalIfNull
        // changes nothing without a row.
        _repository.setCurrentDurationTrackingStart(jobId, now)
        _repository.setActualArrivalIfNull(jobId, now)
    }

    fun resetJobDuration(jobId: Long) {
        // Only the saved seconds are cleared; a running tracking period keeps going.
        _repository.removeSavedDuration(jobId)
    }

    fun onResumeSuspendedJob(jobId: Long) {
        val now = LocalDateTime.now()

        _repository.setCurrentDurationTrackingStart(jobId, now)
        _repository.setActualArrivalIfNull(jobId, now)
    }

    fun onResumeFinishedJob(jobId: Long) {
        val now = LocalDateTime.now()

        _repository.setCurrentDurationTrackingStart(jobId, now)
        _repository.setActualArrivalIfNull(jobId, now)
    }

    fun onSuspendJob(jobId: Long) {
        // Uses the current clock, while onJobFinish takes its end time from the caller.
        _repository.saveCurrentTrackedDurationAsActual(jobId, LocalDateTime.now())
    }

    fun onJobFinish(jobId: Long, now: LocalDateTime) {
        _repository.saveCurrentTrackedDurationAsActual(jobId, now)
    }

    fun onJobDelete(jobId: Long) {
        // Drops the row entirely; clearData keeps the arrival time.
        _repository.deleteData(jobId)
    }

    fun clearData(jobId: Long) {
        _repository.clearData(jobId)
    }
}
