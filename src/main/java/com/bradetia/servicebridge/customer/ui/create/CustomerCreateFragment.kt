/*
 * Hosts the customer creation form and binds its layout to a CustomerCreateFragmentViewModel,
 * which holds the field values and does validation. Each address end icon opens place autocomplete
 * with a query built from street and city, and records in _googlePlacesTarget whether the service
 * or billing section asked. The host activity keeps the returned intent; onResume reads it back,
 * fetches the place details and passes them to the model for the recorded section. Model state and
 * the target go into the saved-instance bundle and are read back in onCreate, and validate maps
 * the model's reported failing field to the view to focus.
 */
package com.bradetia.servicebridge.customer.ui.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible

import com.bradetia.sb.ui.activity.StateActivity
import com.bradetia.sb.ui.fragment.StateFragment
import com.bradetia.sb.ui.state.FormValidationResult
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.client.screens.BaseScreen
import com.bradetia.servicebridge.customer.ui.create.CustomerCreateFragmentViewModel.ValidationErrorField
import com.bradetia.servicebridge.databinding.FragmentCustomerCreateBinding
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.widget.PlaceAutocomplete

class CustomerCreateFragment : StateFragment() {

    private companion object {
        @Deprecated("")
        private const val KEY_MODEL_STATE = "KEY_MODEL_STATE"
        @Deprecated("")
        private const val KEY_GOOGLE_PLACES_TARGET = "KEY_GOOGLE_PLACES_TARGET"
        @Deprecated("")
        private const val KEY_GOOGLE_PLACES_TARGET_SERVICE = 1
        @Deprecated("")
        private const val KEY_GOOGLE_PLACES_TARGET_BILLING = 2

        /**
         * Place fields passed to fetchPlace in fillPlaceIfSelected.
         */
        private val fields = listOf(
            Place.Field.ID,
            Place.Field.DISPLAY_NAME,
            Place.Field.ADDRESS_COMPONENTS
        )

        /**
         * The activity is wrapped in GooglePlaceThemeWrap so the autocomplete screen uses that
         * theme; an empty query opens it with no initial text.
         */
        private fun getGooglePlacesIntent(query: String, context: Activity): Intent {
            // The type filter limits suggestions to addresses.
            return PlaceAutocomplete.createIntent(ContextThemeWrapper(context, R.style.GooglePlaceThemeWrap)) {
                setInitialQuery(query)
                setTypesFilter(listOf("address"))
            }
        }
    }

    /**
     * The model is created with the fragment rather than obtained from a provider, so its values
     * survive recreation only through the save and restore calls below.
     */
    private val model = CustomerCreateFragmentViewModel()
    /**
     * Set in onCreateView; validate and the listeners read it, so calling validate before the view
     * exists throws.
     */
    private lateinit var _binding: FragmentCustomerCreateBinding

    //Used for launching Google Places for address fill
    private var _googlePlacesTarget = 0

    /**
     * Delegates straight to the model; the fragment adds nothing to the result.
     */
    val createResult: CustomerCreateFragmentViewModel.CustomerCreateResult
        get() = model.getCreateResult()

    /**
     * Runs on every resume and acts whenever the host activity holds a stored result, which is the
     * intent from the autocomplete screen started by startActivityAndStoreResult.
     */
    private fun fillPlaceIfSelected() {
        val activity = activity
        activity
            ?: return
        var intent: Intent? = null
        // Only these two host types expose storedResult; any other host leaves intent null and the
        // method returns.
        if (activity is StateActivity) {
            intent = activity.storedResult
        } else if (activity is BaseScreen) {
            intent = activity.storedResult
        }
        intent ?: return
        var prediction: AutocompletePrediction? = null
        // A parse failure is swallowed and treated like no selection.
        try {
            prediction = PlaceAutocomplete.getPredictionFromIntent(intent)
        } catch (e: Exception) {
            // noop
        }
        prediction ?: return
        // Only ID, name and address components are requested for the picked prediction.
        Places.createClient(activity).fetchPlace(FetchPlaceRequest.newInstance(prediction.placeId, fields)).addOnSuccessListener { response ->
            val place = response.place
            // The fetch completes asynchronously, so the target read here is the value at callback
            // time; any value other than service, including the initial 0, fills the billing
            // section.
            if (_googlePlacesTarget == KEY_GOOGLE_PLACES_TARGET_SERVICE) {
                model.fillServicePlaceDetails(place)
            } else {
                model.fillBillingPlaceDetails(place)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when the key is absent, the same as a fresh start with no target.
        _googlePlacesTarget = savedInstanceState?.getInt(KEY_GOOGLE_PLACES_TARGET) ?: 0
        // Branch preselection happens only on a fresh create, so a restored state is not
        // overwritten.
        if (savedInstanceState == null) {
            model.preselectBranch()
        }
        // run is inline, so these bare returns leave onCreate itself; with no saved bundle or no
        // nested model state the model keeps its defaults.
        run {
            savedInstanceState ?: return
            val state = savedInstanceState.getBundle(KEY_MODEL_STATE)
            state ?: return
            model.restore(state)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCustomerCreateBinding.inflate(inflater, container, false)
        _binding.model = model
        _binding.lifecycleOwner = this

        // Set once from the model before the observer is attached; a null value counts as
        // unchecked.
        _binding.customerCreateFragmentBillingSameAsServiceCheckbox.isChecked = (model.billingSameAsService.value == true)

        // The billing section shows only when the value is exactly false; null hides it just as
        // true does.
        model.billingSameAsService.observe(viewLifecycleOwner) {
            _binding.customerCreateFragmentBillingLayout.isVisible = (it == false)
        }

        // The whole row acts as the tap target, so the checkbox is toggled by hand and the new
        // state pushed to the model, which then drives the observer above.
        _binding.customerCreateFragmentBillingSameAsServiceCheckboxLayout.setOnClickListener {
            _binding.customerCreateFragmentBillingSameAsServiceCheckbox.toggle()
            model.billingSameAsService.value =
                _binding.customerCreateFragmentBillingSameAsServiceCheckbox.isChecked
            //Scroll to the billing section once it is shown again
            if (_binding.customerCreateFragmentBillingSameAsServiceCheckbox.isChecked == false) {
                // Scrolling needs a StateActivity host; with any other host the toggle still
                // applies but no scroll happens.
                val rootActivity = activity as? StateActivity
                rootActivity ?: return@setOnClickListener
                rootActivity.requestScrollToView(_binding.customerCreateFragmentBillingLocationLabel)
            }
        }
        _binding.customerCreateFragmentServiceLocationAddress1Layout
            .setEndIconOnClickListener {
                _googlePlacesTarget = KEY_GOOGLE_PLACES_TARGET_SERVICE
                val street: String = model.serviceLocationAddress1.text.value ?: ""
                val city: String = model.serviceLocationCity.text.value ?: ""
                // The sequence yields only the street, so joinToString returns the street alone or
                // "street city"; for example street "12 Oak St" and city "Dayton" give "12 Oak St
                // Dayton", while a blank street gives an empty query even when a city is set.
                val query: String = street.let {
                    if (it.isBlank()) return@let ""
                    sequence {
                        yield(it)
                    }.joinToString {
                        if (city.isBlank()) return@joinToString it
                        "$it $city"
                    }
                }
                // The target must be set before launching, since fillPlaceIfSelected reads it when
                // the result comes back.
                startActivityAndStoreResult(getGooglePlacesIntent(query, requireActivity()))
            }

        // Same as the service handler but reads the billing fields and records the billing target.
        _binding.customerCreateFragmentBillingLocationAddress1Layout
            .setEndIconOnClickListener {
                _googlePlacesTarget = KEY_GOOGLE_PLACES_TARGET_BILLING
                val street: String = model.billingLocationAddress1.text.value ?: ""
                val city: String = model.billingLocationCity.text.value ?: ""
                val query: String = street.let {
                    if (it.isBlank()) return@let ""
                    sequence {
                        yield(it)
                    }.joinToString {
                        if (city.isBlank()) return@joinToString it
                        "$it $city"
                    }
                }
                startActivityAndStoreResult(getGooglePlacesIntent(query, requireActivity()))
            }
        return _binding.root
    }

    override fun onResume() {
        super.onResume()

        // Zip suggestion is switched on only when the global config flag allows it, checked again
        // on each resume.
        if (AppGlobal.getInstance().GC.isZipCodeSuggestEnabled) {
            model.enableZipSuggestion()
        }

        // Done in onResume because it runs after the autocomplete screen returns to this fragment.
        fillPlaceIfSelected()
    }

    /**
     * Model state goes into its own nested bundle so that onCreate can tell when it is missing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val modelState = Bundle()
        model.save(modelState)
        outState.putBundle(KEY_MODEL_STATE, modelState)
        outState.putInt(KEY_GOOGLE_PLACES_TARGET, _googlePlacesTarget)
    }


    /**
     * model.validate returns null when the form is valid, otherwise one field; the when turns that
     * field into the layout the host should focus or scroll to.
     */
    fun validate(): FormValidationResult {
        val result = FormValidationResult()
        val validationField = model.validate()

        if (validationField != null) {
            result.isValid = false
            when (validationField) {
                ValidationErrorField.DisplayName -> {
                    result.notValidView = _binding.customerCreateFragmentDisplayNameLayout
                }
                ValidationErrorField.ServiceContactFirstName -> {
                    result.notValidView = _binding.customerCreateFragmentServiceContactFirstNameLayout
                }
                ValidationErrorField.ServiceContactEmail -> {
                    result.notValidView = _binding.customerCreateFragmentServiceContactEmailLayout
                }
                ValidationErrorField.ServiceLocationName -> {
                    result.notValidView = _binding.customerCreateFragmentServiceLocationNameLayout
                }
                ValidationErrorField.BillingLocationName -> {
                    result.notValidView = _binding.customerCreateFragmentBillingLocationNameLayout
                }
                ValidationErrorField.BillingContactFirstName -> {
                    result.notValidView = _binding.customerCreateFragmentBillingContactFirstNameLayout
                }
                ValidationErrorField.BillingContactEmail -> {
                    // No view is focused for this field
                }
                // This field is not typed into, so the host is told not to raise the keyboard for
                // it.
                ValidationErrorField.MarketingCampaign -> {
                    result.notValidView = _binding.customerCreateFragmentMarketingCampaignLayout
                    result.keyboardInput = false
                }
                ValidationErrorField.ServiceLocationAddress1 -> {
                    result.notValidView = _binding.customerCreateFragmentServiceLocationAddress1Layout
                }
                ValidationErrorField.ServiceLocationCity -> {
                    result.notValidView = _binding.customerCreateFragmentServiceLocationCityLayout
                }
                ValidationErrorField.BillingLocationAddress1 -> {
                    result.notValidView = _binding.customerCreateFragmentBillingLocationAddress1Layout
                }
                ValidationErrorField.BillingLocationCity -> {
                    result.notValidView = _binding.customerCreateFragmentBillingLocationCityLayout
                }
            }
        } else {
            result.isValid = true
        }

        return result
    }


}
