/*
 * Renders rows of a job parts RecyclerView, where each row is either a plain divider or a job part
 * (product, service or kit) whose fields fill a view binding. bind() is called for each reuse of a
 * holder, so every view it touches is set or reset in both branches rather than relying on layout
 * defaults. Clicks, long clicks, kit-icon taps and drag-icon touches are passed out through
 * callbacks given to the constructor; the holder keeps no list state of its own. toggleDrag() and
 * toggleExpand() refresh only the drag switchers or the kit icon of a row that is already bound,
 * and they depend on the view state left by bind().
 */
package com.bradetia.servicebridge.jobpart

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.MotionEvent.ACTION_DOWN
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.databinding.ListItemJobPartBinding

/**
 * Sealed, so an adapter's when over holder types covers exactly the divider and job part cases.
 */
sealed class JobPartListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The divider needs no binding; its layout is used as it is.
     */
    class JobPartDividerViewHolder(view: View) : JobPartListItemViewHolder(view)

    /**
     * Each callback gets the item id, and the click callbacks also get the kit flag, so the
     * receiver never has to read the binding.
     */
    class JobPartViewHolder(
        private val binding: ListItemJobPartBinding,
        private val onKitStateToggle: (itemId: Long) -> Unit,
        private val onJobPartClicked: (itemId: Long, isKit: Boolean) -> Unit,
        private val onJobPartLongClicked: (itemId: Long, partInvoiced: Boolean, isKit: Boolean) -> Unit,
        private val onDragIconTouch: (viewHolder: JobPartViewHolder) -> Unit,
        ) : JobPartListItemViewHolder(binding.root) {

        /**
         * Copied from the item on every bind so code outside can tell which kit a row belongs to;
         * it is null for rows that are not in a kit.
         */
        var parentKitInstanceId: Long? = null
            private set

        @SuppressLint("ClickableViewAccessibility")
        fun bind(item: JobPartListItem.JobPart) {
            parentKitInstanceId = item.parentKitInstanceId
            // The SKU is always shown in bold, and " - name" is added without styling only when
            // the name is not blank.
            var title = SpannableStringBuilder()
            title.append(item.sku, StyleSpan(Typeface.BOLD), 0)
            if (item.name.isNotBlank()) title.append(" - ").append(item.name)
            binding.jobPartListItemTitle.text = title
            // Hidden first because a recycled holder may still show the previous item's asset
            // label.
            binding.jobPartListAssetLabel.visibility = GONE
            // Blank or null asset fields are dropped before joining, so name "Pump", model null
            // and serial "X1" give "Pump - X1"; if all three are blank the list is empty, the
            // label becomes null and "Unknown" is shown.
            item.assignedAsset?.let { asset ->
                val assetLabel = listOf(asset.name, asset.modelNumber, asset.serialNumber)
                    .mapNotNull { if (it.isNullOrBlank()) null else it }
                    .let { if (it.isEmpty()) null else it.joinToString(" - ") }
                binding.jobPartListAssetLabel.apply {
                    visibility = VISIBLE
                    text = if (assetLabel.isNullOrBlank()) "Unknown" else assetLabel
                }
            }
            if (item.description.isNotBlank()) {
                binding.jobPartListItemDescription.visibility = VISIBLE
                binding.jobPartListItemDescription.text = item.description
            } else binding.jobPartListItemDescription.visibility = GONE

            binding.jobPartListItemQuantity.text = item.quantity

            // A blank total hides both the divider and the price drag switcher, and the visibility
            // of that switcher later decides which switcher holds the drag icon.
            if (item.totalPrice.isNotBlank()) {
                binding.jobPartListItemPriceTotal.text = item.totalPrice
                binding.jobPartListItemPriceTotalDivider.visibility = VISIBLE
                binding.jobPartListItemPriceDragSwitcher.visibility = VISIBLE
            } else {
                binding.jobPartListItemPriceTotalDivider.visibility = GONE
                binding.jobPartListItemPriceDragSwitcher.visibility = GONE
            }

            if (item.singlePrice.isNotBlank()) {
                binding.jobPartListItemPriceSingle.text = item.singlePrice
                binding.jobPartListItemPriceSingle.visibility = VISIBLE
            } else binding.jobPartListItemPriceSingle.visibility = GONE
            binding.jobPartListItemIcon.setImageResource(
                when (item.type) {
                    JobPartListItem.JobPart.JobPartType.Product -> R.drawable.ic_job_part_product
                    JobPartListItem.JobPart.JobPartType.Service -> R.drawable.ic_job_part_service
                    // A collapsed kit shows the expand icon, and an expanded kit shows the
                    // collapse icon.
                    JobPartListItem.JobPart.JobPartType.Kit -> if (item.isCollapsed) R.drawable.ic_job_part_kit_expand else R.drawable.ic_job_part_kit_collapse
                }
            )
            // Returning false leaves the touch unconsumed; only ACTION_DOWN hands this holder to
            // the callback, for example so the caller can begin a drag.
            binding.jobPartListItemDragIcon.setOnTouchListener { _, event ->
                if (event.action == ACTION_DOWN) {
                    onDragIconTouch(this@JobPartViewHolder)
                }
                false
            }
            binding.jobPartListItemQuantityDragIcon.setOnTouchListener { _, event ->
                if (event.action == ACTION_DOWN) {
                    onDragIconTouch(this@JobPartViewHolder)
                }
                false
            }

            // Kit rows get a grey background and a tappable icon that toggles the kit by id.
            if (item.type == JobPartListItem.JobPart.JobPartType.Kit) {
                binding.root.setBackgroundColor(
                    ResourcesCompat.getColor(
                        binding.root.resources,
                        R.color.grey17,
                        null
                    )
                )
                binding.jobPartListItemIcon.setOnClickListener { v -> onKitStateToggle(item.id) }
                //set the clickable icon properties
                binding.jobPartListItemIcon.context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackgroundBorderless))
                    .apply {
                        // Reads the borderless ripple from the theme, with 0 as the fallback; the
                        // TypedArray is recycled once the id has been read.
                        val backgroundResource = getResourceId(0, 0)
                        recycle()
                        binding.jobPartListItemIcon.setBackground(
                            binding.jobPartListItemIcon.resources.getDrawable(
                                backgroundResource, binding.jobPartListItemIcon.context.theme
                            )
                        )
                    }
            } else {
                // Non-kit rows undo every kit setting, because this holder may have shown a kit
                // before.
                binding.root.setBackgroundColor(Color.WHITE)
                binding.jobPartListItemIcon.setOnClickListener(null)
                binding.jobPartListItemIcon.isClickable = false
                binding.jobPartListItemIcon.background = null
            }

            binding.jobPartListItemMainClickArea.setOnClickListener { v ->
                onJobPartClicked(
                    item.id,
                    item.type == JobPartListItem.JobPart.JobPartType.Kit
                )
            }
            // Returning true consumes the long press, so a normal click does not fire after it.
            binding.jobPartListItemMainClickArea.setOnLongClickListener { v ->
                onJobPartLongClicked(
                    item.id,
                    item.isInvoiced,
                    item.type == JobPartListItem.JobPart.JobPartType.Kit
                )
                true
            }

            // The indent is shown only for parts that belong to a kit.
            if (item.parentKitInstanceId != null) binding.jobPartListItemKitItemPadding.visibility =
                VISIBLE else binding.jobPartListItemKitItemPadding.visibility = GONE

            if (item.taxText.isNotBlank()) {
                binding.jobPartListItemGlobalTaxText.visibility = VISIBLE
                binding.jobPartListItemGlobalTaxText.text = item.taxText
            } else binding.jobPartListItemGlobalTaxText.visibility = GONE

            // When the price switcher is visible, the drag icon lives there, so the quantity
            // switcher is moved off its drag icon to stop a recycled row from showing two icons.
            if (binding.jobPartListItemPriceDragSwitcher.visibility == VISIBLE &&
                binding.jobPartListItemQuantityDragSwitcher.currentView.id == R.id.job_part_list_item_quantity_drag_icon
            )
                binding.jobPartListItemQuantityDragSwitcher.showNext()
            // The drag icon goes into the price switcher when it is visible, and otherwise into
            // the quantity switcher; showNext() is called only when the current child is not
            // already the wanted one.
            if (item.showDragIcon) {
                if (binding.jobPartListItemPriceDragSwitcher.visibility == VISIBLE) {
                    if (binding.jobPartListItemPriceDragSwitcher.currentView.id != R.id.job_part_list_item_drag_icon)
                        binding.jobPartListItemPriceDragSwitcher.showNext()
                } else {
                    if (binding.jobPartListItemQuantityDragSwitcher.currentView.id != R.id.job_part_list_item_quantity_drag_icon)
                        binding.jobPartListItemQuantityDragSwitcher.showNext()
                }
            } else {
                if (binding.jobPartListItemPriceDragSwitcher.visibility == VISIBLE) {
                    if (binding.jobPartListItemPriceDragSwitcher.currentView.id == R.id.job_part_list_item_drag_icon)
                        binding.jobPartListItemPriceDragSwitcher.showNext()
                } else {
                    if (binding.jobPartListItemQuantityDragSwitcher.currentView.id == R.id.job_part_list_item_quantity_drag_icon)
                        binding.jobPartListItemQuantityDragSwitcher.showNext()
                }
            }
        }

        /**
         * Applies the same drag-icon rule as the end of bind() without rebinding the row, but it
         * does not reset the quantity switcher, so it assumes bind() has already run for this
         * item.
         */
        fun toggleDrag(item: JobPartListItem.JobPart) {
            if (item.showDragIcon) {
                if (binding.jobPartListItemPriceDragSwitcher.visibility == VISIBLE) {
                    if (binding.jobPartListItemPriceDragSwitcher.currentView.id != R.id.job_part_list_item_drag_icon)
                        binding.jobPartListItemPriceDragSwitcher.showNext()
                } else {
                    if (binding.jobPartListItemQuantityDragSwitcher.currentView.id != R.id.job_part_list_item_quantity_drag_icon)
                        binding.jobPartListItemQuantityDragSwitcher.showNext()
                }
            } else {
                if (binding.jobPartListItemPriceDragSwitcher.visibility == VISIBLE) {
                    if (binding.jobPartListItemPriceDragSwitcher.currentView.id == R.id.job_part_list_item_drag_icon)
                        binding.jobPartListItemPriceDragSwitcher.showNext()
                } else {
                    if (binding.jobPartListItemQuantityDragSwitcher.currentView.id == R.id.job_part_list_item_quantity_drag_icon)
                        binding.jobPartListItemQuantityDragSwitcher.showNext()
                }
            }
        }

        /**
         * Updates only the kit icon; the icon's click listener and background set in bind() stay
         * in place.
         */
        fun toggleExpand(item: JobPartListItem.JobPart) {
            binding.jobPartListItemIcon.setImageResource(
                if (item.isCollapsed) R.drawable.ic_job_part_kit_expand else R.drawable.ic_job_part_kit_collapse
            )
        }
    }
}
