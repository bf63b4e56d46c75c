/*
 * Passes each call straight to the DAO with the same arguments and adds no logic of its own. The
 * reads and the read-then-write updates all happen in the DAO's default methods.
 */
package com.bradetia.servicebridge.jobduration

import java.time.LocalDateTime

class JobDurationRepository(
    private val _doa: JobDurationDao
) {
    fun getById(jobId: Long): JobDuration? {
        return _doa.getByJobId(jobId)
    }

    fun setCurrentDurationTrackingStart(jobId: Long, startDateTime: LocalDateTime) {
        _doa.setCurrentDurationTrackingStart(jobId, startDateTime)
    }

    fun removeSavedDuration(jobId: Long) {
        _doa.removeSavedDuration(jobId)
    }

    fun setActualArrivalIfNull(jobId: Long, dateTime: LocalDateTime) {
        _doa.setActualArrivalIfNull(jobId, dateTime)
    }

    fun saveCurrentTrackedDurationAsActual(jobId: Long, now: LocalDateTime) {
        _doa.saveCurrentTrackedDurationAsActual(jobId, now)
    }

    fun clearData(jobId: Long) {
        _doa.clearData(jobId)
    }

    fun deleteData(jobId: Long) {
        _doa.deleteData(jobId)
    }
}
