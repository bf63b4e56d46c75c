/*
 * Turns job lines or service-schedule items, together with their kit instances, into the flat row
 * list a RecyclerView shows, and lets the user collapse kits and drag rows into a new order.
 * setJobParts and setServiceSchedule each sort standalone lines and kits by display order, put
 * each kit's children right after it, and publish the result in _jobParts. Each time _jobParts is
 * set, items rebuilds the visible rows, dividers and tax text off the main thread. Expand state,
 * the current job id and the current asset id live in the companion object, so every instance
 * shares them. move, the collapse calls and reorder-mode changes re-set _jobParts so items runs
 * again, and commitOrder writes the current order to the database for the current job.
 */
package com.bradetia.servicebridge.jobpart

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.bradetia.IServiceBridge.data.entity.JobLine
import com.bradetia.IServiceBridge.data.entity.KitInstance
import com.bradetia.sb.ui.fragment.StateFragment
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.client.CFUtils
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceSchedule
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleItem
import com.bradetia.servicebridge.jobpart.JobPartListFragment.DropData
import com.bradetia.servicebridge.jobpart.JobPartListFragment.ListData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JobPartListFragmentViewModel : ViewModel() {

    /**
     * Single source for the list: the ordered parts, the display options and the drag data of the
     * last move. Every assignment, even of the same value, re-runs the switchMaps below.
     */
    @Suppress("PropertyName")
    internal val _jobParts = MutableLiveData(PartsWithUiOptions(emptyList(), UiOptions(showLineTaxes = false, showPrices = false)))

    /**
     * Re-emits showPrices on every _jobParts update, so observers get a value even when the flag
     * did not change.
     */
    val priceLabelVisibility = _jobParts.switchMap { options ->
        liveData { emit(options.options.showPrices) }
    }

    /**
     * Plain copy of the reorder flag, read by items on a background dispatcher; the LiveData copy
     * is for observers, and set_reorderMode keeps both equal.
     */
    private var _reorderMode = false
    private var _liveReorderingMode = MutableLiveData(false)
    val liveReorderingModeEnabled: LiveData<Boolean> get() = _liveReorderingMode
    private fun set_reorderMode(newValue: Boolean) {
        _reorderMode = newValue
        _liveReorderingMode.value = newValue
    }
    /**
     * Set when setServiceSchedule or setJobParts sees a new asset or job. items copies them into
     * relayoutListView and clears them, so only the first list built after a switch asks for a
     * relayout.
     */
    private var _assetIdChanged = false
    private var _jobIdChanged = false
    /**
     * Handle of the latest setJobParts coroutine, cancelled when a newer call starts.
     */
    private var setJobPartsJob: Job? = null

    /**
     * Builds the rows on Dispatchers.Default each time _jobParts is set. A child row is shown only
     * while its kit id is in ExpandedKitInstanceIds; standalone lines and kits are always shown.
     * Each shown row whose index is above zero gets a divider before it, and a non-empty list ends
     * with a full divider.
     */
    val items = _jobParts.switchMap { (parts, uiOptions, dropData) -> liveData(context = Dispatchers.Default) {
        val relayoutListView = _jobIdChanged || _assetIdChanged
        _jobIdChanged = false
        _assetIdChanged = false

        val taxes = if (uiOptions.showLineTaxes) AppGlobal.getInstance().GC._TaxCodeCash else emptyList()

        val dividers = ArrayList<JobPartListItem>()
        for ((i, part) in parts.withIndex()) {
            if (part.parentKitInstanceId == null ||
                ExpandedKitInstanceIds.contains(part.parentKitInstanceId)) {

                // Add divider
                if (i > 0) {
                    // The previous part is taken by list index, so it may be a hidden child of a
                    // collapsed kit.
                    val (_, previousType, _, _, _, _, _, _, previousParentKitInstanceId) = parts[i-1]
                    // && binds before ||, so a full divider comes before any top-level row, or
                    // after a row that is neither a kit nor a kit child. A child that follows its
                    // kit or a sibling gets a short divider. Example: kit K, children C1 and C2
                    // give K, short, C1, short, C2.
                    if (previousType != JobPart.Type.KIT && previousParentKitInstanceId == null || part.parentKitInstanceId == null) {
                        dividers.add(JobPartListItem.FullDivider)
                    }
                    else dividers.add(JobPartListItem.ShortDivider)
                }

                // Kits never show tax text. A positive taxId that matches no tax code yields just
                // "Tax: "; a null, zero or negative taxId shows a red "<None>".
                val taxText = if (!uiOptions.showLineTaxes ||
                    (part.type == JobPart.Type.KIT)) {
                    ""
                } else {
                    SpannableStringBuilder("Tax: ").apply {
                        if (part.taxId != null && part.taxId!! > 0) {
                            val taxCode = taxes.firstOrNull { it.taxCodeId == part.taxId }
                            append(taxCode?.taxCodeNameAndRate ?: "")
                        }
                        else {
                            append("<None>", ForegroundColorSpan(Color.RED), 0)
                        }
                    }
                }

                // True when the kit's id is not in ExpandedKitInstanceIds, meaning its children
                // are hidden; it is passed on as isCollapsed. Non-kit rows are never collapsed.
                val expanded = when (part.type) {
                    JobPart.Type.KIT -> !ExpandedKitInstanceIds.contains(part.id)
                    else -> false
                }

                val item = JobPartListItem.JobPart(
                    id = part.id,
                    type = part.type.toJobPartListItemJobPartType(),
                    name = part.name,
                    description = part.description,
                    sku = part.sku,
                    singlePrice = part.singlePrice,
                    quantity = part.quantity,
                    totalPrice = part.totalPrice,
                    parentKitInstanceId = part.parentKitInstanceId,
                    isInvoiced = part.isInvoiced,
                    taxText = taxText,
                    isCollapsed = expanded,
                    showDragIcon = _reorderMode,
                    assignedAsset = part.assignedAsset)
                dividers.add(item)
            }
        }

        if (!parts.isEmpty())
            dividers.add(JobPartListItem.FullDivider)
        // dropData passes through so the fragment can finish the drag from the last move;
        // relayoutListView is true only right after a job or asset switch.
        val listData = ListData(relayoutListView, dropData, dividers.toList())
        emit(listData)
    }}

    /**
     * Sets _jobParts.value directly, so it must run on the main thread. Items with kitInstanceId 0
     * are standalone; the rest appear only under their kit. Standalone items and kits are merged
     * and sorted by displayOrder, with a null order first and ties keeping items before kits.
     * Example: item A with order 2, and kit K with order 1 holding child C, give rows K, C, A.
     */
    @Suppress("FunctionName")
    fun setServiceSchedule(serviceSchedule: ServiceSchedule, uiOptions: UiOptions) {
        val serviceScheduleItems = serviceSchedule.Items
        val serviceScheduleKitInstances = serviceSchedule.KitInstances
        val orderedIds = ArrayList<Triple<Long?, Long?, Boolean>>()

        for (item in serviceScheduleItems) {
            if (item.kitInstanceId == 0L) {
                orderedIds.add(Triple(item.lineId, item.displayOrder, false))
            }
        }
        for (kitInstance in serviceScheduleKitInstances) {
            orderedIds.add(Triple(kitInstance.id, kitInstance.displayOrder, true))
        }

        val sortedIds = orderedIds.toList().sortedBy { (_, displayOrder, _) -> displayOrder }
        val jobParts = ArrayList<JobPart>()

        for ((id, _, isKitInstance) in sortedIds) {
            if (!isKitInstance) {
                // Looked up by lineId, so if two items share a lineId both rows are built from the
                // first one.
                val item = serviceScheduleItems.first { it.lineId == id }
                // Type 0 becomes a product and any other value a service.
                val jobPart = JobPart(
                    id = item.lineId,
                    type = if (item.type == 0) JobPart.Type.PRODUCT else JobPart.Type.SERVICE,
                    sku = item.sku,
                    name = item.name,
                    description = item.description,
                    singlePrice = if (uiOptions.showPrices) CFUtils.fClientMoney(item.price.toDouble(), StateFragment.Backend.SB360) else "",
                    quantity = CFUtils.Dbl2Str(item.quantity.toDouble()),
                    totalPrice = if (uiOptions.showPrices) CFUtils.fClientMoney(item.price.toDouble() * item.quantity.toDouble(), StateFragment.Backend.SB360) else "",
                    parentKitInstanceId = if (item.kitInstanceId == 0L) null else item.kitInstanceId,
                    isInvoiced = false,
                    taxId = item.taxCodeId,
                    assignedAsset = null,
                )
                jobParts.add(jobPart)
            }
            else {
                val kitInstance = serviceScheduleKitInstances.first { it.id == id }
                val parts = ArrayList<ServiceScheduleItem>()
                val partJobParts = ArrayList<JobPart>()
                // Children are sorted by their own displayOrder, apart from the top-level order.
                for (item in serviceScheduleItems.filter { it.kitInstanceId == kitInstance.id }.sortedBy { it.displayOrder }) {
                    parts.add(item)
                    val jobPart = JobPart(
                        id = item.lineId,
                        type = if (item.type == 0) JobPart.Type.PRODUCT else JobPart.Type.SERVICE,
                        sku = item.sku,
                        name = item.name,
                        description = item.description,
                        singlePrice = if (uiOptions.showPrices) CFUtils.fClientMoney(item.price.toDouble(), StateFragment.Backend.SB360) else "",
                        quantity = CFUtils.Dbl2Str(item.quantity.toDouble()),
                        totalPrice = if (uiOptions.showPrices) CFUtils.fClientMoney(item.price.toDouble() * item.quantity.toDouble(), StateFragment.Backend.SB360) else "",
                        parentKitInstanceId = if (item.kitInstanceId == 0L) null else item.kitInstanceId,
                        isInvoiced = false,
                        taxId = item.taxCodeId,
                        assignedAsset = null,
                    )
                    partJobParts.add(jobPart)
                }

                // The kit total is the sum of price times quantity over its children, e.g. 2 ×
                // 5.00 plus 1 × 3.00 gives 13.00; the kit's own quantity is not applied.
                val jobPart = JobPart(
                    id = kitInstance.id,
                    type = JobPart.Type.KIT,
                    sku = kitInstance.sku,
                    name = kitInstance.name,
                    description = kitInstance.description,
                    singlePrice = "",

                    quantity = CFUtils.Dbl2Str(kitInstance.quantity.toDouble()),
                    totalPrice = if (uiOptions.showPrices) CFUtils.fClientMoney(parts.sumOf { it.price.toDouble() * it.quantity.toDouble() }, StateFragment.Backend.SB360) else "",
                    parentKitInstanceId = null,
                    isInvoiced = false,
                    taxId = null,
                    assignedAsset = null,
                )
                jobParts.add(jobPart)
                jobParts.addAll(partJobParts.toList())
            }
        }

        val newCurrentJobId = serviceSchedule.equipmentItemId
        // A different equipmentItemId clears the shared expand set, turns reorder mode off and
        // flags a relayout.
        if (CurrentAssetId == null || newCurrentJobId != CurrentAssetId) {
            ExpandedKitInstanceIds.clear()
            _assetIdChanged = true
            set_reorderMode(false)
        }
        CurrentAssetId = serviceSchedule.equipmentItemId
        _jobParts.value = PartsWithUiOptions(jobParts.toList(), uiOptions)
    }

    /**
     * Builds the rows on Dispatchers.Default and publishes them on Main. Ordering matches
     * setServiceSchedule, but here lineType 1 is a product and any other value a service. Each
     * call cancels the previous coroutine, and withContext does not start its block for a
     * cancelled job, so an older run that has not yet reached Main cannot replace a newer list.
     */
    @Suppress("FunctionName")
    internal fun setJobParts(jobId: Long, jobParts: List<JobLine>, kitInstances: List<KitInstance>, uiOptions: UiOptions) = viewModelScope.launch(Dispatchers.Default) {

        val orderedIds = ArrayList<Triple<Long, Long, Boolean>>()
        for (jobPart in jobParts) {
            if (jobPart.kitInstId == 0L) {
                orderedIds.add(Triple(jobPart.lineID, jobPart.displayOrder, false))
            }
        }
        for (kitInstance in kitInstances) {
            orderedIds.add(Triple(kitInstance.kitInstID, kitInstance.displayOrder, true))
        }

        val sortedIds = orderedIds.toList().sortedBy { (_, displayOrder, _) -> displayOrder }
        val listItems = ArrayList<JobPart>()
        for ((id, _, isKitInstance) in sortedIds) {
            if (!isKitInstance) {
                val jobPart = jobParts.first { it.lineID == id }
                // assignedAsset is filled only when osEquipmentId is non-zero.
                val listItem = JobPart(
                    id = jobPart.lineID,
                    type = if (jobPart.lineType == 1) JobPart.Type.PRODUCT else JobPart.Type.SERVICE,
                    sku = jobPart.serialNumber,
                    name = jobPart.description,
                    description = jobPart.explanation,
                    singlePrice = if (uiOptions.showPrices) CFUtils.fClientMoney(jobPart.displayPrice, StateFragment.Backend.SB360) else "",
                    quantity = CFUtils.Dbl2Str(jobPart.quantity),
                    totalPrice = if (uiOptions.showPrices) CFUtils.fClientMoney(jobPart.lineTotalToDisplayDecimal) else "",
                    parentKitInstanceId = if (jobPart.kitInstId == 0L) null else jobPart.kitInstId,
                    isInvoiced = jobPart.isInvoiced,
                    taxId = jobPart.taxCodeId,
                    assignedAsset = if (jobPart.osEquipmentId != 0L) JobPart.JobPartAssignedAsset(name = jobPart.osEquipmentManufacturer, modelNumber = jobPart.osEquipmentModelNumber, serialNumber = jobPart.osEquipmentSerialNumber) else null,
                )
                listItems.add(listItem)
            }
            else {
                val kitInstance = kitInstances.first { it.kitInstID == id }
                val parts = ArrayList<JobLine>()
                val partListItems = ArrayList<JobPart>()
                for (jobLine in jobParts.filter { it.kitInstId == kitInstance.kitInstID }.sortedBy { it.displayOrder }) {
                    parts.add(jobLine)
                    val listItem = JobPart(
                        id = jobLine.lineID,
                        type = if (jobLine.lineType == 1) JobPart.Type.PRODUCT else JobPart.Type.SERVICE,
                        sku = jobLine.serialNumber,
                        name = jobLine.description,
                        description = jobLine.explanation,
                        singlePrice = if (uiOptions.showPrices) CFUtils.fClientMoney(jobLine.displayPrice, StateFragment.Backend.SB360) else "",
                        quantity = CFUtils.Dbl2Str(jobLine.quantity),
                        totalPrice = if (uiOptions.showPrices) CFUtils.fClientMoney(jobLine.lineTotalToDisplayDecimal) else "",
                        parentKitInstanceId = if (jobLine.kitInstId == 0L) null else jobLine.kitInstId,
                        isInvoiced = jobLine.isInvoiced,
                        taxId = jobLine.taxCodeId,
                        assignedAsset = if (jobLine.osEquipmentId != 0L) JobPart.JobPartAssignedAsset(name = jobLine.osEquipmentManufacturer, modelNumber = jobLine.osEquipmentModelNumber, serialNumber = jobLine.osEquipmentSerialNumber) else null,
                    )
                    partListItems.add(listItem)
                }

                // The kit total uses price, not displayPrice, times quantity summed over its
                // children.
                val kitPrice = parts.sumOf { it.price * it.quantity }

                val listItem = JobPart(
                    id = kitInstance.kitInstID,
                    type = JobPart.Type.KIT,
                    sku = kitInstance.kitNumber,
                    name = kitInstance.kitDescription,
                    description = kitInstance.explanation,
                    singlePrice = "",

                    quantity = CFUtils.Dbl2Str(kitInstance.qty),
                    totalPrice = if (uiOptions.showPrices) CFUtils.fClientMoney(kitPrice, StateFragment.Backend.SB360) else "",
                    parentKitInstanceId = null,
                    isInvoiced = false,
                    taxId = null,
                    assignedAsset = if (kitInstance.osEquipmentId != 0L) JobPart.JobPartAssignedAsset(name = kitInstance.osEquipmentManufacturer, modelNumber = kitInstance.osEquipmentModelNumber, serialNumber = kitInstance.osEquipmentSerialNumber) else null,
                )
                listItems.add(listItem)
                listItems.addAll(partListItems.toList())
            }
        }

        // Switches to Main because LiveData.value must be set there and the main-thread methods
        // also touch the companion state.
        withContext(Dispatchers.Main) {
            if (CurrentJobId == null || jobId != CurrentJobId) {
                ExpandedKitInstanceIds.clear()
                _jobIdChanged = true
                set_reorderMode(false)
            }
            // Here is the list set.
            CurrentJobId = jobId

            _jobParts.value = PartsWithUiOptions(listItems.toList(), uiOptions)
        }
    }.also { job ->
        setJobPartsJob?.cancel()
        // Runs on the caller right after launch: the previous job is cancelled before this one is
        // stored.
        setJobPartsJob = job
    }

    /**
     * Re-sets the same value so items rebuilds every row with showDragIcon matching the new mode.
     */
    fun setReorderModeOn(isOn: Boolean) {
        set_reorderMode(isOn)
        _jobParts.value?.let {
            _jobParts.value = it
        }
    }

    /**
     * Saves the order now in _jobParts under CurrentJobId, which only setJobParts sets; nothing is
     * saved if either is null. GlobalScope lets the write finish after the ViewModel is cleared.
     */
    fun commitOrder() {

        val (parts) = _jobParts.value ?: return
        val jobId = CurrentJobId ?: return

        GlobalScope.launch {
            AppGlobal.getInstance().GC.dbHelper.saveJobLineOrder(jobId, parts)
        }
    }

    data class PartsWithUiOptions(val parts: List<JobPart>, val options: UiOptions, val dropData: DropData? = null)
    data class UiOptions(val showLineTaxes: Boolean, val showPrices: Boolean)

    /**
     * Moves the part with sourceId to the slot of destinationId, carrying a kit's children with
     * it. Both ids must be present. The moved row keeps its parentKitInstanceId.
     */
    fun move(sourceId: Long, destinationId: Long, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder, offsetX: Int, offsetY: Int) {
		val (parts, uiOptions, _) = _jobParts.value ?: return
		val partsList = ArrayList<JobPart>(parts.size)
		partsList.addAll(parts)

		val sourceIndex = partsList.indexOfFirst { it.id == sourceId }
		val destinationIndex = partsList.indexOfFirst { it.id == destinationId }

		

		var kitAdjust = 0
		/**
		 * True when the source sits before the destination, so the drag goes toward the end of the
		 * list.
		 */
		var movingUp = sourceIndex < destinationIndex
		val destinationItemType = partsList[destinationIndex].type
		/**
		 * When a drag toward the end lands on a kit, the row goes after that kit's children, so
		 * kitAdjust counts them. Example: P, K, c1, Q; moving P onto K gives kitAdjust 1, and
		 * after P is removed it is inserted at 1+1, giving K, c1, P, Q.
		 */
		if (movingUp && destinationItemType == JobPart.Type.KIT && partsList.any()) {
			kitAdjust = partsList
				.filter { it.parentKitInstanceId != null && it.parentKitInstanceId == partsList[destinationIndex].id }
				.count()
		}

		val sourceItem = partsList[sourceIndex]
		val sourceItemType = sourceItem.type
		/**
		 * Children are pulled out first, and sourceIndex still points at the kit because children
		 * follow their kit in the lists built here. Kit and children are then inserted together.
		 * Example: K, c1, c2, P, Q; moving K onto Q at index 4 leaves P, Q, and inserting at 4−2=2
		 * gives P, Q, K, c1, c2.
		 */
		if (sourceItemType == JobPart.Type.KIT) {
			val list = ArrayList<JobPart>()
			var index = partsList.indexOfFirst { it.parentKitInstanceId == sourceItem.id }
			while (index != -1) {
				list.add(partsList.removeAt(index))
				index = partsList.indexOfFirst { it.parentKitInstanceId == sourceItem.id }
			}
			partsList.removeAt(sourceIndex)
			val index1 = if (movingUp) destinationIndex - list.count() + kitAdjust else destinationIndex + kitAdjust
			partsList.addAll(index1, listOf(sourceItem) + list)
		}
		else {
			partsList.removeAt(sourceIndex)
			val index1 = destinationIndex + kitAdjust
			partsList.add(index1, sourceItem)
		}

		val endResult = partsList.toList()
		/**
		 * DropData is stored with the new list so items emits it together with the rebuilt rows.
		 */
		_jobParts.value = PartsWithUiOptions(endResult, uiOptions, DropData(viewHolder, target, offsetX, offsetY))
	}

    /**
     * Clears the shared expand set and re-sets the value so items rebuilds with every kit
     * collapsed.
     */
    fun collapseAllBundles() {
        ExpandedKitInstanceIds.clear()
        _jobParts.apply { value = value }
    }

    /**
     * Toggles one kit in the shared set; the re-set makes items show or hide its children.
     */
    fun onBundleStateToggle(kitInstanceId: Long) {
        if (ExpandedKitInstanceIds.contains(kitInstanceId))
            ExpandedKitInstanceIds.remove(kitInstanceId)
        else ExpandedKitInstanceIds.add(kitInstanceId)
        _jobParts.apply { value = value }
    }

    /**
     * Companion state is shared by all instances and outlives each ViewModel, so expand state and
     * the current ids persist until a different job or asset is loaded.
     */
    companion object {
        internal var CurrentJobId: Long? = null
        private var CurrentAssetId: Long? = null
        val ExpandedKitInstanceIds = mutableListOf<Long>()
    }
}
