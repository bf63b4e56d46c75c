/*
 * Binds a customer search item to a list row: title, subtitle and a past-due marker shown only
 * when isPastDue is true; a null item leaves the row blank with the marker hidden.
 */
package com.bradetia.servicebridge.customer.search

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bradetia.servicebridge.databinding.ListItemCustomerSearchBinding

class CustomerSearchItemViewHolder(val binding: ListItemCustomerSearchBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindTo(item: CustomerSearchItem?) {
        binding.customerSearchListItemTitle.text = item?.title ?: ""
        binding.customerSearchListItemSubtitle.text = item?.subtitle ?: " "
        binding.customerSearchListItemPastDueView.root.isVisible = item?.isPastDue == true
    }
}
