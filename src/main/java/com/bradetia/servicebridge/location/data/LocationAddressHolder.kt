package com.bradetia.servicebridge.location.data

/**
 * Every address part is nullable, so a holder may have none set.
 */
interface LocationAddressHolder {

    val address1: String?
    val address2: String?
    val city: String?
    val state: String?
    val zipCode: String?
}
