/*
 * Defines a location record that supplies LocationAddressHolder's address fields, plus extensions
 * that join its name with the formatted address.
 */
package com.bradetia.servicebridge.location.data

import com.bradetia.servicebridge.GeoCoordinates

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

/**
 * Name "Shop" with address "1 Main\nAustin, TX 78701" gives "Shop: 1 Main\nAustin, TX 78701"; a
 * blank address yields the name alone.
 */
fun Location.getNameAndAddressMultiline(): String {
	return buildString {
		append(name)
		getAddressMultiline().let {
			if (it.isNotBlank()) {
				if (!name.isNullOrBlank())
					append(": ")
				append(it)
			}
		}
	}
}

fun Location.getSeparateNameAndAddressMultiline(): String {
	return buildString {
		append(name)
		getAddressMultiline().let {
			if (it.isNotBlank()) {
				if (!name.isNullOrBlank())
					append("\n")
				append(it)
			}
		}
	}
}

/**
 * Unlike the multiline forms, the separator is added even when the name is blank.
 */
fun Location.nameAndAddressSingleLine(nameSeparatedBy: String): String {
	return getAddressSingleLine().takeIf { it.isNotBlank() }?.let {
		"$name$nameSeparatedBy$it"
	} ?: name
}

fun Location.withCustomerId(customerId: Long): Location =
	copy(customerId = customerId)

/**
 * JvmName avoids a JVM name clash between the default getter and getNameAndAddressMultiline.
 */
val Location.nameAndAddressMultiline: String
	@JvmName("nameAndAddressMultiline") get() = getNameAndAddressMultiline()
