/*
 * Shows the contacts of one customer and location in a list and passes a tapped contact's id on to
 * a listener set by the host. The ids come from the fragment arguments and go to a view model
 * built through the injected factory, and its live list is pushed into the adapter.
 */
package com.bradetia.servicebridge.contact.ui.customercontactlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradetia.sb.ui.fragment.StateFragment
import com.bradetia.servicebridge.AppComponentViewModelFactory
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.databinding.FragmentCustomerContactListBinding

class CustomerContactListFragment : StateFragment() {
    companion object {
        const val ARG_CUSTOMER_ID = "ARG_CUSTOMER_ID"
        const val ARG_LOCATION_ID = "ARG_LOCATION_ID"
    }
    lateinit var _viewModelFactory: AppComponentViewModelFactory
    /**
     * The factory is read lazily on first use of _model, which happens in onCreate after onAttach
     * has run the inject call.
     */
    private val _model: CustomerContactListFragmentViewModel by viewModels(factoryProducer = { _viewModelFactory })

    private var _listener: CustomerContactListFragmentListener? = null

    override fun onAttach(context: Context) {
        (context.applicationContext as ServiceBridgeApplication)
            .appComponent.inject(this)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing id argument arrives here as 0, because Bundle.getLong returns 0 for a missing
        // key.
        arguments?.let { safeArguments ->
            val customerId: Long = safeArguments.getLong(ARG_CUSTOMER_ID)
            val locationId: Long = safeArguments.getLong(ARG_LOCATION_ID)

            _model.setCustomerIdAndLocationId(customerId, locationId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentCustomerContactListBinding = FragmentCustomerContactListBinding.inflate(inflater, container, false)
        // The root view of the binding is the list itself, so the layout manager and adapter are
        // set on it directly.
        with(binding.root) {
            val contactAdapter = CustomerContactListAdapter { contactId ->
                _listener?.onContactSelected(contactId)
            }

            layoutManager = LinearLayoutManager(context)
            adapter = contactAdapter

            // Observing with the view's lifecycle drops this observer when the view is destroyed,
            // so a recreated view does not also feed the old adapter.
            _model.liveItems.observe(viewLifecycleOwner) { list ->
                contactAdapter.submitList(list)
            }
        }

        return binding.root
    }

    override fun isScrollable() = true

    fun setListener(listener: CustomerContactListFragmentListener) {
        // Until a listener is set, tapped contacts are ignored.
        _listener = listener
    }

    public interface CustomerContactListFragmentListener {
        public fun onContactSelected(contactId: Long)
    }
}
