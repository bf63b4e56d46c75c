/*
 * Holds the form state for creating a customer with a service contact and location and,
 * optionally, a separate billing contact and location, and turns that state into model objects and
 * a JSON payload. Each field is an InputViewModel whose text LiveData the screen binds to, and the
 * option lists come from AppGlobal caches that are read once, when the view model is built. Google
 * Places results arrive through the fill*PlaceDetails methods, and ZIP edits reach two
 * ZipAutosuggestListener observers that can update city, state, branch and tax. validate reports
 * the first failing field or null, and getCreateResult builds linked Customer, Location, Contact
 * and LocationContact objects without checking validity itself. save and restore carry the field
 * values through a Bundle.
 */
package com.bradetia.servicebridge.customer.ui.create

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.sb.helpers.StringHelper
import com.bradetia.servicebridge.NewTempId
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.contact.data.Contact
import com.bradetia.servicebridge.contact.ui.edit.InputViewModel
import com.bradetia.servicebridge.contact.ui.edit.InputViewModel.InputType
import com.bradetia.servicebridge.contact.ui.edit.SimpleViewModel
import com.bradetia.servicebridge.customer.data.Customer
import com.bradetia.servicebridge.devicesetting.DeviceSettingService
import com.bradetia.servicebridge.location.data.Location
import com.bradetia.servicebridge.location.ui.edit.ZipAutosuggestListener
import com.bradetia.servicebridge.locationcontact.data.LocationContact
import com.google.android.libraries.places.api.model.Place
import com.google.gson.JsonNull
import com.google.gson.JsonObject

/**
 * Property initializers run from top to bottom, so the cache lists (_companyBranches, _taxes,
 * _marketingCampaigns, _categories) must stay above the fields whose options they feed. The ZIP
 * listeners and modelList must stay below every InputViewModel they reference, or they would
 * capture fields that are not yet initialized.
 */
class CustomerCreateFragmentViewModel: SimpleViewModel {
    /**
     * Each object names a field that validate can report as the first failure. The fragment can
     * match on it, for example to focus or scroll to that field.
     */
    sealed class ValidationErrorField {
        object DisplayName : ValidationErrorField()
        object MarketingCampaign : ValidationErrorField()
        object ServiceContactFirstName : ValidationErrorField()
        object ServiceContactEmail: ValidationErrorField()
        object ServiceLocationName: ValidationErrorField()
        object ServiceLocationAddress1 : ValidationErrorField()
        object ServiceLocationCity: ValidationErrorField()
        object BillingContactFirstName: ValidationErrorField()
        object BillingContactEmail: ValidationErrorField()
        object BillingLocationName: ValidationErrorField()
        object BillingLocationAddress1: ValidationErrorField()
        object BillingLocationCity : ValidationErrorField()
    }

    // Customer
    val displayName = InputViewModel("id_display_name").title("Display Name").required().inputType(InputType.Name)
    /**
     * The only optional customer field. In getCreateResult a null value becomes "", and the JSON
     * then leaves CompanyName out because it is blank.
     */
    val companyName = InputViewModel("id_company_name").title("Company Name").inputType(InputType.Name)

    // Service:
    // Service: Service Contact
    val serviceContactFirstName = InputViewModel("id_service_contact_first_name").title("First Name").required().inputType(InputType.Name)
    /**
     * Only the first name is marked required. getCreateResult passes the other contact texts
     * through as nullable values, and the JSON drops any that are blank.
     */
    val serviceContactLastName = InputViewModel("id_service_contact_last_name").title("Last Name").inputType(InputType.Name)
    val serviceContactRole = InputViewModel("id_service_contact_role").title("Role").inputType(InputType.Name)
    val serviceContactMobile = InputViewModel("id_service_contact_mobile").title("Mobile").inputType(InputType.PhoneNumber)
    val serviceContactPhone = InputViewModel("id_service_contact_phone").title("Phone").inputType(InputType.PhoneNumber)
    val serviceContactFax = InputViewModel("id_service_contact_fax").title("Fax").inputType(InputType.PhoneNumber)
    val serviceContactEmail = InputViewModel("id_service_contact_email").title("Email").inputType(InputType.Email)

    // Service: service location
    private val _companyBranches = AppGlobal.getInstance().GC.companyBranches ?: emptyList()
    /**
     * Emits one value when first observed. A later change to the global branch setting does not
     * reach a screen that is already bound.
     */
    val branchVisibility = liveData<Boolean> {
        emit(AppGlobal.getInstance().GC.isCompanyBranchesEnabled)
    }

    /**
     * True only when the device setting's tax model type is exactly 0, read once on first
     * observation.
     */
    val taxVisibility = liveData<Boolean> {
        emit(CoreApplication.get().requestService<DeviceSettingService>(DeviceSettingService::class.java).getTaxModelType() == 0)
    }

    /**
     * The tax cache is read once. If it is null, the tax pickers offer only the "None" entry.
     */
    private val _taxes = AppGlobal.getInstance().GC._TaxCodeCash ?: emptyList()

    /**
     * Name, Address1 and City are the required service location fields, and validate checks
     * exactly these three for the service location.
     */
    val serviceLocationName = InputViewModel("id_service_location_name").title("Location Name").required().inputType(InputType.Name)
    val serviceLocationAddress1 = InputViewModel("id_service_location_address1").title("Street Address 1").required()
    val serviceLocationAddress2 = InputViewModel("id_service_location_address2").title("Street Address 2")
    val serviceLocationCity = InputViewModel("id_service_location_city").title("City").required()
    val serviceLocationState = InputViewModel("id_service_location_state").title("State")
    val serviceLocationZip = InputViewModel("id_service_location_zip").title("ZIP Code")
    /**
     * Options pair the branch name shown to the user with its id, taken from the cached branch
     * list. With no cached branches the list is empty, and preselectBranch then selects null.
     */
    val serviceLocationBranch = InputViewModel("id_service_location_branch").title("Serviced By Branch")
        .options(_companyBranches.map { branch ->
            Pair(branch.name, branch.id)
        })

    /**
     * "None" maps to a null id and always comes first. A null taxCodeId later makes the customer
     * non-taxable unless the billing location has a tax code.
     */
    val serviceLocationTax = InputViewModel("id_service_location_tax").title("Tax Code")
        .options(listOf(Pair("None", null)) + _taxes.map { tax ->
            Pair(tax.taxCodeNameAndRate, tax.taxCodeId)
        })

    // Billing:
    // Billing Contact
    val billingSameAsService = MutableLiveData<Boolean>(true)

    /**
     * The billing fields mirror the service fields. getCreateResult and validate use them only
     * when billingSameAsService holds false, and that flag starts as true.
     */
    val billingContactFirstName = InputViewModel("id_billing_contact_first_name").title("First Name").required().inputType(InputType.Name)
    val billingContactLastName = InputViewModel("id_billing_contact_last_name").title("Last Name").inputType(InputType.Name)
    val billingContactRole = InputViewModel("id_billing_contact_role").title("Role").inputType(InputType.Name)
    val billingContactMobile = InputViewModel("id_billing_contact_mobile").title("Mobile").inputType(InputType.PhoneNumber)
    val billingContactPhone = InputViewModel("id_billing_contact_phone").title("Phone").inputType(InputType.PhoneNumber)
    val billingContactFax = InputViewModel("id_billing_contact_fax").title("Fax").inputType(InputType.PhoneNumber)
    val billingContactEmail = InputViewModel("id_billing_contact_email").title("Email").inputType(InputType.Email)

    // Billing: Billing Location
    val billingLocationName = InputViewModel("id_billing_location_name").title("Location Name").required().inputType(InputType.Name)
    val billingLocationAddress1 = InputViewModel("id_billing_location_address1").title("Street Address 1").required()
    val billingLocationAddress2 = InputViewModel("id_billing_location_address2").title("Street Address 2")
    val billingLocationCity = InputViewModel("id_billing_location_city").title("City").required()
    val billingLocationState = InputViewModel("id_billing_location_state").title("State")
    val billingLocationZip = InputViewModel("id_billing_location_zip").title("ZIP Code")
    /**
     * Built from the same branch list as serviceLocationBranch, so both pickers always offer
     * identical choices.
     */
    val billingLocationBranch = InputViewModel("id_billing_location_branch").title("Serviced By Branch")
        .options(_companyBranches.map { branch ->
            Pair(branch.name, branch.id)
        })

    /**
     * Same option list as serviceLocationTax, with "None" mapped to null at the front.
     */
    val billingLocationTax = InputViewModel("id_billing_location_tax").title("Tax Code")
        .options(listOf(Pair("None", null)) + _taxes.map { tax ->
            Pair(tax.taxCodeNameAndRate, tax.taxCodeId)
        })

    // Additional:
    // Additional: Marketing Campaign
    private val _marketingCampaignRequired = AppGlobal.getInstance().GC.isMarketingCampaignRequired
    /**
     * A null cache is treated as no campaigns. Together with the required flag, this decides both
     * visibility and the options below.
     */
    private val _marketingCampaigns = AppGlobal.getInstance().GC.marketingCodeCash ?: emptyList()

    /**
     * The section is shown when a campaign is required even if the list is empty, so the user can
     * see the required field.
     */
    val marketingCampaignVisible = liveData {
        emit(_marketingCampaignRequired || _marketingCampaigns.isNotEmpty())
    }

    /**
     * When a campaign is not required, a leading "None" option maps to null. When one is required,
     * only real campaigns are offered, so a required field never offers a null choice.
     */
    val marketingCampaign = InputViewModel("id_marketing_campaign").title("Marketing Campaign")
        .options((if (!_marketingCampaignRequired) listOf(Pair("None", null)) else listOf()) +
            _marketingCampaigns.map { campaign ->
                Pair(campaign.description, campaign.marketingCodeId)
            })
        .let {
        // required() is applied only when the global flag is set. This matches validate, which
        // enables and checks this field only under the same flag.
        if (_marketingCampaignRequired) {
            it.required()
        } else it
    }

    // Additional: Category
    private val _categories = AppGlobal.getInstance().GC.customerCategoriesCash ?: emptyList()

    /**
     * Hidden when the category cache is null or empty. The category picker itself always has at
     * least its "None" option.
     */
    val categoryVisible = liveData {
        emit(_categories.isNotEmpty())
    }

    val category = InputViewModel("id_category").title("Category")
        .options(listOf(Pair("None", null)) + _categories.map { category ->
            Pair(category.custSubTypeName, category.custSubTypeId)
        })

    // Combine Visibility of Additional Section
    val additionalSectionVisibility = liveData {
        // Shown when either the marketing-campaign section or the category section would be
        // visible, since it combines both of their conditions.
        emit(_marketingCampaignRequired || _marketingCampaigns.isNotEmpty() || _categories.isNotEmpty())
    }

    // Zip Suggestion functionality
    private val _zipListenerService = ZipAutosuggestListener(serviceLocationCity, serviceLocationState, serviceLocationBranch, serviceLocationTax).also {
        // observeForever ties the listener to the ZIP text regardless of any lifecycle. Every
        // write to serviceLocationZip.text, including the one in fillServicePlaceDetails, goes
        // straight to onChange.
        serviceLocationZip.text.observeForever(it::onChange)
    }

    /**
     * The billing counterpart of _zipListenerService. It is wired to the billing city, state,
     * branch and tax fields and observes billingLocationZip the same way.
     */
    private val _zipListenerBilling = ZipAutosuggestListener(billingLocationCity, billingLocationState, billingLocationBranch, billingLocationTax).also {
        billingLocationZip.text.observeForever(it::onChange)
    }

    /**
     * Enables both listeners together. There is no call that enables only one side.
     */
    fun enableZipSuggestion() {
        _zipListenerService.enable()
        _zipListenerBilling.enable()
    }

    /**
     * Address1 always takes the place's display name. The other fields are changed only if the
     * place has address components.
     */
    fun fillServicePlaceDetails(place: Place) {
        serviceLocationAddress1.text.value = place.displayName
        // With no address components the block is skipped, so city, state and ZIP keep their
        // previous values.
        place.addressComponents?.asList()?.let { components ->

            var city: String? = ""
            // Both start as "". If no component is typed locality or postal_town, the city field
            // is overwritten with "" instead of being kept.
            var locality: String? = ""
            var zipCode: String? = null

            // A later component of the same recognised type overwrites an earlier one, so the last
            // match wins.
            for(component in components) {
                // Only the first recognised type of a component is used
                for(type in component.types) {
                    // For example, components typed locality "Springfield",
                    // administrative_area_level_1 "IL" and postal_code "62701" give city
                    // Springfield, state IL and ZIP 62701.
                    when {
                        // The state is written as soon as its component is found. City and ZIP are
                        // collected first and written after the loop.
                        type.equals("administrative_area_level_1", true) -> {
                            serviceLocationState.text.value = component.shortName
                            break
                        }
                        type.equals("postal_town", true) -> {
                            locality = component.shortName
                            break
                        }
                        type.equals("locality", true) -> {
                            city = component.shortName
                            break
                        }
                        type.equals("postal_code", true) -> {
                            zipCode = component.shortName
                            break
                        }
                    }
                }
            }

            // locality is preferred. postal_town is used only when the locality check fails, so a
            // place with postal_town "Reading" and no locality sets the city to "Reading".
            if (StringHelper.isNotEmpty(city)) {
                serviceLocationCity.text.value = city
            } else {
                serviceLocationCity.text.value = locality
            }

            // A missing or blank postal code leaves the current ZIP untouched.
            if (zipCode != null && !zipCode.isBlank()) {
                // This runs before the ZIP write because LiveData setValue notifies the
                // observeForever listener synchronously. Swapping the two lines would let the
                // listener react before it was told to skip.
                _zipListenerService.skipCityStateZipSuggestion()
                serviceLocationZip.text.value = zipCode
            }
        }
    }

    /**
     * Same flow as fillServicePlaceDetails, but it writes the billing fields and uses
     * _zipListenerBilling.
     */
    fun fillBillingPlaceDetails(place: Place) {
        billingLocationAddress1.text.value = place.displayName
        // No address components leaves billing city, state and ZIP as they were. Only Address1
        // changes.
        place.addressComponents?.asList()?.let { components ->

            var city: String? = ""
            var locality: String? = ""
            var zipCode: String? = null

            // As on the service side, the inner break keeps only the first recognised type of each
            // component, and a later component overwrites an earlier one.
            for(component in components) {
                // Only the first recognised type of a component is used
                for(type in component.types) {
                    when {
                        type.equals("administrative_area_level_1", true) -> {
                            billingLocationState.text.value = component.shortName
                            break
                        }
                        type.equals("postal_town", true) -> {
                            locality = component.shortName
                            break
                        }
                        type.equals("locality", true) -> {
                            city = component.shortName
                            break
                        }
                        type.equals("postal_code", true) -> {
                            zipCode = component.shortName
                            break
                        }
                    }
                }
            }

            // Falls back to postal_town, or to "" when neither type was present.
            if (StringHelper.isNotEmpty(city)) {
                billingLocationCity.text.value = city
            } else {
                billingLocationCity.text.value = locality
            }

            if (zipCode != null && !zipCode.isBlank()) {

                // Called before the ZIP write so that the synchronous observer callback comes
                // after the skip call.
                _zipListenerBilling.skipCityStateZipSuggestion()
                billingLocationZip.text.value = zipCode
            }
        }
    }

    /**
     * The service trio is mandatory. The three billing values stay null together when billing
     * matches service, and the JSON includes a Billing section only when all three are non-null.
     */
    data class CustomerCreateResult(
        val customer: Customer,
        val serviceLocation: Location,
        val serviceContact: Contact,
        val serviceLocationContact: LocationContact,
        val billingLocation: Location? = null,
        val billingContact: Contact? = null,
        val billingLocationContact: LocationContact? = null
     ) {

        /**
         * Converters shared by the service and billing halves of
         * convertCustomerCreateResultToJsonString.
         */
        private companion object {
            /**
             * Name, StreetAddress1 and City are always written, even when empty. StreetAddress2,
             * State and ZipCode appear only when non-null and non-blank.
             */
            private fun convertLocationToJsonObject(location: Location): JsonObject {
                return JsonObject().also { jsonObject ->
                    // Name
                    jsonObject.addProperty("Name", location.name)

                    // Address 1
                    jsonObject.addProperty("StreetAddress1", location.address1)

                    // Address 2 related
                    location.address2?.let {
                        if (!it.isBlank()) {
                            jsonObject.addProperty("StreetAddress2", it)
                        }
                    }

                    // City
                    jsonObject.addProperty("City", location.city)

                    // State related
                    location.state?.let {
                        if (!it.isBlank()) {
                            jsonObject.addProperty("State", it)
                        }
                    }

                    // Zip Code related
                    location.zipCode?.let {
                        if (!it.isBlank()) {
                            jsonObject.addProperty("ZipCode", it)
                        }
                    }

                    // Branch ID
                    location.branchId?.let {
                        // Ids of 0 or below are treated as no branch, so branchId 0 produces no
                        // BranchId key at all, the same as null.
                        if (it > 0)
                            jsonObject.addProperty("BranchId", location.branchId)
                    }

                    // Tax Code ID
                    location.taxCodeId?.let {
                        // The same positive-id rule applies to the tax code. Both null and 0 leave
                        // TaxCodeId out.
                        if (it > 0)
                            jsonObject.addProperty("TaxCodeId", it)
                    }
                }
            }

            /**
             * The role lives on the LocationContact link rather than on the Contact, so the
             * matching link must be passed alongside the contact.
             */
            private fun convertContactToJsonObject(contact: Contact, contactLocation: LocationContact): JsonObject {
                return JsonObject().also { jsonObject ->

                    // FirstName
                    jsonObject.addProperty("FirstName", contact.firstName)

                    // LastName
                    contact.lastName?.let {
                        // FirstName above is always written. Each optional contact field is added
                        // only when non-null and non-blank, so " " is omitted.
                        if (it.isNotBlank()) {
                            jsonObject.addProperty("LastName", contact.lastName)
                        }
                    }

                    // Mobile
                    contact.mobile?.let {
                        if (it.isNotBlank()) {
                            jsonObject.addProperty("Mobile", contact.mobile)
                        }
                    }

                    // Phone
                    contact.phone?.let {
                        if (it.isNotBlank()) {
                            jsonObject.addProperty("Phone", contact.phone)
                        }
                    }

                    // Fax
                    contact.fax?.let {
                        if (it.isNotBlank()) {
                            jsonObject.addProperty("Fax", contact.fax)
                        }
                    }

                    // Email
                    contact.email?.let {
                        if (it.isNotBlank()) {
                            jsonObject.addProperty("Email", contact.email)
                        }
                    }

                    // Role
                    contactLocation.role?.let {
                        // Role is written inside the contact object even though it comes from the
                        // LocationContact.
                        if (it.isNotBlank()) {
                            jsonObject.addProperty("Role", contactLocation.role)
                        }
                    }
                }
            }
        }


        /**
         * Builds an object with keys Customer and Service, plus Billing when all billing values
         * are present. For example:
         * {"Customer":{"DisplayName":"Acme"},"Service":{"Location":{...},"Contact":{...}}}.
         */
        fun convertCustomerCreateResultToJsonString(): String {
            val resultJsonObject = JsonObject()
            // DisplayName is always written. CompanyName is added only when non-blank, and the
            // campaign and category ids only when greater than 0.
            val customerJsonObject = JsonObject().also { jsonObject ->
                // Display Name
                jsonObject.addProperty("DisplayName", customer.displayName)

                // Company Name
                customer.companyName?.let {
                    if (it.isNotBlank()) {
                        jsonObject.addProperty("CompanyName", customer.companyName)
                    }
                }

                // Marketing Campaign
                customer.marketingCampaignId?.let {
                    if (it > 0) {
                        jsonObject.addProperty("MarketingCampaignId", it)
                    }
                }

                // Category Id
                customer.categoryId?.let {
                    if (it > 0) {
                        jsonObject.addProperty("CategoryId", it)
                    }
                }
            }

            // Service is added after Customer and before any Billing, so the keys appear in the
            // JSON string in that order.
            resultJsonObject.add("Customer", customerJsonObject)

            // Each side nests a Location object and a Contact object, the contact carrying the
            // role from its LocationContact.
            val serviceJsonObject = JsonObject().also { jsonObject ->
                jsonObject.add("Location", convertLocationToJsonObject(serviceLocation) ?: JsonNull.INSTANCE)
                jsonObject.add("Contact", convertContactToJsonObject(serviceContact, serviceLocationContact) ?: JsonNull.INSTANCE)
            }

            resultJsonObject.add("Service", serviceJsonObject)

            // All three must be non-null. The vals are smart-cast to non-null inside this block.
            if (billingLocation != null && billingContact != null && billingLocationContact != null) {

                val billingJsonObject = JsonObject().also { jsonObject ->
                    jsonObject.add("Location", convertLocationToJsonObject(billingLocation) ?: JsonNull.INSTANCE)
                    jsonObject.add("Contact", convertContactToJsonObject(billingContact, billingLocationContact) ?: JsonNull.INSTANCE)
                }
                resultJsonObject.add("Billing", billingJsonObject)
            }

            // Serialized with Gson's default JsonObject toString, as compact JSON.
            return resultJsonObject.toString()
        }
    }

    // Result forming
    fun getCreateResult(): CustomerCreateResult {
        // Ids come from NewTempId.next, one call per object: customer, service location and
        // service contact first, then the billing ids if needed, then the service LocationContact
        // id.
        val customerId = NewTempId.next
        val serviceLocationId = NewTempId.next
        val serviceContactId = NewTempId.next

        // Billing data
        var billingContact: Contact? = null
        // These stay null unless billing is explicitly different. A null billingSameAsService
        // value is treated the same as true.
        var billingLocationContact: LocationContact? = null
        var billingLocation: Location? = null

        // Reading == false means only an explicit false builds billing objects. This matches the
        // check in validate.
        if(billingSameAsService.value == false) {
            val billingContactId = NewTempId.next
            val billingLocationId = NewTempId.next
            // The contact and location share customerId, and the location's primaryContactId
            // points back at billingContactId, so the two objects reference each other by
            // temporary id.
            billingContact = Contact(
                id = billingContactId,
                customerId = customerId,
                firstName = billingContactFirstName.text.value ?: "",
                lastName = billingContactLastName.text.value,
                mobile = billingContactMobile.text.value,
                phone = billingContactPhone.text.value,
                fax = billingContactFax.text.value,
                email = billingContactEmail.text.value
            )

            // A null text becomes "". Blank optional fields are then dropped again by
            // convertLocationToJsonObject.
            billingLocation = Location(
                id = billingLocationId,
                customerId = customerId,
                name = billingLocationName.text.value ?: "",
                address1 = billingLocationAddress1.text.value ?: "",
                address2 = billingLocationAddress2.text.value ?: "",
                city = billingLocationCity.text.value ?: "",
                state = billingLocationState.text.value ?: "",
                zipCode = billingLocationZip.text.value ?: "",
                coordinates = null,
                jobSummaryTemplate = null,
                branchId = billingLocationBranch._selectedOption,
                pricingGroupId = null,
                taxCodeId = billingLocationTax._selectedOption,
                primaryContactId = billingContactId
            )

            // This id is drawn only after both billing ids, and it links billingLocation.id with
            // billingContact.id.
            val billingLocationContactId = NewTempId.next
            billingLocationContact = LocationContact(
                id = billingLocationContactId,
                locationId = billingLocation.id,
                contactId = billingContact.id,
                role = billingContactRole.text.value
            )
        }

        // Service data
        val serviceLocation = Location(
            id = serviceLocationId,
            customerId = customerId,
            name = serviceLocationName.text.value ?: "",
            address1 = serviceLocationAddress1.text.value ?: "",
            address2 = serviceLocationAddress2.text.value ?: "",
            city = serviceLocationCity.text.value ?: "",
            state = serviceLocationState.text.value ?: "",
            zipCode = serviceLocationZip.text.value ?: "",
            coordinates = null,
            jobSummaryTemplate = null,
            branchId = serviceLocationBranch._selectedOption,
            pricingGroupId = null,
            taxCodeId = serviceLocationTax._selectedOption,
            primaryContactId = serviceContactId
        )

        // Taken after the billing ids, so the order of id calls depends on whether billing is
        // separate.
        val locationContactId = NewTempId.next
        // A null first name becomes "". The other contact fields stay nullable.
        val serviceContact = Contact(
            id = serviceContactId,
            customerId = customerId,
            firstName = serviceContactFirstName.text.value ?: "",
            lastName = serviceContactLastName.text.value,
            mobile = serviceContactMobile.text.value,
            phone = serviceContactPhone.text.value,
            fax = serviceContactFax.text.value,
            email = serviceContactEmail.text.value
        )

        // Joins the service location and contact and carries the contact role.
        val serviceLocationContact = LocationContact(
            id = locationContactId,
            locationId = serviceLocation.id,
            contactId = serviceContact.id,
            role = serviceContactRole.text.value
        )

        // Customer data
        val customer = Customer(
            id = customerId,
            displayName = displayName.text.value ?: "",
            companyName = companyName.text.value ?: "",
            isTimesheetsEnabled = false,
            isNationalAccount = false,
            isPastDue = false,
            isActive = true,
            isMarketingCampaignLocked = false,
            isTaxable = serviceLocation.taxCodeId != null || billingLocation?.taxCodeId != null,
            defaultServiceLocationId = serviceLocation.id,
            billingLocationId = billingLocation?.id,
            categoryId = category._selectedOption,
            marketingCampaignId = marketingCampaign._selectedOption,
            defaultTaxId = serviceLocation.taxCodeId?: billingLocation?.taxCodeId,
            pricingGroupId = null,
            salesRepId = null
        )

        // The customer built above is taxable when either location has a tax code, and
        // defaultTaxId prefers the service one. For example, a null service tax code with billing
        // tax code 7 gives isTaxable true and defaultTaxId 7.
        return CustomerCreateResult(
            customer = customer,
            serviceLocation = serviceLocation,
            serviceContact = serviceContact,
            serviceLocationContact = serviceLocationContact,
            billingLocation = billingLocation,
            billingContact = billingContact,
            billingLocationContact = billingLocationContact
        )
    }

    /**
     * Selects the branch with the lowest id on both pickers, or null when the cached branch list
     * is null or empty. The list is re-read from AppGlobal rather than taken from
     * _companyBranches.
     */
    fun preselectBranch(){
        serviceLocationBranch.selectedOption(AppGlobal.getInstance().GC.companyBranches?.minByOrNull { it.id }?.id)
        billingLocationBranch.selectedOption(AppGlobal.getInstance().GC.companyBranches?.minByOrNull { it.id }?.id)
    }

    // Validation
    private val modelList = listOf(
            displayName, companyName,
            serviceContactFirstName, serviceContactLastName, serviceContactRole, serviceContactMobile, serviceContactPhone, serviceContactFax, serviceContactEmail,
            serviceLocationName, serviceLocationAddress1, serviceLocationAddress2, serviceLocationCity, serviceLocationState, serviceLocationZip, serviceLocationBranch, serviceLocationTax,
            billingContactFirstName, billingContactLastName, billingContactRole, billingContactMobile, billingContactPhone, billingContactFax, billingContactEmail,
            billingLocationName, billingLocationAddress1, billingLocationAddress2, billingLocationCity, billingLocationState, billingLocationZip, billingLocationBranch, billingLocationTax,
            marketingCampaign,
            category,
        )


    /**
     * Validation is switched on for each checked field before any error is read. Only the first
     * non-blank error is reported, in a fixed order: display name, service contact, service
     * location, then billing location before billing contact, and the marketing campaign last.
     */
    fun validate(): ValidationErrorField? {
        // Customer Model
        displayName.validationEnabled = true
        // Service Contact Model
        serviceContactFirstName.validationEnabled = true
        // Billing fields are enabled here even when billing matches service, but their errors are
        // read only when billingSameAsService is false.
        serviceContactEmail.validationEnabled = true
        // Service Location Model
        serviceLocationName.validationEnabled = true
        serviceLocationAddress1.validationEnabled = true
        serviceLocationCity.validationEnabled = true

        // Billing Location Model
        billingLocationName.validationEnabled = true
        billingContactEmail.validationEnabled = true
        billingContactFirstName.validationEnabled = true
        billingLocationAddress1.validationEnabled = true
        billingLocationCity.validationEnabled = true

        // Additional
        // Marketing Campaign
        if (_marketingCampaignRequired) {
            // Only a required campaign is validated. An optional campaign never produces an error
            // result.
            marketingCampaign.validationEnabled = true
        }

        when {
            // Customer Model
            displayName.error.value?.isNotBlank() == true -> {
                // A field counts as failing when its error text is non-null and non-blank.
                return ValidationErrorField.DisplayName
            }

            // Service Contact Model
            serviceContactFirstName.error.value?.isNotBlank() == true -> {
                return ValidationErrorField.ServiceContactFirstName
            }
            serviceContactEmail.error.value?.isNotBlank() == true -> {
                return ValidationErrorField.ServiceContactEmail
            }
            // Service Location Model
            serviceLocationName.error.value?.isNotBlank() == true -> {
                return ValidationErrorField.ServiceLocationName
            }
            serviceLocationAddress1.error.value?.isNotBlank() == true -> {
                return ValidationErrorField.ServiceLocationAddress1
            }
            serviceLocationCity.error.value?.isNotBlank() == true -> {
                return ValidationErrorField.ServiceLocationCity
            }
            // Billing Location Model
            billingSameAsService.value == false -> {
                // If no billing field fails, this inner when matches nothing and control falls
                // through to the marketing-campaign check. A null billingSameAsService value skips
                // the billing checks.
                when {
                    // Location fields come before contact fields here, so a missing billing name
                    // is reported ahead of a missing billing first name.
                    billingLocationName.error.value?.isNotBlank() == true -> {
                        return ValidationErrorField.BillingLocationName
                    }
                    billingLocationAddress1.error.value?.isNotBlank() == true -> {
                        return ValidationErrorField.BillingLocationAddress1
                    }
                    billingLocationCity.error.value?.isNotBlank() == true -> {
                        return ValidationErrorField.BillingLocationCity
                    }
                    // Billing Contact Model
                    billingContactFirstName.error.value?.isNotBlank() == true -> {
                        return ValidationErrorField.BillingContactFirstName
                    }
                    billingContactEmail.error.value?.isNotBlank() == true -> {
                        return ValidationErrorField.BillingContactEmail
                    }
                }
            }
        }

            // Additional
            // Marketing Campaign
            if (_marketingCampaignRequired) {
                // Reached only when every earlier field passed, so a campaign error is reported
                // last.
                if(marketingCampaign.error.value?.isNotBlank() == true) {
                    return ValidationErrorField.MarketingCampaign
                }
            }

        // Null means no checked field has an error, not that getCreateResult will get non-empty
        // values.
        return null
    }

    // Saving and Restoring state
    private companion object {
        /**
         * The key is used by both save and restore, so they must keep reading and writing the same
         * name.
         */
        @Deprecated("")
        private const val KEY_BILLING_SAME_AS_SERVICE = "KEY_BILLING_SAME_AS_SERVICE"
    }


    /**
     * Field values go through saveInputModels using modelList's fields. billingSameAsService is
     * stored separately, with null saved as false.
     */
    override fun save(bundle: Bundle) {
        saveInputModels(modelList, bundle)
        // Only an explicit true is stored as true.
        bundle.putBoolean(KEY_BILLING_SAME_AS_SERVICE, billingSameAsService.value == true)
    }

    /**
     * Restores the fields first, then the billing flag.
     */
    override fun restore(bundle: Bundle) {
        restoreInputModels(modelList, bundle)
        // Bundle.getBoolean returns false when the key is missing, so restoring from a bundle
        // without this key makes billing separate, even though the flag starts as true.
        billingSameAsService.value = bundle.getBoolean(KEY_BILLING_SAME_AS_SERVICE)

    }

    override fun clear() {

    }
}
