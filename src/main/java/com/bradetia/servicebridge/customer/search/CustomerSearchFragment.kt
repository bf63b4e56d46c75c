/*
 * Shows a paged list of customers filtered by the text typed into an input field, and forwards row
 * taps to a listener. Each text change cancels the running search job and collects a new paging
 * flow from the view model into the adapter. The adapter's refresh state drives the view model's
 * loading flag, which swaps the field's start icon between a spinning progress drawable and a
 * search icon. A finished refresh scrolls the list back to the top. Arguments read in onCreate
 * decide time-logging filtering and edit mode.
 */
package com.bradetia.servicebridge.customer.search

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradetia.sb.ui.fragment.StateFragment
import com.bradetia.servicebridge.AppComponentViewModelFactory
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.databinding.FragmentCustomerSearchBinding
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class CustomerSearchFragment : StateFragment() {

    interface CustomerSearchFragmentListener {
        fun onCustomerSelected(customerId: Long)
        fun onEdit(customerId: Long)
    }



    @Inject
    lateinit var _viewModelFactory: AppComponentViewModelFactory

    /**
     * The factory is only read on first access to model, so the injection in onAttach must run
     * before that.
     */
    private val model: CustomerSearchFragmentViewModel by viewModels { _viewModelFactory }

    /**
     * Read only when the lazy adapter is first built; onCreate sets it before onCreateView touches
     * the adapter, so later changes never reach it.
     */
    private var _enableEdit = false

    /**
     * The callbacks read _listener when a row is tapped, so a listener set after creation still
     * gets events, and taps are dropped while it is null.
     */
    private val _adapter by lazy { CustomerSearchAdapter({ customerId ->
        _listener?.onCustomerSelected(customerId)
    }, _enableEdit, { customerId ->
        _listener?.onEdit(customerId)
    }) }

    override fun onAttach(context: Context) {
        (context.applicationContext as ServiceBridgeApplication).appComponent.inject(this)
        super.onAttach(context)
    }

    private var _listener: CustomerSearchFragmentListener? = null

    private var _searchJob: Job? = null
    private var _filterForTimeLogging = false

    private fun search(filter: String) {
        // Cancelling stops the old query's collection, so its pages cannot be submitted after the
        // newer query's.
        _searchJob?.cancel()
        _searchJob = lifecycleScope.launch {
            model.search(filter, _filterForTimeLogging).collectLatest { data ->
                _adapter.submitData(data)
            }
        }
    }

    private lateinit var _binding: FragmentCustomerSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing bundle or missing key both give false.
        _filterForTimeLogging = arguments?.getBoolean(ARG_FILTER_FOR_TIME_LOGGING)?: false
        _enableEdit = arguments?.getBoolean(ARG_ENABLE_EDIT)?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentCustomerSearchBinding.inflate(inflater, container, false)
        binding.model = this.model
        binding.lifecycleOwner = this

        _binding = binding
        binding.customerSearchFragmentList.descendantFocusability =
            ViewGroup.FOCUS_BLOCK_DESCENDANTS
        binding.customerSearchFragmentList.isFocusable = false
        binding.customerSearchFragmentList.isFocusableInTouchMode = false

        binding.customerSearchFragmentFilterEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text is searched as an empty string, the same query as the initial search.
                search(s?.toString() ?: "")
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // Unlimited lines with horizontal scrolling off make long filter text wrap instead of
        // scrolling sideways.
        binding.customerSearchFragmentFilterEdit.maxLines = Int.MAX_VALUE
        binding.customerSearchFragmentFilterEdit.setHorizontallyScrolling(false)
        viewLifecycleOwner.lifecycleScope.launch {
            _adapter.loadStateFlow.collectLatest { loadStates ->
                model.isLoading.value = loadStates.refresh is LoadState.Loading
            }
        }

        binding.customerSearchFragmentList.layoutManager =  LinearLayoutManager(requireActivity())
        binding.customerSearchFragmentList.adapter = _adapter
        // Scroll back to the top whenever a refresh finishes
        viewLifecycleOwner.lifecycleScope.launch {
            // Filtering on distinct refresh values scrolls once per transition into NotLoading,
            // not on every append state change.
            _adapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect { binding.customerSearchFragmentList.scrollToPosition(0) }
        }

        search("")

        val startIcon = _binding.customerSearchFragmentFilterLayout

        model.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if(isLoading) {
                val outValue = TypedValue()
                // With resolveRefs false, outValue.data holds the small progress bar style's id,
                // from which the indeterminate drawable is then read.
                requireActivity().theme.resolveAttribute(android.R.attr.progressBarStyleSmall, outValue, false)
                val attributes = intArrayOf(android.R.attr.indeterminateDrawable)
                val typedArray: TypedArray =
                    requireActivity().obtainStyledAttributes(outValue.data, attributes)
                // Index 0 matches the single attribute requested above.
                val imgId = typedArray.getDrawable(0)
                typedArray.recycle()

                // Assign the found image to our start icon
                startIcon.startIconDrawable = imgId
                (imgId as? Animatable)?.start()

            } else {
                startIcon.setStartIconDrawable(R.drawable.icon_search_input)
            }

        }


        return binding.root
    }

    fun setListener(listener: CustomerSearchFragmentListener) {
        _listener = listener
    }



    override fun isScrollable(): Boolean {
        return true
    }

    companion object {
        /**
         * Boolean argument keys read in onCreate; when absent both default to false.
         */
        const val ARG_FILTER_FOR_TIME_LOGGING = "ARG_FILTER_FOR_TIME_LOGGING"
        const val ARG_ENABLE_EDIT = "ARG_ENABLE_EDIT"
    }
}
