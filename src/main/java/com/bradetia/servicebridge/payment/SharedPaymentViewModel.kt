/*
 * Keeps the payment details that several payment screens share: billing contact and address,
 * capture amount, card-reader card data and the chosen payment method. Setting customerId clears
 * the billing fields and then refills them in the background from the customer, location and
 * contact repositories. The repositories are injected in init, and customerId uses them, so
 * injection has to come first. Only the selected payment method id and the swipe capture type are
 * stored in SavedStateHandle, so only those two survive process recreation. Callers use the
 * isInitialized flag to run their one-time setup once per instance.
 */
package com.bradetia.servicebridge.payment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.contact.data.ContactRepository
import com.bradetia.servicebridge.contact.data.getFullName
import com.bradetia.servicebridge.customer.data.CustomerRepository
import com.bradetia.servicebridge.location.data.LocationRepository
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardType

import java.math.BigDecimal

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.LocalDate

class SharedPaymentViewModel(private val _savedStateHandle: SavedStateHandle) : ViewModel() {

    companion object {
        /**
         * These keys hold the only values written to SavedStateHandle; every other field starts
         * from its default in a recreated instance.
         */
        private const val KEY_SELECTED_PAYMENT_METHOD_ID = "SharedPaymentViewModel.KEY_SELECTED_PAYMENT_METHOD_ID"
        private const val KEY_SELECTED_CARD_CAPTURE_TYPE = "SharedPaymentViewModel.KEY_SELECTED_CARD_CAPTURE_TYPE"
    }

    @Inject
    lateinit var _customerRepository: CustomerRepository
    @Inject
    lateinit var _contactRepository: ContactRepository
    @Inject
    lateinit var _locationRepository: LocationRepository

    val billingAddress: String?
        get() = _billingAddress

    val billingCity: String?
        get() = _billingCity

    val billingContactName: String?
        get() = _billingContactName

    val billingPostalCode: String?
        get() = _billingPostalCode

    val billingState: String?
        get() = _billingState

    var captureAmount: BigDecimal
        get() = _captureAmount
        set(amount) {
            // Zero and negative amounts both become zero, so -5 is stored as 0 and the getter
            // never returns a negative value.
            _captureAmount = if (amount > BigDecimal.ZERO) amount else BigDecimal.ZERO
        }

    var cardReaderPaymentCardNumber: String
        get() = _cardReaderPaymentCardNumber
        set(cardReaderPaymentCardNumber) {
            _cardReaderPaymentCardNumber = cardReaderPaymentCardNumber
        }

    var cardReaderPaymentCardType: SavedCardType
        get() = _cardReaderPaymentCardType
        set(cardReaderPaymentCardType) {
            _cardReaderPaymentCardType = cardReaderPaymentCardType
        }

    var cardReaderPaymentExpiration: LocalDate? = null
        set(cardReaderPaymentExpiration) {
            field = cardReaderPaymentExpiration
        }

    var cardReaderPaymentNameOnCard: String
        get() = _cardReaderPaymentNameOnCard
        set(cardReaderPaymentNameOnCard) {
            _cardReaderPaymentNameOnCard = cardReaderPaymentNameOnCard
        }

    var cardReaderPaymentRawData: String
        get() = _cardReaderPaymentRawData
        set(cardReaderPaymentRawData) {
            _cardReaderPaymentRawData = cardReaderPaymentRawData
        }

    /** Changing the customer clears the billing details and reloads them from the customer's location. */
    var customerId: Long = 0
        set(newCustomerId) {
            // Assigning the same id again does nothing, so billing details are neither cleared nor
            // reloaded.
            if (field != newCustomerId) {
                _billingContactName = null
                _billingAddress = null
                _billingCity = null
                _billingState = null
                _billingPostalCode = null
                // The fields are cleared before the launch, so until the lookup finishes, reads
                // see null billing values. If the customer or location isn't found, they stay
                // null.
                viewModelScope.launch(Dispatchers.IO) {
                    _customerRepository.getById(newCustomerId)?.let { customer ->
                        val surface = when {
                            customer.billingLocationId != null -> _locationRepository.getById(customer.billingLocationId)
                            customer.defaultServiceLocationId != null -> _locationRepository.getById(customer.defaultServiceLocationId)
                            else -> null
                        }
                        surface?.let {
                            // A missing primaryContactId or contact leaves the contact name null,
                            // while the address fields are still filled from the location.
                            val primaryContact = surface.primaryContactId?.let { id ->
                                _contactRepository.getById(id)
                            }
                            if (primaryContact != null) {
                                _billingContactName = primaryContact.getFullName()
                            }
                            _billingAddress = surface.address1
                            _billingCity = surface.city
                            _billingState = surface.state
                            _billingPostalCode = surface.zipCode
                        }
                    }
                }
            }
            // The coroutine captures newCustomerId directly, so storing the field after the launch
            // doesn't change which customer gets loaded.
            field = newCustomerId
        }

    var jobBalanceDue: BigDecimal
        get() = _jobBalanceDue
        set(jobBalanceDue) {
            _jobBalanceDue = jobBalanceDue
        }

    var jobId: Long = 0

    var paymentProcessorType: Int = 0

    var selectedPaymentMethodId: Long = 0
        set(selectedPaymentMethodId) {
            field = selectedPaymentMethodId
            // Mirrored into saved state so init can restore it after the process is recreated.
            _savedStateHandle[KEY_SELECTED_PAYMENT_METHOD_ID] = selectedPaymentMethodId
        }

    /** A fee charged on top of the capture amount, if any. */
    var captureAdditionalFee: BigDecimal? = null

    var swipeCaptureType: Int = 0
        set(swipeCaptureType) {
            field = swipeCaptureType
            _savedStateHandle[KEY_SELECTED_CARD_CAPTURE_TYPE] = swipeCaptureType
        }

    private var _billingAddress: String? = null

    private var _billingCity: String? = null

    private var _billingContactName: String? = null

    private var _billingPostalCode: String? = null

    private var _billingState: String? = null

    private var _captureAmount = BigDecimal.ZERO

    private var _cardReaderPaymentCardNumber = ""

    private var _cardReaderPaymentCardType = SavedCardType.OTHER

    private var _cardReaderPaymentNameOnCard = ""

    private var _cardReaderPaymentRawData = ""

    private var _jobBalanceDue = BigDecimal.ZERO

    private var isInitialized = false

    /**
     * Injection must run before anything that touches the repositories. The two restoring
     * assignments go through the setters, which write the same values back into saved state.
     */
    init {
        val application = CoreApplication.get() as ServiceBridgeApplication
        application.appComponent.inject(this)
        // If the key is absent, as on first creation, the value falls back to 0.
        selectedPaymentMethodId = _savedStateHandle[KEY_SELECTED_PAYMENT_METHOD_ID] ?: 0
        swipeCaptureType = _savedStateHandle[KEY_SELECTED_CARD_CAPTURE_TYPE] ?: 0
    }

    /**
     * The flag is not saved, so a recreated instance reports false again and setup runs once more.
     */
    fun isInitialized(): Boolean  = isInitialized

    fun setInitialized() {
        isInitialized = true
    }

}
