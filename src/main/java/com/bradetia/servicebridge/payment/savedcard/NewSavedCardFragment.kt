/*
 * Collects a new card's holder name, number, expiry, security code, billing fields and note, and
 * enables the save button only while every field passes its check. Each input pushes its validity,
 * focus and has-input state into RxJava BehaviorSubjects, and combineLatest streams join them to
 * set per-field error text and the save button state. On first creation the billing fields are
 * copied from the activity-scoped shared payment view model into this fragment's own view model,
 * which the layout binds to. Saving builds ManualSaveCardData and hands it to the navigation view
 * model, while a card.io scan can fill the number through onActivityResult.
 */
package com.bradetia.servicebridge.payment.savedcard

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.mirivo.consumersdk.domain.CCConsumerCardInfo
import com.mirivo.consumersdk.utils.CCConsumerCardUtils
import com.mirivo.consumersdk.views.CCConsumerCreditCardNumberEditText
import com.bradetia.sb.helpers.StringHelper
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.databinding.FragmentNewSavedCardBinding
import com.bradetia.servicebridge.payment.CardIOHelper
import com.bradetia.servicebridge.payment.ManualSaveCardData
import com.bradetia.servicebridge.payment.PaymentNavigationViewModel
import com.bradetia.servicebridge.payment.SharedPaymentViewModel
import com.bradetia.servicebridge.payment.savedcard.data.getSbCardType
import com.bradetia.servicebridge.widget.applySbHintColor
import com.bradetia.servicebridge.widget.getRawText

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class NewSavedCardFragment : Fragment() {
    /**
     * Fragment-scoped view model bound to the layout in onCreateView; its LiveData fields hold the
     * name, billing address and note that the save handler reads back.
     */
    private val _model: NewSavedCardFragmentViewModel by viewModels()
    /**
     * Holds every combineLatest subscription made in onCreateView; it is cleared when the view
     * goes away and disposed when the fragment is destroyed.
     */
    private val _subscriptions = CompositeDisposable()
    /**
     * Activity-scoped, so these two instances are shared with any other fragment of the same
     * activity that asks for them.
     */
    private val _navigationModel: PaymentNavigationViewModel by activityViewModels()
    private val _sharedViewModel: SharedPaymentViewModel by activityViewModels()

    /**
     * Validity subjects start empty, so combineLatest emits nothing until each one has a value;
     * onCreateView seeds each right after attaching its listener, while focus and has-input
     * subjects start at false.
     */
    private val _nameOnCardValidity = BehaviorSubject.create<Boolean>()
    private val _nameOnCardFocus = BehaviorSubject.createDefault(false)
    private val _nameOnCardHasInput = BehaviorSubject.createDefault(false)

    private val _cardNumberValidity = BehaviorSubject.create<Boolean>()
    private val _cardNumberFocus = BehaviorSubject.createDefault(false)
    private val _cardNumberHasInput = BehaviorSubject.createDefault(false)

    private val _expirationDateValidity = BehaviorSubject.create<Boolean>()
    private val _expirationDateFocus = BehaviorSubject.createDefault(false)
    private val _expirationDateHasInput = BehaviorSubject.createDefault(false)

    /**
     * Stays without a listener when the processor type is 6; that branch pushes true once so the
     * save-button stream can still emit.
     */
    private val _cardCodeValidity = BehaviorSubject.create<Boolean>()
    private val _cardCodeFocus = BehaviorSubject.createDefault(false)
    private val _cardCodeHasInput = BehaviorSubject.createDefault(false)

    /**
     * Has no focus or has-input companions because the note gets no error display, only a length
     * check that feeds the save button.
     */
    private val _noteValidity = BehaviorSubject.create<Boolean>()

    /**
     * Kept outside the binding so onActivityResult can reach the card number field; nulled in
     * onDestroyView so it does not hold a view that no longer exists.
     */
    private var _cardNumberInput: CCConsumerCreditCardNumberEditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation: after recreation the fragment-scoped view model keeps the user's
        // edits, and copying the shared values again would overwrite them.
        if (savedInstanceState == null) {
            // Set initial data
            _sharedViewModel.billingContactName?.let {
                _model.nameOnCard.value = it
            }

            _sharedViewModel.billingAddress?.let {
                _model.address.value = it
            }

            _sharedViewModel.billingCity?.let {
                _model.city.value = it
            }

            _sharedViewModel.billingState?.let {
                _model.state.value = it
            }

            _sharedViewModel.billingPostalCode?.let {
                _model.postalCode.value = it
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentNewSavedCardBinding.inflate(inflater, container, false)

        binding.apply {
            // Ties LiveData bindings to the view's lifecycle, so they stop updating when the view
            // is destroyed even if the fragment lives on.
            lifecycleOwner = viewLifecycleOwner
            model = _model

            val context = requireContext()
            newSavedCardFragmentNameLayout.applySbHintColor(context)
            newSavedCardFragmentAddressLayout.applySbHintColor(context)
            newSavedCardFragmentCityLayout.applySbHintColor(context)
            newSavedCardFragmentStateLayout.applySbHintColor(context)
            newSavedCardFragmentPostalCodeLayout.applySbHintColor(context)
            newSavedCardFragmentNoteLayout.applySbHintColor(context)
            // Stored so the scan result can be written into this same field later.
            _cardNumberInput = newSavedCardFragmentCardNumberEdit

            // region Name validation
            _model.nameOnCard.observe(viewLifecycleOwner) {
                // Validity comes from StringHelper while has-input uses Kotlin's isNotEmpty, so
                // the two are pushed separately.
                val nameFilled = StringHelper.isNotEmpty(it)
                _nameOnCardValidity.onNext(nameFilled)
                _nameOnCardHasInput.onNext(it.isNotEmpty())
            }

            // Seeds the subject with the value present now, before the observer first runs.
            _nameOnCardValidity.onNext(StringHelper.isNotEmpty(_model.nameOnCard.value))
            // endregion

            // region Card Number validation
            binding.newSavedCardFragmentCardNumberLayout.setEndIconOnClickListener {
                val activity = requireActivity()
                startActivityForResult(CardIOHelper.getCardIOCardScanIntent(activity), CARD_IO_REQUEST_CODE)
            }

            newSavedCardFragmentNameEdit.setOnFocusChangeListener { _, focused ->
                _nameOnCardFocus.onNext(focused)
            }

            newSavedCardFragmentCardNumberEdit.setOnFocusChangeListener { _, focused ->
                _cardNumberFocus.onNext(focused)
            }

            // Captured before any listener changes it, so the hint color can be restored when a
            // field is emptied again.
            val defaultInputTextColor = newSavedCardFragmentCardNumberLayout.defaultHintTextColor
            val colorStateList = AppCompatResources.getColorStateList(requireContext(), R.color.text_input_layout_hint_not_empty)

            // Every change republishes validity and has-input, which drives both the error display
            // and the save button.
            newSavedCardFragmentCardNumberEdit.setCreditCardTextChangeListener {
                _cardNumberValidity.onNext(newSavedCardFragmentCardNumberEdit.isCardNumberValid)
                _cardNumberHasInput.onNext(!newSavedCardFragmentCardNumberEdit.text.isNullOrEmpty())

                // Label color changes only if there is data
                newSavedCardFragmentCardNumberLayout.setDefaultHintTextColor(
                    if (newSavedCardFragmentCardNumberEdit.length() > 0) colorStateList
                    else defaultInputTextColor)
            }

            // Seeds validity from whatever the field already holds.
            _cardNumberValidity.onNext(newSavedCardFragmentCardNumberEdit.isCardNumberValid)
            // endregion

            // region Expiration Date validation
            newSavedCardFragmentExpirationEdit.setOnFocusChangeListener { _, focused ->
                _expirationDateFocus.onNext(focused)
                // Focused shows the full label; unfocused and empty shows the format hint unless
                // an error is displayed. For example, leaving an empty field with no error shows
                // the format hint, but with "Not Valid" shown it keeps the label.
                val newHint = if (focused) {
                    getString(R.string.payment_hint_card_expiration)
                } else {
                    if (newSavedCardFragmentExpirationEdit.length() <= 0) {
                        if (newSavedCardFragmentCardExpirationLayout.error != null
                                && !newSavedCardFragmentCardExpirationLayout.error.isNullOrEmpty()) {
                            getString(R.string.payment_hint_card_expiration)
                        } else {
                            getString(R.string.payment_hint_card_expiration_format)
                        }

                    } else {
                        getString(R.string.payment_hint_card_expiration)
                    }
                }

                newSavedCardFragmentCardExpirationLayout.hint = newHint
            }

            // Each change republishes validity and has-input, then picks the hint and the label
            // color.
            newSavedCardFragmentExpirationEdit.setExpirationDateTextChangeListener {
                val isValid = newSavedCardFragmentExpirationEdit.isExpirationDateValid

                _expirationDateValidity.onNext(isValid)
                _expirationDateHasInput.onNext(!newSavedCardFragmentExpirationEdit.text.isNullOrEmpty())

                // Invalid gives the label; valid with text gives the label; only valid and empty
                // gives the format hint.
                newSavedCardFragmentCardExpirationLayout.hint = if (!isValid)
                    getString(R.string.payment_hint_card_expiration)
                else {
                    if (!newSavedCardFragmentExpirationEdit.text.isNullOrEmpty()) {
                        getString(R.string.payment_hint_card_expiration)
                    } else {
                        getString(R.string.payment_hint_card_expiration_format)
                    }
                }

                // Label color changes only if there is data
                newSavedCardFragmentCardExpirationLayout.setDefaultHintTextColor(
                    if (newSavedCardFragmentExpirationEdit.length() > 0) colorStateList
                    else defaultInputTextColor)
            }

            // Seeds validity from the field's current content.
            _expirationDateValidity.onNext(newSavedCardFragmentExpirationEdit.isExpirationDateValid)
            // endregion

            // region Card Code validation
            if (_sharedViewModel.paymentProcessorType != 6) {
                // Wires the code field only when the processor type is not 6.
                newSavedCardFragmentCardCodeEdit.setOnFocusChangeListener { _, focused ->
                    _cardCodeFocus.onNext(focused)
                }

                newSavedCardFragmentCardCodeEdit.setCvvTextChangeListener {
                    // An empty code counts as valid, so the code is optional: empty gives true,
                    // and any typed text gives whatever isCvvCodeValid reports.
                    _cardCodeValidity.onNext(
                        newSavedCardFragmentCardCodeEdit.length() == 0 || newSavedCardFragmentCardCodeEdit.isCvvCodeValid)
                    _cardCodeHasInput.onNext(!newSavedCardFragmentCardCodeEdit.text.isNullOrEmpty())

                    // Label color changes only if there is data
                    newSavedCardFragmentCardCodeLayout.setDefaultHintTextColor(
                        if (newSavedCardFragmentCardCodeEdit.length() > 0) colorStateList
                        else defaultInputTextColor)
                }

                // Seeds with the same empty-or-valid rule used by the listener.
                _cardCodeValidity.onNext(newSavedCardFragmentCardCodeEdit.length() == 0
                        || newSavedCardFragmentCardCodeEdit.isCvvCodeValid)

                // Combines three subjects, but only the validity value decides the error.
                _subscriptions.add(
                    Observable
                        .combineLatest(
                            _cardCodeValidity,
                            _cardCodeFocus,
                            _cardCodeHasInput,
                            { isValid: Boolean, isFocused: Boolean, hasInput: Boolean ->
                                Triple(isValid, isFocused, hasInput)
                            })
                        .subscribe({ (isValid, isFocused, hasInput) ->
                            newSavedCardFragmentCardCodeLayout.error = if (!isValid) "Not Valid" else null
                            newSavedCardFragmentCardCodeLayout.isErrorEnabled = !isValid
                        })
                )
            }
            else {
                // INVISIBLE keeps the field's space in the layout, unlike GONE.
                newSavedCardFragmentCardCodeLayout.visibility = View.INVISIBLE
                // Without this the save-button combineLatest would never receive a code validity
                // and would never emit.
                _cardCodeValidity.onNext(true)
            }
            // endregion

            // region Note validation
            newSavedCardFragmentNoteEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Notes shorter than 41 characters are valid: 40 gives true, 41 gives false; a
                    // null Editable is treated as length 41, so it is invalid.
                    _noteValidity.onNext((s?.length ?: 41) < 41)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            })

            // Seeds with the same length rule before any edit happens.
            _noteValidity.onNext(newSavedCardFragmentNoteEdit.length() < 41)
            // endregion

            // region Save Button disabled/enabled handler
            _subscriptions.add(
                Observable
                    .combineLatest(
                        _nameOnCardValidity,
                        _cardNumberValidity,
                        _expirationDateValidity,
                        _cardCodeValidity,
                        _noteValidity,
                        { nameOnCardValid: Boolean,
                          numberValid: Boolean,
                          expirationValid: Boolean,
                          cardCodeValid: Boolean,
                          noteValid: Boolean ->

                            nameOnCardValid
                                    && numberValid
                                    && expirationValid
                                    && cardCodeValid
                                    && noteValid
                        })
                    .subscribe({ isValid ->
                        newSavedCardFragmentSaveButton.isEnabled = isValid
                    })
            )
            // endregion

            // region Name input. Show error while invalid

            _subscriptions.add(
                Observable
                    .combineLatest(
                        _nameOnCardValidity,
                        _nameOnCardFocus,
                        _nameOnCardHasInput,
                        { isValid: Boolean, isFocused: Boolean, hasInput: Boolean ->
                            Triple(isValid, isFocused, hasInput)
                        })
                    .subscribe({ (isValid, isFocused, hasInput) ->
                        newSavedCardFragmentNameLayout.error = if (!isValid) "Not Valid" else null
                        // The error text and its enabled flag are switched together, so the layout
                        // shows or hides the error area along with the message.
                        newSavedCardFragmentNameLayout.isErrorEnabled = !isValid
                    })
            )
            // endregion

            // region Card Number input. Show error while invalid
            _subscriptions.add(
                Observable
                    .combineLatest(
                        _cardNumberValidity,
                        _cardNumberFocus,
                        _cardNumberHasInput,
                        { isValid: Boolean, isFocused: Boolean, hasInput: Boolean ->
                            Triple(isValid, isFocused, hasInput)
                        })
                    .subscribe({ (isValid, isFocused, hasInput) ->
                        newSavedCardFragmentCardNumberLayout.error = if (!isValid) "Not Valid" else null
                        // Same rule as the name field: the error follows validity alone.
                        newSavedCardFragmentCardNumberLayout.isErrorEnabled = !isValid
                    })
            )
            // endregion

            // region Card Expiration input. Show error while invalid
            _subscriptions.add(
                Observable
                    .combineLatest(
                        _expirationDateValidity,
                        _expirationDateFocus,
                        _expirationDateHasInput,
                        { isValid: Boolean, isFocused: Boolean, hasInput: Boolean ->
                            Triple(isValid, isFocused, hasInput)
                        })
                    .subscribe({ (isValid, isFocused, hasInput) ->
                        newSavedCardFragmentCardExpirationLayout.error = if (!isValid) "Not Valid" else null
                        // Same pattern for the expiry field, whose error also changes the hint
                        // chosen by its focus listener.
                        newSavedCardFragmentCardExpirationLayout.isErrorEnabled = !isValid
                    })
            )
            // endregion

            newSavedCardFragmentUserCardReaderButton.setOnClickListener {
                // Hands off to the swipe flow through the navigation view model instead of saving
                // the card here.
                _navigationModel.onSaveCardFromSwipe()
            }

            newSavedCardFragmentSaveButton.setOnClickListener {
                // The card type is taken from the issuer of the typed number before branching, so
                // both paths send the same cardType.
                val sbCardType = CCConsumerCardUtils.getIssuerFromCardNumber(newSavedCardFragmentCardNumberEdit.text.toString()).getSbCardType()

                // For processor type 6 the SDK edit texts fill a card info object, and the number
                // travels only inside it, so cardNumber is sent empty.
                if (_sharedViewModel.paymentProcessorType == 6) {
                    val cardInfo = CCConsumerCardInfo()
                    newSavedCardFragmentCardNumberEdit.setCardNumberOnCardInfo(cardInfo)
                    newSavedCardFragmentExpirationEdit.setExpirationDateOnCardInfo(cardInfo)
                    newSavedCardFragmentCardCodeEdit.setCvvCodeOnCardInfo(cardInfo)

                    // Null LiveData values become empty strings, so every text field of
                    // ManualSaveCardData is non-null.
                    _navigationModel.onCreateManualSavedCard(
                        ManualSaveCardData(
                            nameOnCard = _model.nameOnCard.value ?: "",
                            cardNumber = "",
                            expirationYear = "20${newSavedCardFragmentExpirationEdit.getRawText().substring(3,5)}",
                            expirationMonth = newSavedCardFragmentExpirationEdit.getRawText().substring(0, 2),
                            cardCode = newSavedCardFragmentCardCodeEdit.getRawText(),
                            note = _model.note.value ?: "",
                            address = _model.address.value ?: "",
                            city = _model.city.value ?: "",
                            state = _model.state.value ?: "",
                            postalCode = _model.postalCode.value ?: "",
                            cardType = sbCardType,
                            cardConnectCardInfo = cardInfo
                        )
                    )
                }
                else {
                    // Other processor types send the raw card number directly and no card info
                    // object.
                    _navigationModel.onCreateManualSavedCard(
                        ManualSaveCardData(
                            nameOnCard = _model.nameOnCard.value ?: "",
                            cardNumber = newSavedCardFragmentCardNumberEdit.getRawText(),
                            expirationYear = "20${newSavedCardFragmentExpirationEdit.getRawText().substring(3,5)}",
                            expirationMonth = newSavedCardFragmentExpirationEdit.getRawText().substring(0, 2),
                            cardCode = newSavedCardFragmentCardCodeEdit.getRawText(),
                            note = _model.note.value ?: "",
                            address = _model.address.value ?: "",
                            city = _model.city.value ?: "",
                            state = _model.state.value ?: "",
                            postalCode = _model.postalCode.value ?: "",
                            cardType = sbCardType
                        )
                    )
                }
            }

            // The logo is hidden (GONE, freeing its space) for every processor type except 6.
            binding.newSavedCardFragmentCardConnectLogo.run {
                if (_sharedViewModel.paymentProcessorType != 6)
                    visibility = View.GONE
            }
        }

        return binding.root
    }

    /**
     * Only a card.io result for this fragment's request code and RESULT_CONFIRMATION_SUPPRESSED is
     * handled; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CARD_IO_REQUEST_CODE && resultCode == CardIOActivity.RESULT_CONFIRMATION_SUPPRESSED) {
            if (data != null) {
                try {
                    // Any exception while reading the scan result is swallowed, leaving the field
                    // as it was.
                    val scanResult = data.getParcelableExtra<CreditCard?>(CardIOActivity.EXTRA_SCAN_RESULT)

                    if (scanResult != null && StringHelper.isNotEmpty(scanResult.cardNumber)) {
                        // Clears the field, then appends each digit separately, so every character
                        // arrives as its own text change.
                        _cardNumberInput?.setText("")
                        scanResult.cardNumber.forEach {
                            _cardNumberInput?.append(it.toString())
                        }
                    }
                } catch (e: Exception) { }
            }
        }
    }

    override fun onDestroy() {
        // Dispose ends the container for good; this runs once the fragment itself is destroyed.
        _subscriptions.dispose()

        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clear rather than dispose, because the fragment can outlive its view and onCreateView
        // will add new subscriptions to the same container.
        _subscriptions.clear()
        _cardNumberInput = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the card.io scan started from the card number
         * field's end icon.
         */
        private const val CARD_IO_REQUEST_CODE = 11
    }
}
