/*
 * Shows a list of customer contacts broken up by separator rows and reports a tapped contact's id
 * to the callback it was built with. Each row's layout resource id doubles as its view type, so
 * onCreateViewHolder can map the type straight back to the right binding and holder.
 */
package com.bradetia.servicebridge.contact.ui.customercontactlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.databinding.ListItemCustomerContactListBinding
import com.bradetia.servicebridge.databinding.ListItemCustomerContactListSeparatorBinding

class CustomerContactListAdapter(
    private val selectListener: (Long) -> Unit
) : ListAdapter<CustomerContactListItem, CustomerContactListItemViewHolder>(DiffCallback) {
    /**
     * Both checks return false, so DiffUtil treats every row of a newly submitted list as removed
     * and inserted again, and no row is kept or updated in place.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<CustomerContactListItem>() {
        override fun areItemsTheSame(
            oldItem: CustomerContactListItem,
            newItem: CustomerContactListItem
        ): Boolean {
            return false
        }

        override fun areContentsTheSame(
            oldItem: CustomerContactListItem,
            newItem: CustomerContactListItem
        ): Boolean {
            return false
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is CustomerContactListItem.Separator -> R.layout.list_item_customer_contact_list_separator
            is CustomerContactListItem.CustomerContact -> R.layout.list_item_customer_contact_list
        }
    }

    override fun onBindViewHolder(holder: CustomerContactListItemViewHolder, position: Int) {
        val item = getItem(position)

        if (item is CustomerContactListItem.CustomerContact) {
            // The listener is set again on each bind, so a recycled contact row reports the id of
            // the item it now shows. Separator rows use their own view type and holders, so they
            // never receive a contact listener.
            holder.itemView.setOnClickListener {
                selectListener(item.contactId)
            }
        }
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CustomerContactListItemViewHolder {
        return when (viewType) {
            R.layout.list_item_customer_contact_list_separator -> {
                val binding: ListItemCustomerContactListSeparatorBinding = ListItemCustomerContactListSeparatorBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)

                CustomerContactListItemViewHolder.SeparatorViewHolder(binding)
            }
            R.layout.list_item_customer_contact_list -> {
                val binding: ListItemCustomerContactListBinding = ListItemCustomerContactListBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)

                CustomerContactListItemViewHolder.CustomerContactViewHolder(binding)
            }
            else -> throw IllegalArgumentException()
        }
    }
}
