/*
 * Shows a list of job part rows and dividers in a RecyclerView, with one of three layouts per row.
 * When a new list is submitted, DiffCallback compares it with the old one. If a job part changes
 * only its collapsed flag or only its drag icon flag, DiffCallback returns an Int payload. The
 * payload overload of onBindViewHolder then updates just that part of the holder, while any other
 * change falls back to a full bind. The click, long-click, kit toggle and drag callbacks are
 * passed to each job part holder when it is created.
 */
package com.bradetia.servicebridge.jobpart

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.bradetia.servicebridge.databinding.ListItemJobPartBinding
import com.bradetia.servicebridge.databinding.ListItemJobPartDividerBinding
import com.bradetia.servicebridge.databinding.ListItemJobPartDividerShortBinding

/**
 * The callbacks are stored for the adapter's life and given unchanged to every job part holder
 * that onCreateViewHolder builds.
 */
class JobPartListItemAdapter(
    private val onKitStateToggle: (id: Long) -> Unit,
    private val onJobPartClicked: (id: Long, isKit: Boolean) -> Unit,
    private val onJobPartLongClicked: (id: Long, isKit: Boolean, isAssigned: Boolean) -> Unit,
    private val onDragIconTouch: (viewHolder: JobPartListItemViewHolder.JobPartViewHolder) -> Unit,
) : ListAdapter<JobPartListItem, JobPartListItemViewHolder>(DiffCallback) {

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_DIVIDER = 1
        private const val VIEW_TYPE_DIVIDER_SHORT = 2

        /**
         * Job parts are matched by id and type (a kit and a line may have the same id). Dividers
         * carry no data, so any two dividers of the same kind count as the same item with equal
         * contents.
         */
        private val DiffCallback = object : DiffUtil.ItemCallback<JobPartListItem>() {
            override fun areItemsTheSame(oldItem: JobPartListItem, newItem: JobPartListItem): Boolean {
                // Rows of different kinds are never the same item, so a divider replaced by a job
                // part is treated as a removal plus an insertion.
                return if (oldItem is JobPartListItem.JobPart && newItem is JobPartListItem.JobPart) {
                    oldItem.id == newItem.id && oldItem.type == newItem.type
                } else if (oldItem is JobPartListItem.ShortDivider && newItem is JobPartListItem.ShortDivider) {
                    true
                } else {
                    oldItem is JobPartListItem.FullDivider && newItem is JobPartListItem.FullDivider
                }
            }

            override fun areContentsTheSame(oldItem: JobPartListItem, newItem: JobPartListItem): Boolean {
                return if (oldItem is JobPartListItem.JobPart && newItem is JobPartListItem.JobPart) {
                    // Data class equality compares every constructor field, so any change in
                    // price, text, flags or asset makes the contents differ.
                    oldItem == newItem
                } else {
                    // Dividers carry no fields, so two of the same kind always have equal
                    // contents.
                    true
                }
            }

            // Payload 0: collapsed state changed, payload 1: drag icon visibility changed
            override fun getChangePayload(oldItem: JobPartListItem, newItem: JobPartListItem): Any? {
                return if (oldItem is JobPartListItem.JobPart && newItem is JobPartListItem.JobPart) {
                    // A payload is sent only when that single field is the whole change. Null, for
                    // example on a price change or when several fields change, asks for a full rebind.
                    when {
                        // For example, if old isCollapsed is false and new is true with all else
                        // equal, copying the new flag into the old item gives newItem, so 0 is
                        // returned. If isCollapsed and showDragIcon both differ, neither copy
                        // matches and null is returned.
                        oldItem.copy(isCollapsed = newItem.isCollapsed) == newItem -> 0
                        oldItem.copy(showDragIcon = newItem.showDragIcon) == newItem -> 1
                        else -> null
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * The when over the sealed class is exhaustive, so a new row subtype will not compile until it
     * is given a view type.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is JobPartListItem.ShortDivider -> VIEW_TYPE_DIVIDER_SHORT
            is JobPartListItem.FullDivider -> VIEW_TYPE_DIVIDER
            is JobPartListItem.JobPart -> VIEW_TYPE_ITEM
        }

    /**
     * Any view type other than the two divider values gets a job part holder, and only that holder
     * receives the callbacks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobPartListItemViewHolder =
        when (viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            VIEW_TYPE_DIVIDER -> JobPartListItemViewHolder.JobPartDividerViewHolder(
                view = ListItemJobPartDividerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
            VIEW_TYPE_DIVIDER_SHORT -> JobPartListItemViewHolder.JobPartDividerViewHolder(
                view = ListItemJobPartDividerShortBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
            else -> {
                val binding = ListItemJobPartBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                JobPartListItemViewHolder.JobPartViewHolder(
                    binding = binding,
                    onKitStateToggle = onKitStateToggle,
                    onJobPartClicked = onJobPartClicked,
                    onJobPartLongClicked = onJobPartLongClicked,
                    onDragIconTouch = onDragIconTouch
                )
            }
        }

    override fun onBindViewHolder(holder: JobPartListItemViewHolder, position: Int) {
        // Divider holders have nothing to bind, so they are skipped, and the type checks keep a
        // job part from reaching the wrong holder.
        if (holder is JobPartListItemViewHolder.JobPartViewHolder && getItem(position) is JobPartListItem.JobPart) {
            holder.bind(getItem(position) as JobPartListItem.JobPart)
        }
    }

    override fun onBindViewHolder(holder: JobPartListItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind was asked for, so the call goes to the
        // two-argument overload.
        if (payloads.isNotEmpty() && holder is JobPartListItemViewHolder.JobPartViewHolder) {
            val item = getItem(position)

            // RecyclerView may merge several pending changes into one payload list, so 0 and 1 are
            // checked separately and both may apply in one call.
            if (payloads.any { it is Int && it == 0 } && item is JobPartListItem.JobPart) {
                holder.toggleExpand(item = item)
            }

            if (payloads.any { it is Int && it == 1 }) {
                holder.toggleDrag(item as JobPartListItem.JobPart)
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }
}
