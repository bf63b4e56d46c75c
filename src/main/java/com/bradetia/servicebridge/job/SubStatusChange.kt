/*
 * Pairs a job's current sub-status id and name with the new ones.
 */
package com.bradetia.servicebridge.job

data class SubStatusChange(val currentId: Long, val currentName: String, val newId: Long, val newName: String)
