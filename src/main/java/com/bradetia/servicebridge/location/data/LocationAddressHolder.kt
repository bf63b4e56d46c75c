/*
 * Declares five nullable address parts and two extensions that format them as text, skipping parts
 * that are null or blank.
 */
package com.bradetia.servicebridge.location.data

interface LocationAddressHolder {

    val address1: String?
    val address2: String?
    val city: String?
    val state: String?
    val zipCode: String?
}

/**
 * Address1 "1 Main", address2 null, city "Austin", state "TX", zip "78701" gives "1 Main\nAustin,
 * TX 78701".
 */
fun LocationAddressHolder.getAddressMultiline(): String{
	return buildString {
		if(address1 != null)
			append(address1)
		if(!address2.isNullOrBlank()){
			if(!address1.isNullOrBlank())
				append("\n")
			append(address2)
		}

		// The newline before the city line is added only after a non-blank street line.
		if (!city.isNullOrBlank() || !state.isNullOrBlank() || !zipCode.isNullOrBlank()){
			if(address1.isNullOrBlank()) {
				if (!address2.isNullOrBlank())
					append("\n")
			} else{	// address1 is not blank
				append("\n")
			}
		}
		if(!city.isNullOrBlank())
			append(city)
		if(!state.isNullOrBlank() || !zipCode.isNullOrBlank()){
			if(!city.isNullOrBlank())
				append(", ")
		}
		if(!state.isNullOrBlank())
			append(state)
		if(!zipCode.isNullOrBlank()){
			if(!state.isNullOrBlank())
				append(" ")
			append(zipCode)
		}
	}
}

/**
 * The same example gives "1 Main, Austin, TX 78701".
 */
fun LocationAddressHolder.getAddressSingleLine(): String{
	return buildString {
		if(address1 != null)
			append(address1)
		if(!address2.isNullOrBlank()){
			if(!address1.isNullOrBlank())
				append(", ")
			append(address2)
		}
		if(!city.isNullOrBlank()){
			// Checks the text built so far, so no separator leads the result when the earlier
			// parts are empty.
			if(isNotBlank())
				append(", ")
			append(city)
		}
		if(!state.isNullOrBlank()){
			if(isNotBlank())
				append(", ")
			append(state)
		}
		if(!zipCode.isNullOrBlank()){
			if(isNotBlank())
				append(" ")
			append(zipCode)
		}
	}
}
