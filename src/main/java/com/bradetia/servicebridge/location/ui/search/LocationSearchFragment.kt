/*
 * Shows a customer's locations in a list and forwards row taps and edit taps to a
 * LocationSearchFragmentListener given through setListener. The customer id comes from saved state
 * first and from the arguments second. A customer-id change stream keeps it current, and onCreate
 * and reload push it into the view model's liveCustomerId. The view model's items feed the
 * adapter. Injection in onAttach must run before model is first read.
 */
package com.bradetia.servicebridge.location.ui.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradetia.IServiceBridge.BGUpdater
import com.bradetia.sb.ui.fragment.StateFragment
import com.bradetia.servicebridge.AppComponentViewModelFactory
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.databinding.FragmentLocationSearchBinding
import io.reactivex.disposables.CompositeDisposable

class LocationSearchFragment : StateFragment() {
    companion object {
        const val ARG_KEY_CUSTOMER_ID : String = "com.bradetia.servicebridge.location.ui.search.LocationSearchFragment.ARG_KEY_CUSTOMER_ID"
        const val ARG_KEY_ENABLE_EDIT : String = "ARG_KEY_ENABLE_EDIT"
        private const val SAVE_KEY_CUSTOMER_ID : String = "SAVE_KEY_CUSTOMER_ID"
    }

    private var _enableEdit: Boolean = false
    private var _binding: FragmentLocationSearchBinding? = null
    private var _customerId: Long? = null
    private var _listener: LocationSearchFragmentListener? = null
    private val _subscriptions = CompositeDisposable()
    /**
     * Filled by the app component injection in onAttach; model's factory lambda reads it on first
     * access, and reading it before injection throws.
     */
    lateinit var _viewModelFactory: AppComponentViewModelFactory
    private val model : LocationSearchFragmentViewModel by viewModels { _viewModelFactory }

    fun setListener(listener: LocationSearchFragmentListener) {
        _listener = listener
    }

    override fun onAttach(context: Context) {
        (context.applicationContext as ServiceBridgeApplication).appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments and a missing key both give false, so editing is off unless it is
        // asked for.
        _enableEdit = arguments?.getBoolean(ARG_KEY_ENABLE_EDIT) == true
        // Saved state wins, so an id changed by the stream survives recreation; the containsKey
        // checks stop a missing key from reading as 0.
        _customerId = savedInstanceState?.let { state -> if(state.containsKey(SAVE_KEY_CUSTOMER_ID)) state.getLong(
            SAVE_KEY_CUSTOMER_ID) else null }
            ?: arguments?.let { args -> if(args.containsKey(ARG_KEY_CUSTOMER_ID)) args.getLong(ARG_KEY_CUSTOMER_ID) else null }

        // Keep following the customer when its ID gets replaced
        _subscriptions.add(BGUpdater.CustomerIdChangeStream.subscribe { message ->
            if(_customerId != null && message.oldId == _customerId) {
                // The view model is not told here; the new id reaches liveCustomerId only when
                // reload runs.
                _customerId = message.newId
            }
        })
        // Skipped when no id was found, so liveCustomerId is left as it was.
        _customerId?.also { model.liveCustomerId.value = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLocationSearchBinding.inflate(inflater, container, false)

        val root : View = _binding!!.root
        val list : RecyclerView = _binding!!.locationSearchFragmentList

        list.layoutManager = LinearLayoutManager(requireActivity())

        val adapter = LocationSearchAdapter(
            {
                // Passes both the location id and the owning customer id from the tapped Location.
                _listener?.onLocationSelected(it.id, it.customerId)
            },
            _enableEdit,
            {
                _listener?.onLocationEdit(it)
            }
        )

        // Bound to the view lifecycle, so each recreated view's adapter gets the list and an old
        // view's adapter stops getting it.
        model.items.observe(viewLifecycleOwner, adapter::submitList)

        list.adapter = adapter

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed in onDestroy rather than onDestroyView because the subscription was made in
        // onCreate and must outlive view recreation.
        _subscriptions.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the id, which may have been updated by the stream, so onCreate picks it over the
        // original argument.
        _customerId?.also { outState.putLong(SAVE_KEY_CUSTOMER_ID, it) }
    }

    interface LocationSearchFragmentListener {
        fun onLocationEdit(locationId: Long)
        fun onLocationSelected(locationId: Long, customerId: Long)
    }

    override fun reload() {
        // Unlike onCreate, this assigns the value even when it is null; setting a LiveData value
        // notifies observers even when the value is unchanged.
        model.liveCustomerId.value = _customerId
    }

    override fun isScrollable(): Boolean {
        return true
    }
}
