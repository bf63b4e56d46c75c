/*
 * Shows paged customer search results as list rows and passes the customer ID of a tapped row or
 * tapped edit button to the callbacks given at construction. onCreateViewHolder inflates each row
 * and sets its edit button's visibility once from enableEdit. onBindViewHolder fills a reused
 * holder and replaces its two click listeners for the item the holder now shows. The diff callback
 * matches rows by customer ID and redraws a row only when its field values differ.
 */
package com.bradetia.servicebridge.customer.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bradetia.servicebridge.databinding.ListItemCustomerSearchBinding

class CustomerSearchAdapter(
    private val onCustomerClicked: (Long) -> Unit,
    private val enableEdit: Boolean,
    private val onEditClicked: (Long) -> Unit
) : PagingDataAdapter<CustomerSearchItem, CustomerSearchItemViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: CustomerSearchItemViewHolder, position: Int) {
        // getItem can return null for a placeholder that has not loaded yet. bindTo still receives
        // it, but click listeners are set only when an item is present.
        val item = getItem(position)
        holder.bindTo(item)
        item?.let { customer ->
            holder.itemView.setOnClickListener { onCustomerClicked(customer.customerId) }
        }
        item?.let { customer ->
            holder.binding.customerSearchListItemEditButton
                .setOnClickListener {
                    onEditClicked(customer.customerId)
                }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CustomerSearchItemViewHolder {
        val binding = ListItemCustomerSearchBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        // Visibility is set only here because enableEdit never changes for the adapter's life, so
        // a recycled holder keeps the right state.
        binding.customerSearchListItemEditButton.visibility =
            if (!enableEdit) View.GONE else View.VISIBLE
        return CustomerSearchItemViewHolder(binding)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CustomerSearchItem>() {
            override fun areContentsTheSame(
                olItem: CustomerSearchItem,
                newItem: CustomerSearchItem
            ): Boolean {
                // Data class equality compares all four fields, so a changed subtitle or past-due
                // flag rebinds the row.
                return olItem == newItem
            }

            override fun areItemsTheSame(
                olItem: CustomerSearchItem,
                newItem: CustomerSearchItem
            ): Boolean {
                // Rows count as the same item when the customer ID matches, even if the text
                // changed.
                return olItem.customerId == newItem.customerId
            }

        }
    }
}
