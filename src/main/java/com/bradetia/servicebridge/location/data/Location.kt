package com.bradetia.servicebridge.location.data

import com.bradetia.servicebridge.GeoCoordinates

/**
 * The address fields implement LocationAddressHolder, so a Location can be passed wherever only an
 * address holder is expected.
 */
data class Location(
        val id: Long,
        val customerId: Long,
        val name: String,
        override val address1: String?,
        override val address2: String?,
        override val city: String?,
        override val state: String?,
        override val zipCode: String?,
        val coordinates: GeoCoordinates?,
        val jobSummaryTemplate: String?,
        val branchId: Long?,
        val pricingGroupId: Long?,
        val taxCodeId: Long?,
        val primaryContactId: Long?
) : LocationAddressHolder
