/*
 * Carries only the id of the sales rep the job should move to.
 */
package com.bradetia.servicebridge.job

data class SalesRepChange(val newId: Long)
