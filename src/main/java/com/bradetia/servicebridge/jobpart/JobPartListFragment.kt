/*
 * Shows job parts and kit bundles in a RecyclerView, forwards row clicks to a host listener and
 * lets the user reorder rows by dragging their drag icon. The host pushes data in through
 * setJobParts or setServiceSchedule, the view model publishes a ListData on items, and the
 * observer submits it to the adapter. A drag goes from ItemTouchHelper to _model.move, comes back
 * as dropData on the next ListData and ends with _model.commitOrder. The _dropCommitted flag ties
 * these steps together so that only one move is pending at a time.
 */
package com.bradetia.servicebridge.jobpart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradetia.IServiceBridge.data.entity.JobLine
import com.bradetia.IServiceBridge.data.entity.KitInstance
import com.bradetia.servicebridge.databinding.FragmentJobPartListBinding
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceSchedule

class JobPartListFragment : Fragment()
{
    /**
     * Clicks reach the host only after setListener has been called; before that the safe calls
     * drop them.
     */
    interface Listener
    {
        fun onJobPartClicked(jobPartId: Long, isSelected: Boolean)

        fun onJobPartLongClicked(jobPartId: Long, isSelected: Boolean, isService: Boolean)
    }

    /**
     * Exposes the view model's reorder flag so the host can observe it without reaching the view
     * model.
     */
    val liveReorderingModeEnabled: LiveData<Boolean> get() = _model.liveReorderingModeEnabled

    private var _binding: FragmentJobPartListBinding? = null
    private var _helper: ItemTouchHelper? = null

    private val _model by viewModels<JobPartListFragmentViewModel>()
    private var _listener: Listener? = null

    // Blocks further moves until the previous drop has been laid out by the list
    private var _dropCommitted = true

    /**
     * The adapter forwards click arguments to the listener unchanged and in the same order.
     */
    private val _adapter = JobPartListItemAdapter(
        onKitStateToggle = {
            _model.onBundleStateToggle(it)
        },
        onJobPartClicked = { jobPartId, isService ->
            _listener?.onJobPartClicked(jobPartId, isService)
        },
        onJobPartLongClicked = { jobPartId, isService, isPart ->
            _listener?.onJobPartLongClicked(jobPartId, isService, isPart)
        },
        onDragIconTouch = {
            _helper?.startDrag(it)

            if (it.parentKitInstanceId == null) {
                // Only a top-level row, one with no parent kit instance, collapses every bundle,
                // and this happens after the drag has started; dragging a row inside a kit leaves
                // the expansion as it is.
                _model.collapseAllBundles()
            }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        val binding = FragmentJobPartListBinding.inflate(inflater, container, false)
        val layoutManager = LinearLayoutManager(context)

        with (binding.jobPartListFragmentList) {
            this.layoutManager = layoutManager
            this.adapter = _adapter
        }

        // Dragging is allowed only up and down, and the swipe flags are 0, so onSwiped is never
        // reached.
        _helper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun canDropOver(
                recyclerView: RecyclerView,
                current: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Both rows must be job part rows. A row inside a kit may drop only onto a row
                // with the same parentKitInstanceId: with parents 7 and 7 this gives true, with 7
                // and null it gives false. A top-level row may drop onto any job part row.
                return if (target is JobPartListItemViewHolder.JobPartViewHolder
                    && current is JobPartListItemViewHolder.JobPartViewHolder
                ) {
                    if (current.parentKitInstanceId != null) {
                        target.parentKitInstanceId == current.parentKitInstanceId
                    } else {
                        true
                    }
                } else false
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                 // Returning true makes ItemTouchHelper call onMoved; the list itself is reordered
                 // only by the view model.
                 return true
            }

            // Disabled so that a drag starts only from onDragIconTouch.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Runs when the drag ends, so the finished order is committed once per drag rather
                // than after every step.
                _model.commitOrder()
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
                // Later onMoved calls are ignored until the observer has applied the matching
                // dropData. The casts rely on canDropOver admitting only JobPart rows.
                if (_dropCommitted) {
                    _dropCommitted = false
                    _model.move(
                        sourceId =
                            (_adapter.currentList[viewHolder.bindingAdapterPosition] as JobPartListItem.JobPart).id,
                        destinationId =
                            (_adapter.currentList[target.bindingAdapterPosition] as JobPartListItem.JobPart).id,
                        viewHolder = viewHolder,
                        target = target,
                        offsetX = x,
                        offsetY = y
                    )
                }
            }
        })

        _helper?.attachToRecyclerView(binding.jobPartListFragmentList)

        // distinctUntilChanged skips a ListData equal to the previous one, so an unchanged state
        // is not submitted again.
        _model.items
            .distinctUntilChanged()
            .observe(viewLifecycleOwner)
        { data ->
            _adapter.submitList(data.listItems) {
                // Runs in the submitList callback, after the diff has been applied, so position 0
                // is already the new first item.
                if (data.jumpToTop) {
                    binding.jobPartListFragmentList.scrollToPosition(0)
                }

                data.dropData?.let {
                    // Realigns the dragged view with its target after the reorder, then allows the
                    // next move. The flag is reset only when dropData is present.
                    layoutManager.prepareForDrop(it.viewHolder.itemView, it.target.itemView, it.x, it.y)
                    _dropCommitted = true
                }
            }
        }

        _model.priceLabelVisibility.observe(viewLifecycleOwner)
        {
            binding.jobPartListFragmentPriceLabel.visibility =
                if (it) View.VISIBLE else View.GONE
        }

        // Kept only after all listeners and observers are wired.
        _binding = binding

        return binding.root
    }

    fun setJobParts(
        jobId: Long,
        jobParts: List<JobLine>,
        kitInstances: List<KitInstance>,
        uiOptions: JobPartListFragmentViewModel.UiOptions
    ) {
        // The list updates later through the items observer, not directly from this call.
        _model.setJobParts(jobId, jobParts, kitInstances, uiOptions)
    }

    fun setListener(listener: Listener)
    {
        _listener = listener
    }

    fun setReorderModeOn(enabled: Boolean)
    {
        _model.setReorderModeOn(enabled)
    }

    fun setServiceSchedule(serviceSchedule: ServiceSchedule, options: JobPartListFragmentViewModel.UiOptions) {
        _model.setServiceSchedule(serviceSchedule, options)
    }

    /**
     * Carries the arguments of onMoved through the view model and back to the observer for
     * prepareForDrop.
     */
    data class DropData(
        val viewHolder: RecyclerView.ViewHolder,
        val target: RecyclerView.ViewHolder,
        val x: Int,
        val y: Int
    )

    /**
     * One emission of items: the rows to show, whether to scroll to the top, and an optional
     * pending drop.
     */
    data class ListData(
        val jumpToTop: Boolean,
        val dropData: DropData?,
        val listItems: List<JobPartListItem>
    )
}
