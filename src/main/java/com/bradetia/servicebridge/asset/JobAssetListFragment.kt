/*
 * Hosts a job's equipment list for one location, switching the global controller's state when an
 * item is picked or the add menu is used. The view model factory is injected in onAttach, ahead of
 * any read of _model. On first creation, the fragment waits for a non-null locationId from the
 * view model, adds an EquipmentListFragment child for that location, then attaches the selection
 * listener. After recreation, it only rebinds the listener to the child the fragment manager
 * restored. The view shows either the list container or a no-location message, depending on
 * locationId.
 */
package com.bradetia.servicebridge.asset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.IServiceBridge.data.entity.EquipmentItem
import com.bradetia.sb.ui.fragment.equipment.EquipmentListFragment
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.databinding.FragmentJobAssetListBinding
import com.bradetia.servicebridge.jobtodoitem.JobTodoItemViewModelFactory

import javax.inject.Inject

import kotlinx.coroutines.flow.collect

class JobAssetListFragment : Fragment() {
    /**
     * The viewModels delegate is lazy, so this must be set before _model is first touched.
     */
    @Inject lateinit var _viewModelFactory: JobTodoItemViewModelFactory
    private val _model : JobAssetListFragmentViewModel by viewModels{ _viewModelFactory }

    fun bindEquipmentListFragmentListener() {
        // The child is absent until a non-null locationId has been handled, so the safe cast and
        // ?. make this a no-op then.
        val equipmentListFragment = (childFragmentManager.findFragmentById(R.id.job_equipment_list_fragment_fragment_spot) as? EquipmentListFragment)
        equipmentListFragment?.setListener { entityId ->
            with (AppGlobal.getInstance().GC) {
                // Marks the picked equipment as selected and not new before switching to the item
                // state.
                val entity = dbHelper.dbService().getEntityDB(EquipmentItem.getSelectByEntityId(entityId), EquipmentItem::class.java) as EquipmentItem

                putPrfBoolean("PRF_EQ_NEW", false)
                putPrfLong("VS_EQ_SELECTED_ID", entity.getOSEquipID())

                showState(GlobalController.STATE_EQ_ITEM)
            }
        }
    }

    override fun onAttach(context: Context) {
        (context.applicationContext as ServiceBridgeApplication).appComponent.inject(this)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored child fragment survives recreation, but its listener lambda does not, so only
        // the rebind is needed then.
        if (null == savedInstanceState) {
            // Collection is suspended while the fragment is below STARTED.
            lifecycleScope.launchWhenStarted {
                _model.locationId.collect { locationId ->
                    if (null != locationId) {
                        // commitNow adds the child synchronously, so findFragmentById in the
                        // following bind call can find it.
                        childFragmentManager.commitNow {
                            add(R.id.job_equipment_list_fragment_fragment_spot, EquipmentListFragment::class.java,
                                Bundle().also {
                                    it.putLong("com.bradetia.sb.ui.fragment.equipment.EquipmentListFragment.ARG_KEY_LOCATION_ID", locationId)
                                })
                        }

                        bindEquipmentListFragmentListener()
                    }
                }
            }
        } else {
            bindEquipmentListFragmentListener()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentJobAssetListBinding.inflate(inflater, container, false)
        viewBinding.lifecycleOwner = this
        viewBinding.model = _model

        viewBinding.jobAssetListFragmentToolbar.toolbarLayoutBackArrow.setOnClickListener {
            // The back action is deferred until the fragment is resumed.
            lifecycleScope.launchWhenResumed {
                requireActivity().onBackPressed()
            }
        }

        // Both menu entries clear the selected id to 0 before switching state, and differ in which
        // flag they set.
        viewBinding.jobEquipmentListFragmentAddButton.setOnClickListener { view ->
            PopupMenu(requireActivity(), view).also { popupMenu ->
                val menu: Menu = popupMenu.menu

                with(AppGlobal.getInstance().GC) {
                    menu.add("Search").setOnMenuItemClickListener {
                        putPrfBoolean("PRF_EQ_SEARCH", true)
                        putPrfLong("VS_EQ_SELECTED_ID", 0)

                        showState(GlobalController.STATE_EQ_SEARCH)

                        return@setOnMenuItemClickListener true
                    }

                    menu.add("Create").setOnMenuItemClickListener {
                        putPrfBoolean("PRF_EQ_NEW", true)
                        putPrfLong("VS_EQ_SELECTED_ID", 0)

                        showState(GlobalController.STATE_EQ_ITEM)

                        return@setOnMenuItemClickListener true
                    }
                }
            }.show()
        }

        // Tied to the view lifecycle so emissions stop touching viewBinding once this view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            _model.locationId.collect { locationId ->
                if (null != locationId) {
                    // Only the matching view is made visible here; neither branch hides the other
                    // view.
                    viewBinding.jobEquipmentListFragmentSpotLayout.visibility = View.VISIBLE
                }else {
                    viewBinding.jobEquipmentListFragmentNoLocationText.visibility = View.VISIBLE
                }
            }
        }

        return viewBinding.root
    }
}
