/*
 * Holds one row of customer search results as the list shows it.
 */
package com.bradetia.servicebridge.customer.search

data class CustomerSearchItem(
    val customerId: Long,
    val title: String,
    val subtitle: String,
    val isPastDue: Boolean,
)
