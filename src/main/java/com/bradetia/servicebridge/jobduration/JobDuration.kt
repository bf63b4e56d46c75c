/*
 * Holds one job's stored timing: a running tracking start, accumulated seconds and the first
 * arrival time.
 */
package com.bradetia.servicebridge.jobduration

import java.time.LocalDateTime

data class JobDuration(
    val jobId: Long,
    val durationTrackingStart: LocalDateTime?,
    val savedDurationSeconds: Long?,
    val actualArrival: LocalDateTime?
)
