/*
 * Compact-view preference for the job list: observable, readable now, and toggleable.
 */
package com.bradetia.servicebridge

import kotlinx.coroutines.flow.Flow

interface JobListSettings {
    val useCompactViewStyle: Flow<Boolean>
    fun useCompactViewStyle(): Boolean
    fun toggleViewStyle()
}
