/*
 * Describes one part line on a job, with its price, quantity and total kept as strings, optional
 * tax and parentKitInstanceId values, and an optional assigned asset.
 */
package com.bradetia.servicebridge.jobpart

data class JobPart(
    val id: Long,
    val type: Type,
    val sku: String,
    val name: String,
    val description: String,
    val singlePrice: String,
    val quantity: String,
    val totalPrice: String,
    val parentKitInstanceId: Long?,
    val isInvoiced: Boolean,
    val taxId: Long?,
    val assignedAsset: JobPartAssignedAsset?
) {
    data class JobPartAssignedAsset(
        val name: String?,
        val modelNumber: String?,
        val serialNumber: String?
    )

    enum class Type {
        PRODUCT,
        SERVICE,
        KIT
    }
}
