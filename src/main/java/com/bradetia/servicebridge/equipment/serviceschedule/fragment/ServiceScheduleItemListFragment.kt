/*
 * Shows the lines and kit instances of one equipment item's service schedule by loading them from
 * the database and handing them to a child JobPartListFragment. refreshData reads the item on the
 * IO dispatcher, works out whether line tax is shown, then switches to the main thread to pass the
 * schedule and a click listener to the child. Clicks become edit callbacks, and long clicks become
 * deletions after the user confirms them. Edits and finished deletions go to the host through the
 * listener given to setListener, and the companion's Instance points at the fragment while it is
 * resumed.
 */
package com.bradetia.servicebridge.equipment.serviceschedule.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bradetia.IServiceBridge.data.entity.EquipmentItem
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.sb.ui.fragment.StateFragment
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.databinding.FragmentEquipmentItemServiceScheduleItemListBinding
import com.bradetia.servicebridge.devicesetting.DeviceSettingService
import com.bradetia.servicebridge.jobpart.JobPartListFragment
import com.bradetia.servicebridge.jobpart.JobPartListFragmentViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServiceScheduleItemListFragment: StateFragment() {

    /**
     * ARG_EQUIPMENT_ITEM_ENTITY_ID keys a Long entity id in the fragment arguments. Instance is
     * set in onResume and cleared in onPause, so it is non-null only while some fragment of this
     * class is resumed.
     */
    companion object {
        // @arguemnt(EquipmentItem) to fetch service-schedule from
        const val ARG_EQUIPMENT_ITEM_ENTITY_ID = "com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleItemListFragment.ARG_EQUIPMENT_ITEM_ENTITY_ID"

        // Singleton
        var Instance:ServiceScheduleItemListFragment? = null
    }

    /**
     * Does nothing unless a JobPartListFragment sits in the layout's job part spot. The schedule
     * it loads is captured by the click handlers below, so later deletions look up lines and kits
     * in this snapshot rather than reading the database again.
     */
    private fun refreshData() {
        // Check if Job Part List Fragment is visible
        // if yes, update it's contents
        val jobPartListFragment = childFragmentManager.findFragmentById(R.id.equipment_item_service_schedule_item_list_fragment_job_part_list_fragment_spot)
        // The is-check smart-casts the child, so the Main block can call setServiceSchedule and
        // setListener without a cast.
        if (jobPartListFragment is JobPartListFragment) {
            // update data
            lifecycleScope.launchWhenCreated {
                // The database read and the settings lookup run off the main thread; only the
                // calls that touch the child fragment switch back to Main.
                withContext(Dispatchers.IO) {
                    // An id of 0L is used when the arguments Bundle is null, and getLong also
                    // returns 0L when the key is absent.
                    val equipmentItemId =
                        arguments?.getLong(ARG_EQUIPMENT_ITEM_ENTITY_ID) ?: 0L
                    val equipmentItem = AppGlobal.getInstance().GC.dbHelper.dbService().getEntity(
                        EquipmentItem::class.java,
                        EquipmentItem.getSelectByEntityId(equipmentItemId)
                    )
                    val serviceSchedule = equipmentItem.ServiceSchedule

                    // Check if tax is applied
                    var showLineTax = false
                    var deviceSettings = CoreApplication.get()
                        .requestService(DeviceSettingService::class.java)
                    // Tax is shown only when taxModelType is 1 and the schedule's
                    // taxCalculationType is not 2. For example, 1 and 0 give true, 1 and 2 leave
                    // false, and 3 and 0 give false.
                    if (deviceSettings.taxModelType != 1) {
                        showLineTax = false
                    } else if (serviceSchedule.taxCalculationType != 2) {
                        showLineTax = true
                    }

                    withContext(Dispatchers.Main) {
                        val jobPartListFragmentNoLocalScopeFunctions = jobPartListFragment
                        jobPartListFragmentNoLocalScopeFunctions.setServiceSchedule(
                            serviceSchedule, JobPartListFragmentViewModel.UiOptions(
                                showLineTax, AppGlobal.getInstance().GC.showJobPrices()
                            )
                        )

                        // Bind Listeners
                        jobPartListFragmentNoLocalScopeFunctions.setListener(object :
                            JobPartListFragment.Listener {
                            // Kit instance rows open the kit editor and other rows open the line
                            // editor, both by the clicked id. Nothing happens when no host
                            // listener is set.
                            override fun onJobPartClicked(jobPartId: Long, isKitInstance: Boolean) {
                                if (isKitInstance) {
                                    _listener?.onEditKitInstance(jobPartId)
                                } else {
                                    _listener?.onEditLineItem(jobPartId)
                                }
                            }

                            override fun onJobPartLongClicked(
                                jobPartId: Long,
                                isLineItem: Boolean,
                                isKitInstance: Boolean
                            ) {
                                // For a kit row the whole kit instance with a matching id is
                                // deleted. The Cancel button has no handler, so it only closes the
                                // dialog.
                                if (isKitInstance) {
                                    // Verify if truly wants to delete the line
                                    val deleteAlertDialog =
                                        MaterialAlertDialogBuilder(requireContext())
                                            .setMessage("Are you sure you want to delete this item?")
                                            .setNeutralButton("Cancel", null)

                                    deleteAlertDialog.setPositiveButton(
                                        "Yes",
                                        DialogInterface.OnClickListener { _, _ ->
                                            val dbHelper = AppGlobal.getInstance().GC.dbHelper
                                            // The deletion runs in the dialog's click handler on
                                            // the main thread, not on the IO dispatcher.
                                            dbHelper.deleteServiceScheduleKitInstance(serviceSchedule.KitInstances.first { it.id == jobPartId })
                                            _listener?.onItemDeleted()
                                        })
                                    deleteAlertDialog.show()
                                } else {
                                    // Verify if truly wants to delete the line
                                    val deleteAlertDialog =
                                        MaterialAlertDialogBuilder(requireContext())
                                            .setMessage("Are you sure you want to delete this item?")
                                            .setNeutralButton("Cancel", null)

                                    deleteAlertDialog.setPositiveButton(
                                        "Yes",
                                        DialogInterface.OnClickListener { _, _ ->
                                            val serviceScheduleLine =
                                                serviceSchedule.Items.first { it.lineId == jobPartId }

                                            // Line item, if any associated kitInstance must detect if it is last item in kit then kit must be deleted otherwise delete item
                                            var deleteKit = false
                                            // A kitInstanceId of 0L marks a line that belongs to
                                            // no kit, so it is removed on its own.
                                            if (serviceScheduleLine.kitInstanceId != 0L) {
                                                // Look for any additional items
                                                val kitLinesCount =
                                                    serviceSchedule.Items.filter { it.kitInstanceId == serviceScheduleLine.kitInstanceId }.size
                                                // The count includes the line being deleted. A kit
                                                // with lines A and B gives 2, so only A is removed.
                                                // A kit with A alone gives 1, so the whole kit
                                                // instance is deleted instead.
                                                deleteKit = kitLinesCount < 2
                                            }

                                            if (deleteKit) {
                                                val serviceScheduleKitInstance =
                                                    serviceSchedule.KitInstances.first { it.id == serviceScheduleLine.kitInstanceId }
                                                AppGlobal.getInstance().GC.dbHelper.deleteServiceScheduleKitInstance(
                                                    serviceScheduleKitInstance
                                                )
                                            } else {
                                                AppGlobal.getInstance().GC.dbHelper.removeServiceScheduleLine(
                                                    serviceScheduleLine
                                                )
                                            }
                                            // This handler does not reload the list; it only
                                            // reports the deletion to the host.
                                            _listener?.onItemDeleted()
                                        })
                                    deleteAlertDialog.show()
                                }
                            }

                        })
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is not kept. Its layout provides the spot that refreshData searches for the
        // child fragment.
        val binding = FragmentEquipmentItemServiceScheduleItemListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        Instance = null
    }

    @Synchronized
    override fun onResume() {
        super.onResume()
        Instance = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is loaded once the view exists, so the child lookup by id can find the fragment
        // placed in the layout.
        refreshData()
    }

    // Listener definition
    interface ServiceScheduleItemListFragmentListener {
        fun onEditLineItem(serviceScheduleItemId:Long)
        fun onEditKitInstance(serviceScheduleKItInstanceId:Long)
        fun onItemDeleted()
    }

    /**
     * While this is null, edit and delete notifications are dropped, but confirmed deletions still
     * reach the database.
     */
    private var _listener:ServiceScheduleItemListFragmentListener? = null
    fun setListener(listener:ServiceScheduleItemListFragmentListener?) { _listener = listener }

    override fun isScrollable(): Boolean { return true }

    /**
     * Both ids are ignored here; the whole schedule is reloaded from the database.
     */
    fun updateKitInstanceId(serviceScheduleKitInstanceId:Long, serviceScheduleLineId: Long) {
        refreshData()
    }

    /**
     * Like updateKitInstanceId, this ignores its ids and reloads everything through refreshData.
     */
    fun updateLineId(serviceScheduleLineId:Long, serviceScheduleKitId:Long) {
        refreshData()
    }
}
