/*
 * Holds the editable fields of a location: name, address lines, city, state, zip, branch and tax
 * code, with branch and tax options read from AppGlobal's GC. Zip text changes go to a
 * ZipAutosuggestListener that is also given the city, state, branch and tax fields.
 * fillPlaceDetails copies a Google Place into the fields and calls skipCityStateZipSuggestion
 * before it writes the zip. The national-account flag toggles the address fields, save and restore
 * pass all eight fields through a Bundle, and validate reports the first required field that has
 * an error.
 */
package com.bradetia.servicebridge.location.ui.edit

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.bradetia.sb.helpers.StringHelper
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.contact.ui.edit.InputViewModel
import com.bradetia.servicebridge.contact.ui.edit.SimpleViewModel
import com.google.android.libraries.places.api.model.Place

class LocationEditFragmentViewModel: SimpleViewModel {

    /**
     * A null branch list gives an empty list, so the branch field then has no options.
     */
    private val _companyBranches =
        AppGlobal.getInstance().GC.companyBranches
            ?: emptyList()

    /**
     * Emits the branch flag once, when the LiveData first becomes active.
     */
    val branchVisibility =
        liveData {
            emit(AppGlobal.getInstance().GC.isCompanyBranchesEnabled)
        }

    val name =
        InputViewModel("id_name")
            .title("Location Name")
            .required()

    val address1 =
        InputViewModel("id_address1")
            .title("Street Address 1")
            .required()

    val address2 =
        InputViewModel("id_address2")
            .title("Street Address 2")

    val city =
        InputViewModel("id_city")
            .title("City")
            .required()

    val state =
        InputViewModel("id_state")
            .title("State")

    val zip =
        InputViewModel("id_zip")
            .title("ZIP")

    override fun clear() {
    }

    val branch =
        InputViewModel("id_branch")
            .title("Serviced by Branch")
            .options(_companyBranches.map { it.name to it.id })

    private val _taxes =
        AppGlobal.getInstance().GC._TaxCodeCash
            ?: emptyList()

    val showTaxes = MutableLiveData(false)

    /**
     * The "None" option comes first and maps to a null tax code id.
     */
    val tax =
        InputViewModel("id_tax")
            .title("Tax Code")
            .options(
                listOf(
                    "None" to null
                ) + _taxes.map {
                    // Each tax option pairs its displayed name-and-rate text with the tax code id.
                    it.taxCodeNameAndRate to it.taxCodeId
                }
            )

    fun enableZipSuggestion() {
        _zipListener.enable()
    }

    /**
     * Property initializers run in declaration order, so this must stay below city, state, branch,
     * tax and zip, or it would receive uninitialized fields.
     */
    private val _zipListener =
        ZipAutosuggestListener(
            city,
            state,
            branch,
            tax
        ).also { l ->
            zip.text.observeForever { l.onChange(it) }
        }

    fun fillPlaceDetails(
        place: Place
    ) {
        // The whole display name of the place goes into the first street line, not a single
        // address component.
        address1.text.value = place.displayName

        val addressComponents = place.addressComponents?.asList()
        // Without address components, only the first street line changes.
        if (addressComponents == null) return

        // A locality wins over a postal_town. With only postal_town "Leeds" found, city stays
        // empty and tmpCity becomes "Leeds".
        var city: String? = ""
        var tmpCity: String? = ""
        var tmpZip: String? = null

        for (addressComponent in addressComponents) {
            val types = addressComponent.types
            // Only the first recognised type of each component is used
            for (type in types) {
                if (type.equals("locality", ignoreCase = true)) {
                    city = addressComponent.shortName
                    break
                } else if (type.equals("postal_town", ignoreCase = true)) {
                    tmpCity = addressComponent.shortName
                    break
                } else if (type.equals("administrative_area_level_1", ignoreCase = true)) {
                    state.text.value = addressComponent.shortName
                    break
                } else if (type.equals("postal_code", ignoreCase = true)) {
                    tmpZip = addressComponent.shortName
                    break
                }
            }
        }

        // If neither type was found, the city is set to an empty string.
        if (StringHelper.isNotEmpty(city)) this.city.text.value = city else this.city.text.value = tmpCity

        // A missing zip leaves the zip field as it was.
        if (!tmpZip.isNullOrBlank()) {
            // This call must come before the zip is set, because the observer reacts to the new
            // zip value.
            _zipListener.skipCityStateZipSuggestion()

            zip.text.value = tmpZip
        }
    }

    /**
     * save and restore cover only the fields listed here.
     */
    private val modelList = listOf<InputViewModel>(
        name,
        address1,
        address2,
        city,
        state,
        zip,
        branch,
        tax
    )

    val isNationalAccount =
        MutableLiveData(false)
            .also {
                // Registering on a LiveData that already holds false runs this once at once, so
                // the fields start enabled. Branch and tax are never toggled here.
                it.observeForever { isNationAccount ->
                    name.enabled(!isNationAccount)
                    address1.enabled(!isNationAccount)
                    address2.enabled(!isNationAccount)
                    city.enabled(!isNationAccount)
                    state.enabled(!isNationAccount)
                    zip.enabled(!isNationAccount)
                }
            }

    override fun restore(bundle: Bundle) {
        restoreInputModels(modelList, bundle)
    }

    override fun save(bundle: Bundle) {
        saveInputModels(modelList, bundle)
    }

    fun validate(): LocationEditValidationErrorField? {
        name.validationEnabled = true
        address1.validationEnabled = true
        city.validationEnabled = true

        if (!name.error.value.isNullOrBlank()) return LocationEditValidationErrorField.LocationName
        if (!address1.error.value.isNullOrBlank()) return LocationEditValidationErrorField.LocationAddress1
        if (!city.error.value.isNullOrBlank()) return LocationEditValidationErrorField.LocationCity
        return null
    }

    sealed class LocationEditValidationErrorField {
        object LocationName: LocationEditValidationErrorField()
        object LocationAddress1: LocationEditValidationErrorField()
        object LocationCity: LocationEditValidationErrorField()
    }
}
