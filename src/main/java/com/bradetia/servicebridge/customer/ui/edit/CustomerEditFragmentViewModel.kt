/*
 * Holds the form state for editing a customer: input models for names, marketing campaign,
 * category, default tax and the service and billing locations, plus LiveData flags that decide
 * which sections show. Option lists are built from cached lists on AppGlobal's GC, and tax
 * visibility comes from DeviceSettingService. save and restore write the seven input models and
 * the two boolean flags to a Bundle under the companion keys. validate sets validation on for the
 * display name, campaign and billing fields and reports the first one whose error is non-blank.
 */
package com.bradetia.servicebridge.customer.ui.edit

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.contact.ui.edit.InputViewModel
import com.bradetia.servicebridge.contact.ui.edit.SimpleViewModel
import com.bradetia.servicebridge.devicesetting.DeviceSettingService

class CustomerEditFragmentViewModel: SimpleViewModel {
    /**
     * Bundle keys for each saved value; save and restore must use the same key for a field or its
     * state is lost.
     */
    private companion object {
        private const val KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME"
        private const val KEY_COMPANY_NAME = "KEY_COMPANY_NAME"
        private const val KEY_MARKETING = "KEY_MARKETING"
        private const val KEY_CATEGORY = "KEY_CATEGORY"
        private const val KEY_DEFAULT_SERVICE = "KEY_DEFAULT_SERVICE"
        private const val KEY_TAX = "KEY_TAX"
        private const val KEY_TAXABLE = "KEY_TAXABLE"
        private const val KEY_BILLING = "KEY_BILLING"
        private const val KEY_BILLING_SAME_AS_SERVICE = "KEY_BILLING_SAME_AS_SERVICE"
    }

    val displayName = InputViewModel(KEY_DISPLAY_NAME)
        .title("Display Name")
        .required()
        .inputType(InputViewModel.InputType.Name)
    val companyName = InputViewModel(KEY_COMPANY_NAME).title("Company Name")
    private val _marketingCampaignRequired = AppGlobal.getInstance().GC.isMarketingCampaignRequired
    /**
     * A missing cache gives an empty list, so the campaign picker then has no campaign options.
     */
    private val _marketingCampaigns = AppGlobal.getInstance().GC.marketingCodeCash ?: emptyList()
    /**
     * Emits one value: the section shows when a campaign is required or at least one campaign is
     * cached.
     */
    val marketingCampaignVisible = liveData {
        emit(_marketingCampaignRequired || _marketingCampaigns.isNotEmpty())
    }
    val marketingCampaign = InputViewModel(KEY_MARKETING).title("Marketing Campaign")
        .options((if(!_marketingCampaignRequired) listOf("None" to null) else emptyList()) + _marketingCampaigns.map { it.description to it.marketingCodeId })
        .let { if(_marketingCampaignRequired) it.required() else it }
    private val _categories = AppGlobal.getInstance().GC.customerCategoriesCash ?: emptyList()
    val categoryVisible = liveData {
        emit(_categories.isNotEmpty())
    }
    /**
     * Category always offers "None" first, and the section is hidden when there are no cached
     * categories.
     */
    val category = InputViewModel(KEY_CATEGORY).title("Category")
        .options(listOf("None" to null) + _categories.map { it.custSubTypeName to it.custSubTypeId })
    // Tax fields are shown only for tax model type 0
    val taxVisible = liveData {
        emit(CoreApplication.get().requestService(DeviceSettingService::class.java).taxModelType == 0)
    }
    /**
     * Taxable is a plain flag rather than an input model, so it is saved on its own under
     * KEY_TAXABLE.
     */
    val taxable = MutableLiveData(false)
    private val _taxes = AppGlobal.getInstance().GC._TaxCodeCash ?: emptyList()
    val defaultTax = InputViewModel(KEY_TAX).title("Default Tax")
        .options(listOf("None" to null) + _taxes.map { it.taxCodeNameAndRate to it.taxCodeId })
    val defaultServiceLocation = InputViewModel(KEY_DEFAULT_SERVICE).title("Location")
    /**
     * Starts true, so the billing location is not checked by validate until the user turns this
     * off.
     */
    val billingSameAsService = MutableLiveData(true)
    val billingLocation = InputViewModel(KEY_BILLING)
        .title("Location")
        .required()

    sealed class CustomerEditValidationErrorField {
        object DisplayName: CustomerEditValidationErrorField()
        object MarketingCampaign: CustomerEditValidationErrorField()
        object BillingLocation: CustomerEditValidationErrorField()
    }

    override fun restore(bundle: Bundle) {
        restoreInputModels(listOf(displayName, companyName, marketingCampaign, category, defaultTax, defaultServiceLocation, billingLocation), bundle)
        // getBoolean gives false for an absent key, so a Bundle without these keys sets both flags
        // false.
        taxable.value = bundle.getBoolean(KEY_TAXABLE)
        billingSameAsService.value = bundle.getBoolean(KEY_BILLING_SAME_AS_SERVICE)
    }

    override fun save(bundle: Bundle) {
        saveInputModels(listOf(displayName, companyName, marketingCampaign, category, defaultTax, defaultServiceLocation, billingLocation), bundle)
        bundle.putBoolean(KEY_TAXABLE, taxable.value ?: false)
        // An unset flag is saved as false.
        bundle.putBoolean(KEY_BILLING_SAME_AS_SERVICE, billingSameAsService.value ?: false)
    }

    override fun clear() { }

    /**
     * Fields are checked in a fixed order, so only the first failing one is returned; null means
     * every check passed.
     */
    fun validate(): CustomerEditValidationErrorField? {
        displayName.validationEnabled = true
        marketingCampaign.validationEnabled = true
        billingLocation.validationEnabled = true
        if(displayName.error.value.isNullOrBlank().not()) {
            return CustomerEditValidationErrorField.DisplayName
        }
        if(marketingCampaign.error.value.isNullOrBlank().not()) {
            return CustomerEditValidationErrorField.MarketingCampaign
        }
        // Only an explicit false triggers the billing check; a null flag skips it like true does.
        if(billingSameAsService.value == false && billingLocation.error.value.isNullOrBlank().not()) {
            return CustomerEditValidationErrorField.BillingLocation
        }
        return null
    }
}
