/*
 * Stores a customer as a Room entity, made of flags and optional links to other records by id, and
 * builds a label that puts the company name, when present, before the display name.
 */
package com.bradetia.servicebridge.customer.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Customer(
    @PrimaryKey val id: Long,
    val displayName: String,
    val companyName: String?,
    val isTimesheetsEnabled: Boolean,
    val isNationalAccount: Boolean,
    val isPastDue: Boolean,
    val isActive: Boolean,
    val isMarketingCampaignLocked: Boolean,
    val isTaxable: Boolean,
    val defaultServiceLocationId: Long?,
    val billingLocationId: Long?,
    val categoryId: Long?,
    val marketingCampaignId: Long?,
    val defaultTaxId: Long?,
    val pricingGroupId: Long?,
    val salesRepId: Long?
) {
    sealed class PastDuePolicy {
        object Hide : PastDuePolicy()
        object Warn : PastDuePolicy()
        object Refuse : PastDuePolicy()
    }
}

/**
 * A null receiver gives "", and a null or blank companyName falls back to displayName alone; for
 * example, company "Acme" and display "Jo" give "Acme, Jo".
 */
fun Customer?.getFullName(): String = when {
    this == null -> ""
    companyName.isNullOrBlank() -> displayName
    else -> "$companyName, $displayName"
}

val Customer?.fullName: String
    /**
     * The JVM getter is named fullName so that it does not clash with the getFullName(Customer)
     * extension function above.
     */
    @JvmName("fullName") get() = getFullName()
