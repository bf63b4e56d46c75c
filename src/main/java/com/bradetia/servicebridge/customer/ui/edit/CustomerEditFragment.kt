/*
 * Drives the screen for editing an existing customer. onCreate sets the customer id from the
 * arguments, then from saved state, and follows id changes from BGUpdater.CustomerIdChangeStream.
 * onCreateContentView binds the view model and wires the checkboxes and the location pickers.
 * retrieveDataRunnable fills the model from the repositories, or applies one pending location
 * override taken from the shared companion fields. getCustomer turns the model back into an
 * updated Customer, and validate maps the model's failing field to its layout.
 */
package com.bradetia.servicebridge.customer.ui.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.bradetia.IServiceBridge.BGUpdater
import com.bradetia.IServiceBridge.data.entity.CLCTemp
import com.bradetia.sb.ui.activity.StateActivity
import com.bradetia.sb.ui.fragment.StateFragment
import com.bradetia.sb.ui.state.FormValidationResult
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.customer.data.Customer
import com.bradetia.servicebridge.customer.data.CustomerRepository
import com.bradetia.servicebridge.customer.ui.edit.CustomerEditFragmentViewModel.CustomerEditValidationErrorField
import com.bradetia.servicebridge.databinding.FragmentCustomerEditBinding
import com.bradetia.servicebridge.location.data.LocationRepository
import io.reactivex.disposables.CompositeDisposable

class CustomerEditFragment : StateFragment() {
    /**
     * Both repositories are lateinit, so the injection in onAttach must run before
     * retrieveDataRunnable or getCustomer uses them.
     */
    lateinit var _customerRepository: CustomerRepository
    lateinit var _locationRepository: LocationRepository

    private val model = CustomerEditFragmentViewModel()
    private val subscriptions = CompositeDisposable()
    /**
     * Null only when there are no arguments, because Bundle.getLong returns 0 for a missing key.
     * getCustomer fails with !! while this is null.
     */
    private var customerId: Long? = null

    /**
     * Set when the model came back from saved state, so retrieveDataRunnable skips the full reload
     * and keeps the user's restored edits.
     */
    private var modelStateRestored = false

    private lateinit var _binding: FragmentCustomerEditBinding

    /**
     * The host that handles location picking; while it is null, taps on the location fields do
     * nothing.
     */
    var _listener: CustomerEditFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as ServiceBridgeApplication).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        customerId = arguments?.getLong(ARG_CUSTOMER_ID)

        if(savedInstanceState != null) {
            savedInstanceState.getBundle(KEY_MODEL_STATE)?.let {
                model.restore(it)
                modelStateRestored = true
            }

            // The saved id takes precedence over the argument because the change stream below may
            // have remapped it before the save.
            if(savedInstanceState.containsKey(KEY_CUSTOMER_ID)) {
                customerId = savedInstanceState.getLong(KEY_CUSTOMER_ID)
            }
        }

        // Follows a remapped id for this customer: with customerId 7, a change from 7 to 42 makes
        // it 42, and other changes are ignored. This is disposed only in onDestroy.
        subscriptions.add(BGUpdater.CustomerIdChangeStream.subscribe { change ->
            if (customerId == change.oldId) {
                customerId = change.newId
            }
        })
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = FragmentCustomerEditBinding.inflate(inflater, container, false)
        binding.model = model
        binding.lifecycleOwner = this

        // The checkbox is set by hand because the observer only toggles the tax layout's
        // visibility. A null value counts as unchecked.
        binding.customerEditFragmentTaxableCheckbox.isChecked = model.taxable.value == true
        model.taxable.observe(viewLifecycleOwner, CustomerEditFragmentObserver(binding))

        binding.customerEditFragmentBillingSameAsServiceCheckbox.isChecked = model.billingSameAsService.value == true
        // The billing location field is hidden while billing matches service, and shown otherwise.
        model.billingSameAsService.observe(viewLifecycleOwner, Observer { billingSameAsService ->
            binding.customerEditFragmentBillingLocationLayout.visibility = if (billingSameAsService) {
                View.GONE
            } else {
                View.VISIBLE
            }
        })

        // Tapping the row toggles the checkbox and pushes its state into the model. When it is
        // checked, the now-visible tax layout is scrolled into view, but only if the host is a
        // StateActivity.
        binding.customerEditFragmentTaxableLayout.setOnClickListener {
            with(binding.customerEditFragmentTaxableCheckbox) {
                toggle()
                model.taxable.value = isChecked

                if (isChecked) {
                    val stateActivity = this@CustomerEditFragment.activity as? StateActivity
                    stateActivity?.requestScrollToView(binding.customerEditFragmentTaxLayout)
                }
            }
        }

        // Unchecking reveals the billing location field, so it is scrolled into view.
        binding.customerEditFragmentBillingSameAsServiceLayout.setOnClickListener {
            with(binding.customerEditFragmentBillingSameAsServiceCheckbox) {
                toggle()
                model.billingSameAsService.value = isChecked

                if (!isChecked) {
                    val stateActivity = this@CustomerEditFragment.activity as? StateActivity
                    stateActivity?.requestScrollToView(binding.customerEditFragmentBillingLocationLayout)
                }
            }
        }

        // The text field and the end icon both hand selection off to the listener.
        binding.customerEditFragmentDefaultServiceLocationLayout.editText?.apply {
            setOnClickListener {
                _listener?.onSelectDefaultServiceLocation()
            }
        }
        binding.customerEditFragmentDefaultServiceLocationLayout.setEndIconOnClickListener {
            _listener?.onSelectDefaultServiceLocation()
        }

        binding.customerEditFragmentBillingLocationLayout.editText?.setOnClickListener {
            _listener?.onSelectBillingLocation()
        }
        binding.customerEditFragmentBillingLocationLayout.setEndIconOnClickListener {
            _listener?.onSelectBillingLocation()
        }

        // Kept for validate, which throws if it is called before this view exists.
        this._binding = binding

        return binding.root
    }

    override fun onDestroy() {
        subscriptions.dispose()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val modelState = Bundle()
        // Nested under KEY_MODEL_STATE so onCreate can tell whether model state exists and restore
        // it.
        model.save(modelState)
        outState.putBundle(KEY_MODEL_STATE, modelState)

        // Written only when non-null, so onCreate's containsKey check otherwise leaves the
        // argument value in place.
        customerId?.let { outState.putLong(KEY_CUSTOMER_ID, it) }
    }

    /**
     * The first matching branch wins. If both overrides are set after a restore, this call applies
     * only the default service override, and the billing one waits for a later call. Null means
     * there is nothing to load.
     */
    override fun retrieveDataRunnable(): Runnable? = when {
        !modelStateRestored -> Runnable {
            customerId?.let { customerId ->
                _customerRepository.getById(customerId)?.let { customer ->
                    val defaultServiceLocationId = OverrideDefaultServiceLocationId ?: customer.defaultServiceLocationId
                    OverrideDefaultServiceLocationId = null

                    val defaultServiceLocation = defaultServiceLocationId?.let {
                        _locationRepository.getById(it)
                    }

                    val billingLocationId = OverrideBillingLocationId ?: customer.billingLocationId
                    OverrideBillingLocationId = null

                    val billingLocation = billingLocationId?.let {
                        _locationRepository.getById(it)
                    }

                    // Model writes are posted to the UI thread. If the fragment has no activity,
                    // they are dropped, even though the overrides were already cleared.
                    activity?.runOnUiThread {
                        model.displayName.initialValue(customer.displayName)
                        model.companyName.text(customer.companyName.orEmpty())

                        // A locked campaign is disabled but still shows its selected value.
                        if(customer.isMarketingCampaignLocked) {
                            model.marketingCampaign.enabled(false)
                        }
                        model.marketingCampaign.selectedOption(customer.marketingCampaignId)
                        model.category.selectedOption(customer.categoryId)
                        model.taxable.value = customer.isTaxable
                        // When the customer has no default tax, the model's current selection is
                        // left as it is.
                        customer.defaultTaxId?.let {
                            model.defaultTax.selectedOption(it)
                        }
                        // The id is selected even when the location lookup found nothing; the name
                        // text is set only for a found, named location.
                        model.defaultServiceLocation.selectedOption(defaultServiceLocationId)
                        defaultServiceLocation?.name?.let {
                            model.defaultServiceLocation.text(it)
                        }
                        model.billingLocation.selectedOption(billingLocationId)
                        billingLocation?.name?.let {
                            model.billingLocation.text(it)
                        }
                        // Derived from whether a billing id was selected. For example,
                        // billingLocationId null gives true, which hides the billing field through
                        // the observer above.
                        model.billingSameAsService.value = model.billingLocation._selectedOption == null
                    }
                }
            }
        }
        OverrideDefaultServiceLocationId != null -> Runnable {
            // The override is re-read inside the runnable and cleared afterwards, even when the
            // location lookup returns null.
            OverrideDefaultServiceLocationId?.let { defaultServiceLocationId ->
                _locationRepository.getById(defaultServiceLocationId)?.let { location ->
                    activity?.runOnUiThread {
                        model.defaultServiceLocation.selectedOption(defaultServiceLocationId)
                        model.defaultServiceLocation.text(location.name)
                    }
                }
            }

            OverrideDefaultServiceLocationId = null
        }
        OverrideBillingLocationId != null -> Runnable {
            OverrideBillingLocationId?.let { billingLocationId ->
                _locationRepository.getById(billingLocationId)?.let { location ->
                    activity?.runOnUiThread {
                        model.billingLocation.selectedOption(billingLocationId)
                        model.billingLocation.text(location.name)
                    }
                }
            }

            // Cleared after the lookup, so a missing location still discards this override.
            OverrideBillingLocationId = null
        }
        else -> null
    }

    companion object {
        const val ARG_CUSTOMER_ID = "ARG_CUSTOMER_ID"
        private const val KEY_MODEL_STATE = "KEY_MODEL_STATE"
        private const val KEY_CUSTOMER_ID = "KEY_CUSTOMER_ID"

        /*
        These two variables hold a selected location id that overrides the stored one
        and should be populated in the model on data refresh.
         */
        var OverrideDefaultServiceLocationId: Long? = null
        var OverrideBillingLocationId: Long? = null
    }

    /**
     * Starts from the stored customer, so fields not on this form keep their stored values. It
     * throws if customerId is null or no customer exists with that id.
     */
    fun getCustomer(): Customer {
        val dbService = AppGlobal.getInstance().GC.getDBHelper().dbService()

        // Temporary (negative) location ids are resolved to their true ids when already synced
        var defaultServiceLocationId = model.defaultServiceLocation._selectedOption?.takeIf { it < 0 }?.let { tempId ->
            dbService.getEntity(CLCTemp::class.java, CLCTemp.getByTypeAndId(2, tempId))?.let { entity ->
                entity.trueID.takeIf { it > 0 }
            }
        }

        // Follows the same rule as the default service location: only negative ids are looked up,
        // with type 2. For example, a selection of -3 whose record has trueID 120 becomes 120. A
        // missing record or a trueID that is not positive gives null, and then the raw selection
        // is kept, so 55 stays 55.
        var billingLocationId = model.billingLocation._selectedOption?.takeIf { it < 0 }?.let { tempId ->
            dbService.getEntity(CLCTemp::class.java, CLCTemp.getByTypeAndId(2, tempId))?.let { entity ->
                entity.trueID.takeIf { it > 0 }
            }
        }

        return _customerRepository.getById(customerId!!)!!.copy(
                displayName = model.displayName.text.value.orEmpty(),
                companyName = model.companyName.text.value.orEmpty(),
                isTaxable = model.taxable.value == true,
                defaultServiceLocationId = defaultServiceLocationId ?: model.defaultServiceLocation._selectedOption,
                billingLocationId = if (model.billingSameAsService.value == true) {
                    // When billing matches service, any billing selection still held in the model
                    // is discarded.
                    null
                } else {
                    billingLocationId ?: model.billingLocation._selectedOption
                },
                categoryId = model.category._selectedOption,
                marketingCampaignId = model.marketingCampaign._selectedOption,
                defaultTaxId = model.defaultTax._selectedOption
        )
    }

    /**
     * model.validate reports one failing field or null. A failure records that field's layout so
     * the caller can point at it. This needs onCreateContentView to have run, since it reads
     * _binding.
     */
    fun validate(): FormValidationResult {

        val result = FormValidationResult()
        model.validate()?.let {
            result.isValid = false
            result.notValidView = when (it) {
                CustomerEditValidationErrorField.DisplayName -> _binding.customerEditFragmentDisplayNameLayout
                CustomerEditValidationErrorField.BillingLocation -> _binding.customerEditFragmentBillingLocationLayout
                CustomerEditValidationErrorField.MarketingCampaign -> _binding.customerEditFragmentMarketingCampaignNameLayout
            }
        } ?: run {
            result.isValid = true
        }

        return result
    }

    /**
     * Implemented by the host, which opens the pickers when the location fields are tapped.
     */
    interface CustomerEditFragmentListener {
        fun onSelectBillingLocation()
        fun onSelectDefaultServiceLocation()
    }
}
