/*
 * Shows a customer's contacts, each with its roles at locations, and leaves out contacts that
 * already hold a role at the location named in the arguments. onCreate reads the arguments and
 * passes the customer id to the view model before onCreateView observes liveItems. Every list the
 * view model emits is filtered, then handed to the adapter. A tapped row's contact id is passed on
 * through onContactSelected.
 */
package com.bradetia.servicebridge.contact.ui.customercontactrolelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.bradetia.sb.ui.fragment.StateFragment
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.databinding.FragmentCustomerContactRoleListBinding

class CustomerContactRoleListFragment : StateFragment() {

    companion object {
        const val ARG_CUSTOMER_ID = "ARG_CUSTOMER_ID"
        const val ARG_LOCATION_ID = "ARG_LOCATION_ID"
    }

    private var _customerId: Long? = null
    /**
     * Stays 0 when no location argument is given, so only contacts with a role at location id 0
     * are then left out.
     */
    private var _locationId: Long = 0L
    /**
     * Set by the host; while it is null, taps on rows do nothing.
     */
    var onContactSelected: ((Long) -> Unit)? = null

    private val _model = CustomerContactRoleListFragmentViewModel()
    private var _lastItems: List<CustomerContactRoleItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getArguments()?.apply {
            // getLong returns 0 for a missing key, so this check keeps the customer id null, which
            // makes the model emit an empty list instead of querying customer 0.
            if (containsKey(ARG_CUSTOMER_ID)) {
                _customerId = getLong(ARG_CUSTOMER_ID)
                _model.customerId = _customerId
            }
            _locationId = getLong(ARG_LOCATION_ID, 0L)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentCustomerContactRoleListBinding.inflate(inflater, container, false)
        val adapter = CustomerContactRoleListAdapter { contactId ->
            onContactSelected?.invoke(contactId)
        }

        binding.root.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            // The divider is only added if the drawable resolves; otherwise the list has no
            // dividers.
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.transparent_divider_medium,
                null
            )?.let { divider ->
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(divider)
                })
            }
        }

        // Tied to the view lifecycle so that updates stop when the view is destroyed, not only
        // when the fragment is.
        _model.liveItems.observe(viewLifecycleOwner) { items ->
            // Leave out contacts that already have a role at this location
            _lastItems = items.filter { item ->
                item.locationRoles.none { it.locationId == _locationId }
            }

            adapter.submitList(_lastItems)
        }

        return binding.root
    }
}
