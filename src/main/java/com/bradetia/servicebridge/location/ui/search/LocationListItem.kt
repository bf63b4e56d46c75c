/*
 * Pairs a location with its default-service and billing flags and optional branch name for one
 * search row.
 */
package com.bradetia.servicebridge.location.ui.search

import com.bradetia.servicebridge.location.data.Location

data class LocationListItem(
    val location: Location,
    val isDefaultServiceLocation: Boolean,
    val isBillingLocation: Boolean,
    val branchName: String?
)
