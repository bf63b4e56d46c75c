/*
 * Binds one LocationListItem into a search row: a tag shown only for default service or billing
 * locations, the name, and a subtitle of the multiline address plus an optional branch line. A
 * null item leaves the row's old content in place.
 */
package com.bradetia.servicebridge.location.ui.search

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bradetia.servicebridge.databinding.ListItemLocationSearchBinding
import com.bradetia.servicebridge.location.data.getAddressMultiline

class LocationViewHolder(
    val binding: ListItemLocationSearchBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bindTo(item: LocationListItem?) {
        if (item == null) return
        binding.locationSearchListItemTag.apply {
            visibility =
                if (item.isDefaultServiceLocation || item.isBillingLocation)
                    View.VISIBLE
                else
                    View.GONE
            text = when {
                item.isDefaultServiceLocation && item.isBillingLocation -> "Default Service and Billing Location"
                item.isDefaultServiceLocation -> "Default Service Location"
                item.isBillingLocation -> "Billing Location"
                else -> ""
            }
        }
        binding.locationSearchListItemTitle.text = item.location.name
        // A newline separates the branch line from the address only when the address is not blank,
        // so a blank address with branch "North" gives "Branch: North". With no branch, the
        // subtitle is the address alone.
        binding.locationSearchListItemSubtitle.text =
            item.location.getAddressMultiline().let {
                item.branchName?.let { branchName ->
                    it + if (it.isNotBlank()) "\nBranch: $branchName" else "Branch: $branchName"
                } ?: it
            }
    }
}
