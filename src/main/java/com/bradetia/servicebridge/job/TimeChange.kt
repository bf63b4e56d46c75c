/*
 * Holds a job's current and proposed times, and either one may be null.
 */
package com.bradetia.servicebridge.job

import java.time.LocalTime

data class TimeChange(
    val currentTime: LocalTime?,
    val newTime: LocalTime?
)
