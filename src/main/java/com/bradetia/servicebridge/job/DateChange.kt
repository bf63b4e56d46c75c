/*
 * Holds a job's current and proposed dates, and either one may be null.
 */
package com.bradetia.servicebridge.job

import java.time.LocalDate

data class DateChange(
    val currentDate: LocalDate?,
    val newDate: LocalDate?
)
