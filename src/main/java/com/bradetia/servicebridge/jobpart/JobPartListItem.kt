/*
 * Models the rows of the job part list: two divider kinds that carry no data, and a job part row
 * holding display-ready strings, flags, its kit parent id and an optional assigned asset.
 */
package com.bradetia.servicebridge.jobpart

sealed class JobPartListItem {
    object ShortDivider : JobPartListItem()
    object FullDivider : JobPartListItem()

    data class JobPart(
        val id: Long,
        val type: JobPartType,
        val sku: String,
        val name: String,
        val description: String,
        val singlePrice: String,
        val quantity: String,
        val totalPrice: String,
        val parentKitInstanceId: Long?,
        val isInvoiced: Boolean,
        val taxText: CharSequence,
        val isCollapsed: Boolean,
        val showDragIcon: Boolean,
        val assignedAsset: com.bradetia.servicebridge.jobpart.JobPart.JobPartAssignedAsset?
    ) : JobPartListItem() {
        /**
         * The type is compared together with the id when rows are diffed, because a kit and a line
         * may share an id.
         */
        sealed class JobPartType {
            object Product : JobPartType()
            object Service : JobPartType()
            object Kit : JobPartType()
        }
    }
}
