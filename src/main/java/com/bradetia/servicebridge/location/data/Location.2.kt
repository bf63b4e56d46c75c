package com.bradetia.servicebridge.location.data

fun Location.getNameAndAddressMultiline(): String {
	return buildString {
		append(name)
		getAddressMultiline().let {
			if (it.isNotBlank()) {
				// The separator is added only when both the name and the address are present.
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
 * Returns only the name when there is no address. With the separator " - " it gives, for example,
 * "Depot - 1 Main, Springfield".
 */
fun Location.nameAndAddressSingleLine(nameSeparatedBy: String): String {
	return getAddressSingleLine().takeIf { it.isNotBlank() }?.let {
		"$name$nameSeparatedBy$it"
	} ?: name
}

fun Location.withCustomerId(customerId: Long): Location =
	copy(customerId = customerId)
