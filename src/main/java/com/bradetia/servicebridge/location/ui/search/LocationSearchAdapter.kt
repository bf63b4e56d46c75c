/*
 * Shows LocationListItem rows in a RecyclerView and diffs each submitted list first by location id
 * and then by full item equality. Whether the edit button shows is decided once per inflated row
 * from enableEdit. A tap on a row passes its Location to onItemClicked, and a tap on the edit
 * button passes the location id to onEditClicked.
 */
package com.bradetia.servicebridge.location.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bradetia.servicebridge.databinding.ListItemLocationSearchBinding
import com.bradetia.servicebridge.location.data.Location

internal class LocationSearchAdapter(
    private val onItemClicked: (Location) -> Unit,
    private val enableEdit: Boolean,
    private val onEditClicked: (Long) -> Unit
) : ListAdapter<LocationListItem, LocationViewHolder>(DiffCallback) {
    private companion object DiffCallback : DiffUtil.ItemCallback<LocationListItem>() {
        /**
         * The same id means the same row, so DiffUtil can move or update it instead of removing it
         * and inserting it again.
         */
        override fun areItemsTheSame(oldItem: LocationListItem, newItem: LocationListItem): Boolean =
            oldItem.location.id == newItem.location.id


        /**
         * Data-class equality compares the location, both flags and the branch name, so a change
         * in any of them rebinds the row.
         */
        override fun areContentsTheSame(oldItem: LocationListItem, newItem: LocationListItem): Boolean =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder =
        ListItemLocationSearchBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).apply {
            // Visibility is set only here, so enableEdit applies to every row this adapter
            // creates.
            this.locationSearchListItemEditButton.visibility = if(enableEdit) View.VISIBLE else View.GONE
        }.let(::LocationViewHolder)

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        val item = getItem(position)

        holder.bindTo(item)
        // Listeners are set again on every bind, so a recycled holder reports the item now bound
        // to it.
        holder.itemView.setOnClickListener { onItemClicked.invoke(item.location) }
        holder.binding.locationSearchListItemEditButton.setOnClickListener { onEditClicked.invoke(item.location.id) }
    }
}
