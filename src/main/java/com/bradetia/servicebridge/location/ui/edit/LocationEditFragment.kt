/*
 * Drives a form for creating or editing a customer location: ids come from fragment arguments and
 * saved state, retrieveDataRunnable loads stored data into LocationEditFragmentViewModel, and the
 * location getter reads the form back into a Location. Id-change streams from BGUpdater keep the
 * held customer and location ids current when one id is replaced by another. The address end icon
 * opens the Places autocomplete screen; the chosen prediction is read back from the host
 * activity's stored result when the content view is created or the fragment resumes, and fetched
 * place details fill the model. validate maps the model's error field to its input layout.
 */
package com.bradetia.servicebridge.location.ui.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ContextThemeWrapper

import com.bradetia.IServiceBridge.BGUpdater
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.sb.ui.activity.StateActivity
import com.bradetia.sb.ui.fragment.StateFragment
import com.bradetia.sb.ui.state.FormValidationResult
import com.bradetia.servicebridge.NewTempId
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.client.screens.BaseScreen
import com.bradetia.servicebridge.customer.data.Customer
import com.bradetia.servicebridge.customer.data.CustomerRepository
import com.bradetia.servicebridge.databinding.FragmentLocationEditBinding
import com.bradetia.servicebridge.devicesetting.DeviceSettingService
import com.bradetia.servicebridge.location.data.Location
import com.bradetia.servicebridge.location.data.LocationRepository
import com.bradetia.servicebridge.location.ui.edit.LocationEditFragmentViewModel.LocationEditValidationErrorField
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.widget.PlaceAutocomplete
import com.google.android.material.textfield.TextInputLayout

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * Fragment for location create or edit.
 */
class LocationEditFragment : StateFragment() {
    //region Fields
    private val model = LocationEditFragmentViewModel()

    /**
     * Customer the location belongs to; replaced when BGUpdater reports its id changed.
     */
    private var _customerId: Long? = null

    /**
     * Null while creating a new location; when set, retrieveDataRunnable loads the stored
     * Location.
     */
    private var _locationId: Long? = null

    private lateinit var _binding: FragmentLocationEditBinding
    /**
     * Non-null only after recreation; retrieveDataRunnable then keeps restored form values instead
     * of overwriting them with stored data.
     */
    private var _savedState: Bundle? = null

    /**
     * Customer repository instance injected via dependency injection
     */
    @Inject
    lateinit var customerRepository: CustomerRepository

    /**
     * Location repository instance injected via dependency injection
     */
    @Inject
    lateinit var locationRepository: LocationRepository

    /**
     * Holds the id-change subscriptions made in onCreate until onDestroy disposes them.
     */
    private val _subscriptions = CompositeDisposable()
    //endregion

    //region Mutation subscription
    @Suppress("KotlinConstantConditions")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _savedState = savedInstanceState

        // Arguments are read first so that ids from saved state, read next, take precedence.
        arguments?.let { args ->
            if (args.containsKey(ARG_KEY_LOCATION_ID)) {
                _locationId = args.getLong(ARG_KEY_LOCATION_ID)
            }

            if (args.containsKey(ARG_KEY_CUSTOMER_ID)) {
                _customerId = args.getLong(ARG_KEY_CUSTOMER_ID)
            }
        }

        savedInstanceState?.let { saved ->
            saved.getBundle(KEY_MODEL_STATE)?.let {
                model.restore(it)
            }

            // The containsKey checks matter because onSaveInstanceState writes ids only when
            // non-null, and getLong would otherwise give 0.
            if (saved.containsKey(KEY_CUSTOMER_ID)) {
                _customerId = saved.getLong(KEY_CUSTOMER_ID)
            }

            if (saved.containsKey(KEY_LOCATION_ID)) {
                _locationId = saved.getLong(KEY_LOCATION_ID)
            }
        }

        // When oldId matches the held id, the fragment switches to newId so later repository
        // lookups use the current one.
        _subscriptions.add(BGUpdater.CustomerIdChangeStream.subscribe { m ->
            if (_customerId != null && m.oldId == _customerId) {
                _customerId = m.newId
            }
        })

        _subscriptions.add(BGUpdater.LocationIdChangeStream.subscribe { m ->
            if (_locationId != null && m.oldId == _locationId) {
                _locationId = m.newId
            }
        })
    }

    override fun onAttach(context: Context) {
        // Injects both repositories; this must happen before retrieveDataRunnable or the location
        // getter runs.
        super.onAttach(context)
        (context.applicationContext as ServiceBridgeApplication).appComponent.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the id-change subscriptions from writing to this fragment once it is destroyed.
        _subscriptions.dispose()
    }
    //endregion

    //region Lifecycle
    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)

        if (AppGlobal.getInstance().GC.isZipCodeSuggestEnabled) {
            model.enableZipSuggestion()
        }

        // A place picked before the view was rebuilt is applied once the content view exists.
        fillPlaceIfSelected()
    }

    override fun onResume() {
        super.onResume()

        // Waiting for loaded data lets a picked place apply on top of the loaded fields rather
        // than before them.
        if (isDataLoaded()) {
            fillPlaceIfSelected()
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentLocationEditBinding.inflate(inflater, container, false)
        // With the lifecycle owner set, the binding observes the model's fields within this
        // fragment's lifecycle.
        _binding.model = model
        _binding.lifecycleOwner = this

        _binding.locationEditFragmentAddress1Layout.setEndIconOnClickListener {

            // Example: address1 12 Main St and city Springfield give 12 Main St Springfield; a
            // city without address1 gives an empty query.
            val preFilledSearch = buildString {
                val address1 = model.address1.text.value ?: ""
                val city = model.city.text.value ?: ""

                if (address1.isNotBlank()) {
                    append(address1)
                    if (city.isNotBlank()) {
                        append(" ")
                        append(city);
                    }
                }

            }

            // The wrapper applies the app's Places theme, and the filter limits results to
            // addresses.
            val intent = PlaceAutocomplete.createIntent(ContextThemeWrapper(activity, R.style.GooglePlaceThemeWrap)) {
                setInitialQuery(preFilledSearch)
                setTypesFilter(listOf("address"))
            }
            // The result is kept on the host activity and read back by fillPlaceIfSelected.
            startActivityAndStoreResult(intent)
        }

        return _binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Form state goes in its own nested bundle, which onCreate hands to model.restore.
        val modelSave = Bundle()
        model.save(modelSave)
        outState.putBundle(KEY_MODEL_STATE, modelSave)

        _customerId?.let {
            outState.putLong(KEY_CUSTOMER_ID, it)
        }

        _locationId?.let {
            outState.putLong(KEY_LOCATION_ID, it)
        }
    }
    //endregion

    //region Data
    override fun retrieveDataRunnable(): Runnable {
        // Looks up the stored location and customer, then applies them to the model on the UI
        // thread.
        return Runnable {
            var location: Location? = null
            var customer: Customer? = null

            _locationId?.let { id ->
                location = locationRepository.getById(id)
            }

            // A stored location's own customer id wins over the argument; for a new location only
            // the argument id is used.
            val cId = location?.customerId ?: _customerId

            cId?.let { id ->
                customer = customerRepository.getById(id)
            }

            activity?.runOnUiThread {
                // Stored values fill the form only on a fresh start, never over restored edits.
                if (_savedState == null) {
                    location?.let { l ->
                        model.name.text(l.name)
                        // Null fields are skipped so the model keeps what it already holds.
                        l.address1?.let {
                            model.address1.text(it)
                        }
                        l.address2?.let {
                            model.address2.text(it)
                        }
                        l.city?.let {
                            model.city.text(it)
                        }
                        l.state?.let {
                            model.state.text(it)
                        }
                        l.zipCode?.let {
                            model.zip.text(it)
                        }
                        l.branchId?.let {
                            model.branch.selectedOption(it)
                        }
                    }
                }

                customer?.let { c ->
                    if (c.isNationalAccount && _locationId != null) {
                        model.isNationalAccount.value = true
                    }

                    // The tax picker appears only for a taxable customer when the device tax model
                    // type is 0.
                    if (c.isTaxable && CoreApplication
                            .get()
                            .requestService(DeviceSettingService::class.java)
                            .taxModelType == 0
                    ) {
                        model.showTaxes.value = true

                        if (_savedState == null) {
                            // Falls back to the customer's default tax id when there is no stored
                            // location or it has no tax code.
                            model.tax.selectedOption(location?.taxCodeId ?: c.defaultTaxId)
                        }
                    }
                }

                // New location: default to the branch with the lowest id
                if (_savedState == null && location == null) {
                    // Example: branch ids 7, 3 and 5 select 3; with no branch list the selection
                    // is null.
                    model.branch.selectedOption(
                        AppGlobal.getInstance().GC.companyBranches?.minByOrNull { it.id }?.id
                    )
                }
            }
        }
    }
    //endregion

    //region Location
    val location: Location
        get() {
            // Reads the repository on each access to carry over fields the form does not edit.
            val existingLocation = _locationId?.let {
                locationRepository.getById(it)
            }

            // A new location gets NewTempId.next as its id; the customer id is 0 here, and
            // coordinates, job summary template, pricing group and primary contact come from the
            // stored location, or null when there is none.
            return Location(
                _locationId ?: NewTempId.next,
                0,
                model.name.text.value ?: "",
                model.address1.text.value ?: "",
                model.address2.text.value ?: "",
                model.city.text.value ?: "",
                model.state.text.value ?: "",
                model.zip.text.value ?: "",
                existingLocation?.coordinates,
                existingLocation?.jobSummaryTemplate,
                model.branch._selectedOption,
                existingLocation?.pricingGroupId,
                model.tax._selectedOption,
                existingLocation?.primaryContactId
            )
        }
    //endregion

    //region Validation
    fun validate(): FormValidationResult {
        val validation = FormValidationResult()

        // model.validate gives the field in error, or null when the form is valid.
        val error = model.validate()

        error?.let {
            validation.isValid = false

            // The when covers every LocationEditValidationErrorField value, so a new value needs a
            // branch here.
            val notValidView: TextInputLayout? = when (it) {
                LocationEditValidationErrorField.LocationName -> _binding.locationEditFragmentNameLayout
                LocationEditValidationErrorField.LocationAddress1 -> _binding.locationEditFragmentAddress1Layout
                LocationEditValidationErrorField.LocationCity -> _binding.locationEditFragmentCityLayout
            }

            validation.notValidView = notValidView
        } ?: let {
            // Reached only when there is no error, since the let above returns Unit, never null.
            validation.isValid = true
        }

        return validation
    }
    //endregion

    //region Places
    private fun fillPlaceIfSelected() {
        // Only StateActivity and BaseScreen hosts supply a stored result; any other host leaves
        // the form unchanged.
        activity?.let {
            var prediction: AutocompletePrediction? = null
            (when (it) {
                is StateActivity -> it.storedResult
                is BaseScreen -> it.storedResult
                else -> null
            })?.let { intent ->
                try {
                    // If the intent yields no prediction, the exception ends the whole method
                    // through a non-local return.
                    prediction = PlaceAutocomplete.getPredictionFromIntent(intent)
                } catch (ex: Exception) {
                    return
                }

                // Set the fields to specify which types of place data to
                // return after the user has made a selection.
                val fields = listOf(
                    Place.Field.ID,
                    Place.Field.DISPLAY_NAME,
                    Place.Field.ADDRESS_COMPONENTS
                )
                // Place details are fetched asynchronously and written to the model only on
                // success.
                prediction?.let { p ->
                    Places.createClient(it).fetchPlace(FetchPlaceRequest.newInstance(p.placeId, fields))
                        .addOnSuccessListener { response -> model.fillPlaceDetails(response.place) }
                }
            }
        }
    }
    //endregion

    //region Constants
    companion object {
        /**
         * Keys for instance state written by onSaveInstanceState and read in onCreate.
         */
        private const val KEY_CUSTOMER_ID = "KEY_NEW_CUSTOMER_ID"
        private const val KEY_LOCATION_ID = "KEY_LOCATION_ID"
        private const val KEY_MODEL_STATE = "KEY_MODEL_STATE"

        /**
         * Argument keys callers use to pass the location being edited and its customer.
         */
        const val ARG_KEY_LOCATION_ID = "ARG_KEY_LOCATION_ID"
        const val ARG_KEY_CUSTOMER_ID = "ARG_KEY_CUSTOMER_ID"
    }
    //endregion
}
