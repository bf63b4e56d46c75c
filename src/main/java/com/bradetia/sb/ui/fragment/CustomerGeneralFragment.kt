/*
 * Shows the general tab for one customer and one of its locations: customer details, location
 * details, that location's contacts and buttons for plugin custom actions. Ids come from the
 * arguments or the saved state in onCreate, and two update streams replace them when an entity's
 * id changes. The Runnable from retrieveDataRunnable runs loadCustomerData, which fills the
 * private fields from the repositories and lookups. onCreateContentView reads only those fields to
 * build and fill the views, so anything not loaded before it runs stays empty or hidden. Clicks go
 * to the listener given to setListener and do nothing while none is set.
 */
package com.bradetia.sb.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bradetia.IServiceBridge.BGUpdater
import com.bradetia.IServiceBridge.data.entity.CompanyBranch
import com.bradetia.IServiceBridge.data.entity.CustomField
import com.bradetia.IServiceBridge.data.entity.CustomerSubType
import com.bradetia.IServiceBridge.data.entity.KBItem
import com.bradetia.IServiceBridge.data.entity.MarketingCode
import com.bradetia.IServiceBridge.data.entity.TaxCode
import com.bradetia.servicebridge.R
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.client.AppController
import com.bradetia.servicebridge.contact.data.ContactRepository
import com.bradetia.servicebridge.contact.data.getFullName
import com.bradetia.servicebridge.contact.ui.ContactCardModel
import com.bradetia.servicebridge.customaction.CustomAction
import com.bradetia.servicebridge.customaction.CustomActionOnClickListener
import com.bradetia.servicebridge.customaction.CustomActionService
import com.bradetia.servicebridge.customer.data.Customer
import com.bradetia.servicebridge.customer.data.CustomerRepository
import com.bradetia.servicebridge.databinding.FragmentCustomerGeneralBinding
import com.bradetia.servicebridge.databinding.LayoutContactCardBinding
import com.bradetia.servicebridge.devicesetting.DeviceSettingService
import com.bradetia.servicebridge.location.data.Location
import com.bradetia.servicebridge.location.data.LocationRepository
import com.bradetia.servicebridge.location.data.getAddressMultiline
import com.bradetia.servicebridge.location.data.getAddressSingleLine
import com.bradetia.servicebridge.location.data.getSeparateNameAndAddressMultiline
import com.bradetia.servicebridge.locationcontact.data.LocationContactRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import javax.inject.Inject

/**
 * Loaded data lives in plain fields shared between the loading Runnable and view creation, and is
 * not reloaded when an id changes.
 */
class CustomerGeneralFragment : StateFragment() {
    companion object {
        /**
         * Private keys used only for this fragment's own saved state, separate from the public
         * argument keys below.
         */
        private const val SAVE_KEY_CUSTOMER_ID = "SAVE_KEY_CUSTOMER_ID"
        private const val SAVE_KEY_LOCATION_ID = "SAVE_KEY_LOCATION_ID"
        /**
         * Public so callers can put the customer and location ids into the fragment arguments
         * under these keys.
         */
        const val ARG_KEY_CUSTOMER_ID = "com.bradetia.sb.ui.fragment.CustomerGeneralFragment.ARG_KEY_CUSTOMER_ID"
        const val ARG_KEY_LOCATION_ID = "com.bradetia.sb.ui.fragment.CustomerGeneralFragment.ARG_KEY_LOCATION_ID"
    }

    /**
     * Replaced on each load and sorted by pluginName, because addCustomActionsToLayout groups only
     * actions that sit next to each other.
     */
    private var _customActions: MutableList<CustomAction> = mutableListOf()
    @Inject lateinit var _customerRepository: CustomerRepository
    @Inject lateinit var _contactRepository: ContactRepository
    @Inject lateinit var _locationRepository: LocationRepository
    @Inject lateinit var _locationContactRepository: LocationContactRepository
    /**
     * Null only when neither arguments nor saved state exist; Bundle.getLong gives 0 for a missing
     * key, so a missing id becomes 0 rather than null.
     */
    private var _customerId: Long? = null
    private var _locationId: Long? = null
    private var _customerCategory: CustomerSubType? = null
    private var _customerMarketingCampaign: MarketingCode? = null
    /**
     * True only when the device tax model setting is 0 and the customer is taxable; this drives
     * both the location tax lookup and the location tax row.
     */
    private var _showLocationTaxes = false
    private var _customerDefaultTax: TaxCode? = null
    private var _locationTax: TaxCode? = null
    private var _customerDefaultServiceLocation: Location? = null
    private var _customerBillingLocation: Location? = null
    /**
     * Stays null when branches are disabled or the branch is not found, and the branch row is then
     * hidden.
     */
    private var _locationBranchName: String? = null
    /**
     * Only ever appended to, and kept ordered with the primary contact first, then by lowercase
     * full name.
     */
    private var _contactItems: MutableList<ContactCardModel> = mutableListOf()
    /**
     * Passed to the listener by the add contact button; it is true when the customer has more
     * contacts than this location shows.
     */
    private var _showSelectionOnAdd: Boolean = false

    private var _customer: Customer? = null
    /**
     * These flags default to false and stay false when their query throws, which hides the
     * matching buttons.
     */
    private var _customerHasCustomFields = false
    private var _customerHasAttachments = false
    private var _location: Location? = null
    private var _locationHasCustomFields = false
    private var _locationHasAttachments = false

    /**
     * Holds both id-change subscriptions so that onDestroy can end them together.
     */
    private val _subscriptions: CompositeDisposable = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The repositories are lateinit and are first used in loadCustomerData, so injection has
        // to happen here before any loading runs.
        val injector = (CoreApplication.get() as ServiceBridgeApplication).appComponent
        injector.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are read first, and a missing key yields 0 from getLong.
        arguments?.let { bundle ->
            _customerId = bundle.getLong(ARG_KEY_CUSTOMER_ID)
            _locationId = bundle.getLong(ARG_KEY_LOCATION_ID)
        }

        // Saved state is read after the arguments and so overrides them; a key that was not saved
        // also reads as 0 here.
        savedInstanceState?.let { bundle ->
            _customerId = bundle.getLong(SAVE_KEY_CUSTOMER_ID)
            _locationId = bundle.getLong(SAVE_KEY_LOCATION_ID)
        }

        // Each message goes to onCustomerIdChanged, which only updates the stored id and triggers
        // no reload.
        _subscriptions.add(BGUpdater.CustomerIdChangeStream.subscribe { t ->
            onCustomerIdChanged(t)
        })

        // Location id changes are handled the same way through onLocationIdChanged.
        _subscriptions.add(BGUpdater.LocationIdChangeStream.subscribe { t ->
            onLocationIdChanged(t)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends both subscriptions so the streams no longer call back into this fragment after it
        // is destroyed.
        _subscriptions.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // An id is written only when it is non-null, so a null id leaves its key absent from the
        // saved state.
        _customerId?.let { customerId ->
            outState.putLong(SAVE_KEY_CUSTOMER_ID, customerId)
        }

        _locationId?.let { locationId ->
            outState.putLong(SAVE_KEY_LOCATION_ID, locationId)
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup): View {
        val binding = FragmentCustomerGeneralBinding.inflate(inflater, container, false)

        // add plugin layout
        val pluginLayout = binding.customerGeneralFragmentPluginLayout
        // Custom action cards go into their own plugin layout before any customer or location data
        // is filled in.
        addCustomActionsToLayout(pluginLayout)

        // fill in customer data
        fillCustomerLayout(binding)

        // fill in location data
        fillLocationLayout(binding)

        // add contacts data
        val contactsLayout = binding.customerGeneralFragmentContactsLayout
        addContactsToLayout(contactsLayout, inflater)

        binding.customerGeneralFragmentAddContactButton.setOnClickListener {
            onAddContactClicked()
        }

        // if customer is marked as National Account then disable edit functionality for customer
        val customerEditButton = binding.customerGeneralFragmentCustomerEditButton
        // When _customer is null the edit button keeps its default visibility but gets no click
        // listener.
        _customer?.let { customer ->
            if (customer.isNationalAccount) {
                customerEditButton.visibility = View.GONE
            } else {
                customerEditButton.setOnClickListener {
                    // The listener reads _listener when clicked, so a listener set after the view
                    // was built still receives the click.
                    _listener?.onCustomerEditClicked(customer.id)
                }
            }
        }

        binding.customerGeneralFragmentLocationEditButton.setOnClickListener {
            onLocationEditClicked()
        }

        return binding.root
    }

    override fun retrieveDataRunnable(): Runnable? {
        // Each call returns a new Runnable that fills the fields read later by
        // onCreateContentView.
        return Runnable { loadCustomerData() }
    }

    private fun loadCustomerData() {
        try {
            // get custom actions for customer details
            _customActions = CoreApplication.get().requestService(CustomActionService::class.java).getCustomActions(2)
            // Sorting puts actions of the same plugin next to each other; a list of zero or one
            // items is left as it is.
            if (_customActions.size > 1) {
                _customActions.sortBy { it.pluginName }
            }

            // get customer by id
            _customerId?.let { customerId ->
                _customer = _customerRepository.getById(customerId)
                // The lookups below run only when the repository returned a customer, and each one
                // is skipped when its id is null.
                _customer?.let { customer ->
                    // try to find corresponding customer category
                    customer.categoryId?.let {
                        _customerCategory = GC.findCustomerCategory(it)
                    }
                    // try to find corresponding default tax
                    customer.defaultTaxId?.let {
                        _customerDefaultTax = GC.findTaxCode(it)
                    }
                    // try to find corresponding marketing campaign
                    customer.marketingCampaignId?.let {
                        _customerMarketingCampaign = GC.findMarketingCode(it)
                    }
                    // find default service location
                    customer.defaultServiceLocationId?.let { locationId ->
                        _customerDefaultServiceLocation = _locationRepository.getById(locationId)
                    }
                    // find billing location
                    customer.billingLocationId?.let { locationId ->
                        _customerBillingLocation = _locationRepository.getById(locationId)
                    }
                    // Computed here, while the customer is known, because the location section
                    // later needs this flag.
                    _showLocationTaxes = CoreApplication.get().requestService(DeviceSettingService::class.java).taxModelType == 0 && customer.isTaxable
                }
                try {
                    // Any exception is swallowed on its own, so a failed custom field query only
                    // leaves the flag false and loading continues.
                    val customerCustomFields = GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeSQL(10), CustomField::class.java, null)
                    _customerHasCustomFields = customerCustomFields.size > 0
                } catch (e: Exception) {}
                try {
                    // The attachment query uses the stored customer id, so it runs even when the
                    // customer lookup returned null.
                    val customerAttachments = GC.getDBHelper().dbService().getEnitiesDB(KBItem.getSelectByCustomerId(customerId), KBItem::class.java, null)
                    _customerHasAttachments = customerAttachments.size > 0
                } catch (e: Exception) {}
            }

            // get location by id
            _locationId?.let { locationId ->
                _location = _locationRepository.getById(locationId)

                // get contact ids for location
                val locationContacts = _locationContactRepository.getByLocationId(_location?.id ?: locationId)
                // The loaded location's id is used when there is one, and the requested id
                // otherwise.
                val contactIds = locationContacts.map { it.contactId }

                // get and sort contacts for the location
                val contacts = _contactRepository.getByIds(contactIds)

                val primaryContactId = _location?.primaryContactId
                contacts.forEach { contact ->
                    val roleName = locationContacts.firstOrNull { (_, _, contactId, role) -> contactId == contact.id && role != null }?.component4() ?: ""
                    val contactFullName = contact.getFullName()
                    val isPrimary = primaryContactId == contact.id
                    _contactItems.add(ContactCardModel(contact, contactFullName, roleName, isPrimary))
                    // isPrimary.compareTo(false) gives 1 for the primary contact and 0 for others,
                    // and negating that makes -1 sort first; for example, primary Zoe sorts before
                    // alan, then Bob by lowercase name.
                    val primaryAsTopComparator = compareBy<ContactCardModel> { -1 * it.isPrimary.compareTo(false) }
                    // The list is sorted again after every add, so it is already ordered once the
                    // loop ends.
                    _contactItems.sortWith(primaryAsTopComparator.then(compareBy { it.fullName.lowercase(Locale.getDefault()) }))
                }

                // determine if we should show selection screen when adding contacts
                _customerId?.let { customerId ->
                    val addableContacts = _contactRepository.getByCustomerId(customerId)
                    // For example, 2 cards shown and 5 contacts for the customer gives true, so
                    // adding a contact asks the user to pick one.
                    _showSelectionOnAdd = _contactItems.count() < addableContacts.count()
                }
            }

            // locate tax code
            _location?.let { location ->
                if (_showLocationTaxes) {
                    // The location tax is looked up only when location taxes will be shown, so
                    // _locationTax stays null otherwise.
                    location.taxCodeId?.let { taxCodeId ->
                        _locationTax = GC.findTaxCode(taxCodeId)
                    }
                }
                // locate branch
                if (GC.isCompanyBranchesEnabled()) {
                    // The branch name is resolved only when company branches are enabled and the
                    // location has a branchId.
                    location.branchId?.let { branchId ->
                        val branch: CompanyBranch? = GC.findCompanyBranch(branchId)
                        _locationBranchName = branch?.name
                    }
                }
            }

            // Keyed on the id and not on the loaded location, so these flags are set even when the
            // location lookup failed.
            _locationId?.let { locationId ->
                try {
                    val locationCustomFields = GC.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeSQL(9), CustomField::class.java, null)
                    _locationHasCustomFields = locationCustomFields.size > 0
                } catch (e: Exception) {}
                try {
                    // This query fails on its own as well, leaving _locationHasAttachments false.
                    val locationAttachments = GC.getDBHelper().dbService().getEnitiesDB(KBItem.getSelectByLocationId(locationId), KBItem::class.java, null)
                    _locationHasAttachments = locationAttachments.size > 0
                } catch (e: Exception) {}
            }

        } catch (e: Exception) {
            // Any failure not caught above stops loading at that step; fields set before it keep
            // their values and the rest keep their defaults.
            e.printStackTrace()
        }
    }

    private fun addContactsToLayout(contactsLayout: LinearLayout, inflater: LayoutInflater) {
        // One contact card is inflated for each loaded contact, in the sorted order, and its edit
        // button sends that contact's id.
        _contactItems.forEach { contactItem ->
            val binding = LayoutContactCardBinding.inflate(inflater, contactsLayout, false)
            binding.contactItem = contactItem
            binding.contactListItemEditButton.setOnClickListener {
                _listener?.onContactEditClicked(contactItem.contact.id)
            }
            contactsLayout.addView(binding.root)
        }
    }

    private fun addCustomActionsToLayout(pluginLayout: ViewGroup) {
        // With no actions no plugin card is added.
        if (_customActions.size > 0) {
            // currentPlugin tracks the card being filled; the first action of each plugin goes on
            // the card's main button.
            var currentPlugin = _customActions[0].pluginName
            var pluginView: ViewGroup = layoutInflater.inflate(R.layout.layout_job_plugin, pluginLayout, false) as ViewGroup
            pluginView.findViewById<TextView>(R.id.job_plugin_layout_title).text = currentPlugin

            // add first default action
            val actionButton = pluginView.findViewById<TextView>(R.id.job_plugin_layout_action_button)
            actionButton.text = _customActions[0].name
            actionButton.setOnClickListener(CustomActionOnClickListener(_customActions[0], CustomActionOnClickListener.DataSource.fromCustomer(_customer), activity))

            pluginLayout.addView(pluginView)

            // Same-plugin actions are appended as extra views, and a new plugin opens a new card;
            // for example, [A:x, A:y, B:z] gives card A with button x plus y, then card B with
            // button z.
            for (i in 1 until _customActions.size) {
                val pluginAction = _customActions[i]
                if (pluginAction.pluginName == currentPlugin) {
                    val actionView = layoutInflater.inflate(R.layout.layout_job_plugin_action, pluginView, false) as TextView
                    actionView.text = pluginAction.name
                    actionView.setOnClickListener(CustomActionOnClickListener(pluginAction, CustomActionOnClickListener.DataSource.fromCustomer(_customer), activity))

                    pluginView.addView(actionView)
                } else {
                    currentPlugin = pluginAction.pluginName
                    val newPluginView = layoutInflater.inflate(R.layout.layout_job_plugin, pluginLayout, false) as ViewGroup
                    newPluginView.findViewById<TextView>(R.id.job_plugin_layout_title).text = pluginAction.pluginName

                    val newActionButton = newPluginView.findViewById<TextView>(R.id.job_plugin_layout_action_button)
                    newActionButton.text = pluginAction.name
                    newActionButton.setOnClickListener(CustomActionOnClickListener(pluginAction, CustomActionOnClickListener.DataSource.fromCustomer(_customer), activity))

                    pluginLayout.addView(newPluginView)
                    // Later actions with the same plugin name are added to this new card.
                    pluginView = newPluginView
                }
            }
        }
    }

    private fun fillCustomerLayout(binding: FragmentCustomerGeneralBinding) {
        // With no loaded customer the whole customer section is left as inflated.
        _customer?.let { customer ->
            // name
            binding.customerGeneralFragmentCustomerDisplayNameText.text = customer.displayName
            // company name
            if (customer.companyName.isNullOrBlank()) {
                binding.customerGeneralFragmentCompanyLayout.visibility = View.GONE
            } else {
                binding.customerGeneralFragmentCustomerCompanyNameText.text = customer.companyName
            }
            // category
            if (_customerCategory != null) {
                // The category row shows only when the category lookup found a match.
                binding.customerGeneralFragmentCustomerCategoryText.text = _customerCategory!!.custSubTypeName
            } else {
                binding.customerGeneralFragmentCustomerCategoryLayout.visibility = View.GONE
            }
            // default tax
            if (customer.isTaxable && CoreApplication.get().requestService(DeviceSettingService::class.java).taxModelType != 1) {
                binding.customerGeneralFragmentCustomerTaxNameText.text = _customerDefaultTax?.taxCodeNameAndRate ?: "None selected"
            } else {
                binding.customerGeneralFragmentTaxLayout.visibility = View.GONE
            }
            // past due
            if (GC.getPastDuePolicy() == Customer.PastDuePolicy.Hide || !customer.isPastDue) {
                binding.customerGeneralFragmentCustomerPastDueView.root.visibility = View.GONE
            } else {
                binding.customerGeneralFragmentCustomerPastDueView.root.visibility = View.VISIBLE
            }
            // marketing campaign
            if (_customerMarketingCampaign != null) {
                binding.customerGeneralFragmentCustomerMarketingText.text = _customerMarketingCampaign!!.description
            } else {
                binding.customerGeneralFragmentCustomerMarketingLayout.visibility = View.GONE
            }
            // default service location
            if (_customerDefaultServiceLocation == null) {
                binding.customerGeneralFragmentCustomerDefaultServiceLocationText.visibility = View.GONE
                binding.customerGeneralFragmentCustomerDefaultServiceLocationNotSetText.visibility = View.VISIBLE
            } else {
                binding.customerGeneralFragmentCustomerDefaultServiceLocationText.text = _customerDefaultServiceLocation!!.getSeparateNameAndAddressMultiline()
            }
            // billing location
            if (customer.defaultServiceLocationId == null && customer.billingLocationId == null) {
                binding.customerGeneralFragmentCustomerBillingLocationText.visibility = View.GONE
                binding.customerGeneralFragmentCustomerBillingLocationNotSetText.visibility = View.VISIBLE
            } else if (customer.billingLocationId == null) {
                binding.customerGeneralFragmentCustomerBillingLocationText.visibility = View.GONE
                binding.customerGeneralFragmentCustomerBillingLocationSameAsServiceText.visibility = View.VISIBLE
            } else if (_customerBillingLocation != null) {
                binding.customerGeneralFragmentCustomerBillingLocationText.text = _customerBillingLocation!!.getSeparateNameAndAddressMultiline()
            }
            // customer notes button
            if (GC.CustomerNotesEnabled()) {
                binding.customerGeneralFragmentCustomerNotesButton.setOnClickListener {
                    _listener?.onCustomerNotesClicked(customer.id)
                }
            } else {
                binding.customerGeneralFragmentCustomerNotesButton.visibility = View.GONE
            }
            // customer fields button
            if (GC.CustomerCFEnabled() && _customerHasCustomFields) {
                binding.customerGeneralFragmentCustomerFieldsButton.setOnClickListener {
                    _listener?.onCustomerCustomFieldsClicked(customer.id)
                }
            } else {
                binding.customerGeneralFragmentCustomerFieldsButton.visibility = View.GONE
            }
            // attachments
            if (GC.IsBackendSB360() && _customerHasAttachments) {
                binding.customerGeneralFragmentCustomerAttachmentsButton.setOnClickListener {
                    _listener?.onCustomerAttachmentsClicked()
                }
            } else {
                binding.customerGeneralFragmentCustomerAttachmentsButton.visibility = View.GONE
            }
        }
    }

    private fun fillLocationLayout(binding: FragmentCustomerGeneralBinding) {
        // With no loaded location the whole location section is left as inflated.
        _location?.let { location ->
            // name
            binding.customerGeneralFragmentLocationNameText.text = location.name
            // address
            binding.customerGeneralFragmentLocationAddressText.text = location.getAddressMultiline()
            // map it button
            binding.customerGeneralFragmentLocationMapItButton.setOnClickListener {
                // The coordinates may be null, so the single-line address is also passed to
                // getMapIntent.
                val mapIntent = AppController.getMapIntent(location.getAddressSingleLine(), location.coordinates?.latitude, location.coordinates?.longitude, null, null)
                startActivity(mapIntent)
            }
            // tax code
            if (_showLocationTaxes) {
                if (_locationTax != null) {
                    binding.customerGeneralFragmentLocationTaxText.text = _locationTax!!.taxCodeNameAndRate
                } else {
                    binding.customerGeneralFragmentLocationTaxText.text = "None selected"
                }
            } else {
                binding.customerGeneralFragmentLocationTaxLayout.visibility = View.GONE
            }
            // branch
            if (_locationBranchName != null) {
                binding.customerGeneralFragmentLocationBranchText.text = _locationBranchName
            } else {
                binding.customerGeneralFragmentLocationBranchLayout.visibility = View.GONE
            }
            // location fields button
            if (GC.LocationCFEnabled() && _locationHasCustomFields) {
                binding.customerGeneralFragmentLocationFieldsButton.setOnClickListener {
                    _listener?.onLocationCustomFieldsClicked(location.id)
                }
            } else {
                binding.customerGeneralFragmentLocationFieldsButton.visibility = View.GONE
            }
            // location attachments button
            if (_locationHasAttachments) {
                binding.customerGeneralFragmentLocationAttachmentsButton.setOnClickListener {
                    _listener?.onCustomerLocationKnowledgeBaseClicked(location.id)
                }
            } else {
                binding.customerGeneralFragmentLocationAttachmentsButton.visibility = View.GONE
            }
            // location notes button
            if (GC.LocationNotesEnabled()) {
                binding.customerGeneralFragmentLocationNotesButton.setOnClickListener {
                    _listener?.onCustomerLocationNotesClicked(location.id)
                }
            } else {
                binding.customerGeneralFragmentLocationNotesButton.visibility = View.GONE
            }
        }
    }

    private fun onCustomerIdChanged(customerIdChangeMessage: BGUpdater.EntityIdChangeMessage) {
        // The stored id is replaced only when it equals the message's old id; messages for other
        // ids are ignored, and loaded data is not refreshed.
        _customerId?.let { customerId ->
            if (customerId == customerIdChangeMessage.oldId) {
                _customerId = customerIdChangeMessage.newId
            }
        }
    }

    private fun onLocationIdChanged(locationIdChangeMessage: BGUpdater.EntityIdChangeMessage) {
        // Same rule as for the customer: only a matching old id is replaced.
        _locationId?.let { locationId ->
            if (locationId == locationIdChangeMessage.oldId) {
                _locationId = locationIdChangeMessage.newId
            }
        }
    }

    private fun onAddContactClicked() {
        // Passes the flag computed during loading, which stays false if loading never reached it.
        _listener?.onAddContact(_showSelectionOnAdd)
    }

    private fun onLocationEditClicked() {
        // Uses the current id, which may already have been updated by onLocationIdChanged, and
        // does nothing when the id is null.
        _locationId?.let {
            _listener?.onCustomerLocationEditClicked(it)
        }
    }

    /**
     * Implemented by the host; the fragment never acts on these clicks itself and only forwards
     * ids.
     */
    interface CustomerGeneralFragmentListener {
        fun onCustomerEditClicked(customerId: Long)
        fun onAddContact(selectContact: Boolean)
        fun onContactEditClicked(contactId: Long)
        fun onCustomerLocationEditClicked(locationId: Long)
        fun onCustomerNotesClicked(customerId: Long)
        fun onCustomerCustomFieldsClicked(customerId: Long)
        fun onCustomerAttachmentsClicked()
        fun onCustomerLocationNotesClicked(locationId: Long)
        fun onCustomerLocationKnowledgeBaseClicked(locationId: Long)
        fun onLocationCustomFieldsClicked(locationId: Long)
    }

    /**
     * Null until setListener is called; a null listener makes every forwarded click do nothing.
     */
    private var _listener: CustomerGeneralFragmentListener? = null

    fun setListener(listener: CustomerGeneralFragmentListener?) {
        // Passing null detaches the current listener.
        _listener = listener
    }
}
