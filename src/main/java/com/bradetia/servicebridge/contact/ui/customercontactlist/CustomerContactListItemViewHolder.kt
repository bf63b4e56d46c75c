/*
 * Binds the rows of a customer contact list, with separator rows and contact rows each drawn by
 * their own holder under one abstract base. Callers pass any CustomerContactListItem to bind. Each
 * subclass acts only when the item is the variant it draws and leaves its views untouched
 * otherwise, so the adapter must pair each item with the matching holder type.
 */
package com.bradetia.servicebridge.contact.ui.customercontactlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bradetia.servicebridge.databinding.ListItemCustomerContactListBinding
import com.bradetia.servicebridge.databinding.ListItemCustomerContactListSeparatorBinding

abstract class CustomerContactListItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: CustomerContactListItem)

    class SeparatorViewHolder(
        private val binding: ListItemCustomerContactListSeparatorBinding
    ) : CustomerContactListItemViewHolder(binding.root) {

        override fun bind(item: CustomerContactListItem) {
            if (item is CustomerContactListItem.Separator) {
                binding.root.text = item.name
            }
        }
    }

    class CustomerContactViewHolder(
        private val binding: ListItemCustomerContactListBinding
    ) : CustomerContactListItemViewHolder(binding.root) {

        override fun bind(item: CustomerContactListItem) {
            if (item is CustomerContactListItem.CustomerContact) {
                // GONE rather than INVISIBLE means the tag takes no space in the row for contacts
                // that are not primary.
                binding.customerContactListItemPrimaryTag.visibility = if (item.isPrimary) View.VISIBLE else View.GONE
                binding.customerContactListItemTitle.text = item.title
                binding.customerContactListItemSubtitle.text = item.subtitle
            }
        }
    }
}
