/*
 * Stores one timing row per job and changes it through default methods that read the row, build a
 * changed copy and write it back with save. A visit runs setCurrentDurationTrackingStart, which
 * creates the row if needed, then saveCurrentTrackedDurationAsActual, which folds the elapsed time
 * into savedDurationSeconds. Because each update is a separate read then write, two updates to the
 * same job running at once can overwrite each other.
 */
package com.bradetia.servicebridge.jobduration

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.time.Duration
import java.time.LocalDateTime

interface JobDurationDao {
    /**
     * Returns null when the job has no row, and every update method below then does nothing except
     * setCurrentDurationTrackingStart.
     */
    @Query("SELECT * FROM jobs_duration WHERE id = :jobId LIMIT 1")
    fun getByJobId(jobId: Long): JobDuration?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(id: JobDuration)

    /**
     * Removes the whole row, arrival time included, unlike clearData.
     */
    @Query("DELETE FROM jobs_duration WHERE id = :jobId")
    fun deleteById(jobId: Long)

    // Adds the time elapsed since tracking started to the saved duration and stops tracking.
    fun saveCurrentTrackedDurationAsActual(jobId: Long, now: LocalDateTime) {
        val duration = getByJobId(jobId)

        if (duration != null) {
            // With no running tracking start there is nothing to add, so the row is left
            // unchanged.
            val tracking = duration.durationTrackingStart ?: return
            // Whole seconds only; for example, tracking from 10:00:00 to 10:05:30 gives 330.
            val currentTrackingDuration = Duration.between(tracking, now).seconds

            save(
                JobDuration(
                    jobId = duration.jobId,
                    actualArrival = duration.actualArrival,
                    savedDurationSeconds = if (duration.savedDurationSeconds != null) {
                        // With 600 seconds already saved, that 330 makes 930 saved, and the
                        // tracking start becomes null.
                        duration.savedDurationSeconds + currentTrackingDuration
                    } else {
                        currentTrackingDuration
                    },
                    durationTrackingStart = null
                )
            )
        }
    }

    /**
     * Resets both timing fields but keeps the row and its arrival time.
     */
    fun clearData(jobId: Long) {
        val duration = getByJobId(jobId)

        if (duration != null) {
            save(
                JobDuration(
                    jobId = duration.jobId,
                    actualArrival = duration.actualArrival,
                    durationTrackingStart = null,
                    savedDurationSeconds = null
                )
            )
        }
    }

    fun setCurrentDurationTrackingStart(jobId: Long, startDateTime: LocalDateTime) {
        val duration = getByJobId(jobId)

        if (duration != null) {
            // Starting again overwrites any running start and leaves the saved seconds as they
            // are.
            save(duration.copy(durationTrackingStart = startDateTime))
        } else {
            // A new row begins with no saved seconds and no arrival.
            save(JobDuration(jobId = jobId, durationTrackingStart = startDateTime, null, null))
        }
    }

    /**
     * A running tracking start is kept, so later elapsed time is still added.
     */
    fun removeSavedDuration(jobId: Long) {
        val duration = getByJobId(jobId)

        if (duration != null) {
            save(
                duration.copy(
                    savedDurationSeconds = null
                )
            )
        }
    }

    fun setActualArrivalIfNull(jobId: Long, date: LocalDateTime) {
        val duration = getByJobId(jobId)

        // Only the first arrival is kept; later calls leave it unchanged.
        if (duration != null && duration.actualArrival == null) {
            save(
                duration.copy(
                    actualArrival = date
                )
            )
        }
    }

    @Query("DELETE FROM jobs_duration WHERE id = :jobId")
    fun deleteData(jobId: Long)
}
