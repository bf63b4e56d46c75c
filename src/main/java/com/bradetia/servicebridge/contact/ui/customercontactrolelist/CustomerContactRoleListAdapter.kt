/*
 * Shows CustomerContactRoleItem rows through a ListAdapter, inflating one role holder per row and
 * binding it with the callback given to the adapter. A tap on the whole row and a tap on the
 * holder's select button both report the contact id to onContactSelected.
 */
package com.bradetia.servicebridge.contact.ui.customercontactrolelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bradetia.servicebridge.databinding.ListItemCustomerContactRoleBinding

class CustomerContactRoleListAdapter(
    private val onContactSelected: (Long) -> Unit
) : ListAdapter<CustomerContactRoleItem, CustomerContactRoleItemViewHolder>(DiffCallback) {
    override fun onBindViewHolder(holder: CustomerContactRoleItemViewHolder, position: Int) {
        val contactItem = getItem(position)
        holder.bind(contactItem, onContactSelected)
        // The row listener is set on each bind, so it captures the item currently at this
        // position.
        holder.itemView.setOnClickListener {
            onContactSelected(contactItem.contact.id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerContactRoleItemViewHolder {
        return CustomerContactRoleItemViewHolder(
            ListItemCustomerContactRoleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Both checks return false for every pair, so each submitted list is diffed as a full
     * replacement. Old rows are removed and new ones inserted rather than updated in place.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<CustomerContactRoleItem>() {
        override fun areItemsTheSame(
            oldItem: CustomerContactRoleItem,
            newItem: CustomerContactRoleItem
        ): Boolean {
            return false
        }

        override fun areContentsTheSame(
            oldItem: CustomerContactRoleItem,
            newItem: CustomerContactRoleItem
        ): Boolean {
            return false
        }
    }
}
