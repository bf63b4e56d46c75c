/*
 * Pairs current and new team ids, and either team name may be null.
 */
package com.bradetia.servicebridge.job

data class TeamChange(val currentId: Long, val currentName: String?, val newId: Long, val newName: String?)
